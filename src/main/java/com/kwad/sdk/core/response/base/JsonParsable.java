package com.kwad.sdk.core.response.base;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Base of the @KsJson models: reads and writes through the parser registered for the class
 * (model class name to parser class name, so this base does not tie the models' packages together).
 */
public abstract class JsonParsable implements JsonModel {
    private static final Map<String, String> PARSER_NAMES = new HashMap<>();
    private static final Map<Class<?>, JsonParser> PARSERS = new HashMap<>();

    static {
        String p = "com.kwad.sdk.core.json.parser.";
        PARSER_NAMES.put("com.kwad.components.ad.interstitial.b.a", p + "InterstitialInfoHolder");
        PARSER_NAMES.put("com.kwad.components.ad.interstitial.b.b", p + "InterstitialStateHolder");
        PARSER_NAMES.put("com.kwad.components.ad.reward.webhandler.RefreshHandler$RefreshData", p + "RewardNameInfoJsonParser");
        PARSER_NAMES.put("com.kwad.components.ad.reward.webhandler.StatusHandler$StatusData", p + "RewardStatusParser");
        PARSER_NAMES.put("com.kwad.components.ad.reward.webhandler.VisibilityHandler$VisibilityResult", p + "RewardFlagJsonParser");
        PARSER_NAMES.put("com.kwad.components.ad.reward.webhandler.LaunchHandler$LaunchData", p + "RewardInteractionJson");
        PARSER_NAMES.put("com.kwad.components.core.webview.jsbridge.handler.StateHandler$StateModel", p + "WebViewIntConverter");
    }

    private static synchronized JsonParser parserFor(Class<?> type) {
        JsonParser parser = PARSERS.get(type);
        String name = PARSER_NAMES.get(type.getName());
        if (parser == null && name != null) {
            try {
                parser = (JsonParser) Class.forName(name).getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            PARSERS.put(type, parser);
        }
        return parser;
    }

    @Override
    public void parseJson(JSONObject json) {
        JsonParser parser = parserFor(getClass());
        if (parser != null && json != null) {
            parser.parseJson(this, json);
        }
    }

    @Override
    public JSONObject toJson() {
        JsonParser parser = parserFor(getClass());
        return parser != null ? parser.toJson(this, new JSONObject()) : new JSONObject();
    }
}
