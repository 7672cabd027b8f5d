package app.core.feature.ai.detect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Looper;

import com.weldeza.bridge.paster.PasteManager;
import com.weldeza.stepcount.home.data.AiResult;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

import app.ai.callback.ResultCallback;
import app.core.feature.ai.ocr.OcrTokenManager;
import localserver.RecognitionServer;

/** Counting: each object on the picture comes back as a box where it lies; a refused request gives null. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ObjectDetectorTest {
    private RecognitionServer server;

    @Before
    public void startServer() throws Exception {
        server = new RecognitionServer();
        PasteManager.INSTANCE.setHostName(server.getBaseUrl());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static List<ArrayList<AiResult>> detect(Bitmap picture) throws InterruptedException {
        List<ArrayList<AiResult>> answers = new ArrayList<>();
        new ObjectDetector().detect(picture, "TYPE_GANGGUAN", new ResultCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onResult(ArrayList<AiResult> aiResults) {
                answers.add(aiResults);
            }
        });
        for (int i = 0; i < 200 && answers.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return answers;
    }

    @Test
    public void threePipeEndsGiveThreeBoxes() throws Exception {
        OcrTokenManager.saveToken(OcrTokenManager.requestToken("id", "secret"));
        Bitmap picture = Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.WHITE);
        Canvas canvas = new Canvas(picture);
        Paint paint = new Paint();
        paint.setColor(Color.BLACK);
        canvas.drawRect(10, 10, 30, 30, paint);
        canvas.drawRect(50, 20, 70, 40, paint);
        canvas.drawRect(90, 50, 110, 70, paint);

        ArrayList<AiResult> boxes = detect(picture).get(0);
        assertEquals(3, boxes.size());
        RectF first = boxes.get(0).getRect();
        assertEquals(10f, first.left, 2f);
        assertEquals(30f, first.right, 2f);
        assertEquals(0, boxes.get(0).getState());
    }

    @Test
    public void aRefusedTokenGivesNoBoxes() throws Exception {
        OcrTokenManager.saveToken("unknown");
        Bitmap picture = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        assertNull(detect(picture).get(0));
    }
}
