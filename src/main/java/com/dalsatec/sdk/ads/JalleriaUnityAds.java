package com.dalsatec.sdk.ads;

import android.app.Activity;

import com.dalsatec.sdk.otherCall.OtherCallCallBack;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

/*
*unity广告实现
 */

public class JalleriaUnityAds extends JalleriaAdsCommon implements IUnityAdsListener {
    /**
     * Uses one stored callback for both play results and SDK callbacks. A new show() replaces the
     * listener of any play still running.
     */
    private Activity activity = null;

    //video回调
    OtherCallCallBack playCallBack;


    /*
    构造函数，初始化UnityAds
     */
    public JalleriaUnityAds(Activity activity) {
        this.activity = activity;
        UnityAds.setDebugMode(true);
        UnityAds.initialize(activity, "YOUR_UNITY_GAME_ID", this);

    }


    /**
     * 播放视频广告
     *
     * @param playCallBack
     */
    public void show(final OtherCallCallBack playCallBack) {
        // Stored before the ready check, so that onUnityAdsFinish or onUnityAdsError can answer
        // this caller later.
        this.playCallBack = playCallBack;
        if (UnityAds.isReady()) {

            UnityAds.show(activity);
        } else {
            // When not ready, the caller gets "false" at once, and no finish callback follows.
            playCallBack.onReturn("false");
        }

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
        // Answers at once from the current ready state and does not wait for loading.
        if (UnityAds.isReady())
            playCallBack.onReturn("true");
        else
            playCallBack.onReturn("false");
    }

    public boolean showBanner(final int x, final int y, final int width, final int height) {
        return true;
    }

    public void hideBannder() {

    }

    /*
    Unity回调函数
     */
    @Override
    public void onUnityAdsReady(String s) {

    }

    @Override
    public void onUnityAdsStart(String s) {

    }

    /**
     * Reports "true" only for a play watched to the end; a skipped or failed play reports "false".
     */
    @Override
    public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {
        if (playCallBack != null)
            playCallBack.onReturn("" + (finishState == UnityAds.FinishState.COMPLETED));
        playCallBack = null;
    }

    /**
     * An SDK error reaches only a play that has not finished yet.
     */
    @Override
    public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
        if (playCallBack != null)
            playCallBack.onReturn("false");
        playCallBack = null;
    }
}
