package com.dravavik.mixsdk.xiaomi;

/** Mimo keys and slot ids, set from the SDK config; the slot arrays are filled from index 1 to 20. */
public class Constants {
    public static String APP_ID;
    public static String APP_KEY;
    public static String APP_TOKEN;
    public static String SPLASH_POS_ID;
    public static String FLOAT_POS_ID;
    public static String[] INTERSTITIAL_POS_ID = new String[21];
    public static String[] REWARD_VIDEO_POS_ID = new String[21];
    public static String[] BANNER_POS_ID = new String[21];
}
