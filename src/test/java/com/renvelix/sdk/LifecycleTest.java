/*
 * Drives the SDK through the activity lifecycle, permission handling and gateway options under
 * Robolectric, using testActivity hosts and reading ADManager's private fields through the base
 * class's field helper. Each test writes gateway data first and then lets the SDK initialise. It
 * then polls with waitFor or await until the asynchronous loads land, and only after that clicks
 * views or steps the activity controller. One test changes the SDK log tag and restores it to
 * ADSDK_LOG in a finally block, because ReportTest reads that tag.
 */
package com.renvelix.sdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.mobads.rewardvideo.RewardVideoAd;
import com.renvelix.gateway.GatewayStub;
import com.renvelix.sdk.interfaces.RewardAdListener;

import java.util.Map;
import java.util.concurrent.Callable;
import java.util.stream.Collectors;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

public class LifecycleTest extends SdkTestBase {

    /** A gateway answer with one reward entry, and the interstitial and video lists that init needs. */
    private static String lunaWithReward(String sdk, String id) {
        // The text ends with a comma after the luna object and leaves the outer object open, so
        // callers must append the remaining keys and the closing brace. sdk goes in unquoted as
        // the number in "a", while id is quoted as the "c" value.
        return "{\"luna\": {\"status\": 0, \"msg\": \"ok\", \"times\": 1, \"codeid\": ["
                + "{\"type\": 3, \"cid\": \"1003\", \"code\": [{\"a\": 11, \"p\": 1, \"b\": \"bd-app\", \"c\": \"bd-interstitial\", \"pr\": 10, \"sp\": 1, \"st\": 1, \"tms\": 50}]},"
                + "{\"type\": 4, \"cid\": \"1004\", \"code\": [{\"a\": 1, \"p\": 1, \"b\": \"tt-app\", \"c\": \"tt-fullscreen\", \"pr\": 10, \"sp\": 1, \"st\": 1, \"tms\": 50}]},"
                + "{\"type\": 5, \"cid\": \"1005\", \"code\": [{\"a\": " + sdk + ", \"p\": 1, \"b\": \"app\", \"c\": \"" + id + "\", \"pr\": 10, \"sp\": 1, \"st\": 1, \"tms\": 50}]}]},";
    }

    /**
     * Depth-first search that checks a view before its children and returns the first TextView
     * whose text equals the given text, or null. A missing button therefore shows up as a
     * NullPointerException at the click.
     */
    private static View find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /**
     * Checks the condition every 20 ms of looper time for at most 15 seconds and returns silently
     * on timeout, so the assertions that follow are what report a failure.
     */
    private static void waitFor(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (!done.call() && System.currentTimeMillis() < end) idle(20);
    }

    @Test
    public void testActivityPausesAndResumesTheBaiduRewardVideoAndDestroyDropsTheAds() throws Exception {
        gatewayData(lunaWithReward("11", "bd-reward") + "\"ads\": {}}");
        ActivityController<testActivity> controller = Robolectric.buildActivity(testActivity.class).setup();
        // The show button is clicked only once the ad keyed by its position id exists and reports
        // ready, so the show has something to play.
        waitFor(() -> {
            Map<?, ?> ads = (Map<?, ?>) field(adManager, "baiduRewardAds");
            return ads != null && ads.get("bd-reward") != null && ((RewardVideoAd) ads.get("bd-reward")).isReady();
        });
        find(controller.get().getWindow().getDecorView(), "showRewardVideoAD").performClick();
        idle(300);
        assertNotNull(field(adManager, "baiduRewardVideoAd"));
        // One pause and one resume must log exactly one paused line and one resumed line for the
        // playing ad. The filter drops every other BaiduAd message so the two compare in order.
        controller.pause().resume();
        assertEquals("[reward video bd-reward paused, reward video bd-reward resumed]", ShadowLog.getLogsForTag("BaiduAd").stream()
                .map(l -> l.msg).filter(m -> m.endsWith("paused") || m.endsWith("resumed")).collect(Collectors.toList()).toString());
        // The controller steps through pause and stop before destroy. Destroy must then drop the
        // playing ad and both reward ad maps.
        controller.pause().stop().destroy();
        assertNull(field(adManager, "baiduRewardVideoAd"));
        assertNull(field(adManager, "baiduRewardAds"));
        assertNull(field(adManager, "ttRewardAds"));
    }

    @Test
    public void testActivityLaunchedWithThePermissionsGrantedShowsItsContentWhenTheSplashHasNoAd() {
        // Permissions are already granted, so no request interrupts startup. The splash ending in
        // onNoAD, logged under the host's tag, must leave the content view visible.
        testActivity host = Robolectric.buildActivity(testActivity.class).setup().get();
        idle(500);
        assertTrue(ShadowLog.getLogsForTag("testActivity").stream().anyMatch(l -> l.msg.equals("showSplashAD onNoAD")));
        assertEquals(View.VISIBLE, testActivity.getContentView(host).getVisibility());
    }

    @Test
    public void aMissingPermissionIsAskedForAndADenialOpensTheAppSettings() throws Exception {
        shadowOf(activity.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        assertFalse(adManager.checkPermission());
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(ADManager.requestCode, request.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, request.requestedPermissions);

        testActivity host = Robolectric.buildActivity(testActivity.class).setup().get();
        String[] both = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // One denied result out of the two is enough for the host to open the app details settings
        // screen for its own package.
        host.onRequestPermissionsResult(ADManager.requestCode, both, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        Intent settings = shadowOf(host).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:com.renvelix.sdk", settings.getDataString());

        // Once both permissions are granted and the started-activity queue is cleared, an
        // all-granted result must not open settings again.
        grantPermissions();
        shadowOf(host).clearNextStartedActivities();
        host.onRequestPermissionsResult(ADManager.requestCode, both, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertNull(shadowOf(host).getNextStartedActivity());
        assertTrue(adManager.checkPermission());
    }

    @Test
    public void setVerAndSetUserIdReachTheGatewayAndLogTagNamesTheLog() throws Exception {
        gatewayData(lunaWithReward("10", "9005") + "\"gifts\": {\"777\": 1}, \"ads\": {\"9005\": {\"download\": "
                + "\"http://ad.sdkhost.example:57588/ad/page?codeid=9005\", \"opentype\": \"url\", \"url\": \"u\", \"id\": 2, \"codeid\": \"9005\"}}}");
        // Clearing the recorded requests makes index 0 the init call, which the version check
        // below reads.
        GatewayStub.requests.clear();
        ADManager.Log("HostTag");
        try {
            adManager.setVer("2.5");
            adManager.setUserId("777");
            initSdk();
            String init = GatewayStub.requests.get(0);
            assertTrue(init, init.startsWith("/init/luna?") && init.contains("&version=2.5&"));
            assertFalse(ShadowLog.getLogsForTag("HostTag").isEmpty());
            // The house page can only be shown once its URL has arrived. Closing it with "×"
            // triggers the gift check, which must carry the user id set above.
            waitFor(() -> field(adManager, "selfRvadUrl") != null);
            adManager.showRewardVideoAD(activity, recorder(RewardAdListener.class));
            find(activity.getWindow().getDecorView(), "×").performClick();
            await("onRewardVerify:true");
            assertTrue(GatewayStub.requests.toString(), GatewayStub.requests.stream().anyMatch(r -> r.startsWith("/ta/getGiftNum?") && r.endsWith("&userId=777")));
        } finally {
            ADManager.Log("ADSDK_LOG");
        }
    }
}
