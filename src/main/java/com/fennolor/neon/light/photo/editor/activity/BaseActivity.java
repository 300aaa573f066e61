/*
 * Shared superclass for the app's screens. Its onCreate keeps the activity as context, and its
 * package-visible static field carries one bitmap from screen to screen: setFinalCropedImage
 * writes it, and EditActivity reads it in its own onCreate.
 */
package com.fennolor.neon.light.photo.editor.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.ViewGroup;

/**
 * Base of the editor's screens: keeps the crop that CropActivity hands to EditActivity, and the
 * banner type that the ads-consent step records.
 */
public class BaseActivity extends AppCompatActivity {
    /**
     * Static, so the crop outlives CropActivity and is read by the next EditActivity.
     */
    static Bitmap finalCropedImage;
    public Context context;
    public int mTypeBanner;

    /**
     * Holds the reference as given, with no copy; the last call before an EditActivity starts
     * decides what that screen shows.
     */
    public static void setFinalCropedImage(Bitmap bitmap) {
        finalCropedImage = bitmap;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
    }

    /**
     * The ads are a stand-in here, so there is no consent form to ask: only the banner type is
     * kept.
     */
    public void checkForConsent(Activity activity, int typeBanner, ViewGroup adContainer) {
        mTypeBanner = typeBanner;
    }
}
