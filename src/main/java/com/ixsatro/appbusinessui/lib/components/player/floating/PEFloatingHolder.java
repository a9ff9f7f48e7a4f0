package com.ixsatro.appbusinessui.lib.components.player.floating;

import android.content.Context;
import android.view.View;

/**
 * The page side of a floating window: it lends its player view to the window and is told about
 * the window's life and its buttons. T is the state the page needs to come back from floating.
 */
public interface PEFloatingHolder<T> {
    T getData();

    void setData(T data);

    View getFloatingView();

    int getFloatingWidth();

    int getFloatingHeight();

    void onFloatingCreate(Context context);

    void onFloatingShow(IPEFloating floating);

    void onFloatingVisible(IPEFloating floating);

    void onFloatingHide(IPEFloating floating);

    void onFloatingBackClick(IPEFloating floating);

    void onFloatingCloseClick(IPEFloating floating);

    void onFloatingDismiss(Context context, IPEFloating floating);

    void playOrPauseClick();

    void showOrHideControl(boolean show);

    void onFloatingDestroy();
}
