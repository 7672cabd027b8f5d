package app.account.sdk.core.flow;

import android.content.Context;

/** Told of every error code the account server answers with, to show or translate it. */
public interface StringDecoder {
    void onApiError(Context context, int code, String message);
}
