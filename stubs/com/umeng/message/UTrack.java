// Stand-in for Umeng push's alias tracker (the Umeng push service can't be had here): only the
// callback type that addAlias answers through.
package com.umeng.message;

public class UTrack {
    public interface ICallBack {
        void onMessage(boolean isSuccess, String message);
    }
}
