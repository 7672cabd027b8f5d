/*
 * Reports a typed string value for a given Context.
 */
package login.root.sdk.flow.core;

import android.content.Context;

public interface StringDecoder {
    void report(Context context, int reportType, String value);
}
