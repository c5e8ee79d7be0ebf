/*
 * Runs a JDK HttpServer on a free loopback port and records every request it receives into a list
 * that tests poll. start must run before the code under test reads the greedygame.endpoint
 * property, and stop clears that property again. await idles Robolectric's main looper between
 * polls, so work the SDK posts there can run and send the request being waited for.
 */
package com.greedygame.android;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The local endpoint the SDK's requests go to in tests: records each request as
 * "METHOD /path?query body" and answers 200. start() points the SDK's setting at it.
 */
public class LocalEndpoint {

    /**
     * A copy-on-write list is used because the server's handler thread appends while the test
     * thread iterates. Each loop therefore sees a snapshot and never throws
     * ConcurrentModificationException.
     */
    public final List<String> requests = new CopyOnWriteArrayList<>();
    private HttpServer server;

    public void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            try (InputStream body = exchange.getRequestBody()) {
                requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " "
                        + new String(body.readAllBytes(), StandardCharsets.UTF_8));
            }
            // Length -1 means an empty response body. The request is recorded before the 200 goes
            // out, so a client that has its answer is already in the list.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        System.setProperty("greedygame.endpoint", "http://127.0.0.1:" + server.getAddress().getPort());
    }

    public void stop() {
        System.clearProperty("greedygame.endpoint");
        server.stop(0);
    }

    /**
     * Runs the main looper until a recorded request starts with the prefix and contains the text,
     * for at most 10 s.
     */
    public String await(String prefix, String text) throws InterruptedException {
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            for (String request : requests) {
                // An empty text always matches, so await(prefix, "") waits on the prefix alone.
                if (request.startsWith(prefix) && request.contains(text)) return request;
            }
            Thread.sleep(10);
        }
        fail("No request " + prefix + " with " + text + " in " + requests);
        return null;
    }

    public int count(String prefix) {
        int n = 0;
        for (String request : requests) {
            if (request.startsWith(prefix)) n++;
        }
        return n;
    }
}
