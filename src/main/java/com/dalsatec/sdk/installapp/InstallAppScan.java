/*
 * Answers queries about installed packages through an OtherCallCallBack, replying with strings
 * rather than return values. checkIsInstall replies "true" or "false" for one package name, and
 * getAllInstallApp replies with a JSON array of packageName/versionCode objects. Both read
 * PackageManager.getInstalledPackages(0) through the stored activity and call the callback before
 * returning. A failure is turned into a reply ("false" or an empty string) instead of being
 * thrown.
 */
package com.dalsatec.sdk.installapp;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dalsatec.sdk.otherCall.OtherCallCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * 验证本地是否安装了该游戏
 */
public class InstallAppScan {

    public Activity activity;

    public InstallAppScan(Activity activity) {
        this.activity = activity;
    }

    /**
     * Any exception, such as a null packageName reaching equals in the scan, is reported as
     * "false".
     */
    public void checkIsInstall(String packageName, OtherCallCallBack callBack) {
        try {
            if (isApplicationAvilible(activity, packageName)) {
                callBack.onReturn("true");
            } else {
                callBack.onReturn("false");
            }
        } catch (Exception e) {
            callBack.onReturn("false");
        }
    }

    public void getAllInstallApp(OtherCallCallBack callBack) {
        try {
            PackageManager packageManager = activity.getPackageManager();
            JSONObject item;
            ArrayList<JSONObject> items = new ArrayList<>();
            List<PackageInfo> installedPackages = packageManager.getInstalledPackages(0);
            if (installedPackages != null) {
                for (int i = 0; i < installedPackages.size(); i++) {
                    String packageName = installedPackages.get(i).packageName;
                    int version = installedPackages.get(i).versionCode;
                    item = new JSONObject();
                    item.put("packageName", packageName);
                    item.put("versionCode", version);
                    items.add(item);
                }
            }
            // Serialises to the form [{"packageName":"a.b","versionCode":3}]; no installed
            // packages gives "[]".
            callBack.onReturn(JSON.toJSONString(items));
        } catch (Exception e) {
            // The empty string on failure differs from "[]", so callers can tell an error from an
            // empty list.
            callBack.onReturn("");
            e.printStackTrace();
        }
    }

    /**
     * 检测该包名所对应的应用是否存在
     */
    public static boolean isApplicationAvilible(Context context, String packageName) {
        // Scans the list linearly and returns on the first exact, case-sensitive name match.
        PackageManager packageManager = context.getPackageManager();
        //获取所有已安装程序的包信息
        List<PackageInfo> installedPackages = packageManager.getInstalledPackages(0);
        if (installedPackages != null) {
            for (int i = 0; i < installedPackages.size(); i++) {
                String name = installedPackages.get(i).packageName;
                if (packageName.equals(name)) {
                    return true;
                }
            }
        }
        return false;
    }
}
