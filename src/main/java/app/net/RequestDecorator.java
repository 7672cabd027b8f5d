package app.net;

import android.content.Context;

import app.device.util.PackageInfoHelper;
import app.encoding.lookup.SdkFacade;
import okhttp3.Request;

/** Adds the app's common headers (package, version, channel, session) to a request. */
public final class RequestDecorator {
    public static void attach(Context context, Request.Builder builder) {
        builder.header("X-Package", context.getPackageName());
        builder.header("X-Version", String.valueOf(PackageInfoHelper.getVersionCode(context)));
        if (SdkFacade.isInitialized()) {
            builder.header("X-Channel", SdkFacade.getChannelId());
            builder.header("X-Session", SdkFacade.getSessionId());
        }
    }
}
