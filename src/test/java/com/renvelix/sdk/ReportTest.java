/*
 * Checks two things done on onStop: posting the queued event reports, and saving the show counters
 * that the next init reads back from the storage file. answerReportsWith rewrites the gateway data
 * so report posts get a chosen answer while every other key of stubs/gateway.json stays as it is.
 * stopAndAwaitAnswer counts the SDK's ADSDK_LOG lines for handled report answers to know when the
 * n-th post is done. The pendingReports queue is read before and after a post to see whether it
 * was cleared.
 */
package com.renvelix.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import com.renvelix.gateway.GatewayStub;
import com.renvelix.sdk.ad.AdTimeFile;
import com.renvelix.sdk.entity.SdkConfig;
import com.renvelix.sdk.interfaces.InitListener;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;

public class ReportTest extends SdkTestBase {

    /**
     * Inserts the reportAnswer key right after the file's first opening brace. For example, a file
     * holding {"a":1} with answer X becomes {"reportAnswer": X,"a":1}.
     */
    private static void answerReportsWith(String answer) throws Exception {
        String json = new String(Files.readAllBytes(Paths.get("stubs/gateway.json")), "UTF-8");
        gatewayData("{\"reportAnswer\": " + answer + "," + json.substring(json.indexOf('{') + 1));
    }

    /** onStop, then waits until the SDK has handled the gateway's answer to the n-th post. */
    private void stopAndAwaitAnswer(int n) throws InterruptedException {
        adManager.onStop();
        long end = System.currentTimeMillis() + 15000;
        // The count covers every answer so far, so n = 2 waits for the second post when the first
        // one was already answered.
        while (ShadowLog.getLogsForTag("ADSDK_LOG").stream().filter(l -> l.msg.startsWith("数据上报返回")).count() < n
                && System.currentTimeMillis() < end) idle(20);
        // The extra 200 ms leaves time for the queue to be updated after the log line appears.
        Thread.sleep(200);
    }

    @Test
    public void onStopPostsTheEventReportsAndClearsThemOnlyOnSuc1() throws Exception {
        answerReportsWith("{\"suc\": 0}");
        initSdk();
        idle(500);
        // Init alone queues reports, so the queue must be non-empty before the first post.
        int reported = ((JSONArray) field(adManager, "pendingReports")).length();
        assertTrue(reported > 0);
        stopAndAwaitAnswer(1);
        assertTrue(GatewayStub.reports.stream().anyMatch(r -> r.startsWith("/report/errorReportNew [") && r.contains(
                "{\"adver\":1,\"appid\":\"YOUR_APP_ID\",\"cid\":\"1005\",\"info\":\"TT激励视频广告加载成功\",\"projectid\":\"YOUR_PROJECT_ID\",\"sdkVer\":\"1.4.0\",\"status\":1}")));
        // A suc 0 answer leaves the queue at the same length. Only the later suc 1 answer empties
        // it.
        assertEquals(reported, ((JSONArray) field(adManager, "pendingReports")).length());
        answerReportsWith("{\"suc\": 1}");
        stopAndAwaitAnswer(2);
        assertEquals(0, ((JSONArray) field(adManager, "pendingReports")).length());
    }

    @Test
    public void onStopSavesTheShowCountersAndTheNextInitReadsThemBack() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Method path = AdTimeFile.class.getDeclaredMethod("getAdTimeFilePath");
        path.setAccessible(true);
        File file = new File((String) path.invoke(null));
        file.getParentFile().mkdirs(); // AdTimeFile keeps the storage dir of the first test that loaded it
        try {
            initSdk();
            // The counters are set after init and zeroed after onStop, so the values seen at the
            // second init can only come from the saved file.
            SdkConfig.ttrvadTime = 2;
            SdkConfig.owSplashShowCount = 3;
            adManager.onStop();
            SdkConfig.ttrvadTime = 0;
            SdkConfig.owSplashShowCount = 0;
            events.clear();
            adManager.init("gdt-app", "tt-app", recorder(InitListener.class));
            await("initSuccess");
            assertEquals(2, SdkConfig.ttrvadTime);
            assertEquals(3, SdkConfig.owSplashShowCount);

            String saved = new String(Files.readAllBytes(file.toPath()), "UTF-8");
            Matcher day = Pattern.compile("\"day\":(\\d+)").matcher(saved);
            assertTrue(day.find());
            // Moves the saved day back by one, for example 20 to 19, so the next init finds
            // counters from an earlier day.
            Files.write(file.toPath(), day.replaceFirst("\"day\":" + (Integer.parseInt(day.group(1)) - 1)).getBytes("UTF-8"));
            events.clear();
            adManager.init("gdt-app", "tt-app", recorder(InitListener.class));
            await("initSuccess");
            assertEquals(0, SdkConfig.ttrvadTime); // the counters saved the day before start again
        } finally {
            file.delete(); // a file left behind would be read by later tests with storage unmounted
        }
    }
}
