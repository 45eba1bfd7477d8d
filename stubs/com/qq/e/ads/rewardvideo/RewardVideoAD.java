// Stand-in for Tencent GDT ad union SDK's RewardVideoAD (not served here): loadAD succeeds at once
// (onADLoad, onVideoCached); showAD plays through at once (onADShow, onADExpose, onReward,
// onVideoComplete, onADClose); hasShown is true from showAD until the next loadAD.
package com.qq.e.ads.rewardvideo;

import android.content.Context;

public class RewardVideoAD {
    private final RewardVideoADListener listener;
    private boolean shown = false;

    public RewardVideoAD(Context context, String appId, String posId, RewardVideoADListener listener) {
        this.listener = listener;
    }

    public void loadAD() {
        shown = false;
        listener.onADLoad();
        listener.onVideoCached();
    }

    public void showAD() {
        shown = true;
        listener.onADShow();
        listener.onADExpose();
        listener.onReward();
        listener.onVideoComplete();
        listener.onADClose();
    }

    public boolean hasShown() {
        return shown;
    }
}
