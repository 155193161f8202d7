// Stand-in for the Mobile Ads SDK's entry point, which no registry here serves. It contacts no
// server and does nothing.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    /**
     * Both arguments are ignored, whereas the SDK uses them to set up its ad service.
     */
    public static void initialize(Context context, String applicationId) {
    }
}
