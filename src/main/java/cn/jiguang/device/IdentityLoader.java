/*
 * Supplies the stored-entry list that DeviceIdHelper.loadEntries checks first. A null or empty
 * result sends that method down its path that merges only the device entry and the device entry
 * list.
 */
package cn.jiguang.device;

import android.annotation.SuppressLint;
import android.content.Context;

import cn.jiguang.action2.CoreHelper;
import cn.jiguang.identity.IdentityInfo;

import java.util.ArrayList;

import app.util.codec.ByteStringDecoder;

@SuppressLint("MissingPermission")
public class IdentityLoader {
    public static int cacheVersion = 0;
    public static final byte[] EMPTY_BYTES = new byte[0];

    // Only runs the restriction and permission checks; no stored entries are returned.
    public static ArrayList<IdentityInfo> loadStoredEntries(Context context) {
        if (CoreHelper.isRestricted(context, false, ByteStringDecoder.decode(new byte[0], new byte[0]))) {
            return null;
        }
        CoreHelper.checkPermission(context, ByteStringDecoder.decode(new byte[0], new byte[0]));
        return null;
    }
}
