// Stand-in for the vendor's device-fingerprint signing library (com.yxcorp.kuaishou.addfp.KWEGIDDFP,
// outside code, native): signs a text with HMAC-SHA256 keyed by the app's package name, as hex.
package com.yxcorp.kuaishou.addfp;

import android.content.Context;

import java.nio.charset.StandardCharsets;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class KWEGIDDFP {
    private KWEGIDDFP() {
    }

    public static String doSign(Context context, String text) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(context.getPackageName().getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            byte[] out = mac.doFinal(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : out) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return null;
        }
    }
}
