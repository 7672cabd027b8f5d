// Stand-in for the ad SDK's AdInfo (outside code, not shipped in this tree): the data model, or the
// models nested in it, with the fields their JSON parsers read and write; parseJson/toJson go through
// those parsers (models without a parser in this tree read and write their fields by name, see FieldJsonModel).
package com.kwad.sdk.core.response.model;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;

import org.json.JSONObject;

public class AdInfo implements JsonModel {
    public AdInfo.AdBaseInfo adBaseInfo;
    public AdInfo.AdvertiserInfo advertiserInfo;
    public AdInfo.AdConversionInfo adConversionInfo;
    public AdInfo.AdMaterialInfo adMaterialInfo;
    public java.util.List<AdInfo.AdTrackInfo> adTrackInfoList;
    public AdInfo.DownloadSafeInfo downloadSafeInfo;
    public AdInfo.UnDownloadConf unDownloadConf;
    public int status;
    public int progress;
    public long soFarBytes;
    public long totalBytes;
    public String downloadFilePath;
    public String downloadId;
    public AdInfo.AdPreloadInfo adPreloadInfo;
    public AdInfo.AdSplashInfo adSplashInfo;
    public AdStyleInfo adStyleInfo;
    public AdStyleInfo adStyleInfo2;
    public AdInfo.AdAggregateInfo adAggregateInfo;
    public AdInfo.AdRewardInfo adRewardInfo;
    public String serverExt;
    public AdInfo.AdStyleConfInfo adStyleConfInfo;
    public AdInfo.FullScreenVideoInfo fullScreenVideoInfo;
    public AdInfo.AdFeedInfo adFeedInfo;
    public AdInfo.AdInsertScreenInfo adInsertScreenInfo;
    public AdProductInfo adProductInfo;
    public int ocpcActionType;
    public AdMatrixInfo adMatrixInfo;
    public String trace;
    private static final JsonParser PARSER = new com.kwad.sdk.core.json.parser.AdInfoParser();

    @Override
    public void parseJson(JSONObject json) {
        PARSER.parseJson(this, json);
    }

    @Override
    public JSONObject toJson() {
        return PARSER.toJson(this, new JSONObject());
    }

    public static class AdAggregateInfo implements JsonModel {
        public int aggregateAdType;
        public String upperTab;
        public String hotTagUrl;
        private static final JsonParser PARSER = new com.kwad.sdk.core.json.parser.AdAggregateInfoJsonParser();

        @Override
        public void parseJson(JSONObject json) {
            PARSER.parseJson(this, json);
        }

        @Override
        public JSONObject toJson() {
            return PARSER.toJson(this, new JSONObject());
        }
    }

    public static class AdBaseInfo implements JsonModel {
        public long creativeId;
        public int adSourceType;
        public String liveStreamId;
        public int universeLiveType;
        public long viewCount;
        public String sdkExtraData;
        public String adDescription;
        public String installAppLabel;
        public String openAppLabel;
        public String adMarkIcon;
        public String adGrayMarkIcon;
        public String adSourceDescription;
        public int adOperationType;
        public String adActionDescription;
        public String adActionBarColor;
        public int adShowDuration;
        public String appName;
        public String appIconUrl;
        public String appPackageName;
        public int appScore;
        public String appDownloadCountDesc;
        public String appCategory;
        public String appVersion;
        public String corporationName;
        public long packageSize;
        public java.util.List<String> appImageUrl;
        public AdInfo.MaterialSize appImageSize;
        public String appDescription;
        public int enableSkipAd;
        public int adCacheSwitch;
        public long adCacheSecond;
        public int adCacheStrategy;
        public int adCacheSize;
        public int skipSecond;
        public int ecpm;
        public String videoPlayedNS;
        public String productName;
        public ABParams mABParams;
        public String showUrl;
        public String clickUrl;
        public String convUrl;
        public int adAttributeType;
        public AdInfo.H5Config apiExpParam;
        public int taskType;
        public int campaignType;
        public int itemType;
        public int industryFirstLevelId;
        public boolean extraClickReward;
        public boolean enableClientProofreadTime;
        private static final JsonParser PARSER = new com.kwad.sdk.core.json.parser.AdBaseInfoConverter();

        @Override
        public void parseJson(JSONObject json) {
            PARSER.parseJson(this, json);
        }

        @Override
        public JSONObject toJson() {
            return PARSER.toJson(this, new JSONObject());
        }
    }

