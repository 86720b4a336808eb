/*
 * Base class for channel SDKs. initBaseSDK takes the config that ProxyApplication loaded, and the
 * getters read channel keys and numbered ad slot ids from it. ProxySDK creates the subclass and
 * forwards the game's calls to the abstract methods.
 */
package com.dravavik.mixsdk;

import android.app.Activity;

import com.dravavik.mixsdk.bean.BannerParams;
import com.dravavik.mixsdk.bean.FloatAdParams;
import com.dravavik.mixsdk.bean.InterstitialParams;
import com.dravavik.mixsdk.bean.PayParams;
import com.dravavik.mixsdk.bean.RewardVideoParams;
import com.dravavik.mixsdk.bean.SDKConfigData;

/** A channel SDK: the calls ProxySDK hands on, and the config values every channel reads. */
public abstract class BaseProxySDK {
    /**
     * Static, so every subclass instance shares this one monitor.
     */
    protected static final Object lock = new Object();
    /**
     * Null until initBaseSDK runs, and every getter below reads it, so a subclass must call
     * initBaseSDK before reading any key.
     */
    private SDKConfigData configData;

    /**
     * Casts the activity's Application, so the app must run ProxyApplication or a subclass of it;
     * otherwise this throws ClassCastException.
     */
    public void initBaseSDK(Activity activity) {
        configData = ((ProxyApplication) activity.getApplication()).getSDKConfigData();
    }

    public String getUmeng_appkey() {
        return configData.getString("umeng_appkey");
    }

    public String getUmeng_appchannel() {
        return configData.getString("umeng_appchannel");
    }

    public String getChannel() {
        return configData.getString("channel");
    }

    /**
     * Builds the key by appending the index, so index 3 reads adinsterposid3. An absent key gives
     * the string "null" from SDKConfigData.
     */
    public String getAdInsterposid(int index) {
        return configData.getString("adinsterposid" + index);
    }

    public String getAdRewardVideoposid(int index) {
        return configData.getString("adrewardvideoposid" + index);
    }

    public String getAdBannerposid(int index) {
        return configData.getString("adbannerposid" + index);
    }

    public abstract void initSDK(Activity activity);

    public abstract void pay(Activity activity, PayParams payParams);

    public abstract void showRewardVideo(RewardVideoParams videoParams);

    public abstract void showInsterstitial(InterstitialParams params);

    public abstract void loadBanner(Activity activity, BannerParams bannerParams);

    public abstract void hideBanner();

    public abstract void resumeBanner();

    public abstract void loadFloatAd(Activity activity, FloatAdParams params);

    public abstract void exit(Activity activity);
}
