/*
 * Exercises EcAlertDialog on a plain Robolectric activity. Each test builds a dialog with chained
 * setters, shows it, then finds child views by resource name through TestSupport.id and checks
 * their visibility, text or the callbacks recorded. Button listeners append a name to calls, so
 * both the order and the number of callbacks are compared as one string. Whether a dialog closed
 * is checked only after advancing the main looper by a second, because closing waits for the exit
 * animation.
 */
package valdatra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ec.union.ecdialog.lib.ButtonClickListener;
import com.ec.union.ecdialog.lib.EcAlertDialog;
import com.ec.union.ecdialog.lib.InputConfirmListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The dialog library as a library: its types, texts and button rules.
 */
@RunWith(RobolectricTestRunner.class)
public class EcAlertDialogTest {
    private Activity activity;
    /**
     * JUnit makes a new test instance for each test, so this list starts empty every time.
     */
    private final List<String> calls = new ArrayList<String>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Shows and returns the dialog so building and showing fit in one expression; views are looked
     * up only after show.
     */
    private EcAlertDialog shown(EcAlertDialog dialog) {
        dialog.show();
        return dialog;
    }

    /**
     * Throws NullPointerException when this dialog's layout has no view with that name.
     */
    private static int visibility(EcAlertDialog dialog, String id) {
        return dialog.findViewById(TestSupport.id(id)).getVisibility();
    }

    /**
     * Each recording listener adds its own name, so "[confirm]" in an assertion means the confirm
     * listener ran exactly once.
     */
    private ButtonClickListener record(final String name) {
        return new ButtonClickListener() {
            @Override
            public void onClick(EcAlertDialog dialog) {
                calls.add(name);
            }
        };
    }

    /**
     * performClick runs the click listener on the spot, so its call is already recorded when the
     * next line runs.
     */
    private static void click(EcAlertDialog dialog, String id) {
        dialog.findViewById(TestSupport.id(id)).performClick();
    }

    @Test
    public void eachTypeShowsItsFrame() {
        String[] frames = {"ec_dialog_error_frame", "ec_dialog_success_frame", "ec_dialog_warning_frame",
                "ec_dialog_custom_image", "ec_dialog_progress_dialog", "ec_dialog_edit_frame"};
        // frames[i] must be the only visible frame when type equals i + 1, which needs the type
        // constants to run from 1 for TYPE_ERROR up to 6 for TYPE_EDIT; e.g. type 3 shows only
        // ec_dialog_warning_frame.
        for (int type = EcAlertDialog.TYPE_ERROR; type <= EcAlertDialog.TYPE_EDIT; type++) {
            // A custom image is set for every type, so the custom-image type has something to show
            // and the other types are checked to hide it anyway.
            EcAlertDialog dialog = shown(new EcAlertDialog(activity, type).setCustomImage(new ColorDrawable(0xFF00897B)));
            for (int i = 0; i < frames.length; i++) {
                assertEquals(frames[i], i + 1 == type ? View.VISIBLE : View.GONE, visibility(dialog, frames[i]));
            }
        }
        EcAlertDialog dialog = shown(new EcAlertDialog(activity, EcAlertDialog.TYPE_SUCCESS));
        // setType on a dialog already showing must swap frames in place, not only take effect at
        // show time.
        dialog.setType(EcAlertDialog.TYPE_ERROR);
        assertEquals(View.GONE, visibility(dialog, "ec_dialog_success_frame"));
        assertEquals(View.VISIBLE, visibility(dialog, "ec_dialog_error_frame"));
    }

    @Test
    public void progressHidesConfirmMessageAndCancel() {
        // Progress type must hide the message and both buttons even though a message and a cancel
        // label were given.
        EcAlertDialog dialog = shown(new EcAlertDialog(activity, EcAlertDialog.TYPE_PROGRESS)
                .setHtmlContent("loading").setCancelText("Stop"));
        assertEquals(View.GONE, visibility(dialog, "ec_dialog_confirm_button"));
        assertEquals(View.GONE, visibility(dialog, "ec_dialog_content_text"));
        assertEquals(View.GONE, visibility(dialog, "ec_dialog_cancel_button"));
        // Going back to TYPE_NONE restores the confirm button, but cancel stays GONE though its
        // label was set earlier.
        dialog.setType(EcAlertDialog.TYPE_NONE);
        assertEquals(View.VISIBLE, visibility(dialog, "ec_dialog_confirm_button"));
        assertEquals(View.GONE, visibility(dialog, "ec_dialog_cancel_button"));
    }

    @Test
    public void textsReachTheirViews() {
        // setHtmlContent parses markup, so "<b>M</b>" displays as the plain text M; giving a
        // cancel text makes the cancel button visible.
        EcAlertDialog dialog = shown(new EcAlertDialog(activity).setTitle("T").setHtmlContent("<b>M</b>")
                .setConfirmText("Yes").setCancelText("No"));
        assertEquals("T", ((TextView) dialog.findViewById(TestSupport.id("ec_dialog_title_text"))).getText().toString());
        assertEquals("M", ((TextView) dialog.findViewById(TestSupport.id("ec_dialog_content_text"))).getText().toString());
        assertEquals("Yes", ((TextView) dialog.findViewById(TestSupport.id("ec_dialog_confirm_button"))).getText().toString());
        assertEquals("No", ((TextView) dialog.findViewById(TestSupport.id("ec_dialog_cancel_button"))).getText().toString());
        assertEquals(View.VISIBLE, visibility(dialog, "ec_dialog_cancel_button"));
    }

    @Test
    public void confirmListenerDoesNotStopTheCloseWhichWaitsForTheExitAnimation() {
        EcAlertDialog dialog = shown(new EcAlertDialog(activity).setConfirmListener(record("confirm")));
        // The listener runs at once, yet the dialog keeps showing until the exit animation ends
        // and the close runs after it.
        click(dialog, "ec_dialog_confirm_button");
        assertEquals("[confirm]", calls.toString());
        assertTrue(dialog.isShowing());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void inputListenerGetsTheInputsAndKeepsTheDialog() {
        EcAlertDialog dialog = shown(new EcAlertDialog(activity, EcAlertDialog.TYPE_EDIT).setInputListener(new InputConfirmListener() {
            @Override
            public void onConfirm(EcAlertDialog dialog, String inputStr, String inputNum) {
                calls.add(inputStr + "/" + inputNum);
            }
        }));
        ((EditText) dialog.findViewById(TestSupport.id("ec_dialog_input_str_edit"))).setText("name");
        ((EditText) dialog.findViewById(TestSupport.id("ec_dialog_input_num_edit"))).setText("42");
        // In edit type, confirm passes the string field and the number field, here "name" and
        // "42", recorded as name/42, and the dialog is still showing a second later.
        click(dialog, "ec_dialog_confirm_button");
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("[name/42]", calls.toString());
        assertTrue(dialog.isShowing());
    }

    @Test
    public void cancelClosesOnlyWithoutListener() {
        // With a cancel listener the click only reports; without one, cancel closes the dialog
        // itself. Both dialogs are clicked before a single looper advance, so the assertions see
        // both outcomes at once.
        EcAlertDialog listened = shown(new EcAlertDialog(activity).setCancelText("No").setCancelListener(record("cancel")));
        click(listened, "ec_dialog_cancel_button");
        EcAlertDialog plain = shown(new EcAlertDialog(activity).setCancelText("No"));
        click(plain, "ec_dialog_cancel_button");
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("[cancel]", calls.toString());
        assertTrue(listened.isShowing());
        assertFalse(plain.isShowing());
    }
}
