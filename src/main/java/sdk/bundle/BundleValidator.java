package sdk.bundle;

import android.os.Bundle;

import app.core.info.init.BundleUtils;

/** An event may be sent when its id is set and its values are of the kinds the SDK stores. */
public final class BundleValidator {
    public static boolean isValid(int type, Bundle bundle) {
        if (type <= 0) {
            return false;
        }
        if (bundle == null) {
            return true;
        }
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            if (value != null && !BundleUtils.isBoolean(value) && !BundleUtils.isDecimal(value)
                    && !BundleUtils.isIntegral(value) && !BundleUtils.isString(value)
                    && !BundleUtils.isArrayList(value)) {
                return false;
            }
        }
        return true;
    }
}
