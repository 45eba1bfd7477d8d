package com.dalsatec.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.FrameLayout;

import com.dalsatec.sdk.otherCall.OtherCall;
import com.jalleria.game.UnityPlayerActivity;
import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.security.Permission;
import java.util.Map;

/** Starts the game as Android does and sends calls as the game's scripts do. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {
    protected ActivityController<UnityPlayerActivity> controller;
    protected UnityPlayerActivity activity;
    private int lastId;

    @Before
    public void startGame() throws Exception {
        // Robolectric gives each test new files folders, while FileProvider keeps the first it read.
        Field pathCache = FileProvider.class.getDeclaredField("sCache");
        pathCache.setAccessible(true);
        ((Map<?, ?>) pathCache.get(null)).clear();
        UnityPlayer.messages.clear();
        controller = Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        activity = controller.get();
    }

    /** Sends a call through OtherCall as Unity does; answers what came back for it, or null. */
    protected String call(String method, String param) {
        int id = ++lastId;
        OtherCall.CallFuction("com.dalsatec.sdk.Manager", method, id + "-+-" + param);
        idle();
        return answer(id);
    }

    /** The last answer that UnitySendMessage received for this call id, or null. */
    protected String answer(int id) {
        String answer = null;
        for (String message : UnityPlayer.messages) {
            if (message.startsWith(id + "-+-")) answer = message.substring((id + "-+-").length());
        }
        return answer;
    }

    protected int lastId() {
        return lastId;
    }

    /** Where a view was laid over the game: "x,y,width,height". */
    protected static String placeOf(View view) {
        FrameLayout.LayoutParams p = (FrameLayout.LayoutParams) view.getLayoutParams();
        return p.leftMargin + "," + p.topMargin + "," + p.width + "," + p.height;
    }

    /** The player clicks a button of the dialog shown last. */
    protected static void click(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        idle();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits up to 5 s for background work, running posted work meanwhile, until the call answers. */
    protected String awaitAnswer(int id) throws InterruptedException {
        for (int i = 0; i < 100 && answer(id) == null; i++) {
            Thread.sleep(50);
            idle();
        }
        return answer(id);
    }

    /**
     * Runs the work and answers the status that it asked the process to exit with, or null. The
     * exit is refused (and may be caught on its way, as JalleriaPay.exitGame catches everything).
     */
    protected static Integer exitStatusOf(Runnable work) {
        final Integer[] status = {null};
        SecurityManager before = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int code) {
                status[0] = code;
                throw new SecurityException("exit " + code);
            }
        });
        try {
            work.run();
        } catch (SecurityException e) {
            // the refused exit
        } finally {
            System.setSecurityManager(before);
        }
        return status[0];
    }
}
