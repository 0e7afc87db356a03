/*
 * Robolectric tests that call SDK helpers directly and check them through shadows and the shared
 * events list. AdManagerHolder sets up its TT manager once. DownloadHelper decides by download
 * status whether to queue, install or open the browser. The omid test checks volume fractions
 * reaching every session and the walker following start, pause and stop. PackageUtil reads the
 * package, Utf8.size counts bytes, ads are parsed and picked by weight, and sp/px and seconds are
 * converted. Static state that tests touch is reset inside them: the sInit flag, the session
 * collection and the default time zone.
 */
package com.renvelix.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ServiceInfo;
import android.content.pm.Signature;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.Settings;

import com.bytedance.sdk.openadsdk.TTAdManager;
import com.iab.omid.library.mintegral.adsession.g;
import com.iab.omid.library.mintegral.b.e;
import com.iab.omid.library.mintegral.walking.a_2;
import com.renvelix.sdk.ad.AdJsonParser;
import com.renvelix.sdk.ad.AdSelector;
import com.renvelix.sdk.ad.DisplayUtils;
import com.renvelix.sdk.ad.TimeFormatter;
import com.renvelix.sdk.entity.AdInfo;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Collection;
import java.util.List;
import java.util.TimeZone;

import mobi.oneway.sdk.OnewaySdk;
import mobi.oneway.sdk.common.AppContextProvider;
import mobi.oneway.sdk.common.download.DownloadHelper;
import okio.PackageUtil;
import okio.Utf8;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

public class HelpersTest extends SdkTestBase {

    @Test
    public void adManagerHolderConfiguresTheTtManagerOnceAndGetAdManagerInitsTheSdk() throws Exception {
        // sInit is a static flag, so it is cleared by reflection; otherwise a manager set up by an
        // earlier test would be returned with a different app id.
        Field init = AdManagerHolder.class.getDeclaredField("sInit");
        init.setAccessible(true);
        init.set(null, false);
        TTAdManager manager = AdManagerHolder.getOrInitAdManager(activity, "tt-first");
        // A second call with another id returns the same instance, and it keeps "tt-first", so
        // only the first id passed counts.
        assertSame(manager, AdManagerHolder.getOrInitAdManager(activity, "tt-second"));
        assertEquals("tt-first", manager.getAppId());
        // Cleared again so that getAdManager sets up afresh and takes "tt-sdk".
        init.set(null, false);
        assertEquals("tt-sdk", AdManagerHolder.getAdManager(activity, "tt-sdk").getAppId());
    }

