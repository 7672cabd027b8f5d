package com.kwad.sdk.core;

import static org.junit.Assert.assertEquals;

import com.kwad.components.ad.reward.webhandler.RefreshHandler;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JsonModelTest {
    /** A @KsJson model is written and read back through the parser registered for it. */
    @Test
    public void modelIsWrittenAndReadBackThroughItsParser() {
        RefreshHandler.RefreshData data = new RefreshHandler.RefreshData();
        data.name = "reward-page";
        JSONObject json = data.toJson();

        RefreshHandler.RefreshData back = new RefreshHandler.RefreshData();
        back.parseJson(json);
        assertEquals("reward-page", back.name);
    }

    /** A parser that names its pair a/b (the last names of the chain) is still reached. */
    @Test
    public void parserWithOtherMethodNamesIsReached() {
        com.kwad.components.core.webview.jshandler.au.a value = new com.kwad.components.core.webview.jshandler.au.a();
        value.VA = 7;
        JSONObject json = value.toJson();

        com.kwad.components.core.webview.jshandler.au.a back = new com.kwad.components.core.webview.jshandler.au.a();
        back.parseJson(json);
        assertEquals(7, back.VA);
    }

    /** Bad JSON (null) leaves the model as it was instead of failing. */
    @Test
    public void nullJsonLeavesModelUntouched() {
        RefreshHandler.RefreshData data = new RefreshHandler.RefreshData();
        data.name = "kept";
        data.parseJson(null);
        assertEquals("kept", data.name);
    }
}
