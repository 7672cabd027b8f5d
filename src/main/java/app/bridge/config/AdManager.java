/*
 * Declares ad hooks: init and setup take the Application, and configure takes a Context and a show
 * flag.
 */
package app.bridge.config;

import android.app.Application;
import android.content.Context;

public interface AdManager {
    void init(Application application);

    void setup(Application application);

    void configure(Context context, boolean showAd);

    Class<?> getAdClass();
}
