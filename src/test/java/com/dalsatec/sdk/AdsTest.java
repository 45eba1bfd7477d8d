/*
 * Drives the ad calls through call, using the names and arguments the game uses, and checks both
 * the answers and the views left in the content layout. A banner placement is four numbers joined
 * by "$$$$", in the same order as the comma form compared against placeOf, for example
 * "0,100,900,150". banners and only look at the direct children of android.R.id.content, which is
 * where addContentView puts the ad views.
 */
package com.dalsatec.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dalsatec.sdk.ads.JalleriaAdsUnion;
import com.google.android.gms.ads.AdView;
import com.qq.e.ads.banner.BannerView;
import com.qq.e.ads.nativ.NativeADDataRef;
import com.unity3d.ads.UnityAds;

import org.junit.Test;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** The ads the game shows through Manager: banners, interstitial, videos and native data. */
public class AdsTest extends GameTestBase {

    @Test
    public void admobAddsItsBannerOnlyWhenWideAndUnionAdsShowsOnlyItsOwn() {
        call("setBannerKind", "admob");
        // Under the admob kind, a 900-wide banner brings up a BannerView and an AdView at the same
        // place.
        call("showBanner", "0$$$$100$$$$900$$$$150");
        assertEquals("0,100,900,150", placeOf(only(BannerView.class)));
        assertEquals("0,100,900,150", placeOf(only(AdView.class)));
        call("hideBanner", "");
        // hideBanner has to remove both kinds of view.
        assertTrue(banners(BannerView.class).isEmpty() && banners(AdView.class).isEmpty());
        // A 200-wide banner brings up only the BannerView and no AdView.
        call("showBanner", "10$$$$20$$$$200$$$$50");
        assertEquals("10,20,200,50", placeOf(only(BannerView.class)));
        assertTrue(banners(AdView.class).isEmpty());
        call("hideBanner", "");
        // Under unionAds, even the 900-wide banner adds no AdView.
        call("setBannerKind", "unionAds");
        call("showBanner", "0$$$$100$$$$900$$$$150");
        assertEquals("0,100,900,150", placeOf(only(BannerView.class)));
        assertTrue(banners(AdView.class).isEmpty());
        call("hideBanner", "");
        assertTrue(banners(BannerView.class).isEmpty());
    }

    @Test
    public void theInterstitialAnswersTrueWhenClosed() {
        // The answer comes back as the string "true".
        assertEquals("true", call("showSimpleAds", ""));
    }

    @Test
    public void theUnionVideoPlaysAndTheNextOneIsReadyAtOnce() {
        assertEquals("true", call("vedioCanShow", "unionAds"));
        assertEquals("true", call("showVedioAds", "unionAds"));
        // the stand-in loads the next video as soon as one closes
        assertEquals("true", call("vedioCanShow", "unionAds"));
    }

    @Test
    public void theUnityVideoIsReadyAndPlaysAndASkippedOneEarnsNothing() {
        assertEquals("true", call("vedioCanShow", "unity"));
        assertEquals("true", call("showVedioAds", "unity"));
        // Marks the next Unity video as skipped, so the following showVedioAds answers "false".
        UnityAds.finishForTest(UnityAds.FinishState.SKIPPED);
        try {
            assertEquals("false", call("showVedioAds", "unity"));
        } finally {
            // Restored in finally, so later tests see completed videos.
            UnityAds.finishForTest(UnityAds.FinishState.COMPLETED);
        }
    }

    @Test
    public void nativeDataIsAnsweredAndItsExposureAndClickAreReported() throws Exception {
        JSONObject data = JSON.parseObject(call("getNativeADData", ""));
        // Each of the four text fields must be present and non-empty.
        for (String key : new String[]{"title", "desc", "iconUrl", "imgUrl"})
            assertFalse(key, data.getString(key).isEmpty());
        call("nativeExposured", "");
        call("nativeClick", "");
        // Reads the private native ad data held by Manager.unionAds through reflection, to check
        // its counters.
        Field field = JalleriaAdsUnion.class.getDeclaredField("nativeADData");
        field.setAccessible(true);
        NativeADDataRef ad = (NativeADDataRef) field.get(Manager.unionAds);
        // One nativeExposured call and one nativeClick call give one exposure and one click.
        assertEquals(1, ad.getExposuredCount());
        assertEquals(1, ad.getClickedCount());
    }

    private List<View> banners(Class<? extends View> kind) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        List<View> found = new ArrayList<>();
        for (int i = 0; i < content.getChildCount(); i++)
            if (kind.isInstance(content.getChildAt(i))) found.add(content.getChildAt(i));
        return found;
    }

    private View only(Class<? extends View> kind) {
        List<View> found = banners(kind);
        // Fails with the view class name when the count is not exactly 1.
        assertEquals(kind.getSimpleName(), 1, found.size());
        return found.get(0);
    }
}
