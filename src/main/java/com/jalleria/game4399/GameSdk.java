/*
 * Adapts the 4399 OperateCenter SDK to the GameSdkBase calls the game makes for login, user info,
 * payment, age and exit. init has to run first, because it stores the Activity and the
 * OperateCenter singleton that every other method uses without a null check. Account data reaches
 * the game's callbacks as JSONObject maps with iconurl, name, uid and access_token keys. Purchases
 * share the payCallBack field, so only one recharge runs at a time, and the field is cleared when
 * the SDK reports the result.
 */
package com.jalleria.game4399;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import cn.m4399.operate.OperateCenter;
import cn.m4399.operate.OperateCenterConfig;
import cn.m4399.operate.User;

import com.alibaba.fastjson.JSONObject;
import com.dalsatec.sdk.pay.CommonCallBack;
import com.dalsatec.sdk.pay.GameSdkBase;
import com.dalsatec.sdk.pay.LoginCallBack;
import com.dalsatec.sdk.pay.PayCallBack;
import com.dalsatec.sdk.pay.UserMsgCallBack;

public class GameSdk extends GameSdkBase {
	Activity context ;
	OperateCenter mOpeCenter;
	/**
	 * Game key passed to OperateCenterConfig in init.
	 */
	String appKey = "YOUR_GAME_KEY";
	private static final String TAG = GameSdk.class.getCanonicalName();
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		
	}

	@Override
	public void login(final LoginCallBack callBack) {
		
		mOpeCenter.login(context, new OperateCenter.OnLoginFinishedListener() {
			
			@Override
			public void onLoginFinished(boolean success, int resultCode, User user) {
				JSONObject mUserInfo = new JSONObject();
		      	// On success the nickname and uid are copied, and iconurl and access_token are
		      	// sent as empty strings so the map has the same keys as getUserMsg; on failure
		      	// only a message key is sent.
		      	if(success){
		      		String name = user.getNick();
		      		String uid = user.getUid();
		      		String sessionId = "";
	            	mUserInfo.put("iconurl", "");
					mUserInfo.put("name",name);
					mUserInfo.put("uid", uid);
					mUserInfo.put("access_token", sessionId);
					callBack.onSuccess(mUserInfo);
		      	} else {
		      		mUserInfo.put("message", "登录错误或者取消");
		      		callBack.onFail(mUserInfo);
		      	}
			}
		}); 
	}

	@Override
	public void loginOut(final LoginCallBack callBack) {
	}

	@Override
	public void getUserMsg(UserMsgCallBack callBack) {
		// Reads the account OperateCenter already holds, so no new login is needed; with no
		// account the callback gets a plain string rather than a JSON object.
		User user = mOpeCenter.getCurrentAccount();
		if(user == null){
			callBack.onFail("未登录");
			return;
		}
		JSONObject mUserInfo = new JSONObject();
		mUserInfo.put("iconurl", "");
		mUserInfo.put("name", user.getNick());
		mUserInfo.put("uid", user.getUid());
		mUserInfo.put("access_token", "");
		// Unlike login, which passes the JSONObject, this result is serialized to a JSON string.
		callBack.onSuccess(mUserInfo.toJSONString());
	}

	@Override
	public void uploadUserMsg(String type, String gamer_money,
			String gamer_vip, String gamer_level, String gamer_party_name,
			String gamer_name, String gamer_id, String gamer_server) {
		
	}

	@Override
	public void buy(String orderName, String orderDesc, float price,
			String orderNum, String extrasParams, String callbackUrl,
			String uid, final PayCallBack callBack) {
		// When no one is logged in, the purchase waits for a login: a successful login calls buy
		// again with the same arguments, and a failed or cancelled login is passed on to payFail.
		if(!mOpeCenter.isLogin()){
			// log in first, then retry the purchase
			this.login(new LoginCallBack(){

				@Override
				public void onSuccess(JSONObject jsonObj) {
					buy(orderName, orderDesc, price,
							orderNum, extrasParams, callbackUrl,
							uid, callBack);
				}

				@Override
				public void onFail(JSONObject jsonObj) {
					callBack.payFail(jsonObj);
				}
				
			});
			return ;
		}
		// payCallBack stays set from the recharge call until its listener reports, so a second buy
		// in that window fails at once with a message.
		if(payCallBack != null){//有支付订单正在进行，请稍候再试
			JSONObject jsonObj = new JSONObject();
			jsonObj.put("message", "有支付订单进行中，请稍候再试");
			callBack.payFail(jsonObj);
			return;
		}
		payCallBack = callBack;
		// The float price is truncated to an int, so 6.99 becomes 6.
		mOpeCenter.recharge(context, (int)price, orderNum, orderName, new OperateCenter.OnRechargeFinishedListener() {
			
			@Override
			public void onRechargeFinished(boolean success, int result,String message) {
				Log.e(TAG,message);
				// Both branches pass an empty JSON object and then clear payCallBack, which lets
				// the next order through the guard above.
				if(!success){
					    if(payCallBack != null){
					    	JSONObject json = new JSONObject();
					    	payCallBack.payFail(json);
					    	payCallBack = null;
					    }
				} else if(payCallBack != null){
			    	JSONObject json = new JSONObject();
			    	payCallBack.paySuccess(json);
			    	payCallBack = null;
				}	
			}
		});
		
	}

	@Override
	public void exitGame() {
		// The SDK decides whether the game may quit, and the process ends with System.exit only
		// when the listener reports true.
		mOpeCenter.shouldQuitGame(context, new OperateCenter.OnQuitGameListener() {

			@Override
			public void onQuitGame(boolean shouldQuit) {
				if(shouldQuit){
					System.exit(0);
				}
			}
		});
	}

	@Override
	public void onStart() {
		
	}

	@Override
	public void onRestart() {
		
	}

	@Override
	public void onResume(Activity context) {
		
	}

	@Override
	public void onPause() {
		
	}

	@Override
	public void onStop() {
		
	}

	@Override
	public void applicationCreate(Context applicationContext) {
		
	}

	@Override
	public void init(Activity context) {
		// 获取OperateCenter的单例
		this.context = context;
		mOpeCenter = OperateCenter.getInstance();

		// 可以通过对OperateCenterConfig进行对浮点按钮相关设置
		OperateCenterConfig ocConfig = new OperateCenterConfig.Builder(context)
				          .setDebugEnabled(false)
						  .setGameKey(appKey)
						  .setOrientation(0)
				          .setPopLogoStyle(OperateCenterConfig.PopLogoStyle.POPLOGOSTYLE_FOUR)
				          .setPopWinPosition(OperateCenterConfig.PopWinPosition.POS_LEFT)
						  .setSupportExcess(true).build();
		// The config is applied to the singleton before init, so the SDK starts with these
		// settings.
		mOpeCenter.setConfig(ocConfig);
		// The listener does nothing on init, account switch or logout, so this class's state does
		// not follow those events.
		mOpeCenter.init(context, new OperateCenter.OnInitGloabListener() {

			@Override
			public void onInitFinished(boolean success, User user) {
			}

			@Override
			public void onSwitchUserAccountFinished(boolean fromCenter, User user) {
			}

			@Override
			public void onUserAccountLogout(boolean fromCenter) {
			}

		});

	}

	@Override
	public void getAge(CommonCallBack callBack) {
		JSONObject jsonObj = new JSONObject();
		// Reports a fixed age of "18" without asking the platform.
		jsonObj.put("age", "18");
		callBack.onSuccess(jsonObj.toJSONString());
	}
	private void toastAndLog(String msg){
		// The toast shows TAG followed by the message, while the log entry uses TAG as its tag and
		// only the message as text.
		Toast.makeText(context, TAG+msg, Toast.LENGTH_SHORT).show();
		Log.d(TAG, msg);
	}
	/**
	 * Callback of the single purchase in progress; null means no recharge is pending.
	 */
	PayCallBack payCallBack = null;
}
