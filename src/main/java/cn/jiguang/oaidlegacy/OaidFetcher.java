/*
 * Does the same as the cn.jiguang.oaid fetcher, but registers a LegacyIdListener and takes the
 * IdSupplier type from com.bun.supplier. requestOaid starts MdidSdkHelper and, only for init codes
 * 0 or 1008614, blocks on a one-slot queue. onIdsAvailable fills that queue with exactly one
 * string: a JSON object of the non-empty identifiers, or "" on a null supplier or a failure.
 * call() lets the whole request run as a Callable on an executor.
 */
package cn.jiguang.oaidlegacy;

import android.content.Context;
import android.text.TextUtils;

import cn.jiguang.listener.LegacyIdListener;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.supplier.IdSupplier;

import java.util.concurrent.Callable;
import java.util.concurrent.LinkedBlockingQueue;

import org.json.JSONObject;

import app.util.codec.ByteStringDecoder;

public class OaidFetcher implements Callable {

    public Context context;
    public final LinkedBlockingQueue<String> results = new LinkedBlockingQueue<String>(
        1);

    public OaidFetcher(Context context) {
        this.context = context;
    }

    public String requestOaid() {
        try {
            int result = MdidSdkHelper.InitSdk(context, false,
                    new LegacyIdListener(this));

            // only these init codes lead to a listener callback worth waiting for
            if (result == 0 ||
                    result == 1008614) {
                // Waits with no timeout; this relies on the listener calling onIdsAvailable, which
                // always queues a string.
                return results.take();
            }
        } catch (Throwable e) {

        }
        // Covers any other init code and any Throwable from init or the wait.
        return "";
    }

    public void onIdsAvailable(boolean isSupport, IdSupplier idSupplier) {
        try {
            if (idSupplier == null) {
                results.put("");
                return;
            }
            JSONObject json = new JSONObject();
            String oaid = idSupplier.getOAID();
            String vaid = idSupplier.getVAID();
            String aaid = idSupplier.getAAID();
            // Empty identifiers are skipped, so a supplier with all three empty produces "{}"
            // rather than "".
            if (!TextUtils.isEmpty(oaid)) {
                json.put(ByteStringDecoder.decode(new byte[] {}, new byte[] {}), oaid);
            }
            if (!TextUtils.isEmpty(vaid)) {
                json.put(ByteStringDecoder.decode(new byte[] {}, new byte[] {}), vaid);
            }
            if (!TextUtils.isEmpty(aaid)) {
                json.put(ByteStringDecoder.decode(new byte[] {}, new byte[] {}), aaid);
            }
            String jsonString = json.toString();
            results.put(jsonString);
        } catch (Throwable e) {
            try {
                // Queues "" after a failure so the waiting requester is always released.
                results.put("");
            } catch (Throwable e1) {

            }
        }
    }

    @Override
    public Object call() {
        return requestOaid();
    }
}
