// Stand-in for Tencent GDT ad union SDK's BannerView (not served here): a plain placeholder view;
// loadAD succeeds at once and fills it with one solid colour (PLACEHOLDER_COLOR, orange), so it shows.
package com.qq.e.ads.banner;

import android.app.Activity;
import android.widget.FrameLayout;

public class BannerView extends FrameLayout {
    /** 加载后的占位颜色，和admob AdView的颜色不同 */
    public static final int PLACEHOLDER_COLOR = 0xFFFF9800;

    public BannerView(Activity activity, ADSize adSize, String appId, String posId) {
        super(activity);
    }

    public void loadAD() {
        setBackgroundColor(PLACEHOLDER_COLOR);
    }

    public void destroy() {
    }
}
