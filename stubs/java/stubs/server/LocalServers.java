// Stand-in for the app's servers (not reachable here): one small HTTP server on this machine,
// holding its data in memory, for the REST product backends (ProductBackend), HelpDocs (HelpDocs),
// Algolia search (AlgoliaSearch, over HTTPS as the Algolia client only speaks it), the media files
// of the Storage stand-in and the offline snapshots (PremiumServer), and the pages the Functions
// stand-in links to. start() runs it on free
// ports of localhost and points the talvilia.url.* settings at it.
package stubs.server;

import com.google.firebase.auth.LocalAuthAccounts;
import com.google.firebase.storage.LocalBucketFolder;
import com.google.gson.JsonElement;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

public final class LocalServers {
    /** The services reached through plain HTTP, each under its own first path segment. */
    private static final String[] HTTP_NAMES = {"goodtoucan", "backend", "api", "ocr", "vapor", "helpdocs", "media", "functions", "firestore", "reachability"};
    private static final char[] STORE_PASSWORD = "local-only".toCharArray();

    private static HttpServer http;
    private static HttpsServer https;

    private LocalServers() {
    }

    /** Starts the server once (later calls reuse it) and points every talvilia.url.* setting at it. */
    public static synchronized void start() {
        try {
            if (http == null) {
                InetAddress loopback = InetAddress.getLoopbackAddress();
                http = HttpServer.create(new InetSocketAddress(loopback, 0), 0);
                http.createContext("/", LocalServers::handle);
                http.setExecutor(Executors.newCachedThreadPool(daemonThreads()));
                http.start();
                SSLContext tls = tlsContext();
                https = HttpsServer.create(new InetSocketAddress(loopback, 0), 0);
                https.setHttpsConfigurator(new HttpsConfigurator(tls));
                https.createContext("/", LocalServers::handle);
                https.setExecutor(Executors.newCachedThreadPool(daemonThreads()));
                https.start();
                HttpsURLConnection.setDefaultSSLSocketFactory(tls.getSocketFactory());
            }
            for (String name : HTTP_NAMES) {
                System.setProperty("talvilia.url." + name, "http://localhost:" + http.getAddress().getPort() + "/" + name + "/");
            }
            // The Algolia client puts "https://" before the host it is given: the setting is a URL
            // whose authority (localhost:<port>) is that host.
            System.setProperty("talvilia.url.algolia", "https://localhost:" + https.getAddress().getPort() + "/");
            PremiumServer.start(System.getProperty("talvilia.url.media"));
        } catch (Exception e) {
            throw new IllegalStateException("The local servers could not start", e);
        }
    }

    private static java.util.concurrent.ThreadFactory daemonThreads() {
        return r -> {
            Thread t = new Thread(r, "local-server");
            t.setDaemon(true);
            return t;
        };
    }

    // ---- what a test's own call may add ----

    /** Adds a HelpDocs article (its JSON as the HelpDocs API gives it, with "article_id"). */
    public static void addHelpArticle(String articleJson) {
        HelpDocs.addArticle(articleJson);
    }

    /** Makes HelpDocs accept an API key; the app's own key is empty here, and stays refused. */
    public static void acceptHelpDocsKey(String key) {
        HelpDocs.acceptKey(key);
    }

    /** Adds a record to an Algolia index that is not made from the stored products (categories, ingredients...). */
    public static void addSearchRecord(String indexName, String recordJson) {
        AlgoliaSearch.addRecord(indexName, recordJson);
    }

    /** Disables a user, or enables them again, as the server's administrator would: a disabled user's product saves are refused. */
    public static void setUserDisabled(String uid, boolean disabled) {
        ProductBackend.setUserDisabled(uid, disabled);
    }

    /** Issues an Algolia search key, as the backend's algolia/key/generate does for a signed-in user. */
    public static String issueSearchKey() {
        return AlgoliaSearch.issueKey();
    }

    // ---- dispatch ----

