/*
 * Builds one fixed string at class load that describes the running Android build. It interleaves
 * decoded string pieces with the release version, the model and the build id, and adds each of
 * those only when its Build field qualifies.
 */
package com.ss.android.socialbase.appdownloader.device;

import android.os.Build;
import android.text.TextUtils;

import app.util.codec.ByteStringDecoder;

public class DeviceInfo {
    public static final String systemInfo;

    static {
        StringBuilder systemInfoBuilder = new StringBuilder();

        final boolean hasAnyAndroidVersion = !TextUtils.isEmpty(Build.VERSION.RELEASE);
        final boolean hasAndroidBuildId = !TextUtils.isEmpty(Build.ID);
        // True only when the build codename equals a decoded constant and the model is non-empty;
        // this flag alone decides whether the model is appended.
        final boolean hasAnyAndroidDevelopmentVersion = ByteStringDecoder.decode(new byte[]{}, new byte[]{}).equals(Build.VERSION.CODENAME) && !TextUtils.isEmpty(Build.MODEL);

        systemInfoBuilder.append(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        // 版本
        if (hasAnyAndroidVersion) {
            systemInfoBuilder.append(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            systemInfoBuilder.append(Build.VERSION.RELEASE);
        }

        systemInfoBuilder.append(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        // The release is appended a second time here, after the next decoded piece, so a non-empty
        // release appears twice in the result.
        if (hasAnyAndroidVersion) systemInfoBuilder.append(" ").append(Build.VERSION.RELEASE);
        // 型号
        if (hasAnyAndroidDevelopmentVersion || hasAndroidBuildId) {
            // Written only when a model or a build id follows; if both are absent, this whole
            // block adds nothing.
            systemInfoBuilder.append(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            if (hasAnyAndroidDevelopmentVersion) systemInfoBuilder.append(" ").append(Build.MODEL);
            if (hasAndroidBuildId) systemInfoBuilder.append(ByteStringDecoder.decode(new byte[]{}, new byte[]{})).append(Build.ID);
        }

        systemInfoBuilder.append(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));

        // Assigned once during static initialization, so every reader sees the same value for the
        // life of the process.
        systemInfo = systemInfoBuilder.toString();
    }
}
