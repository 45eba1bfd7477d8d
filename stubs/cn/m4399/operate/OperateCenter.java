// Stand-in for the 4399 operate SDK's centre (the 4399 sign-in and billing service can't be had
// here). Nobody is signed in and nothing is paid: login answers success false and recharge answers
// success false, unless a test's own call has signed an account in (signInForTest) or said that the
// player pays (payForTest). The quit confirmation answers as a player who confirms, unless a test's
// own call says otherwise (confirmQuitForTest).
package cn.m4399.operate;

import android.app.Activity;
import android.content.Context;

public class OperateCenter {

    public interface OnInitGloabListener {
        void onInitFinished(boolean success, User user);

        void onSwitchUserAccountFinished(boolean fromCenter, User user);

        void onUserAccountLogout(boolean fromCenter);
    }

    public interface OnLoginFinishedListener {
        void onLoginFinished(boolean success, int resultCode, User user);
    }

    public interface OnRechargeFinishedListener {
        void onRechargeFinished(boolean success, int result, String message);
    }

    public interface OnQuitGameListener {
        void onQuitGame(boolean shouldQuit);
    }

    private static OperateCenter instance;
    private static User accountForTest;
    private static boolean paysForTest;
    private static boolean confirmsQuit = true;

    private OperateCenterConfig config;
    private User currentAccount;

    public static OperateCenter getInstance() {
        if (instance == null) {
            instance = new OperateCenter();
        }
        return instance;
    }

    /** A test's own call: the next sign-in gives this account (null: nobody can sign in). */
    public static void signInForTest(User user) {
        accountForTest = user;
    }

    /** A test's own call: whether the player pays for the next recharges. */
    public static void payForTest(boolean pays) {
        paysForTest = pays;
    }

    /** A test's own call: whether the player confirms the quit dialog. */
    public static void confirmQuitForTest(boolean confirms) {
        confirmsQuit = confirms;
    }

    public void setConfig(OperateCenterConfig config) {
        this.config = config;
    }

    /** A new session of the game: nobody is signed in until login. */
    public void init(Context context, OnInitGloabListener listener) {
        currentAccount = null;
        listener.onInitFinished(true, null);
    }

    public void login(Activity activity, OnLoginFinishedListener listener) {
        currentAccount = accountForTest;
        if (currentAccount == null) {
            listener.onLoginFinished(false, 0, null);
        } else {
            listener.onLoginFinished(true, 1, currentAccount);
        }
    }

    public boolean isLogin() {
        return currentAccount != null;
    }

    public User getCurrentAccount() {
        return currentAccount;
    }

    public void recharge(Activity activity, int money, String orderNum, String commodity, OnRechargeFinishedListener listener) {
        if (currentAccount != null && paysForTest) {
            listener.onRechargeFinished(true, 0, "paid " + money + " for " + commodity + " (" + orderNum + ")");
        } else {
            listener.onRechargeFinished(false, 1, "not paid: " + commodity + " (" + orderNum + ")");
        }
    }

    public void shouldQuitGame(Activity activity, OnQuitGameListener listener) {
        listener.onQuitGame(confirmsQuit);
    }
}
