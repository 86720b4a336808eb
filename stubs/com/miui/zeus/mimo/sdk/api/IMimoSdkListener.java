package com.miui.zeus.mimo.sdk.api;

/** Stand-in for the Mimo ad SDK: told on the main looper how MimoSdk.init ended. */
public interface IMimoSdkListener {
    void onSdkInitSuccess();

    void onSdkInitFailed();
}
