// Stand-in for the China Unicom account SDK's result listener (not served by any registry).
package com.unicom.xiaowo.account.shield;

public interface ResultListener {
    void onResult(String result);
}
