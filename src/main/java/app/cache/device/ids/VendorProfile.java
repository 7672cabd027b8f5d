package app.cache.device.ids;

import android.text.TextUtils;

/** Whether the vendor's id provider may be used, cached for the provider app's version. */
public class VendorProfile {
    public String cachedVersion;
    public Boolean cachedResult;

    public boolean isCacheValid() {
        return cachedResult != null;
    }

    public boolean getCachedResult() {
        return cachedResult != null && cachedResult;
    }

    public boolean matchesVersion(String version) {
        return TextUtils.equals(cachedVersion, version);
    }

    public void setCachedVersion(String version) {
        cachedVersion = version;
    }

    public void cacheResult(boolean result) {
        cachedResult = result;
    }
}
