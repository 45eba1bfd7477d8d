package com.dalsatec.sdk.ads;

/*
*inmobi广告，Manager只保留了这个类型的字段
 */

public class JalleriaInMobiAds {
}
