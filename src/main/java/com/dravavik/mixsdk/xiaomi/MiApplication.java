/*
 * Copies the Mimo app id, key and token, plus the splash and float slot ids, from the SDK config
 * into the static Constants fields when the proxy application is created. It then starts MimoSdk
 * with those values and reports the result through ProxySDK.onCallBack: code 100 on success, 101
 * on failure. MiSplash and MiSDK later read these Constants fields, so onProxyCreate has to run
 * before any ad is requested.
 */
package com.dravavik.mixsdk.xiaomi;

import android.app.Application;
import android.content.res.Configuration;

import com.miui.zeus.mimo.sdk.MimoSdk;
import com.miui.zeus.mimo.sdk.api.IMimoSdkListener;
import com.dravavik.mixsdk.ProxyApplication;
import com.dravavik.mixsdk.ProxySDK;
import com.dravavik.mixsdk.bean.SDKConfigData;
import com.dravavik.mixsdk.listener.IApplicationListener;

public class MiApplication extends ProxyApplication implements IApplicationListener {

    @Override
    public void onProxyCreate(ProxyApplication app) {
        final SDKConfigData configData = app.getSDKConfigData();
        Constants.APP_ID = configData.getString("appid");
        Constants.APP_KEY = configData.getString("appkey");
        Constants.APP_TOKEN = configData.getString("apptoken");
        Constants.SPLASH_POS_ID = configData.getString("adsplashid");
        Constants.FLOAT_POS_ID = configData.getString("adfloatid");
        // Nothing else here waits on this listener; MiSDK instead checks MimoSdk.isSdkReady every
        // 500 ms before it loads ads.
        MimoSdk.init(app.getApplicationContext(), Constants.APP_ID, Constants.APP_KEY, Constants.APP_TOKEN, new IMimoSdkListener() {
            @Override
            public void onSdkInitSuccess() {
                ProxySDK.getInstance().onCallBack(100, "onSdkInitSuccess");
            }

            @Override
            public void onSdkInitFailed() {
                ProxySDK.getInstance().onCallBack(101, "onSdkInitFailed");
            }
        });
    }

    @Override
    public void onProxyAttachBaseContext(Application app) {

    }

    @Override
    public void onProxyTerminate() {

    }

    @Override
    public void onProxyConfigurationChanged(Configuration config) {

    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }
}
