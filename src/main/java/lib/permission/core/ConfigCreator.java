package lib.permission.core;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A permission request: the groups to ask for, and the callback. Setting the callback sends the
 * request: what is already granted is answered at once, the rest is asked from the user through a
 * headless fragment of the activity.
 */
public class ConfigCreator {
    public final Context context;
    public String[][] permissionGroups = new String[0][];

    public ConfigCreator(Context context) {
        this.context = context;
    }

    public static ConfigCreator create(Context context) {
        return new ConfigCreator(context);
    }

    public ConfigCreator setPermissionGroups(String[][] groups) {
        permissionGroups = groups;
        return this;
    }

    public ConfigCreator setCallback(ListCallback callback) {
        List<String> all = new ArrayList<>();
        for (String[] group : permissionGroups) {
            all.addAll(Arrays.asList(group));
        }
        List<String> missing = new ArrayList<>();
        for (String permission : all) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            callback.onGranted(all, true);
        } else if (context instanceof FragmentActivity) {
            RequestFragment fragment = new RequestFragment();
            fragment.permissions = missing.toArray(new String[0]);
            fragment.all = all;
            fragment.callback = callback;
            ((FragmentActivity) context).getSupportFragmentManager().beginTransaction()
                    .add(fragment, "permission_request").commitAllowingStateLoss();
        } else {
            callback.onDenied(missing, false);
        }
        return this;
    }

    /** Asks for the missing permissions and hands the answer to the callback. */
    public static class RequestFragment extends Fragment {
        public String[] permissions;
        public List<String> all;
        public ListCallback callback;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (permissions == null) {
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            requestPermissions(permissions, 0x51);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] names, @NonNull int[] results) {
            List<String> granted = new ArrayList<>(all);
            List<String> denied = new ArrayList<>();
            boolean doNotAskAgain = false;
            for (int i = 0; i < names.length; i++) {
                if (results[i] != PackageManager.PERMISSION_GRANTED) {
                    granted.remove(names[i]);
                    denied.add(names[i]);
                    doNotAskAgain |= !shouldShowRequestPermissionRationale(names[i]);
                }
            }
            if (!granted.isEmpty()) {
                callback.onGranted(granted, denied.isEmpty());
            }
            if (!denied.isEmpty()) {
                callback.onDenied(denied, doNotAskAgain);
            }
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
