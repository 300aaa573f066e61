package com.fennolor.neon.light.photo.editor.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.util.Base64;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Wraps one interstitial. The click counter is static, so every Ads instance shares it.
 */
public class Ads {
    private static int countClickIntertitial = 1;
    private int MaxIntertitial = 4;
    private Context mContext;
    private InterstitialAd mmInterstitialAd;

    public Ads(@NonNull Context pContext) {
        mContext = pContext;

        // The ad unit id is stored Base64-encoded.
        byte[] ad_id = Base64.decode("Y2EtYXBwLXB1Yi0xMTA2NjU5NDUzNzkyOTQ1LzI2MDM3MDYwOTk=", Base64.DEFAULT);

        mmInterstitialAd = new InterstitialAd(pContext);
        mmInterstitialAd.setAdUnitId(new String(ad_id));
        // Loading starts right away. isLoaded stays false until it finishes, so early calls take
        // the no-ad path.
        mmInterstitialAd.loadAd(new AdRequest.Builder().build());
    }

    /**
     * The counter starts at 1 and goes up before the check, so the third call is the first that
     * can show (2, 3, 4 >= 4). If the ad isn't loaded then, the next call after it loads will show
     * it.
     */
    public void showInterstitial(Context pContext) {
        ++countClickIntertitial;
        if (mmInterstitialAd != null && mmInterstitialAd.isLoaded() && countClickIntertitial >= MaxIntertitial) {
            newmInterstitialAd(pContext);
            countClickIntertitial = 1;
        } else {
            if (pContext instanceof Activity)
                ((Activity) pContext).finish();
        }
    }

    /**
     * Plays the ad with no navigation and does not reset the shared counter.
     */
    public void showInterstitial() {
        ++countClickIntertitial;
        if (mmInterstitialAd != null && mmInterstitialAd.isLoaded()) {
            mmInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    mmInterstitialAd.loadAd(new AdRequest.Builder().build());
                }
            });
            mmInterstitialAd.show();
        }
    }

    /**
     * Ignores the threshold. The target opens after the ad closes, or at once if no ad is loaded.
     * The counter reset also affects the Context overload.
     */
    public void showInterstitial(Class<?> pACTIVITYClass) {
        ++countClickIntertitial;
        if (mmInterstitialAd != null && mmInterstitialAd.isLoaded()) {
            newmInterstitialAd(pACTIVITYClass);
            countClickIntertitial = 1;
        } else
            mContext.startActivity(new Intent(mContext,pACTIVITYClass));
    }

    public void showInterstitial(Intent pINTENT) {
        ++countClickIntertitial;
        if (mmInterstitialAd != null && mmInterstitialAd.isLoaded()) {
            newmInterstitialAd(pINTENT);
            countClickIntertitial = 1;
        } else {
            mContext.startActivity(pINTENT);
        }
    }

    public void selfInterstitial(Intent pINTENT) {
        if (mmInterstitialAd != null && mmInterstitialAd.isLoaded()) {
            selfInvokerInter();
        }
    }

    /* self class intertitial */

    private void selfInvokerInter() {
        mmInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                mmInterstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });
        mmInterstitialAd.show();
    }

    /**
     * Each show replaces the listener. The next ad is requested before finishing the activity.
     */
    private void newmInterstitialAd(final Context pCONTEXT) {
        mmInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                mmInterstitialAd.loadAd(new AdRequest.Builder().build());
                if (pCONTEXT instanceof Activity)
                    ((Activity) pCONTEXT).finish();
            }
        });
        mmInterstitialAd.show();
    }

    private void newmInterstitialAd(final Class<?> pACTIVITYClass) {
        mmInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                mmInterstitialAd.loadAd(new AdRequest.Builder().build());
                mContext.startActivity(new Intent(mContext, pACTIVITYClass));
            }
        });
        mmInterstitialAd.show();
    }

    /**
     * The next ad is requested on close, before starting the intent.
     */
    private void newmInterstitialAd(final Intent pINTENT) {
        mmInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                mmInterstitialAd.loadAd(new AdRequest.Builder().build());
                mContext.startActivity(pINTENT);
            }
        });
        mmInterstitialAd.show();
    }
}
