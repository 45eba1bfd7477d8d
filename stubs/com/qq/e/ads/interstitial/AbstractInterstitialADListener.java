// Stand-in for Tencent GDT ad union SDK's AbstractInterstitialADListener (not served here): the
// interstitial callbacks; onADClosed defaults to a no-op.
package com.qq.e.ads.interstitial;

import com.qq.e.comm.util.AdError;

public abstract class AbstractInterstitialADListener {
    public abstract void onADReceive();

    public abstract void onNoAD(AdError adError);

    public void onADClosed() {
    }
}
