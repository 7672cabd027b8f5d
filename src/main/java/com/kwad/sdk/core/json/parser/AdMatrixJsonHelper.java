/*
 * Maps an AdMatrixInfo.AdDataV2 to and from an org.json object, one nested JSON entry per field.
 * Reading builds a fresh list and a fresh sub-model for each field, then lets each sub-model fill
 * itself through its own parseJson. Writing hands each field to JsonUtils under a key decoded at
 * call time by ByteStringDecoder, in the same order as reading. The two JsonParser methods cast
 * the generic model and delegate to the static helpers, so callers reach the helpers through the
 * interface.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.utils.JsonUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import app.util.codec.ByteStringDecoder;

/**
 * Reads and writes the fields of {@link AdMatrixInfo.AdDataV2} from and to JSON.
 */
public final class AdMatrixJsonHelper implements JsonParser {
    /**
     * Fills adData in place from json and returns nothing. A null json returns before any field is
     * touched, so adData keeps whatever it held. Otherwise every field listed below is replaced by
     * a new instance, even when its key is absent.
     */
    public static void parseAdDataV2(AdMatrixInfo.AdDataV2 adData, JSONObject json) {
        if (json == null) {
            return;
        }
        // A new list is assigned on every call, so entries from an earlier parse are discarded
        // rather than appended to.
        adData.templateDataList = new ArrayList<>();
        // optJSONArray yields null when the key is missing or its value is not an array; in that
        // case the list stays empty instead of null.
        JSONArray optJSONArray = json.optJSONArray(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        if (optJSONArray != null) {
            // For each index a TemplateData is created and added whether or not that slot holds an
            // object. With three elements where the second is a number, optJSONObject(1) yields
            // null, parseJson still receives that null, and the list ends with size 3.
            for (int i = 0; i < optJSONArray.length(); i++) {
                AdMatrixInfo.TemplateData templateData = new AdMatrixInfo.TemplateData();
                // Each TemplateData reads its own fields, so the layout of one template entry is
                // defined by TemplateData, not here.
                templateData.parseJson(optJSONArray.optJSONObject(i));
                adData.templateDataList.add(templateData);
            }
        }
        // From here on each field follows the same two steps: assign a new sub-model, then pass it
        // the nested object found under its key. The assignment comes first, so the field is
        // non-null after this method even when optJSONObject returns null for a missing or
        // non-object value.
        adData.bottomBannerInfo = new AdMatrixInfo.BottomBannerInfo();
        // What parseJson does with a null argument is up to each sub-model type; this method
        // passes the result of optJSONObject through unchecked.
        adData.bottomBannerInfo.parseJson(json.optJSONObject(ByteStringDecoder.decode(new byte[]{}, new byte[]{})));
        adData.actionBarInfo = new AdMatrixInfo.ActionBarInfoNew();
        adData.actionBarInfo.parseJson(json.optJSONObject(ByteStringDecoder.decode(new byte[]{}, new byte[]{})));
        adData.aggregationCardInfo = new AdMatrixInfo.AggregationCardInfo();
        adData.aggregationCardInfo.parseJson(json.optJSONObject(ByteStringDecoder.decode(new byte[]{}, new byte[]{})));
        adData.halfCardInfo = new AdMatrixInfo.BaseMatrixTemplate();
        adData.halfCardInfo.parseJson(json.optJSONObject(ByteStringDecoder.decode(new byte[]{}, new byte[]{})));
        adData.endCardInfo = new AdMatrixInfo.EndCardInfo();
        adData.endCardInfo.parseJson(json.optJSONObject(ByteStringDecoder.decode(new byte[]{}, new byte[]{})));
        adData.interstitialCardInfo = new AdMatrixInfo.InterstitialCardInfo();
        adData.interstitialCardInfo.parseJson(json.optJSONObject(ByteStringDecoder.decode(new byte[]{}, new byte[]{})));
        adData.feedInfo = new AdMatrixInfo.FeedInfo();
        adData.feedInfo.parseJson(json.optJSONObject(ByteStringDecoder.decode(new byte[]{}, new byte[]{})));
        // adUnionFeedLiveMediaInfo and adUnionFeedLiveTemplateInfo share the FeedInfo type with
        // feedInfo but are read from their own keys, so the three are separate instances.
        adData.adUnionFeedLiveMediaInfo = new AdMatrixInfo.FeedInfo();
        adData.adUnionFeedLiveMediaInfo.parseJson(json.optJSONObject(ByteStringDecoder.decode(new byte[]{}, new byte[]{})));
        adData.adUnionFeedLiveTemplateInfo = new AdMatrixInfo.FeedInfo();
        adData.adUnionFeedLiveTemplateInfo.parseJson(json.optJSONObject(ByteStringDecoder.decode(new byte[]{}, new byte[]{})));
        // Many fields are plain BaseMatrixTemplate instances. Only the key passed to optJSONObject
        // tells them apart, so swapping two key arguments would silently swap their contents.
        adData.complianceCardInfo = new AdMatrixInfo.BaseMatrixTemplate();
        adData.complianceCardInfo.parseJson(json.optJSONObject(ByteStringDecoder.decode(new byte[]{}, new byte[]{})));
        adData.downloadConfirmCardInfo = new AdMatrixInfo.BaseMatrixTemplate();
        adData.downloadConfirmCardInfo.parseJson(json.optJSONObject(ByteStringDecoder.decode(new byte[]{}, new byte[]{})));
        adData.splashInfo = new AdMatrixInfo.SplashInfo();
        adData.splashInfo.parseJson(json.optJSONObject(ByteStringDecoder.decode(new byte[]{}, new byte[]{})));
        adData.neoVideoInfo = new AdMatrixInfo.NeoVideoInfo();
        adData.neoVideoInfo.parseJson(json.optJSONObject(ByteStringDecoder.decode(new byte[]{}, new byte[]{})));
        adData.fullScreenInfo = new AdMatrixInfo.FullScreenInfo();
        adData.fullScreenInfo.parseJson(json.optJSONObject(ByteStringDecoder.decode(new byte[]{}, new byte[]{})));
        adData.middleTKCardInfo = new AdMatrixInfo.BaseMatrixTemplate();
        adData.middleTKCardInfo.parseJson(json.optJSONObject(ByteStringDecoder.decode(new byte[]{}, new byte[]{})));
        adData.actionBarTKInfo = new AdMatrixInfo.BaseMatrixTemplate();
        adData.actionBarTKInfo.parseJson(json.optJSONObject(ByteStringDecoder.decode(new byte[]{}, new byte[]{})));
        adData.topBarTKInfo = new AdMatrixInfo.BaseMatrixTemplate();
        adData.topBarTKInfo.parseJson(json.optJSONObject(ByteStringDecoder.decode(new byte[]{}, new byte[]{})));
        adData.splashPlayCardTKInfo = new AdMatrixInfo.SplashPlayCardTKInfo();
        adData.splashPlayCardTKInfo.parseJson(json.optJSONObject(ByteStringDecoder.decode(new byte[]{}, new byte[]{})));
        adData.splashEndCardTKInfo = new AdMatrixInfo.SplashEndCardTKInfo();
        adData.splashEndCardTKInfo.parseJson(json.optJSONObject(ByteStringDecoder.decode(new byte[]{}, new byte[]{})));
        adData.topFloorTKInfo = new AdMatrixInfo.TopFloorTKInfo();
        adData.topFloorTKInfo.parseJson(json.optJSONObject(ByteStringDecoder.decode(new byte[]{}, new byte[]{})));
        adData.activityMiddlePageInfo = new AdMatrixInfo.ActivityMiddlePageInfo();
        adData.activityMiddlePageInfo.parseJson(json.optJSONObject(ByteStringDecoder.decode(new byte[]{}, new byte[]{})));
        adData.confirmTKInfo = new AdMatrixInfo.BaseMatrixTemplate();
        adData.confirmTKInfo.parseJson(json.optJSONObject(ByteStringDecoder.decode(new byte[]{}, new byte[]{})));
        adData.playendTKInfo = new AdMatrixInfo.BaseMatrixTemplate();
        adData.playendTKInfo.parseJson(json.optJSONObject(ByteStringDecoder.decode(new byte[]{}, new byte[]{})));
        adData.activityTKInfo = new AdMatrixInfo.BaseMatrixTemplate();
        adData.activityTKInfo.parseJson(json.optJSONObject(ByteStringDecoder.decode(new byte[]{}, new byte[]{})));
        adData.neoTKInfo = new AdMatrixInfo.BaseMatrixTemplate();
        adData.neoTKInfo.parseJson(json.optJSONObject(ByteStringDecoder.decode(new byte[]{}, new byte[]{})));
        adData.rewardVideoInteractInfo = new AdMatrixInfo.RewardVideoInteractInfo();
        adData.rewardVideoInteractInfo.parseJson(json.optJSONObject(ByteStringDecoder.decode(new byte[]{}, new byte[]{})));
        adData.rewardVideoTaskInfo = new AdMatrixInfo.RewardVideoTaskInfo();
        adData.rewardVideoTaskInfo.parseJson(json.optJSONObject(ByteStringDecoder.decode(new byte[]{}, new byte[]{})));
        adData.mRewardWebTaskCloseInfo = new AdMatrixInfo.RewardWebTaskCloseInfo();
        adData.mRewardWebTaskCloseInfo.parseJson(json.optJSONObject(ByteStringDecoder.decode(new byte[]{}, new byte[]{})));
        adData.merchantLiveReservationInfo = new AdMatrixInfo.MerchantLiveReservationInfo();
        adData.merchantLiveReservationInfo.parseJson(json.optJSONObject(ByteStringDecoder.decode(new byte[]{}, new byte[]{})));
        adData.pushTKInfo = new AdMatrixInfo.PushTKInfo();
        adData.pushTKInfo.parseJson(json.optJSONObject(ByteStringDecoder.decode(new byte[]{}, new byte[]{})));
        adData.splashActionBarInfo = new AdMatrixInfo.BaseMatrixTemplate();
        adData.splashActionBarInfo.parseJson(json.optJSONObject(ByteStringDecoder.decode(new byte[]{}, new byte[]{})));
        adData.videoLiveTKInfo = new AdMatrixInfo.BaseMatrixTemplate();
        adData.videoLiveTKInfo.parseJson(json.optJSONObject(ByteStringDecoder.decode(new byte[]{}, new byte[]{})));
        adData.preLandingPageTKInfo = new AdMatrixInfo.PreLandingPageTKInfo();
        adData.preLandingPageTKInfo.parseJson(json.optJSONObject(ByteStringDecoder.decode(new byte[]{}, new byte[]{})));
        adData.installedActivateInfo = new AdMatrixInfo.InstalledActivateInfo();
        adData.installedActivateInfo.parseJson(json.optJSONObject(ByteStringDecoder.decode(new byte[]{}, new byte[]{})));
        adData.videoImageTKInfo = new AdMatrixInfo.BaseMatrixTemplate();
        adData.videoImageTKInfo.parseJson(json.optJSONObject(ByteStringDecoder.decode(new byte[]{}, new byte[]{})));
    }

    /**
     * Writes adData into json and returns that same object. A caller-supplied json is changed in
     * place, and any existing entry under one of these keys goes through the JsonUtils put
     * helpers. The keys match those read in parseAdDataV2, so a written object can be parsed back
     * into the same fields.
     */
    public static JSONObject adDataV2ToJson(AdMatrixInfo.AdDataV2 adData, JSONObject json) {
        // A null target is allowed; a new JSONObject is created so the method always returns a
        // non-null result.
        if (json == null) {
            json = new JSONObject();
        }
        // The template list goes through putValue while every other field uses putModel; a null
        // list or model is handed to JsonUtils unchecked.
        JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), adData.templateDataList);
        // The order of these writes mirrors the order of assignments in parseAdDataV2. Adding a
        // field means adding it to both methods under the same key.
        JsonUtils.putModel(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), adData.bottomBannerInfo);
        JsonUtils.putModel(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), adData.actionBarInfo);
        JsonUtils.putModel(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), adData.aggregationCardInfo);
        JsonUtils.putModel(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), adData.halfCardInfo);
        JsonUtils.putModel(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), adData.endCardInfo);
        JsonUtils.putModel(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), adData.interstitialCardInfo);
        JsonUtils.putModel(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), adData.feedInfo);
        JsonUtils.putModel(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), adData.adUnionFeedLiveMediaInfo);
        JsonUtils.putModel(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), adData.adUnionFeedLiveTemplateInfo);
        JsonUtils.putModel(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), adData.complianceCardInfo);
        JsonUtils.putModel(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), adData.downloadConfirmCardInfo);
        JsonUtils.putModel(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), adData.splashInfo);
        JsonUtils.putModel(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), adData.neoVideoInfo);
        JsonUtils.putModel(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), adData.fullScreenInfo);
        JsonUtils.putModel(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), adData.middleTKCardInfo);
        JsonUtils.putModel(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), adData.actionBarTKInfo);
        JsonUtils.putModel(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), adData.topBarTKInfo);
        JsonUtils.putModel(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), adData.splashPlayCardTKInfo);
        JsonUtils.putModel(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), adData.splashEndCardTKInfo);
        JsonUtils.putModel(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), adData.topFloorTKInfo);
        JsonUtils.putModel(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), adData.activityMiddlePageInfo);
        JsonUtils.putModel(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), adData.confirmTKInfo);
        JsonUtils.putModel(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), adData.playendTKInfo);
        JsonUtils.putModel(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), adData.activityTKInfo);
        JsonUtils.putModel(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), adData.neoTKInfo);
        JsonUtils.putModel(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), adData.rewardVideoInteractInfo);
        JsonUtils.putModel(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), adData.rewardVideoTaskInfo);
        JsonUtils.putModel(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), adData.mRewardWebTaskCloseInfo);
        JsonUtils.putModel(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), adData.merchantLiveReservationInfo);
        JsonUtils.putModel(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), adData.pushTKInfo);
        JsonUtils.putModel(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), adData.splashActionBarInfo);
        JsonUtils.putModel(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), adData.videoLiveTKInfo);
        JsonUtils.putModel(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), adData.preLandingPageTKInfo);
        JsonUtils.putModel(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), adData.installedActivateInfo);
        JsonUtils.putModel(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), adData.videoImageTKInfo);
        // The returned reference is the input object when one was given, so callers may ignore the
        // return value in that case.
        return json;
    }

    /**
     * Interface entry point for reading. The cast below throws ClassCastException if model is not
     * an AdDataV2.
     */
    @Override
    public final void parseFromJson(JsonModel model, JSONObject json) {
        // Delegates to the static reader, so a null json leaves the model unchanged here too.
        parseAdDataV2((AdMatrixInfo.AdDataV2) model, json);
    }

    /**
     * Interface entry point for writing, with the same cast rule as parseFromJson.
     */
    @Override
    public final JSONObject toJson(JsonModel model, JSONObject json) {
        // Returns the object built or filled by adDataV2ToJson, which is new only when json was
        // null.
        return adDataV2ToJson((AdMatrixInfo.AdDataV2) model, json);
    }
}
