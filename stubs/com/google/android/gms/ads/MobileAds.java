// Stand-in for Google Mobile Ads SDK's MobileAds (not served here): initialize has nothing to set up and returns at once.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public static void initialize(Context context) {
    }
}
