// Stand-in for Tencent GDT ad union SDK's InterstitialAD (not served here): loadAD succeeds at once
// (onADReceive); show opens and closes at once (onADClosed); destroy drops the listener.
package com.qq.e.ads.interstitial;

import android.app.Activity;

public class InterstitialAD {
    private AbstractInterstitialADListener listener;

    public InterstitialAD(Activity activity, String appId, String posId) {
    }

    public void setADListener(AbstractInterstitialADListener listener) {
        this.listener = listener;
    }

    public void loadAD() {
        if (listener != null)
            listener.onADReceive();
    }

    public void show() {
        if (listener != null)
            listener.onADClosed();
    }

    public void destroy() {
        listener = null;
    }
}
