// Stand-in for Unity Ads (the Unity Ads service can't be had here): initialize makes a video ready
// and tells the listener; show plays it at once, telling the start and then the finish COMPLETED,
// unless a test's own call says how plays end (finishForTest).
package com.unity3d.ads;

import android.app.Activity;

public class UnityAds {

    public enum FinishState {ERROR, SKIPPED, COMPLETED}

    public enum UnityAdsError {NOT_INITIALIZED, SHOW_ERROR}

    private static final String PLACEMENT = "rewardedVideo";
    private static IUnityAdsListener listener;
    private static boolean debugMode;
    private static FinishState finish = FinishState.COMPLETED;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void initialize(Activity activity, String gameId, IUnityAdsListener adsListener) {
        listener = adsListener;
        listener.onUnityAdsReady(PLACEMENT);
    }

    public static void finishForTest(FinishState state) {
        finish = state;
    }

    public static boolean isReady() {
        return listener != null;
    }

    public static void show(Activity activity) {
        listener.onUnityAdsStart(PLACEMENT);
        listener.onUnityAdsFinish(PLACEMENT, finish);
    }
}
