/*
 * Callbacks for an image click and for a play button click, which receives the clicked View.
 */
package com.ixsatro.mobile.video.FirstModule;

import android.view.View;

public interface RSClickInterface {
    void onImageClick();
    void onPlayBtnClick(View view);
}
