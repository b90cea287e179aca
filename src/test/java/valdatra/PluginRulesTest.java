/*
 * Drives the ad plug-in's Entry, Feed and Splash directly on a bare Robolectric activity. Every
 * callback is added as a string to calls, so each test compares the full order of results in one
 * assertion. createEntry runs setInitInfo and then onActivityCreate, and caller tags the result of
 * each static adInit call with a name. Tests that bypass init put "app" into Entry's appId through
 * TestSupport.set.
 */
package valdatra;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.ec.union.ad.sdk.platform.BaseEntry;
import com.ec.union.ad.sdk.platform.ECAdError;
import com.ec.union.ad.sdk.platform.IECAdListener;
import com.ec.union.m4399ad.Entry;
import com.ec.union.m4399ad.Feed;
import com.ec.union.m4399ad.Splash;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/**
 * The 4399 ad plug-in's own rules: its init order and parameter checks, Feed's size and close
 * button, and Splash's empty posId and missing background layout.
 */
@RunWith(RobolectricTestRunner.class)
public class PluginRulesTest {
    private Activity activity;
    private final List<String> calls = new ArrayList<String>();

    @Before
    public void setUp() {
        TestSupport.reset();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Tags each adInit result with a name so queued callers can be told apart in the call order.
     */
    private Entry.SisanjiujiuunionIAdInitListener caller(final String name) {
        return new Entry.SisanjiujiuunionIAdInitListener() {
            @Override
            public void onSuccess() {
                calls.add(name + " ok");
            }

            @Override
            public void onFail(String errMsg) {
                calls.add(name + " failed");
            }
        };
    }

    /**
     * Runs setInitInfo before onActivityCreate; each parameter error or success is added to calls
     * in the order it arrives.
     */
    private void createEntry(JSONObject params) {
        Entry entry = new Entry();
        entry.setInitInfo(activity.getApplicationContext(), params, new BaseEntry.IInitListener() {
            @Override
            public void onSuccess() {
                calls.add("entry ok");
            }

            @Override
            public void onFail(ECAdError err) {
                calls.add(err.toString());
            }
        });
        entry.onActivityCreate(activity);
    }

    /**
     * onAdClick and onAdReward record nothing, so expected strings only contain ready, show,
     * failed and dismissed.
     */
    private IECAdListener adListener() {
        return new IECAdListener() {
            public void onAdShow() {
                calls.add("show");
            }

            public void onAdFailed(ECAdError err) {
                calls.add("failed");
            }

            public void onAdReady() {
                calls.add("ready");
            }

            public void onAdClick() {
            }

            public void onAdDismissed() {
                calls.add("dismissed");
            }

            public void onAdReward() {
            }
        };
    }

    @Test
    public void activityCreateRejectsMissingParamsAndAppId() throws Exception {
        // Null params and a missing appId each fail with code 111 and their own message, while
        // appId "app" succeeds.
        createEntry(null);
        createEntry(new JSONObject());
        createEntry(new JSONObject("{\"appId\":\"app\"}"));
        assertEquals("[ECAdError{code=111, msg=初始化参数为空...}, ECAdError{code=111, msg=appId为空...}, entry ok]",
                calls.toString());
    }

    @Test
    public void adInitFailsWithoutAppIdQueuesWhileRunningAndRetriesAfterFailure() throws Exception {
        // Before any entry exists adInit fails at once; an entry with an empty appId fails its own
        // check, and the next adInit fails as well.
        Entry.adInit(activity, caller("no appId"));
        createEntry(new JSONObject("{\"appId\":\"\"}"));
        Entry.adInit(activity, caller("empty appId"));
        ShadowLooper.idleMainLooper();
        createEntry(new JSONObject("{\"appId\":\"app\"}"));
        // A second adInit made while the first is still running is queued and succeeds along with
        // it; after that, a new call succeeds without any looper run.
        Entry.adInit(activity, caller("first"));
        Entry.adInit(activity, caller("queued"));
        ShadowLooper.idleMainLooper();
        Entry.adInit(activity, caller("after"));
        assertEquals("[no appId failed, ECAdError{code=111, msg=appId为空...}, empty appId failed, entry ok, "
                + "first ok, queued ok, after ok]", calls.toString());
    }

    @Test
    public void aFailedInitFailsEveryQueuedCaller() throws Exception {
        // A blank appId passes the entry check, so "entry ok" is recorded, but the init then fails
        // and the queued caller fails with it.
        createEntry(new JSONObject("{\"appId\":\" \"}"));
        Entry.adInit(activity, caller("first"));
        Entry.adInit(activity, caller("queued"));
        ShadowLooper.idleMainLooper();
        // Later calls fail too, including one added while another is pending.
        Entry.adInit(activity, caller("again"));
        Entry.adInit(activity, caller("queued again"));
        ShadowLooper.idleMainLooper();
        assertEquals("[entry ok, first failed, queued failed, again failed, queued again failed]", calls.toString());
    }

    @Test
    @Config(qualifiers = "w1080dp-h1920dp-mdpi")
    public void feedIsSizedFromItsShowParamsAndClosesWithItsButton() throws Exception {
        // At 1080 dp wide and mdpi, 100 percent width gives 1080 px and aspect 1.778 gives 1080 /
        // 1.778 = 607.4, kept as 607; the 656 bottom margin matches (1920 - 607) * 50 percent =
        // 656.5 cut to 656.
        TestSupport.set(Entry.class, "appId", "app");
        FrameLayout container = new FrameLayout(activity);
        new Feed().show(activity, container, "feed", new JSONObject(
                "{\"widthSizePercent\":\"100\",\"aspectRatio\":\"1.778\",\"YOffsetPercent\":\"50\"}"), adListener());
        // The container's first child wraps the host view whose layout params carry the computed
        // size.
        ViewGroup host = (ViewGroup) ((ViewGroup) container.getChildAt(0)).getChildAt(0);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) host.getLayoutParams();
        assertEquals("1080x607 656", lp.width + "x" + lp.height + " " + lp.bottomMargin);

        ShadowLooper.idleMainLooper();
        // The host's second child acts as the close button: clicking it empties the container and
        // adds dismissed after ready and show.
        host.getChildAt(1).performClick();
        assertEquals(0, container.getChildCount());
        assertEquals("[ready, show, dismissed]", calls.toString());
    }

