package com.cmic.gen.sdk.ssl.params;

import com.cmic.gen.sdk.params.BaseParams;

/** Body of the follow-up request after a redirect: only the protocol version. */
public class ConfigParams extends BaseParams {
    public ConfigParams(String version) {
        setVersion(version);
    }
}
