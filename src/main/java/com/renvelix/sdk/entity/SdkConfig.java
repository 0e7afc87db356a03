/*
 * Gathers the SDK's shared settings and run-time state as static fields that any class reads and
 * writes directly: request key strings, channel tags, endpoint URLs built from private host and
 * path parts, compile-time int constants, and mutable counters, flags and config values.
 * AdSelector reads adTimeType1, adTimeType2, adTimeType3, adTimeType5 and adTimeWeight as its draw
 * ranges. All initializers run once when the class is initialized, and the mutable fields then
 * keep whatever was last written while the class stays loaded.
 */
package com.renvelix.sdk.entity;

public class SdkConfig {
    /**
     * No initializer, so this reads null until assigned; unlike the constants below, any class may
     * overwrite it at any time.
     */
    public static String configText1;
    /**
     * These three IDs are mutable but start with fixed text, so code reading them before any
     * assignment gets that text rather than null.
     */
    public static String productId = "YOUR_PRODUCT_ID";
    public static String appId = "YOUR_APP_ID";
    public static String projectId = "YOUR_PROJECT_ID";
    /**
     * Compile-time String constants are copied into each class that reads them when it is
     * compiled, so changing one here needs those readers rebuilt too.
     */
    public static final String SAVE_KEY = "save";
    public static final String STATUS_KEY = "status";
    public static final String MSG_KEY = "msg";
    public static final String YEAR_KEY = "year";
    /**
     * Not final, so unlike the keys around it this is read at run time and can be overwritten;
     * readers see the latest assignment.
     */
    public static String SDK_VERSION = "1.4.0"; //sdk软件版本号
    //sdk渠道名称
    public static final String GDT_SDK = "GDT";//广点通
    public static final String BD_SDK = "BD";//百度
    public static final String TT_SDK = "TT";//头条
    public static final String MTG_SDK = "MTG";
    public static final String OW_SDK = "OW";
    public static final String TA_SDK = "TA";
    /**
     * These six display names are separate from the six channel tags above; nothing in this class
     * maps a tag to its name.
     */
    public static final String TOUTIAO_AD_NAME = "头条广告";
    public static final String BAIDU_AD_NAME = "baidu广告";
    public static final String GUANGDIANTONG_AD_NAME = "广点通广告";
    public static final String TUITUI_AD_NAME = "推啊广告";
    public static final String MTG_AD_NAME = "MTG广告";
    public static final String ONEWAY_AD_NAME = "OneWay广告";

    //打开数据类型
    public static final String URL_TYPE = "url";
    public static final String FILE_TYPE = "file";
    public static final String IMAGE_TYPE = "image";
    public static final String BROWSER_TYPE = "browser";
    public static final String DOWNLOAD_TYPE = "download";
    public static final String OPEN_TYPE = "opentype";

    //广告位id
    public static final String POS_ID_1 = "YOUR_POS_ID_1";
    /**
     * Position IDs from POS_ID_1 to POS_ID_10 are final, so unlike productId and appId they cannot
     * be set at run time; changing one means editing this class.
     */
    public static final String POS_ID_2 = "YOUR_POS_ID_2";
    public static final String POS_ID_3 = "YOUR_POS_ID_3";
    public static final String POS_ID_4 = "YOUR_POS_ID_4";
    public static final String POS_ID_5 = "YOUR_POS_ID_5";
    public static final String POS_ID_6 = "YOUR_POS_ID_6";
    public static final String POS_ID_7 = "YOUR_POS_ID_7";

    public static final String POS_ID_8 = "YOUR_POS_ID_8";
    public static final String POS_ID_9 = "YOUR_POS_ID_9";

    public static final String POS_ID_10 = "YOUR_POS_ID_10";

    /**
     * Several of these key strings match, ignoring case, int fields further down, such as
     * "ttsadtime" and ttsadTime, while "ttbadtime" pairs only through the trailing comment on
     * ttBannerShownCount; nothing in code links them.
     */
    public static final String SPLASH_AD_TIME = "sadtime";//开屏时间
    public static final String REWARD_VIDEO_AD_TIME = "rvadtime";//激励视频时间
    public static final String VIDEO_AD_TIME = "vadtime";//视频时间
    public static final String TT_BANNER_AD_TIME = "ttbadtime";//banner时间
    public static final String BD_BANNER_AD_TIME = "bdbadtime";//banner时间

