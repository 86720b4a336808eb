/*
 * ProxyApplication.onCreate calls only onProxyCreate, after the config is loaded, and only when
 * the Application subclass implements this interface.
 */
package com.dravavik.mixsdk.listener;

import android.app.Application;
import android.content.res.Configuration;

import com.dravavik.mixsdk.ProxyApplication;

/** A channel's hooks into the app's Application. */
public interface IApplicationListener {
    void onProxyCreate(ProxyApplication app);

    void onProxyAttachBaseContext(Application app);

    void onProxyTerminate();

    void onProxyConfigurationChanged(Configuration config);
}
