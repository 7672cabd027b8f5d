// Stand-in for the ad SDK's AdMatrixInfo (outside code, not shipped in this tree): the data model, or the
// models nested in it, with the fields their JSON parsers read and write; parseJson/toJson go through
// those parsers (models without a parser in this tree read and write their fields by name, see FieldJsonModel).
package com.kwad.sdk.core.response.model;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;

import org.json.JSONObject;

public class AdMatrixInfo extends com.kwad.sdk.core.FieldJsonModel {
    public AdMatrixInfo.AdDataV2 adDataV2;
    public AdMatrixInfo.Styles styles;

    public static class ActionBarInfoNew implements JsonModel {
        public long maxTimeOut;
        public int cardType;
        private static final JsonParser PARSER = new com.kwad.sdk.core.json.parser.ActionBarInfoNewParser();

        @Override
        public void parseJson(JSONObject json) {
            PARSER.parseJson(this, json);
        }

        @Override
        public JSONObject toJson() {
            return PARSER.toJson(this, new JSONObject());
        }
    }

    public static class ActivityMiddlePageInfo implements JsonModel {
        public boolean showHeaderBar;
        private static final JsonParser PARSER = new com.kwad.sdk.core.json.parser.ActivityMiddlePageInfoParser();

        @Override
        public void parseJson(JSONObject json) {
            PARSER.parseJson(this, json);
        }

        @Override
        public JSONObject toJson() {
            return PARSER.toJson(this, new JSONObject());
        }
    }

    public static class AdDataV2 implements JsonModel {
        public java.util.List<AdMatrixInfo.TemplateData> templateDataList;
        public AdMatrixInfo.BottomBannerInfo bottomBannerInfo;
        public AdMatrixInfo.ActionBarInfoNew actionBarInfo;
        public AdMatrixInfo.AggregationCardInfo aggregationCardInfo;
        public AdMatrixInfo.BaseMatrixTemplate halfCardInfo;
        public AdMatrixInfo.EndCardInfo endCardInfo;
        public AdMatrixInfo.InterstitialCardInfo interstitialCardInfo;
        public AdMatrixInfo.FeedInfo feedInfo;
        public AdMatrixInfo.FeedInfo adUnionFeedLiveMediaInfo;
        public AdMatrixInfo.FeedInfo adUnionFeedLiveTemplateInfo;
        public AdMatrixInfo.BaseMatrixTemplate complianceCardInfo;
        public AdMatrixInfo.BaseMatrixTemplate downloadConfirmCardInfo;
        public AdMatrixInfo.SplashInfo splashInfo;
        public AdMatrixInfo.NeoVideoInfo neoVideoInfo;
        public AdMatrixInfo.FullScreenInfo fullScreenInfo;
        public AdMatrixInfo.BaseMatrixTemplate middleTKCardInfo;
        public AdMatrixInfo.BaseMatrixTemplate actionBarTKInfo;
        public AdMatrixInfo.BaseMatrixTemplate topBarTKInfo;
        public AdMatrixInfo.SplashPlayCardTKInfo splashPlayCardTKInfo;
        public AdMatrixInfo.SplashEndCardTKInfo splashEndCardTKInfo;
        public AdMatrixInfo.TopFloorTKInfo topFloorTKInfo;
        public AdMatrixInfo.ActivityMiddlePageInfo activityMiddlePageInfo;
        public AdMatrixInfo.BaseMatrixTemplate confirmTKInfo;
        public AdMatrixInfo.BaseMatrixTemplate playendTKInfo;
        public AdMatrixInfo.BaseMatrixTemplate activityTKInfo;
        public AdMatrixInfo.BaseMatrixTemplate neoTKInfo;
        public AdMatrixInfo.RewardVideoInteractInfo rewardVideoInteractInfo;
        public AdMatrixInfo.RewardVideoTaskInfo rewardVideoTaskInfo;
        public AdMatrixInfo.RewardWebTaskCloseInfo mRewardWebTaskCloseInfo;
        public AdMatrixInfo.MerchantLiveReservationInfo merchantLiveReservationInfo;
        public AdMatrixInfo.PushTKInfo pushTKInfo;
        public AdMatrixInfo.BaseMatrixTemplate splashActionBarInfo;
        public AdMatrixInfo.BaseMatrixTemplate videoLiveTKInfo;
        public AdMatrixInfo.PreLandingPageTKInfo preLandingPageTKInfo;
        public AdMatrixInfo.InstalledActivateInfo installedActivateInfo;
        public AdMatrixInfo.BaseMatrixTemplate videoImageTKInfo;
        private static final JsonParser PARSER = new com.kwad.sdk.core.json.parser.AdMatrixJsonHelper();