    /**
     * Each key joins a channel prefix, one of TT, TA, GDT, OW, BD or MTG, with a suffix such as
     * sadtime, badtime, iadtime, rvadtime, vadtime or ivadtime.
     */
    public static final String TT_INTERSTITIAL_AD_TIME = "ttiadtime";//插屏时间头条
    public static final String TA_INTERSTITIAL_AD_TIME = "taiadtime";//插屏时间推啊
    public static final String TT_SPLASH_AD_TIME = "ttsadtime";//开屏时间
    public static final String TT_REWARD_VIDEO_AD_TIME = "ttrvadtime";//激励视频时间头条
    public static final String TT_VIDEO_AD_TIME = "ttvadtime";//视频时间

    public static final String GDT_BANNER_AD_TIME = "gdtbadtime";//banner时间广点通
    public static final String GDT_INTERSTITIAL_AD_TIME = "gdtiadtime";//插屏时间广点通
    public static final String GDT_SPLASH_AD_TIME = "gdtsadtime";//开屏时间广点通
    public static final String TA_SPLASH_AD_TIME = "tasadtime";//开屏时间推啊
    public static final String GDT_REWARD_VIDEO_AD_TIME = "gdtrvadtime";//激励视频时间
    public static final String OW_INTERSTITIAL_AD_TIME = "owiadtime";//插屏时间oneway
    public static final String BD_INTERSTITIAL_AD_TIME = "bdiadtime";//插屏时间百度

    public static final String MTG_INTERSTITIAL_AD_TIME = "mtgiadtime";//插屏时间mtg
    public static final String OW_INTERSTITIAL_VIDEO_AD_TIME = "owivadtime";
    public static final String MTG_INTERSTITIAL_VIDEO_AD_TIME = "mtgivadtime";
    public static final String TA_BANNER_AD_TIME = "tabadtime";//banner时间
    public static final String OW_SPLASH_AD_TIME = "owsadtime";//开屏时间oneway
    public static final String BD_SPLASH_AD_TIME = "bdsadtime";//开屏时间百度
    public static final String OW_REWARD_VIDEO_AD_TIME = "owrvadtime";//激励视频时间oneway
    public static final String BD_REWARD_VIDEO_AD_TIME = "bdrvadtime";//激励视频时间百度
    public static final String MTG_REWARD_VIDEO_AD_TIME = "mtgrvadtime";//激励视频时间mtg

    /**
     * Like the other Strings without an initializer, these hold null until assigned, so calling a
     * method on them before then throws NullPointerException.
     */
    public static String configText2;
    public static String channelId;

    /***
     * 网关配置
     */
    private static final String HTTP_PREFIX = "http://";      //http
    /**
     * Each remote URL below is HTTP_PREFIX, one host and one path joined; GATEWAY_HOST feeds five
     * URLs and TEST_HOST three, so changing a host moves every URL built from it.
     */
    private static final String GATEWAY_HOST = "ad.sdk-gateway.example:57588";       //远程网关
    private static final String TEST_HOST = "10.10.69.40:57588";       //本地网关
    /**
     * Each path appears in one GATEWAY_HOST URL, and INIT_LUNA_PATH, ADC_SIMPLE_PATH and
     * ERROR_REPORT_PATH also appear in a TEST_ URL.
     */
    private static final String INIT_GET_PATH = "/init/get";
    private static final String INIT_LUNA_PATH = "/init/luna";
    private static final String ADC_GET_PATH = "/adc/get";
    private static final String ADC_SIMPLE_PATH = "/adc/getSimple";
    private static final String ERROR_REPORT_PATH = "/report/errorReportNew";       //异常接口
    /**
     * The URL fields are public and not final, so a caller can repoint any of them at run time;
     * their starting text is fixed at compile time because every part is a constant.
     */
    public static String INIT_LUNA_URL = HTTP_PREFIX + GATEWAY_HOST + INIT_LUNA_PATH;

    public static String INIT_GET_URL = HTTP_PREFIX + GATEWAY_HOST + INIT_GET_PATH;

    public static String ADC_SIMPLE_URL = HTTP_PREFIX + GATEWAY_HOST + ADC_SIMPLE_PATH;

    public static String ADC_GET_URL = HTTP_PREFIX + GATEWAY_HOST + ADC_GET_PATH;

    public static String TEST_INIT_LUNA_URL = HTTP_PREFIX + TEST_HOST + INIT_LUNA_PATH;

    public static String TEST_ADC_SIMPLE_URL = HTTP_PREFIX + TEST_HOST + ADC_SIMPLE_PATH;

    public static String TEST_ERROR_REPORT_URL = HTTP_PREFIX + TEST_HOST + ERROR_REPORT_PATH;

    public static String ERROR_REPORT_URL = HTTP_PREFIX + GATEWAY_HOST + ERROR_REPORT_PATH;


    /**
     * version, gameVersion and packageName, and the two app IDs after them, have no initializer
     * and read null until assigned.
     */
    public static String version;
    public static String gameVersion;
    public static String packageName;
    public static String gdtAppId;
    public static String ttAppId;



