/*
 * Stand-in for a piece of the IM cloud SDK com.yuntongxun.ecsdk (closed, not served by a registry), which the app's core/b/a/c.java and e.java need:
 * the PCM recorder. It reads from an AudioRecord g into the buffer v whenever a period of frames
 * is recorded (listener e), hands what was read to the consumer e and keeps the peak sample l.
 */
package com.yuntongxun.ecsdk.core.b.a;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

final class d {

    /** Takes recorded PCM: data[0..len). */
    interface a {
        void a(byte[] data, int len);
    }

    static final String f = "ECSDK.Recorder";

    AudioRecord g;
    byte[] v;
    a e;
    int q;
    int l;

    d(int sampleRate, int bits, a consumer) {
        q = bits;
        e = consumer;
        int format = bits == 16 ? AudioFormat.ENCODING_PCM_16BIT : AudioFormat.ENCODING_PCM_8BIT;
        int size = Math.max(AudioRecord.getMinBufferSize(sampleRate, AudioFormat.CHANNEL_IN_MONO, format), sampleRate / 5);
        v = new byte[size];
        g = new AudioRecord(MediaRecorder.AudioSource.MIC, sampleRate, AudioFormat.CHANNEL_IN_MONO, format, size * 2);
        g.setRecordPositionUpdateListener(new e(this));
        g.setPositionNotificationPeriod(size / (bits / 8));
    }

    void start() {
        l = 0;
        g.startRecording();
    }

    void stop() {
        g.stop();
        g.release();
    }

    /** One 16-bit little-endian sample from its low and high byte. */
    static short access$6500(byte low, byte high) {
        return (short) ((low & 0xff) | (high << 8));
    }
}
