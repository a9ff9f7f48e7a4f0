package com.iqiyi.datastorage;

import android.content.SharedPreferences;

/**
 * A store that is also a SharedPreferences (and its own editor), so code written for shared
 * preferences can use it; old shared preferences can be moved into it.
 */
public interface DataStorageContract extends DataStorage, SharedPreferences, SharedPreferences.Editor {
    /** Copies every entry of [preferences] into this store. */
    void importFromSharedPreferences(SharedPreferences preferences);
}
