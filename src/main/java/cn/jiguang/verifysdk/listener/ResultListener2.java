package cn.jiguang.verifysdk.listener;

import cn.jiguang.verifysdk.api.VerifyListener;
import cn.jiguang.verifysdk.callback.internal.ResultCallback;

/** Wraps the caller's listener of a pre-login or a login so results and errors reach it once. */
public class ResultListener2 {
    public enum Kind {
        PRE_LOGIN, VERIFY
    }

    public final Kind kind;
    private final VerifyListener verifyListener;
    private final ResultCallback callback;
    private boolean delivered;

    public ResultListener2(VerifyListener listener, Kind kind) {
        this.verifyListener = listener;
        this.callback = null;
        this.kind = kind;
    }

    public ResultListener2(ResultCallback callback, Kind kind) {
        this.verifyListener = null;
        this.callback = callback;
        this.kind = kind;
    }

    public synchronized void onResult(int code, String content, String operator) {
        if (delivered) {
            return;
        }
        delivered = true;
        if (verifyListener != null) {
            verifyListener.onResult(code, content, operator);
        } else if (callback != null) {
            callback.onResult(code, content, operator);
        }
    }

    public void onError(int code, String content) {
        onResult(code, content, "");
    }
}