    public static class AdConversionInfo implements JsonModel {
        public String h5Url;
        public int h5Type;
        public String deeplinkUrl;
        public java.util.List<AdInfo.AdConversionInfo.DeeplinkItemInfo> deeplinkConf;
        public String deeplinkExtra;
        public String appDownloadUrl;
        public String marketUrl;
        public int supportThirdDownload;
        public int retryH5TimeStep;
        public String playableUrl;
        public AdInfo.PlayableStyleInfo playableStyleInfo;
        public AdInfo.SmallAppJumpInfo smallAppJumpInfo;
        public int webUriSourceType;
        public String callbackUrl;
        public String callbackUrlInfo;
        public boolean blockCallbackIfSpam;
        public boolean needDeeplinkReplaceAdapta;
        public int h5DeeplinkLimitedTimeMs;
        public int playableDeeplinkLimitedTimeMs;
        public boolean isSupportKeepPlaying;
        public long keepPlayingBackOffTime;
        private static final JsonParser PARSER = new com.kwad.sdk.core.json.parser.AdConversionInfoConverter();

        @Override
        public void parseJson(JSONObject json) {
            PARSER.parseJson(this, json);
        }

        @Override
        public JSONObject toJson() {
            return PARSER.toJson(this, new JSONObject());
        }

        public static class DeeplinkItemInfo implements JsonModel {
            public java.util.List<Integer> sceneConf;
            public java.util.List<Integer> areaConf;
            public String url;
            private static final JsonParser PARSER = new com.kwad.sdk.core.json.parser.DeeplinkItemInfoJsonParser();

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

    public static class AdFeedInfo implements JsonModel {
        public int videoSoundType;
        public int videoAutoPlayType;
        private static final JsonParser PARSER = new com.kwad.sdk.core.json.parser.VideoConfigParser();

        @Override
        public void parseJson(JSONObject json) {
            PARSER.parseJson(this, json);
        }

        @Override
        public JSONObject toJson() {
            return PARSER.toJson(this, new JSONObject());
        }
    }

    public static class AdInsertScreenInfo implements JsonModel {
        public boolean cycleAggregateSwitch;
        public int cycleAggregateDailyShowCount;
        public int cycleAggregateStyle;
        public int cycleAggregateInterval;
        public int autoCloseTime;
        public int retainWindowStyle;
        public String retainWindowText;
        public int retainWindowBasedAdShowCount;
        public int retainWindowDailyShowCount;
        public int guideShowStyle;
        public int guideShowTime;
        private static final JsonParser PARSER = new com.kwad.sdk.core.b.a.s();

        @Override
        public void parseJson(JSONObject json) {
            PARSER.parseJson(this, json);
        }

        @Override
        public JSONObject toJson() {
            return PARSER.toJson(this, new JSONObject());
        }
    }

    public static class AdMaterialInfo extends com.kwad.sdk.core.FieldJsonModel {
        public int materialType;
        public java.util.List<AdInfo.AdMaterialInfo.MaterialFeature> materialFeatureList;

        public static class MaterialFeature implements JsonModel {
            public int featureType;
            public String materialUrl;
            public long photoId;
            public String coverUrl;
            public int videoDuration;
            public String firstFrame;
            public String blurBackgroundUrl;
            public String webpCoverUrl;
            public int videoWidth;
            public int videoHeight;
            public long likeCount;
            public long commentCount;
            public int source;
            public String ruleId;
            public int width;
            public int height;
            private static final JsonParser PARSER = new com.kwad.sdk.core.json.parser.MaterialFeatureJsonParser();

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

    public static class AdPreloadInfo implements JsonModel {
        public String preloadId;
        public int preloadType;
        public String preloadTips;
        public int validityPeriod;
        private static final JsonParser PARSER = new com.kwad.sdk.core.json.parser.AdPreloadInfoParser();

        @Override
        public void parseJson(JSONObject json) {
            PARSER.parseJson(this, json);
        }

        @Override
        public JSONObject toJson() {
            return PARSER.toJson(this, new JSONObject());
        }
    }

    public static class AdRewardInfo implements JsonModel {
        public int skipShowTime;
        public int rewardTime;
        public int showLandingPage;
        public boolean rewardVideoEndCardSwitch;
        public boolean recommendAggregateSwitch;
        public AdInfo.CallBackStrategyInfo callBackStrategyInfo;
        private static final JsonParser PARSER = new com.kwad.sdk.core.json.parser.AdRewardInfoParser();

        @Override
        public void parseJson(JSONObject json) {
            PARSER.parseJson(this, json);
        }

        @Override
        public JSONObject toJson() {
            return PARSER.toJson(this, new JSONObject());
        }
    }

    public static class AdShowVideoH5Info implements JsonModel {
        public int showPageType;
        public boolean videoAutoLoopAtH5;
        public boolean videoMutedAtH5;
        public boolean videoClickAtH5;
        private static final JsonParser PARSER = new com.kwad.sdk.core.json.parser.AdShowVideoH5InfoParser();

        @Override
        public void parseJson(JSONObject json) {
            PARSER.parseJson(this, json);
        }