        @Override
        public void parseJson(JSONObject json) {
            PARSER.parseJson(this, json);
        }

        @Override
        public JSONObject toJson() {
            return PARSER.toJson(this, new JSONObject());
        }
    }

    public static class AdInteractionInfo implements JsonModel {
        public int interactiveStyle;
        public int interactivityDefaultStyle;
        public boolean isMediaDisable;
        public long switchDefaultTime;
        public AdMatrixInfo.ShakeInfo shakeInfo;
        public AdMatrixInfo.RotateInfo rotateInfo;
        public AdMatrixInfo.SplashSlideInfo slideInfo;
        public AdMatrixInfo.SplashActionBarInfo splashActionBarInfo;
        public long tkDefaultTimeout;
        private static final JsonParser PARSER = new com.kwad.sdk.core.b.a.t();

        @Override
        public void parseJson(JSONObject json) {
            PARSER.parseJson(this, json);
        }

        @Override
        public JSONObject toJson() {
            return PARSER.toJson(this, new JSONObject());
        }
    }

    public static class AggregationCardInfo implements JsonModel {
        public int changeTime;
        public int maxTimesPerDay;
        public long intervalTime;
        private static final JsonParser PARSER = new com.kwad.sdk.core.json.parser.AggregationCardInfoJsonParser();

        @Override
        public void parseJson(JSONObject json) {
            PARSER.parseJson(this, json);
        }

        @Override
        public JSONObject toJson() {
            return PARSER.toJson(this, new JSONObject());
        }
    }

    public static class BaseMatrixTemplate implements JsonModel {
        public String templateId;
        public int renderType;
        private static final JsonParser PARSER = new com.kwad.sdk.core.json.parser.AdMatrixTemplateJsonParser();

        @Override
        public void parseJson(JSONObject json) {
            PARSER.parseJson(this, json);
        }

        @Override
        public JSONObject toJson() {
            return PARSER.toJson(this, new JSONObject());
        }
    }

    public static class BottomBannerInfo implements JsonModel {
        public int bannerSizeType;
        public int bannerAdType;
        private static final JsonParser PARSER = new com.kwad.sdk.core.json.parser.BottomBannerInfoParser();

        @Override
        public void parseJson(JSONObject json) {
            PARSER.parseJson(this, json);
        }

        @Override
        public JSONObject toJson() {
            return PARSER.toJson(this, new JSONObject());
        }
    }

    public static class CycleAggregateInfo implements JsonModel {
        public String cutIconUrl;
        public String refreshIconUrl;
        public String convertIconUrl;
        private static final JsonParser PARSER = new com.kwad.sdk.core.json.parser.CycleAggregateInfoJsonParser();

        @Override
        public void parseJson(JSONObject json) {
            PARSER.parseJson(this, json);
        }

        @Override
        public JSONObject toJson() {
            return PARSER.toJson(this, new JSONObject());
        }
    }

    public static class DownloadTexts implements JsonModel {
        public String adActionDescription;
        public String installAppLabel;
        public String openAppLabel;
        private static final JsonParser PARSER = new com.kwad.sdk.core.json.parser.DownloadTextsParser();

        @Override
        public void parseJson(JSONObject json) {
            PARSER.parseJson(this, json);
        }

        @Override
        public JSONObject toJson() {
            return PARSER.toJson(this, new JSONObject());
        }
    }

    public static class EndCardInfo implements JsonModel {
        public int cardShowPlayCount;
        public int cardType;
        private static final JsonParser PARSER = new com.kwad.sdk.core.json.parser.EndCardInfoParser();

