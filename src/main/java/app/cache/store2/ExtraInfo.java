package app.cache.store2;

public interface ExtraInfo {

    public boolean isRunning();
    public String getSystemInfo();
}
