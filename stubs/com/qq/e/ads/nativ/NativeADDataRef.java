// Stand-in for Tencent GDT ad union SDK's NativeADDataRef (not served here): one self-rendered
// native ad with placeholder title, description and URLs. onExposured and onClicked, which report
// to the SDK, are counted here (getExposuredCount, getClickedCount) so a test can read them.
package com.qq.e.ads.nativ;

import android.view.View;

public class NativeADDataRef {
    private final String title;
    private final String desc;
    private final String iconUrl;
    private final String imgUrl;
    private int exposuredCount = 0;
    private int clickedCount = 0;

    NativeADDataRef(String title, String desc, String iconUrl, String imgUrl) {
        this.title = title;
        this.desc = desc;
        this.iconUrl = iconUrl;
        this.imgUrl = imgUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void onExposured(View view) {
        exposuredCount++;
    }

    public void onClicked(View view) {
        clickedCount++;
    }

    public int getExposuredCount() {
        return exposuredCount;
    }

    public int getClickedCount() {
        return clickedCount;
    }
}
