/*
 * Keeps one lazily created shared instance that stores the latest volume and passes it on to each
 * session in the registry's c() collection. It also starts and stops its observers in a fixed
 * order. a(boolean) starts a_2 when the flag is true and calls its d() when it is false.
 */
package com.iab.omid.library.mintegral.b;

import android.content.Context;
import android.os.Handler;

import com.iab.omid.library.mintegral.adsession.g;
import com.iab.omid.library.mintegral.walking.a_2;

import java.util.Iterator;

public class e implements com.iab.omid.library.mintegral.a.c, b.a {
    private float volume = 0F;

    private final com.iab.omid.library.mintegral.a.b settingsProvider;

    private final com.iab.omid.library.mintegral.a.e volumeObserverFactory;

    private com.iab.omid.library.mintegral.a.d volumeObserver;

    private static e instance;

    private a sessionRegistry;

    public e(com.iab.omid.library.mintegral.a.e volumeObserverFactory, com.iab.omid.library.mintegral.a.b settingsProvider) {
        this.volumeObserverFactory = volumeObserverFactory;
        this.settingsProvider = settingsProvider;
    }

    /**
     * This is not synchronized. The first caller creates the instance with new factory and
     * settings objects, and every later caller gets that same object.
     */
    public static e a() {
        if (instance == null) {
            instance = new e(new com.iab.omid.library.mintegral.a.e(), new com.iab.omid.library.mintegral.a.b());
        }
        return instance;
    }

    /**
     * The registry is fetched on first use, not in the constructor.
     */
    private a sessionRegistry() {
        if (sessionRegistry == null) {
            sessionRegistry = a.a();
        }
        return sessionRegistry;
    }

    @Override
    public void a(float volume) {
        // The volume is stored first so that d() reports it. The same value is then handed to the
        // f() object of every session.
        this.volume = volume;
        Iterator<g> iterator = sessionRegistry().c().iterator();
        while(iterator.hasNext()) {
            iterator.next().f().a(volume);
        }
    }

    /**
     * Must run before b() or c(), which call volumeObserver without a null check.
     */
    public void a(Context context) {
        com.iab.omid.library.mintegral.a.a config = this.settingsProvider.a();
        volumeObserver = this.volumeObserverFactory.a(new Handler(), context, config, this);
    }

    @Override
    public void a(boolean foreground) {
        if (foreground) {
            a_2.a().b();
        } else {
            a_2.a().d();
        }
    }

    public void b() {
        // This object is registered before b.b() runs. a_2 is started here only when b.a().d() is
        // true; otherwise a later a(true) call starts it.
        b.a().a(this);
        b.a().b();
        if (b.a().d()) {
            a_2.a().b();
        }
        volumeObserver.a();
    }

    /**
     * Stops the walker, then b, then the volume observer.
     */
    public void c() {
        a_2.a().c();
        b.a().c();
        volumeObserver.b();
    }

    public float d() {
        return this.volume;
    }
}
