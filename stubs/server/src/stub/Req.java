package stub;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/** Part of the back-end stand-in (see Server): one request, with its query and form parameters. */
public class Req {

    public final String method, host, path;
    public final byte[] body;
    public final Map<String, String> params = new LinkedHashMap<>();

    Req(String method, String host, String path, String query, byte[] body, boolean form) {
        this.method = method;
        this.host = host;
        this.path = path;
        this.body = body;
        parse(query);
        if (form) {
            parse(new String(body, StandardCharsets.ISO_8859_1));
        }
    }

    /** A parameter of the query or the form body, or null. */
    public String param(String name) {
        return params.get(name);
    }

    /**
     * Splits on & and =, then decodes + as a space and %XX leniently as UTF-8: the app encodes
     * some of its values and not others, so a bare % stays as it is.
     */
    private void parse(String s) {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
            }
        }
    }

    private static String decode(String s) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            int hi = i + 2 < s.length() ? Character.digit(s.charAt(i + 1), 16) : -1;
            int lo = hi >= 0 ? Character.digit(s.charAt(i + 2), 16) : -1;
            if (c == '+') {
                out.write(' ');
            } else if (c == '%' && lo >= 0) {
                out.write(hi * 16 + lo);
                i += 2;
            } else {
                out.write(c);
            }
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
