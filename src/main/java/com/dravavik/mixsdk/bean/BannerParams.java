package com.dravavik.mixsdk.bean;

import android.widget.FrameLayout;

/** The game's banner containers: the usual one, and the one the MI channel uses in landscape. */
public class BannerParams {
    private final FrameLayout bannerContainer;
    private final FrameLayout bannerContainerMI;

    public BannerParams(FrameLayout bannerContainer, FrameLayout bannerContainerMI) {
        this.bannerContainer = bannerContainer;
        this.bannerContainerMI = bannerContainerMI;
    }

    public FrameLayout getBannerContainer() {
        return bannerContainer;
    }

    public FrameLayout getBannerContainerMI() {
        return bannerContainerMI;
    }
}
