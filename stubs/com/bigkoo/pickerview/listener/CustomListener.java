package com.bigkoo.pickerview.listener;

import android.view.View;

/**
 * Stand-in for the picker library's custom layout listener, an outside library that no registry
 * serves: told the picker's own layout once it is inflated.
 */
public interface CustomListener {
    void customLayout(View v);
}
