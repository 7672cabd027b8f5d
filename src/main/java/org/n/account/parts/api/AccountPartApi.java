package org.n.account.parts.api;

import android.content.res.Resources;

/** What the account SDK offers to the rest of the app. */
public interface AccountPartApi {
    String getAppId();

    boolean isLogined();

    boolean windowIsTranslucent();

    void registerGuest(RegisterCallback callback);

    String composeCookieWithSession(String session) throws AuthFailure;

    Account getCurrentAccount();

    boolean checkLocaleAndUpdate(Resources resources);
}
