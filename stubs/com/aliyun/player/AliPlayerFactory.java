package com.aliyun.player;

import android.content.Context;

/**
 * Stand-in for the Aliyun player factory, part of an outside player SDK that no registry serves.
 */
public class AliPlayerFactory {
    public static AliPlayer createAliPlayer(Context context) {
        return new AliPlayer();
    }
}
