package com.ixsatro.mobile.video.activity;

import android.os.Bundle;

import com.ixsatro.mobile.video.R;

/**
 * How to cast a match to a TV: the steps and what to check when no TV is found.
 */
public class MyDlnaHelpActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // All the help text comes from the layout; nothing is loaded.
        setContentView(R.layout.activity_my_dlna_help);
        page = "tv_help";
        initActionBar2(getString(R.string.dlna_help_title));
    }
}
