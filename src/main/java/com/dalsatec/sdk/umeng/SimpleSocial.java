/*
 * Opens the system share chooser for an image file or a piece of text, through static helpers that
 * need only the current Activity.
 */
package com.dalsatec.sdk.umeng;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * 用系统分享面板分享图片或文字。
 */
public class SimpleSocial {

    /**
     * 图片必须在FileProvider配置的目录里（getFilesDir或getExternalFilesDir）。
     */
    public static void showShareImage(Activity activity, String path) {
        // The authority is the package name plus ".fileprovider" and must match the provider
        // declared in the manifest. A file outside that provider's paths makes getUriForFile
        // throw.
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", new File(path));
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // Lets the receiving app read the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(intent, "分享"));
    }

    public static void showShareText(Activity activity, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        activity.startActivity(Intent.createChooser(intent, "分享"));
    }
}
