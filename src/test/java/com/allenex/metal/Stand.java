package com.allenex.metal;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.qh.common.util.NetUtil;

import java.util.function.BooleanSupplier;

/** What the tests share: waiting for the stand-in server's answers, and calls to it. */
public final class Stand {

    private Stand() {
    }

    /** Runs the main looper until the condition holds; fails after 15 seconds. */
    public static void until(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the stand-in");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** A request to a host the app names (through the app's proxy settings); body null for GET. */
    public static String call(String url, String body) {
        return NetUtil.fetch(url, body, 10000);
    }

    /** The last SMS code that the stand-in "sent" to a phone, read from its outbox. */
    public static String smsCode(String phone) {
        return call("http://127.0.0.1:" + System.getProperty("http.proxyPort") + "/stub/outbox?phone=" + phone, null);
    }
}
