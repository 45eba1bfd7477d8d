/*
 * Routes ad requests by provider class name to JalleriaAdsCommon instances that are built by
 * reflection and cached in each JalleriaReflectAds. Each request method posts to the activity's UI
 * thread, looks up or builds the provider there, then forwards the call. The lifecycle methods
 * pass each event on to every cached provider. A class name whose build fails stays mapped to a
 * do-nothing placeholder, so later calls with that name are silently ignored and the build is not
 * retried.
 */
package com.dalsatec.sdk.ads;

import android.app.Activity;

import com.dalsatec.sdk.otherCall.OtherCallCallBack;

import java.util.HashMap;
import java.util.Map;

/*
这是反射Ads类
 */

public class JalleriaReflectAds {
    private Activity activity = null;

    /**
     * One cache keyed by class name for each JalleriaReflectAds, so each Activity gets providers
     * built with it.
     */
    private HashMap<String, JalleriaAdsCommon> adsList = new HashMap<>();

    /*
    构造函数
     */
    public JalleriaReflectAds(Activity activity) {
        this.activity = activity;

    }

    public JalleriaAdsCommon getJalleriaAds(final String className) {
        // The first lookup of a name builds the provider. Later lookups return the cached
        // instance, including a placeholder left by a failed build.
        JalleriaAdsCommon ret = adsList.get(className);
        if (ret == null) {
            try {
                //防止其他线程反复调用
                adsList.put(className, new JalleriaAdsCommon() {
                    @Override
                    public void hideBannder() {

                    }

                    @Override
                    public boolean showBanner(int x, int y, int width, int height) {
                        return false;
                    }

                    @Override
                    public void show(OtherCallCallBack playCallBack) {

                    }

                    @Override
                    public void showInersititial(OtherCallCallBack callBack) {

                    }

                    @Override
                    public void vedioCanShow(OtherCallCallBack playCallBack) {

                    }
                });
                // The class must extend JalleriaAdsCommon and have a public (Activity) constructor.
                // Otherwise this throws and the placeholder is kept.
                ret = (JalleriaAdsCommon) Class.forName(className).getConstructor(Activity.class).newInstance(activity);
                // Replaces the placeholder only when construction succeeds.
                adsList.put(className, ret);
            } catch (Exception e) {
                // On failure ret is still null, so this first call returns null and the callers
                // return without forwarding.
                e.printStackTrace();
            }
        }
        return ret;
    }

    /**
     * 播放视频广告
     *
     * @param playCallBack
     */
    public void show(final String className, final OtherCallCallBack playCallBack) {

        // The lookup also happens on the UI thread, so the reflective build and the provider's
        // constructor run there.
        activity.runOnUiThread(new Runnable() {
            public void run() {
                JalleriaAdsCommon ads = getJalleriaAds(className);
                // Null only on the first, failed build of a name; the callback then gets no
                // answer.
                if (ads == null)
                    return;
                ads.show(playCallBack);
            }
        });

    }

    /**
     * 显示插屏广告
     *
     * @param callBack
     */
    public void showInersititial(final String className, final OtherCallCallBack callBack) {
        activity.runOnUiThread(new Runnable() {
            public void run() {
                JalleriaAdsCommon ads = getJalleriaAds(className);
                if (ads == null)
                    return;
                ads.showInersititial(callBack);
            }
        });
    }


    /**
     * 视频是否可以播放
     *
     * @param playCallBack
     */
    public void vedioCanShow(final String className, final OtherCallCallBack playCallBack) {
        activity.runOnUiThread(new Runnable() {
            public void run() {
                JalleriaAdsCommon ads = getJalleriaAds(className);
                if (ads == null)
                    return;
                ads.vedioCanShow(playCallBack);
            }
        });
    }

    public boolean showBanner(final String className, final int x, final int y, final int width, final int height) {
        activity.runOnUiThread(new Runnable() {
            public void run() {
                JalleriaAdsCommon ads = getJalleriaAds(className);
                if (ads == null)
                    return;
                ads.showBanner(x, y, width, height);
            }
        });

        // Returns true at once, before the provider has run, and ignores the provider's own
        // result.
        return true;
    }

    public void hideBannder(final String className) {
        activity.runOnUiThread(new Runnable() {
            public void run() {
                JalleriaAdsCommon ads = getJalleriaAds(className);
                if (ads == null)
                    return;
                ads.hideBannder();
            }
        });

    }

    /**
     * Providers that do not override the native calls inherit the base no-ops, so their callback
     * is never answered.
     */
    public void getNativeADDataWithClassName(final String className, final OtherCallCallBack playCallBack) {
        activity.runOnUiThread(new Runnable() {
            public void run() {
                JalleriaAdsCommon ads = getJalleriaAds(className);
                if (ads == null)
                    return;
                ads.getNativeADData(playCallBack);
            }
        });

    }

    public void nativeExposuredWithClassName(final String className) {
        activity.runOnUiThread(new Runnable() {
            public void run() {
                JalleriaAdsCommon ads = getJalleriaAds(className);
                if (ads == null)
                    return;
                ads.nativeExposured();
            }
        });

    }

    public void nativeClickWithClassName(final String className) {
        activity.runOnUiThread(new Runnable() {
            public void run() {
                JalleriaAdsCommon ads = getJalleriaAds(className);
                if (ads == null)
                    return;
                ads.nativeClick();
            }
        });
    }

    public void nativeCloseWithClassName(final String className) {
        activity.runOnUiThread(new Runnable() {
            public void run() {
                JalleriaAdsCommon ads = getJalleriaAds(className);
                if (ads == null)
                    return;
                ads.nativeClose();
            }
        });
    }


    /**
     * Only providers already cached get lifecycle events, so a provider built later misses the
     * earlier ones. Unlike the request methods, these run on the caller's thread without posting.
     */
    public void onStart() {
        try {
            // An exception from one provider ends the loop, so providers after it in HashMap
            // iteration order miss this event.
            for (Map.Entry<String, JalleriaAdsCommon> entry : adsList.entrySet()) {
                entry.getValue().onStart();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void onResume() {
        try {
            for (Map.Entry<String, JalleriaAdsCommon> entry : adsList.entrySet()) {
                entry.getValue().onResume();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void onPause() {
        try {
            for (Map.Entry<String, JalleriaAdsCommon> entry : adsList.entrySet()) {
                entry.getValue().onPause();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void onStop() {
        try {
            for (Map.Entry<String, JalleriaAdsCommon> entry : adsList.entrySet()) {
                entry.getValue().onStop();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void onRestart() {
        try {
            for (Map.Entry<String, JalleriaAdsCommon> entry : adsList.entrySet()) {
                entry.getValue().onRestart();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Providers stay in adsList after onDestroy; nothing here removes them.
     */
    public void onDestroy() {
        try {
            for (Map.Entry<String, JalleriaAdsCommon> entry : adsList.entrySet()) {
                entry.getValue().onDestroy();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
