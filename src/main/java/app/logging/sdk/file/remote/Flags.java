package app.logging.sdk.file.remote;

public class Flags {
    public static boolean enabled = false;
    public static boolean debug = false;
}
