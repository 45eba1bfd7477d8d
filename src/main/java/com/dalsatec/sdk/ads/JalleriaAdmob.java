package com.dalsatec.sdk.ads;

import android.app.Activity;

import com.dalsatec.sdk.otherCall.OtherCallCallBack;

/*
*admob广告实现
 */

public class JalleriaAdmob {
    /**
     * Does not extend JalleriaAdsCommon, so JalleriaReflectAds cannot return it, and every method
     * here does nothing.
     */
    private Activity activity = null;

    //video回调
    OtherCallCallBack playCallBack;


    /*
    构造函数
     */
    public JalleriaAdmob(Activity activity) {
        this.activity = activity;

    }


    /**
     * 播放视频广告
     *
     * @param playCallBack
     */
    public void show(final OtherCallCallBack playCallBack) {
    }

    /**
     * 显示插屏广告
     *
     * @param callBack
     */
    public void showInersititial(final OtherCallCallBack callBack) {
    }


    /**
     * 视频是否可以播放
     *
     * @param playCallBack
     */
    public void vedioCanShow(final OtherCallCallBack playCallBack) {
    }

    // 广告宽度和高度
    private int width, height;

    /**
     * Unlike JalleriaAdsCommon.showBanner, this returns void, and it does not set the width and
     * height fields.
     */
    public void showBanner(final int width, final int height, final int cornerX, final int cornerY) {
    }


    public void hideBannder() {

    }

}
