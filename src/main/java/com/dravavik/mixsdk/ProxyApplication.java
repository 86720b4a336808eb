/*
 * Loads the SDK config once, when the app process starts, and publishes it through the static
 * instance for BaseProxySDK, ProxySDK and SplashActivity. After loading, a subclass that
 * implements IApplicationListener gets onProxyCreate with the config already in place.
 */
package com.dravavik.mixsdk;

import android.app.Application;

import com.dravavik.mixsdk.bean.SDKConfigData;
import com.dravavik.mixsdk.listener.IApplicationListener;
import com.dravavik.mixsdk.util.SDKLog;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The app's Application: loads the SDK config from assets, then hands itself to the channel's
 * IApplicationListener (the channel's Application subclass is one).
 */
public class ProxyApplication extends Application {
    public static final String CONFIG_FILE = "mixsdk_config.properties";
    private static ProxyApplication instance;
    private SDKConfigData sdkConfigData;

    public static ProxyApplication getInstance() {
        return instance;
    }

    public SDKConfigData getSDKConfigData() {
        return sdkConfigData;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Properties properties = new Properties();
        try (InputStream in = getAssets().open(CONFIG_FILE)) {
            properties.load(in);
        } catch (IOException e) {
            SDKLog.e("no config " + CONFIG_FILE + ": " + e);
        }
        sdkConfigData = new SDKConfigData(properties);
        // Runs last, so a channel's onProxyCreate can already read getSDKConfigData.
        if (this instanceof IApplicationListener) {
            ((IApplicationListener) this).onProxyCreate(this);
        }
    }
}
