package cn.jiguang.appinfo;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.Arrays;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.codec.ByteStringDecoder;
import cn.jiguang.action2.BaseAction;
import cn.jiguang.action2.CoreHelper;
import cn.jiguang.logger.Logger2;
import cn.jiguang.policy.ReportPolicy;
import cn.jiguang.util.DeviceInfo;

/**
 * description:提交应用声明的Permission列表<br/>
 */

public class PermissionReporter extends BaseAction {
    public String[] permissions;
    public Context context;

    @SuppressLint("StaticFieldLeak")
    public static volatile PermissionReporter instance;

    public static PermissionReporter getInstance() {
        if (instance == null) {
            synchronized (PermissionReporter.class) {
                if (instance == null) {
                    instance = new PermissionReporter();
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

    @Override
    public void clearState(Context context, String tag) {
        if (!ReportPolicy.getInstance().isBlocked(1300)) {
            PackageInfo packageInfo = DeviceInfo.getPackageInfo(context, PackageManager.GET_PERMISSIONS);
            if (packageInfo == null) {
                Logger2.debug(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            } else {
                permissions = packageInfo.requestedPermissions;
                String tip1;
                String tip2;
                if (permissions != null && permissions.length > 0) {
                    tip1 = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
                    tip2 = ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + Arrays.toString(permissions);
                } else {
                    tip1 = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
                    tip2 = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
                }
                Logger2.debug(tip1, tip2);
            }
        }
    }

    @Override
    public void removeCache(Context context, String tag) {
        if (!ReportPolicy.getInstance().isBlocked(1300)) {
            if (permissions == null || permissions.length == 0) {
                Logger2.warn(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            } else {
                int length = permissions.length;
                final int maxCategoryCount = 50;
                final int maxCategoryLength = 1000;
                StringBuilder sb = new StringBuilder(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                String deviceId = CoreHelper.getInstallId(context);
                long timestamp = CoreHelper.getLongInfo(context);
                int num = 0;
                int limit = 0;
                for (int i = 0, len = permissions.length; i < len; i++) {
                    String permission = permissions[i];
                    if (num == 0) {
                        sb.append(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                        sb.append(permission);
                        sb.append(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                    } else {
                        sb.append(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                        sb.append(permission);
                        sb.append(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                    //一个文本如果累积超过一定长度，则提交该文本到云端，没有超过阈值，累计下一条文本
                    num++;
                    if (num < maxCategoryCount && sb.length() <= maxCategoryLength && i != length -1) {
                        continue;
                    }
                    sb.append(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                    String jsonStr = String.format(Locale.ENGLISH, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), length, limit, deviceId, timestamp, sb.toString());

                    //封装为JSONObject 类型
                    JSONObject object = new JSONObject();
                    try {
                        object.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), jsonStr);
                    } catch (JSONException e) {
                        Logger2.warn(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + e.getMessage());
                    }

                    //合并，上报，清空缓存
                    CoreHelper.mergeJsonField(context, object, ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                    CoreHelper.reportObjectEvent(context, object);
                    super.removeCache(context, tag);

                    //重新累计
                    num = 0;
                    sb = new StringBuilder(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                    limit++;
                }
                permissions = null;
            }
        }
    }

    @Override
    public boolean isReady() {
        Logger2.debug(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        return ReportPolicy.getInstance().canUse(1300);
    }
}
