/*
 * Does-nothing GameSdkBase that JalleriaPay uses when the channel class cannot be loaded. No
 * method here has any effect, and none of the callbacks passed in is ever invoked.
 */
package com.dalsatec.sdk.pay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class GameSdkEmpty extends GameSdkBase {
    @Override
    public void applicationCreate(Context context) {

    }

    @Override
    public void init(Activity activity) {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onResume(Activity activity) {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onRestart() {

    }

    @Override
    public void onPause() {

    }

    /**
     * The callback is never called, so a login routed here gets no reply.
     */
    @Override
    public void login(LoginCallBack callBack) {

    }

    @Override
    public void loginOut(LoginCallBack callBack) {

    }

    /**
     * PayCallBack is never invoked, so JalleriaPay.buyData sends no result when this class is in
     * use.
     */
    @Override
    public void buy(String itemName, String itemDesc, float price, String cpOrderId, String extrasParams, String callbackUrl, String uid, PayCallBack callBack) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void exitGame() {

    }

    @Override
    public void getAge(CommonCallBack callBack) {

    }

    /**
     * No reply is produced, so a user-info request through JalleriaPay goes unanswered.
     */
    @Override
    public void getUserMsg(UserMsgCallBack callBack) {

    }

    @Override
    public void uploadUserMsg(String type, String gamerMoney, String gamerVip, String gamerLevel, String gamerPartyName, String gamerName, String gamerId, String gamerServer) {

    }
}
