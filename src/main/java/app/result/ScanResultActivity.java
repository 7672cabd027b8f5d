/*
 * Shows a scan result image, lets the user tap it to mark or unmark points, and keeps a running
 * selected count on screen. `initViews` opens a loading dialog, `onResultLoaded` closes it and
 * shows the guide dialog, and `logResultShown` stores the result bitmap and seeds `selectedCount`.
 * Taps arrive through `onHit`, which calls `handleTouchAt`, which posts `handleImageTap`. That
 * method redraws a copy of the stored primary bitmap and pushes it to the image view and the count
 * label. Every view is looked up through `findCachedView`, which keeps found views in `viewCache`.
 */
package app.result;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weldeza.bridge.home.CameraConfig;
import com.weldeza.stepcount.common_ui.widget.dialog.LoadingDialog;
import com.weldeza.stepcount.home.CommonResultActivity;
import com.weldeza.stepcount.home.R;
import com.weldeza.stepcount.home.data.AiResult;
import com.weldeza.stepcount.home.ui.ScanResultGuideDialogHelper;

import java.util.LinkedHashMap;
import java.util.Map;

import app.image.loader.ImageLoader;
import app.ai.touch.ImagePointInfo;
import app.ai.touch.TouchListener;
import app.toast.ToastHelper;
import app.util.codec.ByteStringDecoder;
import app.bridge.service.ServiceBridge;
import app.core.base.config.SessionConfig;
import app.activity.stack.camera.ResultImageStore;
import app.module.core.ServiceLocator;

import kotlin.jvm.internal.Intrinsics;
import widget.ResultImageView;

public final class ScanResultActivity extends CommonResultActivity implements TouchListener {

