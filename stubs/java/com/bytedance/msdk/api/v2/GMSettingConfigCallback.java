// Stand-in for the GroMore mediation SDK's GMSettingConfigCallback: told when the config has loaded.
package com.bytedance.msdk.api.v2;

public interface GMSettingConfigCallback {
    void configLoad();
}
