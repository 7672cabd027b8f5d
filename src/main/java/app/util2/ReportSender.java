/*
 * Samples reports and, for a policy with a non-empty device model, passes that model to
 * DeviceIdHelper twice: first with a decoded code, then with the context, extra text and version
 * code. The listener ignores the returned id.
 */
package app.util2;

import android.content.Context;
import android.text.TextUtils;

import java.util.Random;

import app.util.codec.ByteStringDecoder;
import app.core.info.store.IntervalPolicy;
import device.id.DeviceIdHelper;
import device.id.DeviceListener;

/**
 * 数据上报处理类
 */
public class ReportSender {

    public static int sampleRate;
    public static Random random = new Random(System.currentTimeMillis());


    /**
     * 上报数据
     */
    public static void send(Context context, IntervalPolicy policy, String extra) {
        if (policy == null) {
            return;
        }
        String code = policy.getDeviceModel();
        if (TextUtils.isEmpty(code)) {
            return;
        }

        // nextInt(100) yields 0 to 99, and the send goes ahead when that value is at most
        // sampleRate. With sampleRate 0, about 1 in 100 calls pass, and 99 or more lets every call
        // pass.
        if (random.nextInt(100) > sampleRate) {
            return;
        }

        String testCode = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
        DeviceIdHelper.report(testCode, code);

        String version = String.valueOf(policy.getVersionCode());
        DeviceIdHelper.report(context, extra, version, code, new DeviceListener() {
            @Override
            public void handler(String deviceId) {
                // 不处理
            }
        });
    }

}
