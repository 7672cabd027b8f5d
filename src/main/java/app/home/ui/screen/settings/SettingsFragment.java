/*
 * Settings screen that shows the app version and wires four rows: account login, an agreement
 * activity, the user agreement and the privacy policy. Views are looked up through a per-fragment
 * id-to-view cache. initViews fills that cache after onViewCreated, and onDestroyView empties it,
 * so views from an earlier hierarchy are not reused. The two policy rows branch on the session
 * login state. Logged-in users get an intent for the PasteManager link started on the host
 * activity, and everyone else gets the page opened through ServiceBridge with a localized title.
 * The click handlers are static and receive the fragment explicitly.
 */
package app.home.ui.screen.settings;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.weldeza.bridge.paster.PasteManager;
import com.weldeza.stepcount.wp.R;

import java.util.LinkedHashMap;
import java.util.Map;

import app.result.AgreementActivity;

import app.module.account.AccountModule;
import app.module.core.ModuleRegistry;
import app.module.core.ServiceLocator;
import app.core.base.config.SessionConfig;
import app.bridge.service.ServiceBridge;
import app.ui.fragment.LazyLoadFragment;
import app.util.codec.ByteStringDecoder;

public final class SettingsFragment extends LazyLoadFragment {
    /**
     * Keyed by view resource id. It holds views only from the current hierarchy, because it is
     * cleared when that hierarchy is destroyed.
     */
    public Map<Integer, View> viewCache7 = new LinkedHashMap();

    @Override // app.ui.fragment.LazyLoadFragment
    public int getLayoutId() {
        return R.layout.fragment_settings;
    }

    /**
     * Left empty: all setup happens in initViews, called from onViewCreated once getView() is
     * available to findCachedView.
     */
    @Override // app.ui.fragment.LazyLoadFragment
    public void initView(Bundle bundle) {
    }

    public SettingsFragment() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Without this, findCachedView would keep returning views from the destroyed layout.
        clearCache();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // By this point getView() returns the new view, so the cache lookups can find their
        // targets.
        initViews();
    }

    public final void initViews() {
        try {
            String packageName;
            PackageInfo packageInfo;
            // tv_version and all four rows must exist in the layout; otherwise findCachedView
            // returns null and the calls on it throw.
            TextView textView = (TextView) findCachedView(R.id.tv_version);
            Context context = getContext();
            String str = null;
            // A null context, package name, package manager or package info leaves str null, and
            // setText then shows empty text.
            if (!(context == null || (packageName = context.getPackageName()) == null)) {
                Context context2 = getContext();
                if (context2 != null) {
                    PackageManager packageManager = context2.getPackageManager();
                    // getPackageInfo declares the checked NameNotFoundException, which is why the
                    // whole body sits inside the try.
                    if (!(packageManager == null || (packageInfo = packageManager.getPackageInfo(packageName, 0)) == null)) {
                        str = packageInfo.versionName;
                    }
                }
            }
            textView.setText(str);
            ((ConstraintLayout) findCachedView(R.id.cl_account)).setOnClickListener(v -> onAccountClicked(this, v));
            ((ConstraintLayout) findCachedView(R.id.cl_agreement)).setOnClickListener(v -> onAgreementPageClicked(this, v));
            ((ConstraintLayout) findCachedView(R.id.cl_user_agreement)).setOnClickListener(v -> onUserAgreementClicked(this, v));
            ((ConstraintLayout) findCachedView(R.id.cl_privacy_policy)).setOnClickListener(v -> onPrivacyPolicyClicked(this, v));
        } catch (Throwable throwable) {
            // sneakyThrow rethrows the original throwable unchanged; the outer throw is never
            // reached.
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Does nothing when the fragment has no context; otherwise the AccountModule from
     * ModuleRegistry handles the login call.
     */
    public static final void onAccountClicked(SettingsFragment settingsFragment, View view) {
        Context context = settingsFragment.getContext();
        if (context != null) {
            ModuleRegistry.INSTANCE.get(AccountModule.class).openLoginActivity(context);
        }
    }

    public static final void onAgreementPageClicked(SettingsFragment settingsFragment, View view) {
        Context context = settingsFragment.getContext();
        if (context != null) {
            Intent intent = new Intent(context, AgreementActivity.class);
            settingsFragment.startActivity(intent);
        }
    }

    public static final void onUserAgreementClicked(SettingsFragment settingsFragment, View view) {
        // Logged in: build an intent from the decoded action and the agreement link, then start it
        // on the host activity, skipping this when there is none. Otherwise open the same link
        // through ServiceBridge under the user_agreement title.
        if (ServiceLocator.INSTANCE.get(SessionConfig.class).isLoggedIn()) {
            Uri parse = Uri.parse(PasteManager.INSTANCE.getUserAgreement());
            Intent intent = new Intent(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), parse);
            Activity activity = settingsFragment.getActivity();
            if (activity != null) {
                activity.startActivity(intent);
            }
            return;
        }
        // Uses the clicked view's context, which is never null, so this path needs no null check.
        ServiceLocator.INSTANCE.get(ServiceBridge.class).openPage(view.getContext(), settingsFragment.getString(R.string.user_agreement), PasteManager.INSTANCE.getUserAgreement());
    }

    public static final void onPrivacyPolicyClicked(SettingsFragment settingsFragment, View view) {
        // Same branching as onUserAgreementClicked, using the privacy link and the privacy_policy
        // title.
        if (ServiceLocator.INSTANCE.get(SessionConfig.class).isLoggedIn()) {
            Uri parse = Uri.parse(PasteManager.INSTANCE.getPrivacyAgreement());
            Intent intent = new Intent(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), parse);
            Activity activity = settingsFragment.getActivity();
            if (activity != null) {
                activity.startActivity(intent);
            }
            return;
        }
        ServiceLocator.INSTANCE.get(ServiceBridge.class).openPage(view.getContext(), settingsFragment.getString(R.string.privacy_policy), PasteManager.INSTANCE.getPrivacyAgreement());
    }

    /**
     * Returns the cached view for id i, or finds it in the current hierarchy and caches it. When
     * there is no view or no match, it returns null without caching, so a later call tries again.
     */
    public View findCachedView(int i) {
        Map<Integer, View> map = this.viewCache7;
        View view = map.get(Integer.valueOf(i));
        if (view == null) {
            View view2 = getView();
            if (view2 == null || (view = view2.findViewById(i)) == null) {
                return null;
            }
            map.put(Integer.valueOf(i), view);
        }
        return view;
    }

    @Override // app.ui.fragment.LazyLoadFragment
    public void clearCache() {
        this.viewCache7.clear();
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
