/*
 * Builds the settings menu screen. Once the fragment_menu layout is inflated, onViewCreated finds
 * each row through findCachedView and attaches a click handler. The scan-type rows go through
 * show, which launches the camera module with a config for one ResultType. The other rows start
 * the entry service, open the privacy policy or user agreement, record a tap, or open
 * AgreementActivity. Row views are memoized in viewCache, and onDestroyView empties it, so a
 * recreated view is looked up again instead of being served references from the old hierarchy.
 */
package app.home.ui.settings;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.weldeza.bridge.home.ResultType;
import com.weldeza.bridge.paster.PasteManager;
import com.weldeza.stepcount.wp.R;

import java.util.LinkedHashMap;
import java.util.Map;

import app.result.AgreementActivity;

import app.bridge.BaseRecord;
import app.bridge.service.ServiceBridge;
import app.activity.stack.camera.CameraLauncher;
import app.activity.stack.camera.ResultConfigFactory;
import app.main.service.entry.EntryService;
import app.main.service.home.AgreementState;
import app.module.core.ModuleRegistry;
import app.module.core.ServiceLocator;
import app.ui.fragment.LazyLoadFragment;
import app.util.codec.ByteStringDecoder;

import app.encoding.lookup.SdkFacade;

public final class MenuFragment extends LazyLoadFragment {
    /**
     * Maps a view id to the view found for it under the current root; findCachedView fills it
     * lazily and clearCache empties it.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    private final void show(ResultType str) {
        Context context = getContext();
        // With no context, for instance when the fragment is detached, the tap is silently
        // ignored.
        if (context != null) {
            // Mask 4 leaves the third launch argument at its default value.
            CameraLauncher.DefaultImpls.launch(ModuleRegistry.instance.get(CameraLauncher.class), context, ResultConfigFactory.INSTANCE.create(str), null, 4, null);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Each row is null-checked because findCachedView returns null when the layout lacks the
        // id or the root view is gone.
        RelativeLayout entryItem = (RelativeLayout) findCachedView(R.id.item_entry);
        if (entryItem != null) {
            entryItem.setOnClickListener((v) -> {
                Context context = getContext();
                if (context != null) {
                    ModuleRegistry.instance.get(EntryService.class).start(context);
                }
            });
        }
        RelativeLayout commonItem = (RelativeLayout) findCachedView(R.id.item_common);
        if (commonItem != null) {
            // These four rows differ only in the ResultType passed to show, which picks the camera
            // config.
            commonItem.setOnClickListener((v) -> show(ResultType.TYPE_COMMON));
        }
        RelativeLayout handwritingItem = (RelativeLayout) findCachedView(R.id.item_handwriting);
        if (handwritingItem != null) {
            handwritingItem.setOnClickListener((v) -> show(ResultType.TYPE_WORD_WRITE_PHOTO));
        }
        RelativeLayout carItem = (RelativeLayout) findCachedView(R.id.item_car);
        if (carItem != null) {
            carItem.setOnClickListener((v) -> show(ResultType.TYPE_CAR));
        }
        RelativeLayout commonSignItem = (RelativeLayout) findCachedView(R.id.item_common_sign);
        if (commonSignItem != null) {
            commonSignItem.setOnClickListener((v) -> show(ResultType.TYPE_COMMON_SIGN));
        }
        RelativeLayout privacyItem = (RelativeLayout) findCachedView(R.id.item_privacy);
        if (privacyItem != null) {
            privacyItem.setOnClickListener((v) -> {
                // Once the agreement is accepted, the URL is handed to the system as an Intent
                // whose action comes from ByteStringDecoder. Before that, the same URL opens as an
                // in-app page titled from resources.
                if (ServiceLocator.instance.get(AgreementState.class).isAgreed()) {
                    Intent intent = new Intent(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), Uri.parse(PasteManager.INSTANCE.getPrivacyAgreement()));
                    Activity activity = getActivity();
                    if (activity != null) {
                        activity.startActivity(intent);
                    }
                } else {
                    ServiceLocator.instance.get(ServiceBridge.class).openPage(v.getContext(), getString(R.string.privacy_policy_title), PasteManager.INSTANCE.getPrivacyAgreement());
                }
            });
        }
        RelativeLayout userAgreementItem = (RelativeLayout) findCachedView(R.id.item_user_agreement);
        if (userAgreementItem != null) {
            userAgreementItem.setOnClickListener((v) -> {
                // This follows the same split as the privacy row, using the user agreement URL and
                // title.
                if (ServiceLocator.instance.get(AgreementState.class).isAgreed()) {
                    Intent intent = new Intent(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), Uri.parse(PasteManager.INSTANCE.getUserAgreement()));
                    Activity activity = getActivity();
                    if (activity != null) {
                        activity.startActivity(intent);
                    }
                } else {
                    ServiceLocator.instance.get(ServiceBridge.class).openPage(v.getContext(), getString(R.string.user_agreement_title), PasteManager.INSTANCE.getUserAgreement());
                }
            });
        }
        RelativeLayout recordItem = (RelativeLayout) findCachedView(R.id.item_record);
        if (recordItem != null) {
            // The payload is built at tap time, so it carries the session id current at that
            // moment.
            recordItem.setOnClickListener((v) -> BaseRecord.record(getRecordPayload()));
        }
        ((RelativeLayout) findCachedView(R.id.item_agreement)).setOnClickListener((v) -> {
            Context context = getContext();
            if (context != null) {
                Intent intent = new Intent(context, AgreementActivity.class);
                startActivity(intent);
            }
        });
        TextView textView = (TextView) findCachedView(R.id.text_version);
        if (textView != null) {
            textView.setText(SdkFacade.Info.getVersionName());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping cached views here keeps findCachedView from returning views of a destroyed
        // hierarchy after the fragment's view is recreated.
        clearCache();
    }

    @Override
    public int getLayoutId() {
        // Layout resource for this fragment; the ids used in onViewCreated are looked up inside
        // it.
        return R.layout.fragment_menu;
    }

    /** What a tap on the records entry records: the screen and the app's session. */
    private String getRecordPayload() {
        // For example, with session id abc the payload is MenuFragment:abc, since getSimpleName
        // gives the bare class name.
        return getClass().getSimpleName() + ":" + SdkFacade.getSessionId();
    }

    public View findCachedView(int id) {
        Map<Integer, View> map = viewCache;
        View view = map.get(id);
        // On a miss, this searches under the root view and caches only a view it finds, so an
        // absent id is searched again on each call rather than remembered as null.
        if (view == null) {
            View view2 = getView();
            if (view2 != null) {
                View viewFindViewById = view2.findViewById(id);
                if (viewFindViewById != null) {
                    map.put(id, viewFindViewById);
                    return viewFindViewById;
                }
            }
            // This is also reached when getView() is null, that is, before the view exists or
            // after it is destroyed.
            return null;
        }
        return view;
    }

    @Override
    public void clearCache() {
        viewCache.clear();
    }

    @Override
    public void initView(Bundle bundle) {
    }
}
