/*
 * Starts an external scanning app through its SCAN intent and passes the text it returns to the
 * listener given to startScan. The host Activity must pass its onActivityResult here; only
 * REQUEST_SCAN is handled, and other request codes are ignored.
 */
package com.dalsatec.sdk.zxing;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.widget.Toast;

/**
 * 通过ZXing扫码应用的intent扫码。宿主Activity必须把onActivityResult转交到这里。
 */
public class ZxingScan {
    /**
     * 不能和SelectPhoto的1-3以及其他请求码重复。
     */
    public static final int REQUEST_SCAN = 0x5c4;

    private Activity activity;
    /**
     * Only the latest listener is kept, so a second startScan before the result replaces the first
     * listener.
     */
    private ScanListener listener;

    public ZxingScan(Activity activity) {
        this.activity = activity;
    }

    public void startScan(ScanListener listener) {
        this.listener = listener;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    activity.startActivityForResult(new Intent("com.google.zxing.client.android.SCAN"), REQUEST_SCAN);
                } catch (ActivityNotFoundException e) {
                    // When no scanning app is installed, only this toast appears and the listener
                    // is never called.
                    Toast.makeText(activity, "没有找到扫码应用，请先安装条码扫描器", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * 扫码成功回调扫到的内容，取消或失败回调 ""。
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_SCAN) {
            return;
        }
        if (resultCode == Activity.RESULT_OK && data != null) {
            // The decoded text comes from the scanner's SCAN_RESULT extra.
            listener.onScanResult(data.getStringExtra("SCAN_RESULT"));
        } else {
            listener.onScanResult("");
        }
    }
}
