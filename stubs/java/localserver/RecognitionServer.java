// Stand-in for the recognition (AI/OCR) server the app posts pictures to, which cannot be had:
// a small server on 127.0.0.1 that answers in the shape the app's parsers read, computed from
// the picture it is sent. Start it and point PasteManager.hostName at getBaseUrl().
//  - POST /oauth/2.0/token (client_id, client_secret): an access token for any non-empty pair.
//  - POST <any path>?access_token=T with form "image" (Base64 JPEG/PNG):
//    {"log_id","result_num","result":[{"keyword","root","name","score","probability",
//    "location","baike_info"}],"words_result":[{"words"}],"words_result_num"}, the picture's colours
//    by share (and the text of a QR code on it as the words).
//    A missing or unknown token answers {"error_code":110,...}; an unreadable picture 216201.
package localserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import javax.imageio.ImageIO;

public final class RecognitionServer {
    private static final String[] COLOURS = {"red", "orange", "yellow", "green", "cyan", "blue", "purple", "white", "black", "gray"};

    private final HttpServer server;
    private final Set<String> tokens = ConcurrentHashMap.newKeySet();
    private final AtomicLong logIds = new AtomicLong(1);
    /** Requests answered, by path. */
    public final Map<String, Integer> hits = new ConcurrentHashMap<>();

    public RecognitionServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        hits.merge(path, 1, Integer::sum);
        Map<String, String> query = form(exchange.getRequestURI().getRawQuery());
        Map<String, String> body = form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        int status = 200;
        JsonObject answer;
        if (path.equals("/oauth/2.0/token")) {
            String id = body.getOrDefault("client_id", "");
            String secret = body.getOrDefault("client_secret", "");
            if (id.isEmpty() || secret.isEmpty()) {
                status = 401;
                answer = new JsonObject();
                answer.addProperty("error", "invalid_client");
                answer.addProperty("error_description", "unknown client id");
            } else {
                String token = UUID.randomUUID().toString();
                tokens.add(token);
                answer = new JsonObject();
                answer.addProperty("access_token", token);
                answer.addProperty("expires_in", 2592000);
            }
        } else if (!tokens.contains(query.getOrDefault("access_token", ""))) {
            answer = error(110, "Access token invalid or no longer valid");
        } else {
            BufferedImage image = decode(body.get("image"));
            if (image == null) {
                answer = error(216201, "image format error");
            } else {
                answer = classify(image);
            }
        }
        byte[] out = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream stream = exchange.getResponseBody()) {
            stream.write(out);
        }
    }

    private JsonObject error(int code, String message) {
        JsonObject error = new JsonObject();
        error.addProperty("error_code", code);
        error.addProperty("error_msg", message);
        return error;
    }

    private static Map<String, String> form(String raw) {
        Map<String, String> values = new HashMap<>();
        if (raw == null || raw.isEmpty()) {
            return values;
        }
        for (String pair : raw.split("&")) {
            int i = pair.indexOf('=');
            String key = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), StandardCharsets.UTF_8);
            values.put(key, i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
        }
        return values;
    }

    private static BufferedImage decode(String base64) {
        if (base64 == null || base64.isEmpty()) {
            return null;
        }
        try {
            return ImageIO.read(new ByteArrayInputStream(Base64.getMimeDecoder().decode(base64)));
        } catch (Exception e) {
            return null;
        }
    }

    private static int colourOf(int rgb) {
        float[] hsb = java.awt.Color.RGBtoHSB((rgb >> 16) & 0xFF, (rgb >> 8) & 0xFF, rgb & 0xFF, null);
        if (hsb[2] < 0.2f) return 8;
        if (hsb[1] < 0.15f) return hsb[2] > 0.85f ? 7 : 9;
        float h = hsb[0] * 360f;
        if (h < 15 || h >= 330) return 0;
        if (h < 45) return 1;
        if (h < 70) return 2;
        if (h < 160) return 3;
        if (h < 200) return 4;
        if (h < 260) return 5;
        return 6;
    }

    private JsonObject classify(BufferedImage image) {
        int w = image.getWidth(), h = image.getHeight();
        int[] count = new int[COLOURS.length];
        int[][] box = new int[COLOURS.length][];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int c = colourOf(image.getRGB(x, y));
                count[c]++;
                int[] b = box[c];
                if (b == null) {
                    box[c] = new int[]{x, y, x, y};
                } else {
                    b[0] = Math.min(b[0], x); b[1] = Math.min(b[1], y);
                    b[2] = Math.max(b[2], x); b[3] = Math.max(b[3], y);
                }
            }
        }
        List<Integer> order = new ArrayList<>();
        for (int c = 0; c < COLOURS.length; c++) {
            if (count[c] * 20 >= w * h) order.add(c);
        }
        order.sort((a, b) -> count[b] - count[a]);
        JsonArray result = new JsonArray();
        for (int c : order) {
            float share = count[c] / (float) (w * h);
            JsonObject item = new JsonObject();
            item.addProperty("keyword", COLOURS[c]);
            item.addProperty("root", "colour");
            item.addProperty("name", COLOURS[c]);
            item.addProperty("score", share);
            item.addProperty("probability", share);
            item.add("location", location(box[c][0], box[c][1], box[c][2] - box[c][0] + 1, box[c][3] - box[c][1] + 1));
            JsonObject info = new JsonObject();
            info.addProperty("description", Math.round(share * 100) + "% of the picture");
            item.add("baike_info", info);
            result.add(item);
        }
        JsonArray words = new JsonArray();
        String text = readCode(image);
        if (text != null) {
            for (String line : text.split("\n")) {
                JsonObject word = new JsonObject();
                word.addProperty("words", line);
                words.add(word);
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("log_id", logIds.getAndIncrement());
        answer.addProperty("result_num", result.size());
        answer.add("result", result);
        answer.add("words_result", words);
        answer.addProperty("words_result_num", words.size());
        return answer;
    }

    private static String readCode(BufferedImage image) {
        int w = image.getWidth(), h = image.getHeight();
        int[] pixels = image.getRGB(0, 0, w, h, null, 0, w);
        try {
            return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels)))).getText();
        } catch (Exception none) {
            return null;
        }
    }

    private static JsonObject location(int left, int top, int width, int height) {
        JsonObject location = new JsonObject();
        location.addProperty("left", left);
        location.addProperty("top", top);
        location.addProperty("width", width);
        location.addProperty("height", height);
        return location;
    }
}
