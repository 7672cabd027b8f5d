/*
 * Declares a service module that supplies the home class and agreement texts, and opens a titled
 * page at a given URL.
 */
package app.bridge.service;

import android.content.Context;

import app.module.core.Module;

public interface ServiceBridge extends Module {
    Class<?> getHomeClass();

    String getUserAgreement();

    void openPage(Context context, String title, String url);

    String getPrivacyAgreement();
}
