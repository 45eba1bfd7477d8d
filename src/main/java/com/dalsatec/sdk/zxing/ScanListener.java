/*
 * Receives the scanned text, or an empty string when the scan produced nothing.
 */
package com.dalsatec.sdk.zxing;

public interface ScanListener {
    void onScanResult(String s);
}
