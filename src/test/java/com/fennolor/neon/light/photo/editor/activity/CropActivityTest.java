/*
 * Robolectric tests of CropActivity: fitting a file and a content uri into the screen, ratio
 * locking through the bottom menu, handing the crop to EditActivity, and closing when the picture
 * fails to load.
 */
package com.fennolor.neon.light.photo.editor.activity;

import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.edmodo.cropper.CropImageView;
import com.fennolor.neon.light.photo.editor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CropActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Solid blue PNG bytes of the given size, usable both as a file and as a MediaStore item.
     */
    static byte[] png(int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, bytes);
        return bytes.toByteArray();
    }

    /**
     * setup takes the activity through create, start and resume; idling the main looper then runs
     * whatever the activity queued there before the test reads any views.
     */
    private CropActivity open(String imageuri) {
        CropActivity crop = Robolectric.buildActivity(CropActivity.class,
                new Intent(app, CropActivity.class).putExtra("imageuri", imageuri)).setup().get();
        shadowOf(getMainLooper()).idle();
        return crop;
    }

    /**
     * RecyclerView holds holders only for bound positions, so the list is scrolled first. The item
     * view is looked up again after the click, since a click that rebinds items can leave the old
     * view detached.
     */
    private View tap(CropActivity crop, int position) {
        RecyclerView menu = crop.findViewById(R.id.BottomMenuRecycleView);
        menu.scrollToPosition(position);
        shadowOf(getMainLooper()).idle();
        View item = menu.findViewHolderForAdapterPosition(position).itemView;
        item.performClick();
        shadowOf(getMainLooper()).idle();
        return menu.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void fitsAFileLocksSixteenToNineAndHandsTheCropToEdit() throws Exception {
        // 800x400 is 2:1, so the fitted frame is bounded by width: a main layout 320 wide gives a
        // frame of 320x160.
        File file = new File(app.getCacheDir(), "wide.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(png(800, 400));
        }
        CropActivity crop = open(file.getAbsolutePath());

        View main = crop.findViewById(R.id.main_layout);
        View fitted = crop.findViewById(R.id.rl_cropresize);
        assertEquals(View.VISIBLE, crop.findViewById(R.id.rl_cropper_layout).getVisibility());
        assertEquals(main.getWidth(), fitted.getWidth());
        assertEquals(main.getWidth() / 2, fitted.getHeight());

        // Position 10 is the entry with id 11, which the test expects to lock 16:9; the selected
        // entry's background turns black_02.
        View item = tap(crop, 10);
        assertEquals(app.getColor(R.color.black_02), ((ColorDrawable) item.findViewById(R.id.iv_bg).getBackground()).getColor());
        CropImageView cropView = crop.findViewById(R.id.iv_cropview);
        Bitmap cropped = cropView.getCroppedImage();
        // The 0.05 tolerance allows for a crop window that is rounded to whole pixels.
        assertEquals(16f / 9, cropped.getWidth() / (float) cropped.getHeight(), 0.05);

        crop.findViewById(R.id.saveBtn).performClick();
        shadowOf(getMainLooper()).idle();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(EditActivity.class.getName(), next.getComponent().getClassName());
        // The handed-over bitmap must match the crop's size, and the crop screen must finish.
        assertEquals(cropped.getWidth(), BaseActivity.finalCropedImage.getWidth());
        assertEquals(cropped.getHeight(), BaseActivity.finalCropedImage.getHeight());
        assertTrue(crop.isFinishing());

        // Position 0 (id 1) frees the ratio, and the crop goes back to the picture's full 2:1
        // frame.
        tap(crop, 0);
        cropped = cropView.getCroppedImage();
        assertEquals(2f, cropped.getWidth() / (float) cropped.getHeight(), 0.05);
    }

    @Test
    public void loadsAContentUriAndCloseFinishes() throws Exception {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        // Inserting into Robolectric's MediaStore yields a content uri, so the test covers loading
        // through the content resolver.
        Uri uri = app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        try (OutputStream out = app.getContentResolver().openOutputStream(uri)) {
            out.write(png(300, 600));
        }
        CropActivity crop = open(uri.toString());

        View main = crop.findViewById(R.id.main_layout);
        View fitted = crop.findViewById(R.id.rl_cropresize);
        // 300x600 is 1:2, so the frame is bounded by height and its width is half of that, within
        // 1 px for rounding.
        assertEquals(main.getHeight(), fitted.getHeight());
        assertEquals(main.getHeight() / 2, fitted.getWidth(), 1);

        crop.findViewById(R.id.closeBtn).performClick();
        assertTrue(crop.isFinishing());
    }

    @Test
    public void saveWithAPictureThatFailedToLoadOnlyCloses() {
        // No file exists at this path, so the picture fails to load; save then starts nothing and
        // only finishes the screen.
        CropActivity crop = open("/no/such/picture.png");
        crop.findViewById(R.id.saveBtn).performClick();
        shadowOf(getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedActivity());
        assertTrue(crop.isFinishing());
    }
}
