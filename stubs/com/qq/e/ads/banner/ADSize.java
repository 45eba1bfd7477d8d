// Stand-in for Tencent GDT ad union SDK's banner ADSize (not served here): the standard banner size.
package com.qq.e.ads.banner;

public enum ADSize {
    BANNER
}