        @Override
        public void parseJson(JSONObject json) {
            PARSER.parseJson(this, json);
        }

        @Override
        public JSONObject toJson() {
            return PARSER.toJson(this, new JSONObject());
        }
    }

    public static class FeedInfo implements JsonModel {
        public AdMatrixInfo.AdInteractionInfo interactionInfo;
        private static final JsonParser PARSER = new com.kwad.sdk.core.json.parser.FeedInfoParser();

        @Override
        public void parseJson(JSONObject json) {
            PARSER.parseJson(this, json);
        }

        @Override
        public JSONObject toJson() {
            return PARSER.toJson(this, new JSONObject());
        }
    }

    public static class FullScreenInfo extends AdMatrixInfo.BaseMatrixTemplate {
        public AdMatrixInfo.AdInteractionInfo interactionInfo;
        private static final JsonParser PARSER = new com.kwad.sdk.core.json.parser.FullScreenInfoParser();

        @Override
        public void parseJson(JSONObject json) {
            PARSER.parseJson(this, json);
        }

        @Override
        public JSONObject toJson() {
            return PARSER.toJson(this, new JSONObject());
        }
    }

    public static class InstalledActivateInfo extends AdMatrixInfo.BaseMatrixTemplate {
        public boolean cardSwitch;
        public long showTime;
        private static final JsonParser PARSER = new com.kwad.sdk.core.json.parser.InstalledActivateInfoHolder();

        @Override
        public void parseJson(JSONObject json) {
            PARSER.parseJson(this, json);
        }

        @Override
        public JSONObject toJson() {
            return PARSER.toJson(this, new JSONObject());
        }
    }

    public static class InterstitialCardInfo extends AdMatrixInfo.BaseMatrixTemplate {
        public AdMatrixInfo.AdInteractionInfo interactionInfo;
        public AdMatrixInfo.CycleAggregateInfo cycleAggregateInfo;
        private static final JsonParser PARSER = new com.kwad.sdk.core.json.parser.InterstitialCardInfoHolder();

        @Override
        public void parseJson(JSONObject json) {
            PARSER.parseJson(this, json);
        }

        @Override
        public JSONObject toJson() {
            return PARSER.toJson(this, new JSONObject());
        }
    }

    public static class MatrixTag implements JsonModel {
        public int styleId;
        public String type;
        public boolean isHide;
        private static final JsonParser PARSER = new com.kwad.sdk.core.json.parser.MatrixTagJsonParser();

        @Override
        public void parseJson(JSONObject json) {
            PARSER.parseJson(this, json);
        }

        @Override
        public JSONObject toJson() {
            return PARSER.toJson(this, new JSONObject());
        }
    }

    public static class MatrixTemplate implements JsonModel {
        public String templateUrl;
        public String templateVersion;
        public long templateVersionCode;
        public String templateMd5;
        public String templateId;
        private static final JsonParser PARSER = new com.kwad.sdk.core.json.parser.MatrixTemplateJsonParser();

        @Override
        public void parseJson(JSONObject json) {
            PARSER.parseJson(this, json);
        }

        @Override
        public JSONObject toJson() {
            return PARSER.toJson(this, new JSONObject());
        }
    }

    public static class MerchantLiveReservationInfo implements JsonModel {
        public String title;
        public String userHeadUrl;
        public int bookUserCount;
        public String liveStartTime;
        public boolean displayWeakCard;
        public java.util.List<String> bookUserUrlList;
        public boolean displayBookCount;
        public AdMatrixInfo.MerchantLiveReservationInfo.LiveReservationPlayEndInfo playEndCard;
        private static final JsonParser PARSER = new com.kwad.sdk.core.json.parser.MerchantLiveReservationInfoParser();

        @Override
        public void parseJson(JSONObject json) {
            PARSER.parseJson(this, json);
        }

        @Override
        public JSONObject toJson() {
            return PARSER.toJson(this, new JSONObject());
        }

        public boolean isEmpty() { return (title == null || title.isEmpty()) && (liveStartTime == null || liveStartTime.isEmpty()); }

