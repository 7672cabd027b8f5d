// Stand-in for the China Mobile login SDK's token listener (not served by any registry).
package com.cmic.gen.sdk.auth;

import org.json.JSONObject;

public interface ResponseListener {
    void onResponse(boolean success, int code, JSONObject json);
}
