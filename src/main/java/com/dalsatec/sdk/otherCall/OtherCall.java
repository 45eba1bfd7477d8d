package com.dalsatec.sdk.otherCall;

import com.unity3d.player.UnityPlayer;

import java.lang.reflect.Method;

public class OtherCall {

    //自定义方法（类名，静态方法名，参数）
    public static void CallFuction(String className, String fucName, String param) {

        // 返回值的标识符是前面的参数，例：<GOidssss> ，后面是outParam
        String fucId = param.split("-\\+-")[0];
        final String outParam = param.replace(fucId + "-+-", "");
        try {
            Class<?> xiaomiData = Class.forName(className);

            // 定义方法，如果有返回值可以通过回调把值传回去
            Method fuc = xiaomiData.getMethod(fucName, String.class, OtherCallCallBack.class);

            fuc.invoke(xiaomiData, outParam, new OtherCallCallBack() {
                @Override
                public void onReturn(String params) {
                    UnityPlayer.UnitySendMessage("GameManager", "onCallBackMessage", fucId + "-+-" + params);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
