package com.dravavik.mixsdk.util;

import android.content.Context;

/** Looks resources up by name, as the channels are built without the app's R. */
public class NameConfig {
    public static int getIdResources(Context context, String name) {
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }
}
