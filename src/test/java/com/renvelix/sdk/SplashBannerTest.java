/*
 * Covers splash and banner showing for each network, the weighted pick, per-entry quotas, load
 * timeouts and the no-ad cases. data builds a whole gateway answer from given banner (type 1) and
 * splash (type 2) entries, with types 3 to 5 empty. Some tests read the parsed splashAdList or
 * bannerAdList from ADManager and use only to force the pick onto one entry. Results are checked
 * through the recorded events, the container's children and the text of pendingReports.
 */
package com.renvelix.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.FrameLayout;

import com.baidu.mobads.AdView;
import com.renvelix.sdk.ad.AdJsonParser;
import com.renvelix.sdk.ad.AdSelector;
import com.renvelix.sdk.entity.AdInfo;
import com.renvelix.sdk.entity.SdkConfig;
import com.renvelix.sdk.interfaces.BannerAdListener;
import com.renvelix.sdk.interfaces.SplashAdListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;

public class SplashBannerTest extends SdkTestBase {

    /**
     * tms is the entry's show quota. The quota test below sets it to 1 so a second show is
     * refused.
     */
    private static String entry(int sdk, int level, String posId, int pr, int tms) {
        return String.format("{\"a\": %d, \"p\": %d, \"b\": \"app\", \"ak\": \"key\", \"c\": \"%s\", \"pr\": %d,"
                + " \"sp\": 1, \"st\": 1, \"tms\": %d}", sdk, level, posId, pr, tms);
    }

    /** Gateway data with these banner and splash entries and empty lists of the other types. */
    private static String data(String banner, String splash) {
        return "{\"luna\": {\"status\": 0, \"msg\": \"ok\", \"times\": 1, \"codeid\": ["
                + "{\"type\": 1, \"cid\": \"1001\", \"code\": [" + banner + "]}, {\"type\": 2, \"cid\": \"1002\", \"code\": ["
                + splash + "]}, {\"type\": 3, \"cid\": \"1003\", \"code\": []}, {\"type\": 4, \"cid\": \"1004\", \"code\": []},"
                + " {\"type\": 5, \"cid\": \"1005\", \"code\": []}]}}";
    }

    /** Leaves all the weight to one entry, so the weighted pick takes it. */
    private static void only(List<AdInfo> list, AdInfo pick) {
        // Compares by identity, so only the exact object passed gets weight 100 even when two
        // entries hold equal fields.
        for (AdInfo ad : list) ad.setPr(ad == pick ? 100 : 0);
    }

