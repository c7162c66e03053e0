/*
 * Stand-in for a piece of the IM cloud SDK com.yuntongxun.ecsdk (closed, not served by a registry), which the app's core/b/a/c.java and e.java need:
 * the voice-message recording session around the recorder d; c (the check "still recording?")
 * reads its state through access$6500.
 */
package com.yuntongxun.ecsdk.core.b.a;

final class b {

    private final d recorder;
    private boolean recording;

    b(int sampleRate, d.a consumer) {
        recorder = new d(sampleRate, 16, consumer);
    }

    /** Starts recording and returns the check that tells whether it still runs. */
    com.yuntongxun.ecsdk.core.h.i.a start() {
        recorder.start();
        recording = true;
        return new c(this);
    }

    void stop() {
        recording = false;
        recorder.stop();
    }

    static boolean access$6500(b session) {
        return session.recording;
    }
}
