/*
 * Gives OnRatingListener subclasses both Parcelable methods ready-made, so a subclass needs to
 * write only onRating.
 */
package com.fennolor.neon.light.photo.editor.customlibs.rateme;

import android.os.Parcel;

/**
 * A listener that holds no state, so nothing goes into its parcel.
 */
public abstract class DefaultOnRatingListener implements OnRatingListener {
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
