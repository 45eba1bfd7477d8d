/*
 * Wraps an Agora RtcEngine for voice chat in a single channel. init posts engine creation to the
 * UI thread and starts with audio off. joinChannel, also posted, turns audio on, routes it to the
 * speakerphone and joins. startTalk and stopTalk unmute or mute the local microphone stream, and
 * levelChannel leaves the channel and turns audio off again. joinChannel, startTalk, stopTalk,
 * isOpenMicPhone and levelChannel all check rtcEngine for null, so calls made before init's
 * creation step has run do nothing.
 */
package com.dalsatec.sdk.agroa;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.lidashuconfig.Ini;
import com.dalsatec.sdk.otherCall.OtherCallCallBack;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;

public class Agroa {
    /**
     * Written on the UI thread by init, and read from whichever thread calls startTalk, stopTalk,
     * isOpenMicPhone and levelChannel.
     */
    RtcEngine rtcEngine =null;
    public Activity context =null;
    public Agroa(Activity context){
        this.context= context;
    }

    /**
     * Engine creation is posted to the UI thread, so rtcEngine stays null until it runs, or for
     * good if create throws. joinChannel is posted after it; the calls below do nothing without
     * an engine.
     */
    public void init(){
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                IRtcEngineEventHandler mRtcEventHandler = new IRtcEngineEventHandler() {

                    @Override
                    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
                        super.onJoinChannelSuccess(channel, uid, elapsed);
                    }
                    @Override
                    public void onAudioRouteChanged(int routing) {
                        Log.e("Agroa","onAudioRouteChanged   " + routing);
                    }

                    @Override
                    public void onWarning(int warn) {
                        Log.e("Agroa","onWarning   " + warn);
                    }

                    @Override
                    public void onError(int err) {
                        Log.e("Agroa","onError   " + err);
                    }
                };
                try {
                    rtcEngine = RtcEngine.create(context, Ini.agroaKey, mRtcEventHandler);
                    // 设置频道场景
                    rtcEngine.setChannelProfile(2);
                    // 默认关闭音频，加入频道时再开启
                    rtcEngine.disableAudio();


                }catch (Exception e){
                    e.printStackTrace();
                }

            }
        });
    }


    public void joinChannel(final String channelName,final String userName){
        // Posted to the UI thread, after init's engine creation, because joinChannel may be
        // called from another thread.
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Returns silently when there is no engine, so the caller gets no sign that the
                // join was skipped.
                if (rtcEngine == null) return;
                rtcEngine.enableAudio();
                rtcEngine.setDefaultAudioRoutetoSpeakerphone(true);
                // The token is null. userName goes in as the optional info argument, not as a uid,
                // and uid 0 lets the engine assign one.
                rtcEngine.joinChannel(null,channelName,userName,0);
                // The toast reports the speaker state right after the join call, which reflects
                // the speakerphone default set just above.
                if (rtcEngine.isSpeakerphoneEnabled()){
                    Toast.makeText(context,"正在通过扬声器播放语音",Toast.LENGTH_SHORT).show()  ;
                }else{
                    Toast.makeText(context,"正在通过非扬声器播放语音",Toast.LENGTH_SHORT).show()  ;
                }
            }
        });

    }


    public void startTalk(){
        if (rtcEngine == null) return;
        // Unmutes only the local stream; audio must already have been enabled by joinChannel for
        // anything to be sent.
        rtcEngine.muteLocalAudioStream(false);
    }

    public void stopTalk(){
        if (rtcEngine == null) return;
        rtcEngine.muteLocalAudioStream(true);
    }
    /**
     * Answers at once on the caller's thread, with "true" only when the engine exists and
     * speakerphone output is enabled.
     */
    public void isOpenMicPhone(OtherCallCallBack callback){
        callback.onReturn("" + (rtcEngine != null && rtcEngine.isSpeakerphoneEnabled()));
    }

    public void levelChannel(){
        if (rtcEngine == null) return;
        // Disabling audio after leaving returns the engine to init's audio-off state, so the next
        // joinChannel enables it again.
        rtcEngine.leaveChannel();
        rtcEngine.disableAudio();
    }

}
