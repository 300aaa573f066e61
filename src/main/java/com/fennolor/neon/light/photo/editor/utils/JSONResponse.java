/*
 * Builds the default JSON description of a sticker that EditActivity.AddClipArt reads. For a
 * 400x300 picture these values place a 90 px square at (20,15).
 */
package com.fennolor.neon.light.photo.editor.utils;

import org.json.JSONException;
import org.json.JSONObject;

public class JSONResponse {
    /**
     * A sticker's description: its image uri and a default placement near the top-left corner,
     * left and top as fractions of the picture's width and height, size as a fraction of its
     * shorter side.
     */
    public static JSONObject getDefaultClipArt(String uri) {
        JSONObject clipArt = new JSONObject();
        try {
            clipArt.put("uri", uri);
            clipArt.put("left", 0.05);
            clipArt.put("top", 0.05);
            clipArt.put("size", 0.3);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return clipArt;
    }
}
