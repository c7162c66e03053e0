package com.yuntongxun.ecsdk.core.b.a;

import android.media.AudioRecord;

final class e implements android.media.AudioRecord.OnRecordPositionUpdateListener {
    final d a;

    e(d recorder) {
        this.a = recorder;
    }

    @Override
    public final void onPeriodicNotification(AudioRecord audiorecord) {
        // Reads up to a full buffer. len is the count returned, and is zero or negative when nothing
        // was read.
        int len = a.g.read(a.v, 0, a.v.length);
        com.yuntongxun.ecsdk.core.d.c.d(d.f, "OnRecordPositionUpdateListener on thread: " + Thread.currentThread().getName());
        com.yuntongxun.ecsdk.core.d.c.e(d.f, "read len :" + len);
        if (len > 0 && a.e != null) {
            this.a.e.a(a.v, len);
            // 16-bit samples: combine byte pairs before tracking the peak
            if (a.q == 16) {
                for (int j = 0; j < len / 2; j++) {
                    short sample = d.access$6500(a.v[j * 2], a.v[j * 2 + 1]);
                    // a.l is never lowered in this listener, so it keeps the highest value seen.
                    if (sample > a.l) a.l = sample;
                }

            } else {
                // The other width compares each signed byte directly.
                for (int j = 0; j < len; j++) {
                    if (a.v[j] > a.l) a.l = a.v[j];
                }

            }
        }
    }

    @Override
    public final void onMarkerReached(AudioRecord audiorecord) {
    }
}
