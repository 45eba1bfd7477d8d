/*
 * Downloads a URL on a background thread into a file with a fixed name in the activity's
 * app-specific external files directory. It reports whole-percent progress, then the saved
 * absolute path or a failure, through the listener. downFile returns as soon as the thread starts,
 * and every listener callback runs on that worker thread. The listener field is read each time a
 * callback fires, so a listener set after downFile still gets later events.
 */
package com.dalsatec.sdk.downLoad;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

public class DownFile {

    /**
     * May be null; every callback site checks it first.
     */
    private DownFileCompleteListener listener;
    String UPDATE_SERVERAPK = "ApkUpdateAndroid.apk";
    /**
     * Used only to resolve getExternalFilesDir for the save location.
     */
    private Activity activity;

    public DownFile(Activity activity) {
        this.activity = activity;
    }

    public void setDownFileCompleteListener(DownFileCompleteListener listener) {
        this.listener = listener;
    }

    // 下面的代码在子线程中执行
    public void downFile(final String url, final JSONObject headers) {

        final String UPDATE_SAVENAME = "qiuqiu.apk";
        new Thread() {
            private String filePath;
            // Starts at 0, so a computed 0% is never reported as a change.
            int lastProgress = 0;

            @Override
            public void run() {
                try {
                    URL u = new URL(url);
                    HttpURLConnection conn = (HttpURLConnection) u.openConnection();
                    if (headers != null) {
                        for (Map.Entry<String, Object> entry : headers.entrySet()) {
                            // Values are turned into strings by concatenation, so a null header
                            // value is sent as "null".
                            conn.setRequestProperty(entry.getKey(), entry.getValue() + "");
                        }
                    }
                    conn.setInstanceFollowRedirects(true);

                    InputStream stream = conn.getInputStream();

                    // getContentLength gives -1 when the server sends no length; progress then
                    // stays 0 and no progress callback fires.
                    long maximumSize = conn.getContentLength();
                    FileOutputStream fos = null;

                    if (stream != null) {
                        File externalApp = DownFile.this.activity.getExternalFilesDir(null);
                        // The name is fixed, so each download overwrites the previous file.
                        File apkFile = new File(externalApp, UPDATE_SAVENAME);
                        fos = new FileOutputStream(apkFile);
                        filePath = apkFile.getAbsolutePath();

                        byte data[] = new byte[1024];
                        long total = 0;
                        int count;
                        int progress = 0;
                        while ((count = stream.read(data)) != -1) {
                            fos.write(data, 0, count);
                            total += count;

                            // The product is computed as a long, so large files don't overflow,
                            // and integer division truncates: 512000 of 1024000 bytes gives 50.
                            progress = maximumSize > 0 ? (int) (total * 100 / (maximumSize)) : 0;
                            // Fires only when the whole percentage changes, so there are at most
                            // about 100 progress calls per download.
                            if (progress != lastProgress) {
                                lastProgress = progress;
                                if (listener != null) {
                                    listener.onProgress(progress);
                                }
                            }
                        }
                    }
                    fos.flush();

                    if (fos != null) {
                        fos.close();
                    }
                    stream.close();
                    conn.disconnect();

                    //下载完成通知
                    if (listener != null) {
                        listener.onDownLoadComplete(filePath);
                    }

                } catch (Exception e) {
                    // A bad URL, an HTTP error raised by getInputStream, or any I/O error ends
                    // here with onDownLoadFail and no completion call.
                    e.printStackTrace();
                    if (listener != null) {
                        listener.onDownLoadFail();
                    }
                }
            }
        }.start();

    }
}
