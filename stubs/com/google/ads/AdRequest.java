// Stand-in for the ad library's request: it carries nothing, since no ad service is reached.
package com.google.ads;

public class AdRequest {
    public AdRequest() {
    }
}
