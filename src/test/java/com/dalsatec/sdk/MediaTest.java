/*
 * Checks the views and pickers the game opens through call(): a web view and a video view placed
 * by x, y, width and height, a photo picked or taken and then cropped, voice recording to WAV with
 * playback, and QR scanning. New views are found as the last child of the content view, and their
 * placement is read from their FrameLayout margins. Calls whose answer waits for an activity
 * result keep their id, and the test feeds those results in through the shadow activity's
 * receiveResult. Photo and recording answers are file paths, which read() loads back.
 */
package com.dalsatec.sdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.VideoView;

import com.dalsatec.sdk.selectPhoto.SelectPhoto;
import com.dalsatec.sdk.webView.MyWebView;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.shadows.util.DataSource;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** What the game shows over itself and takes from the player: web page, photo, video, voice, QR code. */
public class MediaTest extends GameTestBase {

    @Test
    public void theWebPageShowsWhereAskedAndTalksBothWays() {
        // The parameter is the url, x, y, width and height, joined by $$$$.
        call("showWebView", "http://a.test/1$$$$10$$$$20$$$$300$$$$400");
        WebView web = (WebView) lastView();
        ShadowWebView page = shadowOf(web);
        assertEquals("10,20,300,400", placeOf(web));
        assertEquals("http://a.test/1", page.getLastLoadedUrl());
        page.pushEntryToHistory("http://a.test/1"); // the shadow keeps no history of its own
        // A second showWebView reuses the same view and loads the new url, so the same shadow is
        // still checked.
        call("showWebView", "http://a.test/2$$$$10$$$$20$$$$300$$$$400");
        page.pushEntryToHistory("http://a.test/2");
        // With two history entries and the current one last, going back is possible; after goBack,
        // going forward is possible, and after goForward it is not.
        assertEquals("true", call("canGoBack", ""));
        call("goBack", "");
        assertEquals("true", call("canGoForward", ""));
        call("goForward", "");
        assertEquals("false", call("canGoForward", ""));
        // reFresh is static and posts its work, so idle runs it before the reload count is read.
        Manager.reFresh();
        idle();
        assertEquals(1, page.getReloadInvocations());
        call("callJs", "show('hi')");
        assertEquals("show('hi')", page.getLastEvaluatedJavascript());
        call("hideWebView", "");
        assertEquals(View.GONE, web.getVisibility());

        // The real size set on the default display is what getTrueScreenWidthAndHeight reports,
        // joined as width_height.
        Display display = activity.getWindowManager().getDefaultDisplay();
        shadowOf(display).setRealWidth(1080);
        shadowOf(display).setRealHeight(1920);
        assertEquals("1080_1920", call("getTrueScreenWidthAndHeight", ""));

        // setJsCallBack keeps its call id. A later page call through the interface named jalleria
        // answers to that id, with name and value joined by an underscore, so login and ok give
        // login_ok.
        call("setJsCallBack", "");
        ((MyWebView.JsInterface) page.getJavascriptInterface("jalleria")).jsCall("login", "ok");
        assertEquals("login_ok", answer(lastId()));
    }

    @Test
    public void aCancelledFileInputGetsNothing() {
        call("showWebView", "http://a.test/form$$$$0$$$$0$$$$300$$$$400");
        WebView web = (WebView) lastView();
        List<Uri[]> got = new ArrayList<>();
        ValueCallback<Uri[]> files = got::add;
        // The chrome client accepts the file request and answers true, showing a dialog instead of
        // a chooser.
        assertTrue(shadowOf(web).getWebChromeClient().onShowFileChooser(web, files, null));
        click(AlertDialog.BUTTON_NEUTRAL);
        // Exactly one delivery, of null, is expected, so the list holds a single null element.
        assertEquals(Collections.singletonList(null), got);
    }

