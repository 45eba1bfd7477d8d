/*
 * Receives a download's progress, the finished file's path, or a failure.
 */
package com.dalsatec.sdk.downLoad;

public interface DownFileCompleteListener {
    void onProgress(int progress);

    void onDownLoadComplete(String filePath);

    void onDownLoadFail();
}
