package cn.jiguang.internal;

import android.content.Context;
import android.os.Bundle;

/** The core's command handler: events by number, direct calls between the SDKs, named methods. */
public abstract class JCoreHelperAction {
    public abstract Object onEvent(Context context, String sdk, int event, String action, Bundle bundle, Object... args);

    public abstract Bundle directHandle(Context context, String source, String target, Bundle bundle);

    public abstract Object onCommonMethod(Context context, String methodName, Object param);
}
