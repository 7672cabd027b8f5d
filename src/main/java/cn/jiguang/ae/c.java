/*
 * Decides whether to report the app's notification permission state by comparing the value stored
 * in preferences with the current status from NotificationStatus, where 1 means enabled. When a
 * report is due, it builds a JSON object holding 1 for enabled or 2 for disabled and passes it to
 * cn.jiguang.ak.d twice: once with a type string and once alone. It then stores the new state, so
 * later calls report only when the state changes. A failure while building or sending is caught
 * and logged, and the stored state is then left as it was.
 */
package cn.jiguang.ae;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONObject;

import app.util.codec.ByteStringDecoder;

public class c {

    public static void a(Context context) {
        String oldState = cn.jiguang.action2.PrefsUtils.getNotificationState(context);
        boolean currentState = cn.jiguang.report6.NotificationStatus.getNotificationStatus(context) == 1;
        // flag starts true, so a stored value that matches neither recognised string keeps it
        // true: that case is logged below and then reported.
        boolean flag = true;
        if (TextUtils.isEmpty(oldState)) {
            // 历史记录为空：当前状态为开启则不打点，当前状态为关闭则打点
            flag = currentState ? false : true;
        } else {
            // isOpen is read only when one of the two comparisons matched, so its default here
            // does not affect the unmatched case.
            boolean isOpen = true;
            // 存在历史记录则比较记录的开启状态和当前状态，不一样时就打点
            if (TextUtils.equals(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), oldState)) {
                flag = false;
                isOpen = true;
            } else if (TextUtils.equals(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), oldState)) {
                flag = false;
                isOpen = false;
            }
            if (flag) {
                cn.jiguang.filelog.Logger2.debug(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                        ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            } else {
                // For a recognised stored value, report only on a change. For example, a stored
                // "closed" (isOpen false) with currentState true gives flag true.
                flag = isOpen == currentState ? false : true;
            }
        }

        cn.jiguang.filelog.Logger2.debug(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + oldState
                        + ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + currentState
                        + ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + flag);
        if (flag) {
            // 开启状态为1，关闭状态为2
            try {
                JSONObject jSONObject = new JSONObject();

                jSONObject.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), currentState ? 1 : 2);
                cn.jiguang.ak.d.a(context, jSONObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                cn.jiguang.ak.d.a(context, (Object) jSONObject);
                // The state is saved only after both send calls return without throwing, so a
                // failed attempt leaves the old value and the next call tries again.
                cn.jiguang.action2.PrefsUtils.setNotificationState(context, currentState ? ByteStringDecoder.decode(new byte[]{}, new byte[]{})
                        : ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            } catch (Throwable e) {
                cn.jiguang.filelog.Logger2.warn(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                        ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + e.getMessage());
            }
        } else {
            cn.jiguang.filelog.Logger2.debug(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                    ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

}
