/*
 * Checks the Umeng share, push alias and social profile calls, plus Agora voice chat, all through
 * call(). Results are read from toasts, the shadow activity and fields of the Umeng and Agora
 * objects. The profile test sets static profile data and resets it in finally. The voice test
 * reads the Agora engine from Agroa by reflection.
 */
package com.dalsatec.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dalsatec.sdk.agroa.Agroa;
import com.dalsatec.sdk.otherCall.OtherCall;
import com.umeng.message.PushAgent;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Collections;

import io.agora.rtc.RtcEngine;

/** Umeng share, push and third-party sign-in, and Agora voice chat. */
public class SocialTest extends GameTestBase {
    /**
     * Title, text, icon url and page url, joined by $$$$.
     */
    private static final String PAGE = "标题$$$$内容$$$$http://127.0.0.1/icon.png$$$$http://127.0.0.1/game";

    @Test
    public void shareWithCallBackAnswersTheShareResult() {
        assertEquals("true", call("shareWithCallBack", PAGE));
        // With the page url empty, no answer is sent, so the call yields null.
        assertEquals(null, call("shareWithCallBack", "标题$$$$内容$$$$"));
    }

    @Test
    public void shareAsksForItsPermissionsThenShares() {
        call("share", PAGE);
        // The first share only asks for its permissions, so no success toast appears yet.
        assertFalse("QQ 分享成功啦".equals(ShadowToast.getTextOfLatestToast()));
        // Granting exactly the permissions just requested lets the second share run.
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        call("share", PAGE);
        assertEquals("QQ 分享成功啦", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pushKeepsTheGameAlias() {
        call("addUmengAlias", "player-7");
        // The alias is kept under the SINA_WEIBO alias type.
        assertEquals("player-7", PushAgent.getInstance(activity).aliases.get("SINA_WEIBO"));
    }

    @Test
    public void socialUserDataAnswersTheSignedInProfile() {
        assertEquals("error", JSON.parseObject(call("getSocialUserData", "WEIXIN")).getString("status"));
        // The profile data is static and outlives the test, so finally clears it.
        UMShareAPI.setProfileForTest(SHARE_MEDIA.WEIXIN, Collections.singletonMap("name", "小红"));
        try {
            JSONObject answer = JSON.parseObject(call("getSocialUserData", "WEIXIN"));
            assertEquals("success", answer.getString("status"));
            assertEquals("小红", answer.getJSONObject("data").getString("name"));
            // Only the platform that has a profile answers success; QQ still answers error.
            assertEquals("error", JSON.parseObject(call("getSocialUserData", "QQ")).getString("status"));
        } finally {
            UMShareAPI.setProfileForTest(SHARE_MEDIA.WEIXIN, null);
        }
    }

    @Test
    public void voiceChatJoinsTalksAndLeaves() throws Exception {
        // Unity's own thread sends both calls before the UI thread runs anything.
        Thread game = new Thread(() -> {
            // Id 0 is never used by call(), whose ids start at 1, so these answers cannot mix with
            // later ones.
            OtherCall.CallFuction("com.dalsatec.sdk.Manager", "agroa_init", "0-+-");
            OtherCall.CallFuction("com.dalsatec.sdk.Manager", "agroa_joinChannel", "0-+-voice$$$$room-1$$$$player-1");
        });
        game.start();
        game.join();
        // idle runs both posted steps in order, init before join.
        idle();
        Field field = Agroa.class.getDeclaredField("rtcEngine");
        field.setAccessible(true);
        // The engine is read from Manager's Agroa instance so its state can be checked directly.
        RtcEngine engine = (RtcEngine) field.get(Manager.agroa);
        assertEquals("room-1", engine.channel);
        assertTrue(engine.audioEnabled);
        assertEquals("true", call("agroa_isOpenMicPhone", ""));
        assertEquals("正在通过扬声器播放语音", ShadowToast.getTextOfLatestToast());
        // stopTalk mutes only local audio; the channel stays joined with audio enabled.
        call("agroa_stopTalk", "");
        assertTrue(engine.localAudioMuted);
        call("agroa_startTalk", "");
        assertFalse(engine.localAudioMuted);
        // Leaving the channel disables audio, and the microphone then reads as off.
        call("agroa_levelChannel", "");
        assertFalse(engine.audioEnabled);
        assertEquals("false", call("agroa_isOpenMicPhone", ""));
    }
}
