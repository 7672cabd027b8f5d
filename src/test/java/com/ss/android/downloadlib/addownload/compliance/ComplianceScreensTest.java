package com.ss.android.downloadlib.addownload.compliance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.util.Pair;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.sdk.openadsdk.R;
import com.ss.android.downloadlib.activity.TTDelegateActivity;
import com.ss.android.downloadlib.addownload.DownloadGlobals;
import com.ss.android.downloadlib.addownload.cache.AdInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ComplianceScreensTest {

    private Intent intentFor(Class<?> screen, long key) {
        DownloadGlobals.setContext(RuntimeEnvironment.getApplication());
        // The extra's name is a hidden string; it stands as given (empty).
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("", key);
    }

    @Test
    public void detailScreenListsThePermissionsAndBackCloses() {
        AdInfo info = new AdInfo();
        info.downloadId = 77L;
        info.permissionList.add(new Pair<>("Camera", "Takes photos"));
        info.permissionList.add(new Pair<>("Storage", "Saves files"));
        AdInfoStore.getInstance().put(info);

        AppDetailInfoActivity screen = Robolectric.buildActivity(AppDetailInfoActivity.class, intentFor(AppDetailInfoActivity.class, 77L)).setup().get();

        RecyclerView list = screen.findViewById(R.id.permission_list);
        assertEquals(2, list.getAdapter().getItemCount());
        screen.findViewById(R.id.iv_detail_back).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void privacyScreenLoadsThePolicyAndUnknownInfoCloses() {
        AdInfo info = new AdInfo();
        info.downloadId = 78L;
        info.policyUrl = "http://127.0.0.1/policy.html";
        AdInfoStore.getInstance().put(info);

        AppPrivacyPolicyActivity screen = Robolectric.buildActivity(AppPrivacyPolicyActivity.class, intentFor(AppPrivacyPolicyActivity.class, 78L)).setup().get();
        WebView web = screen.findViewById(R.id.privacy_webview);
        assertEquals("http://127.0.0.1/policy.html", shadowOf(web).getLastLoadedUrl());
        assertFalse(screen.isFinishing());

        AppPrivacyPolicyActivity unknown = Robolectric.buildActivity(AppPrivacyPolicyActivity.class, intentFor(AppPrivacyPolicyActivity.class, 79L)).setup().get();
        assertTrue(unknown.isFinishing());
    }

    @Test
    public void appInfoDialogAskedForByTheManagerNeverShows() {
        AdInfo info = new AdInfo();
        info.downloadId = 80L;
        info.appName = "Sample";
        AdInfoStore.getInstance().put(info);
        DownloadGlobals.setContext(RuntimeEnvironment.getApplication());

        ComplianceManager.getInstance().closeDelegate(info.getKey());
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(TTDelegateActivity.class.getName(), started.getComponent().getClassName());
        // type 10 and the id go under the same hidden (empty) name: the id replaces the type, the delegate closes
        TTDelegateActivity delegate = Robolectric.buildActivity(TTDelegateActivity.class, started).setup().get();
        assertTrue(delegate.isFinishing());
        // and the dialog itself stops on its hidden icon background colour
        try {
            new AppInfoDialog(delegate, 80L).show();
            fail("the icon colour is a hidden string");
        } catch (StringIndexOutOfBoundsException expected) {
        }
    }
}
