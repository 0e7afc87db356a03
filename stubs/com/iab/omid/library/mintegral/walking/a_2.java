// Stand-in for OMID's view-tree walker (decompiler name walking.a_2): b() starts, d() pauses, c() stops; isStarted/isPaused tell its state.
package com.iab.omid.library.mintegral.walking;

public class a_2 {
    private static final a_2 INSTANCE = new a_2();
    private boolean started;
    private boolean paused;

    public static a_2 a() {
        return INSTANCE;
    }

    public void b() {
        started = true;
        paused = false;
    }

    public void c() {
        started = false;
        paused = false;
    }

    public void d() {
        paused = started;
    }

    public boolean isStarted() {
        return started;
    }

    public boolean isPaused() {
        return paused;
    }
}
