/*
 * Tests the main activity after a full Robolectric setup, calling its static entry points and
 * checking log text and the ad container views. setUp resets TestSupport, builds the activity
 * through create, start and resume and drains the main looper, so platform init, ad creation and
 * login have already run before each test. Delays are simulated by advancing ShadowLooper time,
 * and the minimum gap between video shows is passed by calling TestSupport.age on the named time
 * field instead of waiting.
 */
package valdatra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ec.union.ecdialog.lib.EcAlertDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.security.Permission;
import java.util.concurrent.TimeUnit;

/**
 * Each feature of the main activity, through its static calls once it was created as the app does.
 */
@RunWith(RobolectricTestRunner.class)
public class GameMainActivityTest {
    /**
     * Kept so tests can drive later lifecycle steps on the same activity, such as pause, resume
     * and destroy.
     */
    private ActivityController<GameMainActivity> controller;
    private GameMainActivity activity;

    @Before
    public void setUp() {
        TestSupport.reset();
        controller = Robolectric.buildActivity(GameMainActivity.class).setup();
        activity = controller.get();
        // Drains work posted during creation, e.g. init callbacks and login, before any test
        // begins.
        ShadowLooper.idleMainLooper();
    }

    /** The ad containers laid over the content, in the order the ads were made. */
    private ViewGroup adContainer(int index) {
        // index + 1 skips child 0 of the content frame, which is not an ad container; e.g.
        // adContainer(4) is the fifth container made.
        ViewGroup content = activity.findViewById(android.R.id.content);
        return (ViewGroup) content.getChildAt(index + 1);
    }

    /**
     * Advances main-looper time so that posts delayed by up to that many seconds run.
     */
    private static void later(int seconds) {
        ShadowLooper.idleMainLooper(seconds, TimeUnit.SECONDS);
    }

    @Test
    public void startInitsPlatformsCreatesAdsAndLogsIn() {
        // No call is made here: setUp alone must produce both platform init logs, exactly six log
        // lines with the "ECAd " prefix and a successful login.
        assertTrue(TestSupport.logged("platform m4399ad init success"));
        assertTrue(TestSupport.logged("platform m4399antiaddiction init success"));
        assertEquals(6, TestSupport.count("ECAd "));
        assertTrue(TestSupport.logged("login onSuccess"));
    }

    @Test
    public void antiAddictionInitsOnceOnFirstResume() {
        // Pausing and resuming again leaves the count at 1, so the init belongs to the first
        // resume only.
        assertEquals(1, TestSupport.count("4399防沉迷SDK初始化"));
        controller.pause().resume();
        assertEquals(1, TestSupport.count("4399防沉迷SDK初始化"));
    }

    @Test
    public void bannerShowsOnEveryFifthCallHidesAndCloses() {
        // Five calls give one show and the sixth gives a second, so the first call of each group
        // of five shows and the next four are skipped.
        for (int i = 0; i < 5; i++) {
            GameMainActivity.showBannerAdForVisibility(true);
        }
        assertEquals(1, TestSupport.count("展示banner---->"));
        GameMainActivity.showBannerAdForVisibility(true);
        later(1);
        assertEquals(2, TestSupport.count("展示banner---->"));
        assertTrue(TestSupport.logged("banner onAdShow"));
        ViewGroup banner = adContainer(0);
        // setBannerShow(false) hides the container at once without removing the banner.
        GameMainActivity.setBannerShow(false);
        assertEquals(View.GONE, banner.getVisibility());
        // A show request with false adds no banner show; the count stays at 2.
        GameMainActivity.showBannerAdForVisibility(false);
        assertEquals(2, TestSupport.count("展示banner---->"));

        // The banner view is the container's first child and its second child acts as a close
        // button: clicking it reports dismissed and empties the container.
        ViewGroup bannerView = (ViewGroup) banner.getChildAt(0);
        bannerView.getChildAt(1).performClick();
        assertTrue(TestSupport.logged("banner onAdDismissed"));
        assertEquals(0, banner.getChildCount());
    }

