/*
 * Receives the absolute path of a finished WAV recording, called on the recording thread.
 */
package com.dalsatec.sdk.yuyin;

public interface YuYinListener {
    void onRecordOver(String wavPath);
}
