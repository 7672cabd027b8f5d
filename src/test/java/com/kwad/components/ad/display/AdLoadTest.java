package com.kwad.components.ad.display;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.kwad.components.ad.interstitial.e_2;
import com.kwad.sdk.KsAdSDKImpl;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsNativeAd;
import com.kwad.sdk.core.network.ErrorInfo;
import com.kwad.sdk.internal.api.SceneImpl;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdLoadTest {
    private Integer errorCode;

    private final KsLoadManager.NativeAdListener listener = new KsLoadManager.NativeAdListener() {
        @Override
        public void onError(int code, String msg) {
            errorCode = code;
        }

        @Override
        public void onNativeAdLoad(List<KsNativeAd> adList) {
        }
    };

    /** Empty, refused and broken answers reach the error callback with their codes. */
    @Test
    public void badAnswersReachErrorCallback() {
        NativeAdLoader.loadNativeAd("", listener);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Integer.valueOf(ErrorInfo.DATA_EMPTY.errorCode), errorCode);

        NativeAdLoader.loadNativeAd("{\"result\":40001,\"errorMsg\":\"refused\"}", listener);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Integer.valueOf(40001), errorCode);

        NativeAdLoader.loadNativeAd("{\"result\":1,\"adTemplateList\":[]}", listener);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Integer.valueOf(ErrorInfo.DATA_EMPTY.errorCode), errorCode);

        NativeAdLoader.loadNativeAd("{not json", listener);
        assertEquals(Integer.valueOf(ErrorInfo.PARSE_ERROR.errorCode), errorCode);
    }

    /**
     * A load by placement builds, signs and sends the request from a worker thread; a failed
     * exchange reaches the error callback on the main thread.
     */
    @Test
    public void failedRequestReachesErrorCallback() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        AtomicInteger hits = new AtomicInteger();
        server.createContext("/", exchange -> {
            hits.incrementAndGet();
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        server.start();
        System.setProperty("kwad.sdk.host", "http://127.0.0.1:" + server.getAddress().getPort());
        try {
            KsAdSDKImpl.get().init(RuntimeEnvironment.getApplication());
            SceneImpl scene = new SceneImpl();
            scene.posId = 1001;
            NativeAdLoader.loadNativeAd(scene, listener);
            for (int i = 0; i < 300 && errorCode == null; i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertNotNull(errorCode);
            assertEquals(10000, scene.adStyle);
        } finally {
            server.stop(0);
            System.clearProperty("kwad.sdk.host");
        }
    }

    /** An interstitial load goes the same way: its failure reaches the interstitial listener. */
    @Test
    public void interstitialFailureReachesErrorCallback() throws Exception {
        KsAdSDKImpl.get().init(RuntimeEnvironment.getApplication());
        final Integer[] code = {null};
        SceneImpl scene = new SceneImpl();
        scene.posId = 1002;
        e_2.loadInterstitialAd(scene, new KsLoadManager.InterstitialAdListener() {
            @Override
            public void onError(int c, String msg) {
                code[0] = c;
            }

            @Override
            public void onRequestResult(int adNumber) {
            }

            @Override
            public void onInterstitialAdLoad(List<KsInterstitialAd> adList) {
            }
        });
        for (int i = 0; i < 300 && code[0] == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(code[0]);
        assertEquals(13, scene.adStyle);
    }
}
