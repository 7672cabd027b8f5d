package app.bridge.route;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.weldeza.bridge.home.CameraConfig;
import com.weldeza.bridge.home.ResultType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;

import app.activity.stack.camera.CameraLauncher;
import app.activity.stack.camera.ResultConfigFactory;
import app.encoding.lookup.SdkFacade;
import app.module.account.AccountModule;
import app.module.core.ModuleRegistry;
import core.lib.app.state.AppState;

/**
 * Scan home: a recognition type opens the camera for it through the camera launcher module the app
 * starts (HomeRouter), as ScanHomeFragment does.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraLaunchTest {
    private static boolean serves(Class<?> type) {
        try {
            ModuleRegistry.get(type);
            return true;
        } catch (IllegalStateException e) {
            return false;
        }
    }

    @Test
    public void aScanTypeOpensTheCameraWithItsConfig() {
        SdkFacade.init(RuntimeEnvironment.getApplication(), 1, "", false, "com.alrevio.scanaccts", 0, 0);
        ModuleRegistry.load(RuntimeEnvironment.getApplication(), ModuleRegistry.getModules());
        if (!serves(AccountModule.class)) {
            // the Mine module is not in the build: an account module that is not logged in
            ModuleRegistry.register(AccountModule.class.getName(), Proxy.newProxyInstance(getClass().getClassLoader(),
                    new Class<?>[]{AccountModule.class}, (proxy, method, args) -> method.getReturnType() == boolean.class ? false : null));
        }
        // a session of the main screens runs
        AppState.get().setActive(true);
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();

        CameraConfig config = ResultConfigFactory.INSTANCE.create(ResultType.TYPE_COMMON);
        ModuleRegistry.get(CameraLauncher.class).launch(home, config);
        Intent camera = shadowOf(home).getNextStartedActivity();
        assertEquals("app.result.CameraActivity", camera.getComponent().getClassName());
        // HomeRouter puts the config under a hidden key, ""
        assertEquals(config, camera.getSerializableExtra(""));
        assertEquals(app.result.ResultActivity.class, config.getResultPage().getResultAct());
        // the counting types go to the counting page
        assertEquals(app.result.ScanResultActivity.class,
                ResultConfigFactory.INSTANCE.create(ResultType.TYEP_GANGJIN).getResultPage().getResultAct());
    }
}
