/*
 * Intent subclass that passes every constructor straight to Intent and changes only the String
 * overload of putExtra. Through that overload, string extras whose key or value is null or empty
 * are silently dropped.
 */
package com.ixsatro.mobile.video.init.peimpl;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

public class IntentWrap extends Intent {
    public IntentWrap() {
        super();
    }

    public IntentWrap(Intent o) {
        super(o);
    }

    public IntentWrap(String action) {
        super(action);
    }

    public IntentWrap(String action, Uri uri) {
        super(action, uri);
    }

    public IntentWrap(Context packageContext, Class<?> cls) {
        super(packageContext, cls);
    }

    public IntentWrap(String action, Uri uri, Context packageContext, Class<?> cls) {
        super(action, uri, packageContext, cls);
    }


    @Override
    public Intent putExtra(String name, String value) {
        // TextUtils.isEmpty treats null and "" alike, so putExtra("id", "") leaves the extras
        // unchanged and still returns this for chaining.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(value)) {
            return this;
        }
        return super.putExtra(name, value);
    }

}