        public static class LiveReservationPlayEndInfo implements JsonModel {
            public String detailBtnTitle;
            public String reservationBtnTitle;
            private static final JsonParser PARSER = new com.kwad.sdk.core.json.parser.LiveReservationInfoConverter();

            @Override
            public void parseJson(JSONObject json) {
                PARSER.parseJson(this, json);
            }

            @Override
            public JSONObject toJson() {
                return PARSER.toJson(this, new JSONObject());
            }
        }
    }

    public static class NeoVideoInfo implements JsonModel {
        public AdMatrixInfo.AdInteractionInfo interactionInfo;
        private static final JsonParser PARSER = new com.kwad.sdk.core.json.parser.NeoVideoInfoParser();

        @Override
        public void parseJson(JSONObject json) {
            PARSER.parseJson(this, json);
        }

        @Override
        public JSONObject toJson() {
            return PARSER.toJson(this, new JSONObject());
        }
    }

    public static class PreLandingPageTKInfo extends AdMatrixInfo.BaseMatrixTemplate {
        public int preLandingPageShowType;
        private static final JsonParser PARSER = new com.kwad.sdk.core.json.parser.PreLandingPageTKInfoParser();

        @Override
        public void parseJson(JSONObject json) {
            PARSER.parseJson(this, json);
        }

        @Override
        public JSONObject toJson() {
            return PARSER.toJson(this, new JSONObject());
        }
    }

    public static class PushTKInfo extends AdMatrixInfo.BaseMatrixTemplate {
    }

    public static class RewardVideoInteractInfo implements JsonModel {
        public String templateId;
        public int showTime;
        public int duration;
        public int rewardTime;
        public int intervalShow;
        public int dayMaxLimit;
        public int style;
        public String successfulMsg;
        public String errorMsg;
        public AdMatrixInfo.StyleInfo styleInfo;
        private static final JsonParser PARSER = new com.kwad.sdk.core.json.parser.RewardVideoInteractJsonParser();

        @Override
        public void parseJson(JSONObject json) {
            PARSER.parseJson(this, json);
        }

        @Override
        public JSONObject toJson() {
            return PARSER.toJson(this, new JSONObject());
        }
    }

    public static class RewardVideoTaskInfo implements JsonModel {
        public String templateId;
        public int showTime;
        public int duration;
        public int taskType;
        public int thresholdTime;
        private static final JsonParser PARSER = new com.kwad.sdk.core.json.parser.RewardVideoTaskInfoParser();

        @Override
        public void parseJson(JSONObject json) {
            PARSER.parseJson(this, json);
        }

        @Override
        public JSONObject toJson() {
            return PARSER.toJson(this, new JSONObject());
        }
    }

    public static class RewardWebTaskCloseInfo implements JsonModel {
        public String templateId;
        private static final JsonParser PARSER = new com.kwad.sdk.core.json.parser.RewardWebTaskCloseInfoParser();

        @Override
        public void parseJson(JSONObject json) {
            PARSER.parseJson(this, json);
        }

        @Override
        public JSONObject toJson() {
            return PARSER.toJson(this, new JSONObject());
        }
    }

    public static class RotateDegreeInfo implements JsonModel {
        public int rotateDegree;
        public int direction;
        private static final JsonParser PARSER = new com.kwad.sdk.core.json.parser.RotateDegreeInfoParser();

        @Override
        public void parseJson(JSONObject json) {
            PARSER.parseJson(this, json);
        }

        @Override
        public JSONObject toJson() {
            return PARSER.toJson(this, new JSONObject());
        }
    }

    public static class RotateInfo implements JsonModel {
        public String title;
        public String subTitle;
        public AdMatrixInfo.DownloadTexts downloadTexts;
        public AdMatrixInfo.RotateDegreeInfo x;
        public AdMatrixInfo.RotateDegreeInfo y;
        public AdMatrixInfo.RotateDegreeInfo z;
        private static final JsonParser PARSER = new com.kwad.sdk.core.json.parser.RotateInfoParser();

        @Override
        public void parseJson(JSONObject json) {
            PARSER.parseJson(this, json);
        }

