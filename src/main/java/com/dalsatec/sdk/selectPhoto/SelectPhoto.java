/*
 * Lets the user choose an image from the gallery or take a photo, passes it through the system
 * crop activity as a square JPEG, and reports the absolute path of the cropped copy to a
 * SelectPhotoListener. show() stores the listener and opens the choice dialog. The host activity
 * must then forward its onActivityResult calls here, where the request code moves the flow from
 * pick or capture to crop, and then to copying the crop into tempFile. mCameraUri carries the
 * image URI between those steps, and tempFile gets a fresh timestamped name before each crop.
 */
package com.dalsatec.sdk.selectPhoto;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import com.dalsatec.sdk.Manager;
import com.dalsatec.sdk.otherCall.OtherCallCallBack;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class SelectPhoto {
    /**
     * Request codes matched in onActivityResult, which switches only on these values, so a host
     * result that uses 1, 2 or 3 would be handled as a photo step.
     */
    private final int PHOTO_REQUEST_TAKEPHOTO = 1;
    private final int PHOTO_REQUEST_GALLERY = 2;
    private final int PHOTO_REQUEST_CUT = 3;
    /**
     * Evaluated once per instance: on Q and above the camera writes into a new MediaStore row,
     * below it into tempFile.
     */
    private boolean isAndroidQ = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    /**
     * The camera writes here below Q, and from() copies the crop here; its absolute path is what
     * the listener finally receives.
     */
    File tempFile = null;

    private SelectPhotoListener listener;
    private Activity activity;
    /**
     * Output URI handed to the camera or crop activity, kept because the result handlers read the
     * image from it rather than from the returned intent.
     */
    private Uri mCameraUri;
    /**
     * Static, so shared by every instance: the crop width and height in pixels, e.g. 256 gives a
     * 256 by 256 output.
     */
    public static int imgSize = 256;

    /**
     * Only builds the path in the app-specific external files directory; from() creates the file
     * later. Names have second precision, so two calls within one second yield the same path.
     */
    public void newTempFile() {
        tempFile = new File(activity.getExternalFilesDir(null) + File.separator
                + getPhotoFileName());
    }

    /**
     * Finds the MediaStore image row whose DATA column equals the file's absolute path and returns
     * the base images URI with that row id appended, e.g. id 42 appends "/42". With no match, an
     * existing file is inserted as a new row and that row's URI is returned; a missing file gives
     * null.
     */
    public Uri getImageContentUri(File imageFile) {
        String filePath = imageFile.getAbsolutePath();
        Cursor cursor = activity.getContentResolver().query( MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{ MediaStore.Images.Media._ID }, MediaStore.Images.Media.DATA + "=? ", new String[]{ filePath }, null);
        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            Uri baseUri = Uri.parse("content://media/external/images/media");
            cursor.close();
            return Uri.withAppendedPath(baseUri, "" + id);
        } else {
            if (cursor != null) cursor.close();
            if (imageFile.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, filePath);
                return activity.getContentResolver().insert( MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } else {
                return null;
            }
        }
    }

    /**
     * Keeps the activity for dialogs, intents and content access, replaces the process-wide VM
     * policy with one built from a fresh builder, and prepares the first tempFile path.
     */
    public SelectPhoto(Activity activity) {
        this.activity = activity;
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            builder.detectFileUriExposure();
        }
        newTempFile();
    }

    /**
     * The listener is kept in a field because every later outcome arrives through
     * onActivityResult, not through this call.
     */
    public void show(final SelectPhotoListener listener) {
        this.listener = listener;
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("提示");
        builder.setMessage("选择照片来源");
        builder.setPositiveButton("从相册选择",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            // The picked image's URI comes back in the result data under
                            // PHOTO_REQUEST_GALLERY.
                            Intent intent = new Intent();
                            intent.setType("image/*");
                            intent.setAction(Intent.ACTION_PICK);
                            intent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            activity.startActivityForResult(intent, PHOTO_REQUEST_GALLERY);
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(activity, "不能选择照片，检查是否安装了相册类应用", Toast.LENGTH_SHORT).show();
                            if (listener != null) {
                                listener.selectOver(null);
                            }
                        }

                    }
                });
        builder.setNegativeButton("拍照",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            // Only the string "true" from the permission callback opens the
                            // camera; any other value reports null to the listener.
                            Manager.permissionCheckAndGet.checkAndGet( Manifest.permission.CAMERA, "需要拍照权限", new OtherCallCallBack() {
                                @Override
                                public void onReturn(String str) {
                                    if ("true".equals(str)) {

                                        activity.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {

                                                Uri cameraUri = null;
                                                // createImageUri may return null, which sends the
                                                // code to the tempFile fallback below.
                                                if (isAndroidQ){
                                                    cameraUri =  createImageUri();
                                                }else {
                                                    try {
                                                        // Ensures the parent directory exists, or removes a
                                                        // stale file of the same name so the camera writes a
                                                        // fresh one.
                                                        if (!tempFile.exists()) {
                                                            tempFile.getParentFile().mkdirs();
                                                        } else {
                                                            tempFile.delete();
                                                        }
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                }

                                                Intent openCamera = new Intent( MediaStore.ACTION_IMAGE_CAPTURE);
                                                // Without a MediaStore URI, N and above need a
                                                // FileProvider content URI whose authority is the
                                                // package name plus ".fileprovider" (com.example.app
                                                // gives com.example.app.fileprovider), declared in
                                                // the manifest; older versions use a plain file URI.
                                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && cameraUri == null) {
                                                    cameraUri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", tempFile);
                                                } else {
                                                    if(cameraUri == null){
                                                        cameraUri = Uri.fromFile(tempFile);
                                                    }
                                                }
                                                mCameraUri = cameraUri;
                                                openCamera.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
                                                activity.startActivityForResult( openCamera, PHOTO_REQUEST_TAKEPHOTO);
                                            }
                                        });

                                    } else {
                                        if (listener != null) {
                                            listener.selectOver(null);
                                        }
                                    }
                                }
                            });

                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(activity, "拍照失败，请检查是否给予了相机权限 " + e.getMessage(), Toast.LENGTH_SHORT)
                                    .show();
                            if (listener != null) {
                                listener.selectOver(null);
                            }
                        }
                    }
                });
        builder.setNeutralButton("取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.selectOver(null);
                        }
                        dialog.dismiss();
                    }
                });
        AlertDialog dialog = builder.create();
        // Back presses and outside taps cannot close the dialog, so the user must pick one of its
        // three buttons.
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Inserts a JPEG image row named by the current milliseconds, placed under Pictures/preventpro
     * on Q and above, and returns its content URI, or null if the insert fails. It serves as the
     * camera output on Q and as the crop output for gallery picks.
     */
    private Uri createImageUri(){
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME,System.currentTimeMillis() + "");
        // 判断版本是否在Android 10以上
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/preventpro");
        }
        values.put(MediaStore.Images.Media.MIME_TYPE,"image/JPEG");
        return activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,values);
    }

    /**
     * Request codes other than the three above fall through and are ignored.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case PHOTO_REQUEST_TAKEPHOTO:
                if (mCameraUri != null && resultCode == Activity.RESULT_OK) {
                    Toast.makeText(activity, "正在跳转到裁切", Toast.LENGTH_SHORT).show();
                    // Below Q the camera wrote into tempFile, so the crop is copied into a new one.
                    newTempFile();
                    // Source and destination are both the camera URI, so the crop overwrites the
                    // photo in place.
                    startPhotoZoom(mCameraUri, mCameraUri, imgSize);
                } else {
                    Toast.makeText(activity, "拍照失败或取消", Toast.LENGTH_SHORT).show();
                    if (listener != null) {
                        listener.selectOver(null);
                    }
                }
                break;
            case PHOTO_REQUEST_GALLERY:
                newTempFile();
                if (data != null) {
                    Toast.makeText(activity, "正在跳转到裁切", Toast.LENGTH_SHORT).show();
                    // The crop goes to a new MediaStore row, leaving the picked image untouched;
                    // because source and destination differ, no grant flags are added.
                    mCameraUri = createImageUri();
                    startPhotoZoom(data.getData(), mCameraUri, imgSize);
                } else {
                    Toast.makeText(activity, "选取图片失败", Toast.LENGTH_SHORT).show();
                    if (listener != null) {
                        listener.selectOver(null);
                    }
                }
                break;
            case PHOTO_REQUEST_CUT:
                if (mCameraUri != null && resultCode == Activity.RESULT_OK) {
                    try {
                        // A failure here, such as an unreadable URI, reports null and stops.
                        from(activity, mCameraUri);
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (listener != null) {
                            listener.selectOver(null);
                        }
                        break;
                    }
                    // getAbsolutePath never returns null or an empty string, so a successful copy
                    // always reports tempFile's path.
                    String path = tempFile.getAbsolutePath();
                    if (path != null && path.length() > 0) {
                        if (listener != null) {
                            listener.selectOver(path);
                        }
                        break;
                    }
                }
                if (listener != null) {
                    listener.selectOver(null);
                }
                break;
        }
    }

    /**
     * Copies the content behind uri into tempFile, creating the file if absent and marking it for
     * deletion when the VM exits. A null stream leaves tempFile empty; an openInputStream failure
     * propagates to the caller.
     */
    public File from(Context context, Uri uri) throws IOException {
        InputStream inputStream = context.getContentResolver().openInputStream( uri);
        tempFile.createNewFile();
        tempFile.deleteOnExit();
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(tempFile);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        if (inputStream != null) {
            copy(inputStream, fos);
            inputStream.close();
        }
        if (fos != null) {
            fos.close();
        }
        return tempFile;
    }

    /**
     * Moves bytes in 1024-byte chunks until read returns -1 and returns the total; e.g. 2500 bytes
     * arrive as 1024, 1024 and 452, returning 2500. Neither stream is closed here.
     */
    private static long copy(InputStream input, OutputStream output)
            throws IOException {
        byte[] buffer = new byte[1024];
        int n;
        long count = 0;
        while (-1 != (n = input.read(buffer))) {
            output.write(buffer, 0, n);
            count += n;
        }
        return count;
    }

    /**
     * Requests a 1:1 crop scaled to an imgSize square and written as JPEG to saveUri; return-data
     * false keeps the bitmap out of the result intent, so PHOTO_REQUEST_CUT reads it back from
     * saveUri.
     */
    private void startPhotoZoom(Uri uri, Uri saveUri, int imgSize) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // A photo is cropped in place, so the crop app must read and write its URI.
        if (uri != null && uri.equals(saveUri)) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }

        intent.putExtra("crop", "true");

        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);

        intent.putExtra("outputX", imgSize);
        intent.putExtra("outputY", imgSize);
        intent.putExtra( "scale", true);
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, saveUri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        activity.startActivityForResult(intent, PHOTO_REQUEST_CUT);
    }

    private void setPicToView(Intent picdata) {
        Bundle bundle = picdata.getExtras();
        if (bundle != null) {
            Bitmap photo = bundle.getParcelable("data");
        }
    }

    /**
     * Yields "img_", an eight-digit date, an underscore and a six-digit time, then ".jpg", in the
     * default time zone.
     */
    private String getPhotoFileName() {
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat dateFormat = new SimpleDateFormat("'img'_yyyyMMdd_HHmmss");
        return dateFormat.format(date) + ".jpg";
    }

    /**
     * Writes photo as PNG and returns the path, or an empty string when photo is null or an
     * IOException occurs; PNG is lossless, so the quality value 80 has no effect.
     */
    public static String savePicToSdcard(Bitmap photo, String fileName) {
        String sign;
        if (photo == null) {
            return "";
        }
        File file = new File(fileName);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            photo.compress(Bitmap.CompressFormat.PNG, 80, fos);
            fos.flush();
            fos.close();
            sign = fileName;
        } catch (IOException e) {
            sign = "";
        }
        return sign;
    }


}
