/*
 * Wraps the Umeng share SDK: configures platform keys from Ini, opens a share panel for a web
 * link, fetches a user profile from a social platform, and offers a plain-text share through the
 * system chooser. Results reach callers as OtherCallCallBack strings: "true", "false" or "cancel"
 * for sharing, and JSON with a status field for profile lookups. The host activity must forward
 * onActivityResult so the SDK receives auth and share results.
 */
package com.dalsatec.sdk.umeng;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.lidashuconfig.Ini;
import com.dalsatec.sdk.Manager;
import com.dalsatec.sdk.otherCall.OtherCallCallBack;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class Social {
    private static Social instance;
    private HashMap<String, String[]> socialData = new HashMap<String, String[]>();
    protected Context context;

    private final UMShareAPI umengShareApi;
    /**
     * Shared by all profile requests; it reports through getUserDataCallBack, the callback of the
     * latest getSocialUserData call. Success sends status "success" with the profile map under
     * "data"; error and cancel both send only status "error".
     */
    UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("status", "success");
            jsonObject.put("data", map);
            getUserDataCallBack.onReturn(jsonObject.toJSONString());
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("status", "error");
            getUserDataCallBack.onReturn(jsonObject.toJSONString());
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("status", "error");
            getUserDataCallBack.onReturn(jsonObject.toJSONString());
        }

        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }
    };

    /**
     * Creates the instance lazily; later calls return the first one and ignore their arguments.
     */
    public static Social getInstance(Context context, String umengkey) {
        if (instance == null) {
            instance = new Social(context, umengkey);
        }
        return instance;
    }

    /**
     * Sets the QQ, Weixin and Sina keys in PlatformConfig before obtaining UMShareAPI for this
     * context.
     */
    public Social(Context context, String umengkey) {
        this.context = context;
        PlatformConfig.setQQZone(Ini.QQKey,Ini.QQPass);
        PlatformConfig.setWeixin(Ini.WXKey, Ini.WXPass);
        PlatformConfig.setSinaWeibo(Ini.SinaKey, Ini.SinaPass,"http://sns.whalecloud.com");
        umengShareApi = UMShareAPI.get(context);
    }

    public void showSimple(String str) {

        String url = "";
        // With no entry under the key "str", url stays empty and only str is shared.
        String[] urls = socialData.get("str");
        if (urls != null && urls.length > 0) {
            url = urls[0];
        }
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "分享");
        shareIntent.putExtra(Intent.EXTRA_TEXT, str + url);
        shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(Intent.createChooser(shareIntent, "分享"));
    }

    /**
     * The panel opens on Manager.activity with five platforms; title fills both the link's title
     * and description.
     */
    public void show(final String title, String str, String picurl,
                     final String url, final OtherCallCallBack callBack) {
        UMShareListener umShareListener = new UMShareListener() {
            @Override
            public void onResult(SHARE_MEDIA platform) {

                Log.d("plat", "platform" + platform);
                Toast.makeText(context, platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
                Log.e(Social.class.getName(), platform + " 分享成功啦");
                if (callBack != null) {

                    callBack.onReturn("true");
                }
            }

            @Override
            public void onError(SHARE_MEDIA platform, Throwable t) {
                Toast.makeText(context, platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
                if (t != null) {
                    Log.d("throw", "throw:" + t.getMessage());
                }
                Log.e(Social.class.getName(), platform + " 分享失败啦");
                if (callBack != null) {
                    callBack.onReturn("false");
                }
            }

            @Override
            public void onCancel(SHARE_MEDIA platform) {
                Toast.makeText(context, platform + " 分享取消了", Toast.LENGTH_SHORT).show();
                Log.e(Social.class.getName(), platform + " 分享取消啦");
                if (callBack != null) {
                    callBack.onReturn("cancel");
                }
            }

            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }
        };

        UMImage umImage = null;
        // Any picurl starting with "http", including "https", is loaded as a remote image;
        // anything else, e.g. "/sdcard/a.png", is read as a local file.
        if (picurl.startsWith("http")) {
            umImage = new UMImage(context, picurl);
        } else {
            umImage = new UMImage(context, new File(picurl));
        }
        UMWeb web = new UMWeb(url);
        web.setTitle(title);//标题
        web.setThumb(umImage);  //缩略图
        web.setDescription(title);//描述

        new ShareAction(Manager.activity)
                .withMedia(web)
                .setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.SINA)
                .setCallback(umShareListener)
                .open();
    }

    /**
     * Overwritten on each getSocialUserData call.
     */
    OtherCallCallBack getUserDataCallBack = null;

    public void getSocialUserData(String type, OtherCallCallBack callback) {
        getUserDataCallBack = callback;

        // "QQ", "WEIXIN" and "SINA" pick their platform; any other string falls back to QQ.
        SHARE_MEDIA share_media = SHARE_MEDIA.QQ;
        if (type.equals("QQ")) {
            share_media = SHARE_MEDIA.QQ;
        } else if (type.equals("WEIXIN")) {
            share_media = SHARE_MEDIA.WEIXIN;
        } else if (type.equals("SINA")) {
            share_media = SHARE_MEDIA.SINA;
        }

        umengShareApi.getPlatformInfo(Manager.activity, share_media, authListener);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Hands host results to the SDK so pending share and auth listeners fire.
        UMShareAPI.get(context).onActivityResult(requestCode, resultCode, data);
    }
}
