/*
 * The two values ProxySDK.getOrientation picks between from the build flag.
 */
package com.dravavik.mixsdk.bean;

public enum ScreenOrientation {
    PORTRAIT, LANDSCAPE
}
