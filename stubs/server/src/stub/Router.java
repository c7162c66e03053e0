package stub;

import java.util.HashMap;
import java.util.Map;

/** Part of the back-end stand-in (see Server): the paths it answers, by exact path or by prefix. */
public class Router {

    private static final Map<String, Route> exact = new HashMap<>();
    private static final Map<String, Route> prefixes = new HashMap<>();

    public static void on(String path, Route route) {
        exact.put(path, route);
    }

    public static void onPrefix(String prefix, Route route) {
        prefixes.put(prefix, route);
    }

    /** The route for a path (exact first, then the longest prefix), or null. */
    static Route find(String path) {
        Route r = exact.get(path);
        String best = null;
        for (String p : prefixes.keySet()) {
            if (r == null && path.startsWith(p) && (best == null || p.length() > best.length())) {
                best = p;
            }
        }
        return r != null ? r : prefixes.get(best);
    }
}
