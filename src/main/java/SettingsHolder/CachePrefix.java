package SettingsHolder;

/** A prefix the app's network layer puts before cached request keys. */
public interface CachePrefix {
}
