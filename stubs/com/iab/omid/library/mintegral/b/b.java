// Stand-in for OMID's app-state observer (decompiler name b.b): keeps its listeners and started state; d() tells whether it is started with the app in the foreground.
package com.iab.omid.library.mintegral.b;

import android.app.ActivityManager;

import java.util.LinkedHashSet;
import java.util.Set;

public class b {
    public interface a {
        void a(boolean foreground);
    }

    private static final b INSTANCE = new b();
    private final Set<a> listeners = new LinkedHashSet<>();
    private boolean started;

    public static b a() {
        return INSTANCE;
    }

    public void a(a listener) {
        listeners.add(listener);
    }

    public void b() {
        started = true;
    }

    public void c() {
        started = false;
    }

    public boolean d() {
        if (!started) {
            return false;
        }
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
        ActivityManager.getMyMemoryState(info);
        return info.importance <= ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
    }
}
