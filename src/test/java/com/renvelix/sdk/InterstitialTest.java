/*
 * Tests ADManager's interstitial, interstitial-video and full-screen video paths. gateway turns
 * "type:entries" strings into a luna config, and entry builds one code entry from sdk (a), level
 * (p), style (st), weight (pr) and quota (tms). start runs init and clears the preload events.
 * show and showVideo call the ADManager method and return a copy of what was recorded. Each test
 * then compares that list of callbacks.
 */
package com.renvelix.sdk;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.renvelix.sdk.interfaces.InitListener;
import com.renvelix.sdk.interfaces.InteractionAdListener;
import com.renvelix.sdk.interfaces.VideoADListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

/** showInterstitialAD, showInterstitialVAD and showVideoAD through ADManager, and their rules. */
public class InterstitialTest extends SdkTestBase {
    /**
     * Show and dismiss come first, then a load, which is the next ad being preloaded after the
     * dismiss.
     */
    private static final List<String> SHOWN = asList("onInteractionAdShow", "onInteractionAdDismiss", "onInteractionAdLoad");

    /**
     * For example, entry(2, 1, 1, 10, 50) gives a 2, p 1, c "pos1", pr 10, sp 1, st 1 and tms 50.
     */
    private static String entry(int sdk, int level, int style, int pr, int quota) {
        return "{\"a\":" + sdk + ",\"p\":" + level + ",\"b\":\"app\",\"ak\":\"key\",\"c\":\"pos" + level
                + "\",\"pr\":" + pr + ",\"sp\":1,\"st\":" + style + ",\"tms\":" + quota + "}";
    }

    /** Inits against a gateway whose lists are the given "type:entries" pairs. */
    private void start(String... lists) throws Exception {
        gateway(lists);
        initSdk();
        idle(500);
        events.clear();
    }

    private static void gateway(String... lists) throws Exception {
        StringBuilder codes = new StringBuilder();
        for (String list : lists) {
            // The split limit of 2 keeps any later ':' inside t[1]. "4:" gives an empty t[1] and
            // so an empty code list.
            String[] t = list.split(":", 2);
            // The cid is "100" followed by the type, so type 3 becomes "1003".
            codes.append(codes.length() > 0 ? "," : "").append("{\"type\":").append(t[0])
                    .append(",\"cid\":\"100").append(t[0]).append("\",\"code\":[").append(t[1]).append("]}");
        }
        gatewayData("{\"luna\":{\"status\":0,\"msg\":\"ok\",\"times\":1,\"codeid\":[" + codes + "]}}");
    }

    private List<String> show() {
        events.clear();
        adManager.showInterstitialAD(activity, recorder(InteractionAdListener.class));
        idle(300);
        // A copy is returned so that clearing events later does not change the result.
        return new ArrayList<>(events);
    }

    private List<String> showVideo(int delayMs) {
        events.clear();
        adManager.showInterstitialVAD(activity, recorder(InteractionAdListener.class), delayMs);
        idle(300);
        // With a delay above 1000 ms, nothing must arrive within the first 300 ms.
        if (delayMs > 1000) assertTrue(events.isEmpty());
        await("onInteractionAdLoad");
        return new ArrayList<>(events);
    }

    @Test
    public void interstitialShowsThePreloadedAdAndReloadsItOnDismiss() throws Exception {
        start("3:" + entry(2, 1, 1, 10, 50), "4:", "5:");
        assertEquals(SHOWN, show());
    }

    @Test
    public void ttNativeInterstitialPopsUpAndItsCloseButtonDismissesIt() throws Exception {
        start("3:" + entry(1, 1, 6, 10, 50), "4:", "5:");
        show();
        PopupWindow popup = shadowOf(activity.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ((ViewGroup) ((ViewGroup) popup.getContentView()).getChildAt(1)).getChildAt(0).performClick();
        assertFalse(popup.isShowing());
    }

    @Test
    public void notReadyMovesOnTheEndOfTheListGivesOnNoADAndBaiduStopsAtItsQuota() throws Exception {
        // TT is out of quota so never loads; Baidu (weight 0, quota 0) loads once at init
        start("3:" + entry(1, 1, 1, 100, 0) + "," + entry(11, 2, 1, 0, 0), "4:", "5:");
        // The first show uses the Baidu ad loaded at init, the second gets nothing while moving
        // on, and the third reaches the end of the list and gives onNoAD.
        assertEquals(SHOWN, show());
        assertEquals(Collections.emptyList(), show());
        assertEquals(asList("onNoAD"), show());
        // the end of the list reloads Baidu, which is past its quota now
        assertEquals(Collections.emptyList(), show());
    }

    @Test
    public void aMissingListGivesOnNoADAndNoSplash() throws Exception {
        // without an interstitial list init stops short of initSuccess, but the splash list is in
        gateway("2:" + entry(1, 1, 1, 10, 50), "4:", "5:");
        adManager.init("gdt-app", "tt-app", recorder(InitListener.class));
        // Polls for up to 500 × 20 ms until the splash list has been set, because init never
        // reports success here.
        for (int i = 0; i < 500 && field(adManager, "splashAdList") == null; i++) idle(20);
        events.clear();
        adManager.showInterstitialAD(activity, recorder(InteractionAdListener.class));
        adManager.showInterstitialVAD(activity, recorder(InteractionAdListener.class), 0);
        idle(1000);
        assertEquals(asList("onNoAD", "onNoAD"), events);
        // No report is queued for cid 1002, the splash list's id.
        assertFalse(field(adManager, "pendingReports").toString().contains("1002"));
    }

    @Test
    public void interstitialVideoShowsAMintegralPickAfterItsDelayAndAgain() throws Exception {
        // The first entry's weight is 0, so the pick falls on the second entry, sdk 7.
        start("3:" + entry(5, 1, 2, 0, 50) + "," + entry(7, 2, 2, 10, 50), "4:", "5:");
        assertEquals(SHOWN, showVideo(2000));
        assertEquals(SHOWN, showVideo(0));
    }

    @Test
    public void interstitialVideoShowsAOneWayPick() throws Exception {
        // Both entries weigh 10 here, unlike the previous test.
        start("3:" + entry(5, 1, 2, 10, 50) + "," + entry(7, 2, 2, 10, 50), "4:", "5:");
        assertEquals(SHOWN, showVideo(2000));
    }

    @Test
    public void fullScreenVideoPlaysToCloseAndReloads() throws Exception {
        start("3:", "4:" + entry(1, 1, 1, 100, 50), "5:");
        adManager.showVideoAD(activity, recorder(VideoADListener.class));
        await("onFullScreenVideoCached");
        // After close, the ad reloads, which gives another load and cache event after the first
        // show's sequence.
        assertEquals(asList("onAdShow", "onVideoComplete", "onAdClose", "onFullScreenVideoAdLoad",
                "onFullScreenVideoCached"), events);
    }
}
