/*
 * Gathers a few device facts from system settings, Build, the display and the telephony service,
 * and returns them to the caller as one JSON string.
 */
package com.dalsatec.sdk.phone_data;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.alibaba.fastjson.JSONObject;

/**
 * 取设备信息，只用不需要危险权限的数据。
 */
public class GetPhoneData {
    private Activity activity;

    public GetPhoneData(Activity activity) {
        this.activity = activity;
    }

    /**
     * 返回JSON字符串：androidId、brand、manufacturer、screenWidth、screenHeight（像素）、operatorName。
     */
    public String GetData() {
        JSONObject data = new JSONObject();
        data.put("androidId", Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID));
        data.put("brand", Build.BRAND);
        data.put("manufacturer", Build.MANUFACTURER);
        DisplayMetrics metrics = new DisplayMetrics();
        // getRealMetrics measures the whole physical display, including system bars, not just the
        // app window.
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        data.put("screenWidth", metrics.widthPixels);
        data.put("screenHeight", metrics.heightPixels);
        TelephonyManager telephonyManager = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        // Network operator name as reported by the telephony service; it can be empty, and no
        // phone permission is requested for it.
        data.put("operatorName", telephonyManager.getNetworkOperatorName());
        return data.toJSONString();
    }
}
