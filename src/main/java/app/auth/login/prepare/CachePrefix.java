/*
 * Makes sure only one query runs at a time, with a flag and a callback list that are static and so
 * shared by every instance. The first prepare call sends the query. Calls made while it is running
 * only add their callback to the list. When the response arrives, takePending empties the list and
 * clears the flag, and each queued callback gets onPrepareFinish and then the success or failure.
 * login defers entirely to the base class.
 */
package app.auth.login.prepare;

import android.os.Bundle;

import app.util.codec.ByteStringDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import login.root.sdk.flow.core.BaseLoginFragment;
import login.root.sdk.flow.core.LoginCallback;
import login.root.sdk.flow.core.LoginHost;
import app.sdk.account.core.data.MessageRecord;
import app.net.util.EventTracker;
import app.account.net.request.callback.ResultCallback;

public class CachePrefix extends BaseLoginFragment {

    // Set while a request is in flight; further callers only queue their callback.
    public static AtomicBoolean loading = new AtomicBoolean(false);

    /**
     * Shared by every instance, and guarded by synchronizing on the list itself, which both
     * prepare and takePending do.
     */
    public static List<LoginCallback> pendingCallbacks = new ArrayList<>();

    public CachePrefix(LoginHost host, int index) {
        super(host, index);
    }

    @Override
    public void login(Bundle args, LoginCallback callback) {
        super.login(args, callback);
    }

    // Drains the queued callbacks and clears the in-flight flag.
    public final Object[] takePending(){
        synchronized (pendingCallbacks) {
            Object[] array;
            // Returns null rather than an empty array when nothing is queued, so both result
            // handlers null-check before looping.
            if (pendingCallbacks.size() > 0) {
                array = pendingCallbacks.toArray();
            }else {
                array = null;
            }
            pendingCallbacks.clear();
            // Clearing the flag after draining lets the next prepare call start a new query
            // instead of only queueing.
            loading.set(false);
            return array;
        }
    }

    @Override
    public void prepare(LoginCallback callback) {
        if (callback != null) {
            synchronized (pendingCallbacks) {
                // The callback is queued before the flag check, so it receives the result of
                // whichever request is running.
                pendingCallbacks.add(callback);
            }
        }

        // If a request is already running, this call returns and its callback is answered later
        // from that request's result.
        if (loading.get()) {
            return;
        }
        loading.set(true);

        // Only the caller that starts the request gets these two events here. Because that caller
        // is also in the queue, it gets onPrepareFinish once now and once more when the result
        // arrives.
        if (callback != null) {
            callback.onPrePrepare(index);
            callback.onPrepareFinish();
        }

        EventTracker.INSTANCE.trackCode(index);
        RequestSender sender = new RequestSender(host.getContext());
        ResultCallback<MessageRecord> resultCallback = new ResultCallback<MessageRecord>() {
            @Override
            public void onStart() {
                // onPreLogin goes only to the starting caller, not to callbacks queued later.
                if (callback != null) {
                    callback.onPreLogin(index);
                }
            }

            @Override
            public void onError(int errCode, String why) {
                EventTracker.INSTANCE.track(index, errCode, why);

                // Example: A starts the query and B and C queue while it runs. On error,
                // takePending returns [A, B, C], and each gets onPrepareFinish and then
                // onLoginFailed with the server's errCode and why.
                Object[] pending = takePending();
                if (pending != null) {
                    System.currentTimeMillis();
                    for (Object item : pending) {
                        // toArray yields Object[], so each item is type-checked before the cast.
                        if (item instanceof LoginCallback) {
                            System.currentTimeMillis();

                            LoginCallback single = (LoginCallback) item;
                            single.onPrepareFinish();
                            single.onLoginFailed(errCode, why);
                        }
                    }
                }
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onSuccess(MessageRecord result) {
                // The record is handled once before the fan-out, and every queued callback then
                // receives that same instance.
                result.handle(host.getContext(), result);

                Object[] pending = takePending();
                if (pending != null) {
                    System.currentTimeMillis();
                    for (Object item : pending) {
                        if (item instanceof LoginCallback) {
                            System.currentTimeMillis();

                            LoginCallback single = (LoginCallback) item;
                            single.onPrepareFinish();
                            single.onLoginSuccess(result);
                        }
                    }
                }
            }
        };
        // Unlike the url-based login steps, this query takes no url, only a decoded argument.
        sender.sendQuery(ByteStringDecoder.decode(new byte[]{0x5b}, new byte[]{}), resultCallback);
    }
}
