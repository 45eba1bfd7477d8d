/*
 * Gives the game side one flat set of static entry points for a set of native helpers: web view,
 * media player, photo picker, voice recording, ads, sharing, permissions, voice channels, code
 * scanning and installed-app queries. Most entry points take a string param and an
 * OtherCallCallBack, split multi-value params on "$$$$", and reply through onReturn. The
 * constructor must run first, because nearly every static method reads the helpers and the
 * activity it stores in static fields. UI work is posted with runOnUiThread. The instance methods
 * take lifecycle, activity-result and key events from the activity and pass them to the helpers.
 * Link data moves in two steps: onResume copies it from OpenUrlActivity, and getUrlParams hands it
 * out once.
 */
package com.dalsatec.sdk;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jalleria.game.GameApplication;
import com.jalleria.game.UnityPlayerActivity;
import com.dalsatec.sdk.ads.JalleriaAdmob;
import com.dalsatec.sdk.ads.JalleriaAdsUnion;
import com.dalsatec.sdk.ads.JalleriaInMobiAds;
import com.dalsatec.sdk.ads.JalleriaReflectAds;
import com.dalsatec.sdk.ads.JalleriaUnityAds;
import com.dalsatec.sdk.agroa.Agroa;
import com.dalsatec.sdk.installapp.InstallAppScan;
import com.dalsatec.sdk.openUrl.OpenUrlActivity;
import com.dalsatec.sdk.otherCall.OtherCallCallBack;
import com.dalsatec.sdk.pay.JalleriaPay;
import com.dalsatec.sdk.permission.PermissionCheckAndGet;
import com.dalsatec.sdk.phone_data.GetPhoneData;
import com.dalsatec.sdk.player.BDPlayer;
import com.dalsatec.sdk.selectPhoto.SelectPhoto;
import com.dalsatec.sdk.selectPhoto.SelectPhotoListener;
import com.dalsatec.sdk.umeng.Push;
import com.dalsatec.sdk.umeng.SimpleSocial;
import com.dalsatec.sdk.umeng.Social;
import com.dalsatec.sdk.versionCheck.VersionCheck;
import com.dalsatec.sdk.webView.MyWebView;
import com.dalsatec.sdk.yuyin.YuYin;
import com.dalsatec.sdk.yuyin.YuYinListener;
import com.dalsatec.sdk.zxing.ScanListener;
import com.dalsatec.sdk.zxing.ZxingScan;
import com.umeng.commonsdk.UMConfigure;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the helpers in static fields so the static entry points can reach them without an
 * instance; the instance itself only holds the back-press timestamp and receives the activity
 * callbacks.
 */
public class Manager {

    /**
     * Each constructor call overwrites this, so every static method works against the activity
     * given to the most recent Manager.
     */
    public static Activity activity;
    public static PermissionCheckAndGet permissionCheckAndGet;

    static VersionCheck check;
    static JalleriaPay jalleriaPay;
    static SelectPhoto selectPhoto;
    private static MyWebView myWebView;
    private static BDPlayer bdPlayer;
    static JalleriaUnityAds unityAds;
    static YuYin yuYin;
    static JalleriaAdsUnion unionAds;
    static Agroa agroa;
    static JalleriaAdmob admobAds;
    static InstallAppScan installAppScan;
    static JalleriaInMobiAds inMobiAds;
    static JalleriaReflectAds reflectAds;
    static ZxingScan zxingScan;

    /**
     * Chooses the branch in showBanner and is changed by setBannerKind; a value other than
     * "unionAds" or "admob" makes showBanner show nothing.
     */
    public static String bannerAds = "admob";
    public static String videoAds = "unity";
    /**
     * Filled in onResume from OpenUrlActivity and cleared by getUrlParams after it is returned, so
     * each value is handed out at most once.
     */
    static String urlParams = "";
    /**
     * While this is non-null, onKeyUp sends the back key to it and skips every exit path.
     */
    static OtherCallCallBack backCallBack;
    /**
     * Read from manifest metadata in the constructor; it stays empty if that read throws, and it
     * is passed to every Social.getInstance call.
     */
    static String umengKey = "";

    /**
     * Set by setJsCallBack and read by jsCall; jsCall drops events while it is null.
     */
    static OtherCallCallBack jsCallBack;

