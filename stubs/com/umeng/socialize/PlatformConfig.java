// Stand-in for Umeng share's platform keys (the Umeng share service can't be had here): each
// platform's key and secret are kept.
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class PlatformConfig {
    public static final Map<SHARE_MEDIA, String[]> keys = new HashMap<>();

    public static void setQQZone(String id, String key) {
        keys.put(SHARE_MEDIA.QQ, new String[]{id, key});
    }

    public static void setWeixin(String id, String secret) {
        keys.put(SHARE_MEDIA.WEIXIN, new String[]{id, secret});
    }

    public static void setSinaWeibo(String key, String secret, String redirectUrl) {
        keys.put(SHARE_MEDIA.SINA, new String[]{key, secret, redirectUrl});
    }
}
