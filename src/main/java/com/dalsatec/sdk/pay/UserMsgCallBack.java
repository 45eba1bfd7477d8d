/*
 * Returns user information text on success, or a message on failure.
 */
package com.dalsatec.sdk.pay;

public interface UserMsgCallBack {
    void onSuccess(String msg);

    void onFail(String msg);
}
