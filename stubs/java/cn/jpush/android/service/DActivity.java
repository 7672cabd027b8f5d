// Stand-in for the JPush SDK's component cn.jpush.android.service.DActivity (not served by any
// registry): a transparent activity that is started to wake the app and closes at once.
package cn.jpush.android.service;

import android.app.Activity;
import android.os.Bundle;

public class DActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
