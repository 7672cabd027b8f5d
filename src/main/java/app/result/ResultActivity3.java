/*
 * Shows a chosen image in a crop view, lets the user rotate and crop it and pick a recognition
 * category from a dropdown, then compresses the cropped image and opens the result screen for that
 * category. onCreate wires the buttons and the dropdown, then calls loadIntentData. loadIntentData
 * reads the image Uri, an optional CameraConfig and a source name from the launching Intent, logs
 * an event and loads the image into the crop view. A confirm tap, filtered by isDoubleClick, crops
 * and compresses the image with Tiny, whose callback onImageSaved stores the bitmap and starts the
 * configured result activity. cameraConfig is shared state: seeded from the Intent, replaced by
 * dropdown choices and read at confirm time.
 */
package app.result;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import com.airbnb.lottie.LottieAnimationView;
import com.theartofdev.edmodo.cropper.CropImageView;
import com.weldeza.bridge.home.CameraConfig;
import com.weldeza.bridge.home.ResultPage;
import com.weldeza.bridge.home.ResultType;
import com.weldeza.stepcount.home.R;
import com.zxy.tiny.Tiny;
import com.zxy.tiny.core.BitmapCompressEngine;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;


import app.core.ui.common.activity.BaseActivity;
import app.util.codec.ByteStringDecoder;
import app.ui.dialog.CachePrefix;
import app.ui.widget.DropdownPopup;
import app.activity.common.ui.widget.image.util.BitmapUtil;
import app.analytics.events.EventLoggerKt;
import app.activity.stack.camera.CameraLauncher;
import app.activity.stack.camera.ResultConfigFactory;
import app.activity.stack.camera.ResultImageStore;
import app.activity.stack.camera.ResultLabels;
import app.module.core.ModuleRegistry;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;
import app.encoding.lookup.SdkFacade;

public final class ResultActivity3 extends BaseActivity {
    /**
     * Key under which loadIntentData reads the image Uri from the launching Intent.
     */
    public static final String EXTRA_IMAGE_URI = ByteStringDecoder.decode(new byte[]{},new byte[]{});
    /**
     * Looked up once per instance; its getFlowerImage, getTranslateImage and getMainImage supply
     * the image for the ResultPage objects built in the dropdown handler.
     */
    public final CameraLauncher cameraLauncher = ModuleRegistry.Companion.get(CameraLauncher.class);
    /**
     * Backing store for findCachedView, keyed by view id and filled lazily, so repeated lookups
     * skip findViewById.
     */
    public Map<Integer,View> viewCache = new LinkedHashMap<>();
    /**
     * Set by loadIntentData from the Intent extra and passed to the crop view; null when the extra
     * is absent.
     */
    public Uri imageUri;
    public Bitmap originalBitmap;
    /**
     * Rotated copy updated on each rotate tap, chained from the previous rotation so repeated taps
     * accumulate.
     */
    public Bitmap rotatedBitmap;
    /**
     * Category config read by onImageSaved; starts as the Intent's value and is replaced whenever
     * a recognised dropdown item is picked.
     */
    public CameraConfig cameraConfig;
    /**
     * Forwarded to the result activity and logged with the open event.
     */
    public String sourceName;
    /**
     * -1 means no accepted tap yet, so the first tap always passes: now - (-1) is far above 1000.
     */
    public long lastClickTime = -1L;

    static {
        // The static initializer builds a Companion through its marker constructor and does not
        // keep the instance.
        new Companion(null);
    }

