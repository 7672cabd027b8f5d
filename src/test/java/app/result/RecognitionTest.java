package app.result;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.weldeza.bridge.home.CameraConfig;
import com.weldeza.bridge.home.ResultPage;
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

import app.activity.stack.camera.ResultImageStore;
import app.core.feature.ai.ocr.OcrClient;
import app.core.feature.ai.ocr.OcrTokenManager;
import app.encoding.lookup.SdkFacade;
import localserver.RecognitionServer;

/** Recognition: the cropped picture goes to the (local) recognition server and its answer is shown. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RecognitionTest {
    private RecognitionServer server;

    @Before
    public void startServer() throws Exception {
        server = new RecognitionServer();
        // as the app's start does
        SdkFacade.init(RuntimeEnvironment.getApplication(), 1, "", false, "com.alrevio.scanaccts", 0, 0);
        PasteManager.INSTANCE.setHostName(server.getBaseUrl());
        SdkFacade.putConfig("ocr_client_id", "id");
        SdkFacade.putConfig("ocr_client_secret", "secret");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static Bitmap qrPicture(String text) throws Exception {
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
        Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 200; y++) {
            for (int x = 0; x < 200; x++) {
                bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        return bitmap;
    }

    private static String waitForText(TextView view, View empty) throws InterruptedException {
        for (int i = 0; i < 200 && view.getText().length() == 0 && empty.getVisibility() != View.VISIBLE; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        shadowOf(Looper.getMainLooper()).idle();
        return view.getText().toString();
    }

    @Test
    public void wordRecognitionShowsTheLinesTheServerRead() throws Exception {
        ResultImageStore.INSTANCE.setPrimaryBitmap(qrPicture("first line\nsecond line"));
        CameraConfig config = new CameraConfig("", false, new ResultPage(WordResultActivity.class, "", ResultType.TYPE_WORD_COMMON));
        // ResultActivity3 puts the config under a hidden key, ""
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WordResultActivity.class).putExtra("", config);
        WordResultActivity activity = Robolectric.buildActivity(WordResultActivity.class, intent).setup().get();
        String text = waitForText(activity.findViewById(R.id.tv_result), activity.findViewById(R.id.tv_empty));
        assertEquals("first line\nsecond line", text);
    }

    @Test
    public void withoutCredentialsThePageShowsNothingFoundAndRetriesThreeTimesAtMost() throws Exception {
        SdkFacade.putConfig("ocr_client_id", "");
        OcrTokenManager.saveToken("");
        ResultImageStore.INSTANCE.setPrimaryBitmap(qrPicture("text"));
        CameraConfig config = new CameraConfig("", false, new ResultPage(WordResultActivity.class, "/words", ResultType.TYPE_WORD_COMMON));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WordResultActivity.class).putExtra("", config);
        WordResultActivity activity = Robolectric.buildActivity(WordResultActivity.class, intent).setup().get();
        View empty = activity.findViewById(R.id.tv_empty);
        assertEquals("", waitForText(activity.findViewById(R.id.tv_result), empty));
        assertEquals(View.VISIBLE, empty.getVisibility());
        for (int i = 0; i < 3; i++) {
            empty.setVisibility(View.GONE);
            activity.findViewById(R.id.tv_retry).performClick();
            waitForText(activity.findViewById(R.id.tv_result), empty);
        }
        activity.findViewById(R.id.tv_retry).performClick();
        activity.findViewById(R.id.tv_retry).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(300);
        // the first request and three retries reached the server; the other taps only told the limit
        assertEquals(Integer.valueOf(4), server.hits.get("/words"));
    }

    @Test
    public void aRefusedTokenOrAMissingPictureGivesNoAnswer() {
        // the server gives no token without credentials
        assertNull(OcrTokenManager.requestToken("", ""));
        String token = OcrTokenManager.requestToken("id", "secret");
        // no picture: nothing is sent
        assertNull(OcrClient.recognize(token, "", ""));
        // an unknown token: the server's error answer, which holds no words
        assertEquals(true, OcrClient.recognize("bad", "aGVsbG8=", "").contains("\"error_code\":110"));
    }
}
