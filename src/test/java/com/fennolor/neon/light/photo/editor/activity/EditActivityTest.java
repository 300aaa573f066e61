/*
 * Robolectric tests of EditActivity: choosing the third sticker category, placing two stickers and
 * checking the saved PNG pixel by pixel, and checking that a recreated screen keeps each page on
 * its category.
 */
package com.fennolor.neon.light.photo.editor.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;

import com.fennolor.neon.light.photo.editor.R;
import com.fennolor.neon.light.photo.editor.adapter.stickerItemsAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditActivityTest {
    @Test
    public void placesTwoStickersOfTheThirdCategoryAndSavesThem() throws Exception {
        // Set before the screen starts, since EditActivity copies the crop in onCreate; white
        // makes untouched pixels easy to check.
        Bitmap crop = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        crop.eraseColor(Color.WHITE);
        BaseActivity.setFinalCropedImage(crop);
        EditActivity edit = Robolectric.setupActivity(EditActivity.class);
        shadowOf(getMainLooper()).idle();

        RecyclerView menu = edit.findViewById(R.id.StickersMenuRecycleView);
        // Menu position 2 opens the third page, and the page makes the pager visible.
        menu.findViewHolderForAdapterPosition(2).itemView.performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(View.VISIBLE, edit.viewPager.getVisibility());
        GridView grid = grid(edit, 2);
        stickerItemsAdapter stickers = (stickerItemsAdapter) grid.getAdapter();
        assertEquals(edit.getString(R.string.sticker_3), stickers.getPath());
        assertEquals(Arrays.asList(edit.getAssets().list(edit.getString(R.string.sticker_3))), stickers.getList());

        // Two item clicks place two stickers: the first with no offset, the second one sticker
        // size further along the diagonal.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        grid.performItemClick(grid.getChildAt(1), 1, 0);
        edit.findViewById(R.id.saveBtn).performClick();

        // save runs synchronously on the click, so no idling is needed before reading the started
        // intent.
        Intent next = shadowOf(edit).getNextStartedActivity();
        assertEquals(SaveActivity.class.getName(), next.getComponent().getClassName());
        Bitmap saved = BitmapFactory.decodeFile(next.getStringExtra("picture_path"));
        Bitmap first = BitmapFactory.decodeStream(edit.getAssets().open(stickers.getPath() + "/" + stickers.getList().get(0)));
        Bitmap second = BitmapFactory.decodeStream(edit.getAssets().open(stickers.getPath() + "/" + stickers.getList().get(1)));
        // Both stickers are 90 px wide here (0.3 of the 300 px side); the second steps 90 px on.
        assertEquals(first.getPixel(48, 48), saved.getPixel(20 + 45, 15 + 45));
        assertEquals(second.getPixel(48, 48), saved.getPixel(20 + 90 + 45, 15 + 90 + 45));
        // The second sticker ends at (200,195), so the far corner must still be the crop's white.
        assertEquals(Color.WHITE, saved.getPixel(390, 290));
    }

    /**
     * FragmentPagerAdapter tags each page fragment as android:switcher:<pager id>:<position>,
     * which lets the test find page fragments directly.
     */
    private static GridView grid(EditActivity edit, int page) {
        return edit.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + page).getView().findViewById(R.id.hl_stickers);
    }

    @Test
    public void aRecreatedScreenKeepsEachPageOnItsCategory() {
        // A small blank crop is enough here, since no sticker is placed.
        BaseActivity.setFinalCropedImage(Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888));
        ActivityController<EditActivity> controller = Robolectric.buildActivity(EditActivity.class).setup();
        controller.get().viewPager.setCurrentItem(2);
        shadowOf(getMainLooper()).idle();
        // recreate destroys the screen and builds a new one; the fragment manager restores the
        // page fragments, and the adapter reuses them by tag instead of calling getItem.
        EditActivity edit = controller.recreate().get();
        shadowOf(getMainLooper()).idle();
        assertEquals(edit.getString(R.string.sticker_3), ((stickerItemsAdapter) grid(edit, 2).getAdapter()).getPath());
    }
}