    /**
     * Order matters: the content view must be set before any findViewById, Tiny must be
     * initialised before the confirm handler compresses, and loadIntentData runs last so the crop
     * view already exists when the image is loaded into it.
     */
    @Override
    public void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop_image);
        Tiny.getInstance().init(SdkFacade.getConfig());
        // The guide animation is shown only when the cached value for this key, with the given
        // default, equals the expected string; the put below then records a value under the key
        // this check reads.
        if(Intrinsics.areEqual(CachePrefix.get(
                            this,
                            ByteStringDecoder.decode(new byte[]{},new byte[]{}),
                            ByteStringDecoder.decode(new byte[]{},new byte[]{})
                        ).toString(),
                        ByteStringDecoder.decode(new byte[]{},new byte[]{})
                )) {
            LottieAnimationView lottie = findViewById(R.id.lottie_guide);
            lottie.setVisibility(View.VISIBLE);
            lottie.setImageAssetsFolder(ByteStringDecoder.decode(new byte[]{},new byte[]{}));
            lottie.setAnimation(ByteStringDecoder.decode(new byte[]{},new byte[]{}));
            lottie.loop(true);
            lottie.playAnimation();
            ((Group)this.findCachedView(R.id.group_guide)).setOnClickListener(v -> {
                lottie.setVisibility(View.GONE);
                ((Group)findCachedView(R.id.group_guide)).setVisibility(View.GONE);
            });
            CachePrefix.put(
                    this,
                    ByteStringDecoder.decode(new byte[]{},new byte[]{}),
                    ByteStringDecoder.decode(new byte[]{},new byte[]{})
            );
        }
        TextView cancelBtn = findViewById(R.id.tv_cancel);
        cancelBtn.setOnClickListener(v ->  {
            finish();
        });
        TextView rotateBtn = findViewById(R.id.tv_rotate);
        rotateBtn.setOnClickListener(v -> {
            // The bitmap fields track the rotation separately from the crop view, which is turned
            // 90 degrees on its own; confirm crops from the crop view, not from these fields. With
            // no bitmap yet, rotatedBitmap stays null.
            rotatedBitmap = (rotatedBitmap != null) ? BitmapUtil.rotate(rotatedBitmap, 6) : (originalBitmap != null ? BitmapUtil.rotate(originalBitmap,6) : null);
            ((CropImageView)findCachedView(R.id.crop_image_view)).rotateImage(90);
        });

        TextView confirmBtn = findViewById(R.id.tv_confirm);
        confirmBtn.setOnClickListener(v -> {
            // Rejects taps within a second of the previous one, so a burst of taps starts at most
            // one crop and compress.
            if(isDoubleClick()){
                return;
            }
            // getCroppedImage gives null while no image is loaded, in which case the tap does
            // nothing.
            Bitmap bitmap = ((CropImageView)this.findCachedView(R.id.crop_image_view)).getCroppedImage();
            if (bitmap == null) {
                return;
            }
            // Compression uses default options and runs asynchronously; its callback passes the
            // success flag, resulting bitmap and throwable to onImageSaved.
            Tiny.BitmapCompressOptions options = new Tiny.BitmapCompressOptions();
            BitmapCompressEngine request = Tiny.getInstance().source(bitmap).asBitmap();
            request.withOptions(options);
            request.compress((success, bmp, throwable) -> {
                onImageSaved(success, bmp, throwable);
            });

        });

        TextView moreLabel = findViewById(R.id.tv_type);
        // Label starts with the cached category text, or empty when nothing is cached.
        moreLabel.setText(CachePrefix.get(
                        this,
                        ByteStringDecoder.decode(new byte[]{},new byte[]{}),
                        ""
                )
                        .toString()
        );
        DropdownPopup window = new DropdownPopup(this);
        // Default list of seven categories; altItems holds six and emptyItems a single blank
        // entry.
        String[] items = {ByteStringDecoder.decode(new byte[]{},new byte[]{}),
                ByteStringDecoder.decode(new byte[]{},new byte[]{}),
                ByteStringDecoder.decode(new byte[]{},new byte[]{}),
                ByteStringDecoder.decode(new byte[]{},new byte[]{}),
                ByteStringDecoder.decode(new byte[]{},new byte[]{}),
                ByteStringDecoder.decode(new byte[]{},new byte[]{}),
                ByteStringDecoder.decode(new byte[]{},new byte[]{})};
        String[] altItems = {ByteStringDecoder.decode(new byte[]{},new byte[]{}),
                ByteStringDecoder.decode(new byte[]{},new byte[]{}),
                ByteStringDecoder.decode(new byte[]{},new byte[]{}),
                ByteStringDecoder.decode(new byte[]{},new byte[]{}),
                ByteStringDecoder.decode(new byte[]{},new byte[]{}),
                ByteStringDecoder.decode(new byte[]{},new byte[]{})};
        String[] emptyItems = {""};
        String cached = CachePrefix.get(
                this,
                ByteStringDecoder.decode(new byte[]{},new byte[]{}),
                ByteStringDecoder.decode(new byte[]{},new byte[]{})
        ).toString();
        // List choice: a cached value equal to the first string selects altItems; a value
        // differing from the second string hides the type row and uses the blank list; a value
        // equal to the second string keeps the seven defaults.
        if (Intrinsics.areEqual(cached, ByteStringDecoder.decode(new byte[]{},new byte[]{}))) {
            items = altItems;
        } else if (!Intrinsics.areEqual(cached, ByteStringDecoder.decode(new byte[]{},new byte[]{}))) {
            ((LinearLayout)this.findCachedView(R.id.ll_type)).setVisibility(View.GONE);
            items = emptyItems;
        }
        window.addItems(items);
        String[] finalItems = items;  // effectively final for lambda
        // The tapped item's text goes to the label first, then is compared in order against fixed
        // strings and the first match sets cameraConfig. An item matching nothing, such as the
        // blank entry, only closes the popup and leaves cameraConfig as it was.
        window.setOnItemClickListener((parent, view, pos, id) -> {
            moreLabel.setText(finalItems[pos]);
            if (Intrinsics.areEqual(finalItems[pos], ByteStringDecoder.decode(new byte[]{},new byte[]{}))) {
                // For these first five categories the factory's config is kept and its ResultPage
                // type is set to the same ResultType; both config and page may be null, so each is
                // checked.
                CameraConfig config = ResultConfigFactory.Companion.create(ResultType.TYPE_GANGGUAN);
                cameraConfig = config;
                ResultPage resultPage = config != null ? config.getResultPage() : null;
                if (resultPage != null) {
                    resultPage.setType(ResultType.TYPE_GANGGUAN);
                }
            } else if (Intrinsics.areEqual(finalItems[pos], ByteStringDecoder.decode(new byte[]{},new byte[]{}))) {
                CameraConfig config = ResultConfigFactory.Companion.create(ResultType.TYEP_GANGJIN);
                cameraConfig = config;
                ResultPage resultPage = config != null ? config.getResultPage() : null;
                if (resultPage != null) {
                    resultPage.setType(ResultType.TYEP_GANGJIN);
                }
            } else if (Intrinsics.areEqual(finalItems[pos], ByteStringDecoder.decode(new byte[]{},new byte[]{}))) {
                CameraConfig config = ResultConfigFactory.Companion.create(ResultType.TYEP_FANGMU);
                cameraConfig = config;
                ResultPage resultPage = config != null ? config.getResultPage() : null;
                if (resultPage != null) {
                    resultPage.setType(ResultType.TYEP_FANGMU);
                }
            } else if (Intrinsics.areEqual(finalItems[pos], ByteStringDecoder.decode(new byte[]{},new byte[]{}))) {
                CameraConfig config = ResultConfigFactory.Companion.create(ResultType.TYEP_YUANMU);
                cameraConfig = config;
                ResultPage resultPage = config != null ? config.getResultPage() : null;
                if (resultPage != null) {
                    resultPage.setType(ResultType.TYEP_YUANMU);
                }
            } else if (Intrinsics.areEqual(finalItems[pos], ByteStringDecoder.decode(new byte[]{},new byte[]{}))) {
                CameraConfig config = ResultConfigFactory.Companion.create(ResultType.TYEP_YAOWAN_KELI);
                cameraConfig = config;
                ResultPage resultPage = config != null ? config.getResultPage() : null;
                if (resultPage != null) {
                    resultPage.setType(ResultType.TYEP_YAOWAN_KELI);
                }
            } else if (TextUtils.equals(finalItems[pos], ByteStringDecoder.decode(new byte[]{},new byte[]{}))) {
                CameraConfig config;
                config = ResultConfigFactory.Companion.create(ResultType.TYPE_FLOWER);
                // From here on, each branch stores a CameraConfig built in place, whose ResultPage
                // takes its image from cameraLauncher and carries the matching ResultType.
                config = new CameraConfig(ByteStringDecoder.decode(new byte[]{},new byte[]{}), false, new ResultPage(cameraLauncher.getFlowerImage(), ByteStringDecoder.decode(new byte[]{},new byte[]{}), ResultType.TYPE_FLOWER));
                cameraConfig = config;
            } else if (TextUtils.equals(finalItems[pos], ByteStringDecoder.decode(new byte[]{},new byte[]{}))) {
                CameraConfig config;
                config = ResultConfigFactory.Companion.create(ResultType.TYPE_TRANSLATE);
                config = new CameraConfig(ByteStringDecoder.decode(new byte[]{},new byte[]{}), false, new ResultPage(cameraLauncher.getTranslateImage(), ByteStringDecoder.decode(new byte[]{},new byte[]{}), ResultType.TYPE_TRANSLATE));
                cameraConfig = config;
            } else if (Intrinsics.areEqual(finalItems[pos], ByteStringDecoder.decode(new byte[]{},new byte[]{}))) {
                CameraConfig config;
                config = ResultConfigFactory.Companion.create(ResultType.TYPE_MULTIPLE_BODY);
                config = new CameraConfig(ByteStringDecoder.decode(new byte[]{},new byte[]{}), false, new ResultPage(cameraLauncher.getMainImage(), ByteStringDecoder.decode(new byte[]{},new byte[]{}), ResultType.TYPE_MULTIPLE_BODY));
                cameraConfig = config;
            } else if (Intrinsics.areEqual(finalItems[pos], ByteStringDecoder.decode(new byte[]{},new byte[]{}))) {
                CameraConfig config;
                config = ResultConfigFactory.Companion.create(ResultType.TYPE_CAR);
                config = new CameraConfig(ByteStringDecoder.decode(new byte[]{},new byte[]{}), false, new ResultPage(cameraLauncher.getMainImage(), ByteStringDecoder.decode(new byte[]{},new byte[]{}), ResultType.TYPE_CAR));
                cameraConfig = config;
            } else if (Intrinsics.areEqual(finalItems[pos], ByteStringDecoder.decode(new byte[]{},new byte[]{}))) {
                CameraConfig config;
                config = ResultConfigFactory.Companion.create(ResultType.TYPE_VEGETABLES);
                config = new CameraConfig(ByteStringDecoder.decode(new byte[]{},new byte[]{}), false, new ResultPage(cameraLauncher.getMainImage(), ByteStringDecoder.decode(new byte[]{},new byte[]{}), ResultType.TYPE_VEGETABLES));
                cameraConfig = config;
            } else if (Intrinsics.areEqual(finalItems[pos], ByteStringDecoder.decode(new byte[]{},new byte[]{}))) {
                CameraConfig config;
                config = ResultConfigFactory.Companion.create(ResultType.TYPE_ANIMAL);
                config = new CameraConfig(ByteStringDecoder.decode(new byte[]{},new byte[]{}), false, new ResultPage(cameraLauncher.getMainImage(), ByteStringDecoder.decode(new byte[]{},new byte[]{}), ResultType.TYPE_ANIMAL));
                cameraConfig = config;
            } else if (Intrinsics.areEqual(finalItems[pos], ByteStringDecoder.decode(new byte[]{},new byte[]{}))) {
                CameraConfig config;
                config = ResultConfigFactory.Companion.create(ResultType.TYPE_RED_WINE);
                config = new CameraConfig(ByteStringDecoder.decode(new byte[]{},new byte[]{}), false, new ResultPage(cameraLauncher.getMainImage(), ByteStringDecoder.decode(new byte[]{},new byte[]{}), ResultType.TYPE_RED_WINE));
                cameraConfig = config;
            } else if (Intrinsics.areEqual(finalItems[pos], ByteStringDecoder.decode(new byte[]{},new byte[]{}))) {
                CameraConfig config;
                config = ResultConfigFactory.Companion.create(ResultType.TYPE_LOGO);
                config = new CameraConfig(ByteStringDecoder.decode(new byte[]{},new byte[]{}), false, new ResultPage(cameraLauncher.getMainImage(), ByteStringDecoder.decode(new byte[]{},new byte[]{}), ResultType.TYPE_LOGO));
                cameraConfig = config;
            } else {
                // No category matched: close the popup without touching cameraConfig.
                window.dismiss();
                return;
            }
            window.dismiss();
        });
        LinearLayout moreBtn = findViewById(R.id.ll_type);
        moreBtn.setOnClickListener(v -> {
            // The popup is anchored to the tapped type row.
            window.show(v);
        });
        loadIntentData();
    }

    /**
     * Returns the view for id, caching it on first lookup; a null result is not cached, so a later
     * call looks it up again.
     */
    public View findCachedView(int id) {
        Map<Integer, View> cache = this.viewCache;
        View view = cache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            if (view != null) {
                cache.put(id, view);
            }
        }
        return view;
    }

    /**
     * The instanceof check turns a missing or differently typed extra into null instead of a
     * ClassCastException. The value read here becomes cameraConfig's starting value before any
     * dropdown choice.
     */
    public final void loadIntentData() {
        this.imageUri = (Uri)this.getIntent().getParcelableExtra(EXTRA_IMAGE_URI);
        CameraConfig extraConfig;
        Serializable serializableExtra = this.getIntent().getSerializableExtra(ByteStringDecoder.decode(new byte[]{},new byte[]{}));
        if (serializableExtra instanceof CameraConfig) {
            extraConfig = (CameraConfig)serializableExtra;
        } else {
            extraConfig = null;
        }

        this.cameraConfig = extraConfig;
        Intent intent = this.getIntent();
        String stringExtra = intent.getStringExtra(ByteStringDecoder.decode(new byte[]{},new byte[]{}));
        // Falls back to a fixed name when the Intent has no source extra.
        this.sourceName = stringExtra != null ? stringExtra : ByteStringDecoder.decode(new byte[]{},new byte[]{});
        String eventName = ByteStringDecoder.decode(new byte[]{},new byte[]{});
        String typeLabel = null;
        // typeLabel stays null unless config, its ResultPage and its type are all present; it is
        // logged as the category label.
        CameraConfig config = this.cameraConfig;
        if (config != null) {
            ResultPage resultPage = config.getResultPage();
            if (resultPage != null) {
                ResultType type = resultPage.getType();
                if (type != null) {
                    typeLabel = ResultLabels.getLabel(type);
                }
            }
        }
        // 131060 is the bit mask of the parameters that keep their default values
        EventLoggerKt.logEvent$default(
            eventName,
            this.sourceName,
            null,
            typeLabel,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            Long.valueOf(System.currentTimeMillis()),
            131060, null);
        ((CropImageView)this.findCachedView(R.id.crop_image_view)).setImageUriAsync(this.imageUri);
    }

    /**
     * Stores the bitmap in ResultImageStore as passed, then opens the result activity only when
     * cameraConfig and its result activity class are both set; otherwise this screen stays open.
     * Any exception thrown inside the try, for example a null ResultPage, ends up in result, which
     * nothing reads.
     */
    private final void onImageSaved(boolean success, Bitmap bitmap, Throwable throwable) {
        ResultImageStore.INSTANCE.setPrimaryBitmap(bitmap);
        Object result;
        try {
            CameraConfig config = cameraConfig;
            Intent intent;
            if (config != null) {
                if (config.getResultPage().getResultAct() != null) {
                    intent = new Intent(this, config.getResultPage().getResultAct());
                    // The result activity receives the config and source name under fixed keys.
                    intent.putExtra(ByteStringDecoder.decode(new byte[]{},new byte[]{}), (Serializable)config);
                    intent.putExtra(ByteStringDecoder.decode(new byte[]{},new byte[]{}), this.sourceName);
                    // -1 is Activity.RESULT_OK, set before finishing so the caller sees success.
                    this.setResult(-1);
                    this.startActivity(intent);
                    this.finish();
                }
            }

            result = config;
        } catch (Throwable e) {
            result = kotlin.ResultKt.createFailure(e);
        }

        // a failure is caught and ignored
    }

    /**
     * Returns true when fewer than or exactly 1000 ms have passed since the last tap, and records
     * every tap either way. Example: last tap 4500, now 5000 gives 500, not above 1000, so true
     * and lastClickTime becomes 5000; taps kept under a second apart keep being rejected.
     */
    public final boolean isDoubleClick() {
        long now = System.currentTimeMillis();
        if (now - this.lastClickTime > 1000L) {
            this.lastClickTime = now;
            return false;
        }
        this.lastClickTime = now;
        return true;
    }

    /**
     * Empty holder; the marker constructor only delegates to the no-argument one.
     */
    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
