// Stand-in for Umeng push's agent (the Umeng push service can't be had here): register answers a
// device token made here from the package name and a random UUID; addAlias keeps each alias under
// its type and answers success.
package com.umeng.message;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class PushAgent {
    private static PushAgent instance;

    private final Context context;
    /** alias type -> alias */
    public final Map<String, String> aliases = new HashMap<>();

    private PushAgent(Context context) {
        this.context = context;
    }

    public static PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent(context.getApplicationContext());
        }
        return instance;
    }

    public void register(IUmengRegisterCallback callback) {
        String seed = context.getPackageName() + UUID.randomUUID();
        callback.onSuccess(UUID.nameUUIDFromBytes(seed.getBytes()).toString().replace("-", ""));
    }

    public void addAlias(String alias, String aliasType, UTrack.ICallBack callBack) {
        aliases.put(aliasType, alias);
        callBack.onMessage(true, "alias " + alias + " added as " + aliasType);
    }
}
