/*
 * Shows the Mimo splash ad in the activity's splash_container once READ_PHONE_STATE and
 * WRITE_EXTERNAL_STORAGE are both granted, using the splash slot id that MiApplication stored in
 * Constants. fetchSplashAd is the entry point. It records the activity that the permission
 * requests and retries rely on, so it must run before anything else. Callers poll isSplashFinifh,
 * whose flag only ever moves from false to true. The splash uses the custom layout
 * activity_splash_mi.
 */
package com.dravavik.mixsdk.xiaomi;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.widget.FrameLayout;

import com.miui.zeus.mimo.sdk.ad.AdWorkerFactory;
import com.miui.zeus.mimo.sdk.ad.IAdWorker;
import com.miui.zeus.mimo.sdk.listener.MimoAdListener;
import com.dravavik.mixsdk.listener.ISplash;
import com.dravavik.mixsdk.util.NameConfig;
import com.dravavik.mixsdk.util.SDKLog;
import com.xiaomi.ad.common.pojo.AdType;

/**
 * Splash ad screen. isSplashFinifh turns true once the ad is dismissed, fails or throws, when the
 * splash id is "null", or when the user denies a permission.
 */
public class MiSplash extends ISplash implements ActivityCompat.OnRequestPermissionsResultCallback {
    private static final String TAG = "SplashActivity";
    private FrameLayout mSplashContainer;
    private boolean mCanJump = false;
    private Activity scontext;
    IAdWorker mSplashWorker;
    /**
     * Static and created at class load, so it uses the looper of the thread that first loads this
     * class.
     */
    static Handler handler = new Handler();
    public MiSplash(Activity activity) {
    }

    @Override
    public boolean isSplashFinifh() {
        return mCanJump;
    }

    @Override
    public void fetchSplashAd(Activity activity) {
        scontext = activity;
        checkPermission(activity);
    }

    /**
     * 权限齐全后加载开屏广告，否则申请权限并稍后重试。
     * 需要的权限为：
     * {@link Manifest.permission#READ_PHONE_STATE},
     * {@link Manifest.permission#WRITE_EXTERNAL_STORAGE}
     */
    private void checkPermission(final Activity activity) {
        // While either permission is missing, this retries every 500 ms, requesting the missing
        // permissions again, until both are granted, one is denied or the activity is destroyed.
        if (hasNecessaryPMSGranted()) {
            // An id of "null" ends the splash at once, with no ad and no worker.
            if (Constants.SPLASH_POS_ID.equals("null")){
                next();
                return;
            }
            try {
                // The container is looked up by resource name through NameConfig, in the
                // activity's current layout.
                mSplashContainer = activity.findViewById(NameConfig.getIdResources(activity,"splash_container"));
                mSplashWorker = AdWorkerFactory.getAdWorker(activity, mSplashContainer, new MimoAdListener() {

                    @Override
                    public void onAdDismissed() {
                        SDKLog.e("onAdDismissed");
                        // Dismissal goes through next, which sets the flag only if it is still
                        // false.
                        next();
                    }

                    @Override
                    public void onAdClick() {
                        SDKLog.e("onAdClick");
                    }

                    @Override
                    public void onStimulateSuccess(){
                    }
                    @Override
                    public void onAdPresent() {
                        SDKLog.e("onAdPresent");
                    }

                    @Override
                    public void onAdFailed(String message) {
                        SDKLog.e("onAdSplashFailed"+message);
                        mCanJump = true;
                    }

                    @Override
                    public void onAdLoaded(int i) {
                        SDKLog.e("ad loaded");
                    }
                }, AdType.AD_SPLASH);
                mSplashWorker.loadAndShow(Constants.SPLASH_POS_ID);
            } catch (Exception e) {
                e.printStackTrace();
                mCanJump = true;
            }
        } else {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!mCanJump && !scontext.isDestroyed())
                        checkPermission(scontext);
                }
            },500);
        }
    }

    /**
     * 检测是否所有的权限都已经授权，未授权的权限会被申请
     */
    private boolean hasNecessaryPMSGranted() {
        // Permission checks use the application context, but the requests below go through
        // scontext, which fetchSplashAd set.
        if (ActivityCompat.checkSelfPermission(MiApplication.getInstance().getApplicationContext(), Manifest.permission.READ_PHONE_STATE)
                == PackageManager.PERMISSION_GRANTED &&
                (ActivityCompat.checkSelfPermission(MiApplication.getInstance().getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        == PackageManager.PERMISSION_GRANTED)) {
            return true;
        }
        if (ActivityCompat.checkSelfPermission(MiApplication.getInstance().getApplicationContext(), Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED) {
            // Both permissions are requested in one request, with request code 1.
            ActivityCompat.requestPermissions(scontext, new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        } else if (ActivityCompat.checkSelfPermission(MiApplication.getInstance()
                .getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            // When READ_PHONE_STATE is already granted, only the storage permission is requested.
            ActivityCompat.requestPermissions(scontext, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }
        return false;
    }

    /**
     * A denied permission finishes the splash without an ad; a cancelled request (no results)
     * does not.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Every denied result calls next, and repeat calls leave the flag true, so one denial or
        // several has the same effect.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                next();
            }
        }
    }

    /**
     * This is the one-way switch behind isSplashFinifh; it also stops the permission retry chain.
     */
    private void next() {
        if (!mCanJump) {
            mCanJump = true;
        }
    }

    @Override
    public String cusstomLayoutName(Activity activity) {
        return "activity_splash_mi";
    }

    @Override
    public boolean isCusstomLayout() {
        return true;
    }
}
