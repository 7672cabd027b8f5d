/*
 * Reads the Tinker ID from the app manifest through ShareTinkerInternals using SdkFacade's
 * context, and normalizes it by removing a fixed 10-character prefix.
 */
package app.patch.tinkerid;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tencent.tinker.loader.shareutil.ShareTinkerInternals;

import app.util.codec.ByteStringDecoder;

import app.encoding.lookup.SdkFacade;

public class TinkerIdHelper {
    public static String getTinkerId() {
        return stripPrefix(ShareTinkerInternals.getManifestTinkerID(SdkFacade.getContext()));
    }

    @NonNull
    public static String stripPrefix(@Nullable String tinkerId) {
        // Null maps to an empty string, so callers of getTinkerId never receive null.
        if (tinkerId == null) {
            return "";
        }
        // Drops the first 10 characters when the id starts with the expected prefix
        if (tinkerId.startsWith(ByteStringDecoder.decode(new byte[]{}, new byte[]{})) && tinkerId.length() > 10) {
            // Example: a 14-character id that passes the check yields its last 4 characters.
            return tinkerId.substring(10);
        }
        // Ids without the prefix, or of 10 characters or fewer, come back unchanged.
        return tinkerId;
    }
}
