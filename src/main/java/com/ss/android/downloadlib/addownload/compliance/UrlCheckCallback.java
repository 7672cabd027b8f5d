/*
 * Fetches the compliance query URL through the global network client and passes the response body
 * to ComplianceManager.parseAdInfo, along with the two ids given at construction. It returns
 * whether that parse stored ad info, and false in every other case.
 */
package com.ss.android.downloadlib.addownload.compliance;

import com.ss.android.downloadlib.addownload.DownloadGlobals;
import com.ss.android.downloadlib.installhook.AsyncTaskRunner;

import java.io.IOException;
import java.util.HashMap;

import app.util.codec.ByteStringDecoder;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class UrlCheckCallback implements AsyncTaskRunner.Task<String, Boolean> {

    private final ComplianceManager manager;
    private final long adId;
    private final long downloadId;

    public UrlCheckCallback(ComplianceManager complianceManager, long adId, long downloadId) {
        this.manager = complianceManager;
        this.adId = adId;
        this.downloadId = downloadId;
    }

    @Override
    public Boolean run(String url) {
        // A one-element array lets the anonymous callback write the result, since captured locals
        // must be effectively final. The returned value reflects the response only when the client
        // runs the callback before execute returns; otherwise it stays false.
        final boolean[] loadSuccess = {false};
        HashMap<String, Object> headers = new HashMap<>();
        DownloadGlobals.getNetworkClient().execute(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), url, headers, new Callback() {

            // A network failure leaves the flag false, so the caller treats the check as failed
            // and continues the download.
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Parse failures are already reported inside parseAndStoreAd with code 7.
                loadSuccess[0] = ComplianceManager.parseAdInfo(manager, adId, downloadId, response.body().string());
            }
        });
        return loadSuccess[0];
    }
}
