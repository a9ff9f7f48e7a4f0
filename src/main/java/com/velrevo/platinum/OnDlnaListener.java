/*
 * Declares one callback, onStartReady, taking two ints named what and extra.
 */
package com.velrevo.platinum;

public interface OnDlnaListener {
    void onStartReady(int what, int extra);
}
