/*
 * Drives MainActivity under Robolectric: the pick button starts an ACTION_PICK intent, a cancelled
 * result starts nothing, and an OK result whose data is a content URI starts CropActivity with
 * that URI as the string extra imageuri.
 */
package com.fennolor.neon.light.photo.editor.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.fennolor.neon.light.photo.editor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void aPickedPictureOpensInCropAndACancelledPickStays() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        ShadowActivity shadow = shadowOf(main);

        main.findViewById(R.id.pickBtn).performClick();
        Intent pick = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // receiveResult hands the result to the activity as the picker would; null data with
        // RESULT_CANCELED is a backed-out pick, and the empty queue after it shows nothing was
        // launched.
        shadow.receiveResult(pick, Activity.RESULT_CANCELED, null);
        assertNull(shadow.getNextStartedActivity());

        main.findViewById(R.id.pickBtn).performClick();
        Uri picked = Uri.parse("content://media/external/images/media/3");
        shadow.receiveResult(shadow.getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(picked));
        Intent crop = shadow.getNextStartedActivity();
        assertEquals(CropActivity.class.getName(), crop.getComponent().getClassName());
        assertEquals(picked.toString(), crop.getStringExtra("imageuri"));
    }
}
