/*
 * Receives the chosen photo's file path; MyWebView treats null as a cancelled choice.
 */
package com.dalsatec.sdk.selectPhoto;

public interface SelectPhotoListener {
    void selectOver(String filePath);
}
