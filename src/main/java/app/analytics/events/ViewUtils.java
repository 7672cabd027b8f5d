package app.analytics.events;

import android.content.Context;
import android.util.TypedValue;

import kotlin.text.StringsKt;

import app.encoding.lookup.SdkFacade;
import app.util.codec.ByteStringDecoder;

public final class ViewUtils {

    public static final Context CONTEXT = SdkFacade.getContext();

    public static final int dpToPx(float dp) {
        return (int) (TypedValue.applyDimension(1, dp, CONTEXT.getResources().getDisplayMetrics()));
    }

    public static final boolean isAllowed(final String event) {
        return event != null
                && !StringsKt.contains(event,
                        ByteStringDecoder.decode(new byte[]{-14}, new byte[]{-56, 110}), false);
    }
}
