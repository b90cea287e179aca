/*
 * Connects a Cocos2d-x game activity to the ECUnionSDK for login, ads, in-app payment, event
 * reporting, subscription queries and quit handling. onCreate stores the instance in the static
 * mGameMainActivity, registers with the SDK, builds one ECAd per ad type and starts login. Most
 * static methods reach the SDK and ads through that static reference afterward, so they must not
 * run before onCreate. Banner, feed and infeed requests store a visibility flag, which each ad's
 * onAdReady re-applies, and show an ad only on every fifth true request. Full-screen and reward
 * videos allow one attempt per three seconds and reload when not ready or after being dismissed.
 * Lifecycle callbacks are passed to the SDK, the ads, or both, skipping any ad that is still null,
 * and reward and JS calls reach the game script by evaluating code on the GL thread.
 */
package valdatra;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;

import com.ec.union.ad.sdk.api.ECAd;
import com.ec.union.ad.sdk.api.ECAdType;
import com.ec.union.ad.sdk.platform.ECAdError;
import com.ec.union.ad.sdk.platform.IECAdListener;
import com.ec.union.ad.sdk.platform.IECCustomListener;
import com.ec.union.ecu.pub.ECUnionSDK;
import com.ec.union.ecu.spg.intface.IECELoginResultListener;
import com.ec.union.ecu.spg.intface.IECEPayResultListener;
import com.ec.union.ecu.spg.intface.IECQuerySubsResultListener;
import com.ec.union.ecu.spg.intface.IECQuitResultListener;
import com.ec.union.ecu.spg.intface.IMissingRewardResultListener;
import com.ec.union.ecu.spg.model.EPSubscriptionInfo;
import com.ec.union.ecu.spg.model.PayInfo;
import com.ec.union.ecu.spg.model.PaymentResultInfo;
import com.ec.union.ecu.spg.model.UserInfo;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 接入流程：
 *   1.调用 {@link ECUnionSDK#onMainActivityCreate(Activity)};
 *   2.调用 {@link GameMainActivity#initAd()}; // 初始化广告
 *   3.调用 {@link GameMainActivity#login()}; // 登陆
 *
 * 广告播放：
 *      1.插屏：调用 {@link GameMainActivity#showInterstitialAdF()}、{@link GameMainActivity#showInterstitialAdS()}、{@link GameMainActivity#showInterstitialAdT()}
 *      2.激励：调用 {@link GameMainActivity#showRewardVideoAdF()}、{@link GameMainActivity#showRewardVideoAdS()}
 *      3.全屏视频：调用 {@link GameMainActivity#showFullVideoAd()}
 *      4.Feed：调用 {@link GameMainActivity#showFeedAdF()}、{@link GameMainActivity#showFeedAdS()}
 *      5.Banner：调用 {@link GameMainActivity#showBanner()}
 *      6.Infeed：调用 {@link GameMainActivity#showInfeedAd()}
 *
 * 其它说明：
 *      1.上报用户游戏数据：{@link GameMainActivity#reportUserGameInfoData()}
 *      2.跳转专区：{@link GameMainActivity#jumpSpecialArea()}
 *      3.事件统计接口：{@link GameMainActivity#onEvent(String)}、{@link GameMainActivity#onEventObject(String)}、{@link GameMainActivity#onEventValue(String, int)}
 *      4.内购：调用 {@link GameMainActivity#pay()}
 *      5.漏单查询：{@link GameMainActivity#checkMissingOrders()}
 *      6.生命周期方法中需调用SDK和广告对应的方法
 *      7.查询订阅状态
 *      8.退出：{@link GameMainActivity#dispatchKeyEvent(KeyEvent)}
 */

public class GameMainActivity extends AppActivity {

    public static AppActivity app;
    /**
     * Static handle to the running activity, assigned in onCreate. The static ad, payment, login
     * and event methods dereference it, so calling them before onCreate throws a
     * NullPointerException. A recreated activity overwrites it with the new instance.
     */
    public static GameMainActivity mGameMainActivity;

    private static final String TAG = GameMainActivity.class.getSimpleName();

    private ECAd bannerAd;
    // 插屏
    private ECAd interstitialAd;
    // 激励视频
    private ECAd rewardVideoAd;
    // 全屏视频
    private ECAd fullVideoAd;
    // Feed广告
    private ECAd feedAd;

    // Infeed广告
    private ECAd infeedAd;

    /**
     * The flag is kept even while bannerAd is null, so the banner listener's onAdReady can
     * re-apply the last requested visibility once the ad has loaded.
     */
    private boolean mBannerIsShow; //banner广告是否处于显示状态

    /**
     * Starts at 0, so the first showBannerAdForVisibility(true) call shows an ad. Because this is
     * an instance field, it restarts at 0 for each new activity instance.
     */
    private long mBannerShowNum = 0; //banner广告show方法调用次数
    /**
     * The F and S feed paths share this counter, so their requests are counted together rather
     * than separately.
     */
    private long mFeedShowNum = 0; //feed广告show方法调用次数

    private long mInfeedShowNum = 0; //infeed广告show方法调用次数

    /**
     * The feed listener's onAdReady re-applies this flag, in the same way the banner listener uses
     * mBannerIsShow.
     */
    private boolean mFeedIsShow; //feed广告是否处于显示状态

    /**
     * The infeed listener's onAdReady re-applies this flag once that ad is ready.
     */
    private boolean mInfeedIsShow; //infeed广告是否处于显示状态

    //记录播放广告时间，控制播放广告频次：至少两次播放广告间隔3S
    private static long mFullVideoTime = 0;
    /**
     * showRewardVideoAdF and showRewardVideoAdS share this timestamp, so an attempt on one
     * position also blocks the other for three seconds. Unlike the show counters it is static, so
     * it keeps its value across activity instances in the same process.
     */
    private static long mRewardVideoTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must be assigned before login(), which passes mGameMainActivity rather than this to
        // the SDK. If the assignment came later, the first login would receive null, or a previous
        // instance after recreation.
        mGameMainActivity = this;
        // The activity is registered with the SDK before initAd creates the ads that use this
        // activity.
        ECUnionSDK.onMainActivityCreate(this);
        //初始化广告
        initAd();
        //登陆
        login();
    }

    /**
     * 初始化广告
     * */
    public void initAd() {
        //Banner 广告
        if (bannerAd == null) {
            // Each ad is built only while its field is null, so calling initAd again keeps the
            // existing ads and their listeners. Each ECAd receives this activity, its own listener
            // and its ad type.
            bannerAd = new ECAd(this, new IECAdListener() {

                @Override
                public void onAdShow() {
                    Log.i(TAG, "banner onAdShow");

                }

                @Override
                public void onAdFailed(ECAdError err) {
                    Log.i(TAG, "banner onAdFailed: " + err.toString());
                }

                // A visibility request made before the banner finished loading is stored in
                // mBannerIsShow. Replaying it here lets that request take effect once the ad is
                // ready.
                @Override
                public void onAdReady() {
                    Log.i(TAG, "banner onAdReady");
                    //恢复banner广告的显示和隐藏状态
                    GameMainActivity.setBannerShow(mBannerIsShow);
                }

                @Override
                public void onAdClick() {
                    Log.i(TAG, "banner onAdClick");
                }

                @Override
                public void onAdDismissed() {
                    Log.i(TAG, "banner onAdDismissed");
                }

                @Override
                public void onAdReward() {
                    Log.i(TAG, "banner onAdReward");
                }
            }, ECAdType.BANNER);
        }

        // 插屏广告
        if (interstitialAd == null) {
            // This listener only logs. All three interstitial show methods use this one ECAd and
            // differ only in the event id and the position id passed to showAd.
            interstitialAd = new ECAd(this, new IECAdListener() {

                @Override
                public void onAdShow() {
                    Log.i(TAG, "interstitial onAdShow");
                }

                @Override
                public void onAdFailed(ECAdError err) {
                    Log.i(TAG, "interstitial onAdFailed: " + err.toString());
                }

                @Override
                public void onAdReady() {
                    Log.i(TAG, "interstitial onAdReady");
                }

                @Override
                public void onAdClick() {
                    Log.i(TAG, "interstitial onAdClick");
                }

                @Override
                public void onAdDismissed() {
                    Log.i(TAG, "interstitial onAdDismissed");
                }

                @Override
                public void onAdReward() {
                    Log.i(TAG, "interstitial onAdReward");
                }
            }, ECAdType.INTERSTITIAL);
        }

        // 激励视频广告
        if (rewardVideoAd == null) {
            // One rewarded-video ECAd serves both reward positions, which are loaded, shown and
            // reloaded by position id.
            rewardVideoAd = new ECAd(this, new IECAdListener() {

                @Override
                public void onAdShow() {
                    Log.i(TAG, "rewardVideo onAdShow");
                }

                @Override
                public void onAdFailed(ECAdError err) {
                    Log.i(TAG, "rewardVideo onAdFailed: " + err.toString());
                }

                @Override
                public void onAdReady() {
                    Log.i(TAG, "rewardVideo onAdReady");
                }

                @Override
                public void onAdClick() {
                    Log.i(TAG, "rewardVideo onAdClick");
                }

                // When any rewarded video closes, both positions are reloaded, not only the one
                // just shown. Either show method can then find a loaded ad next time, as long as
                // loading succeeds.
                @Override
                public void onAdDismissed() {
                    Log.i(TAG, "rewardVideo onAdDismissed");
                    //本次播放结束后，加载下次激励视频广告
                    if(rewardVideoAd!=null) {
                        rewardVideoAd.loadAd("1000002053");
                        rewardVideoAd.loadAd("1000002057");
                    }
                }

                // Script evaluation belongs on the Cocos GL thread, so evalString is posted
                // through runOnGLThread instead of running on the thread that delivers this
                // callback. It calls umReVod in the game script with the fixed argument 123.
                @Override
                public void onAdReward()
                {
                    Cocos2dxHelper.runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            Cocos2dxJavascriptJavaBridge
                                    .evalString("umReVod("+123+")");
                        }
                    });
                    Log.i(TAG, "rewardVideo onAdReward");
                }
            }, ECAdType.REWARDVIDEO);
        }

        // 全屏视频广告
        if (fullVideoAd == null) {
            // Full-screen video uses a single position id for loading, showing and reloading.
            fullVideoAd = new ECAd(this, new IECAdListener() {

                @Override
                public void onAdShow() {
                    Log.i(TAG, "fullVideo onAdShow");
                }

                @Override
                public void onAdFailed(ECAdError err) {
                    Log.i(TAG, "fullVideo onAdFailed: " + err.toString());
                }

                @Override
                public void onAdReady() {
                    Log.i(TAG, "fullVideo onAdReady");
                }

                @Override
                public void onAdClick() {
                    Log.i(TAG, "fullVideo onAdClick");
                }

                // Reloading on dismissal prepares the next full-screen video, so a later
                // showFullVideoAd can find isReady() true.
                @Override
                public void onAdDismissed() {
                    Log.i(TAG, "fullVideo onAdDismissed");
                    //广告播放结束后在这里调用加载下个视频
                    if(fullVideoAd != null) {
                        fullVideoAd.loadAd("1000002048");
                    }
                }

                @Override
                public void onAdReward()
                {
                    Log.i(TAG, "rewardVideo onAdReward");
                }
            }, ECAdType.FULLVIDEO);
        }

        // 信息流广告
        if(feedAd == null) {
            feedAd = new ECAd(this, new IECAdListener() {

                @Override
                public void onAdShow() {
                    Log.i(TAG, "feed onAdShow");

                }

                @Override
                public void onAdFailed(ECAdError err) {
                    Log.i(TAG, "feed onAdFailed: " + err.toString());
                }

                // A feed visibility request made before loading finished is stored in mFeedIsShow
                // and replayed here once the ad is ready.
                @Override
                public void onAdReady() {
                    Log.i(TAG, "feed onAdReady");
                    //恢复feed广告的显示和隐藏状态
                    GameMainActivity.setFeedShow(mFeedIsShow);
                }

                @Override
                public void onAdClick() {
                    Log.i(TAG, "feed onAdClick");
                }

                @Override
                public void onAdDismissed() {
                    Log.i(TAG, "feed onAdDismissed");
                }

                @Override
                public void onAdReward() {
                    Log.i(TAG, "feed onAdReward");
                }

            }, ECAdType.FEED);
        }


        // 信息流穿插广告
        if(infeedAd == null) {
            // Infeed follows the same pattern as banner and feed: the listener logs and restores
            // the stored visibility on onAdReady.
            infeedAd = new ECAd(this, new IECAdListener() {

                @Override
                public void onAdShow() {
                    Log.i(TAG, "infeed onAdShow");

                }

                @Override
                public void onAdFailed(ECAdError err) {
                    Log.i(TAG, "infeed onAdFailed: " + err.toString());
                }

                // Replays the infeed visibility last requested through setInfeedShow, including
                // any request made while the ad was not yet ready.
                @Override
                public void onAdReady() {
                    Log.i(TAG, "infeed onAdReady");
                    //恢复infeed广告的显示和隐藏状态
                    GameMainActivity.setInfeedShow(mInfeedIsShow);
                }

                @Override
                public void onAdClick() {
                    Log.i(TAG, "infeed onAdClick");
                }

                @Override
                public void onAdDismissed() {
                    Log.i(TAG, "infeed onAdDismissed");
                }

                @Override
                public void onAdReward() {
                    Log.i(TAG, "infeed onAdReward");
                }

            }, ECAdType.INFEED);
        }
    }

    // =========================================================== 广告接口 ==================================================================== //

    /**
     * 展示F型位置Feed广告
     * @param   showFlag 是否展示广告
     * */
    public static void showFeedAdForVisibilityF(boolean showFlag){
        //调用setVisibility方法设置feed广告的显示和隐藏状态
        GameMainActivity.setFeedShow(showFlag);
        // Visibility is applied on every call, but only true requests advance the counter. With
        // the count going 0, 1, 2, 3, 4, 5 across six true calls, only the first and sixth show an
        // ad, because only 0 and 5 divide by 5. A false request hides the ad without counting.
        if (showFlag) {
            // 每5次调用才真正展示一次
            if (mGameMainActivity.mFeedShowNum % 5 == 0){
                showFeedAdF();
            }
            // The increment comes after the check, so the request that shows sees the old count.
            // The first true request after launch therefore always shows.
            mGameMainActivity.mFeedShowNum += 1;
        }
    }

    /** 展示Feed F型广告*/
    public static void showFeedAdF(){
        Log.i(TAG, "展示feed1广告---->");
        // Nothing happens when feedAd is null, including no event report. The event is reported
        // before showAd is called, and the outcome of showAd is not checked here.
        if (mGameMainActivity.feedAd != null) {
            //上报广告展示事件
            onEvent("yxad_7");
            mGameMainActivity.feedAd.showAd("1000002049");
        }
    }

    /** 展示S型位置Feed广告
     * @param   showFlag 是否展示广告
     * */
    public static void showFeedAdForVisibilityS(boolean showFlag){
        //调用setVisibility方法设置feed广告的显示和隐藏状态
        GameMainActivity.setFeedShow(showFlag);
        // This uses the same gate and the same mFeedShowNum as the F variant, so mixed requests
        // count together. For example, F, S, F, S, F uses counts 0 to 4 and only the first F
        // shows; the next request of either kind shows.
        if (showFlag) {
            // 每5次调用才真正展示一次
            if (mGameMainActivity.mFeedShowNum % 5 == 0){
                showFeedAdS();
            }
            mGameMainActivity.mFeedShowNum += 1;
        }
    }

    /** 展示Feed S型广告*/
    public static void showFeedAdS(){
        Log.i(TAG, "展示feed2广告---->");
        // Mirrors showFeedAdF with its own event id and position id on the same feedAd.
        if (mGameMainActivity.feedAd != null) {
            //上报广告展示事件
            onEvent("yxad_8");
            mGameMainActivity.feedAd.showAd("1000002058");
        }
    }
    /**
     * 设置FeedAd控件是否显示
     * @param isShow 是否显示
     */
    public static void setFeedShow(boolean isShow) {
        // The flag is stored before the null check, so a request made while feedAd is null is not
        // lost. The feed listener's onAdReady calls this method again with the stored flag.
        mGameMainActivity.mFeedIsShow = isShow;
        if (mGameMainActivity.feedAd != null) {
            Log.i(TAG, "设置feed广告Visibility：" + isShow);
            mGameMainActivity.feedAd.setVisibility(isShow);
        }
    }

    /** 加载全屏视频*/
    public static void loadFullVideoAd(){
        // Explicit preload. showFullVideoAd also loads by itself when the ad is not ready.
        if (mGameMainActivity.fullVideoAd != null) {
            Log.i(TAG, "加载全屏视频广告---->");
            //必须传入正确的positionId
            mGameMainActivity.fullVideoAd.loadAd("1000002048");
        }
    }

    /** 展示全屏视频
     * */
    public static void showFullVideoAd() {
        //两次播放至少间隔3秒
        long cur_time = System.currentTimeMillis();
        // A value of 0 means no attempt has been made yet. Example: an attempt at 10000 ms stores
        // 10000; a call at 12500 gives 2500, which is not above 3000, so it returns without
        // showing or loading; a call at 13001 goes ahead. Because the test is a strict >, a call
        // exactly 3000 ms later is still blocked.
        boolean r = 0 == mFullVideoTime || cur_time - mFullVideoTime > 3 * 1000;
        if (r) {
            // The time is stored before the readiness check, so an attempt that only triggers a
            // reload also starts the three-second window.
            mFullVideoTime = cur_time;
            // When the ad is not ready, this call loads it instead of showing it. A later call, at
            // least three seconds on, can then show it.
            if (mGameMainActivity.fullVideoAd != null) {
                //广告已加载好时才播放，否则重新加载
                if (mGameMainActivity.fullVideoAd.isReady()) {
                    Log.i(TAG, "展示全屏视频广告...");
                    //上报广告展示事件
                    onEvent("yxad_6");
                    //必须传入正确的positionId
                    mGameMainActivity.fullVideoAd.showAd("1000002048");
                } else {
                    Log.i(TAG, "full video ad is not ready");
                    //必须传入正确的positionId
                    mGameMainActivity.fullVideoAd.loadAd("1000002048");
                }
            }
        }
    }

    /** 加载激励视频*/
    public static void loadRewardVideoAd() {
        // Loads both reward positions on the single rewardVideoAd, matching the reload in its
        // onAdDismissed.
        if (mGameMainActivity.rewardVideoAd != null) {
            Log.i(TAG, "加载激励视频广告---->");
            //必须传入正确的positionId
            mGameMainActivity.rewardVideoAd.loadAd("1000002053");
            mGameMainActivity.rewardVideoAd.loadAd("1000002057");
        }
    }

    /** 展示激励视频F广告*/
    public static void showRewardVideoAdF(){
        //两次播放至少间隔3秒
        long cur_time = System.currentTimeMillis();
        // This timestamp is shared with showRewardVideoAdS, so the three-second gap applies across
        // both reward positions.
        boolean r = 0 == mRewardVideoTime || cur_time - mRewardVideoTime > 3 * 1000;
        if (r) {
            // As with full-screen video, a not-ready attempt that only reloads still starts the
            // three-second window.
            mRewardVideoTime = cur_time;
            // Readiness is checked on the ad as a whole through isReady(). The method then shows
            // or reloads only its own position id.
            if (mGameMainActivity.rewardVideoAd != null) {
                //广告已加载好时才播放，否则重新加载
                if (mGameMainActivity.rewardVideoAd.isReady()) {
                    Log.i(TAG, "展示激励视频1广告...");
                    //上报广告展示事件
                    onEvent("yxad_4");
                    //必须传入正确的positionId
                    mGameMainActivity.rewardVideoAd.showAd("1000002053");
                } else {
                    Log.i(TAG, "reward video ad is not ready");
                    //必须传入正确的positionId
                    mGameMainActivity.rewardVideoAd.loadAd("1000002053");
                }
            }
        }
    }

    /** 展示激励视频S广告*/
    public static void showRewardVideoAdS(){
        //两次播放至少间隔3秒
        long cur_time = System.currentTimeMillis();
        // Mirrors showRewardVideoAdF with the other position id and event id. Any F attempt within
        // the last three seconds makes this call return without effect.
        boolean r = 0 == mRewardVideoTime || cur_time - mRewardVideoTime > 3 * 1000;
        if (r) {
            mRewardVideoTime = cur_time;
            if (mGameMainActivity.rewardVideoAd != null) {
                //广告已加载好时才播放，否则重新加载
                if (mGameMainActivity.rewardVideoAd.isReady()) {
                    Log.i(TAG, "展示激励视频2广告...");
                    //上报广告展示事件
                    onEvent("yxad_5");
                    //必须传入正确的positionId
                    mGameMainActivity.rewardVideoAd.showAd("1000002057");
                } else {
                    Log.i(TAG, "reward video ad is not ready");
                    //必须传入正确的positionId
                    mGameMainActivity.rewardVideoAd.loadAd("1000002057");
                }
            }
        }
    }

    /** 展示插屏1广告*/
    public static void showInterstitialAdF() {
        // Interstitials have no time gate or readiness check here: each call with a non-null ad
        // reports the event and asks the SDK to show.
        if (mGameMainActivity.interstitialAd != null) {
            Log.i(TAG, "展示插屏1---->");
                //上报广告展示事件
                onEvent("yxad_1");
                mGameMainActivity.interstitialAd.showAd("1000002054");
        }
    }

    /** 展示插屏2广告*/
    public static void showInterstitialAdS() {
        // Same as showInterstitialAdF, with its own event id and position id.
        if (mGameMainActivity.interstitialAd != null) {
            Log.i(TAG, "展示插屏2---->");
            //上报广告展示事件
            onEvent("yxad_2");
            mGameMainActivity.interstitialAd.showAd("1000002055");
        }
    }

    /** 展示插屏3广告*/
    public static void showInterstitialAdT() {
        // Third interstitial position, handled the same way with its own event id.
        if (mGameMainActivity.interstitialAd != null) {
            Log.i(TAG, "展示插屏3---->");
            //上报广告展示事件
            onEvent("yxad_3");
            mGameMainActivity.interstitialAd.showAd("1000002056");
        }
    }

    /**
     * 展示banner
     * @param showFlag 是否展示广告
     */
    public static void showBannerAdForVisibility(boolean showFlag) {
        //调用setVisibility方法设置banner广告的显示和隐藏状态
        GameMainActivity.setBannerShow(showFlag);
        // The banner uses its own mBannerShowNum, separate from the feed counter. With the count
        // at 0, 5 and 10 the banner shows, so true requests 1, 6 and 11 show it. False requests
        // only hide it.
        if (showFlag) {
            // 每5次调用才真正展示一次
            if (mGameMainActivity.mBannerShowNum % 5 == 0){
                showBanner();
            }
            mGameMainActivity.mBannerShowNum += 1;
        }
    }

    public static void showBanner() {
        // Can also be called directly, which skips the every-fifth gate and leaves mBannerIsShow
        // unchanged.
        if (mGameMainActivity.bannerAd != null) {
            Log.i(TAG, "展示banner---->");
            //上报广告展示事件
            onEvent("yxad_9");
            mGameMainActivity.bannerAd.showAd("1000002050");
        }
    }

    /**
     * 设置BannerAd控件是否显示
     * @param isShow 是否显示
     */
    public static void setBannerShow(boolean isShow) {
        // The flag is stored before the null check, so the banner listener's onAdReady can restore
        // it after a late load.
        mGameMainActivity.mBannerIsShow = isShow;
        if (mGameMainActivity.bannerAd != null) {
            Log.i(TAG, "设置banner广告Visibility：" + isShow);
            mGameMainActivity.bannerAd.setVisibility(isShow);
        }
    }

    /**
     * 展示infeed
     * @param showFlag 是否展示广告
     */
    public static void showInfeedAdForVisibility(boolean showFlag) {
        // 调用setVisibility方法设置infeed广告的显示和隐藏状态
        setInfeedShow(showFlag);
        // mInfeedShowNum is separate from the banner and feed counters, so each ad type counts its
        // own requests.
        if (showFlag) {
            // 每5次调用才真正展示一次
            if (mGameMainActivity.mInfeedShowNum % 5 == 0) {
                showInfeedAd();
            }
            mGameMainActivity.mInfeedShowNum += 1;
        }
    }

    public static void showInfeedAd() {
        // Unlike the other show methods, this one reports no event before showing.
        if (mGameMainActivity.infeedAd != null) {
            Log.i(TAG, "展示贴片广告---->");
            mGameMainActivity.infeedAd.showAd("");
        }
    }

    /**
     * 设置InfeedAd控件是否显示
     * @param isShow 是否显示
     */
    public static void setInfeedShow(boolean isShow) {
        mGameMainActivity.mInfeedIsShow = isShow;
        if (mGameMainActivity.infeedAd != null) {
            Log.i(TAG, "设置infeed广告Visibility：" + isShow);
            mGameMainActivity.infeedAd.setVisibility(isShow);
        }
    }

    /** 内购*/
    public static void pay()
    {
        // A fresh order id is generated on each call by getOrderIdByTime. The pay code is fixed.
        PayInfo info = new PayInfo();
        info.setCpOrderId(getOrderIdByTime()); //CP订单号，需保证唯一
        info.setPayCode("test1"); //计费点
        // Success and failure are only logged here; nothing is passed on to the game script.
        ECUnionSDK.pay(mGameMainActivity,info, new IECEPayResultListener() {
            @Override
            public void onSuccess(PaymentResultInfo paymentResult) {
                Log.i(TAG,"pay onSuccess "+paymentResult.toString());
            }

            @Override
            public void onFailure(String msg) {
                Log.i(TAG,"pay onFailure errMsg="+msg);
            }

            @Override
            public void onCancel() {

            }
        });
    }

    public static String getOrderIdByTime() {
        // A new SimpleDateFormat is created per call because the class is not thread-safe, so it
        // is never shared between callers. The pattern yields 17 timestamp digits, followed by 5
        // random digits.
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMddhhmmssSSS");
        SecureRandom random = new SecureRandom();
        // Java's % keeps the dividend's sign, so num lies between -99999 and 99999 before the sign
        // flip. Even Integer.MIN_VALUE % 100000 gives -83648, so the negation cannot overflow.
        // Example: -1234567 gives -34567, which becomes 34567.
        int num = random.nextInt() % 100000;
        if (num < 0) {
            num = -num;
        }
        // %05d pads to five digits, so 42 prints as 00042 and every id has the same length.
        return String.format("%s%05d", df.format(new Date()), num);
    }

    /** 查询漏单*/
    public static void checkMissingOrders()
    {
        // Each recovered-order result or failure is only logged.
        ECUnionSDK.checkMissingOrders(mGameMainActivity, new IMissingRewardResultListener() {
            @Override
            public void onSuccess(PaymentResultInfo paymentResult) {
                Log.i(TAG,"checkMissingOrders onSuccess "+paymentResult.toString());
            }

            @Override
            public void onFailure(String msg) {
                Log.i(TAG,"checkMissingOrders onFailure errMsg="+msg);
            }
        });
    }

    /**
     * 登录授权
     * */
    public static void login() {
        // Login reaches the SDK through mGameMainActivity, which onCreate sets before calling this
        // method.
        ECUnionSDK.login(mGameMainActivity, new IECELoginResultListener() {
            @Override
            public void onSuccess(UserInfo info) {
                Log.i(TAG,"login onSuccess ");
                // A null info skips the field reads, which avoids a NullPointerException on
                // getUserId.
                if(null!=info)
                {
                    Log.i(TAG,info.toString());
                    String userId ="";
                    String userName ="";
                    if(!TextUtils.isEmpty(info.getUserId()))
                    {
                        userId = info.getUserId();
                    }

                    if(!TextUtils.isEmpty(info.getUserId()))
                    {
                        userName = info.getUserName();
                    }
                }
            }

            @Override
            public void onFailure(String msg) {
                Log.i(TAG,"login onFailure errMsg="+msg);
            }
        });
    }

    /**
     * 跳转专区
     * */
    public static void jumpSpecialArea() {
        ECUnionSDK.jumpSpecialArea(mGameMainActivity);
    }


    /**
     * 上报用户游戏数据
     * */
    public static void reportUserGameInfoData(){
        // Sends a fixed set of eight keys. The method takes no parameters, so the values are set
        // here and not by callers.
        Map<String, String> data = new HashMap<String, String>();
        data.put("roleId", ""); // 角色ID
        data.put("roleName", ""); // 角色名字
        data.put("roleLevel", ""); // 角色等级
        data.put("areaId", ""); //服务器/大区的id
        data.put("areaName", ""); //服务器/大区的名字
        data.put("chapter", ""); //关卡标识
        data.put("combatValue", ""); //战力
        data.put("pointValue", ""); //魅力值
        ECUnionSDK.reportUserGameInfoData(mGameMainActivity,data);
    }


    /**
     * 请求定制数据，不传回调
     * */
    public static void requestCustomData(){
        // Passes no callback. requestActivityData is the variant that supplies one.
        ECUnionSDK.requestCustomData(mGameMainActivity,null);
    }

    // ==================================== 事件上报 ======================================= //

    public static void onEvent(String eventId) {
        // Used by the ad show methods before they call showAd. Because it passes
        // mGameMainActivity, it too requires onCreate to have run.
        ECUnionSDK.onEvent(mGameMainActivity, eventId);
    }

    public static void onEventObject(String eventId) {
        // The map carries one fixed entry alongside eventId, and callers cannot add attributes.
        Map<String, Object> data = new HashMap<String, Object>();
        data.put("ss", "1");
        ECUnionSDK.onEventObject(mGameMainActivity,eventId, data);
    }

    public static void onEventValue(String eventId, int du) {
        // An empty attribute map is sent, with du passed through unchanged.
        HashMap<String, String> data = new HashMap<String, String>();
        ECUnionSDK.onEventValue(mGameMainActivity,eventId, data, du);
    }

    /**
     * 查询订阅状态
     * */
    public static void querySubscriptionStatus() {
        ECUnionSDK.querySubscriptionStatus(mGameMainActivity, new IECQuerySubsResultListener() {
            @Override
            public void onSuccess(List<EPSubscriptionInfo> epSubscriptionInfoList) {
                // A null list is skipped, and each entry's pay code, validity flag and dates are
                // read one item at a time.
                if (epSubscriptionInfoList != null) {
                    for (int i = 0; i < epSubscriptionInfoList.size(); i++) {
                        EPSubscriptionInfo ePSubscriptionInfo = epSubscriptionInfoList.get(i);
                        String payCode = ePSubscriptionInfo.getPayCode();
                        boolean subsValid = ePSubscriptionInfo.isSubsValid();
                        Date purchaseTime = ePSubscriptionInfo.getPurchaseTime();
                        Date expirationDate = ePSubscriptionInfo.getExpirationDate();
                    }
                }
            }

            @Override
            public void onFailure(String msg) {
                Log.i(TAG, msg);
            }
        });
    }

    /**
     * 查询订阅历史记录
     * */
    public static void querySubscriptionRecords() {
        ECUnionSDK.querySubscriptionRecords(mGameMainActivity, new IECQuerySubsResultListener() {
            @Override
            public void onSuccess(List<EPSubscriptionInfo> epSubscriptionInfoList) {
                // Same null guard as querySubscriptionStatus. History entries are read without the
                // validity flag.
                if (null != epSubscriptionInfoList) {
                    for (int i = 0; i < epSubscriptionInfoList.size(); i++) {
                        EPSubscriptionInfo ePSubscriptionInfo = epSubscriptionInfoList.get(i);
                        String payCode = ePSubscriptionInfo.getPayCode();
                        Date purchaseTime = ePSubscriptionInfo.getPurchaseTime();
                        Date expirationDate = ePSubscriptionInfo.getExpirationDate();
                    }
                }
            }

            @Override
            public void onFailure(String msg) {
                Log.i(TAG, msg);
            }
        });
    }



    /**
     * 退出
     * @param event 键盘事件
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the BACK key's down event starts the SDK quit flow, and returning true consumes it.
        // The up event and all other keys go on to super.dispatchKeyEvent.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            Log.i(TAG, "调用退出接口---->");
            ECUnionSDK.quit(this, new IECQuitResultListener() {
                @Override
                public void onQuit() {
                    // Quitting ends the whole process, not only this activity, so static state
                    // such as mRewardVideoTime does not carry into the next launch.
                    GameMainActivity.this.finish();
                    android.os.Process.killProcess(android.os.Process.myPid());
                    System.exit(0);
                }

                @Override
                public void onCancel() {

                }
            });
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    // =========================================================== activity lifecycle manage ===================================================== //
    @Override
    protected void onStart() {
        // The superclass runs first, then the SDK, then each ad in a fixed order, skipping any ad
        // that initAd has not created.
        super.onStart();
        ECUnionSDK.onStart(this);
        if (bannerAd != null) {
            bannerAd.onStart();
        }
        if (interstitialAd != null) {
            interstitialAd.onStart();
        }
        if (rewardVideoAd != null) {
            rewardVideoAd.onStart();
        }
        if (fullVideoAd != null) {
            fullVideoAd.onStart();
        }
        if (feedAd != null) {
            feedAd.onStart();
        }
        if (infeedAd != null) {
            infeedAd.onStart();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Same forwarding order as onStart: superclass, SDK, then each non-null ad.
        ECUnionSDK.onRestart(this);
        if (bannerAd != null) {
            bannerAd.onRestart();
        }
        if (interstitialAd != null) {
            interstitialAd.onRestart();
        }
        if (rewardVideoAd != null) {
            rewardVideoAd.onRestart();
        }
        if (fullVideoAd != null) {
            fullVideoAd.onRestart();
        }
        if (feedAd != null) {
            feedAd.onRestart();
        }
        if (infeedAd != null) {
            infeedAd.onRestart();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resume is forwarded to the SDK and to every created ad after the superclass has resumed.
        ECUnionSDK.onResume(this);
        if (bannerAd != null) {
            bannerAd.onResume();
        }
        if (interstitialAd != null) {
            interstitialAd.onResume();
        }
        if (rewardVideoAd != null) {
            rewardVideoAd.onResume();
        }
        if (fullVideoAd != null) {
            fullVideoAd.onResume();
        }
        if (feedAd != null) {
            feedAd.onResume();
        }
        if (infeedAd != null) {
            infeedAd.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pause is forwarded after super.onPause, in the same ad order as the other callbacks.
        ECUnionSDK.onPause(this);
        if (bannerAd != null) {
            bannerAd.onPause();
        }
        if (interstitialAd != null) {
            interstitialAd.onPause();
        }
        if (rewardVideoAd != null) {
            rewardVideoAd.onPause();
        }
        if (fullVideoAd != null) {
            fullVideoAd.onPause();
        }
        if (feedAd != null) {
            feedAd.onPause();
        }
        if (infeedAd != null) {
            infeedAd.onPause();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stop is forwarded to the SDK and to each non-null ad.
        ECUnionSDK.onStop(this);
        if (bannerAd != null) {
            bannerAd.onStop();
        }
        if (interstitialAd != null) {
            interstitialAd.onStop();
        }
        if (rewardVideoAd != null) {
            rewardVideoAd.onStop();
        }
        if (fullVideoAd != null) {
            fullVideoAd.onStop();
        }
        if (feedAd != null) {
            feedAd.onStop();
        }
        if (infeedAd != null) {
            infeedAd.onStop();
        }
    }

    @Override
    protected void onDestroy() {
        // The order is reversed compared with the other callbacks: the SDK and the ads are torn
        // down before super.onDestroy runs.
        ECUnionSDK.onDestroy(this);
        if (bannerAd != null) {
            bannerAd.onDestroy();
        }
        if (interstitialAd != null) {
            interstitialAd.onDestroy();
        }
        if (rewardVideoAd != null) {
            rewardVideoAd.onDestroy();
        }
        if (fullVideoAd != null) {
            fullVideoAd.onDestroy();
        }
        if (feedAd != null) {
            feedAd.onDestroy();
        }

        if (infeedAd != null) {
            infeedAd.onDestroy();
        }

        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The new intent is handed to the SDK and then to each ad that exists.
        ECUnionSDK.onNewIntent(this, intent);
        if (bannerAd != null) {
            bannerAd.onNewIntent(intent);
        }
        if (interstitialAd != null) {
            interstitialAd.onNewIntent(intent);
        }

        if (rewardVideoAd != null) {
            rewardVideoAd.onNewIntent(intent);
        }

        if (fullVideoAd != null) {
            fullVideoAd.onNewIntent(intent);
        }

        if (feedAd != null) {
            feedAd.onNewIntent(intent);
        }

        if (infeedAd != null) {
            infeedAd.onNewIntent(intent);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The ads write into the same outState bundle after the superclass has saved its state.
        // The SDK is not called here.
        super.onSaveInstanceState(outState);
        if (bannerAd != null) {
            bannerAd.onSaveInstanceState(outState);
        }

        if (interstitialAd != null) {
            interstitialAd.onSaveInstanceState(outState);
        }

        if (rewardVideoAd != null) {
            rewardVideoAd.onSaveInstanceState(outState);
        }

        if (fullVideoAd != null) {
            fullVideoAd.onSaveInstanceState(outState);
        }

        if (feedAd != null) {
            feedAd.onSaveInstanceState(outState);
        }

        if (infeedAd != null) {
            infeedAd.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Configuration changes reach the SDK first and then each created ad.
        ECUnionSDK.onConfigurationChanged(this, newConfig);
        if (bannerAd != null) {
            bannerAd.onConfigurationChanged(newConfig);
        }
        if (interstitialAd != null) {
            interstitialAd.onConfigurationChanged(newConfig);
        }

        if (rewardVideoAd != null) {
            rewardVideoAd.onConfigurationChanged(newConfig);
        }

        if (fullVideoAd != null) {
            fullVideoAd.onConfigurationChanged(newConfig);
        }

        if (feedAd != null) {
            feedAd.onConfigurationChanged(newConfig);
        }

        if (infeedAd != null) {
            infeedAd.onConfigurationChanged(newConfig);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Activity results go to the SDK only, not to the individual ads.
        ECUnionSDK.onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results go to the SDK only, after the superclass has handled them.
        ECUnionSDK.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    // ============================================================= 其他工具方法 ====================================================== //

    /**
     * 读取清单中的meta-data，没有配置或为空字符串时返回默认值
     * @param context 上下文
     * @param key meta-data名称
     * @param defalutValue 默认值
     * @return meta-data值，出错时返回空字符串
     */
    public static String getMetaDataFromApplication(Context context, String key, String defalutValue) {
        // A null context or empty key returns an empty string straight away, not defalutValue.
        if(context == null || TextUtils.isEmpty(key)){
            return "";
        }
        try {
            PackageManager mPackageManager = context.getPackageManager();
            // GET_META_DATA is required for ApplicationInfo.metaData to be filled in. A
            // NameNotFoundException from this lookup lands in the catch and returns an empty
            // string.
            ApplicationInfo mApplicationInfo = mPackageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            String temp = "";
            if(mApplicationInfo != null){
                Bundle mBundle = mApplicationInfo.metaData;
                // Outcomes: a missing bundle or an absent key gives defalutValue, and so does an
                // empty String value. Non-String values, such as an Integer 5 or a Boolean true
                // parsed from the manifest, become 5 or true through String.valueOf.
                Object obj = mBundle == null ? null : mBundle.get(key);
                if(obj != null){
                    if(obj instanceof String){
                        String str = (String) obj;
                        if(!str.isEmpty()){
                            temp = str;
                        }else {
                            temp = defalutValue;
                        }
                    }else {
                        temp = String.valueOf(obj);
                    }
                }else {
                    temp = defalutValue;
                }
            }else {
                temp = "";
            }
            return temp;
        }catch (Exception e){
            e.printStackTrace();
            return "";
        }

    }

    /**
     * 定制用户：请求接口返回的结果回调到 callback
     * */
    public static void requestCustomData(Activity activity, IECCustomListener callBack){
        // Thin wrapper that lets callers supply any activity and listener.
        ECUnionSDK.requestCustomData(activity,callBack);
    }

    public static void requestActivityData(){
        // Supplies a MyIECCustomListener as the callback, using the static activity as the
        // requesting activity.
        MyIECCustomListener myIECCustomListener = new MyIECCustomListener();
        GameMainActivity.requestCustomData(mGameMainActivity,myIECCustomListener);
    }


    public static void postMessageToJs(final JSONObject obj) {
        // The runnable logs the JSON text on the GL thread. It reads obj later, when it runs, so
        // changes the caller makes after posting show up in the log.
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            public void run() {
                Log.v("v", "[Android] postMessageToJs:" + obj.toString());
            }
        });
    }

    /**
     * Logs the incoming text to both stdout and logcat, then posts a fixed reply object regardless
     * of data. The return value does not depend on data either.
     */
    public static String revJsMessage(final String data) {
        System.out.println("data =-------------------------------- " + data);
        Log.v("v", "[Android] revJsMessage:" + data);
        try {
            // JSONObject.put declares JSONException, hence the try. Any such exception is only
            // printed.
            JSONObject json = new JSONObject();
            json.put("cmd", 1001);
            json.put("msg", "I'm Anroid");
            postMessageToJs(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return  "";
    }

    public void callJsFunction(final String method, final String params) {
        // 转义参数，避免其中的引号或反斜杠打断JS字符串
        final String safeParams = params == null ? null : params.replace("\\", "\\\\").replace("'", "\\'");
        // evalString runs on the GL thread. method is inserted into the script unchanged, so it
        // must be a plain function name on JsCallBack.
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            public void run() {
                Cocos2dxJavascriptJavaBridge
                        .evalString("JsCallBack." + method + "('" + safeParams + "')");
            }
        });
    }

}
