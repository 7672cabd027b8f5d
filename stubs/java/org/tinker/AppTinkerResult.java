// Stand-in for the service that receives Tinker's patch results.
package org.tinker;

import android.app.IntentService;
import android.content.Intent;

public class AppTinkerResult extends IntentService {
    public AppTinkerResult() {
        super("AppTinkerResult");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
    }
}
