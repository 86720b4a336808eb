/*
 * Tests SplashActivity with the MiSDK splash. The splash asks for permissions and shows nothing
 * until they are granted, then shows its ad in splash_container, and starts the game activity only
 * after the ad is closed. A denied permission, or a slot id of "null" or an empty one, goes on to
 * the game with no ad.
 */
package com.dravavik.mixsdk.xiaomi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.view.ViewGroup;

import com.dravavik.mixsdk.AdTestSupport;
import com.dravavik.mixsdk.SplashActivity;
import com.dravavik.mixsdk.util.NameConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MiSplashTest {
    /**
     * The class name the config gives as game_activity.
     */
    private static final String GAME_ACTIVITY = "com.quavoto.ttgjxx.mi.GameActivity";

    private static String nextActivity(Activity splash) {
        return shadowOf(splash).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void splashAsksForPermissionsShowsAdAndHandsOnWhenClosed() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Looked up by name, as in the channel code, because the splash supplies the layout.
        ViewGroup container = splash.findViewById(NameConfig.getIdResources(splash, "splash_container"));
        AdTestSupport.idle(1000);
        assertNotNull(shadowOf(splash).getLastRequestedPermission());
        // Until the permissions are granted, nothing is added to the container.
        assertEquals(0, container.getChildCount());

        AdTestSupport.grantPermissions();
        AdTestSupport.idle(1000);
        assertNotNull(AdTestSupport.closeButton(container));
        // The ad is up, and the polling loop keeps the splash alive.
        assertFalse(splash.isFinishing());

        AdTestSupport.close(container);
        // One poll period after the close, the game activity has been started.
        AdTestSupport.idle(500);
        assertEquals(GAME_ACTIVITY, nextActivity(splash));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void deniedPermissionHandsOnWithoutAd() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        AdTestSupport.idle(500);
        // Delivers the denial through SplashActivity, which forwards it to the splash.
        splash.onRequestPermissionsResult(1, new String[]{Manifest.permission.READ_PHONE_STATE},
                new int[]{PackageManager.PERMISSION_DENIED});
        AdTestSupport.idle(1000);
        assertNull(AdTestSupport.closeButton(splash.getWindow().getDecorView()));
        assertEquals(GAME_ACTIVITY, nextActivity(splash));
    }

    @Test
    public void nullOrFailedSplashAdHandsOnWithoutAd() {
        // Granted first, so the permission step cannot be what holds the splash.
        AdTestSupport.grantPermissions();
        // Both the absent id and an empty id that fails to load skip the ad.
        for (String splashId : new String[]{"null", ""}) {
            Constants.SPLASH_POS_ID = splashId;
            Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            AdTestSupport.idle(500);
            assertNull(AdTestSupport.closeButton(splash.getWindow().getDecorView()));
            assertEquals(GAME_ACTIVITY, nextActivity(splash));
        }
    }
}
