/*
 * Tests the game's calls through ProxySDK into MiSDK with placeholder ads. It checks the codes the
 * listener receives, which slot workers are preloaded and which views are added or shown. Each
 * test starts from cleared singletons, a fresh Robolectric activity, a listener that records each
 * code as a "code msg" string, and init. Most tests first idle 500 ms so that Mimo init has
 * answered and the first slots are loaded.
 */
package com.dravavik.mixsdk.xiaomi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.dravavik.mixsdk.AdTestSupport;
import com.dravavik.mixsdk.ProxySDK;
import com.dravavik.mixsdk.bean.BannerParams;
import com.dravavik.mixsdk.bean.FloatAdParams;
import com.dravavik.mixsdk.bean.InterstitialParams;
import com.dravavik.mixsdk.bean.RewardVideoParams;
import com.dravavik.mixsdk.listener.ISDKListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The game's calls on the facade, through MiSDK and the Mimo stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MiSDKTest {
    /**
     * A close after this long gives 222; a close after half of it gives 224.
     */
    private static final long VIDEO_MILLIS = 3000;
    /**
     * Filled by the listener, so assertions compare codes.toString(), for example "[222 null]".
     */
    private final List<String> codes = new ArrayList<>();
    private Activity game;
    private View decor;
    private ProxySDK sdk;

    @Before
    public void initSDK() throws Exception {
        AdTestSupport.resetSingletons();
        game = Robolectric.buildActivity(Activity.class).setup().get();
        decor = game.getWindow().getDecorView();
        sdk = ProxySDK.getInstance();
        sdk.setSDKListener(new ISDKListener() {
            @Override
            public void onCallBack(int code, String msg) {
                codes.add(code + " " + msg);
            }
        });
        // No idling here, so Mimo init stays pending on the main looper until a test idles.
        sdk.init(game);
    }

    private MiSDK mi() {
        return MiSDK.getInstance();
    }

    @Test
    public void initPreloadsVideoAndInterstitialOnceMimoIsReady() {
        AdTestSupport.idle(500);
        // Slot 1 is the first preloaded for both video and interstitial. No ad is shown yet, so
        // the decor view has no Close button.
        assertTrue(mi().mVideoAdWorker[1].isReady());
        assertTrue(mi().mIntWorker[1].isReady());
        assertNull(AdTestSupport.closeButton(decor));
    }

    @Test
    public void videoPlayedToEndGives222ClosedEarly224AndNextSlotsPreload() {
        AdTestSupport.idle(500);
        sdk.showRewardVideo(new RewardVideoParams(0));
        AdTestSupport.idle(VIDEO_MILLIS);
        // A close after the full play time gives 222, and slot 2 is then preloaded for the next
        // index-0 call.
        AdTestSupport.close(decor);
        assertEquals("[222 null]", codes.toString());
        assertTrue(mi().mVideoAdWorker[2].isReady());

        sdk.showRewardVideo(new RewardVideoParams(0));
        // Closing halfway through gives 224.
        AdTestSupport.idle(VIDEO_MILLIS / 2);
        AdTestSupport.close(decor);
        AdTestSupport.idle(VIDEO_MILLIS);
        assertEquals("[222 null, 224 null]", codes.toString());
        // slot 3 reads "null": the next preload falls back to slot 1
        assertNull(mi().mVideoAdWorker[2]);
        assertTrue(mi().mVideoAdWorker[1].isReady());
    }

    @Test
    public void indexMinusNShowsSlotNAndAFailedVideoGives224() {
        AdTestSupport.idle(500);
        // Index -2 shows slot 2 directly.
        sdk.showRewardVideo(new RewardVideoParams(-2));
        AdTestSupport.idle(0);
        assertNotNull(mi().mVideoAdWorker[2]);
        assertNotNull(AdTestSupport.closeButton(decor));
        AdTestSupport.close(decor);

        // An empty slot id makes loading fail. With the worker cleared, the call must build the
        // worker again.
        Constants.REWARD_VIDEO_POS_ID[2] = "";
        mi().mVideoAdWorker[2] = null;
        sdk.showRewardVideo(new RewardVideoParams(-2));
        AdTestSupport.idle(0);
        // The first 224 comes from closing slot 2 at once, before its play time; the second comes
        // from the failed load.
        assertEquals("[224 null, 224 null]", codes.toString());
    }

    @Test
    public void rotationUsesAllTwentySlotsThenWrapsToSlotOne() {
        // Slots 1 and 2 already come from the config. Filling 3 to 20 gives all twenty slots an
        // id, so the rotation reaches every one.
        for (int i = 3; i <= 20; i++) {
            Constants.REWARD_VIDEO_POS_ID[i] = "video" + i;
            Constants.INTERSTITIAL_POS_ID[i] = "insert" + i;
            Constants.BANNER_POS_ID[i] = "banner" + i;
        }
        FrameLayout container = new FrameLayout(game);
        BannerParams params = new BannerParams(container, container);
        AdTestSupport.idle(500);
        // Twenty rounds of video, interstitial and banner, each closed, step through slots 1 to 20
        // once.
        for (int i = 1; i <= 20; i++) {
            sdk.showRewardVideo(new RewardVideoParams(0));
            AdTestSupport.close(decor);
            sdk.showInsterstitial(new InterstitialParams());
            AdTestSupport.close(decor);
            sdk.loadBanner(game, params);
            AdTestSupport.idle(0);
            AdTestSupport.close(container);
        }
        // After slot 20 the rotation wraps, so slot 1 is preloaded again and a 21st banner still
        // shows.
        assertTrue(mi().mVideoAdWorker[1].isReady());
        assertTrue(mi().mIntWorker[1].isReady());
        sdk.loadBanner(game, params);
        AdTestSupport.idle(0);
        assertNotNull(AdTestSupport.closeButton(container));
    }

    @Test
    public void interstitialClosedGives215AndNextSlotPreloads() {
        AdTestSupport.idle(500);
        sdk.showInsterstitial(new InterstitialParams());
        // Closing the interstitial gives 215 and preloads slot 2.
        AdTestSupport.close(decor);
        assertEquals("[215 null]", codes.toString());
        assertTrue(mi().mIntWorker[2].isReady());
    }

    @Test
    public void bannerIsReshownThreeTimesThenReloadedAndHidesAndResumes() throws Exception {
        AdTestSupport.idle(500);
        FrameLayout container = new FrameLayout(game);
        // A separate second container, so the first container's children show where the banner
        // went.
        BannerParams params = new BannerParams(container, new FrameLayout(game));
        sdk.loadBanner(game, params);
        AdTestSupport.idle(0);
        View banner = container.getChildAt(0);
        assertNotNull(AdTestSupport.closeButton(banner));
        // Three repeat loadBanner calls each re-show the same banner view and make the hidden
        // container visible again.
        for (int i = 0; i < 3; i++) {
            container.setVisibility(View.GONE);
            sdk.loadBanner(game, params);
            AdTestSupport.idle(0);
            assertEquals(View.VISIBLE, container.getVisibility());
            assertSame(banner, container.getChildAt(0));
        }
        // The fourth repeat replaces the banner with a new view.
        sdk.loadBanner(game, params);
        AdTestSupport.idle(0);
        assertNotSame(banner, container.getChildAt(0));

        banner = container.getChildAt(0);
        // After a click on the banner, the next loadBanner replaces it at once.
        banner.performClick();
        sdk.loadBanner(game, params);
        AdTestSupport.idle(0);
        assertNotSame(banner, container.getChildAt(0));

        sdk.hideBanner();
        // hideBanner and resumeBanner set visibility from a background thread's post, so the test
        // idles until the value appears.
        AdTestSupport.idleUntilVisibility(container, View.GONE);
        assertEquals(View.GONE, container.getVisibility());
        sdk.resumeBanner();
        AdTestSupport.idleUntilVisibility(container, View.VISIBLE);
        assertEquals(View.VISIBLE, container.getVisibility());
    }

    @Test
    public void floatAdWaitsForMimoThenShows() {
        MiApplication app = (MiApplication) RuntimeEnvironment.getApplication();
        // A second onProxyCreate restarts Mimo init, so Mimo is not ready yet when loadFloatAd
        // runs.
        app.onProxyCreate(app);
        sdk.loadFloatAd(game, new FloatAdParams());
        AdTestSupport.idle(0);
        assertNull(AdTestSupport.closeButton(decor));
        // Once the init answer has run, the float ad appears within 500 ms.
        AdTestSupport.idle(500);
        assertNotNull(AdTestSupport.closeButton(decor));
    }

    @Test
    public void exitGives111() {
        // exit reports 111 at once, without idling.
        sdk.exit(game);
        assertEquals("[111 null]", codes.toString());
    }

    @Test
    public void gameOnCreateGives100WithChannel() {
        // The game's onCreate reaches MiSDK through the registered activity callback, which
        // reports 100 with the message xiaomi.
        sdk.onCreate(game);
        assertEquals("[100 xiaomi]", codes.toString());
    }
}
