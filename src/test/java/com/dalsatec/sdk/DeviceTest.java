/*
 * Drives the device-facing Manager methods through call() and checks their effects on Robolectric
 * shadows: permission prompts, app and phone data, the clipboard, alert dialogs, share intents,
 * installed packages and a downloaded update. Some calls answer later, such as permission requests
 * and the update. For those the test keeps the id from lastId() and reads the answer after the
 * permission result, dialog click or background download has run. The update test serves the file
 * from a local HttpServer and polls through download(), which stops at the first started activity
 * or toast.
 */
package com.dalsatec.sdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/** What the game asks of the device: permissions, data, clipboard, alerts, shares, apps, updates. */
public class DeviceTest extends GameTestBase {

    @Test
    public void permissionsAreCheckedAskedForAndAnswered() {
        String camera = Manifest.permission.CAMERA;
        // Nothing grants CAMERA at start, so the check answers the string "false" at once.
        assertEquals("false", call("checkPermission", camera));
        call("requestPermission", camera);
        // requestPermission answers only after the permission result arrives, so its id is kept to
        // read that answer later.
        int asked = lastId();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[]{camera}, request.requestedPermissions);
        // Feeding the recorded request code back with PERMISSION_GRANTED is what makes the pending
        // call answer "true".
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("true", answer(asked));

        // The parameter is the permission, then the $$$$ separator, then the text to toast if the
        // player refuses.
        call("checkAndGetPermission", Manifest.permission.RECORD_AUDIO + "$$$$需要录音权限");
        int refused = lastId();
        request = shadowOf(activity).getLastRequestedPermission();
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("false", answer(refused));
        // A refusal answers "false" and also shows the text after the separator as a toast.
        assertEquals("需要录音权限", ShadowToast.getTextOfLatestToast());

        // Once the application holds the permission, both calls answer "true" at once without a
        // new prompt.
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(camera);
        assertEquals("true", call("checkPermission", camera));
        assertEquals("true", call("checkAndGetPermission", camera + "$$$$需要拍照权限"));
    }

    @Test
    public void appDataHoldsVersionChannelAndDevice() {
        // getAppData takes an empty parameter and answers with one JSON object.
        JSONObject data = JSON.parseObject(call("getAppData", ""));
        assertEquals("37", data.getString("versionCode"));
        assertEquals("com.jalleria.qiuqiu2.m4399", data.getString("packageName"));
        assertEquals("game4399", data.getString("channel"));
        // productName joins model, SDK level and release with commas; for example, model M on SDK
        // 28 with release 9 gives "M,28,9".
        assertEquals(Build.MODEL + "," + Build.VERSION.SDK_INT + "," + Build.VERSION.RELEASE, data.getString("productName"));
        // phoneData is a JSON string nested inside the answer, so it is parsed a second time.
        JSONObject phone = JSON.parseObject(data.getString("phoneData"));
        assertEquals(Build.BRAND, phone.getString("brand"));
        // The size in phoneData must match what getTrueScreenWidthAndHeight answers, in its
        // width_height form.
        assertEquals(call("getTrueScreenWidthAndHeight", ""), phone.getString("screenWidth") + "_" + phone.getString("screenHeight"));
    }

    @Test
    public void clipboardAndSystemAlertShowWhatTheGameGives() {
        // The text lands in the primary clip as its first item.
        call("setClipBorad", "邀请码123");
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("邀请码123", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        call("showSystemAlert", "网络错误");
        assertEquals("网络错误", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void systemShareSheetSendsTextOrTheImageFile() throws Exception {
        // The started activity is a chooser, and the ACTION_SEND intent sits in its EXTRA_INTENT.
        call("shareSimpleText", "来玩球球");
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("来玩球球", send.getStringExtra(Intent.EXTRA_TEXT));

        // The image lies under the external files folder, which the file provider serves;
        // GameTestBase clears the provider's path cache so this test's own folder is used.
        File image = new File(activity.getExternalFilesDir(null), "share.jpg");
        try (FileOutputStream out = new FileOutputStream(image)) {
            out.write(1);
        }
        call("shareSimpleImage", image.getAbsolutePath());
        send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The image goes out as a content Uri under the app's fileprovider authority, not as a
        // file path.
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.jalleria.qiuqiu2.m4399.fileprovider", stream.getAuthority());
        assertTrue(stream.getPath().endsWith("/share.jpg"));
    }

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
        // Each listed item is a JSON object of packageName and versionCode; contains compares by
        // map equality, so the integer 800 must match too.
        assertTrue(JSON.parseArray(call("getAllInstallApp", "")).contains(item));
    }

    @Test
    public void anUpdateIsDownloadedAndHandedToTheInstaller() throws Exception {
        byte[] apk = "new version".getBytes(StandardCharsets.UTF_8);
        // Port 0 lets the system pick a free port, which is read back below.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/game.apk", exchange -> {
            exchange.sendResponseHeaders(200, apk.length);
            exchange.getResponseBody().write(apk);
            exchange.close();
        });
        server.start();
        try {
            String base = "http://127.0.0.1:" + server.getAddress().getPort();
            Intent install = download(base + "/game.apk");
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            assertEquals("application/vnd.android.package-archive", install.getType());
            assertEquals("com.jalleria.qiuqiu2.m4399.fileprovider", install.getData().getAuthority());
            // The download is saved as qiuqiu.apk in the external files folder, with the served
            // bytes unchanged.
            try (InputStream in = new java.io.FileInputStream(new File(activity.getExternalFilesDir(null), "qiuqiu.apk"))) {
                assertArrayEquals(apk, in.readAllBytes());
            }
            // HttpServer answers 404 for a path with no context, so no installer starts and
            // download returns null once the failure toast is shown.
            assertEquals(null, download(base + "/missing.apk"));
            assertEquals("下载失败", ShadowToast.getTextOfLatestToast());
        } finally {
            // stop(0) frees the port at once, even when a check above has failed.
            server.stop(0);
        }
    }

    /** The player agrees to the update; answers the installer intent, or null when none started. */
    private Intent download(String url) throws InterruptedException {
        // The confirm dialog is shown through the main looper, so idle runs it before the positive
        // button is clicked.
        Manager.showDownDialog(url);
        idle();
        click(DialogInterface.BUTTON_POSITIVE);
        Intent started = null;
        // Polls for up to 100 rounds of 50 ms, about 5 s, and ends early when an activity starts
        // or any toast has been shown. The toast count covers the whole test, so a toast shown
        // before this call would end the wait at once.
        for (int i = 0; i < 100 && started == null && ShadowToast.shownToastCount() == 0; i++) {
            Thread.sleep(50);
            idle();
            // getNextStartedActivity gives null until the download finishes and starts the
            // installer.
            started = shadowOf(activity).getNextStartedActivity();
        }
        return started;
    }
}
