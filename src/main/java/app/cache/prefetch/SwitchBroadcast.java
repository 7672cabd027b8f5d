package app.cache.prefetch;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import app.util.codec.ByteStringDecoder;

import app.http.client.ApiResult;

import app.cache.base.ConfigCache;
import app.cache.base.SyncManager;

import bolts.Task;

import stats.ContextLauncher;
import stats.ToastUtils;

/**
 * 广播更新开关信息
 */
@Deprecated
public class SwitchBroadcast {

    public static final String ACTION_SWITCH = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String EXTRA_ENABLED = ByteStringDecoder.decode(new byte[]{},
            new byte[]{});
    public static final String EXTRA_CODE = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String EXTRA_RESULT = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * 开关名称
     */
    public static final String EXTRA_KEY = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * 更新时间
     */
    public static final String EXTRA_TIMESTAMP = ByteStringDecoder.decode(new byte[]{}, new byte[]{});

    public static ApiResult parseResult(Intent intent) {
        int code = intent.getIntExtra(ByteStringDecoder.decode(new byte[]{},
                new byte[]{}), -1);
        int step = intent.getIntExtra(ByteStringDecoder.decode(new byte[]{},
                new byte[]{}), -1);
        boolean success = intent.getBooleanExtra(ByteStringDecoder.decode(new byte[]{},
                new byte[]{}), false);
        ApiResult result = new ApiResult(code, step);
        result.data = success;
        return result;
    }

    /**
     * 主动更新
     */
    public static void updateSwitch(Context context, String key) {
        SyncManager.update(context, key);
    }

    /**
     * 更新结果
     */
    public static void sendResult(Context context, @NonNull ApiResult<Integer> result) {
        Intent intent = new Intent(ByteStringDecoder.decode(new byte[]{},
                new byte[]{}));
        intent.putExtra(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                result.status);
        intent.putExtra(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                result.httpCode);
        intent.putExtra(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                result.data != null && result.data >= 0);
        intent.setPackage(context.getPackageName());
        try {
            context.sendBroadcast(intent);
        } catch (Throwable ignore) {
        }
    }

    /**
     * 广播开关信息更新
     */
    public static void sendStatus(Context context, SwitchStatus status, int code, boolean enabled, int step,
            long timestamp) {
        Intent intent = new Intent(ACTION_SWITCH);
        intent.putExtra(EXTRA_ENABLED, enabled);
        intent.putExtra(EXTRA_KEY, status.info.key);
        intent.putExtra(EXTRA_CODE, code);
        intent.putExtra(EXTRA_RESULT, step);
        intent.putExtra(EXTRA_TIMESTAMP, timestamp);
        intent.setPackage(context.getPackageName());
        try {
            context.sendBroadcast(intent);
        } catch (Throwable ignore) {
        }
    }

    /**
     * Broadcasts the end of a cloud-config sync: its code, step and time taken.
     */
    public static void send(Context context, ConfigCache.Response response, int step, boolean enabled, int code,
            long elapsedMs) {
        Intent intent = new Intent(ACTION_SWITCH);
        intent.putExtra(EXTRA_ENABLED, enabled);
        intent.putExtra(EXTRA_CODE, code);
        intent.putExtra(EXTRA_RESULT, step);
        intent.putExtra(EXTRA_TIMESTAMP, elapsedMs);
        intent.setPackage(context.getPackageName());
        try {
            context.sendBroadcast(intent);
        } catch (Throwable ignore) {
        }
    }

    /**
     * 获取开关配置信息
     */
    @WorkerThread
    public static List<SwitchStatus> getStatuses(Context context) {
        List<SwitchStatus> statuses = new ArrayList<>();
        List<ToastUtils> infos = ContextLauncher.getToasts();
        if (infos != null) {
            for (ToastUtils info : infos) {
                statuses.add(new SwitchStatus(info));
            }
        }
        return statuses;
    }

    /**
     * 触发刷新并注册一次性接收器，收到更新结果后在后台回调
     */
    public static void registerCallback(Context context, SwitchCallback callback) {
        SyncManager.refresh(context);
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                context.unregisterReceiver(this);
                Task.callInBackground(new Callable<Void>() {
                    @Override
                    public Void call() {
                        callback.onResult(parseResult(intent));
                        return null;
                    }
                });
            }
        }, new IntentFilter(ByteStringDecoder.decode(new byte[]{}, new byte[]{})));
    }

    public interface SwitchCallback {
        void onResult(ApiResult result);
    }
}
