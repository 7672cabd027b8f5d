/*
 * Screen showing the app version and links to the privacy policy and user agreement. onCreate
 * inflates the layout, hides the action-bar title and underlines the first four characters of each
 * link label. It also wires the clicks: back finishes the activity, and each link gets
 * ServiceBridge from ServiceLocator to open a page. That page is titled by a string resource and
 * loads the address from PasteManager. Views are fetched through findCachedView, so repeated
 * lookups of one id hit the map.
 */
package app.ui.agreement;

import android.content.Context;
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
import com.weldeza.stepcount.mine.R;

import java.util.LinkedHashMap;
import java.util.Map;

import app.core.ui.common.activity.BaseActivity;

import app.bridge.service.ServiceBridge;
import app.module.core.ServiceLocator;
import app.encoding.lookup.SdkFacade;

public class AgreementActivity extends BaseActivity {
    /**
     * Maps view ids to views already found. findCachedView fills it lazily, and nothing clears it.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agreement);

        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayShowTitleEnabled(false);
        }
        // The layout must contain tv_version, iv_back, tv_privacy and tv_user_agreement. A missing
        // id yields null, and the calls made on it throw.
        TextView textView = (TextView) findCachedView(R.id.tv_version);
        textView.setText(SdkFacade.getVersionName2());
        ImageView imageView = (ImageView) findCachedView(R.id.iv_back);
        imageView.setOnClickListener(v -> onBackClick(this, v));
        // The label text is copied into a SpannableString so the underline can be applied before
        // setText.
        SpannableString spannableString = new SpannableString(((TextView) findCachedView(R.id.tv_privacy)).getText().toString());
        // Underlines characters 0 to 3, so the label needs at least four characters or setSpan
        // throws.
        spannableString.setSpan(new UnderlineSpan(), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ((TextView) findCachedView(R.id.tv_privacy)).setText(spannableString);

        ((TextView) findCachedView(R.id.tv_privacy)).setMovementMethod(LinkMovementMethod.getInstance());
        ((TextView) findCachedView(R.id.tv_privacy)).setOnClickListener(v -> onPrivacyClick(this, v));
        // Repeats the underline, movement method and click wiring for the user-agreement label,
        // reusing the same variable.
        spannableString = new SpannableString(((TextView) findCachedView(R.id.tv_user_agreement)).getText().toString());
        spannableString.setSpan(new UnderlineSpan(), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ((TextView) findCachedView(R.id.tv_user_agreement)).setText(spannableString);
        ((TextView) findCachedView(R.id.tv_user_agreement)).setMovementMethod(LinkMovementMethod.getInstance());
        ((TextView) findCachedView(R.id.tv_user_agreement)).setOnClickListener(v -> onUserClick(this, v));
    }

    /**
     * The click handlers are static and take the activity explicitly, and the lambdas pass this.
     */
    public static final void onBackClick(AgreementActivity self, View view) {
        self.finish();
    }

    public static final void onUserClick(AgreementActivity self, View view) {
        ServiceBridge serviceBridge = ServiceLocator.instance.get(ServiceBridge.class);
        // ServiceLocator must already hold a ServiceBridge; a null result would throw on openPage.
        serviceBridge.openPage(view.getContext(), self.getString(R.string.user_agreement), PasteManager.INSTANCE.getUserAgreement());
    }

    public static final void onPrivacyClick(AgreementActivity self, View view) {
        ServiceBridge serviceBridge = ServiceLocator.instance.get(ServiceBridge.class);
        Context it = view.getContext();
        String string = self.getString(R.string.privacy_policy);
        serviceBridge.openPage(it, string, PasteManager.INSTANCE.getPrivacyAgreement());
    }

    // Looks up a view by id, caching the result
    public View findCachedView(int id) {
        // After the first hit, findViewById is skipped. Misses are not cached, so an absent id is
        // searched for again on every call.
        View view = viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            if (view != null) {
                viewCache.put(id, view);
            } else {
                view = null;
            }
        }
        return view;
    }
}
