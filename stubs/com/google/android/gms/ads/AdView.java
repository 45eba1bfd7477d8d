// Stand-in for Google Mobile Ads SDK's AdView (not served here): a plain placeholder view; loadAd
// succeeds at once and fills it with one solid colour (PLACEHOLDER_COLOR, green), so it shows.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public final class AdView extends FrameLayout {
    /** 加载后的占位颜色，和广点通BannerView的颜色不同 */
    public static final int PLACEHOLDER_COLOR = 0xFF34A853;

    private AdSize adSize;
    private String adUnitId;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest adRequest) {
        setBackgroundColor(PLACEHOLDER_COLOR);
    }

    public void destroy() {
    }
}
