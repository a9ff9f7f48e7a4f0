/*
 * init runs mainInit, then backInit, then delayInit, all with one context. Each hook defaults to a
 * no-op, so subclasses override only what they need.
 */
package com.ixsatro.mobile.video.init;

import android.content.Context;

public abstract class InitInterface {
    public void init(Context context) {
        mainInit(context);
        backInit(context);
        delayInit(context);
    }
    protected void delayInit(Context context){}
    protected void mainInit(Context context){}
    protected void backInit(Context context){}
}
