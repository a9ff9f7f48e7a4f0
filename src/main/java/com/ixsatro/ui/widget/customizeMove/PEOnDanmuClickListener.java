/*
 * Click events from a child danmu view, from its close control or from the danmu itself.
 */
package com.ixsatro.ui.widget.customizeMove;

public interface PEOnDanmuClickListener {
    void onCloseClick(PECustomizeDanMuEntity danmuEntity);
    void onDanmuClick(PECustomizeDanMuEntity danmuEntity);
}
