/*
 * Keeps one shared instance that works over a directory named aisPreferece in the app's external
 * files folder. It also has helpers that turn a Bitmap into PNG bytes and back. Entries are files
 * in that directory: remove deletes the named ones, each with a .txt suffix, and clear deletes
 * everything listed there.
 */
package com.fennolor.neon.light.photo.editor.Preferences;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;

public class AISPreference {

    /**
     * Static, so the last context passed to getInstance or to the constructor is the one all
     * callers share.
     */
    private static Context context;

    static File prefFile;
    static AISPreference aisPreference;

    public AISPreference(Context context1) {
        context = context1;
        prefFile = new File(context.getExternalFilesDir(null), "aisPreferece");
        prefFile.mkdirs();
    }

    /**
     * Each call replaces the shared context and rebuilds prefFile, even when the instance already
     * exists, so the directory follows the latest context.
     */
    public static AISPreference getInstance(Context context1) {
        context = context1;
        if (aisPreference == null) {
            aisPreference = new AISPreference(context);
        }
        prefFile = new File(context.getExternalFilesDir(null), "aisPreferece");
        prefFile.mkdirs();

        return aisPreference;
    }

    public byte[] serializeBitmap(Bitmap bitmap) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value of 100 has no effect and the bytes decode back
        // through deserializeBitmap.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
        return byteArrayOutputStream.toByteArray();

    }

    public Bitmap deserializeBitmap(byte[] bytes) {
        // A null array gives a null bitmap instead of a decode call.
        return bytes != null ? BitmapFactory.decodeByteArray(bytes, 0, bytes.length) : null;
    }

    public void remove(String... values) {

        for (String value : values) {
            File file = new File(prefFile, value + ".txt");
            if (file.exists()) {
                file.delete();
            }
        }
    }

    public void clear() {
        File[] files = prefFile.listFiles();
        for (File file : files) {
            file.delete();
        }
    }
}
