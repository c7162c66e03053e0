package stub;

/**
 * Part of the back-end stand-in (see Server): one path's handler. Returns a String (sent as JSON),
 * a byte[] (sent as an image) or null (404).
 */
public interface Route {
    Object serve(Req req) throws Exception;
}
