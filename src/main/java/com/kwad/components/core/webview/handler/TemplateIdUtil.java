/*
 * Resolves a bridge key to a template id from the ad template's matrix info. getTemplateId first
 * maps the key to a slot by its hash code, confirmed with an equals check against a
 * ByteStringDecoder result. It then reads templateId from the adDataV2 block for that slot. If
 * that gives nothing, it accepts the key itself when an entry in the styles template list has that
 * exact id. If still nothing, it sends an APM report tagged with business type TACHIKOMA that
 * carries the key, and returns the key unchanged.
 */
package com.kwad.components.core.webview.handler;

import android.text.TextUtils;

import com.kwad.sdk.core.report.KSLoggerReporter;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.core.response.util.AdMatrixHelper;
import com.kwai.adclient.kscommerciallogger.model.BusinessType;

import java.util.Iterator;

import app.util.codec.ByteStringDecoder;

public final class TemplateIdUtil {
    /**
     * str must not be null, since its hashCode is taken first; the matrix info is fetched twice,
     * once here for adDataV2 and again for the styles list.
     */
    public static String getTemplateId(String str, AdTemplate adTemplate) {
        // adDataV2 is read once up front; every numbered slot below pulls its block from it.
        AdMatrixInfo.AdDataV2 adDataV2 = AdMatrixHelper.getMatrixInfo(adTemplate).adDataV2;
        // Map the key to a template slot; -1 means the key is looked up in the template list
        int slot = 14;
        // Hash codes only pick a candidate case; the equals inside each case confirms it, so a
        // different key that shares a hash code gets -1 rather than a wrong slot.
        switch (str.hashCode()) {
            case -1777431161:
                if (str.equals(ByteStringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    slot = 0;
                    break;
                }
                slot = -1;
                break;
            case -1589174862:
                if (str.equals(ByteStringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    slot = 10;
                    break;
                }
                slot = -1;
                break;
            case -1545218748:
                if (str.equals(ByteStringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    slot = 8;
                    break;
                }
                slot = -1;
                break;
            case -261341611:
                if (str.equals(ByteStringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    slot = 18;
                    break;
                }
                slot = -1;
                break;
            case -259656373:
                if (str.equals(ByteStringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    slot = 2;
                    break;
                }
                slot = -1;
                break;
            case -206391259:
                if (str.equals(ByteStringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    slot = 11;
                    break;
                }
                slot = -1;
                break;
            // Unlike every other case, a match here sets no slot, so it keeps the starting value
            // 14 and later reads neoTKInfo.
            case 44717817:
                if (str.equals(ByteStringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    break;
                }
                slot = -1;
                break;
            case 144881219:
                if (str.equals(ByteStringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    slot = 16;
                    break;
                }
                slot = -1;
                break;
            case 625896230:
                if (str.equals(ByteStringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    slot = 12;
                    break;
                }
                slot = -1;
                break;
            case 661927521:
                if (str.equals(ByteStringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    slot = 19;
                    break;
                }
                slot = -1;
                break;
            case 787160939:
                if (str.equals(ByteStringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    slot = 13;
                    break;
                }
                slot = -1;
                break;
            case 1188774735:
                if (str.equals(ByteStringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    slot = 6;
                    break;
                }
                slot = -1;
                break;
            case 1339306036:
                if (str.equals(ByteStringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    slot = 1;
                    break;
                }
                slot = -1;
                break;
            case 1528649430:
                if (str.equals(ByteStringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    slot = 17;
                    break;
                }
                slot = -1;
                break;
            case 1619320353:
                if (str.equals(ByteStringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    slot = 15;
                    break;
                }
                slot = -1;
                break;
            case 1649519421:
                if (str.equals(ByteStringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    slot = 5;
                    break;
                }
                slot = -1;
                break;
            case 1651568242:
                if (str.equals(ByteStringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    slot = 9;
                    break;
                }
                slot = -1;
                break;
            case 1866270907:
                if (str.equals(ByteStringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    slot = 4;
                    break;
                }
                slot = -1;
                break;
            case 1892692881:
                if (str.equals(ByteStringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    slot = 3;
                    break;
                }
                slot = -1;
                break;
            case 2001659187:
                if (str.equals(ByteStringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    slot = 7;
                    break;
                }
                slot = -1;
                break;
            // A key whose hash code is none of the listed values gets -1; it skips every block
            // read and goes straight to the template-list search.
            default:
                slot = -1;
                break;
        }
        // str2 stays empty for slot -1 and whenever the chosen block has an empty templateId,
        // which sends control to the list search below.
        String str2 = "";
        AdMatrixInfo.BaseMatrixTemplate baseMatrixTemplate;
        // Each slot number names one adDataV2 block, and that block must be non-null because its
        // templateId is read directly. For example, a key confirmed in the 1339306036 case gets
        // slot 1 and yields middleTKCardInfo.templateId.
        switch (slot) {
            case 0:
                baseMatrixTemplate = adDataV2.topBarTKInfo;
                str2 = baseMatrixTemplate.templateId;
                break;
            case 1:
                baseMatrixTemplate = adDataV2.middleTKCardInfo;
                str2 = baseMatrixTemplate.templateId;
                break;
            case 2:
                baseMatrixTemplate = adDataV2.actionBarTKInfo;
                str2 = baseMatrixTemplate.templateId;
                break;
            case 3:
                baseMatrixTemplate = adDataV2.confirmTKInfo;
                str2 = baseMatrixTemplate.templateId;
                break;
            case 4:
                baseMatrixTemplate = adDataV2.playendTKInfo;
                str2 = baseMatrixTemplate.templateId;
                break;
            case 5:
                baseMatrixTemplate = adDataV2.activityTKInfo;
                str2 = baseMatrixTemplate.templateId;
                break;
            case 6:
                baseMatrixTemplate = adDataV2.interstitialCardInfo;
                str2 = baseMatrixTemplate.templateId;
                break;
            case 7:
                // Slots 7 to 9 read templateId straight off their own fields instead of going
                // through the shared baseMatrixTemplate variable.
                str2 = adDataV2.rewardVideoInteractInfo.templateId;
                break;
            case 8:
                str2 = adDataV2.rewardVideoTaskInfo.templateId;
                break;
            case 9:
                str2 = adDataV2.mRewardWebTaskCloseInfo.templateId;
                break;
            case 10:
                baseMatrixTemplate = adDataV2.fullScreenInfo;
                str2 = baseMatrixTemplate.templateId;
                break;
            case 11:
                baseMatrixTemplate = adDataV2.splashPlayCardTKInfo;
                str2 = baseMatrixTemplate.templateId;
                break;
            case 12:
                baseMatrixTemplate = adDataV2.splashEndCardTKInfo;
                str2 = baseMatrixTemplate.templateId;
                break;
            case 13:
                baseMatrixTemplate = adDataV2.topFloorTKInfo;
                str2 = baseMatrixTemplate.templateId;
                break;
            case 14:
                baseMatrixTemplate = adDataV2.neoTKInfo;
                str2 = baseMatrixTemplate.templateId;
                break;
            case 15:
                baseMatrixTemplate = adDataV2.pushTKInfo;
                str2 = baseMatrixTemplate.templateId;
                break;
            case 16:
                baseMatrixTemplate = adDataV2.preLandingPageTKInfo;
                str2 = baseMatrixTemplate.templateId;
                break;
            case 17:
                baseMatrixTemplate = adDataV2.videoImageTKInfo;
                str2 = baseMatrixTemplate.templateId;
                break;
            case 18:
                baseMatrixTemplate = adDataV2.installedActivateInfo;
                str = baseMatrixTemplate.templateId;
                break;
            case 19:
                baseMatrixTemplate = adDataV2.videoLiveTKInfo;
                str = baseMatrixTemplate.templateId;
                break;
            default:
                break;
        }
        // This search runs for unrecognised keys and also for recognised keys whose block had no
        // template id; a key is accepted only if some list entry's templateId equals it exactly.
        if (TextUtils.isEmpty(str2)) {
            Iterator<AdMatrixInfo.MatrixTemplate> it = AdMatrixHelper.getMatrixInfo(adTemplate).styles.templateList.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                } else if (it.next().templateId.equals(str)) {
                    // On this path the result is the input key itself, confirmed to exist in the
                    // list.
                    str2 = str;
                    break;
                }
            }
        }
        // Nothing was found in either a block or the list. The report carries the adTemplate and
        // the unresolved key under a parameter name from ByteStringDecoder, and the method still
        // returns the key as given.
        if (TextUtils.isEmpty(str2)) {
            KSLoggerReporter.ReportClient.RESPONE_MONITOR.buildNormalApmReporter()
                    .setTag(ByteStringDecoder.decode(new byte[]{}, new byte[]{})).setAdTemplate(adTemplate)
                    .setBusinessType(BusinessType.TACHIKOMA)
                    .addParam(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), str).report();
        } else {
            // On success the resolved id replaces the key, so the single return below serves both
            // outcomes.
            str = str2;
        }
        return str;
    }
}
