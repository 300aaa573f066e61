/*
 * Turns the shared crop into an editable picture, lists the sticker categories from the app's
 * assets, and links a horizontal menu to a pager that has one page per category. AddClipArt draws
 * each sticker straight into the picture's bitmap, and save writes that bitmap to a PNG file whose
 * path goes on to SaveActivity. All drawing works on editedBitmap, the copy made in onCreate, so
 * onCreate must have run before AddClipArt or save is called.
 */
package com.fennolor.neon.light.photo.editor.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.fennolor.neon.light.photo.editor.Interface.stickersMenuItemClickListener;
import com.fennolor.neon.light.photo.editor.R;
import com.fennolor.neon.light.photo.editor.activity.fragment.stikcersFragment;
import com.fennolor.neon.light.photo.editor.adapter.StickersMenuAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;

/**
 * Shows the crop that CropActivity handed over, puts stickers on it and saves the result for
 * SaveActivity.
 */
public class EditActivity extends BaseActivity {
    /**
     * Stays hidden until a sticker page shows it.
     */
    public ViewPager viewPager;
    private ImageView iv_picture;
    /**
     * Mutable copy of the crop; iv_picture shows this very object and save writes it, so a sticker
     * drawn here needs no further copying.
     */
    private Bitmap editedBitmap;
    /**
     * Counts the stickers drawn so far; only its remainder by 3 is used, to choose the offset.
     */
    private int clipArtCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit);
        // BaseActivity.setFinalCropedImage must have run first. copy makes a new mutable bitmap,
        // which a Canvas needs to draw on, and leaves the shared crop as it was.
        editedBitmap = finalCropedImage.copy(Bitmap.Config.ARGB_8888, true);
        iv_picture = findViewById(R.id.iv_picture);
        iv_picture.setImageBitmap(editedBitmap);

        // One category per icon in the assets folder "sticker", in the order of sticker_1 to
        // sticker_13.
        final List<String> categories;
        try {
            categories = Arrays.asList(getAssets().list("sticker"));
        } catch (IOException e) {
            // A sticker folder that cannot be listed stops the screen with an exception, rather
            // than opening it with no menu.
            throw new IllegalStateException(e);
        }
        viewPager = findViewById(R.id.viewPager);
        // FragmentPagerAdapter calls getItem only for a position whose fragment the manager does
        // not already hold; after a recreation the old fragments come back under their tags and
        // are reused.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return new stikcersFragment(position);
            }

            @Override
            public int getCount() {
                // The pager and the menu share this list, so the menu item at position n opens
                // page n.
                return categories.size();
            }
        });
        RecyclerView stickersMenu = findViewById(R.id.StickersMenuRecycleView);
        stickersMenu.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        stickersMenu.setAdapter(new StickersMenuAdapter(this, categories, new stickersMenuItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                viewPager.setCurrentItem(position);
            }
        }));
        findViewById(R.id.saveBtn).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                save();
            }
        });
    }

    /**
     * Draws the sticker that JSONResponse.getDefaultClipArt describes onto the picture. Each new
     * sticker steps one size along the diagonal, so that the ones before it stay in sight.
     */
    public void AddClipArt(JSONObject clipArt) {
        // loadImageSync blocks the calling thread until the image is ready and returns null when
        // loading fails; then nothing is drawn and the counter stays as it was.
        Bitmap sticker = ImageLoader.getInstance().loadImageSync(clipArt.optString("uri"));
        if (sticker == null) {
            return;
        }
        int width = editedBitmap.getWidth();
        int height = editedBitmap.getHeight();
        // For a 400x300 picture and the default clip art: size = 0.3 * 300 = 90, left = 0.05 * 400
        // = 20, top = 0.05 * 300 = 15. A key that is absent reads as NaN, which the int cast turns
        // into 0.
        int size = (int) (clipArt.optDouble("size") * Math.min(width, height));
        // The offset cycles through 0, size and 2 * size: with size 90 the first three stickers
        // start at (20,15), (110,105) and (200,195), and the fourth lands on the first again.
        int step = (clipArtCount++ % 3) * size;
        int left = (int) (clipArt.optDouble("left") * width) + step;
        int top = (int) (clipArt.optDouble("top") * height) + step;
        // A null source rectangle draws the whole sticker, scaled into the size-by-size square;
        // any part outside the picture is clipped.
        new Canvas(editedBitmap).drawBitmap(sticker, null, new Rect(left, top, left + size, top + size), null);
        // The bitmap changed in place, so the ImageView has to be told to redraw.
        iv_picture.invalidate();
    }

    private void save() {
        // The millisecond stamp gives each save a file name of its own.
        File file = new File(getExternalFilesDir(null), "neon_" + System.currentTimeMillis() + ".png");
        // try-with-resources closes the file before SaveActivity is started and reads it.
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            editedBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            // On a write error the user sees the message and stays on this screen; SaveActivity is
            // not started.
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
            return;
        }
        Intent saveIntent = new Intent(this, SaveActivity.class);
        // SaveActivity receives only the path, under picture_path, and not the bitmap.
        saveIntent.putExtra("picture_path", file.getAbsolutePath());
        startActivity(saveIntent);
    }
}
