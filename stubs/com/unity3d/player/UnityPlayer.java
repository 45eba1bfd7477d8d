// Stand-in for the Unity engine's player (the engine is not rebuilt here): a plain black view that
// the activity shows, and UnitySendMessage, which prints each message the game would receive, one
// line each, and keeps them in order for a test or the start example to read.
package com.unity3d.player;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class UnityPlayer extends FrameLayout {

    /** Every message sent to the game, in order. */
    public static final List<String> messages = new CopyOnWriteArrayList<>();

    /** Whether the game is paused, as pause() and resume() leave it. */
    public boolean paused;

    public UnityPlayer(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    public void quit() {
        paused = true;
    }

    public static void UnitySendMessage(String gameObject, String methodName, String message) {
        System.out.println("UnitySendMessage " + gameObject + "." + methodName + ": " + message);
        messages.add(message);
    }
}
