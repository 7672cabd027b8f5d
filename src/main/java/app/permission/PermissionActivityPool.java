package app.permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/** The page that asks the user for a request's permissions and hands the answer to its host. */
public final class PermissionActivityPool {
    private PermissionActivityPool() {
    }

    public static Class<? extends Activity> getActivityClass() {
        return AskActivity.class;
    }

    /** Asks for {@link AppRegistry#EXTRA_PERMISSIONS} and answers the host registered under the request id. */
    public static class AskActivity extends Activity {
        private long requestId;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            requestId = getIntent().getLongExtra(AppRegistry.EXTRA_REQUEST_ID, 0L);
            String[] permissions = getIntent().getStringArrayExtra(AppRegistry.EXTRA_PERMISSIONS);
            if (permissions == null || permissions.length == 0) {
                finish();
                return;
            }
            requestPermissions(permissions, 1);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            List<String> granted = new ArrayList<>();
            List<String> denied = new ArrayList<>();
            for (int i = 0; i < permissions.length; i++) {
                if (i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    granted.add(permissions[i]);
                } else {
                    denied.add(permissions[i]);
                }
            }
            Object host = AppRegistry.getInstance().take(requestId);
            if (host instanceof PermissionRequest) {
                PermissionRequest request = (PermissionRequest) host;
                if (denied.isEmpty()) {
                    request.onGranted(granted.toArray(new String[0]));
                } else {
                    request.onDenied(denied.toArray(new String[0]));
                }
            }
            finish();
        }
    }
}
