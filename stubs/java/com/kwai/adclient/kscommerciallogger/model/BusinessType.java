// Stand-in for the vendor's commercial logger business types
// (com.kwai.adclient.kscommerciallogger.model.BusinessType, outside code).
package com.kwai.adclient.kscommerciallogger.model;

public enum BusinessType {
    AD_NATIVE,
    AD_INTERSTITIAL,
    TACHIKOMA
}
