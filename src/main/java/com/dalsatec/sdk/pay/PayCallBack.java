/*
 * Delivers a payment result as a fastjson object, for success or for failure.
 */
package com.dalsatec.sdk.pay;

import com.alibaba.fastjson.JSONObject;

public interface PayCallBack {
    void paySuccess(JSONObject data);

    void payFail(JSONObject data);
}
