// Stand-in for OMID's provider of volume-observer settings (decompiler name a.b).
package com.iab.omid.library.mintegral.a;

public class b {
    public a a() {
        return new a();
    }
}
