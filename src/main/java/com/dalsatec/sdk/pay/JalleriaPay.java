/*
 * Routes game SDK calls to a channel-specific GameSdkBase, chosen by the UMENG_CHANNEL metadata
 * value and created through its no-arg constructor. Login and purchase results reach the caller as
 * JSON strings of the form {"status":"success" or "error","data":...}. init passes the static
 * Manager.activity, so that must be set first. applicationCreateFuc builds its own separate
 * GameSdk instance, and nothing set up on it is shared with the one made by the constructor.
 */
package com.dalsatec.sdk.pay;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.jalleria.game.GameApplication;
import com.dalsatec.sdk.Manager;
import com.dalsatec.sdk.otherCall.OtherCallCallBack;

public class JalleriaPay {

    public GameSdkBase gameSdk;

    /**
     * Application调用过来的方法
     */
    public static void applicationCreateFuc(Context context) {
        try {
            String value = GameApplication.getMetaDataByName("UMENG_CHANNEL");

            // A channel value "abc" gives the class com.jalleria.abc.GameSdk.
            String path = "com.jalleria." + value + ".GameSdk";
            GameSdkBase gameSdk = (GameSdkBase) Class.forName(path).getConstructor().newInstance();

            gameSdk.applicationCreate(context);


        } catch (Exception e) {
            // Failure is only logged here; this path has no fallback instance.
            e.printStackTrace();
        }
    }


    /**
     * 构造方法
     */
    public JalleriaPay() {
        try {
            String value = GameApplication.getMetaDataByName("UMENG_CHANNEL");
            String path = "com.jalleria." + value + ".GameSdk";
            this.gameSdk = (GameSdkBase) Class.forName(path).getConstructor().newInstance();
        } catch (Exception e) {
            // Any failure, including a missing class or a failed cast, falls back to the no-op
            // SDK, so gameSdk is non-null once construction ends.
            this.gameSdk = new GameSdkEmpty();
            e.printStackTrace();
        }
    }


    /**
     * 渠道初始化
     */
    public void init() {
        try {
            this.gameSdk.init(Manager.activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void login(final OtherCallCallBack callBack) {
        // An exception thrown before the channel replies is only logged, and callBack then gets no
        // reply.
        try {

            this.gameSdk.login(new LoginCallBack() {
                @Override
                public void onSuccess(JSONObject jsonObject) {
                    JSONObject jsonObject1 = new JSONObject();
                    jsonObject1.put("status", "success");
                    jsonObject1.put("data", jsonObject);
                    callBack.onReturn(jsonObject1.toJSONString());
                }

                @Override
                public void onFail(JSONObject jsonObject) {
                    JSONObject jsonObject1 = new JSONObject();
                    jsonObject1.put("status", "error");
                    jsonObject1.put("data", jsonObject);
                    callBack.onReturn(jsonObject1.toJSONString());
                }
            });


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void getUserMsg(final OtherCallCallBack callBack) {
        try {
            this.gameSdk.getUserMsg(new UserMsgCallBack() {
                @Override
                public void onSuccess(String msg) {
                    // Success and failure messages are passed on unchanged, so the caller can't
                    // tell them apart from the status alone.
                    callBack.onReturn(msg);
                }

                @Override
                public void onFail(String msg) {
                    callBack.onReturn(msg);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 渠道支付
     */
    public void buyData(String kindData, final OtherCallCallBack callBack) {
        try {

            /**
             * itemName, itemDesc, price, cpOrderId, extrasParams, callbackUrl, uid
             */
            String[] sourceStrArray = kindData.split("\\$\\$\\$\\$", -1);
            // The split uses "$$$$" with limit -1, so empty fields are kept.
            // "Gem$$$$Pack$$$$6.0$$$$o1$$$$$$$$$$$$u9" gives seven fields with empty extrasParams
            // and callbackUrl. Fewer than seven fields throws here, and the error reply below is
            // sent.
            String itemName = sourceStrArray[0];
            String itemDesc = sourceStrArray[1];
            String price = sourceStrArray[2];
            String cpOrderId = sourceStrArray[3];
            String extrasParams = sourceStrArray[4];
            String callbackUrl = sourceStrArray[5];
            String uid = sourceStrArray[6];

            // A non-numeric price throws NumberFormatException and ends in the error reply below.
            this.gameSdk.buy(itemName, itemDesc, Float.parseFloat(price), cpOrderId, extrasParams, callbackUrl,uid, new PayCallBack() {
                @Override
                public void paySuccess(JSONObject data) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("status", "success");
                    jsonObject.put("data", data);
                    callBack.onReturn(jsonObject.toJSONString());

                }

                @Override
                public void payFail(JSONObject data) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("status", "error");
                    jsonObject.put("data", data);
                    callBack.onReturn(jsonObject.toJSONString());
                }

            });
        } catch (Exception e) {
            e.printStackTrace();
            // A failure before the channel replies is sent as {"status":"error","data":{}}.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("status", "error");
            jsonObject.put("data", new JSONObject());
            callBack.onReturn(jsonObject.toJSONString());
        }
    }

    /***
     * 退出游戏
     */
    public void exitGame() {

        try {
            // Exceptions from the channel's exit are discarded without logging.
            this.gameSdk.exitGame();
        } catch (Exception e) {
        }

    }

}
