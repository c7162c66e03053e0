package stub;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/**
 * Part of the back-end stand-in (see Server): the SMS gateway. A code "sent" goes to an outbox that a
 * test or a user reads at http://127.0.0.1:PORT/stub/outbox?phone=P (plain text, the last code).
 */
public class Sms {

    private static final Random random = new Random();
    private static final Map<String, String[]> byKey = new HashMap<>(); // key -> {phone, code, time}
    private static final Map<String, String> outbox = new HashMap<>();

    /** Sends a 6-digit code to the phone; returns the key that the check asks for. */
    public static String send(String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        String key = Long.toHexString(random.nextLong() & Long.MAX_VALUE);
        byKey.put(key, new String[] {phone, code, String.valueOf(System.currentTimeMillis())});
        outbox.put(phone, code);
        return key;
    }

    /** True when the code is the one sent to the phone under this key in the last 10 minutes, not used up. */
    public static boolean check(String phone, String key, String code) {
        String[] c = key == null ? null : byKey.get(key);
        return c != null && c[0].equals(phone) && c[1].equals(code)
                && System.currentTimeMillis() - Long.parseLong(c[2]) < 600000;
    }

    /** Uses the code under this key up, once what it confirms has succeeded. */
    public static void use(String key) {
        byKey.remove(key);
    }

    static void register() {
        Router.on("/stub/outbox", req -> outbox.get(req.param("phone")));
    }
}
