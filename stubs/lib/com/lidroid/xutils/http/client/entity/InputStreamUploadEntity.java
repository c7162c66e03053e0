/*
 * Stand-in for xUtils 2's InputStreamUploadEntity (xUtils 2 is not served by a registry): a request
 * body read from a stream of a known length.
 */
package com.lidroid.xutils.http.client.entity;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class InputStreamUploadEntity {
    private final InputStream content;
    private final long length;
    private byte[] bytes;

    public InputStreamUploadEntity(InputStream content, long length) {
        this.content = content;
        this.length = length;
    }

    public long getContentLength() {
        return length;
    }

    /** Writes the body; the stream is read once and kept, so a retried request sends it again. */
    public void writeTo(OutputStream out) throws IOException {
        if (bytes == null) {
            bytes = new byte[(int) length];
            int off = 0;
            while (off < length) {
                int n = content.read(bytes, off, (int) length - off);
                if (n < 0) {
                    throw new IOException("stream ended after " + off + " of " + length + " bytes");
                }
                off += n;
            }
            content.close();
        }
        out.write(bytes);
    }
}
