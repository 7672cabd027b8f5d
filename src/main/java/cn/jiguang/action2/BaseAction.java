/*
 * Gates named actions on readiness, permission, storage space and per-action checks kept in
 * PrefsUtils, then runs their work on a background or delayed core thread through inner task
 * objects. The public entry points get the name from getActionName, check conditions, and queue a
 * SimpleTask, BundleTask or JsonTask. Each task's doWork calls a static dispatch method, which
 * calls a private run method on the enclosing instance. Those run methods call clearState and
 * removeCache, which write per-action state through PrefsUtils, and isEnabled and checkCache read
 * that state on later calls. Subclasses give the name and may override the hook methods to change
 * the gating.
 */
package cn.jiguang.action2;

import android.content.Context;
import android.os.Bundle;

import org.json.JSONObject;

import app.util.codec.strings.StringDecoder;
import cn.jiguang.logger.Logger2;
import cn.jiguang.policy.ReportPolicy;

/**
 * 顶层 Action 基类
 */
public abstract class BaseAction {

    /**
     * 封装执行环境，通过 BundleTask 调用
     */
    private void runBundle(Context context, String actionName, Bundle bundle) {
        // Logging comes first and skips a null bundle, so a null bundle still reaches the state
        // updates below.
        logBundle(actionName, bundle);
        boolean retryable = isRetryable();
        Logger2.debug(StringDecoder.decode(new byte[]{}, new byte[]{}),
                actionName + StringDecoder.decode(new byte[]{}, new byte[]{}) + retryable);
        // With the default isRetryable of true, both state writers run. A subclass that returns
        // false leaves the stored state as it was, so later isEnabled and checkCache results do
        // not change.
        if (retryable) {
            clearState(context, actionName);
            removeCache(context, actionName);
        }
    }

    /**
     * 封装执行环境，通过 JsonTask 调用
     */
    private void runJson(Context context, String actionName, JSONObject json) {
        logJson(actionName, json);
        // Returns before isAllowed and before any state write when the int under this key equals
        // 45. optInt gives 0 for a missing key, so such input goes on. A null json throws here,
        // and JsonTask.doWork catches and logs it.
        if (json.optInt(StringDecoder.decode(new byte[]{}, new byte[]{})) == 45) return;
        boolean allowed = isAllowed();
        Logger2.debug(StringDecoder.decode(new byte[]{}, new byte[]{}),
                actionName + StringDecoder.decode(new byte[]{}, new byte[]{}) + allowed);
        if (allowed) {
            clearState(context, actionName);
            removeCache(context, actionName);
        }
    }

    /**
     * Runs processAction on the given instance on the calling thread; SimpleTask.doWork reaches it
     * through this method.
     */
    public static void dispatchProcess(BaseAction action, Context context, String actionName) {
        action.processAction(context, actionName);
    }

    public static void dispatchBundle(BaseAction action, Context context, String actionName, Bundle bundle) {
        action.runBundle(context, actionName, bundle);
    }

    public static void dispatchJson(BaseAction action, Context context, String actionName, JSONObject json) {
        action.runJson(context, actionName, json);
    }

    /**
     * 根据 isEnabled 判断是否执行 clearState，再根据 checkCache 判断是否执行 removeCache
     */
    private void processAction(Context context, String actionName) {
        // The enabled check and the cache check are independent, so one call may run clearState,
        // removeCache, both or neither.
        boolean enable = isEnabled(context, actionName);
        Logger2.debug(StringDecoder.decode(new byte[]{}, new byte[]{}),
                actionName + StringDecoder.decode(new byte[]{}, new byte[]{}) + enable);
        if (enable) {
            // markRecorded runs before clearState, and only on the enabled branch.
            ReportPolicy.getInstance().markRecorded(actionName);
            clearState(context, actionName);
        }
        // This is evaluated after clearState has written its state, so an override that reads the
        // same entry sees the new value.
        boolean hasCache = checkCache(context, actionName);
        Logger2.debug(StringDecoder.decode(new byte[]{}, new byte[]{}),
                actionName + StringDecoder.decode(new byte[]{}, new byte[]{}) + hasCache);
        if (hasCache) {
            removeCache(context, actionName);
        }
    }

    /**
     * 检查 action 条件是否满足
     */
    private boolean checkConditions(Context context, String actionName) {
        // All three values are computed before they are combined, so hasStorageSpace calls
        // CoreHelper even when isReady is false, and the log shows each value.
        boolean isReady = isReady();
        boolean isAllow = isAllowed();
        boolean hasSpace = hasStorageSpace(context);
        boolean rst = isReady && isAllow && hasSpace;
        Logger2.debug(StringDecoder.decode(new byte[]{}, new byte[]{}),
                actionName + StringDecoder.decode(new byte[]{}, new byte[]{}) + rst
                + StringDecoder.decode(new byte[]{}, new byte[]{}) + isReady
                + StringDecoder.decode(new byte[]{}, new byte[]{}) + isAllow
                + StringDecoder.decode(new byte[]{}, new byte[]{}) + hasSpace);
        return rst;
    }

