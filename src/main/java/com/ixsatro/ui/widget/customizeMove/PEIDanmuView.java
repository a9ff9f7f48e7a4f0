/*
 * Contract for a child danmu view: PECustomizeDanmuView builds one per entity, wires its
 * listeners, sets its data, attaches it to the container, starts it and forwards orientation
 * changes.
 */
package com.ixsatro.ui.widget.customizeMove;

import android.widget.FrameLayout;

public interface PEIDanmuView {
    void setOnDanmuClickListener(PEOnDanmuClickListener listener);
    void attachToContainer(FrameLayout parent);
    void dismissView();
    void setData(PECustomizeDanMuEntity danmuEntity);
    void start();
    void onConfigurationChanged(boolean isLandScreen);
    void setDanmuStateListener(PEDanmuStateListener danmuStateListener);
    void setDanmuImageLoadListener(PEDanmuImageLoadListener danmuImageLoadListener);
}
