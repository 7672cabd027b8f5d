/*
 * Registers itself as the app's CameraLauncher and routes camera requests. Users who are neither
 * logged in nor in an active session go to the account module's purchase activity; everyone else
 * goes to CameraActivity with the given config. It also disables and reports the activity stack
 * manager's enabled flag, and maps each result type to a fixed activity class.
 */
package app.bridge.route;

import android.content.Context;
import android.content.Intent;

import com.weldeza.bridge.home.CameraConfig;

import app.result.SignResultActivity;
import app.result.WordResultActivity;
import app.result.TranslateActivity;
import app.result.CameraActivity;
import app.result.ResultActivity;
import app.result.ScanResultActivity;
import app.result.ResultActivity2;
import app.result.MainActivity;
import app.result.CopyActivity;

import app.activity.stack.camera.CameraLauncher;
import app.module.core.ModuleRegistry;
import app.module.account.AccountModule;
import app.core.base.config.SessionConfig;
import app.util.codec.ByteStringDecoder;
import app.activity.stack.ActivityStackManager;

public final class HomeRouter implements CameraLauncher {

    @Override
    public void init(Context context) {
        // Registration is keyed by the interface name, so lookups by CameraLauncher find this
        // object. launch later expects the registry to hold SessionConfig and AccountModule.
        ModuleRegistry.instance.register(CameraLauncher.class.getName(), this);
    }

    @Override
    public void launch(Context context, CameraConfig config, String flag) {
        SessionConfig sessionConfig = ModuleRegistry.instance.get(SessionConfig.class);
        boolean sessionActive = sessionConfig.isActive();
        boolean loggedIn = ModuleRegistry.instance.get(AccountModule.class).isLoggedIn();
        Class loginCls = ModuleRegistry.instance.get(AccountModule.class).getPurchaseActivity();
        // Either a login or an active session is enough to reach the camera; only when both are
        // false does the purchase screen open.
        if (!loggedIn && !sessionActive) {
            Intent intent = new Intent(context, loginCls);
            // Only an extra of 1 under a decoded key is sent on this branch; config is not passed
            // to the purchase activity.
            intent.putExtra(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 1);
            context.startActivity(intent);
        } else {
            Intent intent = new Intent(context, CameraActivity.class);
            // putExtra accepts config only because CameraConfig is Serializable or Parcelable;
            // changing that type breaks this call.
            intent.putExtra(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), config);
            context.startActivity(intent);
        }
    }

    @Override
    public void reset() {
        // reset only disables the stack manager, so isReady reports false until something enables
        // it again.
        ActivityStackManager.Companion.getInstance().setEnabled(false);
    }

    @Override
    public boolean isReady() {
        return ActivityStackManager.Companion.getInstance().isEnabled();
    }

    @Override
    public Class<?> getLauncherClass() {
        // This getter and the ones below always return the same fixed activity class, with no
        // registry lookup or state check.
        return MainActivity.class;
    }

    @Override
    public Class<?> getMainImage() {
        return ResultActivity.class;
    }

    @Override
    public Class<?> getSignImage() {
        return SignResultActivity.class;
    }

    @Override
    public Class<?> getAiImage() {
        return ScanResultActivity.class;
    }

    @Override
    public Class<?> getFlowerImage() {
        return ResultActivity2.class;
    }

    @Override
    public Class<?> getWordImage() {
        return WordResultActivity.class;
    }

    @Override
    public Class<?> getTranslateImage() {
        return TranslateActivity.class;
    }

    @Override
    public Class<?> getQrImage() {
        return CopyActivity.class;
    }
}
