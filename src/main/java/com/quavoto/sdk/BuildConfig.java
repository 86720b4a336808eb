package com.quavoto.sdk;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.quavoto.ttgjxx.mi";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "channel_mi_ad_ttgjxx";
  public static final int VERSION_CODE = 101;
  public static final String VERSION_NAME = "1.0.1";
  public static final boolean IS_AD = true;
  public static final boolean IS_4399 = false;
  public static final boolean bpdwc = false;
  public static final boolean tomato = true;
  public static final boolean IS_BILI = false;
  public static final boolean IS_LANDSCAPE = false;
  public static final boolean IS_BOTTOM = true;
  public static final boolean hhhhh = false;
}