    private String reports() throws Exception {
        return field(adManager, "pendingReports").toString();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void eachSplashNetworkShowsInTheContainerThenIsDismissed() throws Exception {
        initSdk();
        final FrameLayout splash = new FrameLayout(activity);
        SplashAdListener listener = new SplashAdListener() {
            // Each callback records the container's child count, so a correct run logs one view
            // during the show and none after dismissal.
            public void onAdShow() { events.add("onAdShow, views " + splash.getChildCount()); }
            public void onADDismissed() { events.add("onADDismissed, views " + splash.getChildCount()); }
            public void onAdClicked() { events.add("onAdClicked"); }
            public void onAdSkip() { events.add("onAdSkip"); }
            public void onError(int code, String msg) { events.add("onError:" + msg); }
            public void onNoAD() { events.add("onNoAD"); }
        };
        List<AdInfo> list = (List<AdInfo>) field(adManager, "splashAdList");
        List<String> shown = new ArrayList<>();
        // The expected list below follows the parsed order of splashAdList, so reordering the
        // gateway's splash entries changes it.
        for (AdInfo ad : list) {
            only(list, ad);
            events.clear();
            adManager.showSplashAD(activity, splash, listener, 3000);
            await("onADDismissed");
            shown.add(ad.getAdPosId() + " " + events);
        }
        assertEquals(Arrays.asList("tt-splash [onAdShow, views 1, onADDismissed, views 0]",
                "gdt-splash [onAdShow, views 1, onADDismissed, views 0]",
                "bd-splash [onAdShow, views 1, onADDismissed, views 0]",
                "ow-splash [onAdShow, views 1, onADDismissed, views 0]"), shown);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void eachBannerNetworkAndStylePutsItsViewInTheContainer() throws Exception {
        initSdk();
        List<AdInfo> list = (List<AdInfo>) field(adManager, "bannerAdList");
        List<String> shown = new ArrayList<>();
        for (AdInfo ad : list) {
            // Each round uses a new container, so child 0 is this entry's view, and its class name
            // shows which view the network and style produced.
            only(list, ad);
            events.clear();
            FrameLayout banner = new FrameLayout(activity);
            adManager.showBannerAD(activity, banner, recorder(BannerAdListener.class));
            idle(300);
            shown.add(ad.getAdPosId() + " " + banner.getChildAt(0).getClass().getSimpleName() + " " + events);
        }
        assertEquals(Arrays.asList("tt-banner TextView [onBannerAdLoad]", "tt-native-banner TtNativeBannerView [onBannerAdLoad]",
                "tt-express-banner TextView [onBannerAdLoad]", "gdt-banner UnifiedBannerView [onBannerAdLoad]",
                "gdt-native-banner NativeExpressADView [onBannerAdLoad]", "bd-banner AdView [onBannerAdLoad]",
                "mtg-banner MTGBannerView [onBannerAdLoad]"), shown);
    }

    @Test
    public void theWeightedPickFollowsPrWithinTheRangeParsedForItsType() throws Exception {
        // With weights 30, 0 and 70 over 2000 picks, "a" expects about 600 picks and "b" none. The
        // 400 to 800 window leaves room for chance.
        List<AdInfo> banners = AdJsonParser.parseAdsByType(1, new JSONObject("{\"cid\": \"1\", \"code\": ["
                + entry(1, 1, "a", 30, 50) + "," + entry(2, 2, "b", 0, 50) + "," + entry(11, 3, "c", 70, 50) + "]}"));
        // a splash list parsed after it must not widen the banner range
        AdJsonParser.parseAdsByType(2, new JSONObject("{\"cid\": \"2\", \"code\": [" + entry(1, 1, "s", 1000, 50) + "]}"));
        Map<String, Integer> picks = new HashMap<>();
        for (int i = 0; i < 2000; i++) picks.merge(AdSelector.selectByType(banners).getAdPosId(), 1, Integer::sum);
        assertNull(picks.get("b"));
        assertTrue(picks.toString(), picks.get("a") > 400 && picks.get("a") < 800);
    }

    @Test
    public void eachNetworkShowsUntilItsQuotaIsUsedThenIsSkipped() throws Exception {
        // With quota 1 on both entries, the first splash and banner show. The second calls find
        // the quota used, add no listener events and leave out-of-shows reports instead.
        gatewayData(data(entry(7, 1, "mtg-banner", 100, 1), entry(11, 1, "bd-splash", 100, 1)));
        initSdk();
        FrameLayout splash = new FrameLayout(activity), banner = new FrameLayout(activity);
        adManager.showSplashAD(activity, splash, recorder(SplashAdListener.class), 3000);
        adManager.showBannerAD(activity, banner, recorder(BannerAdListener.class));
        await("onADDismissed");
        adManager.showSplashAD(activity, splash, recorder(SplashAdListener.class), 3000);
        adManager.showBannerAD(activity, new FrameLayout(activity), recorder(BannerAdListener.class));
        idle(500);
        assertEquals(Arrays.asList("initSuccess", "onAdShow", "onBannerAdLoad", "onADDismissed"), events);
        assertTrue(reports(), reports().contains("没有BD开屏广告次数") && reports().contains("没有MTG banner广告次数"));
    }

    @Test
    public void aBannerNotLoadedInFiveSecondsGivesWayToTheNextEntry() throws Exception {
        // The BD entry has pr 0 but sits at level 2, so it is reached only as the fallback after
        // GDT.
        gatewayData(data(entry(2, 1, "gdt-banner", 100, 50) + "," + entry(11, 2, "bd-banner", 0, 50), ""));
        initSdk();
        FrameLayout banner = new FrameLayout(activity);
        adManager.showBannerAD(activity, banner, recorder(BannerAdListener.class));
        // the main looper is held, so GDT's answer is still queued when its 5 s timer runs
        for (long end = System.currentTimeMillis() + 15000; !SdkConfig.gdtBannerTimedOut
                && System.currentTimeMillis() < end; ) Thread.sleep(20);
        // After the timeout flag is set, the looper runs in 10 ms steps, up to 500 of them, until
        // the BD view is the container's first child.
        for (int i = 0; i < 500 && !(banner.getChildAt(0) instanceof AdView); i++) idle(10);
        assertTrue(String.valueOf(banner.getChildAt(0)), banner.getChildAt(0) instanceof AdView);
        assertTrue(reports(), reports().contains("GDT横幅广告 load timeout"));
    }

    @Test
    public void aSplashTimingOutGivesWayToTheNextEntry() throws Exception {
        gatewayData(data("", entry(1, 1, "tt-splash", 100, 50) + "," + entry(2, 2, "gdt-splash", 0, 50)));
        initSdk();
        // A 100 ms timeout makes the TT splash fail first. The GDT entry at level 2 then shows, so
        // onError comes before onAdShow.
        adManager.showSplashAD(activity, new FrameLayout(activity), recorder(SplashAdListener.class), 100);
        await("onADDismissed");
        assertEquals(Arrays.asList("initSuccess", "onError:-2,timeout", "onAdShow", "onADDismissed"), events);
    }

    @Test
    public void aSplashTimingOutWithNothingLeftEndsInOnNoAD() throws Exception {
        gatewayData(data("", entry(1, 1, "tt-splash", 100, 50)));
        initSdk();
        // With no entry left after the timeout, onNoAD follows the error and nothing is shown.
        adManager.showSplashAD(activity, new FrameLayout(activity), recorder(SplashAdListener.class), 100);
        await("onNoAD");
        assertEquals(Arrays.asList("initSuccess", "onError:-2,timeout", "onNoAD"), events);
    }

    @Test
    public void noAdForAnEmptySplashListABannerAtTheShowCapAndASplashOffline() throws Exception {
        gatewayData(data(entry(7, 1, "mtg-banner", 100, 50), ""));
        initSdk();
        // The splash list is empty, which gives the first onNoAD.
        adManager.showSplashAD(activity, new FrameLayout(activity), recorder(SplashAdListener.class), 3000);
        // each banner shown counts towards the cap
        for (int i = 0; i <= SdkConfig.maxShowCount; i++) {
            adManager.showBannerAD(activity, new FrameLayout(activity), recorder(BannerAdListener.class));
            idle(100);
        }
        // The splash counter at the cap gives the second splash onNoAD, and removing the active
        // network gives the third its onNoAD.
        SdkConfig.sadTime = SdkConfig.maxShowCount;
        adManager.showSplashAD(activity, new FrameLayout(activity), recorder(SplashAdListener.class), 3000);
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        adManager.showSplashAD(activity, new FrameLayout(activity), recorder(SplashAdListener.class), 3000);
        idle(300);
        assertEquals(Arrays.asList("initSuccess", "onNoAD", "onBannerAdLoad", "onBannerAdLoad", "onBannerAdLoad", "onBannerAdLoad",
                "onBannerAdLoad", "onNoAD:NoAD", "onNoAD", "onNoAD"), events);
    }
}
