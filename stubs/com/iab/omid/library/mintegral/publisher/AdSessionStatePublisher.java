// Stand-in for OMID's ad-session state publisher: a(float) records the device volume last published (getVolume).
package com.iab.omid.library.mintegral.publisher;

public class AdSessionStatePublisher {
    private float volume;

    public void a(float volume) {
        this.volume = volume;
    }

    public float getVolume() {
        return volume;
    }
}