    /**
     * Last bitmap shown or drawn; the action button passes it to `onBitmapReady`, so it must be
     * set before that path can run.
     */
    public Bitmap resultBitmap;
    /**
     * Number of points currently marked; taps raise and lower it, and `logResultShown` resets it
     * to the count it is given.
     */
    public int selectedCount = 0;
    /**
     * Created in `initViews` and released in `onResultLoaded` or `onDestroy`; it is set to null
     * after dismissal so a second release does nothing.
     */
    public LoadingDialog loadingDialog;
    /**
     * Maps view ids to views already found; it keeps insertion order.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    @Override
    public int layoutId() {
        return R.layout.activity_scan_result;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = findCachedView(R.id.tv_title);
        CameraConfig config = getCameraConfig();
        // With no camera config the title text is set to null.
        title.setText(config != null ? config.getTitle() : null);
        bindClickListeners();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissing here as well covers an activity destroyed before the result loaded, when the
        // dialog is still showing.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        loadingDialog = null;
    }

    @Override
    public void onResultLoaded() {
        super.onResultLoaded();
        // Skips dialog work once the activity is closing, since a dialog cannot be dismissed or
        // shown then.
        if (!isFinishing() && !isDestroyed()) {
            // Giải phóng LoadingDialog nếu đang hiển thị
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            loadingDialog = null;
            showGuideDialog();
        }
    }

    // ────────────────────────────────────────────────────────────────
    // SETUP
    // ────────────────────────────────────────────────────────────────

    public void bindClickListeners() {
        TextView action = findCachedView(R.id.tv_action);
        if (action != null) action.setOnClickListener(this::onActionClick);

        ImageView home = findCachedView(R.id.iv_home);
        if (home != null) home.setOnClickListener(this::onHomeClick);

        LinearLayout close = findCachedView(R.id.ll_close);
        if (close != null) close.setOnClickListener(this::onCloseClick);

        ResultImageView resultImage = findCachedView(R.id.iv_result);
        if (resultImage != null) resultImage.setOnPinchImageViewClickListener(this);
    }

    public void showGuideDialog(){
        ScanResultGuideDialogHelper.INSTANCE.showScanResultGuideDialog(this);
    }


    @Override
    public void initViews() {
        super.initViews();
        if (isFinishing() || isDestroyed()) return;
        loadingDialog = new LoadingDialog(this, null, null, false);
        loadingDialog.show();
    }

    // ────────────────────────────────────────────────────────────────
    // TOUCH EVENT
    // ────────────────────────────────────────────────────────────────

    public void handleTouchAt(float x, float y, float radius) {
        ResultImageView imageView = findCachedView(R.id.iv_result);
        if (imageView == null) return;
        // Posting runs the tap work on the view's message queue, after the current touch dispatch
        // finishes.
        imageView.post(() -> handleImageTap(x, y, radius, imageView));
    }

    private void handleImageTap(float x, float y, float radius, ResultImageView imageView) {
        try {
            // Goes on only when `isBusy()` returns true.
            if (!isBusy()) return;

            Bitmap bitmapBase = ResultImageStore.INSTANCE.getPrimaryBitmap();
            // Draws on a mutable ARGB_8888 copy, so the stored primary bitmap is left as it was.
            Bitmap bitmap = bitmapBase != null ? bitmapBase.copy(Bitmap.Config.ARGB_8888, true) : null;
            // Only a recycled copy stops here; with no primary bitmap the copy is null and the
            // flow goes on.
            if (Intrinsics.areEqual(bitmap != null ? Boolean.valueOf(bitmap.isRecycled()) : null, Boolean.TRUE)) return;

            AiResult existing = findResultAt(x, y);
            float boxRadius = getDotRadius();

            if (existing != null) {
                // States toggle in pairs: 0 becomes 3 and 1 becomes 2, each lowering the count but
                // never below zero; 2 or 3 return to 1 and raise it. For example, with a count of
                // 2, tapping a state-1 point gives state 2 and a count of 1, and tapping it again
                // gives state 1 and a count of 2.
                switch (existing.getState()) {
                    case 0:
                        existing.setState(3);
                        existing.setClickPosition(x, y);
                        if (selectedCount > 0) selectedCount--;
                        break;
                    case 1:
                        existing.setState(2);
                        existing.setClickPosition(x, y);
                        if (selectedCount > 0) selectedCount--;
                        break;
                    case 2:
                    case 3:
                        existing.setState(1);
                        existing.setClickPosition(x, y);
                        selectedCount++;
                        break;
                }
            } else {
                // A tap that hits no result adds a square of side twice the dot radius around the
                // tap. For example, x=100, y=50 and radius 10 give the rect (90, 40, 110, 60).
                RectF circleRect = new RectF(x - boxRadius, y - boxRadius, x + boxRadius, y + boxRadius);
                AiResult newResult = new AiResult(circleRect);
                newResult.setState(1);
                newResult.setClickPosition(x, y);
                getResults().add(newResult);
                selectedCount++;
            }

            drawResults(bitmap, getResults(), ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 0);

            // Load lên màn hình
            ImageLoader.with(this)
                    .load(bitmap)
                    .placeholder(imageView.getDrawable())
                    .into(imageView);

            updateCountText(selectedCount);


            // Kept so the action button can later hand this drawn bitmap to `onBitmapReady`.
            resultBitmap = bitmap;

        } catch (Exception e) {}
    }

    @SuppressLint("")
    public void updateCountText(int count) {
        // Writes the count as plain digits, forces black text, and resets the action label.
        TextView countText = findCachedView(R.id.tv_count);
        if (countText != null) {
            String formatted = "" + count + "";
            countText.setText(formatted);
        }
        TextView act = findCachedView(R.id.tv_count);
        if (act != null) {
            int color = Color.BLACK;
            act.setTextColor(color);
        }
        TextView action = findCachedView(R.id.tv_action);
        action.setText(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    // ────────────────────────────────────────────────────────────────
    // CLICK HANDLERS
    // ────────────────────────────────────────────────────────────────

    private void onActionClick(View v) {
        TextView tv = findCachedView(R.id.tv_action);
        String message;
        // The branch depends on whether the action label currently equals the decoded text; a
        // missing view compares as the string "null".
        if (Intrinsics.areEqual(String.valueOf(tv != null ? tv.getText() : null),
                ByteStringDecoder.decode(new byte[]{}, new byte[]{}))) {
            if (resultBitmap != null) {
                onBitmapReady(resultBitmap);
                return;
            }
            message = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
        } else {
            // While the count is 2 or less, each click adds one and hides the count label. From 0,
            // the third click reaches 3 and the fourth falls through to the toast.
            if (selectedCount <= 2){
                selectedCount++;
                updateCountText(selectedCount);
                TextView first_run  = findCachedView(R.id.tv_count);
                first_run.setVisibility(View.INVISIBLE);
                return;
            }
            message = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
        }
        ToastHelper.show(this, message);
    }

    private void onHomeClick(View v) {
        // When the session config is enabled, this goes to the home class supplied by the service
        // bridge; otherwise it opens `MainActivity` with one extra set to 0. Calling `finish`
        // drops this screen from the back stack.
        Intent intent = ServiceLocator.INSTANCE.get(SessionConfig.class).isEnabled()
                ? new Intent(this, ServiceLocator.INSTANCE.get(ServiceBridge.class).getHomeClass())
                : new Intent(this, MainActivity.class).putExtra(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 0);
        startActivity(intent);
        finish();
    }

    private void onCloseClick(View v) {
        finish();
    }

    @Override
    public void onBackPressed() {
        // Super runs first, and then the same home navigation as the home button is started.
        super.onBackPressed();
        Intent intent = ServiceLocator.INSTANCE.get(SessionConfig.class).isEnabled()
                ? new Intent(this, ServiceLocator.INSTANCE.get(ServiceBridge.class).getHomeClass())
                : new Intent(this, MainActivity.class).putExtra(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 0);
        startActivity(intent);
        finish();
    }

    // ────────────────────────────────────────────────────────────────
    // OVERRIDES
    // ────────────────────────────────────────────────────────────────

    @Override
    public void onBitmapReady(Bitmap bitmap) {
        super.onBitmapReady(bitmap);

        // Hiện count
        TextView countText = findCachedView(R.id.tv_count);
        // Makes the count label visible again after the action click may have hidden it.
        countText.setVisibility(View.VISIBLE);


        TextView tvCount = findCachedView(R.id.tv_count);
        // Replaces the count text and the action label with decoded text, then shows the given
        // bitmap.
        if (tvCount != null) tvCount.setText(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));

        TextView tv = findCachedView(R.id.tv_action);
        tv.setText(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));


        ResultImageView resultImage = findCachedView(R.id.iv_result);
        if (resultImage != null) {
                    ImageLoader.with(this)
                            .load(bitmap)
                            .into(resultImage);

        }
    }

    @Override
    public void logResultShown(Bitmap bitmap, int count) {
        super.logResultShown(bitmap, count);
        // Bails out if the activity is closing, so no views are touched after teardown starts.
        if (isFinishing() || isDestroyed()) return;
        // Lưu reference
        resultBitmap = bitmap;

        TextView countText = findCachedView(R.id.tv_count);
        countText.setVisibility(View.VISIBLE);

        ResultImageView resultImage = findCachedView(R.id.iv_result);
        if (resultImage != null) {
                ImageLoader.with(this).load(bitmap).into(resultImage);
        }

        // The tap handler counts up and down from this value.
        selectedCount = count;
        updateCountText(count);
    }

    @Override
    public void onHit(ResultImageView view, ImagePointInfo imageX) {
        // Passes the point's normalized coordinates and scale, and the work then runs in
        // `handleTouchAt`.
        handleTouchAt(imageX.getNormalizedX(), imageX.getNormalizedY(), imageX.getScale());
    }

    // ────────────────────────────────────────────────────────────────
    // VIEW CACHE
    // ────────────────────────────────────────────────────────────────

    @SuppressWarnings("unchecked")
    public <T extends View> T findCachedView(int id) {
        // Only non-null lookups are cached, so an id missing from the layout is searched again on
        // each call. The unchecked cast fails at the caller if the view is not of the expected
        // type.
        View cached = viewCache.get(id);
        if (cached != null) return (T) cached;
        View view = findViewById(id);
        if (view != null) viewCache.put(id, view);
        return (T) view;
    }

}