    /**
     * Per-run values with no initializer; each starts null and keeps the last value written.
     */
    public static String downloadingUrl;
    public static String videoAdPlatform;
    public static String currentRewardSdk;
    public static String currentAdTag;
    public static String configText14;
    public static String configText15;
    public static String configText16;
    public static String configText17;
    public static String configText18;
    public static String configText19;

    /**
     * CONTROL_VALUE_1 to CONTROL_VALUE_15 are final, so unlike the counters below they cannot be
     * tuned at run time; as with the String keys, readers compiled against them keep the old
     * number until rebuilt.
     */
    public static final int CONTROL_VALUE_1 = 8;
    public static final int CONTROL_VALUE_2 = 9;
    public static final int CONTROL_VALUE_3 = 4;
    public static final int CONTROL_VALUE_4 = 5;
    public static final int CONTROL_VALUE_5 = 4000;
    public static final int CONTROL_VALUE_6 = 10000;
    public static final int CONTROL_VALUE_7 = 5000;
    public static final int CONTROL_VALUE_8 = 10000;
    public static final int CONTROL_VALUE_9 = 10000;
    public static final int CONTROL_VALUE_10 = 15000;
    public static final int CONTROL_VALUE_11 = 5;
    public static final int CONTROL_VALUE_12 = 1;
    public static final int CONTROL_VALUE_13 = 0;
    public static final int CONTROL_VALUE_14 = 3;
    public static final int CONTROL_VALUE_15 = 4;

    /**
     * Counters start at 0 and persist for the whole process; they are neither volatile nor locked
     * here, so callers on different threads must coordinate their own updates.
     */
    public static int bannerShownCount;//badtime
    public static int interstitialCount;//iadtime
    public static int sadTime;
    public static int vadTime;
    public static int rvadTime;
    public static int ttsadTime;
    public static int ttBannerShownCount;//ttbadtime
    public static int ttiadTime;
    public static int ttvadTime;
    public static int ttrvadTime;
    public static int gdtsadTime;
    public static int gdtbadTime;
    public static int gdtiadTime;
    public static int gdtrvadTime;
    public static int bdsadTime;
    public static int bdbadTime;
    public static int bdiadTime;
    public static int bdrvadTime;
    public static int mtgiadTime;
    public static int mtgivadTime;
    public static int mtgrvadTime;
    public static int tasadTime;
    public static int tabadTime;
    public static int taiadTime;
    public static int owSplashShowCount;//owsadtime
    public static int owiadTime;
    public static int owivadTime;
    public static int owrvadTime;
    public static int mtgBannerShownCount;
    public static int owInterstitialCount;
    public static int funuInterstitialCount;
    /**
     * These four counters start at 5 rather than 0, so restoring a starting state means setting
     * them back to 5.
     */
    public static int adCount = 5;
    public static int ttInterstitialRetries = 5;
    public static int bannerRetriesLeft = 5;
    public static int maxShowCount = 5;
    public static int interstitialIndex;
    public static int rewardAdIndex;
    public static int orientation;
    public static int splashTimeout;
    public static int splashLoadCount;
    public static int times;
    public static int totalShowCount;
    public static int fallbackCount;
    public static int interactionAdLoadCount;
    public static int rewardVideoCounter;
    /**
     * Flags start mixed: owFirstInit through configFlag5, configFlag10, and configFlag18 to
     * configFlag23 start true, the rest false, so a reset has to reapply each initializer rather
     * than clear them all.
     */
    public static boolean owFirstInit = true;
    public static boolean owRewardNotConfigured = true;
    public static boolean owSdkNeedsInit = true;
    public static boolean bannerTimedOut = true;
    public static boolean configFlag5 = true;
    public static boolean gdtBannerTimedOut = false;
    public static boolean ttBannerTimedOut = false;
    public static boolean taBannerDisabled = false;
    public static boolean bdBannerTimedOut = false;
    public static boolean configFlag10 = true;
    public static boolean mtgBannerTimedOut = false;
    public static boolean isGdtInterstitialTimeOut = false;
    public static boolean mtgInterstitialVideoLoading = false;
    public static boolean isMtgInterstitialTimeOut = false;
    public static boolean isTtInterstitialTimeOut = false;
    public static boolean isBdInterstitialTimeOut = false;
    public static boolean owInterstitialVideoLoading = false;
    public static boolean configFlag18 = true;
    public static boolean configFlag19 = true;
    public static boolean configFlag20 = true;
    public static boolean configFlag21 = true;
    public static boolean configFlag22 = true;
    public static boolean configFlag23 = true;
    public static boolean isOwInterstitialTimeOut = false;
    public static boolean gdtSplashTimedOut = false;
    public static boolean ttSplashError = false;
    public static boolean bdSplashTimedOut = false;
    public static boolean owSplashTimedOut = false;
    public static boolean isGdtInterstitialRequested = false;

