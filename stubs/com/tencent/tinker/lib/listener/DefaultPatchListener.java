package com.tencent.tinker.lib.listener;

import android.content.Context;

/**
 * Stand-in for Tinker's DefaultPatchListener, part of the Tinker hot-fix SDK that no registry serves: the default
 * patch listener, which has nothing to report when no patch is ever applied.
 */
public class DefaultPatchListener {
    protected final Context context;

    public DefaultPatchListener(Context context) {
        this.context = context;
    }
}
