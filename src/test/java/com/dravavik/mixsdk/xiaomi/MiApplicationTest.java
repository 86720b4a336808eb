/*
 * Checks app start under Robolectric. The Mimo ids from the config should have been copied into
 * Constants, and once the main looper runs, Mimo init success should reach the game's listener as
 * code 100.
 */
package com.dravavik.mixsdk.xiaomi;

import static org.junit.Assert.assertEquals;

import com.dravavik.mixsdk.AdTestSupport;
import com.dravavik.mixsdk.ProxySDK;
import com.dravavik.mixsdk.listener.ISDKListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MiApplicationTest {
    @Test
    public void appStartSetsConstantsFromConfigAndReportsMimoInit() throws Exception {
        // Clears ProxySDK, so the listener is set on a fresh facade.
        AdTestSupport.resetSingletons();
        final List<String> codes = new ArrayList<>();
        ProxySDK.getInstance().setSDKListener(new ISDKListener() {
            @Override
            public void onCallBack(int code, String msg) {
                codes.add(code + " " + msg);
            }
        });
        // The listener is set before idling, so the init result posted on the main looper reaches
        // it.
        AdTestSupport.idle(0);
        assertEquals("mi_app_id", Constants.APP_ID);
        assertEquals("mi_app_token", Constants.APP_TOKEN);
        assertEquals("mi_splash_slot", Constants.SPLASH_POS_ID);
        assertEquals("mi_float_slot", Constants.FLOAT_POS_ID);
        assertEquals("[100 onSdkInitSuccess]", codes.toString());
    }
}
