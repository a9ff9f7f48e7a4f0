package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

/**
 * Stand-in for the picker library's date listener, an outside library that no registry serves.
 */
public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
