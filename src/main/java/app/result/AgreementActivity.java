/*
 * Shows the agreement screen. It inflates the agreement layout, shows the SDK version name, and
 * wires a back button that finishes the activity. It also turns the privacy and user agreement
 * labels into underlined, tappable entries. Each tap gets a ServiceBridge from ServiceLocator and
 * asks it to open a page with a localized title and a URL from PasteManager. Every view lookup
 * goes through getCachedView, so setContentView must run before the first lookup.
 */
package app.result;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.weldeza.bridge.paster.PasteManager;
import com.weldeza.stepcount.wp.R;

import java.util.LinkedHashMap;
import java.util.Map;

import app.bridge.service.ServiceBridge;
import app.module.core.ServiceLocator;
import app.core.ui.common.activity.BaseActivity;
import app.encoding.lookup.SdkFacade;

public final class AgreementActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        setContentView(R.layout.layout_agreement);

        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayShowTitleEnabled(false);
        }

        TextView view = (TextView) getCachedView(R.id.versionText);
        if (null == view) {
        } else {
            view.setText(SdkFacade.getVersionName());
        }


        ImageView backBtn = (ImageView) getCachedView(R.id.backButton);
        if (backBtn != null) {
            backBtn.setOnClickListener(v -> finish());
        }

        SpannableString spannableString = new SpannableString(((TextView) getCachedView(R.id.privacyText)).getText().toString());
        // Underlines characters 0 to 3 of the text already set in the layout, so that text must be
        // at least four characters long or setSpan throws IndexOutOfBoundsException;
        // EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge from being underlined.
        spannableString.setSpan(new UnderlineSpan(), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextView privacyText = (TextView) getCachedView(R.id.privacyText);
        if (null == privacyText) {
        } else {
            privacyText.setText(spannableString);
        }


        TextView privacyText2 = (TextView) getCachedView(R.id.privacyText);
        if (null == privacyText2) {
        } else {
            // LinkMovementMethod only dispatches taps on ClickableSpans, and the span here is an
            // UnderlineSpan, so the page is actually opened by the click listener set on the whole
            // view below.
            privacyText2.setMovementMethod(LinkMovementMethod.getInstance());
        }

        TextView privacyText3 = (TextView) getCachedView(R.id.privacyText);
        if (null == privacyText3) {
        } else {
            privacyText3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The bridge is resolved at tap time, so its ServiceLocator registration only
                    // has to exist by the time the user taps.
                    ServiceBridge bridge = ServiceLocator.INSTANCE.get(ServiceBridge.class);
                    bridge.openPage(AgreementActivity.this, getString(R.string.stringPrivacyAgreement), PasteManager.INSTANCE.getPrivacyAgreement());
                }
            });
        }
        SpannableString spannableString2 = new SpannableString(((TextView) getCachedView(R.id.userText)).getText().toString());
        spannableString2.setSpan(new UnderlineSpan(), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextView userText = (TextView) getCachedView(R.id.userText);
        if (null == userText) {
        } else {
            userText.setText(spannableString2);
        }


        TextView userText2 = (TextView) getCachedView(R.id.userText);
        if (null == userText2) {
        } else {
            userText2.setMovementMethod(LinkMovementMethod.getInstance());
        }

        TextView userText3 = (TextView) getCachedView(R.id.userText);
        if (null == userText3) {
        } else {
            userText3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ServiceBridge bridge = ServiceLocator.INSTANCE.get(ServiceBridge.class);
                    bridge.openPage(AgreementActivity.this, getString(R.string.stringUserAgreement), PasteManager.INSTANCE.getUserAgreement());
                }
            });
        }

    }

    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    // 按 id 查找视图并缓存
    public View getCachedView(int id) {
        // Returns the cached view for id, else calls findViewById and stores only a non-null
        // result, so an id missing from the layout is searched again on every call; the map is
        // never cleared.
        Map<Integer, View> map = viewCache;
        View view = map.get(id);
        if (view == null) {
            view = findViewById(id);
            if (view != null) {
                map.put(id, view);
            }
        }
        return view;
    }

}
