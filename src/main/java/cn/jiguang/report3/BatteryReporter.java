/*
 * Collects battery readings into a cached JSON object and later uploads and drops it, in two calls
 * on one shared singleton. clearState reads integer extras from the Intent returned by
 * ReceiverCompat.registerReceiver, remaps the status code and stores five values in batteryInfo.
 * removeCache then merges one more field through CoreHelper, reports the object and sets
 * batteryInfo back to null. Both steps return at once when ReportPolicy says id 1200 is blocked.
 */
package cn.jiguang.report3;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import org.json.JSONException;
import org.json.JSONObject;

import cn.jiguang.action2.BaseAction;
import cn.jiguang.action2.CoreHelper;
import cn.jiguang.logger.Logger2;
import cn.jiguang.policy.ReportPolicy;
import cn.jiguang.compat.ReceiverCompat;
import app.util.codec.ByteStringDecoder;

/**
 * 电池信息上报处理类
 */
public class BatteryReporter extends BaseAction {
    /**
     * Volatile so the double-checked locking in getInstance never hands out a reference to a
     * half-built instance.
     */
    @SuppressLint("StaticFieldLeak")
    public static volatile BatteryReporter instance;
    /**
     * Null until clearState fills it and again after removeCache reports it, so a second
     * removeCache without a new clearState only logs and returns.
     */
    public JSONObject batteryInfo;
    /** 应用上下文 */
    public Context context;

    public static BatteryReporter getInstance() {
        // The outer check skips locking once the instance exists; the inner check stops two racing
        // threads from each creating one.
        if (instance == null) {
            synchronized (BatteryReporter.class) {
                if (instance == null) {
                    instance = new BatteryReporter();
                }
            }
        }
        return instance;
    }


    @Override
    public String getActionName(Context ctx) {
        // Storing the context is a side effect of asking for the action name.
        this.context=ctx;
        return ByteStringDecoder.decode(new byte[]{}, new byte[]{});
    }

    /**
     * 采集电池信息并缓存待上报
     */
    @Override
    public void clearState(Context ctx, String actionName) {
        if (ReportPolicy.getInstance().isBlocked(1200)) return;
        try {
            String currentProcessName = ctx.getPackageName() + ByteStringDecoder.decode(new byte[]{}, new byte[]{});
            IntentFilter filter = new IntentFilter(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            // A null Intent ends the method without touching the cache or calling
            // super.clearState.
            Intent batteryStatus = ReceiverCompat.registerReceiver(ctx, null, filter, currentProcessName, null);
            if (batteryStatus == null) return;

            // Any missing extra reads as -1.
            int level = batteryStatus.getIntExtra(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), -1);
            int scale = batteryStatus.getIntExtra(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), -1);
            int status = batteryStatus.getIntExtra(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), -1);
            // Status remap: 1 becomes 0, 2 stays 2, 3 and 4 both become 1, 5 becomes 3; any other
            // value, including the -1 default, passes through unchanged, so 4 is stored as 1.
            switch (status) {
                case 1:
                    status = 0;
                    break;
                case 2:
                    status = 2;
                    break;
                case 3:
                case 4:
                    status = 1;
                    break;
                case 5:
                    status = 3;
                    break;
            }
            int plugged = batteryStatus.getIntExtra(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), -1);
            int temperature = batteryStatus.getIntExtra(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), -1);

            // An existing object is reused, so repeated calls overwrite the same keys before a
            // report.
            if (batteryInfo == null) batteryInfo = new JSONObject();
            batteryInfo.put((ByteStringDecoder.decode(new byte[]{}, new byte[]{})), level);
            batteryInfo.put((ByteStringDecoder.decode(new byte[]{}, new byte[]{})), scale);
            batteryInfo.put((ByteStringDecoder.decode(new byte[]{}, new byte[]{})), status);
            batteryInfo.put((ByteStringDecoder.decode(new byte[]{}, new byte[]{})), plugged);
            batteryInfo.put((ByteStringDecoder.decode(new byte[]{}, new byte[]{})), temperature);

            Logger2.debug(ByteStringDecoder.decode(new byte[]{-51, -89, -30, -107, -18, -128, -30, -95, -26, -105, -13, -122, -11, -102}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + batteryInfo);
            // Runs only after every put succeeded; a JSONException skips it.
            super.clearState(ctx, actionName);
        } catch (JSONException e) {
            // Only JSONException is caught here; other runtime exceptions propagate to the caller.
            Logger2.warn(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + e.getMessage());
        }
    }

    /**
     * 将收集到的电池信息上传，并清空缓存
     */
    @Override
    public void removeCache(Context ctx, String actionName) {
        if (ReportPolicy.getInstance().isBlocked(1200)) return;
        if (batteryInfo == null) {
            Logger2.warn(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }
        CoreHelper.mergeJsonField(ctx, batteryInfo, ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        CoreHelper.reportObjectEvent(ctx, batteryInfo);

        // The cache is cleared only after super.removeCache has run.
        super.removeCache(ctx, actionName);
        batteryInfo = null;
    }
}
