/*
 * Lays one VideoView over the Activity's content at a pixel position and size, and plays from a
 * URL. Showing again replaces the current view, and hiding stops playback and removes the view.
 */
package com.dalsatec.sdk.player;

import android.app.Activity;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.VideoView;

/**
 * 在游戏上面指定位置（像素）播放视频。
 */
public class BDPlayer {
    private Activity activity;
    /**
     * Null while nothing is shown; hideMediaPlayer relies on this to do nothing.
     */
    private VideoView videoView;

    public BDPlayer(Activity activity) {
        this.activity = activity;
    }

    /**
     * 再次显示时先去掉旧的播放器。
     */
    public void showMediaPlayer(String url, int x, int y, int width, int height) {
        hideMediaPlayer();
        videoView = new VideoView(activity);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
        params.leftMargin = x;
        params.topMargin = y;
        // addContentView stacks the video above the existing content, for example the game view.
        activity.addContentView(videoView, params);
        videoView.setVideoURI(Uri.parse(url));
        videoView.start();
    }

    public void hideMediaPlayer() {
        // 没有在播放就什么都不做
        if (videoView == null) {
            return;
        }
        videoView.stopPlayback();
        ((ViewGroup) videoView.getParent()).removeView(videoView);
        videoView = null;
    }
}
