package com.iab.omid.library.mintegral.b;

import android.content.Context;
import android.os.Handler;

import com.iab.omid.library.mintegral.adsession.g;
import com.iab.omid.library.mintegral.walking.a_2;

import java.util.Iterator;

/**
 * Lazily built shared instance that forwards a float value to the sessions held by a and starts or
 * stops the walker a_2 with b.
 */
public class e implements com.iab.omid.library.mintegral.a.c, b.a {
    private float b_3 = 0F;

    private final com.iab.omid.library.mintegral.a.b d;

    private final com.iab.omid.library.mintegral.a.e c;

    private com.iab.omid.library.mintegral.a.d e;

    private static e a_4;

    private a f;

    public e(com.iab.omid.library.mintegral.a.e sessionFactory, com.iab.omid.library.mintegral.a.b environment) {
        this.c = sessionFactory;
        this.d = environment;
    }

    /**
     * Lazy creation with no locking, so calls are expected from one thread.
     */
    public static e a() {
        if (a_4 == null) {
            a_4 = new e(new com.iab.omid.library.mintegral.a.e(), new com.iab.omid.library.mintegral.a.b());
        }
        return a_4;
    }

    private a e() {
        if (f == null) {
            f = a.a();
        }
        return f;
    }

    @Override
    public void a(float f) {
        // The value is stored before being forwarded, so d() returns it even when no sessions
        // exist.
        b_3 = f;
        Iterator iterator = e().c().iterator();
        while(iterator.hasNext()) {
            ((g) iterator.next()).f().a(f);
        }
    }

    /**
     * Must run before b() or c(), which call e without a null check.
     */
    public void a(Context context) {
        com.iab.omid.library.mintegral.a.a config = this.d.a();
        e = this.c.a(new Handler(), context, config, this);
    }

    @Override
    public void a(boolean z) {
        // true starts the walker through b() and false calls d() on it.
        if (z) {
            a_2.a().b();
        } else {
            a_2.a().d();
        }
    }

    public void b() {
        // Registers this instance before b.a().b(), and starts the walker right away if d() is
        // already true.
        b.a().a(this);
        b.a().b();
        if (b.a().d()) {
            a_2.a().b();
        }
        e.a();
    }

    /**
     * Stops in the reverse order of b(): walker, then b, then e.
     */
    public void c() {
        a_2.a().c();
        b.a().c();
        e.b();
    }

    public float d() {
        return this.b_3;
    }
}
