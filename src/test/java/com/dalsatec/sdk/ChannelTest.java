/*
 * Exercises the channel's sign-in, user data, purchase and exit through the same call interface.
 * OperateCenter's test hooks set who is signed in, whether payment succeeds and whether quitting
 * is confirmed. login and buyData answer JSON with a status of "success" or "error", and login
 * adds a data object. The After method resets all three hooks, so each test starts signed out,
 * with payment failing and quitting confirmed.
 */
package com.dalsatec.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.junit.After;
import org.junit.Test;

import cn.m4399.operate.OperateCenter;
import cn.m4399.operate.User;

/** The 4399 channel that this build loads: sign-in, user data, purchase, exit. */
public class ChannelTest extends GameTestBase {
    /**
     * Seven fields joined by "$$$$"; the last two are the callback URL and the uid.
     */
    private static final String ORDER = "金币$$$$60个金币$$$$6$$$$order-1$$$$role-1$$$$http://127.0.0.1/pay$$$$uid-1";

    @After
    public void nobodyPays() {
        // Resets the state that the tests below assume when they start.
        OperateCenter.signInForTest(null);
        OperateCenter.payForTest(false);
        OperateCenter.confirmQuitForTest(true);
    }

    @Test
    public void aSignedInPlayerGetsHisAccountFromLoginAndUserData() {
        OperateCenter.signInForTest(new User("u42", "小明"));
        JSONObject login = JSON.parseObject(call("login", ""));
        assertEquals("success", login.getString("status"));
        assertEquals("u42", login.getJSONObject("data").getString("uid"));
        assertEquals("小明", login.getJSONObject("data").getString("name"));
        // getUserMsg answers the same data object that login returned.
        assertEquals(login.getJSONObject("data"), JSON.parseObject(call("getUserMsg", "")));
    }

    @Test
    public void withoutSignInLoginFailsAndUserDataSaysSo() {
        JSONObject login = JSON.parseObject(call("login", ""));
        assertEquals("error", login.getString("status"));
        assertEquals("登录错误或者取消", login.getJSONObject("data").getString("message"));
        // Without sign-in, getUserMsg answers plain text instead of JSON.
        assertEquals("未登录", call("getUserMsg", ""));
    }

    @Test
    public void aPurchaseAnswersPaidOnlyWhenThePlayerPays() {
        // Fails when signed out, still fails when signed in, and succeeds only once
        // payForTest(true) is set.
        assertEquals("error", JSON.parseObject(call("buyData", ORDER)).getString("status"));
        OperateCenter.signInForTest(new User("u42", "小明"));
        assertEquals("error", JSON.parseObject(call("buyData", ORDER)).getString("status"));
        OperateCenter.payForTest(true);
        assertEquals("success", JSON.parseObject(call("buyData", ORDER)).getString("status"));
        // no callback url and no uid
        assertEquals("success", JSON.parseObject(call("buyData", "金币$$$$60个金币$$$$6$$$$order-2$$$$role-1$$$$$$$$")).getString("status"));
    }

    @Test
    public void exitLeavesOnlyWhenThePlayerConfirms() {
        OperateCenter.confirmQuitForTest(false);
        // With quitting declined no exit status is recorded; once quitting is confirmed, the game
        // exits with status 0.
        assertNull(exitStatusOf(() -> { Manager.gameSdkExit(); idle(); }));
        OperateCenter.confirmQuitForTest(true);
        assertEquals(Integer.valueOf(0), exitStatusOf(() -> { Manager.gameSdkExit(); idle(); }));
    }
}
