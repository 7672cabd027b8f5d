/*
 * An ad request built from an AdRequestModel by the base class, which adds a timestamp and sends
 * to the URL from KsUrlProvider.
 */
package com.kwad.components.ad.request;

import com.kwad.components.core.request.BaseAdRequest;
import com.kwad.components.core.request.model.AdRequestModel;
import com.kwad.sdk.KsUrlProvider;

import app.util.codec.ByteStringDecoder;

public final class AdRequest extends BaseAdRequest {
	public AdRequest(AdRequestModel adRequestModel) {
		super(adRequestModel);
		// Milliseconds since the epoch, taken when the request is constructed rather than when it
		// is sent.
		putBody(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), System.currentTimeMillis());
	}

	@Override
	public final String getUrl() {
		return KsUrlProvider.getAdRequestUrl();
	}
}
