// Stand-in for Umeng push's Xiaomi channel registrar (the Xiaomi push service can't be had here):
// register takes the Xiaomi app id and key and keeps them.
package org.android.agoo.xiaomi;

import android.content.Context;

public class MiPushRegistar {
    public static String appId;
    public static String appKey;

    public static void register(Context context, String xiaomiId, String xiaomiKey) {
        appId = xiaomiId;
        appKey = xiaomiKey;
    }
}
