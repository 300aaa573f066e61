/*
 * Builds its view from a Builder's colours, texts and switches, and routes every button and cancel
 * through report to the optional listener. The OK button sorts by rating: a high one marks the app
 * as rated in RateMeDialogTimer and opens the store page, and a low one opens a follow-up question
 * that can start an e-mail. Builder.build must create the fragment, because it sets the builder
 * that every handler reads.
 */
package com.fennolor.neon.light.photo.editor.customlibs.rateme;

import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.StateSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.fennolor.neon.light.photo.editor.R;
import com.fennolor.neon.light.photo.editor.customlibs.rateme.OnRatingListener.RatingAction;

/**
 * Asks for a rating: a high one goes to the store page, a low one is offered feedback by e-mail.
 * Every action reaches the builder's OnRatingListener.
 */
public class RateMeDialog extends DialogFragment {
    /**
     * Ratings of 4 or more count as high: 4.0 opens the store, while 3.5 gets the feedback
     * question.
     */
    private static final float HIGH_RATING = 4;
    /**
     * Set only by Builder.build and read by every handler; retaining the instance keeps it across
     * a rotation.
     */
    private Builder builder;
    private RatingBar ratingBar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // This must come before the dialog gets its content view, which DialogFragment sets after
        // onCreateView returns; the layout draws its own header in place of the window title.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.rateme_dialog, container, false);
        view.findViewById(R.id.rateme_header).setBackgroundColor(builder.headerBackgroundColor);
        ((ImageView) view.findViewById(R.id.rateme_icon)).setImageResource(builder.iconResId);
        ((TextView) view.findViewById(R.id.rateme_app_name)).setText(builder.appName);
        view.findViewById(R.id.rateme_body).setBackgroundColor(builder.bodyBackgroundColor);
        ((TextView) view.findViewById(R.id.rateme_message)).setTextColor(builder.bodyTextColor);
        ratingBar = view.findViewById(R.id.rateme_rating);

        final View ok = view.findViewById(R.id.rateme_ok);
        // A StateListDrawable uses the first state that matches, so the pressed colour must be
        // added before WILD_CARD, which matches every state and falls back to the button's own
        // background.
        StateListDrawable okBackground = new StateListDrawable();
        okBackground.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(builder.rateButtonPressedBackgroundColor));
        okBackground.addState(StateSet.WILD_CARD, ok.getBackground());
        ok.setBackground(okBackground);
        // Without the OK button by default, it shows once a rating is given.
        ok.setVisibility(builder.showOKButtonByDefault ? View.VISIBLE : View.GONE);
        // Any change, whether from the user or from code, shows the OK button; it is never hidden
        // again.
        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar bar, float rating, boolean fromUser) {
                ok.setVisibility(View.VISIBLE);
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                rate();
            }
        });

        View share = view.findViewById(R.id.rateme_share);
        share.setVisibility(builder.showShareButton ? View.VISIBLE : View.GONE);
        share.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                // The shared text is the app name followed by the store link for appPackageName,
                // and the chooser is titled with the app name.
                shareIntent.putExtra(Intent.EXTRA_TEXT, builder.appName + " https://play.google.com/store/apps/details?id=" + builder.appPackageName);
                startActivity(Intent.createChooser(shareIntent, builder.appName));
                // The action is reported before dismiss, while the rating bar is still the one on
                // screen.
                report(RatingAction.SHARED_APP);
                dismiss();
            }
        });
        view.findViewById(R.id.rateme_close).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                report(RatingAction.DISMISSED_WITH_CROSS);
                dismiss();
            }
        });
        return view;
    }

    @Override
    public void onDestroyView() {
        // Every dialog is kept (see build()): the old window closes with the old screen, and its
        // dismissal must not reach the kept fragment, which would then remove itself.
        if (getDialog() != null) {
            getDialog().setDismissMessage(null);
        }
        super.onDestroyView();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        report(RatingAction.DISMISSED_WITH_BACK_OR_CLICK);
    }

    private void rate() {
        // Fetched before dismiss: the click handlers below run after the fragment has gone, when
        // getActivity would return null.
        final Context context = getActivity();
        dismiss();
        if (ratingBar.getRating() >= HIGH_RATING) {
            // Marked as rated only on this path; a low rating leaves the flag unset.
            RateMeDialogTimer.setRated(context);
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + builder.appPackageName)));
            report(RatingAction.HIGH_RATING_WENT_TO_GOOGLE_PLAY);
            return;
        }
        // Built on the activity rather than on this fragment, so the question outlives the
        // dismissed dialog. Cancelling it with back reaches neither button, and then no action is
        // reported.
        new AlertDialog.Builder(context)
                .setMessage(R.string.rateme_feedback)
                .setPositiveButton(R.string.rateme_send, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // A mailto uri addressed to feedbackEmail, with the app name as subject.
                        Intent email = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", builder.feedbackEmail, null));
                        email.putExtra(Intent.EXTRA_SUBJECT, builder.appName);
                        context.startActivity(email);
                        report(RatingAction.LOW_RATING_GAVE_FEEDBACK);
                    }
                })
                .setNegativeButton(R.string.rateme_no_thanks, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        report(RatingAction.LOW_RATING_REFUSED_TO_GIVE_FEEDBACK);
                    }
                })
                .show();
    }

    /**
     * With no listener set, actions are dropped without error.
     */
    private void report(RatingAction action) {
        if (builder.onRatingListener != null) {
            builder.onRatingListener.onRating(action, ratingBar.getRating());
        }
    }

    /**
     * Only the package name and the app name are required; any setting left unset stays 0, false
     * or null, and a colour of 0 is fully transparent.
     */
    public static class Builder {
        private final String appPackageName;
        private final String appName;
        private int headerBackgroundColor;
        private int bodyBackgroundColor;
        private int bodyTextColor;
        private int rateButtonPressedBackgroundColor;
        private int iconResId;
        private String feedbackEmail;
        private boolean showShareButton;
        private boolean showOKButtonByDefault;
        private OnRatingListener onRatingListener;

        public Builder(String appPackageName, String appName) {
            this.appPackageName = appPackageName;
            this.appName = appName;
        }

        public Builder setHeaderBackgroundColor(int color) {
            headerBackgroundColor = color;
            return this;
        }

        public Builder setBodyBackgroundColor(int color) {
            bodyBackgroundColor = color;
            return this;
        }

        public Builder setBodyTextColor(int color) {
            bodyTextColor = color;
            return this;
        }

        public Builder setRateButtonPressedBackgroundColor(int color) {
            rateButtonPressedBackgroundColor = color;
            return this;
        }

        public Builder showAppIcon(int iconResId) {
            this.iconResId = iconResId;
            return this;
        }

        public Builder enableFeedbackByEmail(String email) {
            feedbackEmail = email;
            return this;
        }

        public Builder setShowShareButton(boolean show) {
            showShareButton = show;
            return this;
        }

        public Builder setShowOKButtonByDefault(boolean show) {
            showOKButtonByDefault = show;
            return this;
        }

        public Builder setOnRatingListener(OnRatingListener listener) {
            onRatingListener = listener;
            return this;
        }

        /**
         * Each call makes a new fragment that shares this builder and does not copy it, so setters
         * called later still change what a dialog reads when it creates its views.
         */
        public RateMeDialog build() {
            RateMeDialog dialog = new RateMeDialog();
            dialog.builder = this;
            // Kept through a rotation, so the recreated screen shows the same dialog with its builder.
            dialog.setRetainInstance(true);
            return dialog;
        }
    }
}
