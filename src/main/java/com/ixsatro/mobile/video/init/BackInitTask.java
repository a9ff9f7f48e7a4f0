/*
 * Init task whose background hook, like its inherited main and delay hooks, does nothing.
 */
package com.ixsatro.mobile.video.init;

import android.content.Context;

public class BackInitTask extends InitInterface {
    @Override
    protected void backInit(Context context) {
    }
}
