package app.sdk.feature.module.downloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import java.io.File;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.cache.store.CacheManager;
import app.encoding.lookup.SdkFacade;
import app.notify.base.BaseNotifier;
import app.packageinfo.PackageRecord;
import app.prompt.BaseRecord;
import app.prompt.DialogHelper;
import com.weldeza.stepcount.mine.R;

/** The install prompt the app registers at start: its downloader and its prompt dialog. */
@RunWith(RobolectricTestRunner.class)
public class InstallPromptTest {

    @Test
    public void startClearsDownloadsOlderThanFifteenDays() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SdkFacade.init(app, 1, "test", true, app.getPackageName(), 0, 0);
        BaseRecord.register(app, new BaseNotifier() {
            public String getName() { return ""; }
            public int getIconRes() { return 0; }
            public CacheManager createManager() { return new FileDownloader(); }
            public DialogHelper createHelper(Context owner, PackageRecord record) { return new PromptDialog(owner); }
            public boolean isEnabled(Context context) { return true; }
        });
        File dir = new File(new FileDownloader().getDownloadDir(app));
        dir.mkdirs();
        File old = new File(dir, "old.apk");
        File recent = new File(dir, "recent.apk");
        assertTrue(old.createNewFile() && recent.createNewFile());
        old.setLastModified(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(16));

        BaseRecord.start();

        assertFalse(old.exists());
        assertTrue(recent.exists());
    }

    @Test
    public void thePromptShowsTheLabelAndItsButtonRunsTheInstallStep() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PromptDialog prompt = new PromptDialog(activity);
        AtomicBoolean installed = new AtomicBoolean();
        prompt.setInstallListener(context -> {
            installed.set(true);
            return true;
        });

        Dialog dialog = prompt.show(activity, new PackageRecord("p.q", "q.apk", null, "Q app", 1, 0));

        assertTrue(dialog.isShowing());
        assertEquals("Q app", ((TextView) dialog.findViewById(R.id.install_prompt_message)).getText().toString());
        dialog.findViewById(R.id.install_prompt_confirm).performClick();
        assertTrue(installed.get());
        assertFalse(dialog.isShowing());
    }
}
