package com.xiaomi.ad.common.pojo;

/** Stand-in for the Mimo ad SDK (an ad service that can't be had here): the ad kinds the project asks for. */
public enum AdType {
    AD_SPLASH, AD_INTERSTITIAL, AD_BANNER, AD_FLOAT_AD, AD_REWARDED_VIDEO
}
