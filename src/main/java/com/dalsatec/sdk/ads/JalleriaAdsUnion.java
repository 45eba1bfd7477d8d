package com.dalsatec.sdk.ads;

import android.app.Activity;

import com.dalsatec.sdk.otherCall.OtherCallCallBack;

/**
 * JalleriaReflectAds builds this class by reflection through its public (Activity) constructor, so
 * that constructor signature must stay.
 */
public class JalleriaAdsUnion extends JalleriaAdsCommon {
    private Activity activity = null;

    //video回调
    OtherCallCallBack playCallBack;


    /*
    构造函数
     */
    public JalleriaAdsUnion(Activity activity) {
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

    /**
     * Always returns true, although no banner is shown.
     */
    public boolean showBanner(final int width, final int height, final int cornerX, final int cornerY) {
        return true;
    }

    public void hideBannder() {

    }

    /**
     * nativeClose is not overridden, so it stays the base no-op.
     */
    public void nativeExposured() {

    }

    public void nativeClick() {

    }

    public void getNativeADData(final OtherCallCallBack playCallBack) {

    }


}
