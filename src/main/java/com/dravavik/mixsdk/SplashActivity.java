/*
 * Launcher activity that runs a channel splash and then opens the game. onCreate builds the
 * ISplash named by splash_class for this activity, optionally sets the splash's layout, asks it to
 * fetch its ad and starts polling every 500 ms. When isSplashFinifh turns true, it starts the
 * activity named by game_activity and finishes. Permission results go on to the splash when the
 * splash implements the callback.
 */
package com.dravavik.mixsdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;

import com.dravavik.mixsdk.bean.SDKConfigData;
import com.dravavik.mixsdk.listener.ISplash;

/**
 * The launcher: shows the splash of the config (key splash_class) and, once it is finished, starts
 * the game's activity (key game_activity).
 */
public class SplashActivity extends Activity {
    /**
     * Created with the activity on the main thread, so each poll runs there.
     */
    private final Handler handler = new Handler();
    private SDKConfigData config;
    private ISplash splash;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        config = ProxyApplication.getInstance().getSDKConfigData();
        String name = config.getString("splash_class");
        try {
            // The splash class needs a public constructor that takes one Activity. Any failure to
            // look it up or build it stops the launch with IllegalStateException.
            splash = (ISplash) Class.forName(name).getConstructor(Activity.class).newInstance(this);
        } catch (Exception e) {
            throw new IllegalStateException("no splash " + name, e);
        }
        if (splash.isCusstomLayout()) {
            // Resolves the layout by name, as channels have no R. An unknown name yields 0, which
            // is no valid layout.
            setContentView(getResources().getIdentifier(splash.cusstomLayoutName(this), "layout", getPackageName()));
        }
        splash.fetchSplashAd(this);
        // Polling starts after the fetch, so the first check comes 500 ms later.
        waitForSplash();
    }

    /** Hands the user's answer to a permission request on to the splash, when it takes one. */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (splash instanceof ActivityCompat.OnRequestPermissionsResultCallback) {
            ((ActivityCompat.OnRequestPermissionsResultCallback) splash).onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    private void waitForSplash() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // While the splash is not finished, another check is posted, with no limit on how
                // many.
                if (!splash.isSplashFinifh()) {
                    waitForSplash();
                    return;
                }
                // The target is resolved by class name from the config only at this point.
                startActivity(new Intent().setClassName(SplashActivity.this, config.getString("game_activity")));
                // Finishing removes the splash, so Back from the game does not return to it.
                finish();
            }
        }, 500);
    }
}