    @Test
    public void downloadHelperQueuesByStatusInstallsOnCompletionAndFallsBackToTheBrowser() throws Exception {
        Application app = activity.getApplication();
        OnewaySdk.configure(activity, "ow-app");
        DownloadHelper.DownloadListener2 listener = recorder(DownloadHelper.DownloadListener2.class);
        // The shadow of the system DownloadManager lets the test read back queued requests and set
        // their status.
        ShadowDownloadManager dm = shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE));
        File dir = app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        String url = "http://ad.sdkhost.example:57588/dl/game.apk";

        // new: queued into the download dir under its name, downloads page shown
        assertTrue(DownloadHelper.download(activity, url, "Game", "a game", "game.apk", listener));
        assertEquals(1, dm.getRequestCount());
        ShadowDownloadManager.ShadowRequest request = shadowOf(dm.getRequest(0));
        assertEquals(Uri.fromFile(new File(dir, "game.apk")), request.getDestination());
        // The listener recorder logs each callback with its argument, so a new download shows up
        // as one onStarted for the url.
        assertEquals("[onStarted:" + url + "]", events.toString());
        assertEquals(DownloadManager.ACTION_VIEW_DOWNLOADS, shadowOf(app).getNextStartedActivity().getAction());
        // a name that is not a plain .apk name gets a generated one
        assertTrue(DownloadHelper.download(activity, url + "?v=2", "Game", "a game", "my game.apk", listener));
        // "my game.apk" contains a space, so instead of using it the helper names the file
        // OneWay_Download_ followed by digits and .apk.
        assertTrue(shadowOf(dm.getRequest(1)).getDestination().getLastPathSegment().matches("OneWay_Download_\\d+\\.apk"));
        // Cleared so the next getNextStartedActivity sees only what the following call starts.
        shadowOf(app).clearNextStartedActivities();

        // in progress: shows the downloads page, queues nothing
        request.setStatus(DownloadManager.STATUS_RUNNING);
        assertTrue(DownloadHelper.download(activity, url, "Game", "a game", "game.apk", listener));
        // The count stays at 2 because a running download for the same url is not queued again.
        assertEquals(2, dm.getRequestCount());
        assertEquals(DownloadManager.ACTION_VIEW_DOWNLOADS, shadowOf(app).getNextStartedActivity().getAction());

        // the completion broadcast installs a successful download
        request.setStatus(DownloadManager.STATUS_SUCCESSFUL);
        // Id 0 is taken to be the first queued request, whose status was just set to successful.
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0L));
        // Gives the completion receiver time to run before its effects are checked.
        idle(100);
        assertTrue(events.contains("onSuccess:" + url));
        Intent install = shadowOf(app).getNextStartedActivity();
        // Data and MIME type are joined with a space, so one assertion checks that the install
        // points at the file in the downloads dir and carries the APK type.
        assertEquals(Uri.fromFile(new File(dir, "game.apk")) + " application/vnd.android.package-archive", install.getData() + " " + install.getType());

        // completed: installs again, queues nothing
        assertTrue(DownloadHelper.download(activity, url, "Game", "a game", "game.apk", listener));
        // A completed download is installed again from disk, and nothing new is queued.
        assertEquals(2, dm.getRequestCount());
        assertEquals("application/vnd.android.package-archive", shadowOf(app).getNextStartedActivity().getType());

        // no download dir: nothing is queued and a toast says why
        AppContextProvider.setContext(new ContextWrapper(app) {
            @Override
            public File getExternalFilesDir(String type) {
                return null;
            }
        });
        String other = "http://ad.sdkhost.example:57588/dl/other.apk";
        // With no external files dir, download returns false and queues nothing.
        assertFalse(DownloadHelper.download(activity, other, "Other", "", "other.apk", listener));
        idle(50);
        // Only the start of the toast text is compared.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("\u83b7\u53d6\u4e0b\u8f7d\u76ee\u5f55\u5931\u8d25"));

        // no download manager: the browser opens the url
        AppContextProvider.setContext(new ContextWrapper(app) {
            @Override
            public Object getSystemService(String name) {
                // Only the download service is hidden; every other service name goes through to
                // the real context.
                return Context.DOWNLOAD_SERVICE.equals(name) ? null : super.getSystemService(name);
            }
        });
        assertTrue(DownloadHelper.download(activity, other, "Other", "", "other.apk", listener));
        // The fallback starts a view of the url from the activity, not from the application.
        assertEquals(other, shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void omidVolumeReachesEverySessionAndTheWalkerFollowsTheAppState() {
        AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Setting a third of the maximum makes the expected fraction easy to derive; for example,
        // a maximum of 15 gives index 5 and 5/15.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, max / 3, 0);
        // The session collection is shared, which is why the finally block empties it so other
        // tests do not see these two sessions.
        Collection<g> sessions = com.iab.omid.library.mintegral.b.a.a().c();
        g first = new g(), second = new g();
        sessions.add(first);
        sessions.add(second);
        try {
            e observer = e.a();
            assertSame(observer, e.a());
            observer.a(activity);
            observer.b();
            assertTrue(a_2.a().isStarted());
            // Integer division comes first, to match the index that was actually set, and only
            // then the float division by the maximum.
            float third = (float) (max / 3) / max;
            assertEquals(third, observer.d(), 0f);
            assertEquals(third, first.f().getVolume(), 0f);
            assertEquals(third, second.f().getVolume(), 0f);

            audio.setStreamVolume(AudioManager.STREAM_MUSIC, max, 0);
            // Posting a change on the system settings URI makes the observer read the volume
            // again, and idle lets that run.
            activity.getContentResolver().notifyChange(Settings.System.CONTENT_URI, null);
            idle(50);
            assertEquals(1f, first.f().getVolume(), 0f);
            assertEquals(1f, second.f().getVolume(), 0f);

            // a(false) pauses the walker and a(true) resumes it.
            observer.a(false);
            assertTrue(a_2.a().isPaused());
            observer.a(true);
            assertFalse(a_2.a().isPaused());
            // After c() the walker is stopped and b.b reports false. A later volume change no
            // longer reaches the observer, so d() stays at 1.
            observer.c();
            assertFalse(a_2.a().isStarted());
            assertFalse(com.iab.omid.library.mintegral.b.b.a().d());
            audio.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
            activity.getContentResolver().notifyChange(Settings.System.CONTENT_URI, null);
            idle(50);
            assertEquals(1f, observer.d(), 0f);
        } finally {
            sessions.clear();
        }
    }

    @Test
    public void packageUtilReadsThePackageAndUtf8SizeCountsBytes() throws Throwable {
        // A temp file holding the three bytes "abc" gives a digest that is known in advance.
        File apk = File.createTempFile("app", ".apk");
        Files.write(apk.toPath(), "abc".getBytes("UTF-8"));
        // The expected value is the standard lowercase hex MD5 of those three bytes.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", PackageUtil.fileMd5(apk));
        // The mutable PackageInfo lets the test change sourceDir, flags, services and signatures,
        // and PackageUtil then reads those changes.
        PackageInfo info = shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName());
        // Checked before FLAG_SYSTEM is added, so the positive check below proves that the flag is
        // what is read.
        assertFalse(PackageUtil.isSystemApp(activity));
        // Pointing sourceDir at the temp file makes getApkMd5 hash the same bytes, so it gives the
        // same digest as fileMd5.
        info.applicationInfo.sourceDir = apk.getPath();
        info.applicationInfo.flags |= ApplicationInfo.FLAG_SYSTEM;
        ServiceInfo service = new ServiceInfo();
        service.name = "com.renvelix.sdk.PushService";
        service.applicationInfo = info.applicationInfo;
        info.services = new ServiceInfo[]{service};
        info.signatures = new Signature[]{new Signature(android.util.Base64.decode(CERT, android.util.Base64.DEFAULT))};
        assertEquals("900150983cd24fb0d6963f7d28e17f72", PackageUtil.getApkMd5(activity));
        assertTrue(PackageUtil.isSystemApp(activity));
        assertEquals("[com.renvelix.sdk.PushService]", PackageUtil.getServiceNames(activity).toString());
        // The expected value is the certificate's subject name.
        assertEquals("CN=Renvelix Test", PackageUtil.getSignatureHash(activity));
        // The bytes are 1 for 'a', 2 for é, 3 for the CJK character and 4 for the surrogate pair,
        // which makes 10.
        assertEquals(10, Utf8.size("a\u00e9\u4e2d\ud83d\ude00"));
        // 'x' is 1 byte, and the unpaired high surrogate at the end counts as 1, which makes 2.
        assertEquals(2, Utf8.size("x\ud800"));
    }

    // a self-signed certificate for "CN=Renvelix Test"
    private static final String CERT = "MIIBSTCB8KADAgECAgkAvRezKxkctwgwCgYIKoZIzj0EAwIwGDEWMBQGA1UEAxMNUmVudmVsaXggVGVzdDAgFw0yNjEy"
            + "MTIyMTUzMjZaGA8yMTI2MTExODIxNTMyNlowGDEWMBQGA1UEAxMNUmVudmVsaXggVGVzdDBZMBMGByqGSM49AgEGCCqGSM49AwEHA0IABNEc"
            + "m9HizDP1CFGmRBTEYKGnMD+c4J0KfqfKxokU+WoHnvEV8NbK1b21A3jWLM3pVIsTWfyqQjPt9mXX7p1FWj2jITAfMB0GA1UdDgQWBBQ934FL"
            + "dbkC/trazH4AnSzNXoeaJTAKBggqhkjOPQQDAgNIADBFAiEA9DtGgV2nnw2T5xQcHtJ+nW8qc3OBiSwXIvdnGRlxLZcCIC1LB10G5AR5L5oG"
            + "d2lt+mbciA0TxHTqeapfHghqSpOy";

    @Test
    public void parsedAdsArePickedByWeight() {
        // The first entry has weight pr 0 and sp 1, and the second has pr 30, sp 0 and an app key
        // ak.
        List<AdInfo> ads = AdJsonParser.parseAdsResponse("{\"status\": 0, \"codeid\": \"2001\", \"code\": ["
                + "{\"a\": 1, \"p\": 1, \"b\": \"tt-app\", \"c\": \"tt-banner\", \"pr\": 0, \"sp\": 1, \"st\": 1, \"tms\": 5, \"t\": 1},"
                + "{\"a\": 7, \"p\": 2, \"b\": \"mtg-app\", \"ak\": \"key\", \"c\": \"mtg-banner\", \"pr\": 30, \"sp\": 0, \"st\": 1, \"tms\": 5, \"t\": 1}]}");
        // Each entry takes its cid from the response's top-level codeid, and its app key from ak.
        assertEquals("2001 key", ads.get(1).getCid() + " " + ads.get(1).getAdAppKey());
        // Repeated 20 times because the pick is by weight. The first entry's weight of 0 means it
        // should never be chosen.
        for (int i = 0; i < 20; i++) assertSame(ads.get(1), AdSelector.selectByType(ads));
        // The first entry wins every time even though its pr is 0, because it has sp 1 against sp
        // 0.
        for (int i = 0; i < 20; i++) assertSame(ads.get(0), AdSelector.selectBetween(ads.get(1), ads.get(0))); // by spr, not pr
        // A non-zero status makes the parser return null, not an empty list.
        assertNull(AdJsonParser.parseAdsResponse("{\"status\": 1, \"msg\": \"closed\"}"));
        assertEquals("{}", AdJsonParser.mergeInitJson("{\"status\":0}", "")); // an unreadable saved file
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void sizesConvertByTheScaledDensityAndSecondsParseInUtc() {
        assertEquals(20, DisplayUtils.spToPx(activity, 10));
        assertEquals(10, DisplayUtils.pxToSp(activity, 20));
        TimeZone zone = TimeZone.getDefault();
        // With the zone moved off UTC, a parse that used local time would be shifted by hours.
        // "05" must give exactly 5 s, which is "5000".
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+8"));
        try {
            assertEquals("5000", TimeFormatter.parseSecondsToMillis("05"));
            assertNull(TimeFormatter.parseSecondsToMillis("x"));
        } finally {
            // The default zone is restored so later tests do not inherit GMT+8.
            TimeZone.setDefault(zone);
        }
    }
}
