/*
 * Gives every SDK test a reset environment before it runs. setUpSdk starts the gateway stub,
 * clears its data override and restores each mutable static of SdkConfig. It then drops the
 * ADManager singleton and builds a new one on a fresh activity with permissions granted. recorder
 * turns a listener interface into a proxy that appends each call to events, and await polls that
 * list while idle advances the main looper.
 */
package com.renvelix.sdk;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.Looper;

import com.renvelix.gateway.GatewayStub;
import com.renvelix.sdk.entity.SdkConfig;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** Runs each test on a fresh ADManager and SdkConfig, against the gateway stand-in. */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTestBase {
    /**
     * Holds each non-final static of SdkConfig as it was when setUpSdk first saw that field.
     * Because the map is static it outlives test instances, so every test resets to those first
     * values rather than to whatever the previous test left.
     */
    private static final Map<Field, Object> initialConfig = new HashMap<>();

    /**
     * A copy-on-write list, so SDK callbacks on other threads can add events while the test thread
     * iterates it.
     */
    protected final List<String> events = new CopyOnWriteArrayList<>();
    protected Activity activity;
    protected ADManager adManager;

    @Before
    public void setUpSdk() throws Exception {
        ShadowLog.stream = System.out;
        GatewayStub.start();
        // Without clearing, a data file set by an earlier test would keep answering.
        System.clearProperty("gateway.data");
        for (Field f : SdkConfig.class.getDeclaredFields()) {
            if (Modifier.isStatic(f.getModifiers()) && !Modifier.isFinal(f.getModifiers())) {
                f.setAccessible(true);
                if (!initialConfig.containsKey(f)) initialConfig.put(f, f.get(null));
                f.set(null, initialConfig.get(f));
            }
        }
        Field instance = ADManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        ADManager old = (ADManager) instance.get(null);
        if (old != null) {
            // Cancelling the old manager's timer stops its scheduled tasks from running into the
            // next test.
            Timer timer = (Timer) field(old, "timer");
            if (timer != null) timer.cancel();
            instance.set(null, null);
        }
        ADManager.Log();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        grantPermissions();
        // The instance field is null at this point, so getInstance builds a new manager bound to
        // this activity.
        adManager = ADManager.getInstance(activity);
    }

    protected void grantPermissions() {
        shadowOf(activity.getApplication()).grantPermissions(
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** A listener of the given interface that records each call as "method" or "method:arg,...". */
    @SuppressWarnings("unchecked")
    protected <T> T recorder(Class<T> type) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            StringBuilder event = new StringBuilder(method.getName());
            if (args != null) {
                // The first argument follows a colon and the rest follow commas, so
                // onRewardVerify(true) is recorded as "onRewardVerify:true" and a call with no
                // arguments as its bare name.
                for (int i = 0; i < args.length; i++) event.append(i == 0 ? ":" : ",").append(args[i]);
            }
            events.add(event.toString());
            // Calls to Object methods such as toString are recorded too, and each one returns
            // null.
            return null;
        });
    }

    protected void initSdk() {
        adManager.init("gdt-app", "tt-app", recorder(com.renvelix.sdk.interfaces.InitListener.class));
        await("initSuccess");
    }

    /** Runs the main looper until an event starting with the given text is recorded. */
    protected void await(String event) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            // Matching is by prefix, so awaiting "onNoAD" also accepts "onNoAD:NoAD".
            for (String e : events) if (e.startsWith(event)) return;
            idle(20);
        }
        fail("no " + event + " in " + events);
    }

    /** Runs the main looper for about the given time, letting the SDK's timers and HTTP calls land. */
    protected static void idle(long millis) {
        long end = System.currentTimeMillis() + millis;
        do {
            // Each pass advances the looper clock by 10 ms and sleeps 10 ms of real time, so
            // looper-posted timers and real threads both progress. The body runs at least once
            // even for 0.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        } while (System.currentTimeMillis() < end);
    }

    /** Points the gateway stand-in at a data file holding the given JSON. */
    protected static void gatewayData(String json) throws java.io.IOException {
        // Each call writes a new temp file and publishes its path through the gateway.data system
        // property.
        java.io.File data = java.io.File.createTempFile("gateway", ".json");
        java.nio.file.Files.write(data.toPath(), json.getBytes("UTF-8"));
        System.setProperty("gateway.data", data.getPath());
    }

    protected static Object field(Object target, String name) throws Exception {
        // The field is always looked up on ADManager, so target must be an ADManager, or null for
        // a static field.
        Field f = ADManager.class.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(target);
    }
}
