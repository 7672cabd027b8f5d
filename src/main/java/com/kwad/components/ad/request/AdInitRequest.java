/*
 * A request whose body carries one API version string and a JSON array of version strings, plus
 * fixed base fields. The URL comes from KsUrlProvider. The empty header override adds no headers
 * at this level.
 */
package com.kwad.components.ad.request;

import com.kwad.sdk.KsUrlProvider;
import com.kwad.sdk.core.network.BaseRequest;
import com.kwad.sdk.service.ServiceProvider;
import com.kwad.sdk.service.api.ApiVersionService;

import java.util.List;

import org.json.JSONArray;

import app.util.codec.ByteStringDecoder;

public final class AdInitRequest extends BaseRequest {

    public AdInitRequest(String apiVersion, List<String> apiVersionList) {
        // Body数据构造
        putBody(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), apiVersion);
        // The list is wrapped in a JSONArray so the body holds it as a JSON array value.
        JSONArray array = new JSONArray(apiVersionList);
        putBody(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), array);
    }

    @Override
    public final void buildBaseBody() {
        putBody(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        putBody(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        // A fixed integer, unlike the next two entries, which are read from the service.
        putBody(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 3034400);
        // The version name and version code are looked up from the registered ApiVersionService
        // each time the body is built.
        putBody(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ServiceProvider.get(ApiVersionService.class).getApiVersion());
        putBody(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ServiceProvider.get(ApiVersionService.class).getApiVersionCode());
        putBody(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 1);
    }

    @Override
    public final void buildBaseHeader() {
    }

    @Override
    public final String getUrl() {
        return KsUrlProvider.getAdInitRequestUrl();
    }
}
