package configserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * Stand-in for the remote config server that MAsyncTask and MexitAsyncTask ask, which can't be had
 * here. Serves the JSON file it is given, read anew on each request, at PATH on 127.0.0.1; point
 * the app at it with -Dhnbjfuture.config.url=<the address it prints>.
 * Run: java stubs/configserver/ConfigServer.java FILE [PORT]
 */
public class ConfigServer {
    public static final String PATH = "/hnbjfuture/gotonextutl";

    /**
     * Starts serving file on the given port (0 picks a free one) and returns the server.
     */
    public static HttpServer start(Path file, int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext(PATH, exchange -> {
            byte[] body = Files.readAllBytes(file);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }

    public static String url(HttpServer server) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + PATH;
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Paths.get(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : 0);
        System.out.println(url(server));
    }
}
