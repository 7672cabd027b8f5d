package app.sign.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.weldeza.stepcount.sign.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.content.Intent;

import com.weldeza.bridge.home.CameraConfig;
import com.weldeza.bridge.home.ResultType;

import java.lang.reflect.Proxy;

import app.module.account.AccountModule;
import app.module.core.ModuleRegistry;
import core.lib.app.state.AppState;
import app.module.fragment.FragmentModule;

/** The sign pages: the module the app starts gives the pager of twenty pages; closing it opens the sign camera. */
@RunWith(RobolectricTestRunner.class)
public class SignPagesTest {
    @Test
    public void theModuleGivesThePagerOfTwentyPages() {
        ModuleRegistry.load(RuntimeEnvironment.getApplication(), ModuleRegistry.getModules());
        Fragment fragment = ModuleRegistry.get(FragmentModule.class).createFragment();
        assertTrue(fragment instanceof SignFragment);

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView pages = fragment.getView().findViewById(R.id.recyclerView);
        assertEquals(20, pages.getAdapter().getItemCount());

        // closing goes on to the camera for landmark (sign) recognition
        try {
            ModuleRegistry.get(AccountModule.class);
        } catch (IllegalStateException notInTheBuild) {
            ModuleRegistry.register(AccountModule.class.getName(), Proxy.newProxyInstance(getClass().getClassLoader(),
                    new Class<?>[]{AccountModule.class}, (proxy, method, args) -> method.getReturnType() == boolean.class ? false : null));
        }
        AppState.get().setActive(true);
        fragment.getView().findViewById(R.id.btnClose).performClick();
        Intent camera = shadowOf(host).getNextStartedActivity();
        assertEquals("app.result.CameraActivity", camera.getComponent().getClassName());
        assertEquals(ResultType.TYPE_COMMON_SIGN, ((CameraConfig) camera.getSerializableExtra("")).getResultPage().getType());
    }
}
