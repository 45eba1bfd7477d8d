// Stand-in for Agora's engine event handler (the Agora voice service can't be had here): a class
// with empty callbacks, as the real one is, so that subclasses may call super.
package io.agora.rtc;

public abstract class IRtcEngineEventHandler {
    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
    }

    public void onAudioRouteChanged(int routing) {
    }

    public void onWarning(int warn) {
    }

    public void onError(int err) {
    }
}
