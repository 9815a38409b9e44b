/*
 * Stand-in for the public torrent-search site that the app reads, which can't be reached here.
 * It serves the two kinds of page that TorrentParsing reads, from rows.tsv beside this file
 * (title, type, seeds, leeches, upload age, size, info hash):
 *   /?t=WORDS&p=N  the rows whose title holds every word, case-insensitive, 50 a page, p counted
 *                  from 0 and absent on the first page
 *   /HASH.html     a row's page: its file link, then its magnet link; an unknown row gives 404
 * Run from the project's root with the JDK alone: java stubs/site/SearchSite.java [port]
 */
package site;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SearchSite {
    static final int PAGE_ROWS = 50;

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18089;
        start(port);
        System.out.println("Search site at http://localhost:" + port);
    }

    public static HttpServer start(int port) throws IOException {
        List<String[]> rows = new ArrayList<>();
        for (String line : Files.readAllLines(Paths.get("stubs/site/rows.tsv"), StandardCharsets.UTF_8)) {
            rows.add(line.split("\t"));
        }
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> serve(exchange, rows));
        server.start();
        return server;
    }

    private static void serve(HttpExchange exchange, List<String[]> rows) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String words = null;
        int page = 0;
        String query = exchange.getRequestURI().getRawQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            String[] nameValue = pair.split("=", 2);
            String value = URLDecoder.decode(nameValue.length > 1 ? nameValue[1] : "", StandardCharsets.UTF_8);
            if (nameValue[0].equals("t")) {
                words = value;
            } else if (nameValue[0].equals("p")) {
                page = Integer.parseInt(value);
            }
        }
        int status = 200;
        String body = null;
        if (path.equals("/") && words != null) {
            body = resultPage(rows, words.toLowerCase(Locale.ROOT).trim().split("\\s+"), page);
        } else {
            for (String[] row : rows) {
                if (path.equals("/" + row[6] + ".html")) {
                    body = rowPage(row);
                }
            }
            if (body == null) {
                status = 404;
                body = "<html><body>Not found</body></html>";
            }
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String resultPage(List<String[]> rows, String[] words, int page) {
        StringBuilder html = new StringBuilder("<html><body><div id=\"similarfiles\">"
                + "<div class=\"sort\">Sorted by seeds</div>"
                + "<div><span>Name</span><span>Type</span><span>Seeds</span><span>Leeches</span>"
                + "<span>Age</span><span>Size</span></div>");
        int matched = 0;
        for (String[] row : rows) {
            String title = row[0].toLowerCase(Locale.ROOT);
            boolean all = true;
            for (String word : words) {
                all &= title.contains(word);
            }
            if (all && matched++ / PAGE_ROWS == page) {
                html.append("<div><span><a href=\"/").append(row[6]).append(".html\">").append(row[0])
                        .append("</a></span><span class=\"verified\">verified</span>");
                for (int i = 1; i <= 5; i++) {
                    html.append("<span>").append(row[i]).append("</span>");
                }
                html.append("</div>");
            }
        }
        return html.append("</div></body></html>").toString();
    }

    private static String rowPage(String[] row) {
        return "<html><body><h1>" + row[0] + "</h1>"
                + "<div class=\"usite\"><a href=\"/download/" + row[6] + ".torrent\">Download file</a></div>"
                + "<div class=\"usite\"><a href=\"magnet:?xt=urn:btih:" + row[6] + "&amp;dn="
                + URLEncoder.encode(row[0], StandardCharsets.UTF_8) + "\">Magnet link</a></div>"
                + "</body></html>";
    }
}
