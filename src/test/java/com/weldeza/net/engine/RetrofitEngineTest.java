package com.weldeza.net.engine;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.weldeza.bridge.paster.PasteManager;
import com.weldeza.net.engine.impl.retrofit.RetrofitFileEngine;
import com.weldeza.net.engine.impl.retrofit.RetrofitJsonEngine;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The Retrofit engines send through the app's net setup to the host of the settings. */
@RunWith(RobolectricTestRunner.class)
public class RetrofitEngineTest {
    private HttpServer server;

    public static class Quota {
        int left;
        String plan;
    }

    private static class Result implements EngineCallback {
        Object data;
        Throwable error;
        int code;
        String message;
        boolean done;

        @Override
        public void onSuccess(Object data) {
            this.data = data;
            done = true;
        }

        @Override
        public void onError(Throwable error, int code, String message) {
            this.error = error;
            this.code = code;
            this.message = message;
            done = true;
        }
    }

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/quota", exchange -> {
            String query = exchange.getRequestURI().getQuery();
            byte[] body = ("{\"left\":3,\"plan\":\"" + query + "\"}").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.createContext("/file", exchange -> {
            byte[] body = "model-bytes".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.createContext("/missing", exchange -> {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        server.start();
        PasteManager.INSTANCE.setHostName("http://127.0.0.1:" + server.getAddress().getPort());
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void jsonEngineReadsTheAnswerIntoTheResultType() throws Exception {
        Map<String, String> params = Collections.singletonMap("plan", "vip");
        Result result = new Result();
        new RetrofitJsonEngine(new EngineConfig("quota", false, params, Collections.emptyMap(), null,
                Quota.class, null), result).execute();
        await(result);

        Quota quota = (Quota) result.data;
        assertEquals(3, quota.left);
        assertEquals("plan=vip", quota.plan);
    }

    @Test
    public void httpErrorIsAnsweredWithItsCodeAndNoFileIsLeft() throws Exception {
        File target = new File(RuntimeEnvironment.getApplication().getFilesDir(), "m/model.bin");
        Result result = new Result();
        new RetrofitFileEngine(new EngineConfig("missing", false, Collections.emptyMap(), Collections.emptyMap(), null,
                String.class, target), result).execute();
        await(result);

        assertNull(result.data);
        assertEquals(404, result.code);
        assertFalse(target.exists());

        Result ok = new Result();
        new RetrofitFileEngine(new EngineConfig("file", false, Collections.emptyMap(), Collections.emptyMap(), null,
                String.class, target), ok).execute();
        await(ok);
        assertEquals(target, ok.data);
        assertArrayEquals("model-bytes".getBytes(StandardCharsets.UTF_8), Files.readAllBytes(target.toPath()));
    }

    private static void await(Result result) throws InterruptedException {
        for (int i = 0; i < 250 && !result.done; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
