/*
 * Wraps one Google Mobile Ads interstitial and ties its display to navigation. Each public method
 * shows the ad only once it has finished loading; otherwise it goes straight to its fallback
 * action, which is to finish the activity, start an activity, or do nothing. When the ad is shown,
 * an AdListener set just before show() loads a fresh ad on close and then performs the deferred
 * action. The click counter is static, so every Ads instance shares it, while the threshold of 4
 * belongs to each instance.
 */
package com.fennolor.neon.light.photo.editor.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.util.Base64;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class Ads {
    /**
     * Starts at 1 and is incremented by every showInterstitial overload. Only the Context overload
     * compares it with MaxInterstitial.
     */
    private static int countClickInterstitial = 1;
    private int MaxInterstitial = 4;
    private Context mContext;
    private InterstitialAd mInterstitialAd;

    public Ads(@NonNull Context pContext) {
        mContext = pContext;

        // The ad unit id is stored Base64-encoded.
        byte[] ad_id = Base64.decode("Y2EtYXBwLXB1Yi0xMTA2NjU5NDUzNzkyOTQ1LzI2MDM3MDYwOTk=", Base64.DEFAULT);

        // Loading starts here and is asynchronous, so calls made before it finishes see isLoaded()
        // as false and take their fallback path.
        mInterstitialAd = new InterstitialAd(pContext);
        mInterstitialAd.setAdUnitId(new String(ad_id));
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
    }

    public void showInterstitial(Context pContext) {
        ++countClickInterstitial;
        // Counting from 1, the first two calls raise it to 2 and 3 and simply finish the activity.
        // The third call raises it to 4 and shows the ad if it has loaded, then the counter drops
        // back to 1. In that case the activity is finished only after the ad closes.
        if (mInterstitialAd != null && mInterstitialAd.isLoaded() && countClickInterstitial >= MaxInterstitial) {
            showThenFinish(pContext);
            countClickInterstitial = 1;
        } else {
            if (pContext instanceof Activity)
                ((Activity) pContext).finish();
        }
    }

    public void showInterstitial() {
        ++countClickInterstitial;
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            // Each call sets a new listener, replacing any that an earlier call installed. This
            // one only reloads the ad.
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    mInterstitialAd.loadAd(new AdRequest.Builder().build());
                }
            });
            mInterstitialAd.show();
        }
    }

    public void showInterstitial(Class<?> pACTIVITYClass) {
        ++countClickInterstitial;
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            showThenStart(pACTIVITYClass);
            countClickInterstitial = 1;
        } else
            mContext.startActivity(new Intent(mContext,pACTIVITYClass));
    }

    public void showInterstitial(Intent pINTENT) {
        ++countClickInterstitial;
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            showThenStart(pINTENT);
            countClickInterstitial = 1;
        } else {
            mContext.startActivity(pINTENT);
        }
    }

    public void selfInterstitial(Intent pINTENT) {
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            selfInvokerInter();
        }
    }

    /* self class interstitial */

    private void selfInvokerInter() {
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });
        mInterstitialAd.show();
    }

    private void showThenFinish(final Context pCONTEXT) {
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
                if (pCONTEXT instanceof Activity)
                    ((Activity) pCONTEXT).finish();
            }
        });
        mInterstitialAd.show();
    }

    private void showThenStart(final Class<?> pACTIVITYClass) {
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
                mContext.startActivity(new Intent(mContext, pACTIVITYClass));
            }
        });
        mInterstitialAd.show();
    }

    private void showThenStart(final Intent pINTENT) {
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
                mContext.startActivity(pINTENT);
            }
        });
        mInterstitialAd.show();
    }
}