    @Test
    public void splashWithoutPosIdReportsDismissed() {
        TestSupport.set(Entry.class, "appId", "app");
        // An empty posId makes Splash report dismissed, without show or failure, so a caller moves
        // on as if the splash had ended.
        new Splash().show(activity, new FrameLayout(activity), "", new JSONObject(), adListener());
        ShadowLooper.idleMainLooper();
        assertEquals("[dismissed]", calls.toString());
    }

    /** An app whose resources hold no splash background layout. */
    public static class NoSplashLayoutActivity extends Activity {
        /**
         * Reporting a package that does not exist makes by-name resource lookups in this context
         * find nothing, so the app appears to have no splash background layout.
         */
        @Override
        public String getPackageName() {
            return "no.such.package";
        }
    }

    @Test
    public void splashWithoutItsBackgroundLayoutShowsInTheContainer() {
        TestSupport.set(Entry.class, "appId", "app");
        Activity bare = Robolectric.buildActivity(NoSplashLayoutActivity.class).setup().get();
        FrameLayout container = new FrameLayout(bare);
        // Without that layout the splash view goes straight into the given container as its only
        // child and still reports show.
        new Splash().show(bare, container, "splash", new JSONObject(), adListener());
        ShadowLooper.idleMainLooper();
        assertEquals(1, container.getChildCount());
        assertEquals("[show]", calls.toString());
    }
}
