package com.ixsatro.ui.recyclerview.ex.widget;

/**
 * The UI library's name for the divider decoration of com.yanzhenjie.recyclerview: a divider of
 * the given colour, width and height between items.
 */
public class DefaultItemDecoration extends com.yanzhenjie.recyclerview.widget.DefaultItemDecoration {

    public DefaultItemDecoration(int color, int width, int height) {
        super(color, width, height);
    }
}
