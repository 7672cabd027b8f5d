/*
 * Posts a form-style parameter string, built from a URL-encoded user id, to the address formed
 * from urlSignature and photoUrl. It returns the reply text, or null on any failure.
 */
package app.bridge.net;

import android.text.TextUtils;
import android.util.Log;

import java.net.URLEncoder;

import app.util.codec.ByteStringDecoder;

public final class RequestSender {
    public static final RequestSender INSTANCE = new RequestSender();

    /**
     * Default-argument bridge: when bit 8 of mask is set, reservedParam becomes an empty string.
     * For example, mask 8 turns any passed value into "". Other bits and marker are ignored.
     */
    public static String request$default(RequestSender sender, String photoUrl, String userId, String urlSignature, String reservedParam, int mask, Object marker) {
        if ((mask & 8) != 0) {
            reservedParam = "";
        }
        return sender.request(photoUrl, userId, urlSignature, reservedParam);
    }

    public final String request(String photoUrl, String userId, String urlSignature, String reservedParam) {
        String currentParams;
        try {
            String encodedId = URLEncoder.encode(userId, ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            currentParams = ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + encodedId;
            // TextUtils.equals also treats two nulls as equal. A match here appends one decoded
            // suffix, and the ternary below makes its own comparison that may append another.
            if (TextUtils.equals(reservedParam, ByteStringDecoder.decode(new byte[]{}, new byte[]{}))) {
                currentParams = currentParams + ByteStringDecoder.decode(new byte[]{}, new byte[]{});
            }
            // urlSignature is passed as the base address and photoUrl as the path, with the
            // two-step default content type and charset choice.
            return HttpUtil.post(urlSignature, photoUrl, TextUtils.equals(reservedParam, ByteStringDecoder.decode(new byte[]{}, new byte[]{})) ? currentParams + ByteStringDecoder.decode(new byte[]{}, new byte[]{}) : currentParams);
        } catch (Exception exception) {
            Log.i(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + exception);
            // Every failure, including encoding and network errors, is logged and then reported as
            // null.
            return null;
        }
    }
}
