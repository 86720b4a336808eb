/*
 * Mimo ad adapter, used as a singleton, that initialises Umeng analytics and preloads ads per
 * slot. Once MimoSdk is ready it preloads the current rewarded-video and interstitial slots, and
 * moves on to the next slot as ads are dismissed. Banners are loaded on demand and reused for
 * several loadBanner calls. Float ads are loaded and shown in one step. The static scontext and
 * handler are set in initSDK, so initSDK must run before any other call. Results go out through
 * ProxySDK.onCallBack as numeric codes.
 */
package com.dravavik.mixsdk.xiaomi;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.miui.zeus.mimo.sdk.MimoSdk;
import com.miui.zeus.mimo.sdk.ad.AdWorkerFactory;
import com.miui.zeus.mimo.sdk.ad.IAdWorker;
import com.miui.zeus.mimo.sdk.ad.IRewardVideoAdWorker;
import com.miui.zeus.mimo.sdk.listener.MimoAdListener;
import com.miui.zeus.mimo.sdk.listener.MimoRewardVideoListener;
import com.dravavik.mixsdk.BaseProxySDK;
import com.dravavik.mixsdk.ProxySDK;
import com.dravavik.mixsdk.bean.BannerParams;
import com.dravavik.mixsdk.bean.FloatAdParams;
import com.dravavik.mixsdk.bean.InterstitialParams;
import com.dravavik.mixsdk.bean.PayParams;
import com.dravavik.mixsdk.bean.RewardVideoParams;
import com.dravavik.mixsdk.bean.ScreenOrientation;
import com.dravavik.mixsdk.listener.IActivityListener;
import com.dravavik.mixsdk.util.SDKLog;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;
import com.umeng.commonsdk.UMConfigure;
import com.xiaomi.ad.common.pojo.AdType;

/**
 * Singleton channel adapter for Mimo rewarded video, interstitial, banner and float ads. Slot ids
 * come from the Constants arrays, which are filled from index 1 to 20, so index 0 of each worker
 * array is never used.
 */
public class MiSDK extends BaseProxySDK {
    /**
     * This is the container last used by showBanner, and the hideBanner and showBanner runnables
     * toggle it, so resumeBanner and hideBanner must follow a showBanner call.
     */
    static FrameLayout mBannerContainer;
    private static MiSDK instance;
    /**
     * This is the activity from initSDK; video and interstitial workers, float decor view and
     * Umeng events all use it.
     */
    static Activity scontext;
    /**
     * Holds one interstitial worker per slot, indexed by insertIndex; 21 entries let slot 20 be
     * used directly.
     */
    IAdWorker[] mIntWorker = new IAdWorker[21];
    IAdWorker mBannerAd;
    /**
     * Created in initSDK, so it is bound to the calling thread's looper; readiness retries and
     * banner visibility runnables are posted here.
     */
    static Handler handler;
    IAdWorker mFloatAd;
    static BannerParams sBannerParams;
    IRewardVideoAdWorker[] mVideoAdWorker = new IRewardVideoAdWorker[21];
    static boolean isInit;
    /**
     * Set to false when a video starts and to true when it completes, then read at dismissal to
     * choose code 222 (watched to the end) or 224. It is static, so every video slot shares it.
     */
    static boolean playOver;
    static String adRewardVideoToken;

    // 插屏广告位序号
    private int insertIndex = 1;
    // 视频广告位序号
    private int videoIndex = 1;
    // banner 广告位序号
    private int bannerIndex = 1;
    // banner show num
    private int bannerShowCount = 0;

    private MiSDK(){}

    /**
     * Creates the instance on first use. The second check inside the inherited lock stops two
     * racing callers from each creating one.
     */
    public static MiSDK getInstance(){
        if (instance == null){
            synchronized (lock){
                if (instance == null){
                    instance = new MiSDK();
                }
            }
        }
        return  instance;
    }

    // 隐藏banner
    static Runnable hideBanner = new Runnable() {
        @Override
        public void run() {
            mBannerContainer.setVisibility(View.GONE);
        }
    };
    // 显示banner
    static Runnable showBanner = new Runnable() {
        @Override
        public void run() {
            mBannerContainer.setVisibility(View.VISIBLE);
        }
    };

