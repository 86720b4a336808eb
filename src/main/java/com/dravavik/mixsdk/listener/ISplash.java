package com.dravavik.mixsdk.listener;

import android.app.Activity;

/** A channel's splash ad, driven by SplashActivity. */
public abstract class ISplash {
    public abstract void fetchSplashAd(Activity activity);

    public abstract boolean isSplashFinifh();

    public abstract boolean isCusstomLayout();

    public abstract String cusstomLayoutName(Activity activity);
}
