/*
 * Reflection bridge from Unity: param has the form "<callId>-+-<payload>". The payload is passed
 * to the public method methodName(String, OtherCallCallBack) of the class named className. Each
 * callback reply is sent back to GameManager.onCallBackMessage as "<callId>-+-<result>".
 */
package com.dalsatec.sdk.otherCall;

import com.unity3d.player.UnityPlayer;

import java.lang.reflect.Method;

public class OtherCall {

    //自定义方法（类名，静态方法名，参数）
    public static void CallFuction(String className, String methodName, String param) {

        // 返回值的标识符是前面的参数，例：<GOidssss> ，后面是outParam
        String callId = param.split("-\\+-")[0];
        // For "7-+-abc", callId is "7" and outParam is "abc"; without "-+-", callId is the whole
        // param and outParam equals it.
        final String outParam = param.replace(callId + "-+-", "");
        try {
            Class<?> callClass = Class.forName(className);

            // 定义方法，如果有返回值可以通过回调把值传回去
            Method method = callClass.getMethod(methodName, String.class, OtherCallCallBack.class);

            // The class object is passed as the receiver, so only a static target method can be
            // invoked.
            method.invoke(callClass, outParam, new OtherCallCallBack() {
                @Override
                public void onReturn(String params) {
                    UnityPlayer.UnitySendMessage("GameManager", "onCallBackMessage", callId + "-+-" + params);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
