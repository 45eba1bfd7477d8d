/*
 * Wraps the GDT SDK as a JalleriaAdsCommon provider for rewarded video, interstitial, banner and
 * self-rendered native ads. The constructor creates the rewarded-video and native loaders and
 * starts the first video load. The videoLoading and videoLoaded flags track that load, so
 * loadVideo never starts a second load while one is pending. Each stored callback (playCallBack,
 * nativeCallBack) is answered at most once through answerPlay or answerNative, which clear it
 * before calling. Interstitials and banners are rebuilt on every request, and the previous one is
 * destroyed first.
 */
package com.dalsatec.sdk.ads;

import android.app.Activity;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSONObject;
import com.dalsatec.sdk.otherCall.OtherCallCallBack;
import com.lidashuconfig.Ini;
import com.qq.e.ads.banner.ADSize;
import com.qq.e.ads.banner.BannerView;
import com.qq.e.ads.interstitial.AbstractInterstitialADListener;
import com.qq.e.ads.interstitial.InterstitialAD;
import com.qq.e.ads.nativ.NativeAD;
import com.qq.e.ads.nativ.NativeADDataRef;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;

import java.util.List;

/**
 * 广告联盟实现，使用腾讯广点通(GDT)：激励视频、插屏、banner、自渲染原生广告。
 * <p>
 * JalleriaReflectAds builds this class by reflection through its public (Activity) constructor, so
 * that constructor signature must stay.
 * <p>
 * Manager calls these methods from Unity's thread, so every SDK and view call is posted to the UI
 * thread; answers reach the OtherCallCallBack from the UI thread.
 */
public class JalleriaAdsUnion extends JalleriaAdsCommon {
    private static final String TAG = "JalleriaAdsUnion";

    private Activity activity = null;

    //video回调，一次播放只回调一次
    OtherCallCallBack playCallBack;

    //激励视频
    private RewardVideoAD rewardVideoAD;
    /**
     * Set by onADLoad and cleared on close or error. show and vedioCanShow need it together with
     * !hasShown() before they treat a video as playable.
     */
    private boolean videoLoaded = false;
    /**
     * Guards loadVideo. It is set when a load starts and cleared on onADLoad or onError, so
     * repeated show or vedioCanShow calls start only one load.
     */
    private boolean videoLoading = false;
    /**
     * show resets it to false before each play and onReward sets it, so onADClose can tell a play
     * watched to the reward from an early close.
     */
    private boolean videoRewarded = false;

    //插屏
    private InterstitialAD interstitialAD;

    //banner
    private BannerView bannerView;

    //原生广告，nativeCallBack是最近一次getNativeADData的回调
    private NativeAD nativeAD;
    private OtherCallCallBack nativeCallBack;
    //最近一次加载的原生广告，曝光和点击都上报给它
    NativeADDataRef nativeADData;


