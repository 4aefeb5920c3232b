// Stand-in for the ad library's banner: an empty view that fetches and shows no ad.
package com.google.ads;

import android.app.Activity;
import android.view.View;

public class AdView extends View {
    public AdView(Activity activity, AdSize adSize, String adUnitId) {
        super(activity);
    }

    /** Fetches nothing: there is no ad service behind this stand-in. */
    public void loadAd(AdRequest request) {
    }
}
