/*
 * Stand-in for the certificate share relay server, on 127.0.0.1. The app reaches it through its
 * setting EnvironmentConfig.mCertShareServerURL. POST code gives a fresh 12-digit code; PUT
 * cert/<code> holds a certificate package for an issued code; GET cert/<code> hands the package
 * over once (204 while none has come, 404 for a code it never issued).
 */
package com.nortevia.xecurecertshare.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

public class CertShareServer {
    private final HttpServer server;
    /** issued code to the package sent under it, null until one is */
    private final Map<String, byte[]> packages = new HashMap<String, byte[]>();
    private final SecureRandom random = new SecureRandom();

    public CertShareServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** The base URL for the app's certificate share setting. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/xcs";
    }

    public void stop() {
        server.stop(0);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String method = exchange.getRequestMethod();
        int status = 404;
        byte[] body = new byte[0];
        if (method.equals("POST") && path.equals("/xcs/code")) {
            String code;
            do {
                code = String.format("%012d", (random.nextLong() & Long.MAX_VALUE) % 1_000_000_000_000L);
            } while (packages.containsKey(code));
            packages.put(code, null);
            status = 200;
            body = code.getBytes(StandardCharsets.UTF_8);
        } else if (path.startsWith("/xcs/cert/") && packages.containsKey(path.substring(10))) {
            String code = path.substring(10);
            if (method.equals("PUT") && packages.get(code) == null) {
                try (InputStream in = exchange.getRequestBody()) {
                    packages.put(code, in.readAllBytes());
                }
                status = 200;
            } else if (method.equals("GET")) {
                body = packages.get(code);
                status = body == null ? 204 : 200;
                if (body == null) body = new byte[0];
                else packages.remove(code);
            }
        }
        exchange.sendResponseHeaders(status, status == 204 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
