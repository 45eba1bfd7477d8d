/*
 * Checks start-up and lifecycle. The activity shows the Unity player, fills Manager's static parts
 * and sets up Umeng, and calls through OtherCall answer with their id. Pause honours the
 * background flag, and a link's query reaches the game once. The back key goes either to a game
 * handler or to a warn-then-exit sequence. Exits are caught with exitStatusOf, which refuses
 * System.exit and reports the status it was given.
 */
package com.dalsatec.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.dalsatec.sdk.openUrl.OpenUrlActivity;
import com.dalsatec.sdk.umeng.Push;
import com.jalleria.game.UnityPlayerActivity;
import com.jalleria.game4399.GameSdk;
import com.umeng.commonsdk.UMConfigure;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class StartTest extends GameTestBase {

    @Test
    public void startShowsTheGameAndCreatesEveryPart() {
        // The Unity player is the first child of the content view.
        assertTrue(((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0) instanceof UnityPlayer);
        assertSame(activity, Manager.activity);
        Object[] parts = {Manager.permissionCheckAndGet, Manager.check, Manager.jalleriaPay, Manager.selectPhoto,
                Manager.unityAds, Manager.yuYin, Manager.unionAds, Manager.agroa, Manager.admobAds,
                Manager.installAppScan, Manager.reflectAds, Manager.zxingScan};
        for (Object part : parts) assertNotNull(part);
        assertTrue(Manager.jalleriaPay.gameSdk instanceof GameSdk);
        assertEquals("YOUR_UMENG_APPKEY", UMConfigure.appKey);
        assertEquals("game4399", UMConfigure.channel);
        assertFalse(Push.deviceToken.isEmpty());
    }

    @Test
    public void aCallThroughOtherCallIsAnsweredWithItsId() {
        assertEquals("game4399", call("getXmlParam", "UMENG_CHANNEL"));
        // The raw message is the id, the -+- separator, then the answer; this is the test's first
        // call, so its id is 1.
        assertEquals("1-+-game4399", UnityPlayer.messages.get(0));
        // An unknown method sends nothing, so the call returns null.
        assertNull(call("noSuchMethod", "x"));
    }

    @Test
    public void pauseStopsTheGameUnlessItMayRunInTheBackground() {
        UnityPlayer player = (UnityPlayer) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        controller.pause();
        assertTrue(player.paused);
        controller.resume();
        assertFalse(player.paused);
        // The string "true" lets the game keep running on pause, and the "yes" below turns this
        // off again.
        call("setCanBackGround", "true");
        controller.pause();
        assertFalse(player.paused);
        controller.resume();
        call("setCanBackGround", "yes");
        controller.pause();
        assertTrue(player.paused);
    }

    @Test
    public void aLinkHandsItsQueryToTheNextResumeOnce() {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("qiuqiu2m4399://open?room=7&from=share"));
        // The link activity forwards to the game activity and then finishes itself.
        OpenUrlActivity open = Robolectric.buildActivity(OpenUrlActivity.class, link).create().get();
        assertEquals(UnityPlayerActivity.class.getName(), shadowOf(open).getNextStartedActivity().getComponent().getClassName());
        assertTrue(open.isFinishing());
        // The query reaches the game on the next resume.
        controller.pause().resume();
        assertEquals("room=7&from=share", call("getUrlParams", ""));
        // A second read answers the empty string, because the query is handed over only once.
        assertEquals("", call("getUrlParams", ""));
    }

    @Test
    public void theBackKeyGoesToTheGameHandlerWhenOneIsSet() {
        call("setOnTouchBack", "");
        int handler = lastId();
        pressBack();
        // The handler's id gets an empty answer, and the activity stays open.
        assertEquals("", answer(handler));
        assertFalse(activity.isFinishing());
        call("clearOnTouchBack", "");
        // Messages are cleared so that any message from the next press would show up.
        UnityPlayer.messages.clear();
        // With the handler cleared, a first press neither exits nor sends anything.
        assertNull(exitStatusOf(this::pressBack));
        assertTrue(UnityPlayer.messages.isEmpty());
    }

    @Test
    public void theFirstBackPressWarnsAndASecondOneLeaves() {
        // The first press only warns with a toast.
        assertNull(exitStatusOf(this::pressBack));
        assertEquals("再按一次，退出游戏", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // A second press exits with status 0, and so does closeGame.
        assertEquals(Integer.valueOf(0), exitStatusOf(this::pressBack));
        assertEquals(Integer.valueOf(0), exitStatusOf(() -> call("closeGame", "")));
    }

    private void pressBack() {
        // A full press is sent: key down, then key up.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }
}
