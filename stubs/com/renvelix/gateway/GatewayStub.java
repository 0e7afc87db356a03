// Stand-in for the SDK's gateway (ad.sdk-gateway.example, ad.sdkhost.example :57588): answers from stubs/gateway.json (the error-report answer from its "reportAnswer", else suc 1) and keeps the requests, the reports and each .apk download with its Cookie.
package com.renvelix.gateway;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import javax.imageio.ImageIO;

public class GatewayStub {
    public static final List<String> reports = new CopyOnWriteArrayList<>();
    public static final List<String> requests = new CopyOnWriteArrayList<>();
    private static HttpServer server;

    public static void main(String[] args) throws InterruptedException {
        start();
        Thread.currentThread().join();
    }

    public static synchronized void start() {
        if (server != null) return;
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 57588), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        server.createContext("/", GatewayStub::handle);
        // the dispatcher thread takes its daemon flag from the thread that starts it
        Thread t = new Thread(server::start);
        t.setDaemon(true);
        t.start();
        try {
            t.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private static void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath(), query = ex.getRequestURI().getRawQuery();
        String data = new String(Files.readAllBytes(Paths.get(System.getProperty("gateway.data", "stubs/gateway.json"))), "UTF-8");
        String type = "application/json; charset=utf-8", body = null;
        requests.add(path + "?" + query);
        byte[] bytes = null;
        switch (path) {
            case "/init/luna":
                body = get(data, "luna");
                break;
            case "/ad/getAd":
                body = get(get(data, "ads"), param(query, "codeid"));
                break;
            case "/ta/getGiftNum":
                String num = get(get(data, "gifts"), param(query, "userId"));
                body = "{\"num\":" + (num == null ? "0" : num) + "}";
                break;
            case "/report/errorReportNew":
                report(path + " " + param(new String(readAll(ex.getRequestBody()), "UTF-8"), "data"));
                body = get(data, "reportAnswer");
                if (body == null) body = "{\"suc\":1}";
                break;
            case "/report/adReport":
                report(path + "?" + query);
                body = "{\"status\":0}";
                break;
            case "/ad/page":
                type = "text/html; charset=utf-8";
                body = "<html><body style=\"margin:0\"><a href=\"/dl/game.apk\"><img src=\"/img/ad.png\" width=\"100%\"></a></body></html>";
                break;
            case "/img/ad.png":
                type = "image/png";
                bytes = png();
                break;
            default:
                if (path.endsWith(".apk")) {
                    report(path + " Cookie=" + ex.getRequestHeaders().getFirst("Cookie"));
                    type = "application/vnd.android.package-archive";
                    // Having no entries, it holds no AndroidManifest.xml, so Android's package
                    // installer rejects it: downloads can be counted and their cookies checked,
                    // but nothing gets installed.
                    bytes = new byte[22]; // an empty zip: just the end-of-central-directory record
                    bytes[0] = 'P';
                    bytes[1] = 'K';
                    bytes[2] = 5;
                    bytes[3] = 6;
                }
        }
        if (body != null) bytes = body.getBytes("UTF-8");
        if (bytes == null) {
            ex.sendResponseHeaders(404, -1);
        } else {
            ex.getResponseHeaders().set("Content-Type", type);
            ex.sendResponseHeaders(200, bytes.length);
            OutputStream out = ex.getResponseBody();
            out.write(bytes);
        }
        ex.close();
    }

    private static void report(String r) {
        System.out.println("gateway report: " + r);
        reports.add(r);
    }

    private static String param(String query, String name) throws IOException {
        if (query == null) return null;
        for (String pair : query.split("&")) {
            if (pair.startsWith(name + "=")) return URLDecoder.decode(pair.substring(name.length() + 1), "UTF-8");
        }
        return null;
    }

    // The raw JSON text of member `key` of the JSON object `json`, or null.
    private static String get(String json, String key) {
        if (json == null || key == null || !json.startsWith("{")) return null;
        for (int i = 1; ; ) {
            i = skipSpace(json, i);
            if (json.charAt(i) == '}') return null;
            int keyEnd = skip(json, i);
            String k = json.substring(i + 1, keyEnd - 1);
            int valueStart = skipSpace(json, json.indexOf(':', keyEnd) + 1), valueEnd = skip(json, valueStart);
            if (k.equals(key)) return json.substring(valueStart, valueEnd);
            i = skipSpace(json, valueEnd);
            if (json.charAt(i) == ',') i++;
        }
    }

    private static int skipSpace(String s, int i) {
        while (Character.isWhitespace(s.charAt(i))) i++;
        return i;
    }

    // The end of the JSON value that starts at i.
    private static int skip(String s, int i) {
        char c = s.charAt(i);
        if (c == '"') {
            for (i++; s.charAt(i) != '"'; i++) if (s.charAt(i) == '\\') i++;
            return i + 1;
        }
        if (c == '{' || c == '[') {
            int depth = 0;
            do {
                c = s.charAt(i);
                if (c == '"') {
                    i = skip(s, i);
                    continue;
                }
                if (c == '{' || c == '[') depth++;
                if (c == '}' || c == ']') depth--;
                i++;
            } while (depth > 0);
            return i;
        }
        while (i < s.length() && ",}] \t\r\n".indexOf(s.charAt(i)) < 0) i++;
        return i;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static byte[] png() throws IOException {
        BufferedImage img = new BufferedImage(320, 180, BufferedImage.TYPE_INT_RGB);
        Graphics g = img.getGraphics();
        g.setColor(new Color(0xE06020));
        g.fillRect(0, 0, 320, 180);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}
