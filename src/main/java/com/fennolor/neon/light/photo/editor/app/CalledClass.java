/*
 * Shows the rate-me dialog from the rateme package, either conditionally through RateUs or
 * unconditionally through showRateMe. The dialog is built with the app's colours and icon, plus
 * share and feedback options. Its rating listener marks certain outcomes by setting
 * SaveActivity.rate_type to -1 and calling RateMeDialogTimer.setOptOut with false.
 */
package com.fennolor.neon.light.photo.editor.app;

import android.app.Activity;
import android.content.Context;
import android.os.Parcel;
import android.util.Log;

import com.fennolor.neon.light.photo.editor.R;
import com.fennolor.neon.light.photo.editor.activity.SaveActivity;
import com.fennolor.neon.light.photo.editor.customlibs.rateme.DefaultOnRatingListener;
import com.fennolor.neon.light.photo.editor.customlibs.rateme.OnRatingListener;
import com.fennolor.neon.light.photo.editor.customlibs.rateme.RateMeDialog;
import com.fennolor.neon.light.photo.editor.customlibs.rateme.RateMeDialogTimer;

import java.util.Arrays;

public class CalledClass {


    public static void RateUs(Context context) {

        // The dialog opens only when the timer check with 3 and 6 passes and wasRated reports no
        // earlier rating.
        if (RateMeDialogTimer.shouldShowRateDialog(context, 3, 6)) {
            if (!RateMeDialogTimer.wasRated(context))
                showCustomRateMeDialog(context);

        }

    }



    public static void showRateMe(Context context) {
        showCustomRateMeDialog(context);
    }

    /**
     * mContext must be an Activity, because show() casts it to reach its FragmentManager.
     */
    private static void showCustomRateMeDialog(final Context mContext) {


        // Colours are read through getResources().getColor on the context that was passed in.
        new RateMeDialog.Builder(mContext.getPackageName(), mContext.getString(R.string.app_name))
                .setHeaderBackgroundColor(mContext.getResources().getColor(R.color.colorDark))
                .setBodyBackgroundColor(mContext.getResources().getColor(R.color.white))
                .setBodyTextColor(mContext.getResources().getColor(R.color.colorAccent))
                .enableFeedbackByEmail("feedback@app.example")
                .showAppIcon(R.mipmap.ic_launcher)
                .setShowShareButton(true)
                .setShowOKButtonByDefault(true)
                .setOnRatingListener(new DefaultOnRatingListener() {
                    @Override
                    public void onRating(OnRatingListener.RatingAction action, float rating) {
                        Log.d("Rate", action.name());
                        // Outcomes are matched by the name string of the enum value. Any other
                        // action is only logged.
                        if(Arrays.asList("LOW_RATING_REFUSED_TO_GIVE_FEEDBACK","SHARED_APP","DISMISSED_WITH_BACK_OR_CLICK","DISMISSED_WITH_CROSS","SHARED_APP").contains(action.name())){
                            SaveActivity.rate_type=-1;
                            RateMeDialogTimer.setOptOut(mContext.getApplicationContext(), false);
                        }
                    }
                    @Override
                    public int describeContents() {
                        return 0;
                    }

                    @Override
                    public void writeToParcel(Parcel dest, int flags) {

                    }
                })
                .setRateButtonPressedBackgroundColor(mContext.getResources().getColor(R.color.colorAccent))
                .setShowShareButton(true)
                .build()
                .show(((Activity) mContext).getFragmentManager(), "custom-dialog");
    }


}
