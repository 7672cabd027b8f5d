package cn.jiguang.internal;

import android.content.Context;
import android.content.Intent;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import cn.jiguang.api.JDispatchAction;

/**
 * The SDKs registered with the core: each SDK name maps to the class name of its {@link JDispatchAction},
 * created once on first use. The dispatcher, the crash report (SDK versions) and the message router read it.
 */
public class ActionManager {
    private static volatile ActionManager instance;
    private static final HashMap<String, String> actionMap = new HashMap<>();
    private static final HashMap<String, JDispatchAction> dispatchActions = new HashMap<>();

    public static ActionManager getInstance() {
        if (instance == null) {
            synchronized (ActionManager.class) {
                if (instance == null) {
                    instance = new ActionManager();
                }
            }
        }
        return instance;
    }

    public static synchronized void addAction(String sdk, String actionClass) {
        if (sdk == null || actionClass == null) {
            return;
        }
        actionMap.put(sdk, actionClass);
        dispatchActions.remove(sdk);
    }

    public static synchronized HashMap<String, String> getActionMap() {
        return new HashMap<>(actionMap);
    }

    public static synchronized HashMap<String, JDispatchAction> getDispatchActionMap() {
        for (Map.Entry<String, String> entry : actionMap.entrySet()) {
            if (dispatchActions.containsKey(entry.getKey())) {
                continue;
            }
            try {
                Object action = Class.forName(entry.getValue()).newInstance();
                if (action instanceof JDispatchAction) {
                    dispatchActions.put(entry.getKey(), (JDispatchAction) action);
                }
            } catch (Throwable ignored) {
            }
        }
        return new HashMap<>(dispatchActions);
    }

    public static JDispatchAction getJDispatchAction(String sdk) {
        return getDispatchActionMap().get(sdk);
    }

    /** Puts each registered SDK's version under its name. */
    public void wrapSdkVersionInfo(JSONObject info) {
        for (Map.Entry<String, JDispatchAction> entry : getDispatchActionMap().entrySet()) {
            try {
                info.put(entry.getKey(), entry.getValue().getSdkVersion(entry.getKey()));
            } catch (Throwable ignored) {
            }
        }
    }

    /** Hands a received intent to every registered SDK. */
    public void handleMessage(Context context, String packageName, Intent intent) {
        if (intent == null) {
            return;
        }
        for (Map.Entry<String, JDispatchAction> entry : getDispatchActionMap().entrySet()) {
            try {
                entry.getValue().onActionRun(context, entry.getKey(), intent.getAction(), intent.getExtras());
            } catch (Throwable ignored) {
            }
        }
    }
}
