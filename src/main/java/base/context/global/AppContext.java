package base.context.global;

import android.content.Context;

import app.encoding.lookup.SdkFacade;

/** The application context, as the app's SDK facade holds it. */
public final class AppContext {
    public static Context getContext() {
        return SdkFacade.getContext();
    }
}
