/*
 * Fetches one URL with a GET. Each stored header is set on the connection, then the body is read
 * to its end and decoded as UTF-8. The connection is disconnected whether reading succeeds or
 * throws.
 */
package cat.torrent.big.copytorrenten.http;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * A plain HTTP GET with the given request headers.
 */
public class HttpClient {
    private String url;
    private HashMap<String, String> headers;

    public HttpClient(String url, HashMap<String, String> headers) {
        this.url = url;
        this.headers = headers;
    }

    /**
     * Returns the response body as UTF-8 text. A failed connection or an error status throws.
     */
    public String sendGet() throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            // Headers must be set before getInputStream, which sends the request; a null header
            // map throws NullPointerException here.
            for (Map.Entry<String, String> header : headers.entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    body.write(buffer, 0, n);
                }
            }
            // The body is decoded as UTF-8 whatever charset the response declares.
            return body.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }
}
