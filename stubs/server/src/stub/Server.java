package stub;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

/**
 * Stands in for every back-end server the app names (the app API and market data on 203.0.113.10,
 * the IM REST service, the avatar store and CDN, the news service). It listens on 127.0.0.1 as the
 * HTTP proxy of the app: absolute-form requests for http, CONNECT then TLS (target/stub/key.p12) for
 * https, and origin-form requests to itself for its own paths under /stub/. Each part of the API is a
 * class of this package that registers its paths with Router. Usage: java stub.Server PORT
 */
public class Server {

    private static SSLContext tls;

    public static void main(String[] args) throws Exception {
        char[] pw = "changeit".toCharArray();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream("target/stub/key.p12")) {
            ks.load(in, pw);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, pw);
        tls = SSLContext.getInstance("TLS");
        tls.init(kmf.getKeyManagers(), null, null);

        Sms.register();
        Login.register();
        Passwords.register();
        Profile.register();
        OpenAccount.register();
        Vip.register();
        Im.register();
        News.register();
        NewsHome.register();
        Market.register();
        Banks.register();
        TradeRoutes.register();
        Transfers.register();
        StopOrders.register();

        ServerSocket ss = new ServerSocket(Integer.parseInt(args[0]), 50, InetAddress.getLoopbackAddress());
        while (true) {
            final Socket s = ss.accept();
            new Thread(() -> {
                try (Socket sock = s) {
                    sock.setSoTimeout(60000);
                    serve(sock, new BufferedInputStream(sock.getInputStream()), null);
                } catch (IOException e) {
                    // the client went away
                }
            }).start();
        }
    }

    /** Serves the requests of one connection; tunnelHost is the CONNECT target inside a tunnel. */
    private static void serve(Socket sock, InputStream in, String tunnelHost) throws IOException {
        OutputStream out = sock.getOutputStream();
        String line;
        while ((line = readLine(in)) != null) {
            if (line.isEmpty()) {
                continue;
            }
            String[] rl = line.split(" ");
            Map<String, String> headers = new HashMap<>();
            for (String h; (h = readLine(in)) != null && !h.isEmpty(); ) {
                int c = h.indexOf(':');
                headers.put(h.substring(0, c).trim().toLowerCase(), h.substring(c + 1).trim());
            }
            if (rl[0].equals("CONNECT")) {
                out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                out.flush();
                SSLSocket ssl = (SSLSocket) tls.getSocketFactory().createSocket(sock, null, sock.getPort(), false);
                ssl.setUseClientMode(false);
                serve(ssl, new BufferedInputStream(ssl.getInputStream()), rl[1].split(":")[0]);
                return;
            }
            String target = rl[1];
            String host = tunnelHost != null ? tunnelHost : headers.getOrDefault("host", "");
            if (target.startsWith("http://")) {
                int slash = target.indexOf('/', 7);
                host = target.substring(7, slash < 0 ? target.length() : slash);
                target = slash < 0 ? "/" : target.substring(slash);
            }
            host = host.split(":")[0];
            if ("100-continue".equalsIgnoreCase(headers.get("expect"))) {
                out.write("HTTP/1.1 100 Continue\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                out.flush();
            }
            byte[] body = readBody(in, headers);
            int q = target.indexOf('?');
            String path = q < 0 ? target : target.substring(0, q);
            String type = headers.getOrDefault("content-type", "");
            Req req = new Req(rl[0], host, path, q < 0 ? null : target.substring(q + 1), body,
                    type.isEmpty() || type.contains("form"));
            respond(out, req);
            if ("close".equalsIgnoreCase(headers.get("connection")) || rl[2].equals("HTTP/1.0")) {
                return;
            }
        }
    }

    private static void respond(OutputStream out, Req req) throws IOException {
        Object r = null;
        int code = 200;
        Route route = Router.find(req.path);
        // the stand-in's own paths answer only on its own address, not as one of the app's hosts
        boolean own = req.host.equals("127.0.0.1") || req.host.equals("localhost");
        try {
            if (route != null && own == req.path.startsWith("/stub/")) {
                synchronized (Router.class) { // one request at a time: the state needs no other locks
                    r = route.serve(req);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            code = 500;
            r = String.valueOf(e);
        }
        byte[] data = r instanceof byte[] ? (byte[]) r : r == null ? new byte[0]
                : r.toString().getBytes(StandardCharsets.UTF_8);
        String type = !(r instanceof byte[]) ? "application/json; charset=UTF-8"
                : data.length > 1 && data[0] == (byte) 0xFF && data[1] == (byte) 0xD8 ? "image/jpeg" : "image/png";
        code = r == null ? 404 : code;
        System.out.println(req.method + " " + req.host + req.path + " " + req.params + " -> " + code);
        String head = "HTTP/1.1 " + code + (code == 200 ? " OK" : code == 404 ? " Not Found" : " Server Error")
                + "\r\nContent-Type: " + type + "\r\nContent-Length: " + data.length + "\r\n\r\n";
        out.write(head.getBytes(StandardCharsets.US_ASCII));
        out.write(data);
        out.flush();
    }

    private static byte[] readBody(InputStream in, Map<String, String> headers) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        if ("chunked".equalsIgnoreCase(headers.get("transfer-encoding"))) {
            for (int n; (n = Integer.parseInt(readLine(in).split(";")[0].trim(), 16)) > 0; readLine(in)) {
                buf.write(in.readNBytes(n));
            }
            for (String t; (t = readLine(in)) != null && !t.isEmpty(); ) { // trailers
            }
        } else if (headers.containsKey("content-length")) {
            buf.write(in.readNBytes(Integer.parseInt(headers.get("content-length"))));
        }
        return buf.toByteArray();
    }

    /** One line of bytes as ISO-8859-1 without its CRLF; null at the end of the stream. */
    private static String readLine(InputStream in) throws IOException {
        StringBuilder sb = new StringBuilder();
        int c;
        while ((c = in.read()) != -1 && c != '\n') {
            if (c != '\r') {
                sb.append((char) c);
            }
        }
        return c == -1 && sb.length() == 0 ? null : sb.toString();
    }
}
