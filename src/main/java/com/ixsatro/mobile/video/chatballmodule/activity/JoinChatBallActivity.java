/*
 * Screen that only shows the join-chat layout, with no behaviour of its own beyond what
 * BaseActivity provides.
 */
package com.ixsatro.mobile.video.chatballmodule.activity;

import android.os.Bundle;

import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.activity.BaseActivity;

public class JoinChatBallActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_join_chatball_layout);
    }

}
