/*
 * Keeps the rate prompt's state in a private preferences file: onStart records the first launch
 * time and counts launches, and shouldShowRateDialog weighs those against the caller's thresholds
 * and the opt-out flag. Whether the app was rated is stored on its own and is not part of
 * shouldShowRateDialog, so callers check wasRated separately. Writes use apply and are saved in
 * the background.
 */
package com.fennolor.neon.light.photo.editor.customlibs.rateme;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Remembers in shared preferences the first launch's date, the launch count, the opt-out and
 * whether the app was rated, and from them decides when the rate dialog may prompt.
 */
public class RateMeDialogTimer {
    private static final String PREF_NAME = "RateMeDialog";
    private static final String KEY_INSTALL_DATE = "rta_install_date";
    private static final String KEY_LAUNCH_TIMES = "rta_launch_times";
    private static final String KEY_OPT_OUT = "rta_opt_out";
    private static final String KEY_WAS_RATED = "rta_was_rated";
    /**
     * The 24L makes the product a long, and daysUntilPrompt * DAY_MILLIS is computed in long as
     * well, so large day counts do not overflow an int.
     */
    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    /**
     * Counts a launch; the first one also records the date.
     */
    public static void onStart(Context context) {
        SharedPreferences preferences = getPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        // Only the first call writes the date; later launches keep it.
        if (!preferences.contains(KEY_INSTALL_DATE)) {
            editor.putLong(KEY_INSTALL_DATE, System.currentTimeMillis());
        }
        // An absent count reads as 0, so the first launch stores 1.
        editor.putInt(KEY_LAUNCH_TIMES, preferences.getInt(KEY_LAUNCH_TIMES, 0) + 1);
        editor.apply();
    }

    /**
     * True once the given days have passed since the first launch and the given launches are
     * counted, unless opted out.
     */
    public static boolean shouldShowRateDialog(Context context, int daysUntilPrompt, int launchesUntilPrompt) {
        SharedPreferences preferences = getPreferences(context);
        // With no recorded date the elapsed time is 0, so any positive day threshold keeps the
        // result false until onStart has run and enough days have passed. For example, with 3 days
        // and 5 launches the result turns true at the fifth counted launch once 3 days have passed
        // since the first.
        long installDate = preferences.getLong(KEY_INSTALL_DATE, System.currentTimeMillis());
        return !preferences.getBoolean(KEY_OPT_OUT, false)
                && preferences.getInt(KEY_LAUNCH_TIMES, 0) >= launchesUntilPrompt
                && System.currentTimeMillis() - installDate >= daysUntilPrompt * DAY_MILLIS;
    }

    public static boolean wasRated(Context context) {
        return getPreferences(context).getBoolean(KEY_WAS_RATED, false);
    }

    /**
     * Package-private, so only the rateme classes, such as RateMeDialog after a high rating, can
     * set the flag.
     */
    static void setRated(Context context) {
        getPreferences(context).edit().putBoolean(KEY_WAS_RATED, true).apply();
    }

    /**
     * True stops the prompts; false lets them come again.
     */
    public static void setOptOut(Context context, boolean optOut) {
        getPreferences(context).edit().putBoolean(KEY_OPT_OUT, optOut).apply();
    }

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }
}