    @Test
    public void interstitialShowsOnFirstLoadThenOnlyWhenReady() {
        // The first interstitial show works with no explicit load; draining the looper runs both
        // the show and its dismissal.
        GameMainActivity.showInterstitialAdF();
        ShadowLooper.idleMainLooper();
        assertEquals(1, TestSupport.count("interstitial onAdShow"));
        assertTrue(TestSupport.logged("interstitial onAdDismissed"));

        // The second show succeeds right away because the reload queued by the first dismissal has
        // already run.
        GameMainActivity.showInterstitialAdS();
        assertEquals(2, TestSupport.count("interstitial onAdShow"));
        // The close comes first; the reload is still queued, so the next show is not ready.
        shadowOf(android.os.Looper.getMainLooper()).runOneTask();
        GameMainActivity.showInterstitialAdT();
        assertTrue(TestSupport.logged("interstitial onAdFailed"));
        assertEquals(2, TestSupport.count("interstitial onAdShow"));
    }

    @Test
    public void rewardVideoRewardsOnGlThreadAndReloads() {
        // Loading first and draining makes the video ready; the reward shows up as the evalString
        // log line with umReVod(123), and the dismissal then starts a reload.
        GameMainActivity.loadRewardVideoAd();
        ShadowLooper.idleMainLooper();
        GameMainActivity.showRewardVideoAdF();
        ShadowLooper.idleMainLooper();
        assertTrue(TestSupport.logged("rewardVideo onAdShow"));
        assertTrue(TestSupport.logged("evalString: umReVod(123)"));
        assertTrue(TestSupport.logged("rewardVideo onAdDismissed"));
        // The dismissal's reload asks the SDK, which is still loading the next video.
        assertTrue(TestSupport.logged("not ready isNoFirst"));

        // With the stored reward time aged by 3100, the S variant passes the gap and a second
        // video shows.
        TestSupport.age("mRewardVideoTime", 3100);
        GameMainActivity.showRewardVideoAdS();
        ShadowLooper.idleMainLooper();
        assertEquals(2, TestSupport.count("rewardVideo onAdShow"));
    }

    @Test
    public void rewardGapIsSharedAndStartsEvenWhenNotReady() {
        // The F show fails as not ready, yet it still starts the interval that the S variant also
        // checks: S is refused right after and allowed once the shared time is aged.
        GameMainActivity.showRewardVideoAdF();
        assertEquals(1, TestSupport.count("reward video ad is not ready"));
        ShadowLooper.idleMainLooper();
        GameMainActivity.showRewardVideoAdS();
        assertFalse(TestSupport.logged("展示激励视频2广告"));
        TestSupport.age("mRewardVideoTime", 3100);
        GameMainActivity.showRewardVideoAdS();
        assertTrue(TestSupport.logged("展示激励视频2广告"));
    }

    @Test
    public void fullVideoReloadsWhenNotReadyAndShowsAfterGap() {
        // A show while not ready triggers a reload; once it is ready, the next show is still
        // refused inside the interval until mFullVideoTime is aged.
        GameMainActivity.showFullVideoAd();
        assertTrue(TestSupport.logged("full video ad is not ready"));
        ShadowLooper.idleMainLooper();
        assertTrue(TestSupport.logged("fullVideo onAdReady"));
        GameMainActivity.showFullVideoAd();
        assertFalse(TestSupport.logged("展示全屏视频广告"));
        TestSupport.age("mFullVideoTime", 3100);
        GameMainActivity.showFullVideoAd();
        ShadowLooper.idleMainLooper();
        assertTrue(TestSupport.logged("fullVideo onAdShow"));
        assertTrue(TestSupport.logged("fullVideo onAdDismissed"));
        // Three ready events are expected by the end, counting the reload that follows the
        // dismissal.
        assertEquals(3, TestSupport.count("fullVideo onAdReady"));
    }

