// Stand-in for Tencent GDT ad union SDK's NativeAD and NativeAD.NativeAdListener (not served here):
// loadAD(count) succeeds at once, handing onADLoaded count new NativeADDataRef with placeholder data.
package com.qq.e.ads.nativ;

import android.content.Context;

import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

public class NativeAD {
    public interface NativeAdListener {
        void onADLoaded(List<NativeADDataRef> list);

        void onNoAD(AdError adError);

        void onADStatusChanged(NativeADDataRef nativeADDataRef);

        void onADError(NativeADDataRef nativeADDataRef, AdError adError);
    }

    private final NativeAdListener listener;

    public NativeAD(Context context, String appId, String posId, NativeAdListener listener) {
        this.listener = listener;
    }

    public void loadAD(int count) {
        List<NativeADDataRef> list = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            list.add(new NativeADDataRef("GDT stand-in title", "GDT stand-in description",
                    "https://example.com/gdt-stand-in/icon.png", "https://example.com/gdt-stand-in/img.png"));
        }
        listener.onADLoaded(list);
    }
}
