/*
 * Receives a message code and bundle for each logged event.
 */
package login.root.sdk.flow.core;

import android.os.Bundle;

public interface EventLogger {
    void log(int msgCode, Bundle bundle);
}
