/*
 * Stand-in for the game's login backend (which can't be had here), on the JDK's own HTTP server.
 * POST /login takes the form fields gameFlag, googleId and idToken and answers {"uid":N}: the uid
 * that it keeps for that Google id, new ids numbered in turn. A request without a googleId is
 * refused with 400. Start: java -cp target/classes backend.LoginServer PORT
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class LoginServer {

    private final Map<String, Integer> uids = new HashMap<>();
    private final HttpServer server;

    public LoginServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/login", this::login);
    }

    /** Starts serving and returns the port, which port 0 leaves to the system. */
    public int start() {
        server.start();
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private synchronized void login(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        String googleId = form.get("googleId");
        int status = 200;
        String answer;
        if (!"POST".equals(exchange.getRequestMethod()) || googleId == null || googleId.isEmpty()) {
            status = 400;
            answer = "{\"error\":\"googleId missing\"}";
        } else {
            Integer uid = uids.get(googleId);
            if (uid == null) {
                uid = uids.size() + 1;
                uids.put(googleId, uid);
            }
            answer = "{\"uid\":" + uid + "}";
        }
        byte[] body = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = new LoginServer(Integer.parseInt(args[0])).start();
        System.out.println("login backend on http://localhost:" + port + "/login");
    }
}
