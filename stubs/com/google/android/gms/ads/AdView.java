// Stand-in for the Mobile Ads SDK's banner view, which no registry here serves. It shows nothing
// and fetches no ad: loadAd only logs that a banner was asked for.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

/**
 * Extends View, where the SDK's banner view is a ViewGroup, so it holds no child views.
 */
public class AdView extends View {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest adRequest) {
        Log.i("AdView", "banner requested: " + adRequest);
    }
}
