package com.miui.zeus.mimo.sdk.listener;

/** Stand-in for the Mimo ad SDK: what an ad worker tells its owner, on the main looper. */
public interface MimoAdListener {
    void onAdPresent();

    void onAdClick();

    void onAdDismissed();

    void onAdFailed(String message);

    void onAdLoaded(int count);

    void onStimulateSuccess();
}
