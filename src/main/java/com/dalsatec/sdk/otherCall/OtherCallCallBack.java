/*
 * Hands one string result back to the caller; permission checks pass "true" or "false".
 */
package com.dalsatec.sdk.otherCall;

public interface OtherCallCallBack {
    void onReturn(String params);
}
