package com.miui.zeus.mimo.sdk.ad;

/** Stand-in for the Mimo ad SDK: a splash, interstitial, banner or float ad in its container. */
public interface IAdWorker {
    void load(String posId);

    void loadAndShow(String posId);

    boolean isReady();

    void show();
}
