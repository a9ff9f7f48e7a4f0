/*
 * Generic callback that delivers a key and its matching value together to a single listener
 * method.
 */
package com.ixsatro.ui.util;

public interface IPEResult<K, T> {
    public void onResult(K key, T value);
}
