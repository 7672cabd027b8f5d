/*
 * Times one HTTP exchange. recordRequest stores a request kind label, the URL and the request
 * size, then marks the end. recordResponse marks the start and stores the codes and response size.
 * buildBody serialises the four HTTP fields.
 */
package cn.jiguang.stat;

import android.content.Context;
import android.text.TextUtils;

import cn.jiguang.net.HttpRequest;
import cn.jiguang.net.HttpResponse;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.codec.StringDecoder;

public class HttpReport extends TimedReport {
    public String requestType;
    public String url;
    public int requestSize;
    public int responseSize;

    public HttpReport(Context context) {
        super(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public void recordRequest(HttpRequest request, boolean isXml) {
        requestType = isXml ? StringDecoder.decode(new byte[]{}, new byte[]{}) : StringDecoder.decode(new byte[]{}, new byte[]{});
        if (isXml) {
            url = request.getUrl();
            requestSize = request.getParas().length;
        } else {
            // String.split treats the decoded separator as a regular expression. The piece before
            // the first match becomes the URL, and the second piece is measured as the request
            // size.
            String[] urlArray = request.getUrl().split(StringDecoder.decode(new byte[]{}, new byte[]{}));
            url = urlArray[0];
            // With no match the array has one element, and requestSize keeps its previous value, 0
            // on a fresh report. A second piece of five ASCII characters gives 5, because getBytes
            // uses the platform default charset.
            if (urlArray.length > 1) {
                requestSize = urlArray[1].getBytes().length;
            }
        }
        markEnd();
    }

    public void recordResponse(HttpResponse response) {
        markStart();
        setStatusCode(response.getStatusCode());
        // The response code is copied only when the status code is -1. For any other status code
        // it keeps its earlier value.
        if (response.getStatusCode() == -1) {
            setResponseCode(response.getResponseCode());
        }
        // An empty or null body leaves responseSize at its previous value.
        if (!TextUtils.isEmpty(response.getResponseBody())) {
            responseSize = response.getResponseBody().getBytes().length;
        }
    }

    @Override
    public JSONObject buildBody() throws JSONException {
        JSONObject extraJson = new JSONObject();
        extraJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), requestType);
        extraJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), url);
        extraJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), requestSize);
        extraJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), responseSize);
        return extraJson;
    }
}
