/*
 * Stand-in for the Umeng push SDK (com.umeng.message), an outside SDK that no registry serves: the
 * screen a vendor push channel opens when the user taps a notification. The SDK hands the intent that
 * opened it (its "body" extra holds the message JSON) to onMessage once the screen is created, and
 * again for each new intent.
 */
package com.umeng.message;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class UmengNotifyClickActivity extends Activity {

    private final Handler mHandler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        deliver(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        deliver(intent);
    }

    private void deliver(final Intent intent) {
        if (intent != null) {
            mHandler.post(() -> {
                if (!isFinishing()) {
                    onMessage(intent);
                }
            });
        }
    }

    /** Called with the intent that carried the tapped message. */
    public void onMessage(Intent intent) {
    }
}
