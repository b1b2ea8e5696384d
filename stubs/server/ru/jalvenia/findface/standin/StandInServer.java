// Stand-in for the FindFace backend and the VK API (not the real servers): an in-process HTTP proxy plus an HTTPS (CONNECT) proxy that answer for both.
package ru.jalvenia.findface.standin;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.time.LocalDate;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManagerFactory;

/**
 * Start with {@link #start()}: it opens both listeners and calls {@link #trustIt()}, which points this JVM's
 * http/https proxy settings at the stand-in and makes HttpsURLConnection trust its certificate.
 * Hosts: findface.example -> {@link Backend}, api.vk.com -> {@link VkApi}, anything else -> stored images.
 */
public class StandInServer {

    static final Gson GSON = new Gson();
    private static final char[] PASS = "changeit".toCharArray();
    private static SSLContext serverTls;
    private static SSLContext clientTls;
    private static Path keystore;

    final People people = People.load();
    final Map<String, Account> byToken = new ConcurrentHashMap<>();
    final Map<String, Account> byVkUid = new ConcurrentHashMap<>();
    final Map<String, Stored> images = new ConcurrentHashMap<>();
    final List<Purchase> purchases = new CopyOnWriteArrayList<>();
    final List<String> sentInClear = new CopyOnWriteArrayList<>();
    private final Backend backend = new Backend(this);
    private final VkApi vk = new VkApi(this);
    private final Set<Socket> open = ConcurrentHashMap.newKeySet();
    private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "stand-in");
        t.setDaemon(true);
        return t;
    });
    private HttpServer http;
    private ServerSocket tunnel;

    public static StandInServer start() {
        StandInServer s = new StandInServer();
        try {
            makeTls();
            s.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            s.http.setExecutor(s.pool);
            s.http.createContext("/", s::handle);
            s.http.start();
            s.tunnel = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
            s.pool.execute(s::acceptTunnels);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        s.trustIt();
        return s;
    }

    public void stop() {
        http.stop(0);
        close(tunnel);
        for (Socket socket : open) {
            close(socket);
        }
        pool.shutdownNow();
    }

    public int httpPort() {
        return http.getAddress().getPort();
    }

    public int httpsPort() {
        return tunnel.getLocalPort();
    }

    /** Points this JVM's clients at the stand-in: proxy settings and a default SSL factory that trusts its certificate. */
    public void trustIt() {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(httpPort()));
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(httpsPort()));
        System.setProperty("http.nonProxyHosts", "localhost|127.*|[::1]");
        HttpsURLConnection.setDefaultSSLSocketFactory(clientTls.getSocketFactory());
    }

    public int historyCount(String vkUid) {
        Account a = byVkUid.get(vkUid);
        return a == null ? 0 : a.history.size();
    }

    public Set<String> likes(String vkUid) {
        Account a = byVkUid.get(vkUid);
        return a == null ? Set.of() : Set.copyOf(a.likes.keySet());
    }

    /** Records a like as /like/new does, at the given "yyyy-MM-dd HH:mm:ss" time. */
    public void like(String vkUid, String who, String time) {
        byVkUid.get(vkUid).likes.put(who, time);
    }

    public Set<String> friendRequests(String vkUid) {
        Account a = byVkUid.get(vkUid);
        return a == null ? Set.of() : Set.copyOf(a.friendRequests);
    }

    public List<Purchase> purchases() {
        return List.copyOf(purchases);
    }

    /** Backend paths asked for over plain http. */
    public List<String> sentInClear() {
        return List.copyOf(sentInClear);
    }

    public Account account(String vkUid) {
        return byVkUid.get(vkUid);
    }

    public static void main(String[] args) throws Exception {
        StandInServer s = start();
        System.out.println("FindFace + VK stand-in: HTTP proxy 127.0.0.1:" + s.httpPort()
                + ", HTTPS (CONNECT) proxy 127.0.0.1:" + s.httpsPort());
        System.out.println("Client JVM settings: -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=" + s.httpPort()
                + " -Dhttps.proxyHost=127.0.0.1 -Dhttps.proxyPort=" + s.httpsPort()
                + " -Djavax.net.ssl.trustStore=" + keystore + " -Djavax.net.ssl.trustStoreType=PKCS12"
                + " -Djavax.net.ssl.trustStorePassword=changeit");
        Thread.currentThread().join();
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            URI uri = ex.getRequestURI();
            String host = uri.getHost() != null ? uri.getHost() : ex.getRequestHeaders().getFirst("Host");
            host = host == null ? "" : host.replaceAll(":\\d+$", "").toLowerCase();
            String path = uri.getRawPath();
            if (host.equals("findface.example") && !path.startsWith("/images/")) {
                if (uri.getHost() != null) {
                    // an absolute URI came through the plain-http proxy, not through the TLS tunnel
                    sentInClear.add(path);
                }
                backend.handle(ex);
            } else if (host.equals("api.vk.com")) {
                vk.handle(ex);
            } else {
                byte[] img = image(host, path, query(uri.getRawQuery()));
                send(ex, img == null ? 404 : 200, "image/jpeg", img);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, null, null);
        } finally {
            ex.close();
        }
    }

    byte[] image(String url) {
        try {
            URI u = URI.create(url);
            return u.getHost() == null ? null : image(u.getHost().toLowerCase(), u.getRawPath(), query(u.getRawQuery()));
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    private byte[] image(String host, String path, Map<String, String> q) {
        if (host.equals("findface.example") && path.startsWith("/images/") && path.endsWith(".jpg")) {
            Stored s = images.get(path.substring(8, path.length() - 4));
            return s == null ? null : s.bytes;
        }
        if (path.equals("/v2/test/crop-me") && q.containsKey("url")) {
            byte[] src = image(q.get("url"));
            return src == null ? null : crop(src, q);
        }
        return people.photo("http://" + host + path);
    }

    private static byte[] crop(byte[] src, Map<String, String> q) {
        BufferedImage img = decode(src);
        if (img == null) {
            return null;
        }
        int w = img.getWidth();
        int h = img.getHeight();
        int x1 = clamp(q.get("x1"), 0, w - 1, 0);
        int y1 = clamp(q.get("y1"), 0, h - 1, 0);
        int x2 = clamp(q.get("x2"), x1 + 1, w, w);
        int y2 = clamp(q.get("y2"), y1 + 1, h, h);
        return jpeg(img.getSubimage(x1, y1, x2 - x1, y2 - y1));
    }

    private static int clamp(String value, int min, int max, int fallback) {
        int v;
        try {
            v = (int) Float.parseFloat(value);
        } catch (RuntimeException e) {
            v = fallback;
        }
        return Math.max(min, Math.min(max, v));
    }

    static BufferedImage decode(byte[] bytes) {
        try {
            return bytes == null ? null : ImageIO.read(new ByteArrayInputStream(bytes));
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    static byte[] jpeg(BufferedImage img) {
        BufferedImage rgb = new BufferedImage(img.getWidth(), img.getHeight(), BufferedImage.TYPE_INT_RGB);
        rgb.getGraphics().drawImage(img, 0, 0, null);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(rgb, "jpg", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    static Map<String, String> query(String raw) {
        Map<String, String> map = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) {
            return map;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            map.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return map;
    }

    static void json(HttpExchange ex, int code, Object body) throws IOException {
        send(ex, code, "application/json; charset=utf-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        if (body != null && type != null) {
            ex.getResponseHeaders().set("Content-Type", type);
        }
        ex.sendResponseHeaders(code, body == null || body.length == 0 ? -1 : body.length);
        if (body != null && body.length > 0) {
            ex.getResponseBody().write(body);
        }
    }

    private static synchronized void makeTls() throws IOException {
        if (serverTls != null) {
            return;
        }
        Path dir = Files.createTempDirectory("standin");
        keystore = dir.resolve("standin.p12");
        try {
            // The certificate is self-signed for api.vk.com and findface.example, unlike the real
            // hosts' certificates, which clients trust by default. Clients accept this one only
            // through clientTls, installed by trustIt, or through the trust-store settings that
            // main prints.
            Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                    "-alias", "standin", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                    "-dname", "CN=api.vk.com", "-ext", "SAN=dns:api.vk.com,dns:findface.example",
                    "-storetype", "PKCS12", "-keystore", keystore.toString(),
                    "-storepass", "changeit", "-keypass", "changeit").redirectErrorStream(true).start();
            String log = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            if (p.waitFor() != 0) {
                throw new IOException("keytool failed: " + log);
            }
            KeyStore ks = KeyStore.getInstance("PKCS12");
            try (InputStream in = Files.newInputStream(keystore)) {
                ks.load(in, PASS);
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, PASS);
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init(ks);
            SSLContext server = SSLContext.getInstance("TLS");
            server.init(kmf.getKeyManagers(), null, null);
            clientTls = SSLContext.getInstance("TLS");
            clientTls.init(null, tmf.getTrustManagers(), null);
            serverTls = server;
            dir.toFile().deleteOnExit();
            keystore.toFile().deleteOnExit();
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException(e);
        }
    }

    private void acceptTunnels() {
        while (!tunnel.isClosed()) {
            try {
                Socket client = tunnel.accept();
                open.add(client);
                pool.execute(() -> tunnel(client));
            } catch (IOException e) {
                return;
            }
        }
    }

    /** One CONNECT: answer 200, then speak TLS as the target host and pass the plain bytes to the HTTP listener. */
    private void tunnel(Socket client) {
        try {
            String head = readHead(client.getInputStream());
            String[] line = head.split("\r\n", 2)[0].split(" ");
            OutputStream out = client.getOutputStream();
            if (line.length < 2 || !line[0].equals("CONNECT")) {
                out.write("HTTP/1.1 405 Method Not Allowed\r\nContent-Length: 0\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                close(client);
                return;
            }
            out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
            out.flush();
            SSLSocket ssl = (SSLSocket) serverTls.getSocketFactory().createSocket(client,
                    line[1].replaceAll(":\\d+$", ""), client.getPort(), true);
            ssl.setUseClientMode(false);
            Socket plain = new Socket(InetAddress.getLoopbackAddress(), httpPort());
            open.add(ssl);
            open.add(plain);
            pool.execute(() -> pump(plain, ssl));
            pump(ssl, plain);
        } catch (IOException | RuntimeException e) {
            close(client);
        }
    }

    private static String readHead(InputStream in) throws IOException {
        StringBuilder sb = new StringBuilder();
        int c;
        while (sb.length() < 8192 && (c = in.read()) >= 0) {
            sb.append((char) c);
            if (sb.length() >= 4 && sb.substring(sb.length() - 4).equals("\r\n\r\n")) {
                break;
            }
        }
        return sb.toString();
    }

    private void pump(Socket from, Socket to) {
        byte[] buf = new byte[8192];
        try {
            InputStream in = from.getInputStream();
            OutputStream out = to.getOutputStream();
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
                out.flush();
            }
        } catch (IOException e) {
            // the other side went away
        } finally {
            close(from);
            close(to);
        }
    }

    private void close(java.io.Closeable c) {
        try {
            if (c != null) {
                c.close();
            }
        } catch (IOException e) {
            // already closed
        }
        if (c instanceof Socket) {
            open.remove(c);
        }
    }

    /** A FindFace account; fields as the app's UserInfo, mutable so tests can change them. */
    public static class Account {
        @SerializedName("user_id")
        public int userId;
        @SerializedName("account_type")
        public int accountType = 1;
        @SerializedName("subscribe_end_date")
        public String subscribeEndDate = LocalDate.now().plusMonths(1).toString();
        @SerializedName("search_count")
        public int searchCount = 3;
        @SerializedName("search_top")
        public int searchTop;
        @SerializedName("hide_from_search")
        public int hideFromSearch;
        @SerializedName("vk_open_count")
        public int vkOpenCount;
        @SerializedName("check_delete_key")
        public String key = UUID.randomUUID().toString().substring(0, 8).toUpperCase();
        transient String vkUid;
        transient String token;
        final transient List<Row> history = new CopyOnWriteArrayList<>();
        final transient Map<String, String> likes = new ConcurrentHashMap<>();
        final transient Set<String> friendRequests = ConcurrentHashMap.newKeySet();

        Account(int userId, String vkUid) {
            this.userId = userId;
            this.vkUid = vkUid;
        }
    }

    /** One history row of /search/history. */
    static class Row {
        long uid;
        String image;
        @SerializedName("detect_photo")
        String detectPhoto;
        @SerializedName("create_time")
        String createTime;
        String x1;
        String y1;
        String x2;
        String y2;
    }

    /** An uploaded image with its detected face box. */
    static class Stored {
        final String hash;
        final String faceHash;
        final byte[] bytes;
        final int[] box;
        final Account owner;

        Stored(String hash, String faceHash, byte[] bytes, int[] box, Account owner) {
            this.hash = hash;
            this.faceHash = faceHash;
            this.bytes = bytes;
            this.box = box;
            this.owner = owner;
        }
    }

    public static class Purchase {
        public final String vkUid;
        public final String packageName;
        public final String productId;
        public final String token;

        Purchase(String vkUid, String packageName, String productId, String token) {
            this.vkUid = vkUid;
            this.packageName = packageName;
            this.productId = productId;
            this.token = token;
        }
    }
}
