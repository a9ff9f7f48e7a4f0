package com.tencent.tinker.lib.tinker;

import android.content.Context;

/**
 * Stand-in for Tinker's Tinker singleton, part of the Tinker hot-fix SDK that no registry serves:
 * there is one per process and no patch is ever loaded.
 */
public class Tinker {

    private static Tinker sInstance;

    public static synchronized Tinker with(Context context) {
        if (sInstance == null) {
            sInstance = new Tinker();
        }
        return sInstance;
    }
}
