package app.result;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.weldeza.bridge.home.CameraConfig;
import com.weldeza.bridge.home.ResultType;
import com.weldeza.bridge.paster.PasteManager;
import com.weldeza.stepcount.home.data.Common;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import app.activity.stack.camera.ResultConfigFactory;
import app.activity.stack.camera.ResultImageStore;
import app.encoding.lookup.SdkFacade;
import localserver.RecognitionServer;

/** General recognition (ResultActivity): the server's names, best score first. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ColourRecognitionTest {
    private RecognitionServer server;

    @After
    public void stopServer() {
        if (server != null) server.stop();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void theNamesComeBestFirst() throws Exception {
        Class<? extends Activity> page = ResultActivity.class;
        server = new RecognitionServer();
        PasteManager.INSTANCE.setHostName(server.getBaseUrl());
        SdkFacade.init(RuntimeEnvironment.getApplication(), 1, "", false, "com.alrevio.scanaccts", 0, 0);
        SdkFacade.putConfig("ocr_client_id", "id");
        SdkFacade.putConfig("ocr_client_secret", "secret");
        // a quarter blue, the rest red
        Bitmap picture = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);
        Paint blue = new Paint();
        blue.setColor(Color.BLUE);
        new Canvas(picture).drawRect(0, 0, 50, 50, blue);
        ResultImageStore.INSTANCE.setPrimaryBitmap(picture);

        // as the scan home gives it: the page and its (hidden, empty) server path
        CameraConfig config = ResultConfigFactory.INSTANCE.create(ResultType.TYPE_COMMON);
        assertEquals(page, config.getResultPage().getResultAct());
        Activity activity = Robolectric.buildActivity(page, new Intent(RuntimeEnvironment.getApplication(), page).putExtra("", config)).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_result);
        for (int i = 0; i < 200 && list.getAdapter().getItemCount() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        BaseQuickAdapter<Common, ?> adapter = (BaseQuickAdapter<Common, ?>) list.getAdapter();
        assertEquals(2, adapter.getItemCount());
        assertEquals("red", adapter.getData().get(0).getKeyword());
        assertEquals("blue", adapter.getData().get(1).getKeyword());

        // retry asks the server again, three times at most
        for (int i = 0; i < 5; i++) {
            activity.findViewById(R.id.tv_retry).performClick();
            for (int j = 0; j < 20; j++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(25);
            }
        }
        int recognitions = 0;
        for (java.util.Map.Entry<String, Integer> hit : server.hits.entrySet()) {
            if (!hit.getKey().equals("/oauth/2.0/token")) recognitions += hit.getValue();
        }
        assertEquals(4, recognitions);
    }
}
