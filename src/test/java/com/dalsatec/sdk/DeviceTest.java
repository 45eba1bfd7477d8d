package com.dalsatec.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.junit.Test;

/** What the game asks of the device: installed apps. */
public class DeviceTest extends GameTestBase {

    @Test
    public void installedAppsAreListedAndChecked() {
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        wechat.versionCode = 800;
        wechat.applicationInfo = new ApplicationInfo();
        wechat.applicationInfo.packageName = wechat.packageName;
        shadowOf(activity.getPackageManager()).installPackage(wechat);
        assertEquals("true", call("checkIsInstall", "com.tencent.mm"));
        assertEquals("false", call("checkIsInstall", "com.example.none"));
        JSONObject item = new JSONObject();
        item.put("packageName", "com.tencent.mm");
        item.put("versionCode", 800);
        assertTrue(JSON.parseArray(call("getAllInstallApp", "")).contains(item));
    }
}
