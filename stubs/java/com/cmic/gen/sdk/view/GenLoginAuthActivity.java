// Stand-in for the China Mobile login SDK's own login page (not served by any registry). The app
// does not declare it, so the SDK's check for it fails as it would without the carrier SDK.
package com.cmic.gen.sdk.view;

import android.app.Activity;

public class GenLoginAuthActivity extends Activity {
}
