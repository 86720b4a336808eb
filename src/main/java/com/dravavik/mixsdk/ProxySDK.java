/*
 * Singleton facade between the game and one channel SDK. init must run first: it loads the class
 * named by sdk_class through that class's static getInstance and calls initSDK. Every ad call
 * after that goes straight to that object, so calling one before init throws NullPointerException.
 * Lifecycle calls go to the optional IActivityListener that a channel registers. onCallBack logs
 * each channel code and passes it to the game's ISDKListener when one is set.
 */
package com.dravavik.mixsdk;

import android.app.Activity;

import com.dravavik.mixsdk.bean.BannerParams;
import com.dravavik.mixsdk.bean.FloatAdParams;
import com.dravavik.mixsdk.bean.InterstitialParams;
import com.dravavik.mixsdk.bean.RewardVideoParams;
import com.dravavik.mixsdk.bean.ScreenOrientation;
import com.dravavik.mixsdk.listener.IActivityListener;
import com.dravavik.mixsdk.listener.ISDKListener;
import com.dravavik.mixsdk.util.SDKLog;
import com.quavoto.sdk.BuildConfig;

/**
 * The facade the game calls. It creates the channel SDK that the config names (key sdk_class, a
 * class with a static getInstance()), hands it the game's calls, and hands the channel's codes to
 * the game's listener.
 */
public class ProxySDK {
    private static ProxySDK instance;
    private BaseProxySDK sdk;
    private IActivityListener activityCallback;
    private ISDKListener listener;

    /**
     * Synchronized, so two threads that call this first at the same time still share one instance.
     */
    public static synchronized ProxySDK getInstance() {
        if (instance == null) {
            instance = new ProxySDK();
        }
        return instance;
    }

    public void setSDKListener(ISDKListener listener) {
        this.listener = listener;
    }

    public void init(Activity activity) {
        // An absent key yields "null", for which Class.forName fails; that ends in the
        // IllegalStateException below.
        String name = ProxyApplication.getInstance().getSDKConfigData().getString("sdk_class");
        try {
            // invoke(null) is used because getInstance is static. The returned object must extend
            // BaseProxySDK; otherwise the cast throws ClassCastException, which the catch also
            // wraps.
            sdk = (BaseProxySDK) Class.forName(name).getMethod("getInstance").invoke(null);
        } catch (Exception e) {
            throw new IllegalStateException("no channel SDK " + name, e);
        }
        // Outside the try, so an exception from the channel's own init propagates unwrapped.
        sdk.initSDK(activity);
    }

    public void showRewardVideo(RewardVideoParams params) {
        sdk.showRewardVideo(params);
    }

    public void showInsterstitial(InterstitialParams params) {
        sdk.showInsterstitial(params);
    }

    public void loadBanner(Activity activity, BannerParams params) {
        sdk.loadBanner(activity, params);
    }

    public void hideBanner() {
        sdk.hideBanner();
    }

    public void resumeBanner() {
        sdk.resumeBanner();
    }

    public void loadFloatAd(Activity activity, FloatAdParams params) {
        sdk.loadFloatAd(activity, params);
    }

    public void exit(Activity activity) {
        sdk.exit(activity);
    }

    public void setActivityCallback(IActivityListener callback) {
        activityCallback = callback;
    }

    /**
     * Each lifecycle call is dropped when no channel has registered a callback.
     */
    public void onCreate(Activity activity) {
        if (activityCallback != null) {
            activityCallback.onCreate(activity);
        }
    }

    public void onResume(Activity activity) {
        if (activityCallback != null) {
            activityCallback.onResume(activity);
        }
    }

    public void onPause(Activity activity) {
        if (activityCallback != null) {
            activityCallback.onPause(activity);
        }
    }

    public void sendUMengMessage(String eventID, String label) {
        if (activityCallback != null) {
            activityCallback.sendUMengMessage(eventID, label);
        }
    }

    /**
     * Fixed at build time by BuildConfig, not read from the running activity.
     */
    public ScreenOrientation getOrientation() {
        return BuildConfig.IS_LANDSCAPE ? ScreenOrientation.LANDSCAPE : ScreenOrientation.PORTRAIT;
    }

    /**
     * Logged at error level for every code, then dropped if the game has set no listener.
     */
    public void onCallBack(int code, String msg) {
        SDKLog.e("onCallBack " + code + " " + msg);
        if (listener != null) {
            listener.onCallBack(code, msg);
        }
    }
}
