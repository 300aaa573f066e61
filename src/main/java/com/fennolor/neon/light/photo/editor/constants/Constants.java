/*
 * Two shared option sets for Universal Image Loader, built once when the class loads; they differ
 * only in scaling and in memory caching.
 */
package com.fennolor.neon.light.photo.editor.constants;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

/**
 * The fields are public and not final, so any code may replace an option set for every later load.
 */
public class Constants {
    /**
     * The whole picture, unscaled, for CropActivity's loadImageSync.
     */
    public static DisplayImageOptions options = new DisplayImageOptions.Builder()
            .imageScaleType(ImageScaleType.NONE)
            .considerExifParams(true)
            .build();

    /**
     * Sticker images shown by the adapters, kept in memory as they are shown again and again.
     */
    public static DisplayImageOptions optionsadapter = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .build();
}
