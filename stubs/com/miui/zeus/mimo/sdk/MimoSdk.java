package com.miui.zeus.mimo.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.miui.zeus.mimo.sdk.api.IMimoSdkListener;

/**
 * Stand-in for the Mimo ad SDK, which has no server here: init answers on the main looper, a blank
 * app id fails and any other makes the SDK ready.
 */
public class MimoSdk {
    private static boolean sReady;

    public static void init(Context context, final String appId, String appKey, String appToken, final IMimoSdkListener listener) {
        sReady = false;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(appId)) {
                    listener.onSdkInitFailed();
                } else {
                    sReady = true;
                    listener.onSdkInitSuccess();
                }
            }
        });
    }

    public static boolean isSdkReady() {
        return sReady;
    }
}
