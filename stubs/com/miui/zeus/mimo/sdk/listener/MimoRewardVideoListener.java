package com.miui.zeus.mimo.sdk.listener;

/** Stand-in for the Mimo ad SDK: a rewarded video's listener. */
public interface MimoRewardVideoListener extends MimoAdListener {
    void onVideoStart();

    void onVideoPause();

    void onVideoComplete();
}
