/*
 * Binds an ephemeral loopback port, records each request as "METHOD URI BODY" and replies with the
 * 8 bytes of the long. The constructor both starts the server and sets the JVM-wide proxy
 * properties, so a second open instance would take the proxy over, and close must run, as the
 * tests ensure with try-with-resources.
 */
package de.brilatra.checklist1applight;

import com.sun.net.httpserver.HttpServer;

import java.io.DataOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * A small HTTP server on this machine that stands for the registration server: the JVM's proxy settings
 * point the activity's fixed URL at it. It answers each POST with a long and keeps what it was sent.
 */
public class RegistrationServer implements AutoCloseable {
    private final HttpServer server;
    public final List<String> requests = new ArrayList<String>();

    public RegistrationServer(final long reply) throws Exception {
        // Port 0 lets the OS pick a free port, which is read back for the proxy setting.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            // The handler runs on the server's thread while the test thread reads the list, so
            // additions happen under the list's lock.
            synchronized (requests) {
                requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " " + body);
            }
            // The declared length of 8 matches the 8 big-endian bytes that writeLong emits.
            exchange.sendResponseHeaders(200, 8);
            try (OutputStream out = exchange.getResponseBody()) {
                new DataOutputStream(out).writeLong(reply);
            }
        });
        server.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "" + server.getAddress().getPort());
    }

    @Override
    public void close() {
        server.stop(0);
        // The host property stays set, so later plain HTTP still goes through a proxy, now pointed
        // at port 1 instead of the stopped server.
        System.setProperty("http.proxyPort", "1");
    }
}
