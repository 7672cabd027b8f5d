/*
 * Supplies the Context a login type works in.
 */
package login.root.sdk.flow.core;

import android.content.Context;

public interface LoginHost {
    Context getContext();
}