    /**
     * Time in milliseconds of the last back press that showed the exit toast; onKeyUp compares
     * against it to detect a second press.
     */
    private long lastTime = 0;
    /**
     * Builds every helper from the given activity and assigns it to the shared static fields.
     * selectPhoto must exist before myWebView, because the web view is built with it. The push and
     * social objects are created after the key read, so they get the key, or the empty default if
     * the read failed.
     */
    public Manager(Activity activity1){
        activity = activity1;
        yuYin = new YuYin(activity);
        selectPhoto = new SelectPhoto(activity);
        myWebView = new MyWebView(activity,selectPhoto);
        bdPlayer = new BDPlayer(activity);
        unityAds = new JalleriaUnityAds(activity);
        permissionCheckAndGet = new PermissionCheckAndGet(activity);
        zxingScan = new ZxingScan(activity);
        unionAds = new JalleriaAdsUnion(activity);
        admobAds = new JalleriaAdmob(activity);
        reflectAds = new JalleriaReflectAds(activity);

        installAppScan = new InstallAppScan(activity);

        agroa = new Agroa(activity);
        jalleriaPay = new JalleriaPay();
        jalleriaPay.init();
        // The metadata reads and UMConfigure.init are wrapped so that a failure here only logs a
        // stack trace; Push, Social and VersionCheck are still created below.
        try {
            umengKey = GameApplication.getMetaDataByName("UMENG_APPKEY");
            String messageSecret = GameApplication.getMetaDataByName("UMENG_MESSAGE_SECRET");
            UMConfigure.init(activity,umengKey , GameApplication.getMetaDataByName("UMENG_CHANNEL"), 0, messageSecret);
        } catch (Exception e) {
            e.printStackTrace();
        }
        new Push(activity);
        Social.getInstance(activity,umengKey);

        check = new VersionCheck(activity);
    }


