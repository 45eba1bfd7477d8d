package com.jalleria.qiuqiu2;

/** Automatically generated file. DO NOT MODIFY */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.jalleria.qiuqiu2.m4399";
  public static final String BUILD_TYPE = "debug";
  public static final String FLAVOR = "game4399";
  public static final int VERSION_CODE = 37;
  public static final String VERSION_NAME = "2.21";
}
