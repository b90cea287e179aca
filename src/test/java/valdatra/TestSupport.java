/*
 * Uses reflection to put back the static video times, SDK init flags and app id that outlive a
 * single test, and counts the lines in Robolectric's captured log that contain a text. Calling
 * reset between tests stops one test's state and log lines from showing up in the next.
 */
package valdatra;

import android.util.Log;

import com.ec.union.ecu.pub.ECUnionSDK;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;

/**
 * Puts the process-wide state back as at a fresh start, and reads the app's log.
 */
class TestSupport {

    static void reset() {
        set(GameMainActivity.class, "mFullVideoTime", 0L);
        set(GameMainActivity.class, "mRewardVideoTime", 0L);
        set(com.ec.union.m4399ad.Config.class, "AD_IS_INIT_COMPLETE", false);
        set(com.ec.union.m4399ad.Config.class, "AD_IS_INITING", false);
        set(com.ec.union.m4399ad.Entry.class, "appId", null);
        set(com.ec.union.m4399antiaddiction.Entry.class, "isGameInited", false);
        // Clears the captured log so that count sees only lines written after this reset.
        ShadowLog.clear();
    }

    static void set(Class<?> cls, String name, Object value) {
        try {
            Field field = cls.getDeclaredField(name);
            field.setAccessible(true);
            // The null target works only because each field named here is static; an instance
            // field would throw, and that surfaces as an AssertionError.
            field.set(null, value);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Moves a recorded ad time back, as if that much time had passed; the gaps use the wall clock.
     */
    static void age(String timeField, long millis) {
        try {
            Field field = GameMainActivity.class.getDeclaredField(timeField);
            field.setAccessible(true);
            // Subtracting keeps the gap relative, so a stored 10000 aged by 3000 becomes 7000 and
            // the elapsed time looks 3000 ms longer.
            field.setLong(null, field.getLong(null) - millis);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    static int id(String name) {
        // getIdentifier answers 0 for an unknown name, so a misspelt id gives 0 rather than an
        // error.
        return RuntimeEnvironment.getApplication().getResources()
                .getIdentifier(name, "id", RuntimeEnvironment.getApplication().getPackageName());
    }

    static int count(String text) {
        int n = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // Matches the text anywhere in any tag's or level's message, so a short text can count
            // unrelated lines.
            if (item.msg.contains(text)) {
                n++;
            }
        }
        return n;
    }

    static boolean logged(String text) {
        return count(text) > 0;
    }
}
