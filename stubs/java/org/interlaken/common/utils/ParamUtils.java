// Stand-in for the publisher's "interlaken" common utils (not served by any registry): keeps
// the parameters (the ad user id) the app hands its SDKs.
package org.interlaken.common.utils;

public final class ParamUtils {
    private static String[] params = new String[0];

    public static void setParams(String[] values) {
        params = values == null ? new String[0] : values.clone();
    }

    public static String[] getParams() {
        return params.clone();
    }
}
