package com.kwad.sdk.core.report;

import com.kwad.sdk.core.log.KsLogger;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwai.adclient.kscommerciallogger.model.BusinessType;

import org.json.JSONException;
import org.json.JSONObject;

/** The SDK's monitoring reports: built per client and written to the SDK log. */
public final class KSLoggerReporter {
    private KSLoggerReporter() {
    }

    public enum ReportClient {
        CORE_CONVERT,
        RESPONE_MONITOR;

        public Reporter buildMethodCheck(BusinessType businessType, String method) {
            return new Reporter(this).setBusinessType(businessType).addParam("method", method);
        }

        public Reporter buildNormalApmReporter() {
            return new Reporter(this);
        }
    }

    public static final class Reporter {
        private final ReportClient client;
        private final JSONObject params = new JSONObject();
        private String tag = "";
        private BusinessType businessType;
        private AdTemplate adTemplate;

        Reporter(ReportClient client) {
            this.client = client;
        }

        public Reporter setFromResponse(boolean fromResponse) {
            return addParam("fromResponse", fromResponse);
        }

        public Reporter setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public Reporter setAdTemplate(AdTemplate adTemplate) {
            this.adTemplate = adTemplate;
            return this;
        }

        public Reporter setBusinessType(BusinessType businessType) {
            this.businessType = businessType;
            return this;
        }

        public Reporter addParam(String key, Object value) {
            try {
                params.put(key, value);
            } catch (JSONException e) {
                KsLogger.printStackTraceOnly(e);
            }
            return this;
        }

        public void report() {
            KsLogger.d(client.name(), tag + " " + businessType + " " + params
                    + (adTemplate == null ? "" : " llsid=" + adTemplate.llsid));
        }
    }
}