    /*
    构造函数，创建激励视频和原生广告并预加载视频
     */
    public JalleriaAdsUnion(Activity activity) {
        this.activity = activity;
        // The listener only updates the three flags and answers through answerPlay, so an event
        // that arrives with no pending play answers nobody.
        rewardVideoAD = new RewardVideoAD(activity, Ini.gdtAppId, Ini.gdtRewardVideoPosId, new RewardVideoADListener() {
            @Override
            public void onADLoad() {
                videoLoading = false;
                videoLoaded = true;
            }

            @Override
            public void onVideoCached() {

            }

            @Override
            public void onADShow() {

            }

            @Override
            public void onADExpose() {

            }

            @Override
            public void onReward() {
                videoRewarded = true;
            }

            @Override
            public void onADClick() {

            }

            @Override
            public void onVideoComplete() {

            }

            @Override
            public void onADClose() {
                // 看完(拿到奖励)回调"true"，中途关闭回调"false"，然后加载下一个
                videoLoaded = false;
                answerPlay(videoRewarded ? "true" : "false");
                // Reloads right away so a video is ready for the next show; loadVideo skips this
                // if a load is already pending.
                loadVideo();
            }

            @Override
            public void onError(AdError adError) {
                // 加载或播放失败，正在播放的一次回调"false"，下次show时重新加载
                Log.e(TAG, "reward video error " + adError.getErrorCode() + " " + adError.getErrorMsg());
                // Clearing videoLoading here matters: without it, a failed load would leave
                // loadVideo returning early on every later call.
                videoLoading = false;
                videoLoaded = false;
                answerPlay("false");
            }
        });
        nativeAD = new NativeAD(activity, Ini.gdtAppId, Ini.gdtNativePosId, new NativeAD.NativeAdListener() {
            @Override
            public void onADLoaded(List<NativeADDataRef> list) {
                // An empty or null list counts as no ad and answers "false".
                if (list == null || list.isEmpty()) {
                    answerNative("false");
                    return;
                }
                // Only the first ad is kept, matching loadAD(1) in getNativeADData. It replaces
                // any earlier nativeADData, so later exposure and click reports go to this ad.
                nativeADData = list.get(0);
                JSONObject object = new JSONObject();
                object.put("title", nativeADData.getTitle());
                object.put("desc", nativeADData.getDesc());
                object.put("iconUrl", nativeADData.getIconUrl());
                object.put("imgUrl", nativeADData.getImgUrl());
                answerNative(object.toJSONString());
            }

            @Override
            public void onNoAD(AdError adError) {
                Log.e(TAG, "native no ad " + adError.getErrorCode() + " " + adError.getErrorMsg());
                answerNative("false");
            }

            @Override
            public void onADStatusChanged(NativeADDataRef nativeADDataRef) {

            }

            @Override
            public void onADError(NativeADDataRef nativeADDataRef, AdError adError) {
                // A per-ad error is only logged and does not answer nativeCallBack.
                Log.e(TAG, "native ad error " + adError.getErrorCode() + " " + adError.getErrorMsg());
            }
        });
        // Preloads so a video may already be ready by the first vedioCanShow or show.
        loadVideo();
    }

    private void loadVideo() {
        // Only a pending load blocks this. A video that has already loaded does not, so calling it
        // after a close starts a fresh load.
        if (videoLoading)
            return;
        videoLoading = true;
        rewardVideoAD.loadAD();
    }

    // 回调当前这次播放并清掉，避免重复回调
    private void answerPlay(String ret) {
        OtherCallCallBack callBack = playCallBack;
        playCallBack = null;
        if (callBack != null)
            callBack.onReturn(ret);
    }

    /**
     * Uses the same take-then-clear order as answerPlay, applied to the native-ad callback.
     */
    private void answerNative(String ret) {
        OtherCallCallBack callBack = nativeCallBack;
        nativeCallBack = null;
        if (callBack != null)
            callBack.onReturn(ret);
    }


    /**
     * 播放视频广告。看完回调"true"；没有可播放的视频或没看完回调"false"。
     * A new show() while one is playing replaces the stored callback, as in JalleriaUnityAds.
     *
     * @param playCallBack
     */
    public void show(final OtherCallCallBack playCallBack) {
        activity.runOnUiThread(new Runnable() {
            public void run() {
                // Both checks must pass. A video that is loaded but has already been shown is
                // treated as not playable.
                if (videoLoaded && !rewardVideoAD.hasShown()) {
                    // The callback is stored only when a play starts; the answer comes later from
                    // onADClose or onError through answerPlay.
                    JalleriaAdsUnion.this.playCallBack = playCallBack;
                    videoRewarded = false;
                    rewardVideoAD.showAD();
                } else {
                    // 没有可播放的视频，立即回调"false"，并加载下一个
                    playCallBack.onReturn("false");
                    loadVideo();
                }
            }
        });
    }

    /**
     * 显示插屏广告，加载后立即显示。关闭时回调"true"，没有广告时回调"false"。
     *
     * @param callBack
     */
    public void showInersititial(final OtherCallCallBack callBack) {
        activity.runOnUiThread(new Runnable() {
            public void run() {
                // The previous interstitial is destroyed before a new one replaces it in the
                // field.
                if (interstitialAD != null)
                    interstitialAD.destroy();
                // Held in the final local ad, so the listener shows this instance even after a
                // later call has replaced interstitialAD.
                final InterstitialAD ad = new InterstitialAD(activity, Ini.gdtAppId, Ini.gdtInterstitialPosId);
                interstitialAD = ad;
                ad.setADListener(new AbstractInterstitialADListener() {
                    @Override
                    public void onADReceive() {
                        // Shows as soon as the ad arrives. callBack is answered only on close
                        // ("true") or no ad ("false"), not on receipt.
                        ad.show();
                    }

                    @Override
                    public void onNoAD(AdError adError) {
                        Log.e(TAG, "interstitial no ad " + adError.getErrorCode() + " " + adError.getErrorMsg());
                        callBack.onReturn("false");
                    }

                    @Override
                    public void onADClosed() {
                        callBack.onReturn("true");
                    }
                });
                ad.loadAD();
            }
        });
    }