    @Test
    public void feedShowsOnEveryFifthCallAndKeepsHiddenStateForReady() {
        // The hidden state is set before the looper runs, so the feed loads while hidden and its
        // container, index 4, stays GONE when the ad is ready.
        for (int i = 0; i < 5; i++) {
            GameMainActivity.showFeedAdForVisibilityF(true);
        }
        GameMainActivity.setFeedShow(false);
        ShadowLooper.idleMainLooper();
        assertEquals(1, TestSupport.count("展示feed1广告"));
        assertTrue(TestSupport.logged("feed onAdReady"));
        assertEquals(View.GONE, adContainer(4).getVisibility());

        // Showing through the S variant makes that same container visible and logs the show.
        GameMainActivity.showFeedAdForVisibilityS(true);
        ShadowLooper.idleMainLooper();
        assertTrue(TestSupport.logged("展示feed2广告"));
        assertTrue(TestSupport.logged("feed onAdShow"));
        assertEquals(View.VISIBLE, adContainer(4).getVisibility());
    }

    @Test
    public void infeedFailureReachesItsListener() {
        // Two calls produce exactly one failure log, and the failure reaches the infeed listener
        // instead of throwing.
        GameMainActivity.showInfeedAdForVisibility(true);
        GameMainActivity.showInfeedAdForVisibility(true);
        assertEquals(1, TestSupport.count("infeed onAdFailed"));
        // Hiding is logged with its value even after a failed show.
        GameMainActivity.setInfeedShow(false);
        assertTrue(TestSupport.logged("设置infeed广告Visibility：false"));
    }

    @Test
    public void serviceCallsAnswerTheirListeners() {
        // pay answers through its listener before returning: here it fails with "unpaid", and the
        // pay code test1 is logged.
        GameMainActivity.pay();
        assertTrue(TestSupport.logged("pay onFailure errMsg=unpaid"));
        assertTrue(TestSupport.logged("payCode=test1"));
        GameMainActivity.checkMissingOrders();
        assertTrue(TestSupport.logged("checkMissingOrders onFailure"));
        GameMainActivity.jumpSpecialArea();
        assertTrue(TestSupport.logged("jumpSpecialArea"));
        GameMainActivity.reportUserGameInfoData();
        // Only the roleLevel key has to appear in the log; its value is not checked.
        assertTrue(TestSupport.logged("roleLevel="));
        GameMainActivity.requestCustomData();
        assertTrue(TestSupport.logged("requestCustomData: {"));
        // The activity-data request reports through MyIECCustomListener, whose success prefix is
        // matched here.
        GameMainActivity.requestActivityData();
        assertTrue(TestSupport.logged("requestCustomData onSuccess: {"));
        // The three event calls log their parameters: onEventObject with the map {ss=1},
        // onEventValue with an empty map and the value 7.
        GameMainActivity.onEvent("lv_1");
        GameMainActivity.onEventObject("lv_2");
        GameMainActivity.onEventValue("lv_3", 7);
        assertTrue(TestSupport.logged("onEvent: lv_1"));
        assertTrue(TestSupport.logged("onEventObject: lv_2 {ss=1}"));
        assertTrue(TestSupport.logged("onEventValue: lv_3 {} value=7"));
        GameMainActivity.querySubscriptionStatus();
        GameMainActivity.querySubscriptionRecords();
        // With no subscriptions, both queries log none.
        assertTrue(TestSupport.logged("querySubscriptionStatus: none"));
        assertTrue(TestSupport.logged("querySubscriptionRecords: none"));
    }

    @Test
    public void orderIdIsTimestampAndFiveDigits() {
        // Twenty-two digits in all means the timestamp part is seventeen digits long when five
        // digits follow it.
        assertTrue(GameMainActivity.getOrderIdByTime().matches("\\d{22}"));
    }

