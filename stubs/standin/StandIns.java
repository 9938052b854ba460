// Stand-ins for the app's servers: the mail service (mailservice.example), the YouTube Data API
// (www.googleapis.com) and YouTube's thumbnail host (i.ytimg.com), served over HTTPS on
// 127.0.0.1:443. The app's URLs stay: the JVM is pointed at them with
// -Djdk.net.hosts.file=stubs/standin/hosts and trusts them with
// -Djavax.net.ssl.trustStore=target/stand-ins/truststore.p12 (README, "Stand-in servers").
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * One HTTPS server for all the stand-in hosts: a request goes to the stand-in of the host it
 * names. The self-signed certificate (for all the host names) and the trust store are made with
 * keytool in the output dir when missing.
 *
 * <p>Run: {@code java -cp target/classes standin.StandIns [dataDir [outDir]]} (defaults
 * {@code stubs/standin} and {@code target/stand-ins}). Tests call {@link #start(File, File)}.
 */
public final class StandIns {

    public static final String PASSWORD = "changeit";
    static final String[] HOSTS = {"www.googleapis.com", "i.ytimg.com", "mailservice.example"};

    private final HttpsServer server;
    private final ExecutorService executor;
    private final File outbox;

    private StandIns(HttpsServer server, ExecutorService executor, File outbox) {
        this.server = server;
        this.executor = executor;
        this.outbox = outbox;
    }

    public static void main(String[] args) throws Exception {
        File dataDir = new File(args.length > 0 ? args[0] : "stubs/standin");
        File outDir = new File(args.length > 1 ? args[1] : "target/stand-ins");
        StandIns standIns = start(dataDir, outDir);
        System.out.println("Stand-ins on https://127.0.0.1:443 for " + Arrays.toString(HOSTS));
        System.out.println("Trust store: " + new File(outDir, "truststore.p12") + " (password "
                + PASSWORD + "); outbox: " + standIns.outbox());
    }

    /** Makes the keys if needed and starts serving; {@link #stop()} ends it. */
    public static StandIns start(File dataDir, File outDir) throws Exception {
        File keyStore = makeKeys(outDir);
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keyStore)) {
            keys.load(in, PASSWORD.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, PASSWORD.toCharArray());
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(kmf.getKeyManagers(), null, null);

        File outbox = new File(outDir, "outbox.jsonl");
        Map<String, HttpHandler> hosts = new LinkedHashMap<>();
        hosts.put("www.googleapis.com", new YouTubeDataApi(new File(dataDir, "playlistItems.json")));
        hosts.put("i.ytimg.com", exchange -> serveFile(new File(dataDir, "i.ytimg.com"), exchange));
        hosts.put("mailservice.example", new MailService(outbox));

        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        server.createContext("/", exchange -> {
            try {
                String host = String.valueOf(exchange.getRequestHeaders().getFirst("Host"))
                        .replaceFirst(":\\d+$", "").toLowerCase(Locale.ROOT);
                HttpHandler handler = hosts.get(host);
                if (handler == null) {
                    send(exchange, 404, "text/plain", "No stand-in for host " + host);
                } else {
                    handler.handle(exchange);
                }
            } finally {
                exchange.close();
            }
        });
        ExecutorService executor = Executors.newFixedThreadPool(4);
        server.setExecutor(executor);
        server.start();
        return new StandIns(server, executor, outbox);
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** The file the mail stand-in appends each accepted mail to, one JSON object a line. */
    public File outbox() {
        return outbox;
    }

    /**
     * Makes keystore.p12 (the stand-ins' key and self-signed certificate for {@link #HOSTS}) and
     * truststore.p12 (that certificate) in outDir unless they exist; returns the keystore.
     */
    public static synchronized File makeKeys(File outDir) throws IOException, InterruptedException {
        File keyStore = new File(outDir, "keystore.p12");
        File trustStore = new File(outDir, "truststore.p12");
        if (keyStore.isFile() && trustStore.isFile()) {
            return keyStore;
        }
        outDir.mkdirs();
        keyStore.delete();
        trustStore.delete();
        File cert = new File(outDir, "stand-ins.crt");
        StringBuilder san = new StringBuilder();
        for (String host : HOSTS) {
            san.append(san.length() == 0 ? "SAN=" : ",").append("dns:").append(host);
        }
        keytool("-genkeypair", "-alias", "stand-ins", "-keyalg", "RSA", "-keysize", "2048",
                "-validity", "3650", "-dname", "CN=" + HOSTS[0] + ", O=Stand-ins", "-ext", san.toString(),
                "-storetype", "PKCS12", "-keystore", keyStore.getPath(), "-storepass", PASSWORD);
        keytool("-exportcert", "-rfc", "-alias", "stand-ins", "-keystore", keyStore.getPath(),
                "-storepass", PASSWORD, "-file", cert.getPath());
        keytool("-importcert", "-noprompt", "-alias", "stand-ins", "-file", cert.getPath(),
                "-storetype", "PKCS12", "-keystore", trustStore.getPath(), "-storepass", PASSWORD);
        return keyStore;
    }

    private static void keytool(String... args) throws IOException, InterruptedException {
        String[] command = new String[args.length + 1];
        command[0] = new File(System.getProperty("java.home"), "bin/keytool").getPath();
        System.arraycopy(args, 0, command, 1, args.length);
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (process.waitFor() != 0) {
            throw new IOException("keytool failed: " + output);
        }
    }

    /** Serves the file under root named by the request path (GET only). */
    private static void serveFile(File root, HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        File file = new File(root, path);
        if (!exchange.getRequestMethod().equals("GET")) {
            send(exchange, 405, "text/plain", "Method not allowed");
        } else if (path.contains("..") || !file.isFile()) {
            send(exchange, 404, "text/plain", "Not found: " + path);
        } else {
            // Only .png and .jpg get image content types here, so any other file, such as a WebP
            // thumbnail, goes out as application/octet-stream, unlike i.ytimg.com, which labels
            // its WebP thumbnails image/webp.
            String type = path.endsWith(".png") ? "image/png" : path.endsWith(".jpg") ? "image/jpeg"
                    : "application/octet-stream";
            send(exchange, 200, type, Files.readAllBytes(file.toPath()));
        }
    }

    static void send(HttpExchange exchange, int status, String type, String body) throws IOException {
        send(exchange, status, type, body.getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