        @Override
        public JSONObject toJson() {
            return PARSER.toJson(this, new JSONObject());
        }
    }

    public static class AdSplashInfo implements JsonModel {
        public int logoPosition;
        public int mute;
        public int skipType;
        public String skipTips;
        public String speakerMuteIconUrl;
        public String speakerIconUrl;
        public int imageDisplaySecond;
        public int videoDisplaySecond;
        public int countdownShow;
        public int fullScreenClickSwitch;
        public int skipButtonPosition;
        public int splashShowClickButtonSwitch;
        public int skipSecond;
        public boolean impressionStatisticalChangeSwitch;
        public double impressionLimitSize;
        public AdInfo.CutRuleInfo cutRuleInfo;
        private static final JsonParser PARSER = new com.kwad.sdk.core.json.parser.AdSplashInfoParser();

        @Override
        public void parseJson(JSONObject json) {
            PARSER.parseJson(this, json);
        }

        @Override
        public JSONObject toJson() {
            return PARSER.toJson(this, new JSONObject());
        }
    }

    public static class AdStyleConfInfo implements JsonModel {
        public int fullScreenSkipShowTime;
        public int rewardSkipConfirmSwitch;
        public long closeDelaySeconds;
        public long playableCloseSeconds;
        public boolean rewardVideoInteractSwitch;
        public AdInfo.AdShowVideoH5Info adShowVideoH5Info;
        public boolean adPushSwitch;
        public int adPushShowAfterTime;
        public int adPushIntervalTime;
        public AdInfo.NativeAdInfo nativeAdInfo;
        public boolean useNativeForOuterLiveAd;
        public int adPushDownloadJumpType;
        public int actionBarType;
        public int endCardType;
        public int confirmCardType;
        public int innerAdType;
        private static final JsonParser PARSER = new com.kwad.sdk.core.json.parser.AdStyleConfInfoJsonHelper();

        @Override
        public void parseJson(JSONObject json) {
            PARSER.parseJson(this, json);
        }

        @Override
        public JSONObject toJson() {
            return PARSER.toJson(this, new JSONObject());
        }
    }

    public static class AdTrackInfo implements JsonModel {
        public int type;
        public java.util.List<String> urls;
        private static final JsonParser PARSER = new com.kwad.sdk.core.json.parser.AdTrackInfoJsonParser();

        @Override
        public void parseJson(JSONObject json) {
            PARSER.parseJson(this, json);
        }

        @Override
        public JSONObject toJson() {
            return PARSER.toJson(this, new JSONObject());
        }
    }

    public static class AdvertiserInfo implements JsonModel {
        public long userId;
        public String userName;
        public String rawUserName;
        public String userGender;
        public String portraitUrl;
        public String adAuthorText;
        public String authorIconGuide;
        public boolean followed;
        public int fansCount;
        public String brief;
        private static final JsonParser PARSER = new com.kwad.sdk.core.json.parser.AdvertiserInfoJsonConverter();

        @Override
        public void parseJson(JSONObject json) {
            PARSER.parseJson(this, json);
        }

        @Override
        public JSONObject toJson() {
            return PARSER.toJson(this, new JSONObject());
        }
    }

    public static class CallBackStrategyInfo implements JsonModel {
        public int impressionCheckMs;
        public int callBackAdvanceMs;
        public boolean serverCheckSwitch;
        public boolean rewardAdvanceSwitch;
        private static final JsonParser PARSER = new com.kwad.sdk.core.json.parser.CallBackStrategyInfoParser();

        @Override
        public void parseJson(JSONObject json) {
            PARSER.parseJson(this, json);
        }

        @Override
        public JSONObject toJson() {
            return PARSER.toJson(this, new JSONObject());
        }
    }

    public static class ComplianceInfo implements JsonModel {
        public int materialJumpType;
        public int actionBarType;
        public int describeBarType;
        public int titleBarTextSwitch;
        private static final JsonParser PARSER = new com.kwad.sdk.core.json.parser.ComplianceInfoConverter();

        @Override
        public void parseJson(JSONObject json) {
            PARSER.parseJson(this, json);
        }

        @Override
        public JSONObject toJson() {
            return PARSER.toJson(this, new JSONObject());
        }
    }

    public static class CutRuleInfo implements JsonModel {
        public int picHeight;
        public int viewTopMargin;
        public int safeAreaHeight;
        private static final JsonParser PARSER = new com.kwad.sdk.core.json.parser.CutRuleInfoJsonParser();

        @Override
        public void parseJson(JSONObject json) {
            PARSER.parseJson(this, json);
        }

        @Override
        public JSONObject toJson() {
            return PARSER.toJson(this, new JSONObject());
        }
    }

