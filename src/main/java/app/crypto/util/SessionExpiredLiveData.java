/*
 * Single shared LiveData flag that the request code sets to true on envelope code 44007.
 */
package app.crypto.util;

import androidx.lifecycle.MutableLiveData;

public final class SessionExpiredLiveData extends MutableLiveData<Boolean> {
    public static final SessionExpiredLiveData INSTANCE = new SessionExpiredLiveData();
}
