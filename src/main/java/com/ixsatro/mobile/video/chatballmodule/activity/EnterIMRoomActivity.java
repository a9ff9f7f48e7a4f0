/*
 * Activity that implements a click callback with an empty body, so clicks do nothing.
 */
package com.ixsatro.mobile.video.chatballmodule.activity;

import android.view.View;

import com.ixsatro.mobile.video.activity.BaseActivity;

public class EnterIMRoomActivity extends BaseActivity implements View.OnClickListener{

    @Override
    public void onClick(View i) {
    }
}
