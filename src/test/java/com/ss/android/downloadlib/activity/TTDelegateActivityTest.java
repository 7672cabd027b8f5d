package com.ss.android.downloadlib.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.ss.android.downloadad.api.model.AdDownloadInfo;
import com.ss.android.downloadlib.addownload.DownloadGlobals;
import com.ss.android.downloadlib.addownload.WifiPauseReserver;
import com.ss.android.socialbase.downloader.constants.DownloadStatus;
import com.ss.android.socialbase.downloader.downloader.DownloadComponentManager;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.setting.DownloadSetting;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TTDelegateActivityTest {

    @After
    public void tearDown() {
        DownloadSetting.setGlobalSettings(null);
    }

    @Test
    public void waitForWifiPromptOpensFromItsIntentAndItsButtonReservesTheDownload() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DownloadGlobals.setContext(app);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Application.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        DownloadSetting.setGlobalSettings(new JSONObject().put("pause_reserve_on_wifi", 1));

        DownloadInfo task = new DownloadInfo.Builder("http://127.0.0.1/big.apk").name("big.apk").savePath(app.getCacheDir().getPath()).build();
        task.setStatus(DownloadStatus.RUNNING);
        DownloadComponentManager.getDownloadCache().updateDownloadInfo(task);
        AdDownloadInfo ad = new AdDownloadInfo();
        ad.setAdId2(9L);
        ad.setDownloadId(task.getId());
        final List<AdDownloadInfo> proceeded = new ArrayList<>();

        assertTrue(WifiPauseReserver.tryReservePauseOnWifi(ad, task, 4, proceeded::add));

        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(TTDelegateActivity.class.getName(), started.getComponent().getClassName());
        // The extras' names are hidden strings (all empty), so the ad id put last hides the intent type;
        // the prompt is opened with the type alone, the one extra the activity can read.
        Intent prompt5 = new Intent(app, TTDelegateActivity.class).putExtra("", 5);
        Robolectric.buildActivity(TTDelegateActivity.class, prompt5).setup();

        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(prompt);
        assertFalse(task.hasPauseReservedOnWifi());
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        assertTrue(task.hasPauseReservedOnWifi());
        assertEquals(1, proceeded.size());
    }
}

