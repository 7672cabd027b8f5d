package com.kwad.components.core.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.webkit.WebView;

import org.robolectric.RuntimeEnvironment;

import com.kwad.components.core.webview.jsbridge.handler.MuteHandler;
import com.kwad.components.core.webview.jsbridge.model.MuteState;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.webview.JsBridgeContext;
import com.kwad.sdk.core.webview.bridge.JsCallback;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JsBridgeTest {
    private final List<Object> answers = new ArrayList<>();
    private final JsCallback callback = new JsCallback() {
        @Override
        public void onSuccess(JsonModel result) {
            answers.add(result);
        }

        @Override
        public void onError(int code, String msg) {
            answers.add(code);
        }
    };

    /** A page's call by name reaches its handler, and the callback gets the answer. */
    @Test
    public void callByNameReachesHandlerAndAnswers() {
        JsBridgeContext bridge = new JsBridgeContext(new WebView(RuntimeEnvironment.getApplication()));
        MuteHandler handler = new MuteHandler();
        handler.setMutedProvider(() -> true);
        bridge.registerHandler(handler);

        assertTrue(bridge.callHandler(handler.getKey(), "{}", callback));
        assertEquals(1, answers.size());
        assertTrue(((MuteState) answers.get(0)).muted);

        // later pushes go to the callback the page gave
        MuteState state = new MuteState();
        handler.sendMuteState(state);
        assertEquals(2, answers.size());
    }

    /** A call for a name nobody handles gets an error, and a destroyed bridge handles nothing. */
    @Test
    public void unknownNameAndDestroyedBridgeAnswerError() {
        JsBridgeContext bridge = new JsBridgeContext(new WebView(RuntimeEnvironment.getApplication()));
        assertFalse(bridge.callHandler("nothing", "{}", callback));
        assertEquals(-1, answers.get(0));

        MuteHandler handler = new MuteHandler();
        bridge.registerHandler(handler);
        bridge.destroy();
        assertFalse(bridge.callHandler(handler.getKey(), "{}", callback));
    }
}