    @Test
    public void aPickedPhotoIsCroppedToTheAskedSizeAndACameraRefusalAnswersNull() {
        // The size set here becomes the crop's outputX, which is 300 below.
        call("setPhotoSize", "300");
        call("onSelectPhoto", "");
        int select = lastId();
        // The positive button picks from the gallery with request code 2; the negative one uses
        // the camera.
        click(AlertDialog.BUTTON_POSITIVE);
        IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(2, pick.requestCode);
        // Returning the picked Uri starts the crop with request code 3.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://gallery/photo/7")));
        IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        assertEquals(3, crop.requestCode);
        assertEquals(300, crop.intent.getIntExtra("outputX", 0));
        Uri output = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        byte[] jpeg = {(byte) 0xFF, (byte) 0xD8, 1, 2, 3};
        // Registering bytes for the crop's output Uri lets the code read the cropped image through
        // the content resolver.
        shadowOf(activity.getContentResolver()).registerInputStream(output, new ByteArrayInputStream(jpeg));
        shadowOf(activity).receiveResult(crop.intent, Activity.RESULT_OK, null);
        // The answer is the path of a file that holds exactly the crop bytes.
        assertArrayEquals(jpeg, read(answer(select)));

        call("onSelectPhoto", "");
        click(AlertDialog.BUTTON_NEGATIVE);
        // With CAMERA not granted, the negative button asks for it; a refusal answers the literal
        // string "null" and toasts the prompt text.
        activity.onRequestPermissionsResult(shadowOf(activity).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        idle();
        assertEquals("需要拍照权限", ShadowToast.getTextOfLatestToast());
        assertEquals("null", answer(lastId()));
    }

    @Test
    public void aPhotoTakenBelowAndroid10IsCroppedInPlaceAndKept() throws Exception {
        // Reflection sets the field on the live instance held by Manager, so the pre-Android 10
        // path runs under the test's SDK.
        Field q = SelectPhoto.class.getDeclaredField("isAndroidQ");
        q.setAccessible(true);
        q.set(Manager.selectPhoto, false); // as on Android 7 to 9
        // With CAMERA already granted, the camera starts at once with no permission prompt.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        call("onSelectPhoto", "");
        int select = lastId();
        click(AlertDialog.BUTTON_NEGATIVE);
        IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
        Uri photo = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        byte[] jpeg = {(byte) 0xFF, (byte) 0xD8, 4, 5, 6};
        // The shot is written to the camera's output Uri, as the camera app would write it.
        try (OutputStream out = activity.getContentResolver().openOutputStream(photo)) {
            out.write(jpeg);
        }
        Thread.sleep(1000); // the player takes a second or more to shoot
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, null);
        IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
        // Below Android 10 the crop edits the camera's own Uri, so that Uri must carry both read
        // and write grants.
        assertEquals(photo, crop.intent.getData());
        int grants = Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION;
        assertEquals(grants, crop.intent.getFlags() & grants);
        shadowOf(activity).receiveResult(crop.intent, Activity.RESULT_OK, null);
        assertArrayEquals(jpeg, read(answer(select)));
    }

