/*
 * Compares the app's lowercased package name with a required length and three required fragments,
 * all stored Base64-encoded. If any check fails, it finishes the calling activity. The context
 * passed in must be an Activity, because of the cast.
 */
package com.fennolor.neon.light.photo.editor.Preferences;

import android.app.Activity;
import android.content.Context;
import android.util.Base64;

import java.util.Locale;

public class CameraSc {
    public static void cameraAllowed(Context context) {
        byte[] partOne = Base64.decode("Y29tLmNyZWF0aXZl", 0);
        byte[] partTwo = Base64.decode("Lm5lb24ubGlnaHQ=", 0);
        byte[] partThree = Base64.decode("LnBob3RvLmVkaXRvcg==", 0);
        String packageName = context.getPackageName().toLowerCase(Locale.getDefault());
        // Every condition must hold for the activity to keep running: a length mismatch or any one
        // missing fragment finishes it.
        if (packageName.length() != Integer.valueOf(new String(Base64.decode("MzY=", 0))).intValue() || !packageName.contains(new String(partThree).toLowerCase(Locale.getDefault())) || !packageName.contains(new String(partOne).toLowerCase(Locale.getDefault())) || !packageName.contains(new String(partTwo).toLowerCase(Locale.getDefault()))) {
            ((Activity) context).finish();
        }
    }
}
