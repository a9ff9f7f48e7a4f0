package com.tencent.tinker.lib.reporter;

import android.content.Context;

/**
 * Stand-in for Tinker's DefaultLoadReporter, part of the Tinker hot-fix SDK that no registry serves: the default
 * load reporter, which has nothing to report when no patch is ever applied.
 */
public class DefaultLoadReporter {
    protected final Context context;

    public DefaultLoadReporter(Context context) {
        this.context = context;
    }
}
