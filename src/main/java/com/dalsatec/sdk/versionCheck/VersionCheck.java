/*
 * Asks the user whether to download a new version, downloads the package with DownFile while a
 * progress dialog is showing, then opens the system installer on the downloaded file.
 * showDownDialog starts the flow, and its download button leads to downLoad. Its listener moves
 * every DownFile callback onto the UI thread, where the dialogs and toast have to be touched. A
 * failed download only closes the dialog and shows a toast.
 */
package com.dalsatec.sdk.versionCheck;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.dalsatec.sdk.downLoad.DownFile;
import com.dalsatec.sdk.downLoad.DownFileCompleteListener;

import java.io.File;

/**
 * 提示有新版本，下载安装包并打开安装界面。
 */
public class VersionCheck {
    private Activity activity;

    public VersionCheck(Activity activity) {
        this.activity = activity;
    }

    /**
     * 需要在UI线程调用。headers会作为下载请求头。
     */
    public void showDownDialog(final String url, final JSONObject headers) {
        // A new dialog is built on each call, so two calls show two dialogs.
        AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
        dialog.setTitle("发现新版本");
        dialog.setMessage("是否下载新版本？");
        dialog.setPositiveButton("下载", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // url and headers are final so this listener can still use them when the button is
                // clicked later.
                downLoad(url, headers);
            }
        });
        dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        dialog.create().show();
    }

    /**
     * DownFile在自己的线程回调，这里都转到UI线程处理。
     */
    private void downLoad(String url, JSONObject headers) {
        final ProgressDialog progressDialog = new ProgressDialog(activity);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setTitle("正在下载");
        // The bar runs from 0 to 100, so a progress value of 50 fills half of it.
        progressDialog.setMax(100);
        // Not cancelable, so only the complete or fail callbacks close the dialog.
        progressDialog.setCancelable(false);
        progressDialog.show();

        DownFile downFile = new DownFile(activity);
        downFile.setDownFileCompleteListener(new DownFileCompleteListener() {
            @Override
            public void onProgress(final int progress) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressDialog.setProgress(progress);
                    }
                });
            }

            @Override
            public void onDownLoadComplete(final String filePath) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressDialog.dismiss();
                        // Installs from the path that DownFile reports.
                        install(new File(filePath));
                    }
                });
            }

            @Override
            public void onDownLoadFail() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressDialog.dismiss();
                        Toast.makeText(activity, "下载失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
        // Results arrive only through the listener, so it has to be set before this call.
        downFile.downFile(url, headers);
    }

    /**
     * 7.0及以上用FileProvider的content地址，以下用file地址。
     */
    private void install(File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri;
        // From 7.0 on, a file URI handed to another app is rejected, so a content URI with read
        // permission granted is used instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // NEW_TASK starts the installer in its own task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }
}
