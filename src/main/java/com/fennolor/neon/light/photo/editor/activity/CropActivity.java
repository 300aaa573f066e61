/*
 * Screen that loads the one picture named by the imageuri extra, scales it to fit the screen area
 * and lets the user drag a crop box. A horizontal bottom menu switches that box between a free
 * shape and fixed ratios. Loading runs synchronously in onCreate through the Universal Image
 * Loader singleton, and sizing waits for layout through a posted runnable. Saving hands the
 * cropped bitmap to BaseActivity's static holder, starts EditActivity through the Ads helper, and
 * closes this screen.
 */
package com.fennolor.neon.light.photo.editor.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.fennolor.neon.light.photo.editor.Interface.bottomMenuItemClickListener;
import com.fennolor.neon.light.photo.editor.R;
import com.fennolor.neon.light.photo.editor.adapter.BottomMenuAdapter;
import com.fennolor.neon.light.photo.editor.app.Ads;
import com.fennolor.neon.light.photo.editor.constants.Constants;
import com.fennolor.neon.light.photo.editor.model.BottomMenuModel;
import com.fennolor.neon.light.photo.editor.model.MenuLoad;
import com.edmodo.cropper.CropImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

public class CropActivity extends
        AppCompatActivity {
    LinearLayoutManager horizontalLayoutManager;
    /**
     * Shared display options from Constants, used for both synchronous loads.
     */
    public DisplayImageOptions options = Constants.options;
    CropImageView iv_cropimage;
    /**
     * Full-size loaded picture. It stays null when loading fails; the crop layout is then never
     * shown, and save just closes the screen.
     */
    Bitmap origBitmap;
    RelativeLayout main_layout;
    RelativeLayout rl_cropper_layout;
    RelativeLayout rl_cropresize;
    ImageView btnClose;
    ImageView btnSave;
    private ImageLoader imageLoader;
    /**
     * Backing list for the bottom adapter; click positions index into it.
     */
    private List<BottomMenuModel> BottomMenuList = new ArrayList<>();
    private BottomMenuAdapter mbottomMenuAdapter;
    private RecyclerView BottomMenuRecyclerView;
    private RelativeLayout ration_1_1, ration_3_2, ration_16_9, ration_9_16, ration_free;
    private Ads ads;
    /**
     * Order matters here: initCrop must run first, because it binds the views and fetches the
     * ImageLoader that the init call and the click handlers below use.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_crop);
        initCrop();
        ads = new Ads(getApplicationContext());

        // Configures the loader singleton with defaults so the loadImageSync calls below can run.
        imageLoader.init(ImageLoaderConfiguration.createDefault(this));
        btnSave.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // With no picture loaded the crop view holds no bitmap, and getCroppedImage would throw.
                if (origBitmap == null || iv_cropimage.getCroppedImage() == null) {
                    finish();
                    return;
                }
                // The crop result reaches EditActivity through BaseActivity's static holder, not
                // through the intent.
                BaseActivity.setFinalCropedImage(iv_cropimage.getCroppedImage());
                Intent editIntent = new Intent(CropActivity.this, EditActivity.class);
                editIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Starting the edit screen is left to Ads; this screen finishes once that call
                // returns.
                ads.showInterstitial(editIntent);
                finish();
            }
        });
        btnClose.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
        String image = getIntent().getStringExtra("imageuri");
        if (image.contains("content")) {
            origBitmap = imageLoader.loadImageSync(
                    image, this.options);
        } else {
            origBitmap = imageLoader.loadImageSync(
                    "file://" + image, this.options);
        }

        // The picture is sized and shown only after the layout has been measured.
        setCropLayout(origBitmap);


    }

    /**
     * Fits the bitmap inside main_layout while keeping its aspect ratio, then sizes the crop
     * container to exactly that box and centers it. A null bitmap leaves the cropper hidden.
     */
    private void setCropLayout(final Bitmap bitmap) {

        if (bitmap != null) {
            // Posted so it runs after layout, when main_layout has a real width and height; a
            // direct call from onCreate would read zero for both.
            main_layout.post(new Runnable() {
                public void run() {
                    float _mainLayoutWidth = main_layout.getWidth();
                    float _mainLayoutHeight = main_layout.getHeight();
                    float _originalWidth = bitmap.getWidth();
                    float _originalHeight = bitmap.getHeight();
                    int resultWidth;
                    int resultHeight;
                    // Compares aspect ratios: if the layout is wider than the picture, height is
                    // the limiting side. Example: layout 1080x1500 and bitmap 2000x1000 give 0.72
                    // < 2, so width = 1080 and height = 1080*1000/2000 = 540.
                    if (_mainLayoutWidth / _mainLayoutHeight > _originalWidth / _originalHeight) {
                        resultHeight = main_layout.getHeight();
                        // Integer division truncates, so the fitted side can come out up to a
                        // pixel short.
                        resultWidth = (resultHeight * bitmap.getWidth()) / bitmap.getHeight();
                    } else {
                        resultWidth = main_layout.getWidth();
                        resultHeight = (resultWidth * bitmap.getHeight()) / bitmap.getWidth();
                    }
                    // The crop view gets this screen-sized copy, not origBitmap, and scaling is
                    // done without filtering.
                    Bitmap resizedBitmap = Bitmap.createScaledBitmap(bitmap, resultWidth, resultHeight, false);
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(resultWidth, resultHeight);
                    layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                    rl_cropresize.setLayoutParams(layoutParams);
                    iv_cropimage.setImageBitmap(resizedBitmap);
                    // Shown and raised above its siblings only once the container has its fitted
                    // size.
                    rl_cropper_layout.setVisibility(View.VISIBLE);
                    rl_cropper_layout.bringToFront();
                }
            });
        }
    }

    /**
     * Binds the views; loadMenu runs first, and it uses only the menu's own RecyclerView.
     */
    public void initCrop() {
        loadMenu();
        imageLoader = ImageLoader.getInstance();
        iv_cropimage = findViewById(R.id.iv_cropview);
        main_layout = findViewById(R.id.main_layout);
        rl_cropper_layout = findViewById(R.id.rl_cropper_layout);
        btnClose = findViewById(R.id.closeBtn);
        btnSave = findViewById(R.id.saveBtn);
        rl_cropresize = findViewById(R.id.rl_cropresize);
    }
    private void loadMenu() {

        MenuLoad mMenuInit = new MenuLoad(this);
        //bottom bar init
        BottomMenuRecyclerView = findViewById(R.id.BottomMenuRecycleView);
        // The adapter is given BottomMenuList and attached while the list is empty. Items are
        // added afterwards, and notifyDataSetChanged refreshes it.
        mbottomMenuAdapter = new BottomMenuAdapter(getApplicationContext(), BottomMenuList, listener);
        horizontalLayoutManager = new LinearLayoutManager(CropActivity.this, LinearLayoutManager.HORIZONTAL, false);
        BottomMenuRecyclerView.setLayoutManager(horizontalLayoutManager);
        BottomMenuRecyclerView.setAdapter(mbottomMenuAdapter);
        BottomMenuList.addAll(mMenuInit.getBottomMenuCropList());
        mbottomMenuAdapter.notifyDataSetChanged();
    }
    /**
     * Centers the tapped item in the bar, then sets the crop shape from the item's id. Id 1 frees
     * the box; ids 2 to 12 lock it to the width:height pair in their case; any other id changes
     * nothing.
     */
    bottomMenuItemClickListener listener = new bottomMenuItemClickListener() {
        @Override
        public void onItemClick(View v, int position) {
            int recyclerViewCenterX = BottomMenuRecyclerView.getWidth() / 2;
            int itemHalfWidth = v.getWidth() / 2;
            // Places the item's left edge so that its center meets the bar's center. Example: a
            // bar 1000 wide and an item 200 wide give 500 - 100 = 400.
            int offset = recyclerViewCenterX - itemHalfWidth;

            // scroll so the tapped item sits in the middle of the bar
            horizontalLayoutManager.scrollToPositionWithOffset(BottomMenuRecyclerView.getChildPosition(v), offset);
            // The list lookup uses the reported position, while the scroll above uses the view's
            // own adapter position.
            switch (BottomMenuList.get(position).getItemId()) {
                case 1:
                    iv_cropimage.setFixedAspectRatio(false);
                    break;
                case 2:
                    iv_cropimage.setFixedAspectRatio(true);
                    iv_cropimage.setAspectRatio(1, 1);
                    break;

                case 3:
                    iv_cropimage.setFixedAspectRatio(true);
                    iv_cropimage.setAspectRatio(2, 1);
                    break;

                case 4:
                    iv_cropimage.setFixedAspectRatio(true);
                    iv_cropimage.setAspectRatio(3, 2);
                    break;

                case 5:
                    iv_cropimage.setFixedAspectRatio(true);
                    iv_cropimage.setAspectRatio(2, 3);
                    break;

                case 6:
                    iv_cropimage.setFixedAspectRatio(true);
                    iv_cropimage.setAspectRatio(4, 3);
                    break;

                case 7:
                    iv_cropimage.setFixedAspectRatio(true);
                    iv_cropimage.setAspectRatio(5, 4);
                    break;

                case 8:
                    iv_cropimage.setFixedAspectRatio(true);
                    iv_cropimage.setAspectRatio(4, 5);
                    break;

                case 9:
                    iv_cropimage.setFixedAspectRatio(true);
                    iv_cropimage.setAspectRatio(7, 5);
                    break;

                case 10:
                    iv_cropimage.setFixedAspectRatio(true);
                    iv_cropimage.setAspectRatio(5, 7);
                    break;

                case 11:
                    iv_cropimage.setFixedAspectRatio(true);
                    iv_cropimage.setAspectRatio(16, 9);
                    break;

                case 12:
                    iv_cropimage.setFixedAspectRatio(true);
                    iv_cropimage.setAspectRatio(9, 16);
                    break;
            }
        }
    };
    /**
     * Inserts the bitmap into the MediaStore images collection with the title Title, and parses
     * the location string that insertImage returns into a Uri.
     */
    private Uri getImageUri(Context inContext, Bitmap inImage) {

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title", null);
        return Uri.parse(path);
    }
}
