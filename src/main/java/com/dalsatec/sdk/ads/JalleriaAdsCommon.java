/*
 * Defines the provider contract that JalleriaReflectAds dispatches to. Video, interstitial and
 * banner calls are abstract, while the native-ad calls and lifecycle hooks default to no-ops, so a
 * provider overrides only what it supports.
 */
package com.dalsatec.sdk.ads;

import com.dalsatec.sdk.otherCall.OtherCallCallBack;

public abstract class JalleriaAdsCommon {
    abstract public void show(OtherCallCallBack playCallBack);

    abstract public void showInersititial(OtherCallCallBack callBack);

    abstract public void vedioCanShow(final OtherCallCallBack playCallBack);

    /**
     * Returns a boolean, but JalleriaReflectAds ignores it and always returns true itself.
     */
    abstract public boolean showBanner(final int x, final int y, final int width, final int height);

    abstract public void hideBannder();

    public void getNativeADData(final OtherCallCallBack playCallBack) {

    }

    public void nativeExposured() {

    }

    public void nativeClick() {

    }

    public void nativeClose() {

    }

    /**
     * The lifecycle hooks are protected, so only same-package code such as JalleriaReflectAds can
     * forward activity events to them.
     */
    protected void onStart() {

    }

    protected void onResume() {

    }

    protected void onPause() {

    }

    protected void onStop() {

    }

    protected void onRestart() {

    }

    protected void onDestroy() {

    }


}
