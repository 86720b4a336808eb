package com.dravavik.mixsdk;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.dravavik.mixsdk.xiaomi.MiSDK;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;

/** Drives the main looper and the Mimo stand-in's placeholder ads, and clears singletons between tests. */
public final class AdTestSupport {
    private AdTestSupport() {
    }

    /** Robolectric keeps static state across tests: start each with new facade and channel objects. */
    public static void resetSingletons() throws Exception {
        for (Class<?> c : new Class<?>[]{ProxySDK.class, MiSDK.class}) {
            Field f = c.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
    }

    /** The two permissions the splash asks for, as the user grants them. */
    public static void grantPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Idles the main looper until a background thread's post has set the view's visibility. */
    public static void idleUntilVisibility(View view, int visibility) throws InterruptedException {
        for (int i = 0; i < 200 && view.getVisibility() != visibility; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The Close button of the newest placeholder ad under root, or null. */
    public static Button closeButton(View root) {
        if (root instanceof Button && "Close".contentEquals(((Button) root).getText())) {
            return (Button) root;
        }
        Button found = null;
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                Button b = closeButton(group.getChildAt(i));
                found = b != null ? b : found;
            }
        }
        return found;
    }

    public static void close(View root) {
        closeButton(root).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
