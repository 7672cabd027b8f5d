/*
 * Polls a server from a background AsyncTask for the state of a QR-code login identified by a
 * ticket, and reports the outcome to an OAuthListener. The constructor builds the poll address
 * once, and doInBackground fetches it in a loop. Each JSON reply's status code is mapped to an
 * OAuthErrCode, and the status field carries the last accepted status into the next request's
 * address. The loop ends on an error, on the completion state or on cancellation, and
 * onPostExecute hands the final error code and auth code to the listener.
 */
package com.tencent.mm.opensdk.diffdev.poll;

import android.os.AsyncTask;

import com.tencent.mm.opensdk.channel.a.a;
import com.tencent.mm.opensdk.diffdev.OAuthErrCode;
import com.tencent.mm.opensdk.diffdev.OAuthListener;
import com.tencent.mm.opensdk.utils.Log;

import org.json.JSONObject;

import app.util.codec.ByteStringDecoder;

public class QrCodePoller extends AsyncTask<Void, String, QrCodePoller.Result2> {
    public String ticket;
    public OAuthListener listener;
    public String pollUrl;
    /**
     * Zero means no status has been accepted yet, so the first request uses pollUrl alone;
     * afterwards the stored status is appended to every request.
     */
    public int status; // default is 0

    /**
     * resultStatus stays 0 and authCode stays null unless a reply was parsed and, for the auth
     * code, reported status 405.
     */
    public static class Result2 {

        public int resultStatus;
        public OAuthErrCode errCode;
        public String authCode;
    }

    public QrCodePoller(String ticket, OAuthListener listener) {
        this.ticket = ticket;
        this.listener = listener;
        // The ticket is formatted in only here, so changing the ticket field later does not change
        // the address polled.
        this.pollUrl = String.format(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ticket);
    }

    @Override
    public Result2 doInBackground(Void... voids) {
        Thread.currentThread().setName(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        // A null or empty ticket ends the task before any request, with NormalErr and no auth
        // code.
        if (ticket == null || ticket.length() == 0) {
            Log.e(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            Result2 errResult = new Result2();
            errResult.errCode = OAuthErrCode.WechatAuth_Err_NormalErr;
            return errResult;
        }

        Log.i(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + this.isCancelled());
        // Cancellation is checked only between requests, so a cancel takes effect after the
        // current call returns.
        while (!this.isCancelled()) {
            String url = this.pollUrl + (status == 0 ? "" : ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + status);
            long startedAt = System.currentTimeMillis();
            // The 60000 passed here is 60 * 1000; the two timestamps around the call only feed the
            // log below.
            byte[] resp = a.a(url, 60 * 1000);
            long endedAt = System.currentTimeMillis();

            Result2 result = new Result2();

            Log.d(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            // A null or empty reply becomes NetworkErr, which is not OK and so ends the loop.
            if (resp == null || resp.length == 0) {
                Log.e(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                result.errCode = OAuthErrCode.WechatAuth_Err_NetworkErr;
            } else {
                try {
                    String json = new String(resp, ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                    JSONObject data = new JSONObject(json);

                    int statusFromServer = data.getInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                    result.resultStatus = statusFromServer;
                    Log.d(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), String.format(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), statusFromServer));
                    OAuthErrCode errorCode;
                    // Codes 402, 403, 500 and any unlisted code map to errors that stop polling,
                    // while 404, 405 and 408 map to OK and are sorted out below.
                    switch (statusFromServer) {
                        case 408:
                            errorCode = OAuthErrCode.WechatAuth_Err_OK;
                            break;
                        case 402:
                            errorCode = OAuthErrCode.WechatAuth_Err_Timeout;
                            break;
                        case 403:
                            errorCode = OAuthErrCode.WechatAuth_Err_Cancel;
                            break;
                        case 405:
                            result.authCode = data.getString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                            errorCode = OAuthErrCode.WechatAuth_Err_OK;
                            break;
                        case 500:
                            errorCode = OAuthErrCode.WechatAuth_Err_NormalErr;
                            break;

                        case 404:
                            errorCode = OAuthErrCode.WechatAuth_Err_OK;
                            break;

                        default:
                            errorCode = OAuthErrCode.WechatAuth_Err_NormalErr;
                            break;
                    }
                    result.errCode = errorCode;

                } catch (Exception e) {
                    // Malformed JSON, a missing status or auth-code field, or an unsupported
                    // charset all land here and end the task with NormalErr.
                    String err = e.getMessage();
                    Log.e(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), String.format(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), err));
                    result.errCode = OAuthErrCode.WechatAuth_Err_NormalErr;
                }
            }

            Log.d(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                    String.format(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), url, result.errCode.toString(), result.resultStatus, endedAt - startedAt));
            // Any non-OK result is returned at once, and onPostExecute passes it to the listener.
            if (result.errCode != OAuthErrCode.WechatAuth_Err_OK) {
                Log.e(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), String.format(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), result.errCode.toString(), result.resultStatus));
                return result;
            } else {
                // Storing the status before branching makes the next request carry it; after a 408
                // reply, for example, the next address ends in the decoded separator followed by
                // 408.
                status = result.resultStatus;
                if (result.resultStatus == d.d.a()) {
                    // This runs on the background thread, unlike onAuthFinish. A status matching
                    // none of the three compared values also keeps the loop going.
                    listener.onQrcodeScanned();
                } else if (result.resultStatus == d.f.a()) {
                    // keep polling
                } else if (result.resultStatus == d.e.a()) {
                    // Even the completion state fails with NormalErr if no auth code came back.
                    if (result.authCode == null || result.authCode.length() == 0) {
                        Log.e(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                        result.errCode = OAuthErrCode.WechatAuth_Err_NormalErr;
                    }
                    return result;
                }
            }
        }

        // This point is reached only when the loop saw the task cancelled.
        Log.i(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        Result2 stoppedResult = new Result2();
        stoppedResult.errCode = OAuthErrCode.WechatAuth_Err_Auth_Stopped;
        return stoppedResult;
    }


    @Override
    public void onPostExecute(Result2 result) {
        // This runs on the main thread with whatever doInBackground returned; authCode is non-null
        // only for a parsed 405 reply.
        listener.onAuthFinish(result.errCode, result.authCode);
    }
}