        @Override
        public JSONObject toJson() {
            return PARSER.toJson(this, new JSONObject());
        }
    }

    public static class ShakeInfo implements JsonModel {
        public String title;
        public String subtitle;
        public int acceleration;
        public boolean clickDisabled;
        public int componentIndex;
        private static final JsonParser PARSER = new com.kwad.sdk.core.json.parser.ShakeInfoJsonParser();

        @Override
        public void parseJson(JSONObject json) {
            PARSER.parseJson(this, json);
        }

        @Override
        public JSONObject toJson() {
            return PARSER.toJson(this, new JSONObject());
        }
    }

    public static class SplashActionBarInfo implements JsonModel {
        public String title;
        public AdMatrixInfo.DownloadTexts downloadTexts;
        private static final JsonParser PARSER = new com.kwad.sdk.core.json.parser.SplashActionBarInfoJson();

        @Override
        public void parseJson(JSONObject json) {
            PARSER.parseJson(this, json);
        }

        @Override
        public JSONObject toJson() {
            return PARSER.toJson(this, new JSONObject());
        }
    }

    public static class SplashEndCardTKInfo extends AdMatrixInfo.BaseMatrixTemplate {
        public int endCardCountDaily;
        public int endCardShowSecond;
        public boolean endCardFullScreenClick;
        public boolean endCardShowCountDown;
        private static final JsonParser PARSER = new com.kwad.sdk.core.json.parser.SplashEndCardTKInfoJson();

        @Override
        public void parseJson(JSONObject json) {
            PARSER.parseJson(this, json);
        }

        @Override
        public JSONObject toJson() {
            return PARSER.toJson(this, new JSONObject());
        }
    }

    public static class SplashInfo implements JsonModel {
        public AdMatrixInfo.AdInteractionInfo interactionInfo;
        private static final JsonParser PARSER = new com.kwad.sdk.core.json.parser.SplashInfoHolder();

        @Override
        public void parseJson(JSONObject json) {
            PARSER.parseJson(this, json);
        }

        @Override
        public JSONObject toJson() {
            return PARSER.toJson(this, new JSONObject());
        }
    }

    public static class SplashPlayCardTKInfo extends AdMatrixInfo.BaseMatrixTemplate {
    }

    public static class SplashSlideInfo implements JsonModel {
        public String title;
        public String subtitle;
        public int style;
        public int convertDistance;
        public AdMatrixInfo.DownloadTexts downloadTexts;
        private static final JsonParser PARSER = new com.kwad.sdk.core.json.parser.SplashSlideHolder();

        @Override
        public void parseJson(JSONObject json) {
            PARSER.parseJson(this, json);
        }

        @Override
        public JSONObject toJson() {
            return PARSER.toJson(this, new JSONObject());
        }
    }

    public static class StyleInfo implements JsonModel {
        public String title;
        private static final JsonParser PARSER = new com.kwad.sdk.core.b.a.in();

        @Override
        public void parseJson(JSONObject json) {
            PARSER.parseJson(this, json);
        }

        @Override
        public JSONObject toJson() {
            return PARSER.toJson(this, new JSONObject());
        }
    }

    public static class Styles implements JsonModel {
        public java.util.List<AdMatrixInfo.MatrixTemplate> templateList;
        private static final JsonParser PARSER = new com.kwad.sdk.core.b.a.io();

        @Override
        public void parseJson(JSONObject json) {
            PARSER.parseJson(this, json);
        }

        @Override
        public JSONObject toJson() {
            return PARSER.toJson(this, new JSONObject());
        }
    }

    public static class TemplateData implements JsonModel {
        public long templateShowTime;
        public long templateDelayTime;
        public String data;
        private static final JsonParser PARSER = new com.kwad.sdk.core.json.parser.TemplateDataParser();

        @Override
        public void parseJson(JSONObject json) {
            PARSER.parseJson(this, json);
        }

        @Override
        public JSONObject toJson() {
            return PARSER.toJson(this, new JSONObject());
        }
    }

    public static class TopFloorTKInfo extends AdMatrixInfo.BaseMatrixTemplate {
    }
}
