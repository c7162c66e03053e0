/*
 * Makes the Robolectric audio source return four bytes per read and fills recorder.v with 0x70
 * beforehand. It then fires one periodic notification through an e built on the recorder. The
 * callback must receive length 4, and l must equal 300, the larger of the two samples read.
 * Neither value may come from the stale bytes.
 */
package com.yuntongxun.ecsdk.core.b.a;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioRecord;

@RunWith(RobolectricTestRunner.class)
public class ETest {

    @Test
    public void thePeakOfARecordedPeriodCountsOnlyTheBytesJustRead() {
        // two 16-bit little-endian samples: 300 and 50
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] buf, int offset, int size, boolean blocking) {
                buf[offset] = 44;
                buf[offset + 1] = 1;
                buf[offset + 2] = 50;
                buf[offset + 3] = 0;
                return 4;
            }
        });
        final int[] handed = new int[1];
        d recorder = new d(8000, 16, new d.a() {
            @Override
            public void a(byte[] data, int len) {
                handed[0] = len;
            }
        });
        Arrays.fill(recorder.v, (byte) 0x70); // stale bytes from an earlier read
        new e(recorder).onPeriodicNotification(recorder.g);
        assertEquals(4, handed[0]);
        assertEquals(300, recorder.l);
    }
}
