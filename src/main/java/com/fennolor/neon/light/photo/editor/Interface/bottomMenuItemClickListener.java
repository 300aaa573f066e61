/*
 * Click callback that reports the tapped view and its position in a bottom menu.
 */
package com.fennolor.neon.light.photo.editor.Interface;

import android.view.View;

public interface bottomMenuItemClickListener {
    void onItemClick(View v, int position);
}
