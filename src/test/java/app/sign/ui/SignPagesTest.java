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

import app.module.core.ModuleRegistry;
import app.module.fragment.FragmentModule;

/** The sign pages: the module the app starts gives the pager fragment, which shows the twenty pages. */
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
    }
}
