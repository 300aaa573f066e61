/*
 * Builds the crop menu's entries from the crop_titles string array, all with the same crop icon;
 * the context is used only to reach the resources.
 */
package com.fennolor.neon.light.photo.editor.model;

import android.content.Context;

import com.fennolor.neon.light.photo.editor.R;

import java.util.ArrayList;
import java.util.List;

public class MenuLoad {
    private Context context;

    public MenuLoad(Context context) {
        this.context = context;
    }

    /**
     * Ids run from 1 (Free) to 12 in the order of the crop_titles array, as CropActivity reads them.
     */
    public List<BottomMenuModel> getBottomMenuCropList() {
        List<BottomMenuModel> list = new ArrayList<>();
        String[] titles = context.getResources().getStringArray(R.array.crop_titles);
        // An empty array gives an empty list, and so an empty menu.
        for (int i = 0; i < titles.length; i++) {
            list.add(new BottomMenuModel(i + 1, R.drawable.ic_crop, titles[i]));
        }
        return list;
    }
}
