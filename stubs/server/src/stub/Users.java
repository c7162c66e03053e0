package stub;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/** Part of the back-end stand-in (see Server): the registered users, by phone and by session token. */
public class Users {

    private static final Map<String, User> phones = new HashMap<>();
    private static final Map<String, User> tokens = new HashMap<>();

    public static User byToken(String token) {
        return token == null ? null : tokens.get(token);
    }

    public static User byPhone(String phone) {
        return phone == null ? null : phones.get(phone);
    }

    static User add(String phone, String pwd) {
        User u = new User();
        u.phone = phone;
        u.pwd = pwd;
        u.nickname = "用户" + phone.substring(7);
        phones.put(phone, u);
        return u;
    }

    /** A new session token for the user; the previous one stops working. */
    static String newToken(User u) {
        tokens.remove(u.token);
        u.token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(u.token, u);
        return u.token;
    }

    static boolean isPhone(String s) {
        return s != null && s.matches("1[0-9]{10}");
    }

    /** 15 digits, 18 digits, or 17 digits then X, as the app checks it. */
    static boolean isIdNo(String s) {
        return s != null && s.matches("[0-9]{15}|[0-9]{17}[0-9xX]");
    }

    static boolean empty(String... values) {
        for (String v : values) {
            if (v == null || v.isEmpty()) {
                return true;
            }
        }
        return false;
    }
}
