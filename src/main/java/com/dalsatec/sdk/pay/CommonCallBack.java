/*
 * Reports a successful outcome as one text message.
 */
package com.dalsatec.sdk.pay;

public interface CommonCallBack {
    void onSuccess(String msg);
}
