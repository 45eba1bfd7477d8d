/*
 * Lays one WebView over the game at a pixel position and size. The view is created on the first
 * show; later shows only move it and load the new URL. Pages call the game through the "jalleria"
 * interface, which forwards to Manager.jsCall, and the game runs script in the page through
 * callJs. File inputs in the page are served by SelectPhoto, and the chosen path goes back to the
 * page as a file URI. The navigation methods assume showWebViewC has already run, because webView
 * stays null until then.
 */
package com.dalsatec.sdk.webView;

import android.app.Activity;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.dalsatec.sdk.Manager;
import com.dalsatec.sdk.selectPhoto.SelectPhoto;
import com.dalsatec.sdk.selectPhoto.SelectPhotoListener;

import java.io.File;

/**
 * 盖在游戏上面的网页，位置和大小都是像素。
 * 网页里用 window.jalleria.jsCall(type, param) 调用游戏。
 */
public class MyWebView {
    /**
     * getWidthAndHeight() 填入的屏幕真实宽高（像素）。
     */
    public int width;
    /**
     * Set only by getWidthAndHeight, like width.
     */
    public int height;

    private Activity activity;
    private SelectPhoto selectPhoto;
    /**
     * Created by the first showWebViewC. Hiding only sets it to GONE, so its history and page
     * state are kept.
     */
    private WebView webView;

    public MyWebView(Activity activity, SelectPhoto selectPhoto) {
        this.activity = activity;
        this.selectPhoto = selectPhoto;
    }

    /**
     * 给网页用的接口，名字是 "jalleria"。
     */
    public static class JsInterface {
        /**
         * Only annotated methods are visible to page script, and the WebView calls them on a
         * background thread, not the UI thread.
         */
        @JavascriptInterface
        public void jsCall(String type, String param) {
            Manager.jsCall(type, param);
        }
    }

    public void showWebViewC(String url, int x, int y, int w, int h) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(w, h);
        params.leftMargin = x;
        params.topMargin = y;
        if (webView == null) {
            webView = new WebView(activity);
            // Needed both for the page's own script and for the bridge added below.
            webView.getSettings().setJavaScriptEnabled(true);
            // 链接在本网页内打开，不跳到浏览器
            webView.setWebViewClient(new WebViewClient());
            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public boolean onShowFileChooser(WebView view, final ValueCallback<Uri[]> filePathCallback,
                                                 FileChooserParams fileChooserParams) {
                    // Returning true below makes this code responsible for filePathCallback, so it
                    // must be answered, with null on cancel, or the page's file input cannot be
                    // used again.
                    selectPhoto.show(new SelectPhotoListener() {
                        @Override
                        public void selectOver(String filePath) {
                            // 取消时返回null
                            if (filePath == null) {
                                filePathCallback.onReceiveValue(null);
                            } else {
                                // Wraps the one chosen path as a single-element array of file
                                // URIs.
                                filePathCallback.onReceiveValue(new Uri[]{Uri.fromFile(new File(filePath))});
                            }
                        }
                    });
                    return true;
                }
            });
            // Registered before the first loadUrl, so the page can use window.jalleria from its
            // first load.
            webView.addJavascriptInterface(new JsInterface(), "jalleria");
            activity.addContentView(webView, params);
        } else {
            // An existing view is only moved and resized.
            webView.setLayoutParams(params);
        }
        webView.loadUrl(url);
        // Makes the view visible again after hideWebViewC.
        webView.setVisibility(View.VISIBLE);
    }

    public void hideWebViewC() {
        // 还没显示过就没有可隐藏的
        if (webView != null) {
            webView.setVisibility(View.GONE);
        }
    }

    /**
     * These navigation helpers need showWebViewC to have created the view first.
     */
    public boolean canGoBack() {
        return webView.canGoBack();
    }

    public boolean canGoForward() {
        return webView.canGoForward();
    }

    public void goBack() {
        webView.goBack();
    }

    public void goForward() {
        webView.goForward();
    }

    public void reFresh() {
        webView.reload();
    }

    /**
     * 可以在任意线程调用，脚本在UI线程执行。
     */
    public void callJs(final String script) {
        // evaluateJavascript has to run on the UI thread, hence the post.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The script's result is discarded.
                webView.evaluateJavascript(script, null);
            }
        });
    }

    public void getWidthAndHeight() {
        DisplayMetrics metrics = new DisplayMetrics();
        // The full physical display size, system bars included, goes into the public fields.
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        width = metrics.widthPixels;
        height = metrics.heightPixels;
    }
}
