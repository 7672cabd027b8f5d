package com.alrevio.scanaccts;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

/**
 * Starts the app under Robolectric from its manifest: the Application, then the launcher
 * activity (or the activity named by -Dstart.activity), follows each activity it starts
 * (-Dstart.steps, 8 at most), prints each one and saves a PNG of its window to target/screens.
 * -Dstart.agree=true answers the privacy prompt with "agree".
 * Run: mvn test -Dtest=AppRunner -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class AppRunner {
    @Test
    public void start() throws Exception {
        String name = System.getProperty("start.activity", "base.lib.core.launch.LaunchActivity");
        int steps = Integer.getInteger("start.steps", 8);
        Intent intent = new Intent().setClassName("com.alrevio.scanaccts", name);
        Activity activity = launch(intent);
        for (int i = 0; i < steps && activity != null; i++) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                save(dialog.getWindow().getDecorView(), "step" + i + "-dialog");
                View agree = dialog.findViewById(activity.getResources().getIdentifier("agreeButton", "id", activity.getPackageName()));
                if (Boolean.getBoolean("start.agree") && agree != null) {
                    try {
                        agree.performClick();
                    } catch (RuntimeException e) {
                        System.out.println("the app stopped: " + e);
                    }
                }
            }
            ShadowLooper.idleMainLooper(20, TimeUnit.SECONDS);
            save(activity.getWindow().getDecorView(), "step" + i + "-" + activity.getClass().getSimpleName());
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next == null || next.getComponent() == null) {
                if (next != null) {
                    System.out.println("intent without a component: " + next);
                }
                break;
            }
            activity = launch(next);
        }
    }

    private static Activity launch(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        System.out.println("activity: " + type.getName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        return controller.get();
    }

    private static void save(View view, String name) throws Exception {
        int width = view.getWidth() > 0 ? view.getWidth() : 1080;
        int height = view.getHeight() > 0 ? view.getHeight() : 1920;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        File file = new File(dir, name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + file.getPath());
    }
}