    /**
     * 视频是否可以播放：已加载且还没播放过时回调"true"，否则"false"
     *
     * @param playCallBack
     */
    public void vedioCanShow(final OtherCallCallBack playCallBack) {
        activity.runOnUiThread(new Runnable() {
            public void run() {
                // Uses the same readiness test as show, so "true" means a show posted next would
                // take the play branch unless the state changes in between.
                if (videoLoaded && !rewardVideoAD.hasShown()) {
                    playCallBack.onReturn("true");
                } else {
                    // 没有可播放的视频时顺便加载，下次询问就可能有了
                    playCallBack.onReturn("false");
                    loadVideo();
                }
            }
        });
    }

    /**
     * 在(x, y)处放一个width*height(px)的banner并加载，参数顺序与Manager.showBanner一致。
     * An earlier banner is removed first. Returns true once the banner is placed, or posted to be
     * placed when called off the UI thread.
     */
    public boolean showBanner(final int x, final int y, final int width, final int height) {
        // Placement runs later on the UI thread, so the returned true does not mean an ad has
        // loaded.
        activity.runOnUiThread(new Runnable() {
            public void run() {
                // Only one banner exists at a time: the old view is detached and destroyed before
                // the new one is added.
                removeBanner();
                // The ad's own size is fixed at ADSize.BANNER; width and height only set the
                // layout params of the slot it is placed in.
                bannerView = new BannerView(activity, ADSize.BANNER, Ini.gdtAppId, Ini.gdtBannerPosId);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
                // Margins are in pixels, measured from the top-left of the activity's content
                // frame that addContentView adds to.
                params.leftMargin = x;
                params.topMargin = y;
                activity.addContentView(bannerView, params);
                bannerView.loadAD();
            }
        });
        return true;
    }

    public void hideBannder() {
        activity.runOnUiThread(new Runnable() {
            public void run() {
                removeBanner();
            }
        });
    }

    /**
     * With no banner it returns at once. Otherwise it detaches, destroys and forgets the view, so
     * the next showBanner starts fresh.
     */
    private void removeBanner() {
        if (bannerView == null)
            return;
        ViewGroup parent = (ViewGroup) bannerView.getParent();
        if (parent != null)
            parent.removeView(bannerView);
        bannerView.destroy();
        bannerView = null;
    }

    /**
     * 向SDK上报最近加载的原生广告的曝光，没有加载过则什么也不做。
     * Unity draws the ad itself, so the activity's window stands for the ad view.
     * nativeClose is not overridden, so it stays the base no-op.
     */
    public void nativeExposured() {
        activity.runOnUiThread(new Runnable() {
            public void run() {
                if (nativeADData != null)
                    nativeADData.onExposured(activity.getWindow().getDecorView());
            }
        });
    }

    /**
     * 向SDK上报最近加载的原生广告的点击
     */
    public void nativeClick() {
        activity.runOnUiThread(new Runnable() {
            public void run() {
                // Like nativeExposured, this does nothing until onADLoaded has stored an ad.
                if (nativeADData != null)
                    nativeADData.onClicked(activity.getWindow().getDecorView());
            }
        });
    }

    /**
     * 加载一条原生广告，回调它的数据JSON：{"title","desc","iconUrl","imgUrl"}；没有广告回调"false"。
     * A new call before the answer replaces the stored callback.
     */
    public void getNativeADData(final OtherCallCallBack playCallBack) {
        activity.runOnUiThread(new Runnable() {
            public void run() {
                // Stored before loadAD so the native listener's onADLoaded or onNoAD answers this
                // call; loadAD(1) asks for a single ad.
                nativeCallBack = playCallBack;
                nativeAD.loadAD(1);
            }
        });
    }


}
