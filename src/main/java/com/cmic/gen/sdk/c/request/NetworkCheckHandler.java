/*
 * Passes a request to the next handler, first getting a cellular network when the request needs
 * one. Requests whose isFinished is false go straight through forwardToNext. The others ask
 * CellularNetworkHelper for a cellular network, and the flow resumes in NetworkCheckTask, which
 * binds the network and calls forwardToNext.
 */
package com.cmic.gen.sdk.c.request;

import android.content.Context;
import android.os.Build;

import com.cmic.gen.sdk.SettingsStore;
import com.cmic.gen.sdk.cache.CellularNetworkHelper;
import com.cmic.gen.sdk.cache.DebugLog;
import com.cmic.gen.sdk.error.ErrorResult;
import com.cmic.gen.sdk.error.ResponseCallback;
import com.cmic.gen.sdk.error.ResultCode;
import com.cmic.gen.sdk.request.BaseRequest;

import static app.util.codec.ByteStringDecoder.decode;

public class NetworkCheckHandler implements RequestHandler {

    public RequestHandler nextHandler;

    public void setNextHandler(RequestHandler handler) {
        this.nextHandler = handler;
    }

    @Override
    public void execute(BaseRequest request, ResponseCallback callback, SettingsStore settings) {
        if (!request.isFinished()) {
            forwardToNext(request, callback, settings);
            return;
        }
        CellularNetworkHelper helper = CellularNetworkHelper.getInstance((Context) null);
        // Requesting a specific network needs API 21. Older systems fail at once with 102508.
        if (Build.VERSION.SDK_INT >= 21) {
            helper.requestCellularNetwork(new NetworkCheckListener(this, settings, request, callback, helper));
        } else {
            DebugLog.logError(decode(new byte[]{}, new byte[]{}),
                    decode(new byte[]{}, new byte[]{}));
            callback.onError(ResultCode.forCode(102508));
        }
    }

    /**
     * Called directly here, and from NetworkCheckTask once a network is bound. The wrapper passes
     * errors and responses to the caller unchanged.
     */
    public void forwardToNext(BaseRequest request, final ResponseCallback callback, final SettingsStore settings) {
        if (nextHandler != null) {
            nextHandler.execute(request, new ResponseCallback() {
                @Override
                public void onError(ResultCode code) {
                    callback.onError(code);
                }

                @Override
                public void onResponse(ErrorResult result) {
                    callback.onResponse(result);
                }
            }, settings);
        }
    }

}
