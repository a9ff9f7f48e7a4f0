package com.bigkoo.pickerview.listener;

import android.view.View;

/**
 * Stand-in for the picker library's options listener, an outside library that no registry serves:
 * the positions chosen in the first, second and third wheel.
 */
public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
