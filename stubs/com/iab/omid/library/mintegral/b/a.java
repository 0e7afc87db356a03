// Stand-in for OMID's ad-session registry (decompiler name b.a): the live collection of ad sessions.
package com.iab.omid.library.mintegral.b;

import com.iab.omid.library.mintegral.adsession.g;

import java.util.ArrayList;
import java.util.Collection;

public class a {
    private static final a INSTANCE = new a();
    private final Collection<g> sessions = new ArrayList<>();

    public static a a() {
        return INSTANCE;
    }

    public Collection<g> c() {
        return sessions;
    }
}
