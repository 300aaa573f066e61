/*
 * Launch screen: a button opens the system picker for images in shared storage, and the uri of the
 * picked image goes on to CropActivity. On a fresh launch it also counts the launch for the rate
 * prompt and calls CalledClass.RateUs.
 */
package com.fennolor.neon.light.photo.editor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

import com.fennolor.neon.light.photo.editor.R;
import com.fennolor.neon.light.photo.editor.app.CalledClass;
import com.fennolor.neon.light.photo.editor.customlibs.rateme.RateMeDialogTimer;

/**
 * The start: the user picks a picture, which opens in CropActivity.
 */
public class MainActivity extends BaseActivity {
    /**
     * Request code that ties onActivityResult to the picker; results for any other code are
     * ignored.
     */
    private static final int PICK_IMAGE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        findViewById(R.id.pickBtn).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // ACTION_PICK on the images collection returns the chosen item as a content uri in
                // the result's data.
                startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), PICK_IMAGE);
            }
        });
        // A screen recreated by the system, as on rotation, is no new launch.
        if (savedInstanceState == null) {
            RateMeDialogTimer.onStart(this);
            CalledClass.RateUs(this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick leaves the user here.
        if (requestCode == PICK_IMAGE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            Intent cropIntent = new Intent(this, CropActivity.class);
            // The uri travels as a string under imageuri; CropActivity's tests show that a plain
            // file path under the same key is also accepted.
            cropIntent.putExtra("imageuri", data.getData().toString());
            startActivity(cropIntent);
        }
    }
}