    /**
     * @return 该 action 的名称
     */
    public abstract String getActionName(Context context);

    /**
     * Action 处理任务通过 Bundle 触发
     */
    public void handleBundle(Context context, Bundle bundle) {
        String actionName = getActionName(context);
        Logger2.debug(StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}) + actionName
                + StringDecoder.decode(new byte[]{}, new byte[]{}));
        boolean isReady = isReady();
        Logger2.debug(StringDecoder.decode(new byte[]{}, new byte[]{}),
                actionName + StringDecoder.decode(new byte[]{}, new byte[]{}) + isReady);
        // When isReady is false, nothing is queued and nothing runs on the calling thread.
        if (isReady) {
            // runBundle happens later on a background thread; the task holds the same Bundle
            // reference, so changes made to it before then are seen.
            CoreHelper.runOnBackground(new BundleTask(context, actionName, bundle));
        }
    }

    /**
     * Action 处理任务通过 JSONObject 触发
     */
    public void handleJson(Context context, JSONObject json) {
        String actionName = getActionName(context);
        Logger2.debug(StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}) + actionName
                + StringDecoder.decode(new byte[]{}, new byte[]{}));
        boolean isReady = isReady();
        Logger2.debug(StringDecoder.decode(new byte[]{}, new byte[]{}),
                actionName + StringDecoder.decode(new byte[]{}, new byte[]{}) + isReady);
        if (isReady) {
            // Same path as scheduleJson; both queue a JsonTask after the isReady check.
            CoreHelper.runOnBackground(new JsonTask(context, actionName, json));
        }
    }

    /**
     * 输出当前 Action 的 Bundle 数据
     *
     * @param actionName 当前 Action 名称
     * @param bundle     被触发的数据源
     */
    public void logBundle(String actionName, Bundle bundle) {
        if (bundle != null) {
            Logger2.debug(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    actionName + StringDecoder.decode(new byte[]{}, new byte[]{}) + bundle.toString());
        }
    }

    /**
     * The default does nothing. runJson calls it before the 45 check, so an override logs even
     * input that later returns early.
     */
    public void logJson(String actionName, JSONObject json) {
    }

    /**
     * 判定当前是否处于可触发条件
     */
    public boolean isEnabled(Context context, String actionName) {
        // By default an action counts as enabled when PrefsUtils.isExpired reports true for its
        // name.
        return PrefsUtils.isExpired(context, actionName);
    }

    /**
     * 在被最终处理时候，是否需要重置数据状态
     */
    public boolean isRetryable() {
        // Used only by runBundle; when false, processing a Bundle writes no state.
        return true;
    }

    /**
     * 是否启动 Action 的处理流程
     */
    public boolean isReady() {
        // Gates handleBundle, handleJson and scheduleJson, and is also one of the three
        // checkConditions inputs.
        return true;
    }

    /**
     * 是否允许响应 Action
     */
    public boolean isAllowed() {
        // Used both in checkConditions and again in runJson, so an override affects scheduling and
        // JSON handling.
        return true;
    }

    public boolean hasStorageSpace(Context context) {
        // Needs a strictly positive value. Zero or a negative value makes checkConditions false,
        // which blocks runAction, triggerAction and scheduleWithDelay.
        return CoreHelper.getLongInfo(context) > 0;
    }

    /**
     * 扩展数据，默认返回 null
     */
    public Object getExtra(Context context) {
        // Nothing in this class reads it; subclasses may override it.
        return null;
    }

    public boolean checkCache(Context context, String actionName) {
        return PrefsUtils.isMaxAgeExceeded(context, actionName);
    }

    /**
     * 检查条件后在后台执行 Action，异常只记录日志
     */
    public void runAction(Context context) {
        // The try covers getActionName and every hook, so a throwing subclass method is only
        // logged here; the other entry points have no such catch.
        try {
            String actionName = getActionName(context);
            Logger2.debug(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}) + actionName
                    + StringDecoder.decode(new byte[]{}, new byte[]{}));
            boolean hasPermission = checkConditions(context, actionName);
            boolean isAllow = isEnabled(context, actionName);
            boolean hasCache = checkCache(context, actionName);
            Logger2.debug(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    actionName + StringDecoder.decode(new byte[]{}, new byte[]{}) + hasPermission
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + isAllow
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + hasCache);
            // Example: hasPermission true, isAllow false, hasCache true, so the task is queued.
            // processAction checks isEnabled and checkCache again when it runs, so the result can
            // differ from these values.
            if (hasPermission && (isAllow || hasCache)) {
                CoreHelper.runOnBackground(new SimpleTask(context, actionName));
            }
        } catch (Throwable t) {
            Logger2.debug(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}) + t);
        }
    }

    /**
     * 仅需要处理 ACTION条件，进行触发
     */
    public void triggerAction(Context context) {
        String actionName = getActionName(context);
        Logger2.debug(StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}) + actionName
                + StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Skips the isEnabled and checkCache gate here. processAction still checks both later, so
        // a queued task may write no state.
        boolean hasPermission = checkConditions(context, actionName);
        Logger2.debug(StringDecoder.decode(new byte[]{}, new byte[]{}),
                actionName + StringDecoder.decode(new byte[]{}, new byte[]{}) + hasPermission);
        if (hasPermission) {
            CoreHelper.runOnBackground(new SimpleTask(context, actionName));
        }
    }

    /**
     * 带延时触发
     */
    public void scheduleWithDelay(Context context, int delay) {
        String actionName = getActionName(context);
        Logger2.debug(StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}) + actionName
                + StringDecoder.decode(new byte[]{}, new byte[]{}) + delay
                + StringDecoder.decode(new byte[]{}, new byte[]{}));
        boolean hasPermission = checkConditions(context, actionName);
        boolean isAllow = isEnabled(context, actionName);
        boolean hasCache = checkCache(context, actionName);
        Logger2.debug(StringDecoder.decode(new byte[]{}, new byte[]{}),
                actionName + StringDecoder.decode(new byte[]{}, new byte[]{}) + hasPermission
                + StringDecoder.decode(new byte[]{}, new byte[]{}) + isAllow
                + StringDecoder.decode(new byte[]{}, new byte[]{}) + hasCache);
        if (hasPermission && (isAllow || hasCache)) {
            // delay is passed on unchanged; its unit is the one runOnCoreThreadDelayed expects.
            CoreHelper.runOnCoreThreadDelayed(new SimpleTask(context, actionName), delay);
        }
    }

    /**
     * 清理该 Action 的数据状态
     */
    public void clearState(Context context, String actionName) {
        // Writes through a different PrefsUtils method than removeCache, so the two steps update
        // separate per-action state.
        PrefsUtils.saveNowTimestamp(context, actionName);
    }

    public void removeCache(Context context, String actionName) {
        PrefsUtils.saveTimestampNow(context, actionName);
    }

    /**
     * Inner class bound to the enclosing BaseAction. Context and name are public fields, set once
     * in the constructor.
     */
    public class SimpleTask extends SafeTask {
        public Context context;
        public String actionName;

        public SimpleTask(Context context, String action) {
            this.context = context;
            this.actionName = action;
            // tag is inherited from SafeTask and is built from the action name plus a fixed
            // suffix.
            this.tag = action + StringDecoder.decode(new byte[]{}, new byte[]{});
        }

        @Override
        public void doWork() {
            try {
                dispatchProcess(BaseAction.this, context, actionName);
            } catch (Throwable t) {
                Logger2.error(StringDecoder.decode(new byte[]{}, new byte[]{}),
                        StringDecoder.decode(new byte[]{}, new byte[]{}) + t.getMessage());
            }
        }
    }

    /**
     * Carries the Bundle to runBundle on the background thread; it is built only by handleBundle.
     */
    public class BundleTask extends SafeTask {
        public Context context;
        public String actionName;
        public Bundle bundle;

        public BundleTask(Context context, String action, Bundle bundle) {
            this.context = context;
            this.actionName = action;
            this.bundle = bundle;
            this.tag = action + StringDecoder.decode(new byte[]{}, new byte[]{});
        }

        @Override
        public void doWork() {
            try {
                dispatchBundle(BaseAction.this, context, actionName, bundle);
            } catch (Throwable t) {
                Logger2.error(StringDecoder.decode(new byte[]{}, new byte[]{}),
                        StringDecoder.decode(new byte[]{}, new byte[]{}) + t.getMessage());
            }
        }
    }

    /**
     * Carries the JSONObject to runJson; handleJson and scheduleJson build it.
     */
    public class JsonTask extends SafeTask {
        public Context context;
        public String actionName;
        public JSONObject json;

        public JsonTask(Context context, String action, JSONObject json) {
            this.context = context;
            this.actionName = action;
            this.json = json;
            this.tag = action + StringDecoder.decode(new byte[]{}, new byte[]{});
        }

        @Override
        public void doWork() {
            try {
                dispatchJson(BaseAction.this, context, actionName, json);
            } catch (Throwable t) {
                Logger2.error(StringDecoder.decode(new byte[]{}, new byte[]{}),
                        StringDecoder.decode(new byte[]{}, new byte[]{}) + t.getMessage());
            }
        }
    }

    /**
     * Same behaviour as handleJson: it checks isReady and queues a JsonTask on a background
     * thread.
     */
    public void scheduleJson(Context context, JSONObject json) {
        String actionName = getActionName(context);
        Logger2.debug(StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}) + actionName
                + StringDecoder.decode(new byte[]{}, new byte[]{}));
        boolean isReady = isReady();
        Logger2.debug(StringDecoder.decode(new byte[]{}, new byte[]{}),
                actionName + StringDecoder.decode(new byte[]{}, new byte[]{}) + isReady);
        if (isReady) {
            CoreHelper.runOnBackground(new JsonTask(context, actionName, json));
        }
    }

}
