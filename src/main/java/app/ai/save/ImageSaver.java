/*
 * Writes a bitmap to a JPEG file in app storage, uploads it with the package name, version code,
 * file hash, type and account report data, and turns the JSON reply into a list of rectangle
 * results. The work runs on one background thread, while both callback methods are posted to the
 * main looper, so callers get onStart before onResult and may touch views in either. A null reply,
 * or a reply without the expected array, yields onResult(null).
 */
package app.ai.save;

import android.graphics.Bitmap;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.weldeza.stepcount.home.data.AiResult;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.module.account.AccountModule;
import app.activity.stack.camera.ResultImageStore;
import app.module.core.ModuleRegistry;
import app.cache.disk.FileHasher;
import app.ai.callback.ResultCallback;
import app.upload.UploadApi;
import app.util.codec.ByteStringDecoder;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import app.encoding.lookup.SdkFacade;

public class ImageSaver {

    /**
     * A single worker means saves run one at a time, in submission order.
     */
    public ExecutorService executor = Executors.newFixedThreadPool(1);

    /**
     * Bound to the main looper so callback methods run on the UI thread.
     */
    public Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Creates the file and its parent folders when absent, and overwrites an existing file. An
     * IOException is only logged, so the returned File may point to a missing or partial image.
     */
    public static File saveBitmap(Bitmap bmp, String filename) {
        File fileImage = null;
        try {
            fileImage = new File(filename);
            if (!fileImage.exists()) {
                fileImage.getParentFile().mkdirs();
                fileImage.createNewFile();
            }
            FileOutputStream out = new FileOutputStream(fileImage);
            // Quality 100 keeps the JPEG as close to the bitmap as the format allows.
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
        } catch (IOException e) {
            Log.e(
                    ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                    ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + e.getMessage());
        }
        Log.i(
                ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + fileImage.getAbsolutePath());
        return fileImage;
    }

    // Saves the bitmap, uploads it and reports the detected regions on the main thread
    public void save(final Bitmap bitmap, final int type, final ResultCallback callback) {
        executor.submit(new Runnable() {
            @Override
            public void run() {
                // onStart is posted before any file or network work, so it reaches the UI even
                // when the save stops early.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) callback.onStart();
                    }
                });
                // Without a primary bitmap in the store nothing is saved or uploaded, and onResult
                // is never delivered for this call.
                if ( ResultImageStore.INSTANCE.getPrimaryBitmap() == null ) {
                    return;
                }
                // The path is the same on every call, so each save replaces the previous file.
                String filename = SdkFacade.getContext().getFilesDir().getAbsolutePath() + File.separator + ByteStringDecoder.decode(new byte[]{}, new byte[]{});
                File file = saveBitmap(bitmap, filename);
                // Filled from the upload reply and handed to the main thread only once the loop
                // has finished.
                final ArrayList<AiResult> aiResults = new ArrayList<>();
                UploadApi.instance.upload(
                        file,
                        SdkFacade.getContext().getPackageName(),
                        SdkFacade.getVersionCode(),
                        FileHasher.hashFile(file),
                        type,
                        ModuleRegistry.instance.get(AccountModule.class).getReportJson(),
                        new Function1<JSONObject, Unit>() {
                            @Override
                            public Unit invoke(JSONObject jsonObject) {
                                if ( jsonObject == null ) {
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            if ( callback != null ) callback.onResult(null);
                                        }
                                    });
                                } else {
                                    JSONArray jsonArray = jsonObject.optJSONArray(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                                    // A reply without the array is handled exactly like a null
                                    // reply, by calling this method again with null.
                                    if ( jsonArray == null ) return invoke(null);
                                    int size = jsonArray.length();
                                    for ( int i = 0; i < size; i++ ) {
                                        // Each entry is read as four numbers: left, top, right,
                                        // bottom.
                                        JSONArray ypos = jsonArray.optJSONArray(i);
                                        RectF rectF = new RectF();
                                        try {
                                            // If a value is missing or not an int, the exception
                                            // is dropped and the rect stays at its initial zeros,
                                            // yet it is still added as a result.
                                            rectF.set((float) ypos.getInt(0), ypos.getInt(1), ypos.getInt(2), ypos.getInt(3));
                                        } catch (JSONException e) {
                                        }
                                        AiResult aiResult = new AiResult(rectF);
                                        aiResults.add(aiResult);
                                    }
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            if ( callback != null ) callback.onResult(aiResults);
                                        }
                                    });
                                }
                                return null;
                            }
                        }
                );
            }
        });
    }


}
