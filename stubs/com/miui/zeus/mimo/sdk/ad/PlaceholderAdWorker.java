package com.miui.zeus.mimo.sdk.ad;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.miui.zeus.mimo.sdk.MimoSdk;
import com.miui.zeus.mimo.sdk.listener.MimoAdListener;
import com.miui.zeus.mimo.sdk.listener.MimoRewardVideoListener;
import com.xiaomi.ad.common.pojo.AdType;

/**
 * Stand-in for the Mimo ad SDK: loads from no server (a slot loads once MimoSdk is ready and its id
 * is not blank) and shows a placeholder ad, a blue box with the word AD and a Close button.
 */
class PlaceholderAdWorker implements IAdWorker, IRewardVideoAdWorker {
    static final long VIDEO_MILLIS = 3000;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Context context;
    private final ViewGroup container;
    private final AdType type;
    private final String posId;
    private MimoAdListener listener;
    private boolean ready;

    PlaceholderAdWorker(Context context, ViewGroup container, MimoAdListener listener, AdType type, String posId) {
        this.context = context;
        this.container = container;
        this.listener = listener;
        this.type = type;
        this.posId = posId;
    }

    @Override
    public void setListener(MimoRewardVideoListener listener) {
        this.listener = listener;
    }

    @Override
    public void load() {
        load(posId, false);
    }

    @Override
    public void load(String posId) {
        load(posId, false);
    }

    @Override
    public void loadAndShow(String posId) {
        load(posId, true);
    }

    private void load(final String id, final boolean andShow) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!MimoSdk.isSdkReady() || TextUtils.isEmpty(id)) {
                    listener.onAdFailed(MimoSdk.isSdkReady() ? "blank slot id" : "MimoSdk is not ready");
                    return;
                }
                ready = true;
                listener.onAdLoaded(1);
                if (andShow) {
                    show();
                }
            }
        });
    }

    @Override
    public boolean isReady() {
        return ready;
    }

    @Override
    public void show() {
        ready = false;
        final ViewGroup parent = container != null ? container : (ViewGroup) ((Activity) context).getWindow().getDecorView();
        final LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        box.setBackgroundColor(0xFF1565C0);
        TextView word = new TextView(context);
        word.setText("AD");
        word.setTextColor(Color.WHITE);
        word.setTextSize(32);
        box.addView(word);
        Button close = new Button(context);
        close.setText("Close");
        box.addView(close);
        final Runnable complete = new Runnable() {
            @Override
            public void run() {
                ((MimoRewardVideoListener) listener).onVideoComplete();
            }
        };
        box.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAdClick();
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handler.removeCallbacks(complete);
                parent.removeView(box);
                listener.onAdDismissed();
            }
        });
        parent.addView(box, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        listener.onAdPresent();
        if (type == AdType.AD_REWARDED_VIDEO) {
            ((MimoRewardVideoListener) listener).onVideoStart();
            handler.postDelayed(complete, VIDEO_MILLIS);
        }
    }
}
