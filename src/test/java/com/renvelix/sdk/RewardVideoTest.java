/*
 * Exercises reward video selection across ad networks against the gateway stub, with the type 5
 * list of stubs/gateway.json replaced. entry builds one list entry and rewardList writes a list of
 * them into the data file. Each test initialises the SDK and shows ads through ADManager with a
 * recording listener. It then checks the listener events, SdkConfig.currentRewardSdk, or how often
 * a report text occurs in pendingReports.
 */
package com.renvelix.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.renvelix.sdk.entity.SdkConfig;
import com.renvelix.sdk.interfaces.InitListener;
import com.renvelix.sdk.interfaces.RewardAdListener;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

import org.junit.Test;

public class RewardVideoTest extends SdkTestBase {

    /**
     * Only the network number, level p, position id c, weight pr and quota tms vary. "b", "ak",
     * "sp" and "st" are always the same.
     */
    private static String entry(int sdk, int level, String posId, int pr, int quota) {
        return "{\"a\": " + sdk + ", \"p\": " + level + ", \"b\": \"app\", \"ak\": \"mtg-key\", \"c\": \"" + posId
                + "\", \"pr\": " + pr + ", \"sp\": 1, \"st\": 1, \"tms\": " + quota + "}";
    }

    /** The gateway's data file with the given reward list (type 5) in place of its own. */
    private static void rewardList(String... entries) throws Exception {
        String data = new String(Files.readAllBytes(Paths.get("stubs/gateway.json")), "UTF-8");
        // The lazy (?s) match runs from the type 5 object to its first "]}", which replaces its
        // whole code array. If no type 5 object is found, the data is written unchanged.
        gatewayData(data.replaceFirst("(?s)\\{\"type\": 5, .*?\\]\\}",
                "{\"type\": 5, \"cid\": \"1005\", \"code\": [" + String.join(",", entries) + "]}"));
    }

    private int count(String event) {
        int n = 0;
        for (String e : events) if (e.equals(event)) n++;
        return n;
    }

    /**
     * The text is used as a regular expression. Splitting with limit -1 keeps trailing empty
     * parts, so k occurrences give k+1 parts even when the last one ends the string.
     */
    private int reports(String text) throws Exception {
        return field(adManager, "pendingReports").toString().split(text, -1).length - 1;
    }

    @Test
    public void eachRewardNetworkPlaysThroughToTheReward() throws Exception {
        String[][] networks = {{"1", "TT"}, {"2", "GDT"}, {"7", "MTG"}, {"11", "BD"}, {"5", "OW"}};
        for (String[] network : networks) {
            // Each network gets a fresh ADManager and config. The first round runs setUpSdk a
            // second time after JUnit's own call.
            setUpSdk();
            events.clear();
            rewardList(entry(Integer.parseInt(network[0]), 1, "reward", 100, 50));
            initSdk();
            idle(300);
            RewardAdListener listener = recorder(RewardAdListener.class);
            // Two shows per network check that the ad is reloaded after closing. The display
            // report count must grow by one on each show.
            for (int show = 0; show < 2; show++) {
                events.clear();
                adManager.showRewardVideoAD(activity, listener);
                await("onRewardVideoAdClose");
                idle(300);
                events.remove("toString"); // the SDK logs the listener
                assertEquals(network[1], SdkConfig.currentRewardSdk);
                assertEquals(Arrays.asList("onRewardVideoAdShow", "onRewardVerify:true", "onRewardVideoAdClose"),
                        events.subList(0, 3));
                assertEquals(show + 1, reports(network[1] + "激励视频广告显示成功"));
            }
        }
    }

    @Test
    public void anAdNotReadyMovesOnToTheNextAndIsReloaded() throws Exception {
        // The MTG entry has quota 0, so it is reported as spent at load, and the TT entry at level
        // 2 plays instead. The second report comes when the spent entry is tried again.
        rewardList(entry(7, 1, "mtg-spent", 100, 0), entry(1, 2, "tt-reward", 0, 50));
        initSdk();
        idle(300);
        assertEquals(1, reports("没有MTG激励视频广告次数"));
        adManager.showRewardVideoAD(activity, recorder(RewardAdListener.class));
        await("onRewardVideoAdClose");
        assertEquals("TT", SdkConfig.currentRewardSdk);
        assertTrue(events.contains("onRewardVerify:true"));
        assertEquals(2, reports("没有MTG激励视频广告次数"));
    }

    @Test
    public void theEndOfTheListGivesNoAdAndReloadsIt() throws Exception {
        rewardList(entry(5, 1, "ow-reward", 100, 50));
        initSdk();
        idle(300);
        RewardAdListener listener = recorder(RewardAdListener.class);
        adManager.showRewardVideoAD(activity, listener);
        adManager.showRewardVideoAD(activity, listener); // the one OneWay ad is playing, so not ready
        assertTrue(events.contains("onNoAD:-2,没有广告"));
        await("onRewardVideoAdClose");
        idle(300);
        events.clear();
        adManager.showRewardVideoAD(activity, listener);
        await("onRewardVideoAdClose");
        assertTrue(events.contains("onRewardVerify:true"));

        events.clear();
        // With the shared count at the cap, the next show yields only onNoAD even though the OW
        // entry is ready again.
        SdkConfig.rvadTime = SdkConfig.maxShowCount;
        adManager.showRewardVideoAD(activity, listener);
        idle(300);
        assertEquals(Arrays.asList("onNoAD:-2,没有广告"), events);
    }

    @Test
    public void theHousePageClosesIntoAGiftCheck() throws Exception {
        rewardList(entry(10, 1, "9005", 100, 50));
        initSdk();
        long end = System.currentTimeMillis() + 15000;
        while (field(adManager, "selfRvadUrl") == null && System.currentTimeMillis() < end) idle(20);
        RewardAdListener listener = recorder(RewardAdListener.class);
        for (String user : new String[]{"nobody", "123"}) { // the gateway holds 0 gifts for "nobody", 1 for "123"
            adManager.setUserId(user);
            adManager.showRewardVideoAD(activity, listener);
            ViewGroup content = activity.findViewById(android.R.id.content);
            // The house page is the last child added to the content view, and its first child is
            // clicked to close it.
            ViewGroup page = (ViewGroup) content.getChildAt(content.getChildCount() - 1);
            assertTrue(page instanceof android.webkit.WebView);
            page.getChildAt(0).performClick();
            idle(1500);
        }
        await("onRewardVerify:true");
        idle(500);
        // Only the user holding a gift earns the reward, so exactly one onRewardVerify:true is
        // expected across both closes.
        assertEquals(1, count("onRewardVerify:true"));
    }

    @Test
    public void aGdtRewardLoadTimesOut() throws Exception {
        rewardList(entry(2, 1, "gdt-reward", 100, 50));
        SdkConfig.adCount = 0;
        adManager.init("gdt-app", "tt-app", recorder(InitListener.class));
        // the main looper is not run, so the GDT stand-in's load does not land within the 10 s
        long end = System.currentTimeMillis() + 15000;
        while (!events.contains("initSuccess") && System.currentTimeMillis() < end) Thread.sleep(20);
        end = System.currentTimeMillis() + 20000; // the timeout is 10 s after the load began
        while (reports("GDT激励视频广告加载超时") == 0 && System.currentTimeMillis() < end) Thread.sleep(100);
        // Exactly one timeout report is expected for the single load.
        assertEquals(1, reports("GDT激励视频广告加载超时"));
    }
}
