package app.cache.store2;

public interface ExtraInfo {
    /** The extra values the app reports with its settings: none are set. */
    static java.util.Map<String, String> getMap() {
        return new java.util.HashMap<>();
    }


    public boolean isRunning();
    public String getSystemInfo();
}
