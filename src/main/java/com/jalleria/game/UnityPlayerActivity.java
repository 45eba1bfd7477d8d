/*
 * Hosts the Unity player as the whole content view and forwards each lifecycle event, activity
 * result, permission result and key release to Manager. Manager is created in onCreate after the
 * player is in place, and the later callbacks use that instance, so it has to exist before
 * onStart. The back key is consumed here instead of closing the Activity.
 */
package com.jalleria.game;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.dalsatec.sdk.Manager;
import com.unity3d.player.UnityPlayer;

public class UnityPlayerActivity extends Activity {

    /**
     * 由Manager.setCanBackGround设置，为true时进入后台不暂停游戏
     */
    public static boolean canBackGround = false;

    protected UnityPlayer mUnityPlayer;
    Manager manager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mUnityPlayer = new UnityPlayer(this);
        setContentView(mUnityPlayer);
        mUnityPlayer.requestFocus();
        // Every later callback uses this instance, so it must be created here, in onCreate.
        manager = new Manager(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        manager.onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        manager.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mUnityPlayer.resume();
        manager.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // When canBackGround is true, the game keeps running while the Activity is paused.
        if (!canBackGround) {
            mUnityPlayer.pause();
        }
        manager.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        manager.onStop();
    }

    @Override
    protected void onDestroy() {
        // Manager is torn down before the Unity player quits.
        manager.onDestroy();
        mUnityPlayer.quit();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        manager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Goes through the static Manager.permissionCheckAndGet, where codes this class did not
        // issue are ignored.
        Manager.permissionCheckAndGet.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    // 返回键只交给Manager处理，Activity自己不关闭
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Manager sees every key, the back key included, before the check below.
        manager.onKeyUp(keyCode, event);
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }
}
