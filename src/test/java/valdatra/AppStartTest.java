/*
 * Robolectric test that drives the launch end to end: it resolves the package's launch intent,
 * builds the splash activity with it, and checks its title and ad-show log before any
 * anti-addiction init. It then advances the main looper so the splash hands off, takes the next
 * started activity from the shadow, and builds GameMainActivity from that intent. The last checks
 * are that login succeeded and that the anti-addiction init ran exactly once.
 */
package valdatra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.ec.union.ad.sdk.api.ECSplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * The app's start, as the README runs it: the launcher activity shows the splash, then the main
 * activity starts and initialises the anti-addiction service, which the splash skips; the app's
 * log goes to the console.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launchShowsSplashThenStartsGame() {
        // Routing ShadowLog to stdout echoes every log line to the console while the test runs.
        ShadowLog.stream = System.out;
        TestSupport.reset();
        // The package's launch intent is passed in, the same one a launcher start delivers.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        ActivityController<ECSplashActivity> splash = Robolectric.buildActivity(ECSplashActivity.class, launch).setup();
        // Draining the main looper runs work the splash posted during setup, such as showing its
        // ad.
        ShadowLooper.idleMainLooper();
        TextView title = splash.get().findViewById(TestSupport.id("ec_title"));
        assertEquals("Valdatra", title.getText().toString());
        assertTrue(TestSupport.logged("splash onAdShow"));
        assertEquals(0, TestSupport.count("4399防沉迷SDK初始化"));

        // Three seconds of looper time lets the splash's delayed hand-off run; the splash must
        // then be finishing and have started GameMainActivity.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        assertEquals(GameMainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.get().isFinishing());

        // The main activity is built from the very intent the splash started, so any extras it
        // carries reach it.
        Robolectric.buildActivity(GameMainActivity.class, next).setup();
        ShadowLooper.idleMainLooper();
        assertTrue(TestSupport.logged("login onSuccess"));
        assertEquals(1, TestSupport.count("4399防沉迷SDK初始化"));
    }
}
