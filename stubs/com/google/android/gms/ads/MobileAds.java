// Stand-in for Google Mobile Ads' MobileAds, which is not served here: there is no ad service to
// initialise, so it does nothing.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    private MobileAds() {
    }

    public static void initialize(Context context, String applicationId) {
    }
}
