/*
 * Callbacks for smooth and white value changes, and for an edit starting and completing.
 */
package com.fennolor.neon.light.photo.editor.Interface;

public interface SmoothImageFragmentListener {
    void onSmoothChanged(float value);

    void onWhiteChanged(float value);

    void onEditStarted();

    void OnEditCompleted();
}
