package com.dalsatec.sdk.ads;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dalsatec.sdk.otherCall.OtherCallCallBack;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.lidashuconfig.Ini;

/*
*admob广告实现
 */

public class JalleriaAdmob {
    /**
     * Only the banner is used: Manager shows it beside the union banner when the width is over
     * 250 dp, and hides it with hideBanner. Manager calls none of show, showInersititial and
     * vedioCanShow, so they stay empty and never answer. Does not extend JalleriaAdsCommon, so
     * JalleriaReflectAds cannot return it.
     */
    private Activity activity = null;

    //video回调
    OtherCallCallBack playCallBack;

    //当前显示的banner
    private AdView adView;


    /*
    构造函数
     */
    public JalleriaAdmob(Activity activity) {
        this.activity = activity;
        MobileAds.initialize(activity);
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

    // 广告宽度和高度(px)
    private int width, height;

    /**
     * 在(x, y)处放一个width*height(px)的banner并加载，参数顺序与Manager.showBanner一致。
     * An earlier banner is removed first. Unlike JalleriaAdsCommon.showBanner, this returns void.
     */
    public void showBanner(final int x, final int y, final int width, final int height) {
        this.width = width;
        this.height = height;
        activity.runOnUiThread(new Runnable() {
            public void run() {
                removeBanner();
                float density = activity.getResources().getDisplayMetrics().density;
                adView = new AdView(activity);
                // AdSize按dp计算
                adView.setAdSize(new AdSize((int) (width / density + 0.5f), (int) (height / density + 0.5f)));
                adView.setAdUnitId(Ini.admobBannerId);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
                params.leftMargin = x;
                params.topMargin = y;
                activity.addContentView(adView, params);
                adView.loadAd(new AdRequest.Builder().build());
            }
        });
    }


    public void hideBannder() {
        activity.runOnUiThread(new Runnable() {
            public void run() {
                removeBanner();
            }
        });
    }

    private void removeBanner() {
        if (adView == null)
            return;
        ViewGroup parent = (ViewGroup) adView.getParent();
        if (parent != null)
            parent.removeView(adView);
        adView.destroy();
        adView = null;
    }

}
