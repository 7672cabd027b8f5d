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

import app.activity.stack.camera.CameraLauncher;
import app.module.core.ModuleRegistry;
import app.module.account.AccountModule;
import app.bridge.module.session.SessionConfig;
import app.util.codec.ByteStringDecoder;
import app.preview.DispatcherHolder;

public final class HomeRouter implements CameraLauncher {

    @Override
    public void init(Context context) {
        ModuleRegistry.instance.register(CameraLauncher.class.getName(), this);
    }

    @Override
    public void openCamera(Context context, CameraConfig config, String flag) {
        SessionConfig sessionConfig = ModuleRegistry.instance.get(SessionConfig.class);
        boolean sessionActive = sessionConfig.isActive();
        boolean loggedIn = ModuleRegistry.instance.get(AccountModule.class).isBound();
        Class loginCls = ModuleRegistry.instance.get(AccountModule.class).getLoginActivity();
        if (!loggedIn && !sessionActive) {
            Intent intent = new Intent(context, loginCls);
            intent.putExtra(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 1);
            context.startActivity(intent);
        } else {
            Intent intent = new Intent(context, CameraActivity.class);
            intent.putExtra(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), config);
            context.startActivity(intent);
        }
    }

    @Override
    public void clearSession() {
        DispatcherHolder.instance.reset();
    }

    @Override
    public boolean isReady() {
        return DispatcherHolder.instance.isReady();
    }

    @Override
    public Class<?> getMainActivityClass() {
        return MainActivity.class;
    }

    @Override
    public Class<?> getResultActivityClass() {
        return ResultActivity.class;
    }

    @Override
    public Class<?> getSettingsActivity() {
        return SignResultActivity.class;
    }

    @Override
    public Class<?> getScanResultActivityClass() {
        return ScanResultActivity.class;
    }

    @Override
    public Class<?> getResultActivity2Class() {
        return ResultActivity2.class;
    }

    @Override
    public Class<?> getWordResultActivityClass() {
        return WordResultActivity.class;
    }

    @Override
    public Class<?> getTranslateActivityClass() {
        return TranslateActivity.class;
    }
}
