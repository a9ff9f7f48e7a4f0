/*
 * Holds a fixed build identifier for this Java layer and writes it to the log under the CLog tag.
 */
package com.norvabex.player.nativemediaplayer;

import android.util.Log;

final public class MctoMediaPlayerVersion {

    final public static void PrintVersion () {
        Log.i("CLog", "MctoMediaPlayerJarVersion:" + native_mediaplayer_jar_version);
    }

    private static final String native_mediaplayer_jar_version = "5.2.0700.16288 2025-07-14 15:25:05";
}
