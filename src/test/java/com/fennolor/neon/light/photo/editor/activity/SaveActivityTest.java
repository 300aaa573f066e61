/*
 * Exercises SaveActivity under Robolectric with native graphics, so a real PNG written to the
 * cache directory decodes into the preview. Each test opens the activity on a picture path and
 * drains what it started while opening. It then clicks buttons and checks what each launched,
 * which toast it showed, or whether the activity finished. The rate dialog and the static
 * SaveActivity.rate_type decide whether a back press leaves or asks for a rating.
 */
package com.fennolor.neon.light.photo.editor.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;

import com.fennolor.neon.light.photo.editor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SaveActivityTest {
    /**
     * setup() runs the activity through create, start and resume; idling the main looper
     * afterwards runs work it posted, so assertions see the state after that work.
     */
    private SaveActivity open(String picturePath) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SaveActivity.class).putExtra("picture_path", picturePath);
        SaveActivity save = Robolectric.buildActivity(SaveActivity.class, intent).setup().get();
        shadowOf(getMainLooper()).idle();
        return save;
    }

    /**
     * Writes a 40 by 30 PNG from CropActivityTest.png to one fixed cache file and returns its
     * absolute path; each call overwrites the same file.
     */
    private String savedPicture() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "saved.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(CropActivityTest.png(40, 30));
        }
        return file.getAbsolutePath();
    }

    /**
     * Returns the next activity the click started, or null when it started none; idling first lets
     * posted work launch its activity before the queue is read.
     */
    private Intent click(SaveActivity save, int id) {
        save.findViewById(id).performClick();
        shadowOf(getMainLooper()).idle();
        return shadowOf(save).getNextStartedActivity();
    }

    @Test
    public void showsThePictureAndSharesSavesGoesHomeAndBack() throws Exception {
        SaveActivity save = open(savedPicture());
        assertNotNull(((ImageView) save.findViewById(R.id.picture)).getDrawable());
        // Discards anything started during opening so the first click's result is read from an
        // empty queue.
        shadowOf(save).getNextStartedActivity();

        Intent chooser = click(save, R.id.activity_save_share_content_imageV);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertNotNull(share.<Uri>getParcelableExtra(Intent.EXTRA_STREAM));

        // With no Instagram package installed the button launches nothing and only shows a toast.
        assertNull(click(save, R.id.instagram_btn));
        assertEquals("you must install instagram app!", ShadowToast.getTextOfLatestToast());
        installInstagram();
        Intent instagram = click(save, R.id.instagram_btn);
        assertEquals("com.instagram.android", instagram.getPackage());
        assertNotNull(instagram.<Uri>getParcelableExtra(Intent.EXTRA_STREAM));

        click(save, R.id.activity_save_save_content_imageV);
        assertEquals(save.getString(R.string.picture_saved), ShadowToast.getTextOfLatestToast());

        Intent home = click(save, R.id.activity_save_home_img);
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(save.isFinishing());

        // A second activity is needed because going home finished the first.
        SaveActivity other = open(savedPicture());
        click(other, R.id.activity_save_back_img);
        assertTrue(other.isFinishing());
    }

    /**
     * Registers a package plus a launcher activity with a MAIN/LAUNCHER filter in the shadow
     * package manager, so lookups for the Instagram package find it installed.
     */
    private void installInstagram() {
        PackageInfo packageInfo = new PackageInfo();
        packageInfo.packageName = "com.instagram.android";
        packageInfo.applicationInfo = new ApplicationInfo();
        packageInfo.applicationInfo.packageName = packageInfo.packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(packageInfo);
        ComponentName launcher = new ComponentName(packageInfo.packageName, "com.instagram.android.Main");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(launcher);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(launcher, filter);
    }

    @Test
    public void rateAndBackPressOpenTheRateDialogThenBackGoesHome() throws Exception {
        SaveActivity save = open(savedPicture());
        click(save, R.id.activity_save_rate_app_imageV);
        android.app.DialogFragment dialog = (android.app.DialogFragment) save.getFragmentManager().findFragmentByTag("custom-dialog");
        assertTrue(dialog.getDialog().isShowing());
        dialog.getDialog().findViewById(R.id.rateme_close).performClick();
        shadowOf(getMainLooper()).idle();
        // Closing the dialog with its cross leaves the static rate_type at -1.
        assertEquals(-1, SaveActivity.rate_type);

        // With rate_type at -1 the back press opens MainActivity and sets rate_type back to 1; the
        // intent is read from the application's shadow, which records starts from every context.
        save.onBackPressed();
        shadowOf(getMainLooper()).idle();
        assertEquals(MainActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, SaveActivity.rate_type);

        // rate_type is static, so this fresh activity sees the 1 left above and its back press
        // shows the rate dialog instead of leaving.
        SaveActivity fresh = open(savedPicture());
        fresh.onBackPressed();
        shadowOf(getMainLooper()).idle();
        assertNotNull(fresh.getFragmentManager().findFragmentByTag("custom-dialog"));
    }

    @Test
    public void aMissingPictureLeavesItEmptyAndShareDoesNothing() {
        // A path to no file leaves the preview without a drawable, and sharing then launches
        // nothing.
        SaveActivity save = open("/no/such/picture.png");
        assertNull(((ImageView) save.findViewById(R.id.picture)).getDrawable());
        shadowOf(save).getNextStartedActivity();
        assertNull(click(save, R.id.activity_save_share_content_imageV));
    }
}