    public static class DownloadSafeInfo implements JsonModel {
        public String permissionInfo;
        public String appName;
        public String corporationName;
        public long packageSize;
        public String appVersion;
        public String appPrivacyUrl;
        public String appPermissionInfoUrl;
        public boolean secWindowPopNoWifiSwitch;
        public boolean secWindowPopSwitch;
        public boolean downloadPauseEnable;
        public String windowPopUrl;
        public boolean webPageTipbarSwitch;
        public String webPageTipbarText;
        public String autoDownloadUrl;
        public AdInfo.ComplianceInfo complianceInfo;
        private static final JsonParser PARSER = new com.kwad.sdk.core.b.a.co();

        @Override
        public void parseJson(JSONObject json) {
            PARSER.parseJson(this, json);
        }

        @Override
        public JSONObject toJson() {
            return PARSER.toJson(this, new JSONObject());
        }
    }

    public static class FullScreenVideoInfo implements JsonModel {
        public boolean fullScreenEndCardSwitch;
        public int showLandingPage;
        private static final JsonParser PARSER = new com.kwad.sdk.core.json.parser.FullScreenVideoInfoParser();

        @Override
        public void parseJson(JSONObject json) {
            PARSER.parseJson(this, json);
        }

        @Override
        public JSONObject toJson() {
            return PARSER.toJson(this, new JSONObject());
        }
    }

    public static class H5Config implements JsonModel {
        public int apiMisTouch;
        public int apiAdTag;
        public int apiBreathLamp;
        public String tagTip;
        private static final JsonParser PARSER = new com.kwad.sdk.core.json.parser.H5ConfigParser();

        @Override
        public void parseJson(JSONObject json) {
            PARSER.parseJson(this, json);
        }

        @Override
        public JSONObject toJson() {
            return PARSER.toJson(this, new JSONObject());
        }
    }

    public static class MaterialSize implements JsonModel {
        public int width;
        public int height;
        private static final JsonParser PARSER = new com.kwad.sdk.core.json.parser.MaterialSizeJsonParser();

        @Override
        public void parseJson(JSONObject json) {
            PARSER.parseJson(this, json);
        }

        @Override
        public JSONObject toJson() {
            return PARSER.toJson(this, new JSONObject());
        }
    }

    public static class NativeAdInfo implements JsonModel {
        public AdInfo.NativeAdShakeInfo shakeInfo;
        private static final JsonParser PARSER = new com.kwad.sdk.core.json.parser.NativeAdInfoParser();

        @Override
        public void parseJson(JSONObject json) {
            PARSER.parseJson(this, json);
        }

        @Override
        public JSONObject toJson() {
            return PARSER.toJson(this, new JSONObject());
        }
    }

    public static class NativeAdShakeInfo implements JsonModel {
        public int acceleration;
        public boolean enableShake;
        private static final JsonParser PARSER = new com.kwad.sdk.core.json.parser.NativeAdShakeInfoParser();

        @Override
        public void parseJson(JSONObject json) {
            PARSER.parseJson(this, json);
        }

        @Override
        public JSONObject toJson() {
            return PARSER.toJson(this, new JSONObject());
        }
    }

    public static class PlayableStyleInfo implements JsonModel {
        public int playableOrientation;
        private static final JsonParser PARSER = new com.kwad.sdk.core.json.parser.PlayableStyleInfoParser();

        @Override
        public void parseJson(JSONObject json) {
            PARSER.parseJson(this, json);
        }

        @Override
        public JSONObject toJson() {
            return PARSER.toJson(this, new JSONObject());
        }
    }

    public static class SmallAppJumpInfo implements JsonModel {
        public String smallAppJumpUrl;
        public String originId;
        public String mediaSmallAppId;
        private static final JsonParser PARSER = new com.kwad.sdk.core.json.parser.SmallAppJumpInfoJson();

        @Override
        public void parseJson(JSONObject json) {
            PARSER.parseJson(this, json);
        }

        @Override
        public JSONObject toJson() {
            return PARSER.toJson(this, new JSONObject());
        }
    }

    public static class UnDownloadConf implements JsonModel {
        public AdInfo.UnDownloadRegionConf unDownloadRegionConf;
        private static final JsonParser PARSER = new com.kwad.sdk.core.json.parser.UnDownloadConfJsonParser();

        @Override
        public void parseJson(JSONObject json) {
            PARSER.parseJson(this, json);
        }

        @Override
        public JSONObject toJson() {
            return PARSER.toJson(this, new JSONObject());
        }
    }

    public static class UnDownloadRegionConf implements JsonModel {
        public int materialJumpType;
        public int actionBarType;
        public int describeBarType;
        private static final JsonParser PARSER = new com.kwad.sdk.core.json.parser.UnDownloadRegionConfJsonParser();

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
