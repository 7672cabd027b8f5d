package cn.jiguang.components;

import android.content.Context;

import cn.jiguang.action3.PrefsStore;

import org.json.JSONObject;

import app.util.codec.StringDecoder;

/** The wake switch WakeReporter checks: the cached wake config, on unless the config turns it off. */
public class ConfigLoader {
    public boolean enabled = true;

    public static ConfigLoader load(Context context) {
        ConfigLoader config = new ConfigLoader();
        JSONObject cached = PrefsStore.getJsonObject(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (cached != null) {
            config.enabled = cached.optBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), true);
        }
        return config;
    }
}
