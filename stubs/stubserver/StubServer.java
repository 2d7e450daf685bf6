// Stand-in for the app's servers (the REST server behind api.example and the RPC server behind
// service.example), which can't be had here: a small working replacement on the JDK's HTTP server,
// with an in-memory store, and the files its stores link to. Tests and the README's start command run
// it on a free loopback port and point the app at it with the daily.host setting (config.AppConfig).
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;

public class StubServer {
    final HttpServer http;
    /** The REST part: its store, and the verification codes it sent. */
    public final RestApi rest;
    /** The RPC server's store (/api?f=...). */
    public RpcApi rpc;

    private StubServer(HttpServer http) throws IOException {
        this.http = http;
        this.rest = new RestApi();
    }

    /** Starts on 127.0.0.1 at the given port (0: a free one). */
    public static StubServer start(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        StubServer server = new StubServer(http);
        http.createContext("/api/", server.rest);
        server.rpc = new RpcApi(new File("stubs/stubserver/rpc-data.json"));
        http.createContext("/api", server.rpc);
        http.createContext("/news", server.rpc::news);
        http.createContext("/", new UploadApi());
        http.createContext("/files/", exchange -> serveFile(exchange,
                server.rpc.data.toString().contains("service.example" + exchange.getRequestURI().getPath() + "\"")));
        http.createContext("/download/", exchange -> serveFile(exchange,
                exchange.getRequestURI().getPath().matches("/download/sample\\d+\\.(mp4|gif)")));
        http.start();
        return server;
    }

    /**
     * A file the RPC store links to (service.example/files/) or a sample of the download page
     * (cdn.example/download/), made from its type as /api/files/ makes the seeded ones; else 404.
     */
    static void serveFile(HttpExchange exchange, boolean known) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] out = known ? RestApi.generated(path) : new byte[0];
        exchange.getResponseHeaders().set("Content-Type", RestApi.contentType(path));
        exchange.sendResponseHeaders(known ? 200 : 404, known ? out.length : -1);
        exchange.getResponseBody().write(out);
        exchange.close();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The value for the daily.host setting. */
    public String host() {
        return "127.0.0.1:" + port();
    }

    public void stop() {
        http.stop(0);
    }
}
