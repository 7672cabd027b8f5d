/*
 * Implements ServiceBridge. init registers this object in ModuleRegistry under the ServiceBridge
 * interface name, and the two agreement getters forward to PasteManager. openPage takes one of two
 * paths, chosen by DeviceState.isBrowserAvailable: it either starts an Intent with a decoded
 * action and the URL as its data, or it opens WebPageActivity with the title and URL as extras.
 */
package app.core.feature.agreement.bridge;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.weldeza.bridge.paster.PasteManager;

import app.result.HomeTabActivity;
import app.result.WebPageActivity;

import app.util.codec.ByteStringDecoder;
import app.module.core.ModuleRegistry;
import app.bridge.service.ServiceBridge;

import app.device.util.DeviceState;

import kotlin.jvm.internal.Intrinsics;

public final class AgreementBridge implements ServiceBridge {
    @Override
    public void init(Context context) {
        ModuleRegistry.INSTANCE.register(ServiceBridge.class.getName(), this);
    }

    @Override
    public Class<?> getHomeClass() {
        return HomeTabActivity.class;
    }

    @Override
    public String getUserAgreement() {
        return PasteManager.INSTANCE.getUserAgreement();
    }

    @Override
    public void openPage(Context context, String title, String url) {
        // A null context makes the call do nothing, since both paths need the context to start an
        // activity.
        if (context == null) {
            return;
        }
        if (DeviceState.isBrowserAvailable()) {
            Intent browserIntent = new Intent(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            Uri destination = Uri.parse(url);
            Intrinsics.checkNotNullParameter(destination, ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            browserIntent.setData(destination);
            context.startActivity(browserIntent);
            // Returning here keeps the in-app WebPageActivity from also opening.
            return;
        }
        Intent pageIntent = new Intent(context, WebPageActivity.class);
        // Each extra is stored under a key decoded at call time; WebPageActivity must read the
        // same keys.
        pageIntent.putExtra(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), title);
        pageIntent.putExtra(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), url);
        context.startActivity(pageIntent);
    }

    @Override
    public String getPrivacyAgreement() {
        return PasteManager.INSTANCE.getPrivacyAgreement();
    }
}
