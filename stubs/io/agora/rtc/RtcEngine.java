// Stand-in for Agora's voice engine (the Agora voice service can't be had here): the engine keeps
// its state (audio enabled, speakerphone, local mute, channel) and answers from it; joinChannel
// tells the handler that the channel was joined.
package io.agora.rtc;

import android.content.Context;

public class RtcEngine {
    private final IRtcEngineEventHandler handler;
    public int channelProfile;
    public boolean audioEnabled = true;
    public boolean speakerphoneByDefault;
    public boolean localAudioMuted;
    public String channel;

    private RtcEngine(IRtcEngineEventHandler handler) {
        this.handler = handler;
    }

    public static RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) {
        return new RtcEngine(handler);
    }

    public int setChannelProfile(int profile) {
        channelProfile = profile;
        return 0;
    }

    public int enableAudio() {
        audioEnabled = true;
        return 0;
    }

    public int disableAudio() {
        audioEnabled = false;
        return 0;
    }

    public int setDefaultAudioRoutetoSpeakerphone(boolean defaultToSpeaker) {
        speakerphoneByDefault = defaultToSpeaker;
        return 0;
    }

    public boolean isSpeakerphoneEnabled() {
        return channel != null && speakerphoneByDefault;
    }

    public int joinChannel(String token, String channelName, String optionalInfo, int optionalUid) {
        channel = channelName;
        handler.onJoinChannelSuccess(channelName, optionalUid, 0);
        return 0;
    }

    public int muteLocalAudioStream(boolean muted) {
        localAudioMuted = muted;
        return 0;
    }

    public int leaveChannel() {
        channel = null;
        return 0;
    }
}
