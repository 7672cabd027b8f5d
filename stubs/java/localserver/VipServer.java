// Stand-in for the VIP server (goods list, create order, order history, rights check), which
// cannot be had: a small server on 127.0.0.1. Start it and point PasteManager.hostName at
// getBaseUrl() before the VIP code first reads its base URL (ApiUrls keeps it).
//  - Requests: the client (app.crypto.util.ApiClient) sends its JSON parameters hex-encoded at the
//    end of the URL path, after the route and the user id (and compressed in the body); the
//    server finds them where the hex of a JSON object ('{', 7b) begins and keeps them in requests().
//  - Answers: 200 with a raw-deflate body (NetworkManager reads type 1 replies through an
//    Inflater without header), a JSON object holding the reply code under the key the client
//    reads it from. The client reads code, message and data under its hidden keys, which stand
//    empty here, so they are one key: the answer is that key -> 1 (done). The server holds no
//    signing key: it never answers paid or VIP.
package localserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;

public final class VipServer {
    /** The key the client reads the reply code (and message and data) under: its hidden key. */
    static final String CODE_KEY = "";
    static final int DONE = 1;

    private final HttpServer server;
    private final List<JsonElement> requests = new CopyOnWriteArrayList<>();

    public VipServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** The parameters of each request received, in order. */
    public List<JsonElement> requests() {
        return requests;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        exchange.getRequestBody().readAllBytes();
        String path = exchange.getRequestURI().getRawPath();
        JsonElement params = params(path.substring(path.lastIndexOf('/') + 1));
        int status = params == null ? 400 : 200;
        JsonObject answer = new JsonObject();
        if (params != null) {
            requests.add(params);
            answer.addProperty(CODE_KEY, DONE);
        }
        byte[] body = status == 200 ? deflate(answer.toString().getBytes(StandardCharsets.UTF_8)) : new byte[0];
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The JSON object whose hex ends the path segment, or null. */
    private static JsonElement params(String segment) {
        for (int i = segment.indexOf("7b"); i >= 0; i = segment.indexOf("7b", i + 1)) {
            try {
                JsonElement json = JsonParser.parseString(new String(fromHex(segment.substring(i)), StandardCharsets.UTF_8));
                if (json.isJsonObject()) {
                    return json;
                }
            } catch (RuntimeException notHere) {
                // the hex starts further on
            }
        }
        return null;
    }

    private static byte[] fromHex(String hex) {
        if (hex.isEmpty() || hex.length() % 2 != 0) {
            throw new IllegalArgumentException("not hex: " + hex);
        }
        byte[] out = new byte[hex.length() / 2];
        for (int i = 0; i < out.length; i++) {
            out[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return out;
    }

    private static byte[] deflate(byte[] data) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (DeflaterOutputStream out = new DeflaterOutputStream(bytes, new Deflater(Deflater.DEFAULT_COMPRESSION, true))) {
            out.write(data);
        }
        return bytes.toByteArray();
    }
}