    /**
     * The param is not used; login is started on the UI thread with the caller's callback passed
     * straight through.
     */
    public static void login(final String param, final OtherCallCallBack callBack){
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                jalleriaPay.login(callBack);
            }
        });
    }

    /**
     * The param is not used; the user-message request runs on the UI thread and replies through
     * the caller's callback.
     */
    public static void getUserMsg(final String param,final OtherCallCallBack callBack){
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                jalleriaPay.getUserMsg(callBack);
            }
        });

    }

    /**
     * The param is passed to jalleriaPay.buyData unchanged, so its format is whatever that method
     * expects.
     */
    public static void buyData(final String param, final OtherCallCallBack callBack){
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                jalleriaPay.buyData(param,callBack);
            }
        });

    }

    /**
     * Also called from onKeyUp when the package name contains "vivo".
     */
    public static void gameSdkExit(){
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                jalleriaPay.exitGame();
            }
        });
    }

    /**
     * Runs synchronously on the caller's thread and returns the manifest metadata value for the
     * name given in param.
     */
    public static void getXmlParam(final String param, final OtherCallCallBack callBack){
        String v = GameApplication.getMetaDataByName(param);
        callBack.onReturn(v);
    }

    /**
     * Expects exactly five "$$$$"-separated parts: url, x, y, width, height. For example,
     * "a.html$$$$0$$$$100$$$$720$$$$1280" opens a.html at (0,100) with size 720x1280. The regex
     * escapes each $ because $ is an anchor. String.split drops trailing empty strings, so
     * "a$$$$1$$$$2$$$$3$$$$" yields four parts and is rejected. The numbers are parsed before
     * posting, so a bad number throws on the caller's thread.
     */
    public static void showWebView(String param, OtherCallCallBack callBack){
        final String[] params = param.split("\\$\\$\\$\\$");
        if(params.length != 5){
            Log.e("manager showwebView","param is error  "+ param);
            return;
        }
        final String url = params[0];
        final int x = Integer.parseInt(params[1]);
        final int y = Integer.parseInt(params[2]);
        final int width = Integer.parseInt(params[3]);
        final int height = Integer.parseInt(params[4]);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                myWebView.showWebViewC(url,x,y,width,height);
            }
        });
    }

    /**
     * Runs on the caller's thread: it makes the web view refresh its width and height fields, then
     * replies with them joined by an underscore, such as "1080_1920".
     */
    public static void getTrueScreenWidthAndHeight(String param, OtherCallCallBack callBack){
        myWebView.getWidthAndHeight();
        callBack.onReturn(myWebView.width+"_"+myWebView.height);
    }

    public static void hideWebView(String param, OtherCallCallBack callBack){
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                myWebView.hideWebViewC();
            }
        });
    }

    /**
     * Replies with the literal string "true" or "false", and the reply is made from the UI thread.
     */
    public static void canGoBack(String param, final OtherCallCallBack callBack){
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (myWebView.canGoBack()) {
                    callBack.onReturn("true");
                } else {
                    callBack.onReturn("false");
                }
            }
        });

    }

    /**
     * Same reply convention as canGoBack: "true" or "false", sent from the UI thread.
     */
    public static void canGoForward(String param, final OtherCallCallBack callBack){
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (myWebView.canGoForward()) {
                    callBack.onReturn("true");
                } else {
                    callBack.onReturn("false");
                }
            }
        });
    }

    public static void goBack(String param, OtherCallCallBack callBack){
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                myWebView.goBack();
            }
        });
    }

    public static void goForward(String param, OtherCallCallBack callBack){
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                myWebView.goForward();
            }
        });
    }

    /**
     * Unlike its neighbours it takes no arguments, so it cannot be called through the
     * param/callback convention.
     */
    public static void reFresh(){
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                myWebView.reFresh();
            }
        });
    }

    /**
     * The picker result comes back through the selectOver listener as a file path; the activity
     * result it depends on reaches selectPhoto through onActivityResult below.
     */
    public static void onSelectPhoto(String param, final OtherCallCallBack callBack){
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                selectPhoto.show(new SelectPhotoListener() {
                    @Override
                    public void selectOver(String filePath) {
                        callBack.onReturn(filePath);
                    }
                });
            }
        });
    }

    /**
     * A param that does not parse as an int is ignored, and the previous SelectPhoto.imgSize is
     * kept. No reply is sent.
     */
    public static void setPhotoSize(String param, final OtherCallCallBack callBack){
        try {
            SelectPhoto.imgSize = Integer.parseInt(param);
        } catch (Exception e) {
        }
    }

    /**
     * Only the exact string "true" enables it; any other value, including "True", turns it off.
     */
    public static void setCanBackGround(String canBackGround, OtherCallCallBack callBack){
        if(canBackGround.equals("true")){
            UnityPlayerActivity.canBackGround = true;
        }else{
            UnityPlayerActivity.canBackGround = false;
        }
    }

    /**
     * Same five-part format as showWebView: url, x, y, width and height. For example,
     * "v.mp4$$$$0$$$$0$$$$640$$$$360" plays v.mp4 at the origin with size 640x360.
     */
    public static void showMediaPlayer(String param, OtherCallCallBack callBack){
        final String[] playParam = param.split("\\$\\$\\$\\$");
        if(playParam.length != 5){
            Log.e("manager showwebView","param is error  "+ param);
            return;
        }
        final String url = playParam[0];
        final int x = Integer.parseInt(playParam[1]);
        final int y = Integer.parseInt(playParam[2]);
        final int widthP = Integer.parseInt(playParam[3]);
        final int heightP = Integer.parseInt(playParam[4]);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                bdPlayer.showMediaPlayer(url,x,y,widthP,heightP);
            }
        });
    }

    public static void hideMediaPlayer(String param, OtherCallCallBack callBack){
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                bdPlayer.hideMediaPlayer();
            }
        });
    }

    /**
     * Recording starts on the caller's thread; when the listener reports the finished file, the
     * path is passed to the callback on the UI thread.
     */
    public static void yuYinStart(String param, final OtherCallCallBack callBack){
        YuYinListener listener  = new YuYinListener() {
            @Override
            public void onRecordOver(final String wavPath) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        callBack.onReturn(wavPath);
                    }
                });
            }
        };
        yuYin.startRecord(listener);
    }

    public static void yuYinStop(String param, OtherCallCallBack callBack){
        yuYin.stopRecord();
    }

    /**
     * The param is passed straight through as the sound location to play.
     */
    public static void yuYinPlay(String param, OtherCallCallBack callBack){
        yuYin.playSoundUrl(param);
    }

    /**
     * Returns the pending link data and then clears it. A second call before the next onResume
     * returns "".
     */
    public static void getUrlParams(String param, OtherCallCallBack callBack){
        callBack.onReturn(urlParams);
        urlParams = "";
    }

    /**
     * Replies with a JSON object of string values. A failed version lookup gives "0". If any put
     * throws, the keys put before it are still sent and the later ones are missing.
     */
    public static void getAppData(String param, OtherCallCallBack callBack){
        int versionCode = getVersionCode(activity);
        Map<String,String> appData= new HashMap<>();
        try {
            // Joins the model, API level and release with commas, e.g. "<model>,30,11".
            String productName = Build.MODEL+","+Build.VERSION.SDK_INT+","+Build.VERSION.RELEASE;
            appData.put("versionCode",versionCode+"");
            appData.put("productName",productName);
            appData.put("packageName",activity.getPackageName());
            appData.put("channel",GameApplication.getMetaDataByName("UMENG_CHANNEL"));
            appData.put("phoneData",new GetPhoneData(activity).GetData());
        } catch (Exception e) {
            e.printStackTrace();
        }
        callBack.onReturn(JSON.toJSONString(appData));

    }

    /**
     * Android 3.0 (API 11) and below use the older text clipboard; newer versions store a
     * plain-text clip labelled "data".
     */
    public static void setClipBorad(String param, OtherCallCallBack callBack){
        if(Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB){
            ClipboardManager cmb = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData mClipData = ClipData.newPlainText("data",param);
            cmb.setPrimaryClip(mClipData);
        }else{
            android.text.ClipboardManager cmb = (android.text.ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            cmb.setText(param);
        }
    }

    /**
     * Builds a one-button dialog on the UI thread. The button's listener is empty, so pressing it
     * only closes the dialog. No reply is sent.
     */
    public static void showSystemAlert(final String message, OtherCallCallBack callBack){
        activity.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                AlertDialog.Builder builder=new AlertDialog.Builder(activity); //先得到构造器
                builder.setTitle("注意"); //设置标题
                builder.setMessage(message); //设置内容
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                builder.create().show();
            }
        });
    }

    /**
     * Needs at least four "$$$$" parts: title, text, image and url; any extra parts are ignored.
     * Sharing starts only after the permission helper replies with exactly "true". The share gets
     * a null callback, so the caller hears nothing back.
     */
    public static void share(String param, OtherCallCallBack callBack){
        String[] values = param.split("\\$\\$\\$\\$");
        if(values.length < 4)return;
        final String title = values[0];
        final String text = values[1];
        final String img = values[2];
        final String url = values[3];
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.CALL_PHONE,
                        Manifest.permission.READ_LOGS,
                        Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.SET_DEBUG_APP,
                        Manifest.permission.SYSTEM_ALERT_WINDOW,
                        Manifest.permission.GET_ACCOUNTS,
                        Manifest.permission.WRITE_APN_SETTINGS};
                permissionCheckAndGet.checkAndGets(permissions, new OtherCallCallBack() {
                    @Override
                    public void onReturn(String data) {
                        if(data.equals("true")){
                            Social.getInstance(GameApplication.instance,umengKey).show(title,text,img,url,null);
                        }
                    }
                });
            }
        });
    }

    /**
     * Only stores the value; showVedioAds picks its network from its own param.
     */
    public static void setVedioKind(String param, OtherCallCallBack callBack){
        videoAds = param;
    }

    /**
     * "unionAds" goes to unionAds; "unity" and every other value go to unityAds.
     */
    public static void showVedioAds(String param, OtherCallCallBack callBack){
        if(param.equals("unity")){
            unityAds.show(callBack);
        }else if(param.equals("unionAds")){
            unionAds.show(callBack);
        }else{
            unityAds.show(callBack);
        }
    }

    /**
     * The param is ignored; the interstitial always comes from unionAds.
     */
    public static void showSimpleAds(String param, OtherCallCallBack callBack){
        unionAds.showInersititial(callBack);
    }

    public static void setBannerKind(String param, OtherCallCallBack callBack){
        bannerAds = param;
    }

    /**
     * Expects exactly four parts: x, y, w and h in pixels. Parsing happens before any branch, so a
     * bad number throws even when bannerAds matches no branch.
     */
    public static void showBanner(String param, OtherCallCallBack callBack){
        String[] values = param.split("\\$\\$\\$\\$");
        if(values.length != 4){
            Log.e("manager showwebView","param is error  "+ param);
            return;
        }
        int x = Integer.parseInt(values[0]);
        int y = Integer.parseInt(values[1]);
        int w = Integer.parseInt(values[2]);
        int h= Integer.parseInt(values[3]);
        if(bannerAds.equals("unionAds")) {
            unionAds.showBanner(x,y,w, h);
        }
        else if(bannerAds.equals("admob")){
            unionAds.showBanner(x,y,w, h);
            // Under "admob" the union banner is always shown, and the admob banner is added only
            // when the width exceeds 250 dp.
            if(px2dp(activity,w) > 250)
                admobAds.showBanner(x,y,w, h);
        }
    }

    /**
     * Divides pixels by the display density and rounds to dp. For example, at density 3.0, w=900
     * gives 900/3+0.5=300.5, which becomes 300 and passes showBanner's 250 check; w=720 gives 240
     * and does not.
     */
    public static int px2dp(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest dp.
        return (int) (pxValue / scale + 0.5f);
    }



    /**
     * Hides both the union and admob banners whatever bannerAds is, so it also covers the "admob"
     * case where both were shown.
     */
    public static void hideBanner(String param, OtherCallCallBack callBack){
        unionAds.hideBannder();
        admobAds.hideBannder();
    }

    /**
     * "unity" asks unityAds; any other value asks unionAds. Here the default falls to unionAds,
     * unlike showVedioAds.
     */
    public static void vedioCanShow(String param, OtherCallCallBack callBack){
        if(param.equals("unity")) {
            unityAds.vedioCanShow(callBack);
        }
        else{
            unionAds.vedioCanShow(callBack);
        }
    }

    /**
     * The param is ignored; the native ad data comes from unionAds and is returned through the
     * callback.
     */
    public static void getNativeADData(String param, final OtherCallCallBack callBack){
       unionAds.getNativeADData(callBack);
    }

    /**
     * Only reports the exposure to unionAds; no reply is sent.
     */
    public static void nativeExposured(String param, final OtherCallCallBack callBack){
        unionAds.nativeExposured();
    }

    public static void nativeClick(String param, final OtherCallCallBack callBack){
        unionAds.nativeClick();
    }

    /**
     * In the WithClassName family, param is a name passed unchanged to reflectAds; Manager does no
     * checking and picks no network itself.
     */
    public static void showVedioAdsWithClassName(String param, OtherCallCallBack callBack){
        reflectAds.show(param,callBack);
    }

    public static void showSimpleAdsWithClassName(String param, OtherCallCallBack callBack){
        reflectAds.showInersititial(param,callBack);
    }

    /**
     * Expects exactly five parts: name, x, y, w and h. For example, "N$$$$0$$$$0$$$$320$$$$50"
     * shows banner N at the origin with size 320x50.
     */
    public static void showBannerWithClassName(String param, OtherCallCallBack callBack){
        String[] values = param.split("\\$\\$\\$\\$");
        if(values.length != 5){
            Log.e("manager showwebView","param is error  "+ param);
            return;
        }
        String name = values[0];
        int x = Integer.parseInt(values[1]);
        int y = Integer.parseInt(values[2]);
        int w = Integer.parseInt(values[3]);
        int h= Integer.parseInt(values[4]);
        reflectAds.showBanner(name,x,y,w, h);
    }

    /**
     * The whole param is the name of the banner to hide.
     */
    public static void hideBannerWithClassName(String param, OtherCallCallBack callBack){
        reflectAds.hideBannder(param);
    }


    public static void vedioCanShowWithClassName(String param, OtherCallCallBack callBack){
        reflectAds.vedioCanShow(param,callBack);
    }

    public static void getNativeADDataWithClassName(String param, final OtherCallCallBack callBack){
        reflectAds.getNativeADDataWithClassName(param,callBack);
    }

    public static void nativeExposuredWithClassName(String param, final OtherCallCallBack callBack){
        reflectAds.nativeExposuredWithClassName(param);
    }

    public static void nativeClickWithClassName(String param, final OtherCallCallBack callBack){
        reflectAds.nativeClickWithClassName(param);
    }

    public static void nativeCloseWithClassName(String param, final OtherCallCallBack callBack){
        reflectAds.nativeCloseWithClassName(param);
    }

    /**
     * Same four-part format as share, but it requests no permissions and passes the caller's
     * callback to Social.show.
     */
    public static void shareWithCallBack(String param, final OtherCallCallBack callBack){
        String[] values = param.split("\\$\\$\\$\\$");
        if(values.length < 4)return;
        final String title = values[0];
        final String text = values[1];
        final String img = values[2];
        final String url = values[3];
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Social.getInstance(GameApplication.instance,umengKey).show(title,text,img,url,callBack);
            }
        });
    }

    /**
     * The param is passed whole as the image to share, with no splitting or reply.
     */
    public static void shareSimpleImage(String param, final OtherCallCallBack callBack){
        SimpleSocial.showShareImage(activity,param);
    }

    public static void shareSimpleText(String param, final OtherCallCallBack callBack){
        SimpleSocial.showShareText(activity,param);
    }


    /**
     * Passes a new, empty JSONObject along with the param, and runs on the UI thread.
     */
    public static void showDownDialog(final String param){
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                JSONObject object = new JSONObject();
                check.showDownDialog(param,object);
            }
        });
    }

    public static void addUmengAlias(String alias, OtherCallCallBack callBack){
        Push.addUmengAlias(alias);
    }

    /**
     * Replies with the string form of whatever checkPermissionGranted returns, on the caller's
     * thread.
     */
    public static void checkPermission(String permission, OtherCallCallBack callBack){
        callBack.onReturn(permissionCheckAndGet.checkPermissionGranted(permission)+"");
    }

    public static void requestPermission(String param,OtherCallCallBack callBack){
        permissionCheckAndGet.requestPermission(param,callBack);
    }

    /**
     * Needs at least two parts, which are passed in order to checkAndGet; with fewer parts it
     * returns without replying.
     */
    public static void checkAndGetPermission(String param,OtherCallCallBack callBack){
        String[] params = param.split("\\$\\$\\$\\$");
        if(params.length<2)return;
        permissionCheckAndGet.checkAndGet(params[0],params[1],callBack);
    }

    /**
     * Uses the application instance instead of the activity, like the other Social.getInstance
     * calls here.
     */
    public static void getSocialUserData(String param,OtherCallCallBack callBack){
        Social.getInstance(GameApplication.instance,umengKey).getSocialUserData(param,callBack);
    }

    public static void agroa_init(String param,OtherCallCallBack callBack){
        agroa.init();
    }

    /**
     * Needs at least three parts. The first part is skipped, the second is the channel and the
     * third is the user name. For example, "x$$$$room1$$$$u1" joins room1 as u1.
     */
    public static void agroa_joinChannel(String param,OtherCallCallBack callBack){
        String[] params = param.split("\\$\\$\\$\\$");
        if(params.length<3)return;
        String channelName = params[1];
        String userName = params[2];
        agroa.joinChannel(channelName,userName);
    }

    public static void agroa_startTalk(String param,OtherCallCallBack callBack){
        agroa.startTalk();
    }

    public static void agroa_stopTalk(String param,OtherCallCallBack callBack){
        agroa.stopTalk();
    }

    /**
     * The only agroa call that replies; the answer comes from agroa through the callback.
     */
    public static void agroa_isOpenMicPhone(String param,OtherCallCallBack callBack){
       agroa.isOpenMicPhone(callBack);
    }

    public static void agroa_levelChannel(String param,OtherCallCallBack callBack){
        agroa.levelChannel();
    }

    /**
     * The scan result string is passed straight to the callback. The scanner's activity result
     * reaches zxingScan through onActivityResult.
     */
    public static void zxingScan(String param, final OtherCallCallBack callBack){
        zxingScan.startScan(new ScanListener() {
            @Override
            public void onScanResult(String s) {
                callBack.onReturn(s);
            }
        });
    }

    /**
     * The param is passed unchanged to checkIsInstall on the UI thread, and the reply comes
     * through the callback.
     */
    public static void checkIsInstall(final String param, final OtherCallCallBack callBack){
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                installAppScan.checkIsInstall(param,callBack);
            }
        });
    }

    public static void getAllInstallApp(String param, final OtherCallCallBack callBack){
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                installAppScan.getAllInstallApp(callBack);
            }
        });

    }

    /**
     * Replaces any earlier handler; clearOnTouchBack restores the default back-key handling in
     * onKeyUp.
     */
    public static void setOnTouchBack(String param, OtherCallCallBack callBack){
        backCallBack = callBack;
    }

    public static void clearOnTouchBack(String param, OtherCallCallBack callBack){
        backCallBack = null;
    }

    /**
     * Ends the process right away without running the lifecycle forwarding below.
     */
    public static void closeGame(String param, OtherCallCallBack callBack){
        System.exit(0);
    }

    /**
     * Forwards the param unchanged as the script for the web view to run.
     */
    public static void callJs(String param, OtherCallCallBack callBack){
        myWebView.callJs(param);
    }

    public static void setJsCallBack(String param, OtherCallCallBack callBack){
        jsCallBack = callBack;
    }

    /**
     * Joins type and param with an underscore. For example, type "login" and param "ok" send
     * "login_ok".
     */
    public static void jsCall(String type, String param){
        if(jsCallBack != null) jsCallBack.onReturn(type+"_"+param );
    }


    //回调区域
    public void onResume(){
        // The null checks let a resume that arrives before the fields are set skip the pay and ad
        // forwarding without throwing.
        if(jalleriaPay != null) jalleriaPay.gameSdk.onResume(activity);

        if(reflectAds != null) reflectAds.onResume();

        // Takes the link data from OpenUrlActivity and clears both that field and the activity
        // intent's data, so the same link is not picked up again on the next resume. With no new
        // link, any value getUrlParams has not yet fetched is lost.
        if(OpenUrlActivity.urlParams == null)
            urlParams = "";
        else {
            urlParams = OpenUrlActivity.urlParams;
            OpenUrlActivity.urlParams = null;
            activity.getIntent().setData(null);
        }

    }
    /**
     * Pauses the pay SDK and the reflect ads in that order.
     */
    public void onPause(){
        jalleriaPay.gameSdk.onPause();

        reflectAds.onPause();
    }

    /**
     * Starts the pay SDK and then the reflect ads, skipping either one that has not been created.
     */
    public void onStart(){
        if(jalleriaPay != null) jalleriaPay.gameSdk.onStart();

        if(reflectAds != null) reflectAds.onStart();
    }

    public void onStop(){
        if(jalleriaPay != null) jalleriaPay.gameSdk.onStop();

        if(reflectAds != null) reflectAds.onStop();
    }

    public void onRestart(){
        if(jalleriaPay != null) jalleriaPay.gameSdk.onRestart();

        if(reflectAds != null) reflectAds.onRestart();
    }

    /**
     * Only reflectAds is told about the destroy.
     */
    public void onDestroy(){
        reflectAds.onDestroy();
    }

    /**
     * Every result goes to all four helpers with the same codes, so each helper must ignore
     * request codes that are not its own.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        selectPhoto.onActivityResult(requestCode, resultCode, data);

        jalleriaPay.gameSdk.onActivityResult(requestCode, resultCode, data);

        Social.getInstance(GameApplication.instance,umengKey).onActivityResult(requestCode, resultCode, data);

        zxingScan.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Only the back key is handled, in this order: a registered backCallBack takes it, then a
     * package name containing "vivo" hands off to gameSdkExit, and otherwise the double-press
     * timer decides.
     */
    public void onKeyUp(int keyCode, KeyEvent event){
        if(keyCode == KeyEvent.KEYCODE_BACK){
            if(backCallBack != null){
                backCallBack.onReturn("");
                return;
            }

            if(activity.getPackageName().indexOf("vivo") >=0){
                gameSdkExit();
                return;
            }
            // Two back presses within 1000 ms exit the process. The first press only records the
            // time and shows a toast. lastTime starts at 0, so the first press after start only
            // warns.
            if(System.currentTimeMillis() - lastTime >1000){
                lastTime = System.currentTimeMillis();
                Toast.makeText(activity, "再按一次，退出游戏", Toast.LENGTH_SHORT).show();
            }else {
                System.exit(0);
            }
        }
    }

    /**
     * Returns 0 when the package lookup throws, so callers such as getAppData report "0" rather
     * than failing.
     */
    public static int getVersionCode(Context mContext) {
        int versionCode = 0;
        try {
            //获取软件版本号，对应AndroidManifest.xml下android:versionCode
            versionCode = mContext.getPackageManager().
                    getPackageInfo(mContext.getPackageName(),0).versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionCode;
    }
}
