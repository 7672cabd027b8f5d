package cn.jiguang.appinfo;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

import app.util.codec.ByteStringDecoder;
import cn.jiguang.action2.BaseAction;
import cn.jiguang.action2.BuildInfo;
import cn.jiguang.action2.CoreHelper;
import cn.jiguang.action3.PrefsStore;
import cn.jiguang.common.cache.PackageHelper;
import cn.jiguang.crypto.CipherHelper;
import cn.jiguang.logger.Logger2;
import cn.jiguang.policy.ReportPolicy;
import cn.jiguang.util.DeviceInfo;

/**
 * description:提交应用列表<br/>
 */

public class AppListReporter extends BaseAction {
    public HashMap<String, Integer> codes = new HashMap<String, Integer>();
    public HashMap<String, Integer> results = new HashMap<String, Integer>();
    public ReportConfig listener;
    public Context context;

    @SuppressLint("StaticFieldLeak")
    public static AppListReporter instance;

    public static AppListReporter getInstance() {
        if (instance == null) {
            synchronized (AppListReporter.class) {
                if (instance == null) {
                    instance = new AppListReporter();
                }
            }
        }

        return instance;
    }

    @Override
    public String getActionName(Context ctx) {
        context = ctx;
        return ByteStringDecoder.decode(new byte[]{}, new byte[]{});
    }

    public void setListener(ReportConfig listener) {
        this.listener = listener;
    }

    @Override
    public boolean checkCache(Context context, String tag) {
        return true;
    }

    @Override
    public boolean isEnabled(Context context, String tag) {
        //一周提交一次，如果保存的提交时间已经超过了一周，返回true
        long lastTime = CoreHelper.getLongFromAlarm(context);
        if (System.currentTimeMillis() < lastTime + 604800000L) {
            Logger2.debug(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            return false;
        }
        return super.isEnabled(context, tag);
    }

    @Override
    public void clearState(Context context, String tag) {
        if (!ReportPolicy.getInstance().canUse(1106)) {
            return;
        }
        if (listener == null || TextUtils.isEmpty(listener.getData())) {
            Logger2.debug(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }
        Logger2.debug(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + listener.getData());
        long start = System.currentTimeMillis();
        String[] items = listener.getData().split(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        for (String item : items) {
            String[] pair = item.split(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            int code = Integer.parseInt(pair[0]);
            String name = pair[1];
            codes.put(name, code);
        }
        List<String> packageCacheList = new ArrayList<String>();
        if (PackageHelper.collectPackageNames(context, false, packageCacheList) instanceof List) {
            Logger2.debug(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            for (String pkg : codes.keySet()) {
                results.put(pkg, packageCacheList.contains(pkg) ? 1 : 0);
            }
        } else if (listener.isEnabled()) {
            if (!PackageHelper.canQueryPackages(context)) {
                Logger2.debug(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            } else {
                Logger2.debug(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                for (String pkg : codes.keySet()) {
                    results.put(pkg, DeviceInfo.isAppLaunchable(context, pkg) ? 1 : 0);
                }
            }
        }
        Logger2.debug(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + (System.currentTimeMillis() - start));
        super.clearState(context, tag);
    }

    public String loadData(Context context) {
        String content = PrefsStore.getString(context, ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        if (!TextUtils.isEmpty(content)) {
            try {
                return new String(CipherHelper.decryptBase64(content, BuildInfo.AppConfig.cipherKey, BuildInfo.AppConfig.cipherIv), ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            } catch (Throwable e) {
                Logger2.warn(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + e.getMessage());
                return null;
            }
        }
        return null;
    }

    public void processAction(Context context, String data) {
        if (!TextUtils.isEmpty(data)) {
            try {
                String content = CipherHelper.encryptToBase64(data.getBytes(), BuildInfo.AppConfig.cipherKey, BuildInfo.AppConfig.cipherIv);
                PrefsStore.putString(context, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), content);
            } catch (Throwable e) {
                Logger2.warn(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + e.getMessage());
            }
        }
    }

    @Override
    public void removeCache(Context context, String tag) {
        if (!ReportPolicy.getInstance().canUse(1106)) {
            return;
        }
        if (results.size() == 0) {
            Logger2.debug(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }

        StringBuilder sb = new StringBuilder();
        for (String key : results.keySet()) {
            int code = codes.get(key);
            int result = results.get(key);
            sb.append(code);
            sb.append(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            sb.append(result);
            sb.append(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        int length = sb.length();
        sb.delete(length - 1, length);

        Logger2.debug(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + sb);
        JSONObject object = new JSONObject();
        try {
            object.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), sb);
            CoreHelper.mergeJsonField(context, object, ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            CoreHelper.reportObjectEvent(context, object);
            results.clear();
            super.removeCache(context, tag);
        } catch (Throwable e) {
            Logger2.warn(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + e.getMessage());
        }
    }

    public ReportConfig getListener() {
        return listener;
    }

    public static class ReportConfig {
        public String name;
        public String data;
        public boolean enabled;

        public ReportConfig setData(String data) {
            this.data = data;
            return this;
        }

        public ReportConfig setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public String getData() {
            return data;
        }

        public ReportConfig setName(String name) {
            this.name = name;
            return this;
        }

        public boolean isEnabled() {
            return enabled;
        }

        public String getName() {
            return name;
        }
    }
}
