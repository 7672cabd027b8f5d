/*
 * Sends HTTP requests through the client from HttpClientHolder and reports each outcome as a
 * Result2 holding a status, a code and the decoded body bytes. A RequestTask's type decides three
 * things: GET or POST, how the body is encoded, and how the response is decoded. execute() builds
 * the request and adds headers, sends it, and then sorts the reply into a status: 0 for success
 * and negative values for each kind of failure. call() wraps execute() for executor use, turns a
 * thrown exception into status -3, and passes the result to any callback stored in callbacks under
 * the task's URL.
 */
package app.crypto.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.ArrayMap;

import java.io.Closeable;
import java.io.InputStream;
import java.net.ProtocolException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.net.UnknownServiceException;
import java.util.HashMap;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.SSLException;

import app.device.util.IoUtils;
import app.encoding.lookup.SdkFacade;
import app.net.RequestDecorator;
import app.util.codec.ByteStringDecoder;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.connection.RouteException;
import okhttp3.internal.http2.StreamResetException;

public class NetworkManager {
    public static final MediaType MEDIA_TYPE;
    public static NetworkManager INSTANCE;
    public Context context;

    static {
        ByteStringDecoder.decode(new byte[]{}, new byte[]{});
        // Content type attached to every POST body that execute() builds.
        MEDIA_TYPE = MediaType.parse(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public NetworkManager() {
        Executors.newFixedThreadPool(8);
    }

    /**
     * Creates the shared instance lazily under the class lock and sets its context inside the same
     * block, before any other caller can get past the inner null check.
     */
    public static NetworkManager getInstance() {
        if (INSTANCE == null) {
            synchronized (NetworkManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new NetworkManager();
                    INSTANCE.context = SdkFacade.getContext();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Runs the request synchronously on the calling thread.
     */
    public Result2 request(String url, byte[] body, int type, ArrayMap<String, String> headers) {
        // Calls execute() directly rather than call(), so no registered callback fires and any
        // exception escaping execute() reaches the caller.
        return new RequestTask(url, body, type, headers).execute();
    }

    public interface ResultCallback {
        void onResult(Result2 result);
    }

    public static class Result2 {
        /**
         * 0 means success, -2 no response, -3 an exception while calling or reading, -5 a non-2xx
         * HTTP code, -6 an empty or undecodable body; -1 until set.
         */
        public int status = -1;
        /**
         * HTTP status code, -2 when the response reports -1, or a mapException code from -10 to
         * -17; stays -1 when no response arrived and the exception was not mapped.
         */
        public int code = -1;
        public byte[] bytes;

        public Result2() {
        }
    }

    public class RequestTask implements Callable<Result2> {
        public ArrayMap<String, String> headers;
        public byte[] body;
        public String url;
        public int type;

        public RequestTask(String url, byte[] body, int type, ArrayMap<String, String> headers) {
            this.url = url;
            this.body = body;
            this.type = type;
            if (headers != null) {
                // Copies the caller's map, so changing that map after construction does not affect
                // this task.
                this.headers = new ArrayMap<>(headers);
            }
        }

        @Override
        public Result2 call() {
            ResultCallback callback;
            Result2 result;
            try {
                // Any exception from execute() becomes a fresh result with status -3, so the
                // callback still receives a result.
                result = execute();
            } catch (Exception e) {
                result = new Result2();
                result.status = -3;
            }
            // A null or empty URL skips the lookup, so no callback runs for it.
            if (!TextUtils.isEmpty(this.url)) {
                callback = callbacks.get(this.url);
            } else {
                callback = null;
            }
            if (callback != null) {
                callback.onResult(result);
            }
            return result;
        }

        public final Result2 execute() {
            Request.Builder builder;
            Response response;
            Result2 result = new Result2();
            OkHttpClient client = HttpClientHolder.getClient();
            builder = new Request.Builder();
            RequestDecorator.attach(context, builder);
            // addHeader appends, so a name already set by RequestDecorator is sent twice rather
            // than replaced.
            if (this.headers != null) {
                for (int i = 0; i < this.headers.size(); i++) {
                    builder.addHeader(this.headers.keyAt(i), this.headers.valueAt(i));
                }
            }
            // Types 4 and 5 keep the builder's default GET and send no body; every other type
            // POSTs the body as encoded by encodeBody for that type.
            if (getMethod() == 1) {
                builder.url(this.url);
            } else {
                byte[] enc = encodeBody(this.body);
                RequestBody rb = RequestBody.create(MEDIA_TYPE, enc);
                builder.url(this.url).post(rb);
            }
            Request req = builder.build();
            response = null;
            try {
                // A thrown exception only sets result.code through mapException; response stays
                // null, so status becomes -2 just below.
                response = HttpClientHolder.execute(client, req);
            } catch (Exception e) {
                e.toString();
                mapException(result, e);
            }
            if (response == null) {
                result.status = -2;
                return result;
            }
            handleResponse(response);
            int httpCode = response.code();
            if (httpCode == -1) {
                result.code = -2;
            } else {
                result.code = httpCode;
            }
            int status = 0;
            // For example, a 404 gives code 404 and status -5; the response is closed at once and
            // its body is never read.
            if (httpCode < 200 || httpCode >= 300) {
                status = -5;
                response.close();
            }
            result.status = status;
            if (status == 0) {
                InputStream inputStream = null;
                try {
                    ResponseBody respBody = response.body();
                    CountingInputStream cin = new CountingInputStream(respBody.byteStream());
                    // When the marker header is present, the counted stream is unzipped here
                    // before readBody applies its own type-specific decoding.
                    if (HttpClientHolder.hasMarkerHeader(response)) {
                        inputStream = new GZIPInputStream(cin);
                    } else {
                        inputStream = cin;
                    }
                    byte[] decoded = readBody(inputStream);
                    result.bytes = decoded;
                    // StreamUtils returns null when decoding fails, so a decode failure shows up
                    // as -6 rather than -3.
                    if (decoded != null && decoded.length > 0) {
                        result.status = 0;
                    } else {
                        result.status = -6;
                    }
                    response.close();
                } catch (Exception ioe) {
                    // A failure while opening or wrapping the body stream lands here; the finally
                    // block closes the stream on every path.
                    result.status = -3;
                } finally {
                    IoUtils.closeQuietly((Closeable) inputStream);
                }
            }
            return result;
        }

        public final void handleResponse(Response resp) {
        }

        public final byte[] readBody(InputStream inputStream) {
            if (inputStream == null) {
                return null;
            }
            // Type 1 is read as raw deflate, type 2 as gzip, and any other type as plain bytes,
            // matching the encodings chosen in encodeBody.
            if (this.type != 1) {
                if (this.type != 2) {
                    return StreamUtils.readAll(inputStream);
                }
                return StreamUtils.readGzip(inputStream);
            }
            return StreamUtils.readInflated(inputStream);
        }

        public final byte[] encodeBody(byte[] body) {
            if (body == null) {
                return null;
            }
            PayloadBuilder b = new PayloadBuilder(body);
            // Type 1 compresses the body and prefixes its length, type 2 calls frame(5, 94), and
            // any other type sends the bytes as PayloadBuilder returns them.
            if (this.type != 1) {
                if (this.type != 2) {
                    return b.getData();
                }
                b.frame(5, 94);
                return b.getData();
            }
            b.compress();
            b.prefixLength();
            return b.getData();
        }

        /**
         * Returns 1 for requests sent without a body (types 4 and 5), otherwise 0.
         */
        public final int getMethod() {
            switch (this.type) {
                case 4:
                case 5:
                    return 1;
                default:
                    return 0;
            }
        }
    }
    /**
     * Keyed by the exact request URL string, so at most one callback applies per URL; call() reads
     * it after each request ends.
     */
    public final HashMap<String, ResultCallback> callbacks = new HashMap<>();

    /**
     * Stores a negative error code for known network failures; others leave the code unchanged.
     */
    public final void mapException(Result2 result, Exception e) {
        int code;
        if (e instanceof SocketTimeoutException) {
            code = -10;
        } else if (e instanceof UnknownHostException) {
            code = -11;
        } else if (e instanceof UnknownServiceException) {
            code = -12;
        } else if (e instanceof ProtocolException) {
            code = -13;
        } else if (e instanceof SocketException) {
            code = -14;
        } else if (e instanceof SSLException) {
            code = -15;
        } else if (e instanceof RouteException) {
            code = -16;
        } else if (e instanceof StreamResetException) {
            code = -17;
        } else {
            // Any other exception leaves code unchanged, -1 on a fresh result, while execute()
            // still sets status -2.
            return;
        }
        result.code = code;
    }


}
