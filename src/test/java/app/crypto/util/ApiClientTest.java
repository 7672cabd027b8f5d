package app.crypto.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.sun.net.httpserver.HttpServer;
import com.weldeza.stepcount.mine.net.DataException;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;
import java.util.zip.Inflater;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.encoding.lookup.SdkFacade;
import kotlin.Unit;

/** The signed JSON API: the request goes out compressed, the answer comes back deflated. */
@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {
    HttpServer server;
    final AtomicReference<String> sentJson = new AtomicReference<>();
    final AtomicReference<String> sentPath = new AtomicReference<>();

    @Before
    public void start() throws Exception {
        SdkFacade.init(RuntimeEnvironment.getApplication(), 1, "test", true, "com.alrevio.scanaccts", 0, 0);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/api/", exchange -> {
            sentPath.set(exchange.getRequestURI().toString());
            DataInputStream in = new DataInputStream(exchange.getRequestBody());
            byte[] body = new byte[in.readUnsignedShort()];
            in.readFully(body);
            try {
                sentJson.set(new String(inflate(body), StandardCharsets.UTF_8));
            } catch (Exception e) {
                throw new java.io.IOException(e);
            }
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        // Type 2 frames the body (type byte, length, CRC32, body XOR mask) and answers gzip.
        server.createContext("/framed", exchange -> {
            DataInputStream in = new DataInputStream(exchange.getRequestBody());
            int type = in.read();
            byte[] body = new byte[in.readInt()];
            int crc = in.readInt();
            in.readFully(body);
            java.util.zip.CRC32 check = new java.util.zip.CRC32();
            check.update(body);
            for (int i = 0; i < body.length; i++) {
                body[i] = (byte) (body[i] ^ 94);
            }
            String text = type + ":" + ((int) check.getValue() == crc) + ":" + new String(body, StandardCharsets.UTF_8);
            ByteArrayOutputStream gz = new ByteArrayOutputStream();
            try (java.util.zip.GZIPOutputStream out = new java.util.zip.GZIPOutputStream(gz)) {
                out.write(text.getBytes(StandardCharsets.UTF_8));
            }
            exchange.sendResponseHeaders(200, gz.size());
            try (OutputStream out = exchange.getResponseBody()) {
                gz.writeTo(out);
            }
        });
        server.start();
    }

    @After
    public void stop() {
        server.stop(0);
    }

    String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/api/";
    }

    @Test
    public void framedRequestRoundTrip() {
        NetworkManager.Result2 result = NetworkManager.getInstance().request(
                "http://127.0.0.1:" + server.getAddress().getPort() + "/framed",
                "hello".getBytes(StandardCharsets.UTF_8), 2, null);
        assertEquals(200, result.code);
        assertEquals(0, result.status);
        assertEquals("5:true:hello", new String(result.bytes, StandardCharsets.UTF_8));
    }

    @Test
    public void paramsGoOutCompressedAndHttpErrorBecomesDataException() throws Exception {
        try {
            ApiClient.requestJson(url(), params -> {
                try {
                    params.put("q", "x");
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
                return Unit.INSTANCE;
            }, d -> d);
            fail();
        } catch (Exception e) {
            assertTrue(e instanceof DataException);
            assertEquals(-993, ((DataException) e).getErrorCode());
        }
        assertEquals("x", new JSONObject(sentJson.get()).getString("q"));
        assertTrue(sentPath.get().endsWith(HexUtils.toHex(sentJson.get().getBytes(StandardCharsets.UTF_8))));
    }

    static byte[] inflate(byte[] raw) throws Exception {
        Inflater inflater = new Inflater(true);
        inflater.setInput(raw);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[1024];
        while (!inflater.finished()) {
            int n = inflater.inflate(buf);
            if (n == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
                break;
            }
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

}
