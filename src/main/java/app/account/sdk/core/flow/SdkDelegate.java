package app.account.sdk.core.flow;

import android.os.Bundle;

/** Receives the account SDK's reports (network failures and the like) for analytics. */
public interface SdkDelegate {
    void report(int eventId, Bundle bundle);
}
