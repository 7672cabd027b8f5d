package app.result;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.os.Looper;
import android.widget.TextView;

import com.weldeza.bridge.home.ResultType;
import com.weldeza.stepcount.home.R;
import com.weldeza.stepcount.home.data.AiResult;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.activity.stack.camera.ResultConfigFactory;
import app.activity.stack.camera.ResultImageStore;
import app.upload.UploadApi;

/** The counting editor (ScanResultActivity), opened as the crop screen opens it for rebar. */
@RunWith(RobolectricTestRunner.class)
public class CountingTest {
    private static ScanResultActivity open() {
        ResultImageStore.INSTANCE.setPrimaryBitmap(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScanResultActivity.class)
                .putExtra("", ResultConfigFactory.INSTANCE.create(ResultType.TYEP_GANGJIN));
        return Robolectric.buildActivity(ScanResultActivity.class, intent).setup().get();
    }

    @Test
    public void thePageWaitsForADetectionThatStopsAtTheHiddenUploadAddress() {
        ScanResultActivity page = open();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // no boxes came, so a tap marks nothing
        page.handleTouchAt(10, 10, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(page.isBusy());
        assertEquals(0, page.getResults().size());
        // ImageSaver's upload: RemoteConfig.getUrl() (hidden key) + a hidden path is no address
        try {
            UploadApi.instance.upload(RuntimeEnvironment.getApplication().getCacheDir(), "", 1, "", 2, new JSONObject(), json -> null);
            throw new AssertionError("uploaded");
        } catch (IllegalArgumentException stop) {
            assertTrue(stop.getMessage().startsWith("Expected URL scheme"));
        }
    }

    @Test
    public void tapsTakeAwayAndAddMarkersAndTheCountFollows() {
        ScanResultActivity page = open();
        TextView shown = page.findViewById(R.id.tv_count);
        CharSequence before = shown.getText();
        // as when the detection answered one box
        page.setBusy(true);
        page.getResults().add(new AiResult(new RectF(0, 0, 20, 20)));
        page.selectedCount = 1;

        page.handleTouchAt(10, 10, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, page.getResults().get(0).getState());
        assertEquals(0, page.selectedCount);
        page.handleTouchAt(10, 10, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, page.getResults().get(0).getState());
        assertEquals(1, page.selectedCount);
        // outside every box: a new marker
        page.handleTouchAt(10, 60, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, page.getResults().size());
        assertEquals(60f, page.getResults().get(1).getDownY(), 0f);
        assertEquals(2, page.selectedCount);
        // drawing the markers asks for a hidden colour (Color.parseColor("")), so the shown count stays
        assertEquals(before.toString(), shown.getText().toString());
    }
}
