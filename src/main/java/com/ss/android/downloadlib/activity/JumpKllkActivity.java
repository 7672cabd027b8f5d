/*
 * Takes a URL and a nonzero id from the launching intent and opens the URL in an external browser
 * through JumpHelper. If the intent or either extra is missing, it reports an error and finishes.
 * A settings flag decides whether the activity finishes at once or stays until onPause.
 */
package com.ss.android.downloadlib.activity;

import android.text.TextUtils;

import com.ss.android.downloadlib.addownload.DownloadGlobals;
import com.ss.android.downloadlib.exception.ExceptionReporter;
import com.ss.android.downloadlib.installhook.JumpHelper;
import com.ss.android.socialbase.appdownloader.DownloadInstaller;

import app.util.codec.ByteStringDecoder;

public class JumpKllkActivity extends TTDelegateActivity {

    @Override
    public void handleIntent() {
        if (getIntent() == null) {
            ExceptionReporter.getInstance().reportError(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            DownloadInstaller.finishActivitySafely(this);
            return;
        }
        String url = getIntent().getStringExtra(ByteStringDecoder.decode(new byte[]{ -126 }, new byte[]{}));
        // getLongExtra returns the 0L default when the extra is absent, so a zero id is treated
        // the same as a missing one.
        long id = getIntent().getLongExtra(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 0L);
        if (TextUtils.isEmpty(url) || id == 0L) {
            ExceptionReporter.getInstance().reportError(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            DownloadInstaller.finishActivitySafely(this);
            return;
        }
        int optInt = DownloadGlobals.getSettings().optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 0);
        JumpHelper.openExternalBrowser(this, url, id, optInt == 1);
        // When the setting equals 1, the activity stays open after the jump and onPause closes it;
        // any other value, including the default 0, finishes it right away.
        if (optInt != 1) {
            DownloadInstaller.finishActivitySafely(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Finishing on pause ends the activity as soon as the user leaves it, for example when the
        // browser comes to the front.
        DownloadInstaller.finishActivitySafely(this);
    }
}
