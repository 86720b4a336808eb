/*
 * Hooks that a channel registers through ProxySDK.setActivityCallback. ProxySDK forwards only
 * onCreate, onResume, onPause and sendUMengMessage, and skips each one when nothing is registered.
 */
package com.dravavik.mixsdk.listener;

import android.app.Activity;
import android.content.Intent;

/** A channel's hooks into the game's activity, handed to ProxySDK.setActivityCallback. */
public interface IActivityListener {
    void onCreate(Activity activity);

    void onRestart(Activity activity);

    void onStart(Activity activity);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void onStop(Activity activity);

    void onDestroy(Activity activity);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onNewIntent(Intent intent);

    void onBackPressed(Activity activity);

    void sendUMengMessage(String eventID, String label);
}
