/*
 * Keeps the Application in a static field for access from anywhere, runs the payment SDK's
 * application-level setup when the process starts, and reads meta-data values from the manifest.
 */
package com.jalleria.game;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.dalsatec.sdk.pay.JalleriaPay;

public class GameApplication extends Application {

    public static GameApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        // getMetaDataByName reads through this field, so it works only after onCreate has run.
        instance = this;
        JalleriaPay.applicationCreateFuc(this);
    }

    /**
     * 读取AndroidManifest.xml里application下meta-data的值，没有时返回null
     */
    public static String getMetaDataByName(String name) {
        try {
            ApplicationInfo info = instance.getPackageManager().getApplicationInfo(instance.getPackageName(), PackageManager.GET_META_DATA);
            // Gives null when the app has no meta-data at all, and Bundle.getString gives null for
            // a missing key or a value that is not a string.
            return info.metaData == null ? null : info.metaData.getString(name);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }
}
