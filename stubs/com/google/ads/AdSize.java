// Stand-in for the ad library's banner size: no ad service is reached from this project.
package com.google.ads;

public final class AdSize {
    /** A banner as wide as the screen. */
    public static final AdSize SMART_BANNER = new AdSize();

    private AdSize() {
    }
}
