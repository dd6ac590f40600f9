// Stand-in for the promoted-app check endpoint (an ad service; not served here): a loopback HTTP
// server that answers every GET on /every_app_ads/check.php with the bytes of a JSON file named by
// whoever starts it, of the form
// {"status_code":1,"data":{"is_update":false,"app_name":..,"app_package_name":..,"app_desc":..,
// "app_icon":..,"app_rating":..}}. The file is read on each request, so tests can change it.
package adscheck;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public final class AdsCheckServer {
    private static final String PATH = "/every_app_ads/check.php";

    private final HttpServer server;

    private AdsCheckServer(HttpServer server) {
        this.server = server;
    }

    public static AdsCheckServer start(File json) throws IOException {
        HttpServer server = HttpServer.create(
                new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        server.createContext(PATH, exchange -> handle(exchange, json));
        server.start();
        return new AdsCheckServer(server);
    }

    private static void handle(HttpExchange exchange, File json) throws IOException {
        try (exchange) {
            if (!"GET".equals(exchange.getRequestMethod())) {
                exchange.sendResponseHeaders(405, -1);
                return;
            }
            if (!PATH.equals(exchange.getRequestURI().getPath())) {
                exchange.sendResponseHeaders(404, -1);
                return;
            }
            byte[] body = Files.readAllBytes(json.toPath());
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
    }

    /** The app appends "package=...&version=..." to this. */
    public String checkUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + PATH + "?";
    }

    public void stop() {
        server.stop(0);
    }
}
