/*
 * Deserializes JSON text into a given class through one shared default Gson instance.
 */
package app.bridge.net;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class GsonHelper {
    public static Gson gson = new GsonBuilder().create();

    public static <T> T parse(String json, Class<T> cls) {
        return gson.fromJson(json, cls);
    }
}
