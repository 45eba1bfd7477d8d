/*
 * Registers the device with Umeng push, storing the returned device token in a static field, and
 * registers the MiPushRegistar channel with ids from Ini. addUmengAlias relies on the constructor
 * having set the static context first.
 */
package com.dalsatec.sdk.umeng;

import android.content.Context;
import android.util.Log;

import com.lidashuconfig.Ini;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;

import org.android.agoo.xiaomi.MiPushRegistar;

public class Push {
    public static Context activity;

    /**
     * Stays empty until registration succeeds, so earlier readers see "".
     */
    public static String deviceToken = "";

    public Push(Context act) {
        activity = act;
        PushAgent.getInstance(activity).register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String s) {
                deviceToken = s;
                Log.e("push","push   uemng deviceToken " + deviceToken);
            }

            @Override
            public void onFailure(String s, String s1) {
                Log.e("push","onFailure " + s + s1);
            }
        });

        MiPushRegistar.register(activity,Ini.umengPushXiaoMiId,Ini.umengPushXiaoMiKey);
    }

    public static void addUmengAlias(String alias) {
        // Binds the alias under the "SINA_WEIBO" alias type; the callback ignores the outcome.
        PushAgent.getInstance(activity).addAlias(alias, "SINA_WEIBO", new UTrack.ICallBack() {
            @Override
            public void onMessage(boolean b, String s) {

            }
        });
    }
}
