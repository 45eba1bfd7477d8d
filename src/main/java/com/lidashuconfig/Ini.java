/*
 * Collects the app IDs, keys and ad position IDs for the third-party services as public static
 * strings that other code reads.
 */
package com.lidashuconfig;

/**
 * 游戏使用的各平台key，发布前替换成自己的值
 */
public class Ini {
    /**
     * Agora app ID, kept under the field name agroaKey.
     */
    public static String agroaKey = "YOUR_AGORA_APP_ID";
    public static String umengPushXiaoMiId = "YOUR_XIAOMI_APP_ID";
    public static String umengPushXiaoMiKey = "YOUR_XIAOMI_APP_KEY";
    /**
     * QQ and Weixin each take an ID paired with a key or secret, and Sina does the same below.
     */
    public static String QQKey = "YOUR_QQ_APP_ID";
    public static String QQPass = "YOUR_QQ_APP_KEY";
    public static String WXKey = "YOUR_WEIXIN_APP_ID";
    public static String WXPass = "YOUR_WEIXIN_APP_SECRET";
    public static String SinaKey = "YOUR_SINA_APP_KEY";
    public static String SinaPass = "YOUR_SINA_APP_SECRET";
    /**
     * AdMob banner unit ID.
     */
    public static String admobBannerId = "YOUR_ADMOB_BANNER_ID";
    /**
     * GDT takes one app ID, then one position ID for each ad format.
     */
    public static String gdtAppId = "YOUR_GDT_APP_ID";
    public static String gdtRewardVideoPosId = "YOUR_GDT_REWARD_VIDEO_POS_ID";
    public static String gdtInterstitialPosId = "YOUR_GDT_INTERSTITIAL_POS_ID";
    public static String gdtBannerPosId = "YOUR_GDT_BANNER_POS_ID";
    public static String gdtNativePosId = "YOUR_GDT_NATIVE_POS_ID";
}
