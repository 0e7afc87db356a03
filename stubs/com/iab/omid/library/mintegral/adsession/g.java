// Stand-in for OMID's ad session (decompiler name adsession.g): owns its state publisher.
package com.iab.omid.library.mintegral.adsession;

import com.iab.omid.library.mintegral.publisher.AdSessionStatePublisher;

public class g {
    private final AdSessionStatePublisher publisher = new AdSessionStatePublisher();

    public AdSessionStatePublisher f() {
        return publisher;
    }
}
