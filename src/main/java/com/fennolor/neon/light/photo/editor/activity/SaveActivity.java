/*
 * Shows a finished picture, loaded from the file path in the "picture_path" extra, and offers
 * sharing, an Instagram post, a save action with an interstitial ad, going home and rating the
 * app. onCreate decodes the file into the bitmap field. The share and Instagram handlers later
 * write that bitmap into the media store through getImageUri to get a Uri they can send. Layout
 * buttons reach myActions by view id, while the back button and system back both go through
 * showdialog. The is_return_to_activity flag, which onPause sets, decides whether back opens the
 * rate dialog or just closes the screen.
 */
package com.fennolor.neon.light.photo.editor.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatDelegate;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.fennolor.neon.light.photo.editor.Preferences.CameraSc;
import com.fennolor.neon.light.photo.editor.R;
import com.fennolor.neon.light.photo.editor.app.Ads;
import com.fennolor.neon.light.photo.editor.app.CalledClass;
import com.fennolor.neon.light.photo.editor.permission.PermissionUtils;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.io.ByteArrayOutputStream;
import java.io.File;

public class SaveActivity extends BaseActivity {
    private Ads ads;
    /**
     * Shared by every instance; showdialog tests only for -1, so any other value behaves like 1.
     */
    public static int rate_type = 1;
    Bitmap bitmap;
    ImageView picture;
    private InterstitialAd mInterstitialAd;
    private Boolean is_ads_loaded = false;
    /**
     * Becomes true on the first pause while is_ads_loaded is false, and nothing shown here resets
     * it.
     */
    private Boolean is_return_to_activity = false;
    LinearLayout noAds;
    LinearLayout ads_banner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        checkForConsent(this, 0, null);
        picture = findViewById(R.id.picture);
        Intent intent = getIntent();

        ads = new Ads(this);
        noAds = findViewById(R.id.no_ads);
        ads_banner = findViewById(R.id.ads_banner);
        // The choice between the banner container and the no-ads placeholder is made once, at
        // creation, so a later change in connectivity does not switch them.
        if (isNetworkConnected()) {
            noAds.setVisibility(View.GONE);
            ads_banner.setVisibility(View.VISIBLE);
        } else {
            noAds.setVisibility(View.VISIBLE);
            ads_banner.setVisibility(View.GONE);
        }
        // The extra must be present: loadImage passes it to the File constructor, which throws
        // NullPointerException on null.
        bitmap = loadImage(intent.getStringExtra("picture_path"));
        // A missing or undecodable file leaves bitmap null, and the share and Instagram handlers
        // test for that before using it.
        if (bitmap != null) picture.setImageBitmap(bitmap);


        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // Only checks that an active network exists, not that it can reach the internet.
        return cm.getActiveNetworkInfo() != null;
    }

    private void shareImage(Uri imageUri) {
        if (imageUri != null) {
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            // Asks for the chosen target to open as its own document in recents rather than inside
            // this task.
            sharingIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
            sharingIntent.setType("image/*");
            sharingIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
            startActivity(Intent.createChooser(sharingIntent, "Share Image Using"));
        }
    }

    public void showInterstitialAd() {
        // Every call builds a fresh InterstitialAd, so each save press triggers a separate
        // request.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Shows the ad as soon as it loads, so it follows the save toast without any
                // further tap.
                mInterstitialAd.show();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                // Each failure immediately requests again, with no count or delay between
                // attempts.
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdClosed() {
            }

            @Override
            public void onAdLeftApplication() {
            }
        });
    }


    private Uri getImageUri(Context inContext, Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);

        // Writes the bitmap into the shared image store under the title "Image". Each call adds a
        // new entry, so sharing twice stores two copies, and a null or empty result makes this
        // method return null.
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Image", null);
        if (path != null && !path.isEmpty()) {
            return Uri.parse(path);
        } else
            return null;
    }

    private Bitmap loadImage(String path) {
        File imgFile = new File(path);
        if (imgFile.exists()) {
            // decodeFile returns null when the file is not a decodable image, which onCreate
            // handles the same way as a missing file.
            return BitmapFactory.decodeFile(imgFile.getAbsolutePath());
        }
        return null;

    }

    public void back(View v) {
        showdialog();
    }

    @Override
    public void onBackPressed() {
        showdialog();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, not only once per launch.
        MobileAds.initialize(this, "ca-app-pub-XXXXXXXXXXXXXXXX~XXXXXXXXXX");
        CameraSc.cameraAllowed(this);
        Log.e(getClass().getSimpleName(), "onResume()");
        PermissionUtils.verifyPermission(this);
        mTypeBanner = 0;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Any pause, such as leaving for the share chooser, marks the screen as returned to, so
        // the next back press closes it instead of asking for a rating.
        if (!is_ads_loaded)
            is_return_to_activity = true;
    }

    /**
     * rate_type is static, so a -1 set elsewhere applies to the next back press of any instance.
     * That press shows an interstitial toward MainActivity and resets rate_type to 1. Otherwise
     * the rate dialog opens only before the first pause, and after it back leaves the screen. If
     * it throws, the user goes home instead.
     */
    private void showdialog() {
        if (rate_type == -1) {
            rate_type = 1;
            ads.showInterstitial(MainActivity.class);
        } else {
            if (!is_return_to_activity)
                try {
                    CalledClass.showRateMe(SaveActivity.this);
                } catch (Exception e) {
                    startActivity(new Intent(SaveActivity.this, MainActivity.class));
                    finish();
                }
            else
                finish();
        }
    }

    public void instagram(View v) {
        // A null launch intent means Instagram is not installed. When it is installed but bitmap
        // is null, the tap does nothing.
        if (getPackageManager().getLaunchIntentForPackage("com.instagram.android") != null) {
            if (bitmap != null) {
                Intent share = new Intent();
                share.setAction(Intent.ACTION_SEND);
                share.setPackage("com.instagram.android");
                share.putExtra(Intent.EXTRA_STREAM, getImageUri(getApplicationContext(), bitmap));
                share.setType("image/jpeg");
                startActivity(share);
            }
        } else {
            Toast.makeText(context, "you must install instagram app!", Toast.LENGTH_LONG).show();
        }
    }

    public void myActions(View v) {
        switch (v.getId()) {
            case R.id.instagram_btn:
                instagram(v);
                break;
            case R.id.activity_save_home_img:
                // Going home finishes this screen right after starting MainActivity, then asks the
                // Ads helper for an interstitial.
                startActivity(new Intent(SaveActivity.this, MainActivity.class));
                finish();
                ads.showInterstitial();
                break;
            case R.id.activity_save_save_content_imageV:
                // This handler writes no file; it only shows the toast and starts loading an
                // interstitial.
                Toast.makeText(this, getResources().getString(R.string.picture_saved), Toast.LENGTH_SHORT).show();
                showInterstitialAd();
                break;
            case R.id.activity_save_back_img:
                finish();
                break;
            case R.id.activity_save_share_content_imageV:
                // shareImage ignores a null Uri, so a failed store insert opens no chooser.
                if (bitmap != null)
                    shareImage(getImageUri(SaveActivity.this, bitmap));
                break;

            case R.id.activity_save_rate_app_imageV:
                try {
                    // Errors are swallowed here, unlike in showdialog, which falls back to the
                    // home screen.
                    CalledClass.showRateMe(SaveActivity.this);
                } catch (Exception e) {
                }
                break;
        }
    }
}
