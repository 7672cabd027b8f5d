/*
 * Static, stateless accessors that read an AdInfo, and in two places an AdTemplate, out of the
 * nested response model and turn fields into values the rest of the SDK acts on: normalized
 * material types, chosen material features, millisecond durations, display strings and yes/no
 * decisions. Many methods build on one another. aW normalizes the material type and decides
 * whether the featureType 1 feature (via aN) or the featureType 2 feature (via aM) is read. ax,
 * built on aI, marks download ads and feeds many landing-page, naming and icon choices. Missing
 * nested objects are handled per method: some null-check and return a default, often after a
 * warning log, while others dereference straight through and need every link populated.
 */
package com.kwad.sdk.core.response.b;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.core.response.model.AdProductInfo;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.internal.api.SceneImpl;
import com.kwad.sdk.service.ServiceProvider;
import com.kwad.sdk.utils.ac;
import com.kwad.sdk.utils.ai;
import com.kwad.sdk.utils.bc;
import com.kwad.sdk.utils.y;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import app.util.codec.StringDecoder;

/**
 * All members are static and the class declares no fields, so the methods can be called in any
 * order and share nothing between calls except what they read from the ad objects.
 */
public final class a {

    /**
     * Deprecated shortcut for l that always passes the same decoded format string.
     */
    @Deprecated
    public static String cv(int source) {
        return l(source, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Formats source with String.format. A null formatter is replaced by a decoded default. A
     * formatter with a placeholder that cannot take an int, such as %f, makes String.format throw.
     */
    public static String l(int source, String formatter) {
        if (formatter == null) {
            formatter = StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        return String.format(formatter, source);
    }

    /**
     * True only for raw materialType 1, because aW maps 1 to 1 and maps no other value to 1.
     */
    public static boolean aU(@NonNull AdInfo adInfo) {
        return aW(adInfo) == 1;
    }

    /**
     * Any feature that aM finds already has featureType 2. So this is true whenever the list holds
     * a non-null featureType 2 feature with a non-empty materialUrl. Otherwise the answer comes
     * from the fresh feature that aM builds.
     */
    public static boolean aV(@NonNull AdInfo adInfo) {
        return aM(adInfo).featureType == 2;
    }

    // Normalizes the raw material type: 1 and 2 stay, 5 becomes 3, 8 stays, anything else is 0.
    public static int aW(AdInfo adInfo) {
        int type;
        int materialType = adInfo.adMaterialInfo.materialType;
        type = 1;
        if (materialType != 1) {
            type = 2;
            if (materialType != 2) {
                type = 3;
                if (materialType != 5) {
                    type = 8;
                    if (materialType != 8) {
                        type = 0;
                    }
                }
            }
        }
        return type;
    }

    public static long E(@NonNull AdInfo adInfo) {
        return adInfo.adBaseInfo.creativeId;
    }

    /**
     * Reads the featureType 1 feature from aN. When none qualifies, the value comes from the new
     * feature that aN returns.
     */
    public static String F(@NonNull AdInfo adInfo) {
        return aN(adInfo).materialUrl;
    }

    /**
     * Duration comes from the featureType 2 feature only when aW gives 2, which is raw type 2.
     * Types 1, 3, 8 and 0 all read the featureType 1 feature.
     */
    public static int G(@NonNull AdInfo adInfo) {
        return (aW(adInfo) == 2 ? aM(adInfo) : aN(adInfo)).videoDuration;
    }

    /**
     * Same source as G, converted to milliseconds. The 1000L literal makes the multiply long, so
     * 15 seconds gives 15000 and a large duration cannot overflow int.
     */
    public static long H(@NonNull AdInfo adInfo) {
        return (aW(adInfo) == 2 ? aM(adInfo) : aN(adInfo)).videoDuration * 1000L;
    }

    // Picks the first frame by material type, falling back to other feature types.
    public static String I(@NonNull AdInfo adInfo) {
        // The search order depends on the normalized type. Types 2 and 3 try featureType 2, then
        // 1, then 3. Type 1 tries 1, then 3. Type 8 tries only 3. Type 0 returns empty at once. In
        // each pass the first feature with a non-empty firstFrame wins.
        int type = aW(adInfo);
        if (type != 1 && type != 2 && type != 3 && type != 8) {
            return "";
        }
        if (type == 2 || type == 3) {
            for (AdInfo.AdMaterialInfo.MaterialFeature materialFeature : adInfo.adMaterialInfo.materialFeatureList) {
                if (materialFeature.featureType == 2 && !TextUtils.isEmpty(materialFeature.firstFrame)) {
                    return materialFeature.firstFrame;
                }
            }
        }
        // Only type 8 skips the featureType 1 pass, so types 1, 2 and 3 all reach it.
        if (type != 8) {
            for (AdInfo.AdMaterialInfo.MaterialFeature materialFeature : adInfo.adMaterialInfo.materialFeatureList) {
                if (materialFeature.featureType == 1 && !TextUtils.isEmpty(materialFeature.firstFrame)) {
                    return materialFeature.firstFrame;
                }
            }
        }
        // Last pass for every non-zero type, and the only pass for type 8.
        for (AdInfo.AdMaterialInfo.MaterialFeature materialFeature : adInfo.adMaterialInfo.materialFeatureList) {
            if (materialFeature.featureType == 3 && !TextUtils.isEmpty(materialFeature.firstFrame)) {
                return materialFeature.firstFrame;
            }
        }
        // Reached when no feature in any allowed pass had a first frame.
        return "";
    }

    public static boolean J(@NonNull AdInfo adInfo) {
        // The flag must be exactly 1; any other value counts as unsupported.
        return adInfo.adConversionInfo.supportThirdDownload == 1;
    }

    public static int K(@NonNull AdInfo adInfo) {
        // K and L always read the featureType 1 video size from aN, whatever type aW reports.
        return aN(adInfo).videoWidth;
    }

    public static int L(@NonNull AdInfo adInfo) {
        return aN(adInfo).videoHeight;
    }

    public static boolean M(@NonNull AdInfo adInfo) {
        AdInfo.SmallAppJumpInfo smallAppJumpInfo = adInfo.adConversionInfo.smallAppJumpInfo;
        // True when there is no jump info, or when it carries an empty mediaSmallAppId.
        return smallAppJumpInfo == null || TextUtils.isEmpty(smallAppJumpInfo.mediaSmallAppId);
    }

    public static boolean N(@NonNull AdInfo adInfo) {
        return adInfo.adConversionInfo.webUriSourceType == 2;
    }

    public static boolean O(@NonNull AdInfo adInfo) {
        // Uses the featureType 1 video size. A square video, with equal width and height, counts
        // as true.
        AdInfo.AdMaterialInfo.MaterialFeature feature = aN(adInfo);
        return feature.videoWidth <= feature.videoHeight;
    }

    // Picks the cover url by material type, falling back to other feature types.
    @Deprecated
    public static String P(@NonNull AdInfo adInfo) {
        // Uses the same pass order as I. In the featureType 2 pass, a feature returns its
        // materialUrl first and its coverUrl only when materialUrl is empty; if both are empty,
        // the loop moves on to the next feature. The featureType 1 and 3 passes look only at
        // coverUrl.
        int type = aW(adInfo);
        if (type != 1 && type != 2 && type != 3 && type != 8) {
            return "";
        }
        if (type == 2 || type == 3) {
            for (AdInfo.AdMaterialInfo.MaterialFeature materialFeature : adInfo.adMaterialInfo.materialFeatureList) {
                if (materialFeature.featureType == 2) {
                    if (!TextUtils.isEmpty(materialFeature.materialUrl)) {
                        return materialFeature.materialUrl;
                    }
                    if (!TextUtils.isEmpty(materialFeature.coverUrl)) {
                        return materialFeature.coverUrl;
                    }
                }
            }
        }
        // As in I, type 8 skips the featureType 1 pass and goes straight to featureType 3.
        if (type != 8) {
            for (AdInfo.AdMaterialInfo.MaterialFeature materialFeature : adInfo.adMaterialInfo.materialFeatureList) {
                if (materialFeature.featureType == 1 && !TextUtils.isEmpty(materialFeature.coverUrl)) {
                    return materialFeature.coverUrl;
                }
            }
        }
        for (AdInfo.AdMaterialInfo.MaterialFeature materialFeature : adInfo.adMaterialInfo.materialFeatureList) {
            if (materialFeature.featureType == 3 && !TextUtils.isEmpty(materialFeature.coverUrl)) {
                return materialFeature.coverUrl;
            }
        }
        return "";
    }

    @NonNull
    public static List<String> aT(@NonNull AdInfo adInfo) {
        // Collects every non-empty featureType 2 materialUrl for types 2 and 3, in list order,
        // keeping duplicates. Other types get an empty list, never null.
        List<String> urls = new ArrayList<>();
        int type = aW(adInfo);
        if (type == 2 || type == 3) {
            for (AdInfo.AdMaterialInfo.MaterialFeature materialFeature : adInfo.adMaterialInfo.materialFeatureList) {
                if (materialFeature.featureType == 2 && !TextUtils.isEmpty(materialFeature.materialUrl)) {
                    urls.add(materialFeature.materialUrl);
                }
            }
        }
        return urls;
    }

    public static AdProductInfo cy(AdInfo adInfo) {
        return adInfo.adProductInfo;
    }

    public static String cz(@NonNull AdInfo adInfo) {
        return adInfo.adConversionInfo.marketUrl;
    }

    @NonNull
    public static AdInfo.AdMaterialInfo.MaterialFeature aM(@NonNull AdInfo adInfo) {
        // Returns the first non-null entry with featureType 2 and a non-empty materialUrl; a
        // featureType 2 entry without a url is passed over.
        for (AdInfo.AdMaterialInfo.MaterialFeature materialFeature : adInfo.adMaterialInfo.materialFeatureList) {
            if (materialFeature != null && materialFeature.featureType == 2 && !TextUtils.isEmpty(materialFeature.materialUrl)) {
                return materialFeature;
            }
        }
        // When nothing qualifies, it logs a warning and returns a newly built feature instead of
        // null, so callers such as G, aO and aP can read its fields without a null check.
        com.kwad.sdk.core.log.KsLogger.w(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        return new AdInfo.AdMaterialInfo.MaterialFeature();
    }

    @NonNull
    public static AdInfo.AdMaterialInfo.MaterialFeature aN(@NonNull AdInfo adInfo) {
        // Same rule for featureType 1. K, L, R, S, T, F and O read fields straight off the result.
        for (AdInfo.AdMaterialInfo.MaterialFeature materialFeature : adInfo.adMaterialInfo.materialFeatureList) {
            if (materialFeature != null && materialFeature.featureType == 1 && !TextUtils.isEmpty(materialFeature.materialUrl)) {
                return materialFeature;
            }
        }
        com.kwad.sdk.core.log.KsLogger.w(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        return new AdInfo.AdMaterialInfo.MaterialFeature();
    }

    public static boolean aO(AdInfo adInfo) {
        AdInfo.AdMaterialInfo.MaterialFeature feature;
        // Raw image type 1 reads the featureType 1 feature; every other type reads the featureType
        // 2 feature. Equal height and width give false.
        if (aU(adInfo)) {
            feature = aN(adInfo);
        } else {
            feature = aM(adInfo);
        }
        return feature.height > feature.width;
    }

    public static boolean aR(AdInfo adInfo) {
        // Unlike aO, always reads the featureType 1 feature, whatever the material type.
        AdInfo.AdMaterialInfo.MaterialFeature feature = aN(adInfo);
        return feature.height > feature.width;
    }

    public static float aP(AdInfo adInfo) {
        AdInfo.AdMaterialInfo.MaterialFeature feature;
        if (aU(adInfo)) {
            feature = aN(adInfo);
        } else {
            feature = aM(adInfo);
        }
        // The value -1 signals a zero width. For example, height 1920 and width 1080 give about
        // 1.78. Casting to float before dividing avoids integer division, which would give 1.
        float ratio = -1.0f;
        if (feature != null && feature.width != 0) {
            com.kwad.sdk.core.log.KsLogger.d(StringDecoder.decode(new byte[]{}, new byte[]{}), new StringBuilder(StringDecoder.decode(new byte[]{}, new byte[]{})).append(feature.height).append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(feature.width).toString());
            ratio = ((float) feature.height) / feature.width;
        }
        return ratio;
    }

    @NonNull
    public static AdInfo.AdMaterialInfo.MaterialFeature aQ(@NonNull AdInfo adInfo) {
        // Takes the first list entry whatever its featureType. An empty list, or a null first
        // entry, yields a new feature. Q falls back to this.
        List<AdInfo.AdMaterialInfo.MaterialFeature> list = adInfo.adMaterialInfo.materialFeatureList;
        AdInfo.AdMaterialInfo.MaterialFeature materialFeature = list.size() > 0 ? list.get(0) : null;
        return materialFeature == null ? new AdInfo.AdMaterialInfo.MaterialFeature() : materialFeature;
    }

    /**
     * For adStyle 2 scenes it returns a decoded constant, unless the ad is innerAdType 7 (cv) or a
     * live ad (cw). Otherwise it returns installAppLabel, with a decoded fallback for a null
     * template or an empty label.
     */
    public static String aQ(AdTemplate adTemplate) {
        if (adTemplate != null) {
            SceneImpl sceneImpl = adTemplate.mAdScene;
            // Short-circuiting means cv and cw run only when the scene exists and its adStyle is
            // 2.
            if (sceneImpl != null && sceneImpl.getAdStyle() == 2 && !cv(com.kwad.sdk.core.response.util.AdTemplateHelper.getAdInfo(adTemplate)) && !cw(com.kwad.sdk.core.response.util.AdTemplateHelper.getAdInfo(adTemplate))) {
                return StringDecoder.decode(new byte[]{}, new byte[]{});
            }
        }
        // A null template skips the first block through its own guard and is handled here.
        if (adTemplate == null) {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        AdInfo info = com.kwad.sdk.core.response.util.AdTemplateHelper.getAdInfo(adTemplate);
        if (TextUtils.isEmpty(info.adBaseInfo.installAppLabel)) {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        return info.adBaseInfo.installAppLabel;
    }

    @Deprecated
    public static boolean aR(@NonNull AdTemplate adTemplate) {
        boolean hasReservation;
        // True only when the matrix info holds a non-empty merchant live reservation and
        // innerAdType is 2. The reservation is looked up before innerAdType is checked.
        AdInfo info = com.kwad.sdk.core.response.util.AdTemplateHelper.getAdInfo(adTemplate);
        AdMatrixInfo.MerchantLiveReservationInfo reservationInfo = com.kwad.sdk.core.response.util.AdMatrixHelper.getMerchantLiveReservationInfo(adTemplate);
        if (reservationInfo != null && !reservationInfo.isEmpty()) {
            hasReservation = true;
        } else {
            hasReservation = false;
        }
        if (hasReservation && info.adStyleConfInfo.innerAdType == 2) {
            return true;
        }
        return false;
    }

    public static String aS(AdInfo adInfo) {
        return adInfo.adPreloadInfo.preloadId;
    }

    public static int aX(AdInfo adInfo) {
        return adInfo.adMatrixInfo.adDataV2.actionBarInfo.cardType;
    }

    public static String aY(AdInfo adInfo) {
        return adInfo.adBaseInfo.liveStreamId;
    }

    /**
     * Compares the raw materialType, whereas aU goes through aW; both are true for exactly the
     * value 1.
     */
    public static boolean aZ(AdInfo adInfo) {
        return adInfo.adMaterialInfo.materialType == 1;
    }

    public static boolean aa(@NonNull AdInfo adInfo) {
        // Shake is on only when both nativeAdInfo and its shakeInfo exist. A missing link logs a
        // warning and returns false.
        AdInfo.NativeAdInfo nativeAdInfo = adInfo.adStyleConfInfo.nativeAdInfo;
        if (nativeAdInfo != null) {
            AdInfo.NativeAdShakeInfo nativeAdShakeInfo = nativeAdInfo.shakeInfo;
            if (nativeAdShakeInfo != null) {
                return nativeAdShakeInfo.enableShake;
            }
        }
        com.kwad.sdk.core.log.KsLogger.w(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        return false;
    }

    public static int ab(@NonNull AdInfo adInfo) {
        // Reads the shake acceleration. When nativeAdInfo is missing, it logs a warning and
        // returns 2.
        AdInfo.NativeAdInfo nativeAdInfo = adInfo.adStyleConfInfo.nativeAdInfo;
        if (nativeAdInfo != null) {
            return nativeAdInfo.shakeInfo.acceleration;
        }
        com.kwad.sdk.core.log.KsLogger.w(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        return 2;
    }

    public static boolean ac(@NonNull AdInfo adInfo) {
        // Delegates to Z. Z returns 1 when the style config is missing, so that case counts as
        // true here.
        if (Z(adInfo) != 0) {
            return true;
        }
        return false;
    }

    public static long ad(@NonNull AdInfo adInfo) {
        // fullScreenSkipShowTime is in seconds and converted with a long multiply, so 5 gives
        // 5000. A missing style config logs a warning and falls back to 5000 ms.
        AdInfo.AdStyleConfInfo adStyleConfInfo = adInfo.adStyleConfInfo;
        if (adStyleConfInfo != null) {
            return adStyleConfInfo.fullScreenSkipShowTime * 1000L;
        }
        com.kwad.sdk.core.log.KsLogger.w(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        return 5000L;
    }

    public static long ae(@NonNull AdInfo adInfo) {
        AdInfo.AdStyleConfInfo adStyleConfInfo = adInfo.adStyleConfInfo;
        if (adStyleConfInfo != null) {
            // Same conversion as ad: 3 seconds gives 3000 ms, and a missing config gives 0.
            return adStyleConfInfo.closeDelaySeconds * 1000L;
        }
        com.kwad.sdk.core.log.KsLogger.w(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        return 0L;
    }

    public static int af(@NonNull AdInfo adInfo) {
        // af, ag, ah and ai read straight through adShowVideoH5Info, so adStyleConfInfo and that
        // object must both be present.
        return adInfo.adStyleConfInfo.adShowVideoH5Info.showPageType;
    }

    public static boolean ag(@NonNull AdInfo adInfo) {
        return adInfo.adStyleConfInfo.adShowVideoH5Info.videoAutoLoopAtH5;
    }

    public static boolean ah(@NonNull AdInfo adInfo) {
        return adInfo.adStyleConfInfo.adShowVideoH5Info.videoMutedAtH5;
    }

    public static boolean ai(@NonNull AdInfo adInfo) {
        return adInfo.adStyleConfInfo.adShowVideoH5Info.videoClickAtH5;
    }

    public static long aj(@NonNull AdInfo adInfo) {
        AdInfo.AdStyleConfInfo adStyleConfInfo = adInfo.adStyleConfInfo;
        if (adStyleConfInfo != null) {
            // Seconds to milliseconds again, with 0 when the style config is missing.
            return adStyleConfInfo.playableCloseSeconds * 1000L;
        }
        com.kwad.sdk.core.log.KsLogger.w(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        return 0L;
    }

    public static boolean ak(@NonNull AdInfo adInfo) {
        // Only non-download ads (ax false) that also pass al's landing-page rules.
        if (ax(adInfo) || !al(adInfo)) {
            return false;
        }
        return true;
    }

    public static boolean al(@NonNull AdInfo adInfo) {
        // Needs the reward landing-page flag set to 1. Even then, two cases block it: a reward
        // task with a template and taskType 1 (both must hold), or the extra click reward from cA.
        if (adInfo.adRewardInfo.showLandingPage == 1) {
            if (!(aG(adInfo) && aF(adInfo) == 1) && !cA(adInfo)) {
                return true;
            }
            return false;
        }
        return false;
    }

    public static boolean am(@NonNull AdInfo adInfo) {
        int showLandingPage;
        boolean hasDeeplink;
        // The full-screen landing page needs its flag at 1 and a non-empty H5 url from aK. The ad
        // must also not be a download (ax), have no deeplink (cx) and not be playable (bv). All
        // helpers run before the combined test, even when an earlier one already rules the page
        // out.
        if (adInfo.fullScreenVideoInfo.showLandingPage == 1) {
            showLandingPage = 1;
        } else {
            showLandingPage = 0;
        }
        boolean isDownload = ax(adInfo);
        // The check runs on the value that cx resolves through ac.c, not on the raw deeplinkUrl
        // field.
        if (!bc.isNullString(cx(adInfo))) {
            hasDeeplink = true;
        } else {
            hasDeeplink = false;
        }
        boolean hasH5Url = !bc.isNullString(aK(adInfo));
        boolean isPlayable = bv(adInfo);
        if (showLandingPage != 0 && hasH5Url && !isDownload && !hasDeeplink && !isPlayable) {
            return true;
        }
        return false;
    }

    public static String an(@NonNull AdInfo adInfo) {
        return adInfo.adBaseInfo.adDescription;
    }

    public static String ao(@NonNull AdInfo adInfo) {
        return adInfo.adBaseInfo.appName;
    }

    public static String ap(@NonNull AdInfo adInfo) {
        return adInfo.adBaseInfo.productName;
    }

    public static String aq(AdInfo adInfo) {
        AdInfo.AdBaseInfo adBaseInfo;
        // Unlike most accessors here, a null adInfo or adBaseInfo returns null instead of
        // throwing.
        if (adInfo != null && (adBaseInfo = adInfo.adBaseInfo) != null) {
            return adBaseInfo.appPackageName;
        }
        return null;
    }

    public static String ar(@NonNull AdInfo adInfo) {
        return adInfo.adBaseInfo.appDownloadCountDesc;
    }

    public static float as(@NonNull AdInfo adInfo) {
        // Divides by ten: 43 gives 4.3. Zero or negative scores give 0.
        int appScore = adInfo.adBaseInfo.appScore;
        if (appScore <= 0) {
            return 0.0f;
        }
        return ((float) appScore) / 10.0f;
    }

    public static boolean at(@NonNull AdInfo adInfo) {
        return adInfo.adBaseInfo.enableClientProofreadTime;
    }

    public static float au(@NonNull AdInfo adInfo) {
        // Rounds down into half-star buckets with a floor of 3: 29 gives 3.0, 37 gives 4.0, 44
        // gives 4.5, and 45 or more gives 5.0. Zero and negative scores also give 3.0.
        float score = (float) adInfo.adBaseInfo.appScore;
        if (score < 30.0f) {
            return 3.0f;
        }
        if (score < 35.0f) {
            return 3.5f;
        }
        if (score < 40.0f) {
            return 4.0f;
        }
        if (score < 45.0f) {
            return 4.5f;
        }
        return 5.0f;
    }

    public static String av(AdInfo adInfo) {
        // The decoded default is used whenever bc.isNullString flags the description.
        if (bc.isNullString(adInfo.adBaseInfo.adSourceDescription)) {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        return adInfo.adBaseInfo.adSourceDescription;
    }

    public static String aw(@Nullable AdInfo adInfo) {
        // A null adInfo gets a decoded default. An empty adActionDescription picks one of two
        // decoded labels, depending on whether ax marks the ad as a download. A non-empty
        // description is returned as is.
        if (adInfo == null) {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        String adActionDescription = adInfo.adBaseInfo.adActionDescription;
        if (TextUtils.isEmpty(adActionDescription)) {
            return ax(adInfo)
                    ? StringDecoder.decode(new byte[]{}, new byte[]{})
                    : StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        return adActionDescription;
    }

    public static boolean ax(@NonNull AdInfo adInfo) {
        // A download ad is exactly one where aI yields 1, that is, adOperationType 1.
        if (aI(adInfo) == 1) {
            return true;
        }
        return false;
    }

    public static boolean ay(@NonNull AdInfo adInfo) {
        // Needs both the switch and a non-empty templateId. The templateId chain is read only when
        // the switch is on.
        return adInfo.adStyleConfInfo.rewardVideoInteractSwitch
                && !TextUtils.isEmpty(adInfo.adMatrixInfo.adDataV2.rewardVideoInteractInfo.templateId);
    }

    public static int az(@NonNull AdInfo adInfo) {
        return adInfo.adMatrixInfo.adDataV2.rewardVideoInteractInfo.intervalShow;
    }

    public static boolean bA(AdInfo adInfo) {
        boolean supported;
        AdInfo.PlayableStyleInfo playableStyleInfo;
        if (adInfo != null) {
            AdInfo.AdConversionInfo adConversionInfo = adInfo.adConversionInfo;
            // bA accepts playableOrientation 0 or 1, and bz accepts 0 or 2; by chooses between
            // them through ai.IL(). A missing adInfo, conversion info or style info gives false.
            if (adConversionInfo != null && (playableStyleInfo = adConversionInfo.playableStyleInfo) != null) {
                int orientation = playableStyleInfo.playableOrientation;
                supported = true;
                if (orientation == 0 || orientation == 1) {
                    return supported;
                }
            }
        }
        supported = false;
        return supported;
    }

    @Nullable
    public static String bB(AdInfo adInfo) {
        // bB, bC and bD all return null when adInfo or its conversion info is missing.
        if (adInfo == null) {
            return null;
        }
        AdInfo.AdConversionInfo adConversionInfo = adInfo.adConversionInfo;
        if (adConversionInfo == null) {
            return null;
        }
        return adConversionInfo.playableUrl;
    }

    @Nullable
    public static String bC(AdInfo adInfo) {
        if (adInfo == null) {
            return null;
        }
        AdInfo.AdConversionInfo adConversionInfo = adInfo.adConversionInfo;
        if (adConversionInfo == null) {
            return null;
        }
        return adConversionInfo.callbackUrl;
    }

    @Nullable
    public static String bD(AdInfo adInfo) {
        if (adInfo == null) {
            return null;
        }
        AdInfo.AdConversionInfo adConversionInfo = adInfo.adConversionInfo;
        if (adConversionInfo == null) {
            return null;
        }
        return adConversionInfo.callbackUrlInfo;
    }

    @Nullable
    public static String bE(AdInfo adInfo) {
        if (adInfo == null) {
            return null;
        }
        String serverExt = adInfo.serverExt;
        if (serverExt == null) {
            return null;
        }
        return serverExt;
    }

    public static boolean bF(AdInfo adInfo) {
        return adInfo.fullScreenVideoInfo.fullScreenEndCardSwitch;
    }

    public static boolean bG(AdInfo adInfo) {
        return adInfo.adRewardInfo.rewardVideoEndCardSwitch;
    }

    public static boolean bH(AdInfo adInfo) {
        if (adInfo == null) {
            return false;
        }
        AdInfo.AdFeedInfo adFeedInfo = adInfo.adFeedInfo;
        // Only videoSoundType 2 counts. A null adInfo or feed info gives false.
        if (adFeedInfo != null && adFeedInfo.videoSoundType == 2) {
            return true;
        }
        return false;
    }

    public static boolean bI(AdInfo adInfo) {
        if (adInfo == null) {
            return false;
        }
        AdInfo.AdFeedInfo adFeedInfo = adInfo.adFeedInfo;
        if (adFeedInfo == null) {
            return false;
        }
        // Autoplay types 0 and 1 give true, and bJ covers type 2. Any other value is false in both
        // methods.
        int autoPlayType = adFeedInfo.videoAutoPlayType;
        if (!(autoPlayType == 1 || autoPlayType == 0)) {
            return false;
        }
        return true;
    }

    public static boolean bJ(AdInfo adInfo) {
        if (adInfo == null) {
            return false;
        }
        AdInfo.AdFeedInfo adFeedInfo = adInfo.adFeedInfo;
        if (adFeedInfo != null && adFeedInfo.videoAutoPlayType == 2) {
            return true;
        }
        return false;
    }

    public static boolean bK(AdInfo adInfo) {
        // Browse mode needs a non-empty H5 url from aK, a non-download ad and enableAdBrowse equal
        // to 1. aK runs first, so adConversionInfo must be present even when a later check would
        // fail.
        if (!TextUtils.isEmpty(aK(adInfo)) && !ax(adInfo) && adInfo.adStyleInfo.adBrowseInfo.enableAdBrowse == 1) {
            return true;
        }
        return false;
    }

    public static int bL(AdInfo adInfo) {
        // bL, bM and bN return 0 for a null adInfo, but otherwise need adStyleConfInfo to be
        // present.
        if (adInfo == null) {
            return 0;
        }
        return adInfo.adStyleConfInfo.actionBarType;
    }

    public static int bM(AdInfo adInfo) {
        if (adInfo == null) {
            return 0;
        }
        return adInfo.adStyleConfInfo.endCardType;
    }

    public static int bN(AdInfo adInfo) {
        if (adInfo == null) {
            return 0;
        }
        return adInfo.adStyleConfInfo.confirmCardType;
    }

    @NonNull
    public static String bO(@NonNull AdInfo adInfo) {
        String name;
        // Download ads show the app name and other ads the product name. An empty name falls back
        // to the advertiser's rawUserName, then to a decoded default.
        if (ax(adInfo)) {
            name = ao(adInfo);
        } else {
            name = ap(adInfo);
        }
        if (TextUtils.isEmpty(name)) {
            name = adInfo.advertiserInfo.rawUserName;
        }
        if (TextUtils.isEmpty(name)) {
            name = StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        return name;
    }

    @NonNull
    public static String bP(@NonNull AdInfo adInfo) {
        return adInfo.advertiserInfo.rawUserName;
    }

    public static String bQ(@NonNull AdInfo adInfo) {
        String appIconUrl = adInfo.adBaseInfo.appIconUrl;
        // The app icon is used only for a download ad with a non-empty appIconUrl. Every other
        // case returns the advertiser portrait.
        if (TextUtils.isEmpty(appIconUrl) || !ax(adInfo)) {
            return adInfo.advertiserInfo.portraitUrl;
        }
        return appIconUrl;
    }

    public static long bR(@NonNull AdInfo adInfo) {
        return adInfo.advertiserInfo.userId;
    }

    @NonNull
    public static String bS(AdInfo adInfo) {
        AdInfo.AdSplashInfo adSplashInfo;
        // Starts from a decoded default and replaces it only with a non-empty skipTips. A null
        // adInfo or splash info keeps the default.
        String tips = StringDecoder.decode(new byte[]{}, new byte[]{});
        if (!(adInfo == null || (adSplashInfo = adInfo.adSplashInfo) == null)) {
            String skipTips = adSplashInfo.skipTips;
            if (!(skipTips == null || TextUtils.isEmpty(skipTips))) {
                tips = adInfo.adSplashInfo.skipTips;
            }
        }
        return tips;
    }

    public static AdInfo.CutRuleInfo bT(AdInfo adInfo) {
        return adInfo.adSplashInfo.cutRuleInfo;
    }

    public static int bU(AdInfo adInfo) {
        return adInfo.adMatrixInfo.adDataV2.splashEndCardTKInfo.endCardShowSecond;
    }

    public static boolean bV(AdInfo adInfo) {
        return adInfo.adMatrixInfo.adDataV2.splashEndCardTKInfo.endCardShowCountDown;
    }

    public static int bW(@NonNull AdInfo adInfo) {
        return adInfo.adInsertScreenInfo.retainWindowBasedAdShowCount;
    }

    public static int bX(@NonNull AdInfo adInfo) {
        return adInfo.adInsertScreenInfo.retainWindowDailyShowCount;
    }

    public static int bY(@NonNull AdInfo adInfo) {
        return adInfo.adInsertScreenInfo.retainWindowStyle;
    }

    public static int bZ(@NonNull AdInfo adInfo) {
        return adInfo.adInsertScreenInfo.guideShowStyle;
    }

    public static boolean ba(AdInfo adInfo) {
        return adInfo.adConversionInfo.needDeeplinkReplaceAdapta;
    }

    public static boolean bb(AdInfo adInfo) {
        return adInfo.adConversionInfo.isSupportKeepPlaying;
    }

    public static long bc(AdInfo adInfo) {
        return adInfo.adConversionInfo.keepPlayingBackOffTime;
    }

    @Nullable
    public static List<Integer> bd(@NonNull AdInfo adInfo) {
        // Splits videoPlayedNS on a decoded separator and keeps only positive integers; zero and
        // negative parts are dropped.
        String videoPlayedNS = adInfo.adBaseInfo.videoPlayedNS;
        List<Integer> points = new ArrayList<>();
        if (!TextUtils.isEmpty(videoPlayedNS)) {
            try {
                byte[] separatorBytes = new byte[1];
                separatorBytes[0] = -33;
                String[] parts = videoPlayedNS.split(StringDecoder.decode(separatorBytes, new byte[]{}));
                for (String part : parts) {
                    // A part that Integer.parseInt rejects throws out of the loop. Parts after it
                    // are lost, while those already added stay in the list.
                    int parseInt = Integer.parseInt(part);
                    if (parseInt > 0) {
                        points.add(Integer.valueOf(parseInt));
                    }
                }
            } catch (Exception e) {
                com.kwad.sdk.core.log.KsLogger.printStackTrace(e);
            }
        }
        // An empty string, all parts dropped, or a failure on the first part leaves the list
        // empty, so it falls back to a single 3. The result is never null.
        if (points.isEmpty()) {
            points.add(3);
        }
        return points;
    }

    @NonNull
    public static int[] be(@NonNull AdInfo adInfo) {
        // Each slot defaults to 3. Fewer than three parts keeps every default, and parts after the
        // third are ignored.
        int[] times = {3, 3, 3};
        String drawActionBarTimes = adInfo.adBaseInfo.mABParams.drawActionBarTimes;
        if (TextUtils.isEmpty(drawActionBarTimes)) {
            return times;
        }
        try {
            String[] parts = drawActionBarTimes.split(StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (parts.length < 3) {
                return times;
            }
            // Slots are assigned one at a time, so a bad second part leaves times[0] parsed and
            // times[1] and times[2] at 3.
            times[0] = Integer.parseInt(parts[0]);
            times[1] = Integer.parseInt(parts[1]);
            times[2] = Integer.parseInt(parts[2]);
        } catch (Exception e) {
            com.kwad.sdk.core.log.KsLogger.printStackTrace(e);
        }
        return times;
    }

    public static int bf(@NonNull AdInfo adInfo) {
        // A non-positive first slot falls back to 3.
        int[] times = be(adInfo);
        int time = 3;
        if (times[0] > 0) {
            time = times[0];
        }
        return time;
    }

    public static int bg(@NonNull AdInfo adInfo) {
        // bg and bh are cumulative. If be gives {5, 0, 4}, then bf is 5, bg is 3 + 5 = 8 and bh is
        // 4 + 8 = 12. Each call parses the string again through be.
        int[] times = be(adInfo);
        int time = 3;
        if (times[1] > 0) {
            time = times[1];
        }
        return time + bf(adInfo);
    }

    public static int bh(@NonNull AdInfo adInfo) {
        int[] times = be(adInfo);
        int time = 3;
        if (times[2] > 0) {
            time = times[2];
        }
        return time + bg(adInfo);
    }

    @NonNull
    public static com.kwad.sdk.core.response.model.b bi(@NonNull AdInfo adInfo) {
        boolean useCover;
        String materialUrl;
        int width;
        int height;
        // Uses the video first frame and video size when the frame url passes both bc checks and
        // both video dimensions are non-zero. Otherwise it uses P's cover url with the image size
        // from R and S. The three useCover branches keep the url and the size from the same
        // source.
        String videoFirstFrame = I(adInfo);
        int videoWidth = K(adInfo);
        int videoHeight = L(adInfo);
        if (!bc.isNullString(videoFirstFrame) && !bc.fK(videoFirstFrame) && videoWidth != 0 && videoHeight != 0) {
            useCover = false;
        } else {
            useCover = true;
        }
        if (useCover) {
            materialUrl = P(adInfo);
        } else {
            materialUrl = videoFirstFrame;
        }
        if (useCover) {
            width = R(adInfo);
        } else {
            width = videoWidth;
        }
        if (useCover) {
            height = S(adInfo);
        } else {
            height = videoHeight;
        }
        com.kwad.sdk.core.log.KsLogger.d(StringDecoder.decode(new byte[]{}, new byte[]{}), new StringBuilder(StringDecoder.decode(new byte[]{}, new byte[]{})).append(materialUrl).append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(useCover).append(StringDecoder.decode(new byte[]{}, new byte[]{})).toString());
        // The fourth argument is always true; the last one records whether the cover path was
        // taken.
        return new com.kwad.sdk.core.response.model.b(materialUrl, width, height, true, useCover);
    }

    public static String bj(AdInfo adInfo) {
        // Falls back to a decoded default when the tip bar text is empty.
        String webPageTipbarText = adInfo.downloadSafeInfo.webPageTipbarText;
        if (!TextUtils.isEmpty(webPageTipbarText)) {
            return webPageTipbarText;
        }
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    public static boolean bk(AdInfo adInfo) {
        return adInfo.downloadSafeInfo.secWindowPopSwitch;
    }

    public static boolean bl(AdInfo adInfo) {
        return adInfo.downloadSafeInfo.secWindowPopNoWifiSwitch;
    }

    public static int bm(AdInfo adInfo) {
        // Returns -1 when complianceInfo is absent. downloadSafeInfo itself must be non-null.
        AdInfo.ComplianceInfo complianceInfo = adInfo.downloadSafeInfo.complianceInfo;
        if (complianceInfo == null) {
            return -1;
        }
        return complianceInfo.materialJumpType;
    }

    public static boolean bn(AdInfo adInfo) {
        return adInfo.downloadSafeInfo.webPageTipbarSwitch;
    }

    public static int bo(AdInfo adInfo) {
        if (adInfo != null) {
            // Status 0 maps to 1, statuses 1 to 4 map to 2 and status 8 maps to 3. Anything else,
            // such as 5, and a null adInfo map to 0.
            int status = adInfo.status;
            if (status == 0) {
                return 1;
            }
            if (1 == status || 2 == status || 3 == status || 4 == status) {
                return 2;
            }
            if (8 == status) {
                return 3;
            }
        }
        return 0;
    }

    @Nullable
    public static String bp(AdInfo adInfo) {
        if (adInfo == null) {
            return null;
        }
        return adInfo.adBaseInfo.corporationName;
    }

    @Nullable
    public static String bq(AdInfo adInfo) {
        if (adInfo == null) {
            return null;
        }
        return adInfo.downloadSafeInfo.permissionInfo;
    }

    @Nullable
    public static String br(AdInfo adInfo) {
        if (adInfo == null) {
            return null;
        }
        return adInfo.downloadSafeInfo.appPermissionInfoUrl;
    }

    @Nullable
    public static String bs(AdInfo adInfo) {
        if (adInfo == null) {
            return null;
        }
        return adInfo.downloadSafeInfo.appPrivacyUrl;
    }

    @Nullable
    public static String bt(AdInfo adInfo) {
        if (adInfo == null) {
            return null;
        }
        return adInfo.adBaseInfo.appVersion;
    }

    public static long bu(AdInfo adInfo) {
        if (adInfo == null) {
            return 0L;
        }
        return adInfo.adBaseInfo.packageSize;
    }

    public static boolean bv(AdInfo adInfo) {
        AdInfo.AdConversionInfo adConversionInfo;
        // A playable ad needs conversion info, non-null style info and a playableUrl that is
        // non-blank after trim, so a url of spaces fails. It must also pass by's orientation
        // check.
        boolean hasPlayableUrl = false;
        if (adInfo == null || (adConversionInfo = adInfo.adConversionInfo) == null) {
            return false;
        }
        String playableUrl = adConversionInfo.playableUrl;
        if (playableUrl != null && adConversionInfo.playableStyleInfo != null && !TextUtils.isEmpty(playableUrl.trim())) {
            hasPlayableUrl = true;
        }
        if (by(adInfo) && hasPlayableUrl) {
            return true;
        }
        return false;
    }

    public static long bw(AdInfo adInfo) {
        if (adInfo == null) {
            return 0L;
        }
        AdInfo.AdConversionInfo adConversionInfo = adInfo.adConversionInfo;
        if (adConversionInfo == null) {
            return 0L;
        }
        return adConversionInfo.h5DeeplinkLimitedTimeMs;
    }

    public static long bx(AdInfo adInfo) {
        if (adInfo == null) {
            return 0L;
        }
        AdInfo.AdConversionInfo adConversionInfo = adInfo.adConversionInfo;
        if (adConversionInfo == null) {
            return 0L;
        }
        return adConversionInfo.playableDeeplinkLimitedTimeMs;
    }

    public static boolean by(AdInfo adInfo) {
        // The branch on ai.IL() decides whether orientation 1 (bA) or orientation 2 (bz) is
        // accepted alongside 0.
        if (ai.IL()) {
            return bA(adInfo);
        }
        return bz(adInfo);
    }

    public static boolean bz(AdInfo adInfo) {
        boolean supported;
        AdInfo.PlayableStyleInfo playableStyleInfo;
        if (adInfo != null) {
            AdInfo.AdConversionInfo adConversionInfo = adInfo.adConversionInfo;
            if (adConversionInfo != null && (playableStyleInfo = adConversionInfo.playableStyleInfo) != null) {
                int orientation = playableStyleInfo.playableOrientation;
                supported = true;
                if (orientation == 0 || orientation == 2) {
                    return supported;
                }
            }
        }
        supported = false;
        return supported;
    }

    public static boolean cA(@NonNull AdInfo adInfo) {
        // Download ads never get the extra click reward; other ads follow the extraClickReward
        // flag.
        if (ax(adInfo)) {
            return false;
        }
        return adInfo.adBaseInfo.extraClickReward;
    }

    public static boolean cB(@NonNull AdInfo adInfo) {
        // Both sides are in milliseconds. A reward time of 10 s against a 15 s video gives 10000 <
        // 15000, so true. An equal or longer reward time gives false.
        return cA(adInfo) && Y(adInfo) < H(adInfo);
    }

    public static boolean cC(@NonNull AdInfo adInfo) {
        // A missing push template logs a debug line and returns false.
        if (TextUtils.isEmpty(adInfo.adMatrixInfo.adDataV2.pushTKInfo.templateId)) {
            com.kwad.sdk.core.log.KsLogger.d(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            return false;
        }
        return true;
    }

    public static boolean cD(@NonNull AdInfo adInfo) {
        boolean canPush = false;
        // A disabled push switch returns before y.Ix() is read.
        if (!adInfo.adStyleConfInfo.adPushSwitch) {
            return false;
        }
        long lastPushTime = y.Ix();
        // The value from y.Ix() is compared against System.currentTimeMillis(). A non-positive
        // value allows the push straight away.
        if (lastPushTime > 0) {
            long intervalSeconds = adInfo.adStyleConfInfo.adPushIntervalTime;
            // A non-positive interval falls back to 900 s, which is 900000 ms. The push is allowed
            // only when strictly more than the interval has elapsed, so an exact match gives
            // false.
            if (intervalSeconds <= 0) {
                intervalSeconds = 900;
            }
            long intervalMs = intervalSeconds * 1000;
            if (System.currentTimeMillis() - lastPushTime > intervalMs) {
                canPush = true;
            }
        } else {
            canPush = true;
        }
        com.kwad.sdk.core.log.KsLogger.d(StringDecoder.decode(new byte[]{}, new byte[]{}), new StringBuilder(StringDecoder.decode(new byte[]{}, new byte[]{})).append(canPush).toString());
        return canPush;
    }

    public static int cE(@NonNull AdInfo adInfo) {
        // Converts seconds to milliseconds in int arithmetic: 5 gives 5000.
        return adInfo.adStyleConfInfo.adPushShowAfterTime * 1000;
    }

    public static boolean cF(@NonNull AdInfo adInfo) {
        // Needs a live ad per cw, a non-empty live template id from AdMatrixHelper, and cG not
        // forcing the native path.
        if (cw(adInfo) && !TextUtils.isEmpty(com.kwad.sdk.core.response.util.AdMatrixHelper.getLiveTemplateId(adInfo)) && !cG(adInfo)) {
            return true;
        }
        return false;
    }

    public static boolean cG(@NonNull AdInfo adInfo) {
        return adInfo.adStyleConfInfo.useNativeForOuterLiveAd;
    }

    public static long cH(@NonNull AdInfo adInfo) {
        // cH, cI and cJ read adRewardInfo.callBackStrategyInfo directly, so both objects must be
        // present.
        return adInfo.adRewardInfo.callBackStrategyInfo.callBackAdvanceMs;
    }

    public static boolean cI(@NonNull AdInfo adInfo) {
        return adInfo.adRewardInfo.callBackStrategyInfo.serverCheckSwitch;
    }

    public static boolean cJ(AdInfo adInfo) {
        return adInfo.adRewardInfo.callBackStrategyInfo.rewardAdvanceSwitch;
    }

    public static int ca(@NonNull AdInfo adInfo) {
        return adInfo.adInsertScreenInfo.guideShowTime;
    }

    public static String cb(@NonNull AdInfo adInfo) {
        return adInfo.adInsertScreenInfo.retainWindowText;
    }

    public static boolean cc(@NonNull AdInfo adInfo) {
        return adInfo.adInsertScreenInfo.cycleAggregateSwitch;
    }

    public static int cd(@NonNull AdInfo adInfo) {
        return adInfo.adInsertScreenInfo.cycleAggregateStyle;
    }

    public static int ce(@NonNull AdInfo adInfo) {
        return adInfo.adInsertScreenInfo.cycleAggregateInterval;
    }

    public static int cf(@NonNull AdInfo adInfo) {
        return adInfo.adInsertScreenInfo.cycleAggregateDailyShowCount;
    }

    public static boolean cg(@NonNull AdInfo adInfo) {
        // skipType 2 or 3 gives true. Type 2 also satisfies ch's skip-type test.
        int skipType = adInfo.adSplashInfo.skipType;
        if (skipType == 2 || skipType == 3) {
            return true;
        }
        return false;
    }

    public static boolean ch(@Nullable AdInfo adInfo) {
        if (!ci(adInfo)) {
            return false;
        }
        // ci must hold first. skipSecond of 0 passes ci, since the check is >= 0. Then skipType
        // must be 0 or 2.
        int skipType = adInfo.adSplashInfo.skipType;
        if (skipType == 0 || skipType == 2) {
            return true;
        }
        return false;
    }

    public static boolean ci(@Nullable AdInfo adInfo) {
        if (adInfo.adSplashInfo.skipSecond >= 0) {
            return true;
        }
        return false;
    }

    public static boolean cj(AdInfo adInfo) {
        AdInfo.AdSplashInfo adSplashInfo;
        // Null-safe. Only countdownShow equal to 1 gives true.
        if (adInfo != null && (adSplashInfo = adInfo.adSplashInfo) != null && adSplashInfo.countdownShow == 1) {
            return true;
        }
        return false;
    }

    public static boolean ck(@NonNull AdInfo adInfo) {
        return adInfo.adSplashInfo.impressionStatisticalChangeSwitch;
    }

    // Impression limit as a percentage; out-of-range values fall back to 70%.
    public static int cl(@NonNull AdInfo adInfo) {
        // For example, 0.85 gives 85. The int cast truncates toward zero, so 0.857 also gives 85.
        double impressionLimitSize = adInfo.adSplashInfo.impressionLimitSize;
        if (impressionLimitSize <= 0.0d || impressionLimitSize > 1.0d) {
            impressionLimitSize = 0.699999988079071d;
        }
        return (int) (impressionLimitSize * 100.0d);
    }

    public static boolean cm(AdInfo adInfo) {
        if (adInfo != null) {
            AdInfo.DownloadSafeInfo downloadSafeInfo = adInfo.downloadSafeInfo;
            if (downloadSafeInfo != null) {
                return downloadSafeInfo.downloadPauseEnable;
            }
        }
        return false;
    }

    public static String cn(@NonNull AdInfo adInfo) {
        return adInfo.adBaseInfo.sdkExtraData;
    }

    @Deprecated
    public static boolean co(@NonNull AdInfo adInfo) {
        // innerAdType codes checked in this class: co 3, cq 1, cu 4 or 5, cv 7, aR 2.
        return adInfo.adStyleConfInfo.innerAdType == 3;
    }

    public static boolean cp(@NonNull AdInfo adInfo) {
        return adInfo.advertiserInfo.followed;
    }

    @Deprecated
    public static boolean cq(@NonNull AdInfo adInfo) {
        return adInfo.adStyleConfInfo.innerAdType == 1;
    }

    @Nullable
    public static String cr(@NonNull AdInfo adInfo) {
        String text;
        // Below 200, including negatives, it returns null. From 200 to 9999 it returns plain
        // digits, so 500 gives "500". At 10000 and above, the count is divided by 10000 and
        // formatted with a decoded DecimalFormat pattern plus a decoded suffix; 25000 becomes 2.5
        // before formatting.
        int fansCount = adInfo.advertiserInfo.fansCount;
        if (fansCount >= 200 && fansCount < 10000) {
            text = String.valueOf(fansCount);
        } else if (fansCount >= 10000) {
            text = new DecimalFormat(StringDecoder.decode(new byte[]{}, new byte[]{})).format(((double) fansCount) / 10000.0d) + StringDecoder.decode(new byte[]{}, new byte[]{});
        } else {
            return null;
        }
        return text;
    }

    public static String cs(@NonNull AdInfo adInfo) {
        return adInfo.advertiserInfo.brief;
    }

    public static String ct(@NonNull AdInfo adInfo) {
        return adInfo.advertiserInfo.portraitUrl;
    }

    @Deprecated
    public static boolean cu(@NonNull AdInfo adInfo) {
        int innerAdType = adInfo.adStyleConfInfo.innerAdType;
        if (innerAdType == 4 || innerAdType == 5) {
            return true;
        }
        return false;
    }

    @Deprecated
    public static boolean cv(@NonNull AdInfo adInfo) {
        return adInfo.adStyleConfInfo.innerAdType == 7;
    }

    public static boolean cw(@NonNull AdInfo adInfo) {
        // A live ad needs universeLiveType 1 and a non-zero advertiser userId from bR.
        if (adInfo.adBaseInfo.universeLiveType == 1 && bR(adInfo) != 0L) {
            return true;
        }
        return false;
    }

    public static String Cy() {
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    public static String cw(int source) {
        // Places source between two decoded strings.
        return new StringBuilder(StringDecoder.decode(new byte[]{}, new byte[]{})).append(source)
                .append(StringDecoder.decode(new byte[]{}, new byte[]{})).toString();
    }

    public static String cx(@NonNull AdInfo adInfo) {
        // The context stays null when ApiVersionService is not registered. It is passed to ac.c
        // with the raw deeplinkUrl and at's proofread flag.
        com.kwad.sdk.service.api.ApiVersionService service = ServiceProvider.get(com.kwad.sdk.service.api.ApiVersionService.class);
        Context context = null;
        if (service != null) {
            context = service.getContext();
        }
        return ac.c(context, adInfo.adConversionInfo.deeplinkUrl, at(adInfo));
    }

    public static int aL(@NonNull AdInfo adInfo) {
        return adInfo.adConversionInfo.h5Type;
    }

    @Nullable
    public static SpannableString e(AdInfo adInfo, @ColorInt int color) {
        // Returns null when cr gives no fans text, or when the formatted text does not contain it.
        // Otherwise it colors the first occurrence.
        String fans = cr(adInfo);
        if (fans == null) {
            return null;
        }
        String format = String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), fans);
        int indexOf = format.indexOf(fans);
        if (indexOf < 0) {
            return null;
        }
        SpannableString spannableString = new SpannableString(format);
        // 18 is Spanned.SPAN_INCLUSIVE_INCLUSIVE. The span covers indexOf up to, but not
        // including, indexOf plus the length of fans.
        spannableString.setSpan(new ForegroundColorSpan(color), indexOf, fans.length() + indexOf, 18);
        return spannableString;
    }

    public static int W(@NonNull AdInfo adInfo) {
        return adInfo.adRewardInfo.skipShowTime;
    }

    public static boolean b(@NonNull AdInfo adInfo, boolean checkDownload) {
        boolean canShow = false;
        // With checkDownload false the download test is skipped; with true, download ads are
        // excluded.
        boolean notDownload = !checkDownload || !ax(adInfo);
        // Needs a non-zero showVideoAtH5 AB parameter and a non-empty H5 url from aK.
        if (adInfo.adBaseInfo.mABParams.showVideoAtH5 != 0 && !bc.isNullString(aK(adInfo))) {
            canShow = true;
        }
        if (!notDownload || !canShow) {
            return false;
        }
        return true;
    }

    public static String aK(@NonNull AdInfo adInfo) {
        com.kwad.sdk.service.api.ApiVersionService service = ServiceProvider.get(com.kwad.sdk.service.api.ApiVersionService.class);
        Context context = service == null ? null : service.getContext();
        // An empty h5Url returns "" without calling ac.c, although the context lookup has already
        // run.
        if (TextUtils.isEmpty(adInfo.adConversionInfo.h5Url)) {
            return "";
        }
        return ac.c(context, adInfo.adConversionInfo.h5Url, at(adInfo));
    }

    public static int aI(@NonNull AdInfo adInfo) {
        // Only 1 and 2 pass through; any other value, such as 3, becomes 0.
        int adOperationType = adInfo.adBaseInfo.adOperationType;
        if (adOperationType == 1 || adOperationType == 2) {
            return adOperationType;
        }
        return 0;
    }

    public static int aJ(@NonNull AdInfo adInfo) {
        return adInfo.adBaseInfo.ecpm;
    }

    public static String Q(@NonNull AdInfo adInfo) {
        // Type 1 goes straight to the first feature's blurBackgroundUrl. Types 2 and 3 first look
        // for a featureType 2 feature with a non-empty one, then also fall back to the first
        // feature. Types 0 and 8 return "".
        int type = aW(adInfo);
        if (type != 1) {
            if (type != 2 && type != 3) {
                return "";
            }
            for (AdInfo.AdMaterialInfo.MaterialFeature materialFeature : adInfo.adMaterialInfo.materialFeatureList) {
                if (materialFeature.featureType == 2 && !TextUtils.isEmpty(materialFeature.blurBackgroundUrl)) {
                    return materialFeature.blurBackgroundUrl;
                }
            }
        }
        return aQ(adInfo).blurBackgroundUrl;
    }

    public static int R(@NonNull AdInfo adInfo) {
        // R and S give the image size, not the video size, of the featureType 1 feature; bi uses
        // them on the cover path.
        return aN(adInfo).width;
    }

    public static int S(@NonNull AdInfo adInfo) {
        return aN(adInfo).height;
    }

    public static long T(@NonNull AdInfo adInfo) {
        return aN(adInfo).photoId;
    }

    public static String U(@Nullable AdInfo adInfo) {
        // A null adInfo or an empty openAppLabel gives a decoded default.
        if (adInfo != null && !TextUtils.isEmpty(adInfo.adBaseInfo.openAppLabel)) {
            return adInfo.adBaseInfo.openAppLabel;
        }
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    public static long V(@NonNull AdInfo adInfo) {
        return adInfo.adRewardInfo.rewardTime;
    }

    public static long X(@NonNull AdInfo adInfo) {
        // X and Y convert seconds to milliseconds with a long multiply, so 30 gives 30000.
        return adInfo.adRewardInfo.skipShowTime * 1000L;
    }

    public static long Y(@NonNull AdInfo adInfo) {
        return adInfo.adRewardInfo.rewardTime * 1000L;
    }

    public static int Z(@NonNull AdInfo adInfo) {
        // A missing style config logs a warning and returns 1, which ac treats as true.
        AdInfo.AdStyleConfInfo adStyleConfInfo = adInfo.adStyleConfInfo;
        if (adStyleConfInfo != null) {
            return adStyleConfInfo.rewardSkipConfirmSwitch;
        }
        com.kwad.sdk.core.log.KsLogger.w(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        return 1;
    }

    public static int aA(@NonNull AdInfo adInfo) {
        return adInfo.adMatrixInfo.adDataV2.rewardVideoInteractInfo.dayMaxLimit;
    }

    public static int aB(@NonNull AdInfo adInfo) {
        return adInfo.adMatrixInfo.adDataV2.rewardVideoInteractInfo.showTime;
    }

    public static int aC(@NonNull AdInfo adInfo) {
        return adInfo.adMatrixInfo.adDataV2.rewardVideoInteractInfo.rewardTime;
    }

    public static int aD(@NonNull AdInfo adInfo) {
        return adInfo.adMatrixInfo.adDataV2.rewardVideoTaskInfo.showTime;
    }

    public static int aE(@NonNull AdInfo adInfo) {
        return adInfo.adMatrixInfo.adDataV2.rewardVideoTaskInfo.thresholdTime;
    }

    public static int aF(@NonNull AdInfo adInfo) {
        return adInfo.adMatrixInfo.adDataV2.rewardVideoTaskInfo.taskType;
    }

    public static boolean aG(@NonNull AdInfo adInfo) {
        // A reward task exists when its templateId is non-empty. al combines this with aF's
        // taskType.
        if (TextUtils.isEmpty(adInfo.adMatrixInfo.adDataV2.rewardVideoTaskInfo.templateId)) {
            return false;
        }
        return true;
    }

    public static boolean aH(@NonNull AdInfo adInfo) {
        // Needs complianceInfo, a download ad and titleBarTextSwitch equal to 1. downloadSafeInfo
        // must be non-null for the first check.
        if (adInfo.downloadSafeInfo.complianceInfo == null || !ax(adInfo) || adInfo.downloadSafeInfo.complianceInfo.titleBarTextSwitch != 1) {
            return false;
        }
        return true;
    }
}
