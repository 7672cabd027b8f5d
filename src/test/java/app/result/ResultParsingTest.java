package app.result;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.weldeza.bridge.home.ResultType;
import com.weldeza.bridge.paster.PasteManager;

import org.junit.After;
import org.junit.Before;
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

/** ResultActivity's reading of the server's answers: unreadable ones are ignored, an empty one says nothing was found. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ResultParsingTest {
    private RecognitionServer server;

    @Before
    public void startServer() throws Exception {
        server = new RecognitionServer();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private int recognitions() {
        return server.hits.entrySet().stream().filter(e -> !e.getKey().equals("/oauth/2.0/token")).mapToInt(e -> e.getValue()).sum();
    }

    private void idle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
    }

    @Test
    public void wineAnswersAndTheirErrorPaths() throws Exception {
        PasteManager.INSTANCE.setHostName(server.getBaseUrl());
        SdkFacade.putConfig("ocr_client_id", "id");
        SdkFacade.putConfig("ocr_client_secret", "secret");
        Bitmap picture = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);
        ResultImageStore.INSTANCE.setPrimaryBitmap(picture);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ResultActivity.class)
                .putExtra("", ResultConfigFactory.INSTANCE.create(ResultType.TYPE_RED_WINE));
        ResultActivity page = Robolectric.buildActivity(ResultActivity.class, intent).setup().get();
        RecyclerView list = page.findViewById(R.id.rv_result);
        View empty = page.findViewById(R.id.tv_empty);
        for (int i = 0; i < 200 && recognitions() == 0; i++) {
            Thread.sleep(25);
        }
        idle();
        // every type's server path is hidden (""): the answer has the general shape, which the wine reader can't read
        assertEquals(1, recognitions());
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(View.GONE, empty.getVisibility());

        page.logTextResult("{\"log_id\":1,\"result_num\":1,\"result\":{\"wineNameCn\":\"Tinto\",\"countryCn\":\"ES\"}}");
        assertEquals(1, list.getAdapter().getItemCount());
        page.logTextResult("not json");
        assertEquals(1, list.getAdapter().getItemCount());

        page.logTextResult("");
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(View.GONE, list.getVisibility());
        // the retry button now carries the hidden label, so a tap shows the picture instead of asking again
        TextView retry = page.findViewById(R.id.tv_retry);
        assertEquals("", retry.getText().toString());
        retry.performClick();
        idle();
        assertEquals(1, recognitions());
    }
}
