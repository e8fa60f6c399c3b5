/*
 * Stand-in for the app's server (the HTTPS API under /movision/app that NetConstant.HOST names, which
 * can't be had): a small working replacement on the JDK's HTTP and HTTPS servers. The app reaches it
 * as a proxy: https requests through https.proxyHost=127.0.0.1, https.proxyPort=tunnelPort(), whose
 * CONNECT opens a tunnel to the HTTPS server (its certificate for api.example is stand-in.p12, which
 * the tests' JVM trusts), plain http ones through http.proxyPort=port(). Requests are routed by the
 * part of their path after "/movision/app" (Api holds the paths and the state). Besides
 * the API it serves the files it keeps (/upload/...), the VOD upload and play addresses (/vod/...),
 * the LBS JSON of the IM SDK (any path starting with /lbs) and the web pages the app opens
 * (/boss/...). Sessions are a cookie (JSESSIONID); SMS codes go to an outbox that is printed and
 * readable by tests (lastCode).
 */
package stubserver;

import com.google.gson.JsonElement;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import okio.ByteString;
import okio.Okio;

public class StandInServer {

    /** One request as the handlers see it. */
    static class Req {
        String route;        // path after the app prefix, e.g. "login/authc"
        String path;         // full path
        String base;         // "https://host" (or "http://host") the request was addressed to
        Map<String, String> params = new LinkedHashMap<>();
        Map<String, List<Part>> files = new LinkedHashMap<>();
        String sid;          // session id from the cookie, null if none
        String newSid;       // session id to set
        Integer user;        // user id of the session

        String p(String name) {
            String v = params.get(name);
            return v == null ? "" : v.trim();
        }

        int i(String name, int def) {
            return Api.num(p(name), def);
        }
    }

    /** One uploaded file. */
    static class Part {
        final String filename;
        final String contentType;
        final byte[] bytes;

        Part(String filename, String contentType, byte[] bytes) {
            this.filename = filename;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    private final HttpServer http;
    private final HttpsServer https;
    private final ServerSocket tunnel;
    private final ExecutorService pool = Executors.newFixedThreadPool(4);
    final Api api;
    final Map<String, Integer> sessions = new ConcurrentHashMap<>();
    final Map<String, Part> files = new ConcurrentHashMap<>(); // path -> the file served there
    private final List<String[]> outbox = Collections.synchronizedList(new ArrayList<String[]>());

    private StandInServer(int port) throws IOException {
        api = new Api(this);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(pool);
        http.start();
        https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(tls()));
        https.createContext("/", this::handle);
        https.setExecutor(pool);
        https.start();
        tunnel = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        Thread accept = new Thread(this::acceptTunnels, "stand-in server CONNECT");
        accept.setDaemon(true);
        accept.start();
    }

    /** The server's key and certificate for api.example, from stand-in.p12 (password "stand-in"). */
    private static SSLContext tls() throws IOException {
        try (InputStream in = new FileInputStream("stubs/stubserver/stand-in.p12")) {
            char[] password = "stand-in".toCharArray();
            KeyStore keys = KeyStore.getInstance("PKCS12");
            keys.load(in, password);
            KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
            kmf.init(keys, password);
            SSLContext context = SSLContext.getInstance("TLS", "SunJSSE");
            context.init(kmf.getKeyManagers(), null, null);
            // sets up the JDK's TLS classes now: once Robolectric puts Conscrypt first among the security
            // providers, their EC parameters come from Conscrypt, which can't give them all
            context.createSSLEngine();
            return context;
        } catch (Exception e) {
            throw new IOException("stand-in server: cannot read stand-in.p12", e);
        }
    }

