package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.cache.store.CacheManager;
import app.encoding.lookup.SdkFacade;
import app.notify.base.BaseNotifier;
import app.packageinfo.PackageRecord;
import app.prompt.BaseRecord;
import app.prompt.DialogHelper;
import app.sdk.feature.module.downloader.FileDownloader;
import app.sdk.feature.module.downloader.PromptDialog;
import rating.conditions.RateConditions;
import sdk.prompt.InstallAction;

/** The install prompt as DialogLauncher opens it, and what each of its buttons does. */
@RunWith(RobolectricTestRunner.class)
public class InstallDialogTest {
    private final List<String> calls = new ArrayList<>();
    private BaseNotifier notifier;
    private Activity activity;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        SdkFacade.init(app, 1, "test", true, app.getPackageName(), 0, 0);
        notifier = new BaseNotifier() {
            public String getName() { return "test"; }
            public int getIconRes() { return 0; }
            public CacheManager createManager() { return new FileDownloader(); }
            public DialogHelper createHelper(Context owner, PackageRecord record) { return new PromptDialog(owner); }
            public boolean isEnabled(Context context) { return true; }
        };
        BaseRecord.register(app, notifier);
        notifier.setCurrent(new InstallAction() {
            public void confirm() { calls.add("confirm"); }
            public void cancel() { calls.add("cancel"); }
        });
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private Dialog open(PackageRecord record, String source, boolean answer) {
        return DialogLauncher.show(activity, record, source,
                ctx -> calls.add("install") && answer,
                ctx -> calls.add("declined") && answer);
    }

    @Test
    public void installConfirmsThePendingInstallThenTellsTheCaller() {
        AlertDialog dialog = (AlertDialog) open(new PackageRecord("p.q", "q.apk", null, "Q app", PackageRecord.SOURCE_FILE, PackageRecord.STYLE_PLAIN_ALERT), "manual", true);
        assertTrue(dialog.isShowing());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        assertEquals(List.of("confirm", "install"), calls);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void cancelCancelsThePendingInstallAndTellsTheCaller() {
        AlertDialog dialog = (AlertDialog) open(new PackageRecord("p.q", "q.apk", null, "Q app", PackageRecord.SOURCE_STORE, PackageRecord.STYLE_PLAIN_ALERT), "manual", false);

        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();

        assertEquals(List.of("cancel", "declined"), calls);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void anAdDownloadPromptCannotBeCancelledAndAnAutoInstallStartsTheRatingSession() {
        PackageRecord record = new PackageRecord("p.ad", "ad.apk", null, "Ad app", PackageRecord.SOURCE_FILE, PackageRecord.STYLE_AD_LOADING);
        AlertDialog dialog = (AlertDialog) open(record, "auto", true);

        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        assertEquals(0L, RateConditions.getSessionTime(activity, record));

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(RateConditions.getSessionTime(activity, record) > 0L);
    }

    @Test
    public void theDefaultStyleGetsTheNotifiersPromptAndOnlyAHelperMadeWithoutKeepPreviousClosesTheOpenPrompt() {
        PackageRecord plain = new PackageRecord("p.a", "a.apk", null, "A", PackageRecord.SOURCE_FILE, PackageRecord.STYLE_PLAIN_ALERT);
        Dialog first = open(plain, "manual", true);
        Dialog second = open(plain, "manual", true);
        assertTrue(first.isShowing() && second.isShowing());

        Dialog third = DialogLauncher.createHelper(activity, plain, false).show(activity, plain);
        assertFalse(second.isShowing());
        assertTrue(third.isShowing());

        Dialog prompt = open(new PackageRecord("p.b", "b.apk", null, "B", PackageRecord.SOURCE_FILE, PackageRecord.STYLE_DEFAULT), "manual", true);
        assertTrue(prompt instanceof PromptDialog);
        assertTrue(prompt.isShowing());
    }
}
