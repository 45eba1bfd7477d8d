/*
 * Delivers a login result as a fastjson object, split into success and failure.
 */
package com.dalsatec.sdk.pay;

import com.alibaba.fastjson.JSONObject;

public interface LoginCallBack {
    void onSuccess(JSONObject jsonObject);

    void onFail(JSONObject jsonObject);
}
