/*
 * Stand-in for the app's update server (the host behind AppConfig.updateUrl), which can't be
 * reached from here. It is not part of the app: stubs/update-server is no source root of the
 * build; it runs on its own with the JDK (17 or newer):
 *
 *     java stubs/update-server/UpdateServer.java <apk-file> <version> [port]
 *
 * It binds to 127.0.0.1 only (port 0 or no port = any free port), prints one line
 * "listening http://127.0.0.1:PORT" and runs until killed. Point the app at it with
 *     AppConfig.updateUrl = BASE + UPDATE_PATH
 * where UPDATE_PATH is the path part of AppConfig.updateUrl's default value.
 *
 * It answers GET (and HEAD) with:
 *   UPDATE_PATH  the update description, written from the given APK file:
 *                software_version = <version> (the app compares it as a whole number with its
 *                versionName), url and url_bak pointing back here for the APK, md5 = the file's
 *                MD5 in lower-case hex;
 *   APK_PATH     the APK bytes (the "url" of the description);
 *   APK_BAK_PATH the same bytes (the "url_bak" of the description);
 *   anything else 404.
 * Every answer carries Content-Length, which the app's size check needs.
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.Executors;

public class UpdateServer {
    // path part of AppConfig.updateUrl
    static final String UPDATE_PATH = "/oversea_file_manager_update/oversea_file_manager_apk_update.xml";
    static final String APK_PATH = "/oversea_file_manager_update/com.teldefen.overseasfilemanagment.apk";
    static final String APK_BAK_PATH = "/oversea_file_manager_update_bak/com.teldefen.overseasfilemanagment.apk";

    public static void main(String[] args) throws IOException, NoSuchAlgorithmException {
        if (args.length < 2 || args.length > 3) {
            System.err.println("usage: java stubs/update-server/UpdateServer.java <apk-file> <version> [port]");
            System.exit(2);
        }
        byte[] apkBytes = Files.readAllBytes(Path.of(args[0]));
        String version = args[1];
        int port = args.length > 2 ? Integer.parseInt(args[2]) : 0;

        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        byte[] updateXml = updateXml(version, base + APK_PATH, base + APK_BAK_PATH, md5Hex(apkBytes))
                .getBytes(StandardCharsets.UTF_8);

        server.createContext("/", exchange -> {
            try {
                String path = exchange.getRequestURI().getPath();
                if (!"GET".equals(exchange.getRequestMethod()) && !"HEAD".equals(exchange.getRequestMethod())) {
                    send(exchange, 405, "text/plain", new byte[0]);
                } else if (UPDATE_PATH.equals(path)) {
                    send(exchange, 200, "text/xml; charset=utf-8", updateXml);
                } else if (APK_PATH.equals(path) || APK_BAK_PATH.equals(path)) {
                    send(exchange, 200, "application/vnd.android.package-archive", apkBytes);
                } else {
                    send(exchange, 404, "text/plain", new byte[0]);
                }
            } finally {
                exchange.close();
            }
        });
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        System.out.println("listening " + base);
        System.out.flush();
    }

    static String updateXml(String version, String url, String urlBak, String md5) {
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n"
                + "<update>\n"
                + "    <software_version>" + escape(version) + "</software_version>\n"
                + "    <url>" + escape(url) + "</url>\n"
                + "    <url_bak>" + escape(urlBak) + "</url_bak>\n"
                + "    <md5>" + escape(md5) + "</md5>\n"
                + "</update>\n";
    }

    static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    static String md5Hex(byte[] bytes) throws NoSuchAlgorithmException {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }

    static void send(HttpExchange exchange, int code, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        if ("HEAD".equals(exchange.getRequestMethod())) {
            exchange.getResponseHeaders().set("Content-Length", String.valueOf(body.length));
            exchange.sendResponseHeaders(code, -1);
            return;
        }
        // a length of 0 would mean chunked to HttpServer; -1 means no body
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