    @Override
    public void initSDK(Activity activity) {
        this.initBaseSDK(activity);
        scontext = activity;
        // Registers activityCallback so that lifecycle events reach Umeng.
        ProxySDK.getInstance().setActivityCallback(activityCallback);
        UMConfigure.init(activity, getUmeng_appkey(), getUmeng_appchannel(), UMConfigure.DEVICE_TYPE_PHONE, null);
        MobclickAgent.setScenarioType(activity, MobclickAgent.EScenarioType.E_UM_GAME);
        UMConfigure.setLogEnabled(true);
        UMGameAgent.init(activity);
        // The handler must exist before SDKInit runs, because SDKInit posts its retries on it.
        handler = new Handler() ;
        //获取页面广告位id
        for (int i = 1; i <=20; i++) {
            // A slot whose id is the string "null" is skipped later by the loaders, which fall
            // back to slot 1.
            Constants.INTERSTITIAL_POS_ID[i] = getAdInsterposid(i);
            Constants.REWARD_VIDEO_POS_ID[i] = getAdRewardVideoposid(i);
            Constants.BANNER_POS_ID[i] = getAdBannerposid(i);
        }
        SDKInit();
    }

    /**
     * Retries every 500 ms with no limit until Mimo is ready, then preloads once. For example, if
     * the SDK becomes ready at 1.2 s, the third retry (at 1.5 s) sees it.
     */
    public void SDKInit(){
        SDKLog.e("SDKInit=====mi");
        if (MimoSdk.isSdkReady()) {
            loadAd(scontext);
        }else{
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    SDKInit();
                }
            },500);
        }
    }
    /**
     * Preloads the current video slot in preload mode (type 0) and the current interstitial slot.
     */
    public void loadAd(Activity activity) {
        SDKLog.e("load ad");
        LoadVideoAd(videoIndex,0);
        LoadinitInterstitialAd(insertIndex);
    }
    /**
     * type 0 preloads for the rotating slot. A nonzero type shows the ad as soon as it loads. A
     * slot whose id is the string "null", or an index past 20, falls back to slot 1, e.g. index 3
     * with "null" becomes 1. If slot 1 is also "null", nothing loads.
     */
    public void LoadVideoAd(int index,final int type){
        SDKLog.e("loadVideoAd====="+index);
        videoIndex = index;
        if (videoIndex > 20 || Constants.REWARD_VIDEO_POS_ID[videoIndex].equals("null")){
            videoIndex = 1;
        }
        if (Constants.REWARD_VIDEO_POS_ID[videoIndex].equals("null")){
            return;
        }
        // The slot index is fixed here for the listener, because videoIndex can change before the
        // callbacks fire.
        final int slot = videoIndex;
        try {
            // Any worker already in this slot is replaced.
            mVideoAdWorker[videoIndex] = AdWorkerFactory.getRewardVideoAdWorker(scontext, Constants.REWARD_VIDEO_POS_ID[videoIndex], AdType.AD_REWARDED_VIDEO);
            mVideoAdWorker[videoIndex].setListener(new MimoRewardVideoListener() {
                @Override
                public void onAdDismissed() {
                    SDKLog.e("onAdDismissed");
                    if (playOver)
                        ProxySDK.getInstance().onCallBack(222, adRewardVideoToken);
                    else
                        ProxySDK.getInstance().onCallBack(224, adRewardVideoToken);
                    // After a preloaded ad is dismissed, its slot is cleared and the next slot is
                    // preloaded, e.g. slot 2 after slot 1. A "null" id or slot 21 wraps back to 1.
                    if (type == 0){
                        mVideoAdWorker[slot] = null;
                        LoadVideoAd(slot + 1,0);
                    }
                }

                @Override
                public void onAdClick() {
                    SDKLog.e("onAdClick");
                }

                @Override
                public void onVideoComplete() {
                    SDKLog.e("onVideoComplete");
                    playOver = true;
                }

                @Override
                public void onVideoPause() {
                    SDKLog.e("onVideoPause");
                }

                @Override
                public void onVideoStart() {
                    SDKLog.e("onVideoStart");
                    playOver = false;
                }

                @Override
                public void onStimulateSuccess() {
                    SDKLog.e("onStimulateSuccess: ");
                }

                @Override
                public void onAdPresent() {
                    SDKLog.e("onAdPresent");
                }

                @Override
                public void onAdFailed(String message) {
                    SDKLog.e("video onVideoAdFailed: "+ message);
                    // A failed preload empties the slot, so the next showRewardVideo call with
                    // index 0 loads the following slot instead of showing anything.
                    if (type == 0)
                        mVideoAdWorker[slot] = null;
                    ProxySDK.getInstance().onCallBack(224, null);
                }

                @Override
                public void onAdLoaded(int i) {
                    SDKLog.e("video onAdLoaded: "+ i);
                    // For a nonzero type the ad is shown as soon as it loads, and the worker then
                    // stays in its slot.
                    if (type != 0){
                        try {
                            mVideoAdWorker[slot].show();
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                }
            });
            mVideoAdWorker[videoIndex].load();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Uses the same fallback to slot 1 as videos. The worker is attached to the activity's
     * decor view.
     */
    public void LoadinitInterstitialAd(int index){
        // After this step insertIndex is the slot in use; the listener below reads insertIndex
        // when it fires, not at creation.
        insertIndex = index;
        if (insertIndex > 20 || Constants.INTERSTITIAL_POS_ID[insertIndex].equals("null")){
            insertIndex = 1;
        }
        SDKLog.e("load mIntWorker ad==="+insertIndex);
        if (Constants.INTERSTITIAL_POS_ID[insertIndex].equals("null")){
            return;
        }
        try{
            mIntWorker[insertIndex] = AdWorkerFactory.getAdWorker(scontext, (ViewGroup) scontext.getWindow().getDecorView(), new MimoAdListener() {
                @Override
                public void onAdDismissed() {
                    SDKLog.e("onAdDismissed");
                    ProxySDK.getInstance().onCallBack(215, null);
                    // Clears the slot that insertIndex now names and preloads the next one. For
                    // example, slot 4 leads to slot 5, while slot 21 or a "null" id wraps back to
                    // 1.
                    mIntWorker[insertIndex] = null;
                    LoadinitInterstitialAd(++insertIndex);
                }

                @Override
                public void onAdClick() {
                    SDKLog.e("onAdClick");
                }

                @Override
                public void onStimulateSuccess() {
                }

                @Override
                public void onAdPresent() {
                    SDKLog.e("onAdPresent");
                }

                @Override
                public void onAdFailed(String message) {
                    SDKLog.e("onAdInsertFailed==="+message);
                    // A failed load empties the slot, so showInsterstitial will preload the next
                    // slot instead.
                    mIntWorker[insertIndex] = null;
                }

                @Override
                public void onAdLoaded(int i) {
                    SDKLog.e("ad loaded");
                }
            }, AdType.AD_INTERSTITIAL);
            mIntWorker[insertIndex].load(Constants.INTERSTITIAL_POS_ID[insertIndex]);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void pay(final Activity activity, PayParams payParams) {


    }

    @Override
    public void showRewardVideo(RewardVideoParams videoParams) {
        // Index 0 uses the rotating slot. A ready worker is shown. A worker that is not ready is
        // given load() again, and its preload listener won't show it when that finishes. An empty
        // slot causes the next slot to be preloaded, and nothing is shown on this call.
        if (videoParams.getIndex() == 0) {
            try {
                if (mVideoAdWorker[videoIndex] != null) {
                    SDKLog.e("mVideoAdWorker!=null");
                    if (!mVideoAdWorker[videoIndex].isReady()) {
                        mVideoAdWorker[videoIndex].load();
                    } else {
                        SDKLog.e("video SHOW==="+videoIndex);
                        mVideoAdWorker[videoIndex].show();
                    }
                } else {
                    LoadVideoAd(++videoIndex,0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else{
            // A nonzero index picks a fixed slot by its negation, so -3 selects slot 3. That slot
            // also becomes the rotating slot for later index 0 calls.
            videoIndex = -videoParams.getIndex();
            try {
                if (mVideoAdWorker[videoIndex] != null){
                    SDKLog.e("mVideoAdWorker!=null");
                    if (!mVideoAdWorker[videoIndex].isReady()) {
                        mVideoAdWorker[videoIndex].load();
                    } else {
                        SDKLog.e("video SHOW==="+videoIndex);
                        mVideoAdWorker[videoIndex].show();
                    }
                }else{
                    // An empty fixed slot is loaded with type set to the slot number, which is
                    // nonzero, so the ad shows as soon as it loads.
                    LoadVideoAd(videoIndex,videoIndex);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }
    public void showBanner(Activity activity, final BannerParams bannerParams,int index) {
        bannerIndex = index;
        try {
            final FrameLayout bannerContainer;
            // In landscape the container comes from getBannerContainerMI, otherwise from
            // getBannerContainer.
            if (ProxySDK.getInstance().getOrientation() == ScreenOrientation.LANDSCAPE){
                bannerContainer = bannerParams.getBannerContainerMI();
            }
            else {
                bannerContainer = bannerParams.getBannerContainer();
            }
            // Old banner views are removed before the new worker attaches to the container.
            bannerContainer.removeAllViews();
            mBannerContainer = bannerContainer;
            mBannerAd = AdWorkerFactory.getAdWorker(activity, bannerContainer, new MimoAdListener() {

                @Override
                public void onAdDismissed() {
                    // A dismissed banner moves loadBanner on to the next slot and resets the reuse
                    // count, so the next loadBanner builds a new ad.
                    bannerIndex++;
                    bannerShowCount = 0;
                }

                @Override
                public void onAdClick() {
                    SDKLog.e("onAdClick");
                    // A click sets the count to 4, which is outside the reuse range 1 to 3, so the
                    // next loadBanner requests a fresh banner.
                    bannerShowCount = 4;
                }

                @Override
                public void onStimulateSuccess(){
                    SDKLog.e("onStimulateSuccess");
                }

                @Override
                public void onAdPresent() {
                    SDKLog.e("onAdPresent");
                }

                @Override
                public void onAdFailed(String message) {
                    SDKLog.e("banner onAdFailed"+message);
                    // A failure only advances the slot for the next loadBanner; the reuse count
                    // stays as it was.
                    bannerIndex++;
                }

                @Override
                public void onAdLoaded(int i) {
                    SDKLog.e("banner onAdLoaded:"+i);
                    bannerContainer.setVisibility(View.VISIBLE);
                    // The first load raises the count from 0 to 1, which starts the reuse window
                    // in loadBanner.
                    bannerShowCount++;
                }
            }, AdType.AD_BANNER);
            mBannerAd.loadAndShow(Constants.BANNER_POS_ID[bannerIndex]);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showFloatAd(Activity activity) {
        try {
            // The ad attaches to the decor view of scontext, not to the activity passed in; the
            // listener only logs.
            mFloatAd = AdWorkerFactory.getAdWorker(activity, (ViewGroup) scontext.getWindow().getDecorView(), new MimoAdListener() {
                @Override
                public void onAdDismissed() {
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
                    SDKLog.e("onAdFailedFloat========"+message);
                }

                @Override
                public void onAdLoaded(int i) {
                }
            }, AdType.AD_FLOAT_AD);
            mFloatAd.loadAndShow(Constants.FLOAT_POS_ID);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void loadFloatAd(Activity activity,FloatAdParams params){
        // A float id of "null" means no float ad is loaded.
        if (Constants.FLOAT_POS_ID.equals("null")){
            return;
        }
        floatAdInit();
    }
    /**
     * Uses the same unbounded 500 ms readiness retry as SDKInit, then loads and shows the float
     * ad.
     */
    public void floatAdInit(){
        if (MimoSdk.isSdkReady()) {
            SDKLog.e("floatAdInit===");
            showFloatAd(scontext);
        }else{
            SDKLog.e("floatAdInit===Runnable");
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    floatAdInit();
                }
            },500);
        }
    }
    public void loadBanner(Activity activity,BannerParams bannerParams) {
        // Uses the same slot fallback as videos and interstitials: past 20 or "null" becomes 1,
        // and if slot 1 is also "null" there is no banner.
        if (bannerIndex > 20 || Constants.BANNER_POS_ID[bannerIndex].equals("null")){
            bannerIndex = 1;
        }
        if (Constants.BANNER_POS_ID[bannerIndex].equals("null")){
            return;
        }
        // A loaded banner serves three more calls without a reload. Counts 1, 2 and 3 make it
        // visible and step up to 2, 3 and 4. At 4 the count goes back to 0 and a new banner is
        // requested.
        if ( bannerShowCount > 0 && bannerShowCount < 4 ){
            bannerShowCount++;
            if (ProxySDK.getInstance().getOrientation() == ScreenOrientation.LANDSCAPE){
                bannerParams.getBannerContainerMI().setVisibility(View.VISIBLE);
            }
            else {
               bannerParams.getBannerContainer().setVisibility(View.VISIBLE);
            }
            return;
        }else {
            bannerShowCount = 0;
        }
        MiSDK.sBannerParams = bannerParams;
        SDKLog.e(bannerIndex+"======bannerParams==="+Constants.BANNER_POS_ID[bannerIndex]);
        bannerAdInit(MiSDK.sBannerParams);
    }
    /**
     * There is no retry here. If Mimo is not ready nothing is shown, but the count is already 0,
     * so the next loadBanner tries again.
     */
    public void bannerAdInit(BannerParams params){
        if (MimoSdk.isSdkReady()) {
            SDKLog.e("bannerAdInit===");
            showBanner(scontext,params,bannerIndex);
        }
    }
    /**
     * The new thread only posts showBanner, so the visibility change itself runs on handler's
     * looper.
     */
    public void resumeBanner() {
        SDKLog.e("showBanner");
        new Thread() {
            public void run() {
                handler.post(showBanner);
            }
        }.start();
    }

    public void hideBanner() {
        SDKLog.e("hideBanner");
        new Thread() {
            public void run() {
                handler.post(hideBanner);
            }
        }.start();
    }
    /**
     * A ready worker is shown. One that is not ready is loaded again with the same slot id. An
     * empty slot causes the next slot to be preloaded, and nothing is shown on this call.
     */
    public void showInsterstitial(InterstitialParams params){
        try {
            if (mIntWorker[insertIndex] != null) {
                if (!mIntWorker[insertIndex].isReady())
                    mIntWorker[insertIndex].load(Constants.INTERSTITIAL_POS_ID[insertIndex]);
                else
                    mIntWorker[insertIndex].show();
            }else{
                LoadinitInterstitialAd(++insertIndex);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    @Override
    public void exit(Activity activity) {
        SDKLog.e("exit = Mi!");
        // Reports code 111; no channel exit dialog is shown here.
        ProxySDK.getInstance().onCallBack(111,null);
    }
    /**
     * Registered in initSDK. Resume and pause feed Umeng session tracking, and onCreate reports
     * code 100 together with the channel name.
     */
    private IActivityListener activityCallback = new IActivityListener() {
        @Override
        public void onCreate(Activity activity) {
            ProxySDK.getInstance().onCallBack(100,MiSDK.this.getChannel());
        }

        @Override
        public void onRestart(Activity activity) {
        }

        @Override
        public void onStart(Activity activity) {

        }

        @Override
        public void onResume(Activity activity) {
            MobclickAgent.onResume(activity);
        }

        @Override
        public void onPause(Activity activity) {
            MobclickAgent.onPause(activity);
        }

        @Override
        public void onStop(Activity activity) {

        }

        @Override
        public void onDestroy(Activity activity) {
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
        }

        @Override
        public void onNewIntent(Intent intent) {
        }

        @Override
        public void onBackPressed(Activity activity) {
        }

        @Override
        public void sendUMengMessage(String eventID,String label) {
            // Events are sent with the initSDK activity, whichever activity is in front at the
            // time.
            MobclickAgent.onEvent(scontext,eventID,label);
        }
    };
}
