/*
 * Walks the whole flow in Robolectric and prints what happens instead of asserting. It covers the
 * splash's permission request, its ad and the hand-off to the game activity, then facade init, a
 * rewarded video, an interstitial, a banner, a float ad and exit. The listener prints each channel
 * code.
 */
package com.dravavik.mixsdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.FrameLayout;

import com.dravavik.mixsdk.bean.BannerParams;
import com.dravavik.mixsdk.bean.FloatAdParams;
import com.dravavik.mixsdk.bean.InterstitialParams;
import com.dravavik.mixsdk.bean.RewardVideoParams;
import com.dravavik.mixsdk.listener.ISDKListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/**
 * The start, in Robolectric as the host (not a test: it asserts nothing). Run it with
 * mvn -q test -Dtest=GameStart
 */
@RunWith(RobolectricTestRunner.class)
public class GameStart {
    private static final long PLAY_MILLIS = 3000;

    @Test
    public void start() throws Exception {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Idles 500 ms so the splash's posted work has run before the requested permissions are
        // read.
        AdTestSupport.idle(500);
        System.out.println("splash asked for " + Arrays.toString(shadowOf(splash).getLastRequestedPermission().requestedPermissions)
                + ", waits until they are granted");
        AdTestSupport.grantPermissions();
        // After the grant, idles again so the splash can load and show its ad.
        AdTestSupport.idle(500);
        System.out.println("splash ad shown: " + (AdTestSupport.closeButton(splash.getWindow().getDecorView()) != null));
        // Closing the ad lets the splash finish; after the next 500 ms poll, the game activity has
        // been started and the splash is finishing.
        AdTestSupport.close(splash.getWindow().getDecorView());
        AdTestSupport.idle(500);
        Intent next = shadowOf(splash).getNextStartedActivity();
        System.out.println("after the splash: " + next.getComponent().getClassName() + ", splash finishing: " + splash.isFinishing());

        // A bare Activity plays the game. Its content is one FrameLayout, used as both banner
        // containers.
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout banner = new FrameLayout(game);
        game.setContentView(banner);
        ProxySDK sdk = ProxySDK.getInstance();
        sdk.setSDKListener(new ISDKListener() {
            @Override
            public void onCallBack(int code, String msg) {
                System.out.println("game got " + code + " " + msg);
            }
        });
        // Called after the listener is set, so codes from initialization reach it.
        sdk.init(game);
        sdk.onCreate(game);
        // idle(0) runs tasks already posted to the main looper without advancing the clock.
        AdTestSupport.idle(0);
        System.out.println("rewarded video:");
        sdk.showRewardVideo(new RewardVideoParams(0));
        // Waits the full 3000 ms before closing, which MiSDKTest treats as watching the video to
        // the end.
        AdTestSupport.idle(PLAY_MILLIS);
        AdTestSupport.close(game.getWindow().getDecorView());
        System.out.println("interstitial:");
        sdk.showInsterstitial(new InterstitialParams());
        AdTestSupport.close(game.getWindow().getDecorView());
        sdk.loadBanner(game, new BannerParams(banner, banner));
        AdTestSupport.idle(0);
        // closeButton searches only the banner container, so true means the banner ad was attached
        // to it.
        System.out.println("banner shown: " + (AdTestSupport.closeButton(banner) != null));
        sdk.loadFloatAd(game, new FloatAdParams());
        AdTestSupport.idle(0);
        System.out.println("float ad shown: " + (AdTestSupport.closeButton(game.getWindow().getDecorView()) != null));
        System.out.println("exit:");
        sdk.exit(game);
    }
}