    /**
     * Every flag from here to gdtRewardAvailable starts false, so code testing one before any
     * assignment sees false.
     */
    public static boolean ttInterstitialActive = false;
    public static boolean hasMtgInterstitial = false;
    public static boolean hasBdInterstitial = false;
    public static boolean hasOwInterstitial = false;
    public static boolean hasFunuInterstitial = false;
    public static boolean mtgInterstitialVideoEnabled = false;
    public static boolean owInterstitialVideoEnabled = false;
    public static boolean owRewardEnabled = false;
    public static boolean owRewardLoading = false;
    public static boolean splashTimedOut = false;
    public static boolean ttFullScreenVideoEnabled = false;
    public static boolean ttFullScreenVideoLoading = false;
    public static boolean bdRvTimeOut = false;
    public static boolean mtgRewardTimeout = false;
    public static boolean ttRewardTimeout = false;
    public static boolean bannerActive = false;
    public static boolean bannerGdtTried = false;
    public static boolean bannerTtTried = false;
    public static boolean bannerLoaded = false;
    public static boolean bannerBaiduTried = false;
    public static boolean bannerAdLoaded = false;
    public static boolean bannerAdFailed = false;
    public static boolean splashActive = false;
    public static boolean splashVideoShown = false;
    public static boolean splashTtTried = false;
    public static boolean splashJryTried = false;
    public static boolean splashGdtTried = false;
    public static boolean gdtRewardLoaded = false;
    public static boolean gdtRewardAvailable = false;


    /**
     * Several AD_PARAM constants share a value, for example AD_PARAM_1, AD_PARAM_7 and AD_PARAM_19
     * are all 5, so a search by number finds more than one of them.
     */
    public static final int AD_PARAM_1 = 5;
    public static final int AD_PARAM_2 = 1;
    public static final int AD_PARAM_3 = 2;
    public static final int AD_PARAM_4 = 1;
    public static final int AD_PARAM_5 = 11;
    public static final int AD_PARAM_6 = 2;
    public static final int AD_PARAM_7 = 5;
    public static final int AD_PARAM_8 = 6;
    public static final int AD_PARAM_9 = 7;
    public static final int AD_PARAM_10 = 10;
    public static final int AD_PARAM_11 = 1;
    public static final int AD_PARAM_12 = 2;
    public static final int AD_PARAM_13 = 0;

    public static final int AD_PARAM_14 = 1;
    public static final int AD_PARAM_15 = 2;
    public static final int AD_PARAM_16 = 3;
    public static final int AD_PARAM_17 = 2;
    public static final int AD_PARAM_18 = 1;

    public static final int AD_PARAM_19 = 5;
    public static final int AD_PARAM_20 = 6;
    public static final int AD_PARAM_21 = 7;

    /**
     * CID_KEY, TYPE_KEY and TMS_KEY spell the same names as the cid, type and tms fields of
     * ClickRecord, and PR_KEY matches the pr field of AdInfo.
     */
    public static final String CODE_KEY = "code";
    public static final String SV_KEY = "sv";
    public static final String SP_KEY = "sp";
    public static final String ST_KEY = "st";
    public static final String PR_KEY = "pr";
    public static final String INIT_KEY = "init";
    public static final String TIMES_KEY = "times";
    public static final String CODE_ID_KEY = "codeid";
    public static final String CID_KEY = "cid";
    public static final String ID_KEY = "id";
    public static final String TYPE_KEY = "type";
    public static final String TMS_KEY = "tms";
    public static final String DAY_KEY = "day";
    public static final String MONTH_KEY = "month";
    public static final String T_KEY = "t";
    public static final String A_KEY = "a";
    public static final String B_KEY = "b";
    public static final String AK_KEY = "ak";
    public static final String C_KEY = "c";
    public static final String P_KEY = "p";

    //控制广告播放时间
    public static final String BAD_TIME_KEY = "badtime";
    //插屏间隔
    public static final String IAD_TIME_KEY = "iadtime";
    /**
     * selectByType uses adTimeType1, adTimeType2, adTimeType3 and adTimeType5 as the draw range
     * for ad types 1, 2, 3 and 5, and selectByWeight uses adTimeWeight; type 4 has no field and
     * gets range 1. All five start at 0, which makes every draw 0.
     */
    public static int adTimeType1;//广告播放类型对应的时长
    public static int adTimeType2;
    public static int adTimeType3;
    public static int adTimeWeight;
    public static int adTimeType5;

}
