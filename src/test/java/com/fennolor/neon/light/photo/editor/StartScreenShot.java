/*
 * setupActivity takes the launcher screen through create, start and resume and makes it visible,
 * so its decor view has been laid out and has a size. Native graphics mode makes draw produce real
 * pixels.
 */
package com.fennolor.neon.light.photo.editor;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.fennolor.neon.light.photo.editor.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app from its launcher, MainActivity, in Robolectric and saves a picture of the screen
 * as target/start-screen.png. Run by the README's start command, not by the plain test command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartScreenShot {
    @Test
    public void start() throws Exception {
        View screen = Robolectric.setupActivity(MainActivity.class).getWindow().getDecorView();
        // createBitmap throws when either dimension is 0, so a screen that was never laid out
        // fails here.
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        // FileOutputStream throws if the target directory does not exist relative to the working
        // directory, which fails the test.
        try (FileOutputStream out = new FileOutputStream(new File("target", "start-screen.png"))) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
