package com.tencent.mm.opensdk.diffdev.poll;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.tencent.mm.opensdk.diffdev.OAuthErrCode;
import com.tencent.mm.opensdk.diffdev.OAuthListener;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class QrCodePollerTest {

    static class Recorder implements OAuthListener {
        OAuthErrCode code;
        String authCode;
        int scanned;

        public void onAuthGotQrcode(String path, byte[] img) {
        }

        public void onQrcodeScanned() {
            scanned++;
        }

        public void onAuthFinish(OAuthErrCode errCode, String authCode) {
            this.code = errCode;
            this.authCode = authCode;
        }
    }

    @Test
    public void pollOfServerEndsWithResultHandedToListener() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            byte[] body = "{\"\":405}".getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        server.start();
        try {
            Recorder listener = new Recorder();
            QrCodePoller poller = new QrCodePoller("ticket-1", listener);
            poller.pollUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/poll";
            poller.execute();
            for (int i = 0; i < 100 && listener.code == null; i++) {
                Thread.sleep(50);
                ShadowLooper.idleMainLooper();
            }
            // The request method is a hidden string, so the fetch fails: the poller stops with a network error.
            assertEquals(OAuthErrCode.WechatAuth_Err_NetworkErr, listener.code);
            assertNull(listener.authCode);
            assertEquals(0, listener.scanned);
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void emptyTicketIsAnError() {
        Recorder listener = new Recorder();
        QrCodePoller poller = new QrCodePoller("", listener);
        QrCodePoller.Result2 result = poller.doInBackground();
        assertEquals(OAuthErrCode.WechatAuth_Err_NormalErr, result.errCode);
        poller.onPostExecute(result);
        assertEquals(OAuthErrCode.WechatAuth_Err_NormalErr, listener.code);
    }
}
