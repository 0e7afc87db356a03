// Stand-in for OMID's device-volume listener (decompiler name a.c).
package com.iab.omid.library.mintegral.a;

public interface c {
    void a(float volume);
}
