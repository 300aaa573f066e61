/*
 * Callback contract for RateMeDialog; each enum constant names one way the dialog was closed or
 * acted on.
 */
package com.fennolor.neon.light.photo.editor.customlibs.rateme;

import android.os.Parcelable;

/**
 * Told of each action taken in RateMeDialog, with the rating shown at that moment.
 */
public interface OnRatingListener extends Parcelable {
    enum RatingAction {
        HIGH_RATING_WENT_TO_GOOGLE_PLAY,
        LOW_RATING_GAVE_FEEDBACK,
        LOW_RATING_REFUSED_TO_GIVE_FEEDBACK,
        SHARED_APP,
        DISMISSED_WITH_CROSS,
        DISMISSED_WITH_BACK_OR_CLICK
    }

    /**
     * rating is read from the dialog's RatingBar at the moment of reporting, so a dismissal passes
     * whatever value the bar shows.
     */
    void onRating(RatingAction action, float rating);
}
