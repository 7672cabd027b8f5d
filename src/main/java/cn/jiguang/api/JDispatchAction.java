package cn.jiguang.api;

import android.content.Context;
import android.os.Bundle;

import java.nio.ByteBuffer;

/**
 * What an SDK built on the core (push, verification, ...) registers to take part in the core's
 * connection: the flags and priorities it logs in and registers with, the commands it handles,
 * and the messages, timeouts and events the core hands to it. An SDK overrides what it uses.
 */
public abstract class JDispatchAction {

    public abstract String getSdkVersion(String sdk);

    public Object beforLogin(Context context, String sdk, int cmd, String action) {
        return null;
    }

    public boolean checkAction(String sdk, int flag) {
        return true;
    }

    public boolean isSupportedCMD(String sdk, int cmd) {
        return false;
    }

    public void dispatchMessage(Context context, String sdk, int cmd, int version, long serial, long requestTime,
                                ByteBuffer buffer) {
    }

    public void dispatchTimeOutMessage(Context context, String sdk, long serial, int cmd) {
    }

    public Object getDataByCmd(Context context, int cmd) {
        return null;
    }

    /** Data the SDK serves by action name (the core's data queries); null where it serves none. */
    public Object getDataByAction(Context context, String sdk, String action, Bundle bundle, Object data) {
        return null;
    }

    public short getLogPriority(String sdk) {
        return 0;
    }

    public short getRegPriority(String sdk) {
        return 0;
    }

    public short getLoginFlag(String sdk) {
        return 0;
    }

    public short getRegFlag(String sdk) {
        return 0;
    }

    public Bundle getPInfo(String sdk) {
        return null;
    }

    public short getUserCtrlProperty(String sdk) {
        return 0;
    }

    public void onEvent(Context context, String sdk, int modelType, int event, String tag) {
    }

    public void onActionRun(Context context, String sdk, String action, Bundle bundle) {
    }
}
