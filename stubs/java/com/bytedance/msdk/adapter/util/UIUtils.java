// Stand-in for the GroMore mediation SDK's adapter UIUtils: the same helpers as api.UIUtils.
package com.bytedance.msdk.adapter.util;

public class UIUtils extends com.bytedance.msdk.api.UIUtils {
}