    private static void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getRawPath();
            String[] parts = path.replaceFirst("^/", "").split("/", 2);
            String service = parts[0];
            String rest = parts.length > 1 ? parts[1] : "";
            Request request = new Request(exchange, rest);
            if (exchange.getHttpContext().getServer() instanceof HttpsServer || "1".equals(service)) {
                AlgoliaSearch.handle(request, path);
            } else if ("helpdocs".equals(service)) {
                HelpDocs.handle(request);
            } else if ("media".equals(service)) {
                media(request);
            } else if ("functions".equals(service)) {
                functions(request);
            } else {
                ProductBackend.handle(request);
            }
        } catch (RuntimeException e) {
            respond(exchange, 500, "text/plain", e.toString().getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    /** The files of the Storage stand-in's buckets, at the paths of its download URLs. */
    private static void media(Request request) throws IOException {
        if (PremiumServer.snapshot(request)) return;
        String rest = request.path;
        File file;
        if (rest.startsWith("v0/b/") && rest.contains("/o/")) {
            String bucket = rest.substring("v0/b/".length(), rest.indexOf("/o/"));
            String object = URLDecoder.decode(rest.substring(rest.indexOf("/o/") + 3), "UTF-8");
            file = new File(LocalBucketFolder.bucket(bucket), object);
        } else {
            file = new File(LocalBucketFolder.root(), URLDecoder.decode(rest, "UTF-8"));
        }
        if (!file.isFile() || !file.getCanonicalPath().startsWith(LocalBucketFolder.root().getCanonicalPath())) {
            request.error(404, "No such file");
            return;
        }
        String type = Files.probeContentType(file.toPath());
        byte[] bytes;
        try (InputStream in = new FileInputStream(file)) {
            bytes = readAll(in);
        }
        respond(request.exchange, 200, type == null ? "application/octet-stream" : type, bytes);
    }

    /** The Stripe customer portal the getStripeCustomerPortalUrl callable links to. */
    private static void functions(Request request) throws IOException {
        String customer = request.query().get("customer");
        if (!request.path.equals("billing/portal") || customer == null || LocalAuthAccounts.getEmail(customer) == null) {
            request.error(404, "No such customer");
            return;
        }
        String page = "<html><body><h1>Subscription</h1><p>" + LocalAuthAccounts.getEmail(customer) + "</p></body></html>";
        respond(request.exchange, 200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
    }

    // ---- plumbing ----

    static final class Request {
        final HttpExchange exchange;
        final String path;
        final String method;
        private byte[] body;

        Request(HttpExchange exchange, String path) {
            this.exchange = exchange;
            this.path = path;
            this.method = exchange.getRequestMethod();
        }

        Map<String, String> query() {
            return parseForm(exchange.getRequestURI().getRawQuery());
        }

        String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        synchronized String body() throws IOException {
            if (body == null) body = readAll(exchange.getRequestBody());
            return new String(body, StandardCharsets.UTF_8);
        }

        void json(int status, JsonElement json) throws IOException {
            respond(exchange, status, "application/json; charset=utf-8", json.toString().getBytes(StandardCharsets.UTF_8));
        }

        void error(int status, String message) throws IOException {
            com.google.gson.JsonObject error = new com.google.gson.JsonObject();
            error.addProperty("message", message);
            error.addProperty("status", status);
            json(status, error);
        }
    }

    static Map<String, String> parseForm(String raw) {
        Map<String, String> out = new HashMap<>();
        if (raw == null || raw.isEmpty()) return out;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            try {
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                out.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
        return out;
    }

    static void respond(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    /**
     * Answers with a reason phrase of its own (the JDK server writes only the standard ones) on the
     * exchange's connection, which closes afterwards; the request's body must have been read.
     */
    static void respondWithReason(HttpExchange exchange, int status, String reason, String json) throws IOException {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        String head = "HTTP/1.1 " + status + " " + reason + "\r\nContent-Type: application/json; charset=utf-8\r\nContent-Length: "
                + body.length + "\r\nConnection: close\r\n\r\n";
        try {
            java.lang.reflect.Field unsafeField = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
            unsafeField.setAccessible(true);
            sun.misc.Unsafe unsafe = (sun.misc.Unsafe) unsafeField.get(null);
            Object impl = unsafe.getObject(exchange, unsafe.objectFieldOffset(exchange.getClass().getDeclaredField("impl")));
            OutputStream raw = (OutputStream) unsafe.getObject(impl, unsafe.objectFieldOffset(impl.getClass().getDeclaredField("ros")));
            raw.write(head.getBytes(StandardCharsets.ISO_8859_1));
            raw.write(body);
            raw.flush();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("The server's connection can't be reached", e);
        }
    }

    /**
     * A certificate for localhost made once per run with the JDK's keytool, used by the HTTPS
     * listener and trusted by HttpsURLConnection (the Algolia client's transport).
     */
    private static SSLContext tlsContext() throws Exception {
        String stored = System.getProperty("talvilia.server.keystore");
        File keystore = stored == null ? null : new File(stored);
        if (keystore == null || !keystore.isFile()) {
            keystore = File.createTempFile("local-server", ".p12");
            keystore.delete();
            keystore.deleteOnExit();
            String keytool = new File(System.getProperty("java.home"), "bin/keytool").getPath();
            Process p = new ProcessBuilder(keytool, "-genkeypair", "-alias", "localhost", "-keyalg", "RSA",
                    "-keysize", "2048", "-validity", "3650", "-dname", "CN=localhost", "-ext", "SAN=dns:localhost,ip:127.0.0.1",
                    "-storetype", "PKCS12", "-keystore", keystore.getPath(),
                    "-storepass", new String(STORE_PASSWORD), "-keypass", new String(STORE_PASSWORD))
                    .redirectErrorStream(true).start();
            String output = new String(readAll(p.getInputStream()), StandardCharsets.UTF_8);
            if (p.waitFor() != 0) throw new IOException("keytool failed: " + output);
            System.setProperty("talvilia.server.keystore", keystore.getPath());
        }
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keystore)) {
            ks.load(in, STORE_PASSWORD);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, STORE_PASSWORD);
        KeyStore trusted = KeyStore.getInstance(KeyStore.getDefaultType());
        trusted.load(null, null);
        trusted.setCertificateEntry("localhost", ks.getCertificate("localhost"));
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(trusted);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(kmf.getKeyManagers(), tmf.getTrustManagers(), null);
        return context;
    }
}
