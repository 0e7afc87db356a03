/*
 * Tests ADManager.init against the gateway stub. A full config fills all five ad lists and
 * preloads reward ads for each network, the TT full-screen video and the house overlay. With no
 * active network, init fails at once and the show calls that follow report no ad. A gateway status
 * error fails every attempt, while a config that lacks times fails only once.
 */
package com.renvelix.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.renvelix.gateway.GatewayStub;
import com.renvelix.sdk.interfaces.InitListener;
import com.renvelix.sdk.interfaces.InteractionAdListener;
import com.renvelix.sdk.interfaces.RewardAdListener;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class InitTest extends SdkTestBase {

    @Test
    public void initFillsEveryListFromTheGatewayAndPreloads() throws Exception {
        initSdk();
        assertEquals(7, ((List<?>) field(adManager, "bannerAdList")).size());
        assertEquals(4, ((List<?>) field(adManager, "splashAdList")).size());
        assertEquals(11, ((List<?>) field(adManager, "interstitialAdList")).size());
        assertEquals(1, ((List<?>) field(adManager, "fullScreenAdList")).size());
        assertEquals(6, ((List<?>) field(adManager, "rewardVideoAdList")).size());
        // The preloads finish asynchronously, so the maps are checked only after this wait.
        idle(500);
        assertTrue(((Map<?, ?>) field(adManager, "ttRewardAds")).containsKey("tt-reward"));
        assertTrue(((Map<?, ?>) field(adManager, "gdtRewardVideoAds")).containsKey("gdt-reward"));
        assertTrue(((Map<?, ?>) field(adManager, "mtgRewardVideoHandlers")).containsKey("mtg-reward"));
        assertTrue(((Map<?, ?>) field(adManager, "baiduRewardAds")).containsKey("bd-reward"));
        assertTrue(field(adManager, "ttFullScreenVideoAd") != null);
        assertTrue(field(adManager, "selfIadLayout") != null);
        // Preloading the house ad sends a reporttype=0 for code 9003 and ad id 1 during init.
        assertTrue(GatewayStub.reports.toString().contains("codeid=9003&adid=1&reporttype=0"));
    }

    @Test
    public void withoutNetworkInitFailsAndShowsGiveNoAd() {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is what makes init fail with "no NetworkConnected".
        shadowOf(cm).setActiveNetworkInfo(null);
        adManager.init("gdt-app", "tt-app", recorder(InitListener.class));
        adManager.showInterstitialAD(activity, recorder(InteractionAdListener.class));
        adManager.showRewardVideoAD(activity, recorder(RewardAdListener.class));
        // Interstitial onNoAD has no arguments, while the reward listener's onNoAD is recorded
        // with code -2 and a message.
        assertEquals(Arrays.asList("initFail:no NetworkConnected", "onNoAD", "onNoAD:-2,没有广告"), events);
    }

    @Test
    public void aGatewayErrorFailsAndRetriesWithinTheBudget() throws Exception {
        gatewayData("{\"luna\": {\"status\": 1, \"msg\": \"closed\"}}");
        adManager.init("gdt-app", "tt-app", recorder(InitListener.class));
        idle(2000);
        // One init call gives four failures within the 2 s wait: the first try and its retries.
        assertEquals(Collections.nCopies(4, "initFail:closed"), events);
        events.clear();
        gatewayData("{\"luna\": {\"status\": 0, \"msg\": \"ok\"}}");
        adManager.init("gdt-app", "tt-app", recorder(InitListener.class));
        idle(1000);
        // Status 0 without "times" makes the JSON read fail, and that exception text goes to
        // initFail once, with no retry.
        assertEquals(Collections.singletonList("initFail:org.json.JSONException: No value for times"), events);
    }
}
