/*
 * Full-screen, transparent dialog fragment that shows a RewardView built from an ad template and
 * an int array. show writes the template as JSON, together with the array, into the arguments
 * bundle. onCreate rebuilds both from that bundle, and createContentView then uses them to build
 * and bind the view. The view reports back through Listener: onDismiss closes the dialog and
 * notifies the DismissListener, while close only closes it. The listener is kept in a field rather
 * than the bundle, so a fragment the system recreates from its arguments has none.
 */
package com.kwad.components.ad.reward.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.Nullable;

import com.kwad.components.ad.reward.model.RewardDataFactory;
import com.kwad.components.core.dialog.BaseDialogFragment;
import com.kwad.sdk.core.log.KsLogger;
import com.kwad.sdk.core.response.model.AdTemplate;

import org.json.JSONObject;

import app.util.codec.strings.StringDecoder;

public final class RewardDialog extends BaseDialogFragment implements RewardView.Listener {
    public int[] couponIds;
    public DismissListener dismissListener;
    public AdTemplate mAdTemplate;
    public RewardView rewardView;

    public interface DismissListener {
        void onDismiss();
    }

    /**
     * Does nothing when the activity or the template is null. iArr is stored as given and becomes
     * couponIds in onCreate.
     */
    public static void show(Activity activity, AdTemplate adTemplate, DismissListener dismissListener, int[] iArr) {
        if (adTemplate == null || activity == null) {
            return;
        }
        // The template travels as a JSON string because the bundle cannot hold the object itself.
        // onCreate parses that string into a new AdTemplate.
        String jSONObject = adTemplate.toJson().toString();
        Bundle bundle = new Bundle();
        bundle.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), jSONObject);
        bundle.putIntArray(StringDecoder.decode(new byte[]{}, new byte[]{}), iArr);
        RewardDialog rewardDialog = new RewardDialog();
        rewardDialog.setDismissListener(dismissListener);
        rewardDialog.setArguments(bundle);
        rewardDialog.show(activity.getFragmentManager(), StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    private void setDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    @Override
    public final View createContentView(LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup) {
        // Reads couponIds and mAdTemplate, so onCreate must have filled them first. couponIds
        // stays null if its key was missing.
        RewardView rewardView = new RewardView(layoutInflater.getContext(), viewGroup, this.couponIds);
        this.rewardView = rewardView;
        rewardView.setListener(this);
        Window window = getDialog().getWindow();
        if (window != null) {
            window.getDecorView().setPadding(0, 0, 0, 0);
            getDialog().setCanceledOnTouchOutside(false);
            // -1 is MATCH_PARENT for both width and height, so the window fills the screen. With
            // no dimming and a transparent background, only RewardView's own content is visible.
            window.setLayout(-1, -1);
            window.setDimAmount(0.0f);
            window.setBackgroundDrawable(new ColorDrawable(0));
        }
        this.rewardView.bindData(RewardDataFactory.create(this.mAdTemplate));
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            // Swallow back key presses so the dialog is not closed by them.
            @Override
            public final boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
                // Keycode 4 is KEYCODE_BACK and action 0 is ACTION_DOWN. Only that down event is
                // consumed, and every other key event is left to the default handling.
                return i == 4 && keyEvent.getAction() == 0;
            }
        });
        return this.rewardView.getContentView();
    }

    @Override
    public final void onDismiss() {
        // The fragment is dismissed before the listener runs, so the listener's work happens while
        // the dialog is already closing.
        dismiss();
        DismissListener dismissListener = this.dismissListener;
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }

    @Override
    public final void close() {
        dismiss();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Bundle arguments = getArguments();
        if (arguments != null) {
            if (arguments.containsKey(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                // A parse failure is only logged. mAdTemplate is assigned before parsing, so it is
                // left as a new, possibly unfilled template rather than null.
                try {
                    this.mAdTemplate = new AdTemplate();
                    this.mAdTemplate.parseJson(new JSONObject(arguments.getString(StringDecoder.decode(new byte[]{}, new byte[]{}))));
                } catch (Exception e) {
                    KsLogger.printStackTraceOnly(e);
                }
            }
            if (arguments.containsKey(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                this.couponIds = arguments.getIntArray(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
    }
}
