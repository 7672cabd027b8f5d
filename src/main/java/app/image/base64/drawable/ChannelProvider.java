/*
 * Chooses the channel string to report. Two environment checks from the imported SDK each return
 * their own decoded string; otherwise the result is the configured default channel.
 */
package app.image.base64.drawable;

import android.content.Context;
import android.text.TextUtils;

import com.alipay.sdk.app.EnvUtils;

import app.common.strings.codec.StringDecoder;
import app.security.report.sdk.config.ChannelConfig;

public class ChannelProvider {

    // runs the decoder once when the class is loaded
    static {
        StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    public static String getChannel(Context context) {
        String channel = ChannelConfig.DEFAULT_CHANNEL;
        // The two environment checks run in order and the first that passes decides the result,
        // before the context is examined.
        if (EnvUtils.शिमर()) {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        if (EnvUtils.शरे्त()) {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        // A null context returns the default from the first assignment. A non-null context ends at
        // the same default, which is reassigned and rechecked for emptiness.
        if (context == null) {
            return channel;
        }
        channel = ChannelConfig.DEFAULT_CHANNEL;
        if (TextUtils.isEmpty(channel)) {
            channel = ChannelConfig.DEFAULT_CHANNEL;
        }
        return channel;
    }
}
