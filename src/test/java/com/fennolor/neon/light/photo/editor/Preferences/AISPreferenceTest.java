/*
 * Robolectric tests of AISPreference: a bitmap round trip through its byte form, and key removal
 * backed by files in a folder under the app's external files directory.
 */
package com.fennolor.neon.light.photo.editor.Preferences;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AISPreferenceTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void turnsABitmapIntoBytesAndBack() {
        // A 5x3 bitmap with one magenta pixel in the far corner, so a lost row or column, or
        // pixels in the wrong order, would fail the check.
        Bitmap bitmap = Bitmap.createBitmap(5, 3, Bitmap.Config.ARGB_8888);
        bitmap.setPixel(4, 2, Color.MAGENTA);
        AISPreference preference = AISPreference.getInstance(app);

        Bitmap back = preference.deserializeBitmap(preference.serializeBitmap(bitmap));
        assertEquals(5, back.getWidth());
        assertEquals(Color.MAGENTA, back.getPixel(4, 2));
        // A null input must give null rather than throw.
        assertNull(preference.deserializeBitmap(null));
    }

    @Test
    public void removesTheGivenKeysFilesAndClearsTheRest() throws Exception {
        AISPreference preference = AISPreference.getInstance(app);
        // createNewFile throws if this folder does not exist, so the test relies on getInstance
        // having created it.
        File folder = new File(app.getExternalFilesDir(null), "aisPreferece");
        File frame = new File(folder, "frame.txt");
        File filter = new File(folder, "filter.txt");
        // The files are made directly, not through the preference, so remove and clear are checked
        // against whatever files sit in the folder.
        assertTrue(frame.createNewFile() && filter.createNewFile());

        // The second key has no file; remove must pass over it without an error and still delete
        // frame.txt, leaving filter.txt alone.
        preference.remove("frame", "missing");
        assertFalse(frame.exists());
        assertTrue(filter.exists());
        preference.clear();
        // clear must leave the folder empty.
        assertEquals(0, folder.listFiles().length);
    }
}
