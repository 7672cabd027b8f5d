package app.identity.util;

public final class PropertyUtil {

    // Clears the system property and always returns an empty string
    public static String clearProperty(String key) {
        String data = "";
        try {
            System.clearProperty(key);
        } catch (java.lang.Throwable ex) {
        }
        return data;
    }
}