    private void acceptTunnels() {
        while (!tunnel.isClosed()) {
            try {
                Socket client = tunnel.accept();
                Thread t = new Thread(() -> tunnel(client), "stand-in server tunnel");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    /** Answers a proxy's CONNECT and then relays the bytes both ways between the client and the HTTPS server. */
    private void tunnel(Socket client) {
        try (Socket c = client; Socket server = new Socket("127.0.0.1", https.getAddress().getPort())) {
            InputStream in = c.getInputStream();
            StringBuilder head = new StringBuilder();
            int b;
            while (!head.toString().endsWith("\r\n\r\n") && (b = in.read()) >= 0) head.append((char) b);
            if (!head.toString().startsWith("CONNECT ")) {
                c.getOutputStream().write("HTTP/1.1 405 Method Not Allowed\r\nContent-Length: 0\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                return;
            }
            c.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
            Thread up = new Thread(() -> relay(in, server), "stand-in server tunnel up");
            up.setDaemon(true);
            up.start();
            relay(server.getInputStream(), c);
        } catch (IOException ignored) {
            // the client or the server closed the connection
        }
    }

    private static void relay(InputStream from, Socket to) {
        byte[] buffer = new byte[8192];
        try {
            for (int n; (n = from.read(buffer)) >= 0; ) to.getOutputStream().write(buffer, 0, n);
            to.shutdownOutput();
        } catch (IOException ignored) {
            // the other side closed
        }
    }

    public static StandInServer start(int port) throws IOException {
        return new StandInServer(port);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The port that takes https requests as their proxy (https.proxyPort). */
    public int tunnelPort() {
        return tunnel.getLocalPort();
    }

    public void stop() {
        http.stop(0);
        https.stop(0);
        try {
            tunnel.close();
        } catch (IOException ignored) {
            // closed already
        }
        pool.shutdownNow();
    }

    /** The last SMS code sent to this phone, or null. */
    public String lastCode(String phone) {
        synchronized (outbox) {
            for (int i = outbox.size() - 1; i >= 0; i--) {
                if (outbox.get(i)[0].equals(phone)) return outbox.get(i)[1];
            }
        }
        return null;
    }

    /** Every SMS sent so far, as "phone: text". */
    public List<String> outbox() {
        List<String> list = new ArrayList<>();
        synchronized (outbox) {
            for (String[] m : outbox) list.add(m[0] + ": " + m[2]);
        }
        return list;
    }

    void sendSms(String phone, String code) {
        String text = "【验证码】" + code + "，5分钟内有效";
        outbox.add(new String[]{phone, code, text});
        System.out.println("[stand-in server] SMS to " + phone + ": " + text);
    }

    /** Keeps an uploaded file and answers the URL it is served at. */
    String keep(Req r, Part part, String folder) {
        String name = part.filename == null ? "file" : part.filename.replaceAll("[^A-Za-z0-9._-]", "_");
        String path = "/upload/" + folder + "/" + UUID.randomUUID().toString().substring(0, 8) + "-" + name;
        files.put(path, part);
        return r.base + path;
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            Req r = new Req();
            URI uri = ex.getRequestURI();
            String host = uri.getHost() != null ? uri.getAuthority() : ex.getRequestHeaders().getFirst("Host");
            r.base = (ex instanceof HttpsExchange ? "https://" : "http://") + (host == null ? "127.0.0.1:" + port() : host);
            r.path = uri.getPath() == null ? "/" : uri.getPath();
            parseForm(uri.getRawQuery(), r.params);
            ByteString body = Okio.buffer(Okio.source(ex.getRequestBody())).readByteString();
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.toLowerCase().startsWith("multipart/")) {
                parseMultipart(body, type, r);
            } else if (type == null || type.contains("x-www-form-urlencoded")) {
                parseForm(body.utf8(), r.params);
            }
            r.sid = cookie(ex.getRequestHeaders().get("Cookie"), "JSESSIONID");
            if (r.sid != null) r.user = sessions.get(r.sid);

            if (r.path.startsWith("/upload/")) {
                serveFile(ex, r.path);
                return;
            }
            JsonElement answer;
            String html = null;
            synchronized (api) {
                if (r.path.startsWith("/vod/upload")) {
                    answer = api.vodUpload(r);
                } else if (r.path.startsWith("/lbs")) {
                    answer = api.lbs(r);
                } else {
                    r.route = route(r.path);
                    if (r.path.startsWith("/boss/")) html = api.page(r);
                    answer = html == null ? api.call(r) : null;
                }
            }
            if (html != null) {
                send(ex, 200, "text/html; charset=UTF-8", html.getBytes(StandardCharsets.UTF_8), null);
                return;
            }
            if (answer == null) {
                send(ex, 404, "text/plain", ("no such path: " + r.path).getBytes(StandardCharsets.UTF_8), null);
                return;
            }
            String cookie = r.newSid == null ? null : "JSESSIONID=" + r.newSid + "; Path=/; HttpOnly";
            send(ex, 200, "application/json;charset=UTF-8", Api.GSON.toJson(answer).getBytes(StandardCharsets.UTF_8), cookie);
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8), null);
        } finally {
            ex.close();
        }
    }

    /**
     * The part of the path after "/app/": "/movision/app/login/authc" gives "login/authc",
     * "/boss/wf/app/user-deal.html" gives "user-deal.html".
     */
    static String route(String path) {
        int i = path.indexOf("/app/");
        return i < 0 ? path : path.substring(i + 5);
    }

    private void serveFile(HttpExchange ex, String path) throws IOException {
        Part file = files.get(path);
        if (file == null && path.startsWith("/upload/seed/")) file = new Part(null, "image/png", png(path));
        if (file == null) {
            send(ex, 404, "text/plain", "no such file".getBytes(StandardCharsets.UTF_8), null);
            return;
        }
        String type = file.contentType != null ? file.contentType : URLConnection.guessContentTypeFromName(path);
        send(ex, 200, type == null ? "application/octet-stream" : type, file.bytes, null);
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body, String cookie) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        if (cookie != null) ex.getResponseHeaders().add("Set-Cookie", cookie);
        boolean head = "HEAD".equals(ex.getRequestMethod());
        ex.sendResponseHeaders(status, head ? -1 : body.length);
        if (!head) {
            OutputStream out = ex.getResponseBody();
            out.write(body);
            out.close();
        }
    }

