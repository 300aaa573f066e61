/*
 * Tests the rate-me dialog that CalledClass.showRateMe adds to MainActivity's fragment manager
 * under the tag custom-dialog: its colours and text, survival across recreate(), the action each
 * control reports, and when launches prompt on their own. Actions are read back as the newest log
 * message under the tag Rate. Launch counts, install date, opt-out and rated state live in the
 * RateMeDialog shared preferences, which persist across activities within one test.
 */
package com.fennolor.neon.light.photo.editor.app;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.fennolor.neon.light.photo.editor.R;
import com.fennolor.neon.light.photo.editor.activity.MainActivity;
import com.fennolor.neon.light.photo.editor.activity.SaveActivity;
import com.fennolor.neon.light.photo.editor.customlibs.rateme.RateMeDialogTimer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CalledClassTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Each setupActivity is a new launch; idling runs posted work that may show the dialog on its
     * own.
     */
    private MainActivity launch() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        shadowOf(getMainLooper()).idle();
        return main;
    }

    /**
     * Null when no fragment carries the tag, which is how the launch tests detect that no prompt
     * was shown.
     */
    private static Dialog rateDialog(MainActivity main) {
        DialogFragment fragment = (DialogFragment) main.getFragmentManager().findFragmentByTag("custom-dialog");
        return fragment == null ? null : fragment.getDialog();
    }

    private Dialog showRateMe(MainActivity main) {
        CalledClass.showRateMe(main);
        shadowOf(getMainLooper()).idle();
        return rateDialog(main);
    }

    private String tap(Dialog dialog, int id) {
        return click(dialog.findViewById(id));
    }

    /**
     * Returns the newest Rate log message; with none logged, get(-1) throws, so every control
     * clicked here must log.
     */
    private String click(View view) {
        view.performClick();
        shadowOf(getMainLooper()).idle();
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("Rate");
        return logs.get(logs.size() - 1).msg;
    }

    @Test
    public void showsTheDialogInTheAppsColoursAndKeepsItThroughARotation() {
        Dialog dialog = showRateMe(launch());
        assertTrue(dialog.isShowing());
        assertEquals(app.getColor(R.color.colorDark), ((ColorDrawable) dialog.findViewById(R.id.rateme_header).getBackground()).getColor());
        assertEquals(app.getColor(R.color.white), ((ColorDrawable) dialog.findViewById(R.id.rateme_body).getBackground()).getColor());
        assertEquals(app.getColor(R.color.colorAccent), ((TextView) dialog.findViewById(R.id.rateme_message)).getCurrentTextColor());
        assertEquals(app.getString(R.string.app_name), ((TextView) dialog.findViewById(R.id.rateme_app_name)).getText().toString());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.rateme_ok).getVisibility());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.rateme_share).getVisibility());

        // The fragment manager restores the DialogFragment under the same tag after recreate(), so
        // the lookup on the new instance finds a showing dialog.
        ActivityController<MainActivity> turned = Robolectric.buildActivity(MainActivity.class).setup();
        showRateMe(turned.get());
        turned.recreate();
        shadowOf(getMainLooper()).idle();
        dialog = rateDialog(turned.get());
        assertTrue(dialog.isShowing());
        assertEquals(app.getString(R.string.app_name), ((TextView) dialog.findViewById(R.id.rateme_app_name)).getText().toString());
    }

    @Test
    public void eachActionReachesTheListener() {
        MainActivity main = launch();
        // rate_type is static and shared with other tests, so each case sets it to 1 first and the
        // end restores it.
        SaveActivity.rate_type = 1;
        Dialog dialog = showRateMe(main);
        ((RatingBar) dialog.findViewById(R.id.rateme_rating)).setRating(5);
        assertEquals("HIGH_RATING_WENT_TO_GOOGLE_PLAY", tap(dialog, R.id.rateme_ok));
        assertEquals("market://details?id=" + app.getPackageName(), shadowOf(main).getNextStartedActivity().getDataString());
        assertTrue(RateMeDialogTimer.wasRated(main));
        assertEquals(1, SaveActivity.rate_type);

        dialog = showRateMe(main);
        ((RatingBar) dialog.findViewById(R.id.rateme_rating)).setRating(2);
        tap(dialog, R.id.rateme_ok);
        AlertDialog feedback = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("LOW_RATING_GAVE_FEEDBACK", click(feedback.getButton(DialogInterface.BUTTON_POSITIVE)));
        assertEquals("feedback@app.example", shadowOf(main).getNextStartedActivity().getData().getSchemeSpecificPart());
        assertEquals(1, SaveActivity.rate_type);

        // The rating is left untouched on this new dialog and still takes the low-rating path;
        // refusing feedback sets rate_type to -1.
        dialog = showRateMe(main);
        tap(dialog, R.id.rateme_ok);
        feedback = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("LOW_RATING_REFUSED_TO_GIVE_FEEDBACK", click(feedback.getButton(DialogInterface.BUTTON_NEGATIVE)));
        assertEquals(-1, SaveActivity.rate_type);

        SaveActivity.rate_type = 1;
        assertEquals("SHARED_APP", tap(showRateMe(main), R.id.rateme_share));
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(main).getNextStartedActivity().getAction());
        assertEquals(-1, SaveActivity.rate_type);

        SaveActivity.rate_type = 1;
        assertEquals("DISMISSED_WITH_CROSS", tap(showRateMe(main), R.id.rateme_close));
        assertEquals(-1, SaveActivity.rate_type);

        SaveActivity.rate_type = 1;
        // Cancelling the dialog without any button also resets rate_type to -1.
        showRateMe(main).cancel();
        shadowOf(getMainLooper()).idle();
        assertEquals(-1, SaveActivity.rate_type);
        SaveActivity.rate_type = 1;
    }

    @Test
    public void rateUsPromptsFromTheSixthLaunchThreeDaysOnUntilRated() {
        // The first launch records the install date as now, so these six launches never meet the
        // three-day rule and show nothing.
        for (int launch = 1; launch <= 6; launch++) {
            assertNull(rateDialog(launch()));
        }
        // Clearing the preferences restarts the count; the next launch counts as the first and
        // writes an install date that the following edit replaces.
        app.getSharedPreferences("RateMeDialog", 0).edit().clear().apply();
        launch();
        app.getSharedPreferences("RateMeDialog", 0).edit()
                .putLong("rta_install_date", System.currentTimeMillis() - 3 * 24 * 60 * 60 * 1000L).apply();
        for (int launch = 2; launch <= 5; launch++) {
            assertNull(rateDialog(launch()));
        }
        Dialog dialog = rateDialog(launch());
        assertNotNull(dialog);

        // Opting out hides the prompt even though both the launch and day thresholds are met.
        RateMeDialogTimer.setOptOut(app, true);
        assertNull(rateDialog(launch()));
        RateMeDialogTimer.setOptOut(app, false);
        ((RatingBar) dialog.findViewById(R.id.rateme_rating)).setRating(5);
        tap(dialog, R.id.rateme_ok);
        assertNull(rateDialog(launch()));
    }
}
