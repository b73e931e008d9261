// Stands in for the app's parts server, which is out of reach here: the parts API on the JDK's
// HTTP server, answering from the data file parts.tsv beside this folder.
// Run from the project's root: java stubs/psu-api/psuapi/PsuApiServer.java [port]
package psuapi;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;

public class PsuApiServer {
    public static final Path DATA = Path.of("stubs/psu-api/parts.tsv");

    /** Each row: kind (cpu or gpu), brand or chipset, series, watt. */
    private final List<String[]> rows;
    private final HttpServer server;

    public PsuApiServer(int port, Path data) throws IOException {
        rows = Files.readAllLines(data).stream()
                .filter(line -> !line.isBlank() && !line.startsWith("#"))
                .map(line -> line.split("\t"))
                .collect(Collectors.toList());
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/cpu/brand", exchange -> send(exchange, groups("cpu")));
        server.createContext("/gpu/chipset", exchange -> send(exchange, groups("gpu")));
        server.createContext("/cpu/series", exchange -> send(exchange, series("cpu", "series", query(exchange, "brand"))));
        server.createContext("/gpu/series", exchange -> send(exchange, series("gpu", "gpu", query(exchange, "chipset"))));
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The brands (or chipsets) of one kind, in the data file's order: ["AMD","Intel"]. */
    private String groups(String kind) {
        return rows.stream().filter(row -> row[0].equals(kind)).map(row -> quote(row[1])).distinct()
                .collect(Collectors.joining(",", "[", "]"));
    }

    /** The series of one brand (or chipset): [{"series":"Core i5-12400","wattage":65}]. */
    private String series(String kind, String nameKey, String group) {
        return rows.stream().filter(row -> row[0].equals(kind) && row[1].equals(group))
                .map(row -> "{" + quote(nameKey) + ":" + quote(row[2]) + ",\"wattage\":" + Float.parseFloat(row[3]) + "}")
                .collect(Collectors.joining(",", "[", "]"));
    }

    private static String query(HttpExchange exchange, String name) {
        String query = exchange.getRequestURI().getRawQuery();
        if (query == null) return "";
        for (String pair : query.split("&")) {
            String[] keyValue = pair.split("=", 2);
            if (keyValue.length == 2 && keyValue[0].equals(name)) {
                return URLDecoder.decode(keyValue[1], StandardCharsets.UTF_8);
            }
        }
        return "";
    }

    private static String quote(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    private static void send(HttpExchange exchange, String json) throws IOException {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        PsuApiServer server = new PsuApiServer(args.length > 0 ? Integer.parseInt(args[0]) : 8321, DATA);
        System.out.println("Parts API stand-in on http://localhost:" + server.getPort() + "/");
    }
}
