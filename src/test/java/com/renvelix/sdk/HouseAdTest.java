/*
 * Robolectric tests for the house interstitial from end to end. houseAd writes gateway data whose
 * type-3 list holds only entry 9003. Tests either init the SDK or launch testActivity, wait for
 * ADManager's selfIadLayout overlay, and then click its children. They check the started intents,
 * the file on disk and the reports GatewayStub records. Other tests drive jumpFunc, JumpActicity's
 * WebView and ApkDownloadTask directly. The waiting helpers poll with idle(50) for up to 15 s, and
 * @Before gives each test fresh storage paths and an empty report list.
 */
package com.renvelix.sdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;

import com.renvelix.gateway.GatewayStub;
import com.renvelix.sdk.ad.ApkDownloadTask;
import com.renvelix.sdk.entity.SdkConfig;
import com.renvelix.sdk.interfaces.InteractionAdListener;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The house interstitial (sdk type 10), jumpFunc, JumpActicity and ApkDownloadTask. */
public class HouseAdTest extends SdkTestBase {
    /**
     * The page and the APK are served from the same host, and the stub's report list records
     * fetches of them such as /dl/game.apk.
     */
    static final String HOST = "http://ad.sdkhost.example:57588", APK = HOST + "/dl/game.apk", PAGE = HOST + "/ad/page";

    /** Gateway data with one interstitial entry, the house ad 9003 with this opentype and download link. */
    static void houseAd(String openType, String download) throws Exception {
        // Builds types 1 to 5. Type 3 is the house entry, with a 10 and code 9003; each other type
        // gets a TT entry, so type 2 has cid "1002" and code "tt-2".
        StringBuilder types = new StringBuilder();
        for (int t = 1; t <= 5; t++) {
            types.append(t == 1 ? "" : ",").append("{\"type\": ").append(t).append(", \"cid\": \"100").append(t).append("\", \"code\": [{\"a\": ")
                    .append(t == 3 ? "10, \"b\": \"house\", \"c\": \"9003\"" : "1, \"b\": \"tt-app\", \"c\": \"tt-" + t + "\"")
                    .append(", \"p\": 1, \"pr\": 10, \"sp\": 1, \"st\": 1, \"tms\": 50}]}");
        }
        // The ads map is keyed by the same code 9003 and gives the page url, the opentype, the
        // download link and id 1 that the overlay uses.
        gatewayData("{\"luna\": {\"status\": 0, \"msg\": \"ok\", \"times\": 1, \"codeid\": [" + types + "]},"
                + "\"ads\": {\"9003\": {\"download\": \"" + download + "\", \"opentype\": \"" + openType
                + "\", \"url\": \"" + PAGE + "\", \"id\": 1, \"codeid\": \"9003\"}}}");
    }

