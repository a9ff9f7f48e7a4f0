/*
 * Host callback for loading a danmu's image into an ImageView and for danmu clicks.
 */
package com.ixsatro.ui.widget.customizeMove;

import android.widget.ImageView;

public interface PEDanmuImageLoadListener {
    public void onDanmuImageLoad(ImageView imageView, PECustomizeDanMuEntity danmuEntity);
    void onDanmuClick(PECustomizeDanMuEntity danmuEntity);
}