    @Test
    public void aCancelledCameraOrCropOrAnUnreadableCropAnswersNull() {
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        call("onSelectPhoto", "");
        click(AlertDialog.BUTTON_NEGATIVE);
        // A cancelled camera result starts no crop and answers "null".
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent,
                Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        assertEquals("null", answer(lastId()));

        // The cancelled crop gets a readable stream, so its null answer comes from the result
        // code. The accepted crop gets a stream that throws, so its null answer comes from the
        // failed read.
        for (boolean cancelled : new boolean[]{true, false}) {
            call("onSelectPhoto", "");
            click(AlertDialog.BUTTON_POSITIVE);
            shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent,
                    Activity.RESULT_OK, new Intent().setData(Uri.parse("content://gallery/photo/7")));
            IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
            InputStream unreadable = new InputStream() {
                @Override
                public int read() throws IOException {
                    throw new IOException("unreadable");
                }
            };
            shadowOf(activity.getContentResolver()).registerInputStream(crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT),
                    cancelled ? new ByteArrayInputStream(new byte[]{1}) : unreadable);
            shadowOf(activity).receiveResult(crop.intent, cancelled ? Activity.RESULT_CANCELED : Activity.RESULT_OK, null);
            assertEquals("null", answer(lastId()));
        }
    }

    @Test
    public void theVideoPlaysWhereAskedUntilHidden() {
        // Same url and $$$$-joined placement as the web view.
        call("showMediaPlayer", "http://a.test/v.mp4$$$$5$$$$6$$$$320$$$$180");
        VideoView video = (VideoView) lastView();
        ShadowVideoView shadow = shadowOf(video);
        assertEquals("5,6,320,180", placeOf(video));
        assertEquals("http://a.test/v.mp4", shadow.getVideoURIString());
        assertEquals(ShadowVideoView.START, shadow.getCurrentVideoState());
        call("hideMediaPlayer", "");
        // Hiding stops playback and also takes the view out of the layout.
        assertEquals(ShadowVideoView.STOP, shadow.getCurrentVideoState());
        assertNull(video.getParent());
    }

    @Test
    public void aRecordingIsSavedAsWavAndPlaysBack() throws Exception {
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        CountDownLatch heard = new CountDownLatch(1);
        // The source returns six bytes on its first read and zero after that, and counts down the
        // latch so the test knows recording has begun.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] buffer, int offset, int size, boolean blocking) {
                if (heard.getCount() == 0) return 0;
                heard.countDown();
                return 6; // three samples, then silence
            }
        });
        call("yuYinStart", "");
        int record = lastId();
        // Waits up to 5 s for the recording thread's first read before stopping.
        assertTrue(heard.await(5, TimeUnit.SECONDS));
        call("yuYinStop", "");
        // The yuYinStart call answers only after stop, with the path of the saved file;
        // awaitAnswer waits while the background writer finishes.
        String path = awaitAnswer(record);
        ByteBuffer wav = ByteBuffer.wrap(read(path)).order(ByteOrder.LITTLE_ENDIAN);
        assertEquals("RIFF", new String(wav.array(), 0, 4, "US-ASCII"));
        assertEquals("WAVE", new String(wav.array(), 8, 4, "US-ASCII"));
        // Offset 40 of the 44-byte WAV header holds the data size, read little-endian: the 6
        // recorded bytes, which also equals the file length minus 44.
        assertEquals(6, wav.getInt(40));
        assertEquals(wav.capacity() - 44, wav.getInt(40));

        // A MediaPlayer shadow needs media info for its source; this gives a 1000 ms duration and
        // no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(1000, 0));
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // The create listener collects every player the code makes, so the first one can be
        // checked after yuYinPlay.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        call("yuYinPlay", path);
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
    }

    @Test
    public void aScanAnswersTheCodeOrNothingWhenCancelled() {
        call("zxingScan", "");
        IntentForResult scan = shadowOf(activity).getNextStartedActivityForResult();
        // The scan starts the zxing SCAN action and waits for its result.
        assertEquals("com.google.zxing.client.android.SCAN", scan.intent.getAction());
        shadowOf(activity).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "hello"));
        assertEquals("hello", answer(lastId()));
        call("zxingScan", "");
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent,
                Activity.RESULT_CANCELED, null);
        // A cancelled scan answers the empty string, not the "null" that a cancelled photo
        // answers.
        assertEquals("", answer(lastId()));
    }

    private View lastView() {
        // The last child of the content view is the view added most recently.
        ViewGroup content = activity.findViewById(android.R.id.content);
        return content.getChildAt(content.getChildCount() - 1);
    }

    private static byte[] read(String path) {
        try {
            return Files.readAllBytes(Paths.get(path));
        } catch (java.io.IOException e) {
            // The IOException becomes an AssertionError, so a missing file fails the test without
            // a throws clause.
            throw new AssertionError(e);
        }
    }
}
