package cn.jiguang.bp;

import android.content.Context;

/**
 * 保存上报计数项的状态
 */
public class d {
    public static void a(Context context, String state) {
        context.getSharedPreferences("cn.jiguang.bp.state", Context.MODE_PRIVATE).edit()
                .putString("items", state).apply();
    }
}