    /** Storage is mounted and holds the app's own files dir, as on a device; FileProvider forgets the paths it cached from an earlier test's storage; reports start empty. */
    @Before
    public void mountStorage() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Climbs four levels up from the app's own APK path, so the whole app files dir lies
        // inside the mounted external storage.
        ShadowEnvironment.setExternalStorageDirectory(apkFile().toPath().getParent().getParent().getParent().getParent());
        java.lang.reflect.Field cache = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(null)).clear();
        GatewayStub.reports.clear();
    }

    /**
     * Polls for up to 15 s. On a timeout it returns null and the caller's first use fails.
     */
    LinearLayout overlay() throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (field(adManager, "selfIadLayout") == null && System.currentTimeMillis() < end) idle(50);
        return (LinearLayout) field(adManager, "selfIadLayout");
    }

    static Intent nextStarted(Activity a) {
        long end = System.currentTimeMillis() + 15000;
        Intent i;
        while ((i = shadowOf(a).getNextStartedActivity()) == null && System.currentTimeMillis() < end) idle(50);
        return i;
    }

    /** Waits until the gateway stand-in has this many reports (or .apk downloads) containing the text. */
    static void awaitReports(String part, long n) {
        long end = System.currentTimeMillis() + 15000;
        while (reports(part) < n && System.currentTimeMillis() < end) idle(50);
        // The extra wait after reaching n lets any surplus reports arrive, so the equality below
        // also catches duplicates.
        idle(300);
        assertEquals(part, n, reports(part));
    }

    static long reports(String part) {
        // Counts every recorded report that contains the text, not only the first match.
        return GatewayStub.reports.stream().filter(r -> r.contains(part)).count();
    }

    static File apkFile() {
        return new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "game.apk");
    }

    static void assertInstalls(Intent install) {
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertTrue((install.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The install goes through the FileProvider authority's "external" root, not through a
        // file URI.
        assertEquals("content://com.renvelix.sdk.fileprovider/external/Android/data/com.renvelix.sdk/game.apk", install.getData().toString());
    }

    @Test
    public void aHouseInterstitialShowsFromTestActivityAndATapInstallsTheApk() throws Exception {
        houseAd("file", APK);
        // setup runs the whole create-to-resume path, so testActivity itself calls init and asks
        // for the splash.
        testActivity host = Robolectric.buildActivity(testActivity.class).setup().get();
        LinearLayout overlay = overlay();
        ViewGroup content = (ViewGroup) testActivity.getContentView(host);
        for (int i = 0; i < content.getChildCount(); i++) {
            View b = content.getChildAt(i);
            // Buttons are found by their label, so a renamed label makes this loop click nothing.
            if (b instanceof Button && ((Button) b).getText().equals("showInterstitialAD")) b.performClick();
        }
        idle(200);
        assertEquals(View.VISIBLE, overlay.getVisibility());
        assertEquals(PAGE, shadowOf((WebView) field(adManager, "webView")).getLastLoadedUrl());
        ((ViewGroup) overlay.getChildAt(0)).getChildAt(1).performClick();
        assertInstalls(nextStarted(host));
        // The stub serves 22 bytes, which the later tests also use as the content length.
        assertEquals(22, apkFile().length());
        assertNull(SdkConfig.downloadingUrl);
        awaitReports("codeid=9003&adid=1&reporttype=2", 1);
    }

    @Test
    public void aUrlTapOpensJumpActicityAndCloseHidesAndLoadsTheNext() throws Exception {
        // With opentype "url", the link, query included, goes to JumpActicity unchanged.
        houseAd("url", PAGE + "?to=game");
        initSdk();
        LinearLayout overlay = overlay();
        adManager.showInterstitialAD(activity, recorder(InteractionAdListener.class));
        idle(200);
        assertTrue(events.contains("onInteractionAdShow"));
        ViewGroup card = (ViewGroup) overlay.getChildAt(0);
        card.getChildAt(1).performClick();
        Intent jump = nextStarted(activity);
        assertEquals(JumpActicity.class.getName(), jump.getComponent().getClassName());
        assertEquals(PAGE + "?to=game", jump.getStringExtra("url"));
        // A baseline is taken so that only the reload caused by closing is counted.
        long impressions = reports("reporttype=0");
        // Child 2 is the close control. Closing hides the overlay and loads the next ad, which
        // sends one more reporttype=0.
        card.getChildAt(2).performClick();
        awaitReports("reporttype=0", impressions + 1);
        assertEquals(View.GONE, overlay.getVisibility());
        assertTrue(events.contains("onInteractionAdDismiss"));
    }

    @Test
    public void jumpFuncReachesItsActivityDownloadOrBrowser() throws Exception {
        // "url" opens JumpActicity with a url extra, "image" uses an image extra, and "browser"
        // sends ACTION_VIEW with the link as data.
        adManager.jumpFunc("url", PAGE);
        Intent url = shadowOf(activity).getNextStartedActivity();
        assertEquals(JumpActicity.class.getName(), url.getComponent().getClassName());
        assertEquals(PAGE, url.getStringExtra("url"));
        adManager.jumpFunc("image", HOST + "/img/ad.png");
        assertEquals(HOST + "/img/ad.png", shadowOf(activity).getNextStartedActivity().getStringExtra("image"));
        adManager.jumpFunc("browser", PAGE);
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(PAGE, browser.getDataString());
        // An empty link and a null type both start nothing, as the null check after them shows.
        adManager.jumpFunc("url", "");
        adManager.jumpFunc(null, PAGE);
        assertNull(shadowOf(activity).getNextStartedActivity());
        adManager.jumpFunc("file", APK);
        assertInstalls(nextStarted(activity));
        awaitReports("/dl/game.apk", 1);
    }

    @Test
    public void jumpActicityShowsThePageAndStartsOneDownloadWithItsCookie() throws Exception {
        Intent intent = new Intent(activity, JumpActicity.class).putExtra("url", PAGE);
        JumpActicity jump = Robolectric.buildActivity(JumpActicity.class, intent).setup().get();
        // The WebView is the first child of the activity's content view.
        WebView web = (WebView) ((ViewGroup) jump.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(PAGE, shadowOf(web).getLastLoadedUrl());
        // The cookie is set before onPageFinished, so the download that follows sends it in its
        // Cookie header.
        CookieManager.getInstance().setCookie(PAGE, "session=42");
        shadowOf(web).getWebViewClient().onPageFinished(web, PAGE);
        shadowOf(web).getDownloadListener().onDownloadStart(APK, "ua", "", "application/vnd.android.package-archive", 22);
        // A second start for the same url is dropped. The checks after it find one install, no
        // further activity and a single /dl/ fetch.
        shadowOf(web).getDownloadListener().onDownloadStart(APK, "ua", "", "application/vnd.android.package-archive", 22);
        assertInstalls(nextStarted(jump));
        awaitReports("/dl/game.apk Cookie=session=42", 1);
        assertNull(shadowOf(jump).getNextStartedActivity());
        assertEquals(1, reports("/dl/"));
    }

    @Test
    public void aSecondFileJumpWhileDownloadingOnlyToasts() throws Exception {
        adManager.jumpFunc("file", APK);
        // The second call comes while the first download is still running, so it only shows a
        // toast and starts no second fetch.
        adManager.jumpFunc("file", APK);
        idle(50);
        assertEquals("正在下载", ShadowToast.getTextOfLatestToast());
        assertInstalls(nextStarted(activity));
        awaitReports("/dl/game.apk", 1);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertNull(SdkConfig.downloadingUrl);
    }

    @Test
    public void aNameNotEndingInApkIsRefused() throws Exception {
        // The last segment of PAGE is "page", which lacks .apk. Nothing is fetched, no callback
        // runs and no file named "page" appears.
        new ApkDownloadTask(activity, () -> events.add("onFinished")).execute(PAGE);
        idle(1000);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(events.isEmpty());
        assertFalse(new File(apkFile().getParentFile(), "page").exists());
    }

    @Test
    public void aCompleteEarlierDownloadIsReusedAndAShortOneReplaced() throws Exception {
        byte[] earlier = new byte[22];
        earlier[0] = 'X';
        // A file of the full length but with a different first byte is placed in shared storage.
        // The task ignores it and downloads into the app's dir.
        Files.write(new File(Environment.getExternalStorageDirectory(), "game.apk").toPath(), earlier); // another app's, in shared storage
        new ApkDownloadTask(activity, (String) null).execute(APK);
        assertInstalls(nextStarted(activity));
        assertEquals('P', Files.readAllBytes(apkFile().toPath())[0]);
        // A file in the app's dir with the served length of 22 is reused as it is: no fetch, but
        // still an install and the finished callback.
        Files.write(apkFile().toPath(), earlier);
        new ApkDownloadTask(activity, () -> events.add("onFinished")).execute(APK);
        assertInstalls(nextStarted(activity));
        assertEquals("[onFinished]", events.toString());
        assertArrayEquals(earlier, Files.readAllBytes(apkFile().toPath()));
        // A 1-byte file is shorter than the served length, so it is replaced by a fresh download.
        Files.write(apkFile().toPath(), new byte[]{'X'});
        new ApkDownloadTask(activity, (String) null).execute(APK);
        assertInstalls(nextStarted(activity));
        assertEquals('P', Files.readAllBytes(apkFile().toPath())[0]);
        assertEquals(22, apkFile().length());

        HttpServer noLength = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        noLength.createContext("/", ex -> {
            ex.sendResponseHeaders(200, 0); // chunked, so the length is unknown
            ex.getResponseBody().write(new byte[]{'N', 'L'});
            ex.close();
        });
        noLength.start();
        try {
            Files.write(apkFile().toPath(), earlier);
            // With no known length, the 22-byte earlier file cannot be matched, so it is
            // overwritten by the 2 bytes "NL".
            new ApkDownloadTask(activity, (String) null).execute("http://localhost:" + noLength.getAddress().getPort() + "/game.apk");
            assertInstalls(nextStarted(activity));
            assertEquals("NL", new String(Files.readAllBytes(apkFile().toPath()), "UTF-8"));
        } finally {
            noLength.stop(0);
        }
    }
}
