/*
 * Builds a JSON request from optional shared parameters plus caller-supplied fields, sends it
 * through NetworkManager, and unwraps the server's JSON envelope into a typed result. The
 * serialized parameters are run through HexUtils.toHex, appended to the URL, optionally signed
 * into a header, and also passed as the raw UTF-8 body. The static signer and paramsProvider hooks
 * are read on every call and are skipped when null. Local failures become DataException with
 * negative codes, server failures carry the server's own code, and everything is rethrown
 * unchecked through sneakyThrow.
 */
package app.crypto.util;

import android.util.ArrayMap;
import android.util.Log;

import com.weldeza.stepcount.mine.net.DataException;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.codec.ByteStringDecoder;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function0;
import kotlin.text.Charsets;

public final class ApiClient {
    public static final String TAG;
    public static final boolean DEBUG;
    /**
     * Gets a decoded prefix followed by the encoded payload; a null signer or a null result means
     * no signature header is sent.
     */
    public static Function1<? super String, String> signer;
    /**
     * Invoked once per request; a non-null result is nested under a single key of the outgoing
     * params.
     */
    public static Function0<? extends JSONObject> paramsProvider;

    /**
     * The parser gets the envelope's data value and must return non-null, or the call fails with
     * -994.
     */
    public static final <T> T requestJson(String url, final Function1<? super JSONObject, Unit> fillParams, final Function1<Object, ? extends T> parser) {
        try {
            JSONObject params = new JSONObject();
            Function0 provider = paramsProvider;
            if (provider != null) {
                JSONObject common = (JSONObject) provider.invoke();
                if (common != null) {
                    if (isDebug()) {
                        Log.i(TAG, ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + common);
                    }

                    params.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), common);
                }
            }

            // Runs after the shared object is inserted, so a caller field with the same key
            // replaces it.
            fillParams.invoke(params);
            if (isDebug()) {
                StringBuilder message = (new StringBuilder()).append(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                Log.i(TAG, message.append(params).toString());
            }

            // The same encoded string is both signed and put into the URL, so the signature covers
            // exactly what the URL carries.
            byte[] payload = params.toString().getBytes(Charsets.UTF_8);
            String encoded = HexUtils.toHex(payload);
            ArrayMap<String, String> headers = new ArrayMap<>();
            Function1 signCallback = signer;
            if (signCallback != null) {
                String signature = (String) signCallback.invoke(ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + encoded);
                if (signature != null) {
                    if (isDebug()) {
                        Log.i(TAG, ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + signature);
                    }

                    headers.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), signature);
                }
            }

            String fullUrl = url + ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + encoded;
            if (isDebug()) {
                Log.i(TAG, ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + fullUrl);
            }

            NetworkManager.Result2 result;
            try {
                long startTime = System.currentTimeMillis();
                NetworkManager manager = NetworkManager.getInstance();
                // The params are serialized again, but nothing changes them after the encoding
                // step, so the body matches the encoded payload.
                byte[] body = params.toString().getBytes(Charsets.UTF_8);
                // A null result becomes -996 and an IllegalArgumentException becomes -998 with its
                // message; other exceptions pass through unchanged.
                result = manager.request(fullUrl, body, 1, headers);
                if (result == null) {
                    throw new DataException(-996, ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                }

                if (isDebug()) {
                    Log.d(TAG, ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + (System.currentTimeMillis() - startTime));
                }
            } catch (IllegalArgumentException e) {
                throw new DataException(-998, ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + e.getMessage());
            }
            if (isDebug()) {
                Log.i(TAG, ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + result.code);
            }
            // Only HTTP 200 continues; for example a 404 becomes DataException(-993, "404").
            if (result.code != 200) {
                throw new DataException(-993, String.valueOf(result.code));
            }

            String responseText;
            try {
                // Keeps the UnsupportedEncodingException handler below legal for the compiler.
                if (false) {
                    throw (UnsupportedEncodingException) null;
                }
                if (isDebug()) {
                    StringBuilder message = (new StringBuilder()).append(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                    byte[] logBody = result.bytes;
                    Log.e(TAG, message.append(logBody != null ? logBody.toString() : null).toString());
                }

                byte[] responseBody = result.bytes;
                // A 200 reply with no body is reported as -997.
                if (responseBody == null) {
                    throw new DataException(-997, ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                }

                responseText = new String(responseBody, Charsets.UTF_8);
            } catch (UnsupportedEncodingException e) {
                throw new DataException(-995, ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            try {
                JSONObject response = new JSONObject(responseText);
                // optInt yields 0 for a missing or non-numeric field, so such a reply falls into
                // the failure branch below.
                int code = response.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                String message = response.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                if (isDebug()) {
                    Log.i(TAG, ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + code + ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + message + ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + responseText + "]");
                }

                // Only envelope code 1 counts as success; any other value is thrown with the
                // server's code and message.
                if (code != 1) {
                    if (code == 44007) {
                        // postValue is used because this can run off the main thread; observers
                        // get true before the exception reaches the caller.
                        SessionExpiredLiveData.INSTANCE.postValue(true);
                    }

                    throw new DataException(code, response.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{})));
                } else {
                    // opt returns null only for a missing key; an explicit JSON null comes back as
                    // JSONObject.NULL and goes on to the parser.
                    Object data = response.opt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                    if (data == null) {
                        throw new DataException(-994, ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                    } else {
                        // Only object payloads get the envelope message copied in; arrays and
                        // primitives reach the parser without it.
                        if (data instanceof JSONObject) {
                            ((JSONObject) data).put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), message);
                        }

                        T parsed = parser.invoke(data);
                        if (parsed == null) {
                            throw new DataException(-994, ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                        } else {
                            return parsed;
                        }
                    }
                }
            } catch (JSONException e) {
                // Malformed response JSON is reported with the same -995 code as the encoding
                // failure above.
                throw new DataException(-995, ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        } catch (Throwable e) {
            // Every throwable, including the DataExceptions thrown above, leaves unchanged rather
            // than wrapped.
            throw sneakyThrow(e);
        }
    }

    public static final void setParamsProvider(Function0<? extends JSONObject> provider) {
        paramsProvider = provider;
    }

    public static final boolean isDebug() {
        return DEBUG;
    }

    /** Rethrows any throwable, checked or not, without declaring it. */
    @SuppressWarnings("unchecked")
    private static <E extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws E {
        // The cast to E is erased, so a checked exception is thrown without being declared; the
        // RuntimeException return type lets callers write throw.
        throw (E) thrown;
    }

    static {
        // With DEBUG false, every logging branch in requestJson is skipped.
        DEBUG = false;
        TAG = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
        ByteStringDecoder.decode(new byte[]{}, new byte[]{});
        new HashMap();
    }
}
