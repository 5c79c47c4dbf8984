// Stand-in for the ad server that ConnectionUtil asks for a zone's config: a small HTTP server on
// loopback that answers GET /zone?zoneid=... from a JSON file of zones (stubs/zones.json), in the
// SDK's response format, {"command":"ok","ads":{...}}; an unknown zone gets {"command":"nozone"}.
// Run on its own: mvn -q compile exec:java -Dexec.mainClass=adserver.AdServer -Dexec.classpathScope=compile
package adserver;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

public class AdServer {
    private final HttpServer server;

    /**
     * Serves the zones of the given JSON text (zone id -> its "ads" object) on a loopback port; 0
     * takes a free one.
     */
    public AdServer(String zonesJson, int port) throws Exception {
        JSONObject zones = new JSONObject(zonesJson);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/zone", exchange -> {
            String zoneid = "";
            String query = exchange.getRequestURI().getRawQuery();
            for (String pair : query == null ? new String[0] : query.split("&")) {
                if (pair.startsWith("zoneid=")) zoneid = URLDecoder.decode(pair.substring(7), "UTF-8");
            }
            JSONObject response = new JSONObject();
            try {
                if (zones.has(zoneid)) {
                    response.put("command", "ok").put("ads", zones.getJSONObject(zoneid));
                } else {
                    response.put("command", "nozone");
                }
            } catch (Exception e) {
                throw new IOException(e);
            }
            byte[] body = response.toString().getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    /**
     * The zone-config address, for the "adserver.url" setting.
     */
    public String getUrl() {
        return "http://localhost:" + server.getAddress().getPort() + "/zone";
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * Arguments: [port, default 8089] [zones file, default stubs/zones.json].
     */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        String zones = new String(Files.readAllBytes(Paths.get(args.length > 1 ? args[1] : "stubs/zones.json")), StandardCharsets.UTF_8);
        System.out.println("Ad server stand-in at " + new AdServer(zones, port).getUrl());
    }
}
