package cn.jiguang.bs;

import android.content.Context;

/**
 * 通知权限状态
 */
public class i {
    public static int a(Context context) {
        return cn.jiguang.report6.NotificationStatus.getNotificationStatus(context);
    }
}
