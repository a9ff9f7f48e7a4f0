/*
 * Tells IQYConstants whether the app is in basic mode, which selects the decoder type.
 */
package com.ixsatro.mobile.iqyplayer.player;

public interface IIQYDataProvider {
    boolean isBasicAppMode();
}
