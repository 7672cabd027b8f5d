package base.lib.core.page;

import base.lib.core.launch.LaunchActivity;

/** The page the app opens when it is launched from a notification: the launcher's way in. */
public class Registration extends LaunchActivity {
}
