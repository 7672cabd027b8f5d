package cn.jiguang.verifysdk.auth.base;

import android.os.Bundle;

/**
 * Answer of a carrier SDK: its type, raw answer, code, operator type, carrier code, message,
 * token, number and extra values.
 */
public interface ResultCallback {
    void onResult(String sdkType, String raw, int code, String type, int resultCode, String message,
                  String token, String number, String extra, Bundle bundle);
}
