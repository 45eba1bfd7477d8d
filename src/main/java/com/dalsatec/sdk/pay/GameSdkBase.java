/*
 * Contract that each channel SDK implements. JalleriaPay loads a subclass by reflection and
 * forwards lifecycle hooks, login, purchase, age, user-info and exit calls to it. Results come
 * back through the callback types passed in.
 */
package com.dalsatec.sdk.pay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public abstract class GameSdkBase {

    public abstract void applicationCreate(Context context);

    public abstract void init(Activity activity);

    public abstract void onStart();

    public abstract void onResume(Activity activity);

    public abstract void onStop();

    public abstract void onRestart();

    public abstract void onPause();

    public abstract void login(LoginCallBack callBack);

    public abstract void loginOut(LoginCallBack callBack);

    /**
     * JalleriaPay parses price from a string before calling this; the other purchase fields are
     * passed through as they arrive.
     */
    public abstract void buy(String itemName, String itemDesc, float price, String cpOrderId, String extrasParams, String callbackUrl, String uid, PayCallBack callBack);

    public abstract void onActivityResult(int requestCode, int resultCode, Intent data);

    public abstract void exitGame();

    public abstract void getAge(CommonCallBack callBack);

    public abstract void getUserMsg(UserMsgCallBack callBack);

    /**
     * Every player attribute is passed as a string.
     */
    public abstract void uploadUserMsg(String type, String gamerMoney, String gamerVip, String gamerLevel, String gamerPartyName, String gamerName, String gamerId, String gamerServer);


}
