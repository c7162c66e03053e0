package stub;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Part of the back-end stand-in (see Server): writes JSON text. */
public class Json {

    /** Writes a Map, List, String, Number, Boolean or null as JSON text. */
    public static String of(Object o) {
        StringBuilder sb = new StringBuilder();
        write(sb, o);
        return sb.toString();
    }

    /** A map from alternating keys and values, in that order. */
    public static Map<String, Object> obj(Object... keyValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            m.put((String) keyValues[i], keyValues[i + 1]);
        }
        return m;
    }

    /** The app API's reply: {"status":status,"msg":msg}. */
    public static String reply(int status, Object msg) {
        return of(obj("status", status, "msg", msg));
    }

    private static void write(StringBuilder sb, Object o) {
        if (o instanceof Map) {
            sb.append('{');
            for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) {
                sb.append(sb.charAt(sb.length() - 1) == '{' ? "" : ",");
                write(sb, String.valueOf(e.getKey()));
                sb.append(':');
                write(sb, e.getValue());
            }
            sb.append('}');
        } else if (o instanceof List) {
            sb.append('[');
            for (Object v : (List<?>) o) {
                sb.append(sb.charAt(sb.length() - 1) == '[' ? "" : ",");
                write(sb, v);
            }
            sb.append(']');
        } else if (o instanceof String) {
            sb.append('"');
            for (char c : ((String) o).toCharArray()) {
                if (c == '"' || c == '\\') {
                    sb.append('\\').append(c);
                } else if (c < 0x20) {
                    sb.append(String.format("\\u%04x", (int) c));
                } else {
                    sb.append(c);
                }
            }
            sb.append('"');
        } else {
            sb.append(o); // Number, Boolean, null
        }
    }
}
