package com.kwad.sdk.core.response.base;

import com.kwad.components.ad.interstitial.b.a;
import com.kwad.components.ad.interstitial.b.b;
import com.kwad.components.ad.reward.webhandler.LaunchHandler;
import com.kwad.components.ad.reward.webhandler.RefreshHandler;
import com.kwad.components.ad.reward.webhandler.StatusHandler;
import com.kwad.components.ad.reward.webhandler.VisibilityHandler;
import com.kwad.components.core.webview.jsbridge.handler.StateHandler;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.core.json.parser.InterstitialInfoHolder;
import com.kwad.sdk.core.json.parser.InterstitialStateHolder;
import com.kwad.sdk.core.json.parser.RewardFlagJsonParser;
import com.kwad.sdk.core.json.parser.RewardInteractionJson;
import com.kwad.sdk.core.json.parser.RewardNameInfoJsonParser;
import com.kwad.sdk.core.json.parser.RewardStatusParser;
import com.kwad.sdk.core.json.parser.WebViewIntConverter;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/** Base of the @KsJson models: reads and writes through the parser registered for the class. */
public abstract class JsonParsable implements JsonModel {
    private static final Map<Class<?>, JsonParser> PARSERS = new HashMap<>();

    static {
        PARSERS.put(a.class, new InterstitialInfoHolder());
        PARSERS.put(b.class, new InterstitialStateHolder());
        PARSERS.put(RefreshHandler.RefreshData.class, new RewardNameInfoJsonParser());
        PARSERS.put(StatusHandler.StatusData.class, new RewardStatusParser());
        PARSERS.put(VisibilityHandler.VisibilityResult.class, new RewardFlagJsonParser());
        PARSERS.put(LaunchHandler.LaunchData.class, new RewardInteractionJson());
        PARSERS.put(StateHandler.StateModel.class, new WebViewIntConverter());
    }

    @Override
    public void parseJson(JSONObject json) {
        JsonParser parser = PARSERS.get(getClass());
        if (parser != null && json != null) {
            parser.parseJson(this, json);
        }
    }

    @Override
    public JSONObject toJson() {
        JsonParser parser = PARSERS.get(getClass());
        return parser != null ? parser.toJson(this, new JSONObject()) : new JSONObject();
    }
}
