/*
 * Checks how Ads paces interstitials over the stub InterstitialAd, whose loads and closes arrive
 * as posted main-looper tasks, so each idle() moves the ad on. With an ad loaded the target opens
 * only once idling closes it; with none it opens at once. Activities passed in are finished, at
 * once when no ad shows, after the close when one does.
 */
package com.fennolor.neon.light.photo.editor.app;

import android.content.Intent;

import com.fennolor.neon.light.photo.editor.activity.EditActivity;
import com.fennolor.neon.light.photo.editor.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    /**
     * Class name of the next activity the host started, or null when it started none.
     */
    private static String opened(ShadowActivity host) {
        Intent next = host.getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void pacesTheFinishingAdAndOpensTargetsAfterTheAdOrAtOnce() {
        MainActivity host = Robolectric.setupActivity(MainActivity.class);
        MainActivity second = Robolectric.setupActivity(MainActivity.class);
        MainActivity third = Robolectric.setupActivity(MainActivity.class);
        MainActivity fourth = Robolectric.setupActivity(MainActivity.class);
        ShadowActivity shadowHost = shadowOf(host);
        Ads ads = new Ads(host);
        // Runs the stub's posted load so an ad is ready before the first call.
        shadowOf(getMainLooper()).idle();

        // A loaded ad plays first, and the shown ad sets the shared counter back to 1.
        ads.showInterstitial(MainActivity.class);
        assertNull(opened(shadowHost));
        shadowOf(getMainLooper()).idle();
        assertEquals(MainActivity.class.getName(), opened(shadowHost));

        // After the reset, the next two calls show no ad and finish their activity at once; the
        // fourth shows the ad and stays open until it closes.
        ads.showInterstitial(second);
        assertTrue(second.isFinishing());
        ads.showInterstitial(third);
        assertTrue(third.isFinishing());
        ads.showInterstitial(fourth);
        assertFalse(fourth.isFinishing());

        // While that ad shows, none is loaded, so the target opens at once.
        ads.showInterstitial(new Intent(host, EditActivity.class));
        assertEquals(EditActivity.class.getName(), opened(shadowHost));
        shadowOf(getMainLooper()).idle();
        assertTrue(fourth.isFinishing());

        // The idle that closed the ad also let a new load finish, so this call waits on an ad
        // again.
        ads.showInterstitial(new Intent(host, EditActivity.class));
        assertNull(opened(shadowHost));
        shadowOf(getMainLooper()).idle();
        assertEquals(EditActivity.class.getName(), opened(shadowHost));
    }
}
