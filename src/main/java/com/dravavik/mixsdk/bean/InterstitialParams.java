/*
 * Has no fields; interstitial calls pass an empty instance.
 */
package com.dravavik.mixsdk.bean;

public class InterstitialParams {
}