    @Test
    public void backKeyDownOpensQuitDialogAndCancelKeepsGame() {
        // The back key's UP event opens nothing; only DOWN opens the quit dialog, and dispatching
        // it returns true as consumed.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        EcAlertDialog dialog = (EcAlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Quit", ((TextView) dialog.findViewById(TestSupport.id("ec_dialog_title_text"))).getText().toString());
        assertEquals(View.VISIBLE, dialog.findViewById(TestSupport.id("ec_dialog_content_text")).getVisibility());
        // Cancel closes the quit dialog after the exit animation and does not finish the activity.
        dialog.findViewById(TestSupport.id("ec_dialog_cancel_button")).performClick();
        later(1);
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void quitConfirmEndsTheGame() {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A SecurityManager whose checkExit throws traps System.exit, so the exit from the confirm
        // click surfaces as a SecurityException carrying the status; the empty checkPermission
        // allows everything else.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            dialog.findViewById(TestSupport.id("ec_dialog_confirm_button")).performClick();
            // Reached only if the click returned without trying to exit.
            throw new AssertionError("the game did not exit");
        } catch (SecurityException expected) {
            assertEquals("exit 0", expected.getMessage());
        } finally {
            // Removed in finally so later tests run without the manager and can exit normally.
            System.setSecurityManager(null);
        }
        // finish must run before exit, since the exit attempt throws and nothing runs after it.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void lifecycleReachesTheAds() {
        // showBanner adds its view after a delay; the full teardown through destroy must leave the
        // first container empty.
        GameMainActivity.showBanner();
        later(1);
        assertEquals(1, adContainer(0).getChildCount());
        controller.saveInstanceState(new Bundle()).pause().stop().destroy();
        assertEquals(0, adContainer(0).getChildCount());
    }

    @Test
    public void metaDataFallsBack() {
        // A null context or an empty key gives "" rather than the default, while a key missing
        // from an app with no meta-data gives the default.
        assertEquals("", GameMainActivity.getMetaDataFromApplication(null, "k", "d"));
        assertEquals("", GameMainActivity.getMetaDataFromApplication(activity, "", "d"));
        assertEquals("d", GameMainActivity.getMetaDataFromApplication(activity, "k", "d"));
        Bundle metaData = new Bundle();
        metaData.putString("str", "v");
        metaData.putString("empty", "");
        metaData.putInt("num", 123);
        // Meta-data is put into the shadow package info, so the lookup reads it as it would read
        // manifest meta-data.
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).applicationInfo.metaData = metaData;
        assertEquals("v", GameMainActivity.getMetaDataFromApplication(activity, "str", "d"));
        // An empty string counts as missing and yields the default, and an int comes back as its
        // decimal text, e.g. 123 as "123".
        assertEquals("d", GameMainActivity.getMetaDataFromApplication(activity, "empty", "d"));
        assertEquals("123", GameMainActivity.getMetaDataFromApplication(activity, "num", "d"));
        assertEquals("d", GameMainActivity.getMetaDataFromApplication(activity, "absent", "d"));
    }

    @Test
    public void jsBridgeAnswersAndEscapes() {
        // revJsMessage returns "" at once; the reply to JS is logged only after the looper runs.
        assertEquals("", GameMainActivity.revJsMessage("hi"));
        // The call is posted, so nothing is logged until the looper drains; the quote and the
        // backslash are escaped, turning it's a\b into 'it\'s a\\b'.
        activity.callJsFunction("onMsg", "it's a\\b");
        assertFalse(TestSupport.logged("JsCallBack"));
        ShadowLooper.idleMainLooper();
        assertTrue(TestSupport.logged("postMessageToJs:{\"cmd\":1001,\"msg\":\"I'm Anroid\"}"));
        assertTrue(TestSupport.logged("evalString: JsCallBack.onMsg('it\\'s a\\\\b')"));
    }
}
