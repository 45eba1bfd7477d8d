/*
 * Checks runtime permissions, asks the user for any that are missing, and answers each caller with
 * "true" or "false" through an OtherCallCallBack. Every public request method funnels into
 * request(). When nothing is missing, request() answers at once; otherwise it stores the callback
 * in callBacks under a fresh request code. The host Activity must pass its
 * onRequestPermissionsResult here, and that method takes the stored callback out by its code and
 * reports whether every result was granted. checkAndGet wraps the callback so a refusal shows a
 * toast before it is reported.
 */
package com.dalsatec.sdk.permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

import com.dalsatec.sdk.otherCall.OtherCallCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 检查和申请运行时权限，结果以 "true" 或 "false" 回调。
 * 宿主Activity必须把onRequestPermissionsResult转交到这里。
 */
public class PermissionCheckAndGet {
    /**
     * 权限申请的请求码从100开始递增，避开SelectPhoto用的1-3。
     */
    private int nextRequestCode = 100;
    /**
     * Pending callbacks keyed by request code. Each entry is added when a request is made and
     * removed when its result arrives, so each code is answered at most once.
     */
    private Map<Integer, OtherCallCallBack> callBacks = new HashMap<>();
    private Activity activity;

    public PermissionCheckAndGet(Activity activity) {
        this.activity = activity;
    }

    public boolean checkPermissionGranted(String permission) {
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public void requestPermission(String permission, OtherCallCallBack callBack) {
        request(new String[]{permission}, callBack);
    }

    /**
     * 被拒绝时用Toast显示message，再回调 "false"。
     */
    public void checkAndGet(String permission, final String message, final OtherCallCallBack callBack) {
        request(new String[]{permission}, new OtherCallCallBack() {
            @Override
            public void onReturn(String params) {
                // Any answer other than "true" shows the message first.
                if (!"true".equals(params)) {
                    Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                }
                // The caller's own callback still receives the unchanged result.
                callBack.onReturn(params);
            }
        });
    }

    public void checkAndGets(String[] permissions, OtherCallCallBack callBack) {
        request(permissions, callBack);
    }

    /**
     * 已全部拥有时立即回调 "true"；否则在UI线程一次申请所有缺少的权限。
     */
    private void request(String[] permissions, final OtherCallCallBack callBack) {
        final List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (!checkPermissionGranted(permission)) {
                missing.add(permission);
            }
        }
        // Also true when the permissions array is empty, since nothing can be missing then.
        if (missing.isEmpty()) {
            callBack.onReturn("true");
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // 6.0以下权限在安装时授予，没有的就是拿不到
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    callBack.onReturn("false");
                    return;
                }
                // The post-increment hands out 100, then 101, and so on, so each outstanding
                // request keeps its own callback slot.
                int requestCode = nextRequestCode++;
                callBacks.put(requestCode, callBack);
                // Only the missing permissions are requested, so the result arrays cover just
                // those.
                activity.requestPermissions(missing.toArray(new String[0]), requestCode);
            }
        });
    }

    /**
     * 不是这里发起的请求码直接忽略。全部授予才回调 "true"。
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        OtherCallCallBack callBack = callBacks.remove(requestCode);
        if (callBack == null) {
            return;
        }
        // An empty grantResults counts as refused. Otherwise a single denied entry turns the
        // answer to "false", for example granted and denied together give "false".
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                granted = false;
            }
        }
        callBack.onReturn(granted ? "true" : "false");
    }
}
