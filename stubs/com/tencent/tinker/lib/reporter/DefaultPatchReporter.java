package com.tencent.tinker.lib.reporter;

import android.content.Context;

/**
 * Stand-in for Tinker's DefaultPatchReporter, part of the Tinker hot-fix SDK that no registry serves: the default
 * patch reporter, which has nothing to report when no patch is ever applied.
 */
public class DefaultPatchReporter {
    protected final Context context;

    public DefaultPatchReporter(Context context) {
        this.context = context;
    }
}
