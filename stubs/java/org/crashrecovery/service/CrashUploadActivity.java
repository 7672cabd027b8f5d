// Stand-in for org.crashrecovery.service.CrashUploadActivity of the publisher's crash SDK (no registry
// serves it): the screen that offers to send a crash report; it closes at once.
package org.crashrecovery.service;

import android.app.Activity;
import android.os.Bundle;

public class CrashUploadActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
