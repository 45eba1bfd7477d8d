/*
 * Checks that ad calls naming a class reach an instance of that class, built by reflection with
 * the game activity, and that a recreated activity gets a fresh instance. RecordingAds writes what
 * reaches it into a static list. Its show answers according to whether it holds Manager's current
 * activity.
 */
package com.dalsatec.sdk;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.dalsatec.sdk.ads.JalleriaAdsCommon;
import com.dalsatec.sdk.otherCall.OtherCallCallBack;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** Ads by provider class name: the provider is built on the first call and keeps every later one. */
public class ReflectAdsTest extends GameTestBase {

    /** A provider of the test's own, found by its class name as the game names one. */
    public static class RecordingAds extends JalleriaAdsCommon {
        /**
         * Static so that it outlives the instance the code builds; cleared at the start of the
         * test that reads it.
         */
        static final List<String> calls = new ArrayList<>();

        private final Activity activity;

        /**
         * The only constructor, which takes the activity the provider will compare against.
         */
        public RecordingAds(Activity activity) {
            this.activity = activity;
        }

        public void show(OtherCallCallBack playCallBack) {
            // Answers "played" only when built with Manager.activity, which tells a rebuilt
            // provider from one kept across a recreate.
            playCallBack.onReturn(activity == Manager.activity ? "played" : "played on a closed activity");
        }

        public void showInersititial(OtherCallCallBack callBack) {
        }

        public void vedioCanShow(OtherCallCallBack playCallBack) {
        }

        public boolean showBanner(int x, int y, int width, int height) {
            calls.add("banner " + x + "," + y + " " + width + "x" + height);
            return true;
        }

        public void hideBannder() {
        }

        public void nativeExposured() {
            calls.add("exposure");
        }

        public void nativeClick() {
            calls.add("click");
        }

        public void nativeClose() {
            calls.add("close");
        }
    }

    @Test
    public void everyCallReachesTheProviderItNames() {
        String name = RecordingAds.class.getName();
        RecordingAds.calls.clear();
        assertEquals("played", call("showVedioAdsWithClassName", name));
        // After the class name come x, y, width and height, joined by $$$$.
        call("showBannerWithClassName", name + "$$$$10$$$$20$$$$300$$$$50");
        call("nativeExposuredWithClassName", name);
        call("nativeClickWithClassName", name);
        call("nativeCloseWithClassName", name);
        assertEquals(List.of("banner 10,20 300x50", "exposure", "click", "close"), RecordingAds.calls);
        // An unknown class sends no answer, so the call returns null.
        assertEquals(null, call("showVedioAdsWithClassName", "com.example.NoSuchAds"));
    }

    @Test
    public void aNewGameActivityGetsProvidersBuiltWithIt() {
        String name = RecordingAds.class.getName();
        call("showVedioAdsWithClassName", name);
        // recreate replaces Manager.activity with a new one; the "played" answer shows the
        // provider was built again with it.
        controller.recreate();
        assertEquals("played", call("showVedioAdsWithClassName", name));
    }
}
