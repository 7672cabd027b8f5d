// Stand-in for the China Mobile login SDK's own login page (not served by any registry); declared
// in the manifest as the carrier SDK's manifest would declare it.
package com.cmic.gen.sdk.view;

import android.app.Activity;

public class GenLoginAuthActivity extends Activity {
}
