package app.sign.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.weldeza.bridge.home.CameraConfig;
import com.weldeza.bridge.home.ResultType;
import com.weldeza.stepcount.sign.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.result.MainActivity;
import core.lib.app.state.AppState;

/** The sign pages: the main screen's second tab (the module the app starts) is a pager of twenty pages; closing it opens the sign camera. */
@RunWith(RobolectricTestRunner.class)
public class SignPagesTest {
    @After
    public void endSession() {
        AppState.get().setActive(false);
    }

    @Test
    public void theSecondTabIsThePagerOfTwentyPages() {
        // without the camera permission the first tab (the camera) waits for it
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup tabs = main.findViewById(com.weldeza.stepcount.home.R.id.bottom_tab_bar);
        tabs.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView pages = main.findViewById(R.id.recyclerView);
        assertEquals(20, pages.getAdapter().getItemCount());

        // closing goes on to the camera for landmark (sign) recognition
        AppState.get().setActive(true);
        main.findViewById(R.id.btnClose).performClick();
        Intent camera = shadowOf(main).getNextStartedActivity();
        while (camera != null && !"app.result.CameraActivity".equals(camera.getComponent() == null ? null : camera.getComponent().getClassName())) {
            camera = shadowOf(main).getNextStartedActivity();
        }
        assertEquals(ResultType.TYPE_COMMON_SIGN, ((CameraConfig) camera.getSerializableExtra("")).getResultPage().getType());
    }
}
