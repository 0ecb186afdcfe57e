// Stand-in for the servers the app reaches and that these machines cannot: the ad-data and consent
// server (the Retrofit base URL, AppConfig.serverBaseUrl) and the store details page that the update
// check reads with Jsoup (AppConfig.storeDetailsUrl). It listens on 127.0.0.1 only and serves from a
// folder, reading the files on each request:
//   GET  /ads                     -> ads.json
//   GET  /consent                 -> consent.json
//   POST /consent                 -> records the form field "status", answers a ConsentResponse
//   GET  /store/apps/details?id=P -> a store page with the version from version.txt
// Anything else is 404. Start: java server.StandInServer [port (default 8080)] [folder (default stubs/server)]
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class StandInServer {
    private static final String JSON_TYPE = "application/json; charset=utf-8";
    private static final String HTML_TYPE = "text/html; charset=utf-8";
    /** The store page's "Updated" date, in the store's date format. */
    private static final String UPDATED_DATE = "January 15, 2020";

    private final HttpServer httpServer;
    private final File folder;
    private volatile String lastConsentStatus;

    /** Port 0 takes a free port (see getPort()). */
    public StandInServer(int port, File folder) throws IOException {
        this.folder = folder;
        httpServer = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        httpServer.createContext("/", this::handle);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        File folder = new File(args.length > 1 ? args[1] : "stubs/server");
        StandInServer server = new StandInServer(port, folder);
        server.start();
        System.out.println("Stand-in server on http://127.0.0.1:" + server.getPort() + "/ serving "
                + folder.getAbsolutePath());
    }

    public void start() {
        httpServer.start();
    }

    public int getPort() {
        return httpServer.getAddress().getPort();
    }

    public void stop() {
        httpServer.stop(0);
    }

    /** The "status" of the last POST /consent, or null before any. */
    public String getLastConsentStatus() {
        return lastConsentStatus;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        if ("GET".equals(method) && "/ads".equals(path)) {
            sendFile(exchange, "ads.json", JSON_TYPE);
        } else if ("GET".equals(method) && "/consent".equals(path)) {
            sendFile(exchange, "consent.json", JSON_TYPE);
        } else if ("POST".equals(method) && "/consent".equals(path)) {
            lastConsentStatus = readFormField(exchange, "status");
            send(exchange, 200, JSON_TYPE, "{\"isError\":false,\"message\":\"Consent saved\"}");
        } else if ("GET".equals(method) && "/store/apps/details".equals(path)) {
            File versionFile = new File(folder, "version.txt");
            if (!versionFile.isFile()) {
                send(exchange, 404, HTML_TYPE, "Not found");
                return;
            }
            String version = new String(Files.readAllBytes(versionFile.toPath()), StandardCharsets.UTF_8).trim();
            send(exchange, 200, HTML_TYPE, storePage(version));
        } else {
            send(exchange, 404, HTML_TYPE, "Not found");
        }
    }

    /** Each value sits in the first span of the label div's parent, as UpdateCheckTask reads it. */
    private static String storePage(String version) {
        return "<!DOCTYPE html>\n<html><head><title>App details</title></head><body>\n"
                + "<div class=\"details\">\n"
                + "<div class=\"item\"><div class=\"label\">Updated</div><span class=\"value\">"
                + UPDATED_DATE + "</span></div>\n"
                + "<div class=\"item\"><div class=\"label\">Current Version</div><span class=\"value\">"
                + version + "</span></div>\n"
                + "</div>\n</body></html>\n";
    }

    private void sendFile(HttpExchange exchange, String name, String contentType) throws IOException {
        File file = new File(folder, name);
        if (!file.isFile()) {
            send(exchange, 404, HTML_TYPE, "Not found");
            return;
        }
        send(exchange, 200, contentType, new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
    }

    private static String readFormField(HttpExchange exchange, String field) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = exchange.getRequestBody()) {
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                body.write(buffer, 0, read);
            }
        }
        for (String pair : new String(body.toByteArray(), StandardCharsets.UTF_8).split("&")) {
            int equals = pair.indexOf('=');
            if (equals > 0 && field.equals(URLDecoder.decode(pair.substring(0, equals), "UTF-8"))) {
                return URLDecoder.decode(pair.substring(equals + 1), "UTF-8");
            }
        }
        return null;
    }

    private static void send(HttpExchange exchange, int code, String contentType, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