    private static String cookie(List<String> headers, String name) {
        if (headers == null) return null;
        for (String h : headers) {
            for (String c : h.split(";")) {
                String[] kv = c.trim().split("=", 2);
                if (kv.length == 2 && kv[0].equals(name)) return kv[1];
            }
        }
        return null;
    }

    static void parseForm(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            String[] kv = pair.split("=", 2);
            try {
                into.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
            } catch (Exception e) {
                into.put(kv[0], kv.length > 1 ? kv[1] : "");
            }
        }
    }

    /** Splits a multipart/form-data body into fields (params) and files. */
    static void parseMultipart(ByteString body, String type, Req r) {
        String boundary = null;
        for (String p : type.split(";")) {
            p = p.trim();
            if (p.startsWith("boundary=")) boundary = p.substring(9).replace("\"", "");
        }
        if (boundary == null) return;
        ByteString delim = ByteString.encodeUtf8("--" + boundary);
        int pos = body.indexOf(delim);
        while (pos >= 0) {
            int start = pos + delim.size() + 2; // CRLF after the delimiter
            int next = body.indexOf(delim, start); // none after the closing "--boundary--"
            if (next < 0) break;
            int end = next - 2; // CRLF before the next delimiter
            int headEnd = body.indexOf(ByteString.encodeUtf8("\r\n\r\n"), start);
            if (headEnd < 0 || headEnd > end) break;
            String head = body.substring(start, headEnd).utf8();
            ByteString content = body.substring(headEnd + 4, Math.max(headEnd + 4, end));
            Map<String, String> disp = new HashMap<>();
            String ctype = null;
            for (String line : head.split("\r\n")) {
                String lower = line.toLowerCase();
                if (lower.startsWith("content-disposition:")) {
                    for (String a : line.substring(20).split(";")) {
                        String[] kv = a.trim().split("=", 2);
                        if (kv.length == 2) disp.put(kv[0].toLowerCase(), kv[1].replace("\"", ""));
                    }
                } else if (lower.startsWith("content-type:")) {
                    ctype = line.substring(13).trim();
                }
            }
            String name = disp.get("name");
            if (name != null) {
                if (disp.containsKey("filename")) {
                    List<Part> list = r.files.get(name);
                    if (list == null) r.files.put(name, list = new ArrayList<>());
                    list.add(new Part(disp.get("filename"), ctype, content.toByteArray()));
                } else {
                    r.params.put(name, content.utf8());
                }
            }
            pos = next;
        }
    }

    /** A 64x64 PNG whose colours come from the name: the picture a seed URL of the data file shows. */
    private static byte[] png(String name) {
        int h = name.hashCode();
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(64, 64, java.awt.image.BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 64; y++) {
            for (int x = 0; x < 64; x++) {
                image.setRGB(x, y, ((x + y) / 16) % 2 == 0 ? h & 0xffffff : ~h & 0xffffff);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        try {
            javax.imageio.ImageIO.write(image, "png", png);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return png.toByteArray();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        StandInServer server = start(port);
        System.out.println(server.port() + " " + server.tunnelPort()); // the http and the https proxy port
    }
}
