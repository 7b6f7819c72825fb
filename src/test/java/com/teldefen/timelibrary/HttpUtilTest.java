/*
 * Checks HttpUtil.getWithHeaders and HttpUtil.get against a JDK HttpServer on loopback. setUp
 * starts the server on a free port with two paths: /ok records the request headers it receives,
 * and /missing answers 500. tearDown stops the server after each test.
 */
package com.teldefen.timelibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** HttpUtil against a loopback server; it needs no Android, so it runs on the plain JVM. */
public class HttpUtilTest {
    /**
     * The server's handler thread fills this map and the test thread reads it. Keys are
     * lower-cased so lookups don't depend on the case of header names.
     */
    private final Map<String, String> received = new ConcurrentHashMap<>();
    private HttpServer server;
    private String base;

    @Before
    public void setUp() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/ok", exchange -> {
            exchange.getRequestHeaders().forEach((key, values) -> received.put(key.toLowerCase(), values.get(0)));
            reply(exchange, 200, "first\nsecond");
        });
        server.createContext("/missing", exchange -> reply(exchange, 500, "server error page"));
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private static void reply(HttpExchange exchange, int code, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    @Test
    public void headerStringBecomesRequestHeadersAndBodyIsReadLineByLine() {
        // Entries are split on '|' and then at their first colon, and the value is trimmed, so '
        // two: three' becomes 'two: three'.
        String body = HttpUtil.getWithHeaders(base + "/ok", "X-Alpha: one|X-Beta:  two: three|ab: short|no colon");

        // Each line read gets a newline appended, so the last line ends with one too.
        assertEquals("first\nsecond\n", body);
        assertEquals("one", received.get("x-alpha"));
        assertEquals("two: three", received.get("x-beta"));
        // keys of two letters or fewer are left out
        assertNull(received.get("ab"));
    }

    @Test
    public void errorStatusReturnsErrorBodyAndNoServerReturnsEmpty() throws IOException {
        // A 500 status still yields the error body, not an empty string.
        assertEquals("server error page\n", HttpUtil.get(base + "/missing"));

        int closedPort;
        // Binding port 0 and then closing the socket gives a port that nothing listens on, so the
        // request below fails to connect.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            closedPort = socket.getLocalPort();
        }
        assertEquals("", HttpUtil.get("http://127.0.0.1:" + closedPort + "/time"));
    }
}
