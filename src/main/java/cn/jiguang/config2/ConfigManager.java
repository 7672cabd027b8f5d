/*
 * Keeps one process-wide JSON configuration, read lazily from PrefsStore and parsed on first use,
 * then changed by bundle-driven calls. The methods that read or edit it (updateFromBundle,
 * getConfig, removeConfigKey) first call loadConfig, so the cached object exists before it is
 * touched. Each successful change writes the whole object back as a string. fetchRemoteConfig
 * stands apart: it obtains a JSONObject through a reflective static call and neither reads nor
 * changes the cached config.
 */
package cn.jiguang.config2;

import android.content.Context;
import android.os.Bundle;

import cn.jiguang.bp.i;
import cn.jiguang.report6.Logger2;
import cn.jiguang.report6.PrefsStore;

import java.lang.reflect.Method;
import java.util.Iterator;

import org.json.JSONObject;

import app.util.codec.ByteStringDecoder;

public class ConfigManager {
    /**
     * Shared cache of the stored configuration; null until loadConfig runs, and replaced rather
     * than edited by updateFromBundle and resetConfig.
     */
    public JSONObject config;

    public static ConfigManager instance = null;

    /**
     * Lazily creates the single instance; the second null check inside the lock stops two threads
     * that both saw null from each creating one.
     */
    public static ConfigManager getInstance() {
        if (instance == null) {
            synchronized (ConfigManager.class) {
                if (null == instance) {
                    instance = new ConfigManager();
                }
            }
        }
        return instance;
    }

    /**
     * load config from store
     *
     * @param context context
     */
    public void loadConfig(Context context) {
        if (config == null) {
            synchronized (ConfigManager.class) {
                String configStr = PrefsStore.getDefaultId(context);

                try {
                    // A stored string that is not valid JSON, or any other parse failure, falls
                    // through to an empty object rather than leaving the cache null.
                    config = new JSONObject(configStr);
                } catch (Throwable tr) {
                    config = new JSONObject();
                }
            }
        }
    }

    /**
     * update config from bundle
     *
     * @param context current context
     * @param bundle  bundle
     */
    public void updateFromBundle(Context context, Bundle bundle) {
        loadConfig(context);

        // Any exception, including a payload that is not valid JSON, is swallowed, so callers get
        // no signal that the update was dropped.
        try {
            String jsonStr = bundle.getString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            // No payload means nothing to apply, and the config stays as loaded.
            if (jsonStr == null) {

                return;
            }

            JSONObject jb = new JSONObject(jsonStr);

            Iterator<String> itr = jb.keys();
            while (itr.hasNext()) {
                // One key whose trimmed name starts with the decoded prefix rejects the whole
                // payload: it is logged locally and nothing is merged or saved.
                if (itr.next().trim().startsWith(ByteStringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    Logger2.errorOnlyLocal(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                            ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                    return;
                }
            }

            // merge
            config = i.a(jb, config);

            // save
            PrefsStore.putDefaultId(context, config.toString());

        } catch (Throwable tr) {

        }
    }

    /**
     * get config
     *
     * @param context1 current context
     */
    public JSONObject getConfig(Context context1) {
        loadConfig(context1);

        // Returns the cached object itself, so callers hold the same instance that later removals
        // edit in place.
        return config;
    }

    /**
     * reset config
     *
     * @param context context
     * @param bundle  bundle
     */
    public void resetConfig(Context context, Bundle bundle) {
        // The old value is discarded, so no loadConfig is needed first, and the empty object is
        // persisted at once.
        config = new JSONObject();

        PrefsStore.putDefaultId(context, config.toString());
    }

    /**
     * fetch config via reflection
     *
     * @param context context
     * @return jsonobject
     */
    public JSONObject fetchRemoteConfig(Context context) {

        try {
            // Class and method names are decoded at runtime; the target must be a static method
            // taking a Context and returning a JSONObject, since it is invoked with a null
            // receiver and its result is cast.
            Class<?> cls = Class.forName(
                    ByteStringDecoder.decode(new byte[]{},
                            new byte[]{}));
            Method method = cls.getDeclaredMethod(
                    ByteStringDecoder.decode(new byte[]{}, new byte[]{}), Context.class);
            JSONObject obj = (JSONObject) method.invoke(null, context);
            return obj;
        } catch (Throwable tr) {

        }

        // Reached when lookup, invocation or the cast throws, so those failures yield an empty
        // object instead of an exception.
        return new JSONObject();
    }

    /**
     * remove config key
     *
     * @param context this context
     * @param bundle  bundle
     */
    public void removeConfigKey(Context context, Bundle bundle) {
        loadConfig(context);

        try {
            String key = bundle.getString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            if (key == null) {

                return;
            }
            // Removing an absent key leaves the object unchanged, but the store is still
            // rewritten.
            config.remove(key);

            PrefsStore.putDefaultId(context, config.toString());
        } catch (Throwable tr) {

        }
    }

}
