/*
 * Holds two optional UI configs, hands out one according to a preferred choice and falls back to
 * the other or to a new default. setConfigs stamps both with the same elapsedRealtime time.
 * clearExpired uses that stamp to drop both configs together once a cutoff time has reached them.
 */
package cn.jiguang.verifysdk.core;

import android.os.SystemClock;

import cn.jiguang.verifysdk.api.JVerifyUIConfig;
import cn.jiguang.verifysdk.util.LogUtil;

import app.util.codec.StringDecoder;

/**
 * Holds two UI configurations and hands out one of them by preference.
 */
public class UiConfigHolder {

    public JVerifyUIConfig primaryConfig;
    public JVerifyUIConfig secondaryConfig;

    // 1 prefers the primary config, 2 the secondary; otherwise a default config is built
    public JVerifyUIConfig getConfig(int preferredDirection) {
        if (preferredDirection == 1) {
            if (primaryConfig != null) {
                return primaryConfig;
            }
            if (secondaryConfig != null) {
                return secondaryConfig;
            }
        }
        else if (preferredDirection == 2) {
            if (secondaryConfig != null) {
                return secondaryConfig;
            }
            if (primaryConfig != null) {
                return primaryConfig;
            }
        }
        return new JVerifyUIConfig.Builder().build();
    }

    public void clearExpired(long cutoff) {
        // A missing config counts as created at time 0, so it never blocks clearing.
        long primaryTime = primaryConfig == null ? 0 : primaryConfig.getCreateTime();
        long secondaryTime = secondaryConfig == null ? 0 : secondaryConfig.getCreateTime();
        // Example: with a cutoff of 5000 and configs stamped at 6000, both are kept; with a cutoff
        // of 7000, both are dropped together.
        if (cutoff < primaryTime || cutoff < secondaryTime) {
            LogUtil.debugChecked(StringDecoder.decode(new byte[] {}, new byte[] {}), StringDecoder.decode(new byte[] {}, new byte[] {}));
            return;
        }
        primaryConfig = null;
        secondaryConfig = null;
    }

    public void setConfigs(JVerifyUIConfig primary, JVerifyUIConfig secondary) {
        primaryConfig = primary;
        secondaryConfig = secondary;
        // Both configs share the same stamp, so clearExpired treats them as one pair.
        long now = SystemClock.elapsedRealtime();
        if (primaryConfig != null) {
            primaryConfig.setCreateTime(now);
        }
        if (secondaryConfig != null) {
            secondaryConfig.setCreateTime(now);
        }
    }
}
