/*
 * Binder interface through which a decoded UrlHelper result is delivered.
 */
package app.auth.api.signin.internal.model;

import android.os.IInterface;

public interface StringDecoder extends IInterface {
    void onResult(UrlHelper urlHelper);
}
