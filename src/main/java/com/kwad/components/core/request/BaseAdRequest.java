package com.kwad.components.core.request;

import com.kwad.components.core.request.model.AdRequestModel;
import com.kwad.sdk.core.network.BaseRequest;

import org.json.JSONArray;

/** An ad request: the placements asked for go into the body. */
public abstract class BaseAdRequest extends BaseRequest {
    protected BaseAdRequest(AdRequestModel model) {
        if (model.impInfo != null) {
            putBody("impInfo", new JSONArray().put(model.impInfo.toJson()));
        }
    }
}
