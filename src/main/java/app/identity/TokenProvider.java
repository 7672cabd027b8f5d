/*
 * Contract for the object ProviderRegistry asks for a token.
 */
package app.identity;

import android.content.Context;

public interface TokenProvider {

    String provide(Context context);

}
