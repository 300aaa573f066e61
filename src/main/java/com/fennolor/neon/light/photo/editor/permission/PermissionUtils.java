/*
 * Asks for read and write access to external storage at runtime. The answer goes to the activity's
 * onRequestPermissionsResult under request code 1.
 */
package com.fennolor.neon.light.photo.editor.permission;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

public class PermissionUtils {
    private static final int REQUEST_STORAGE = 1;
    private static final String[] STORAGE_PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Asks for the storage permissions that the manifest declares when any is not granted yet.
     */
    public static void verifyPermission(Activity activity) {
        // The first permission found not granted triggers a single request for both, and the
        // return ends the loop so no second request is queued; with both granted, nothing happens.
        for (String permission : STORAGE_PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, STORAGE_PERMISSIONS, REQUEST_STORAGE);
                return;
            }
        }
    }
}
