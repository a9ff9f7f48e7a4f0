package com.ixsatro.mobile.video.exclusive.view;

import android.os.Bundle;

import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.activity.BaseActivity;

/**
 * The exclusive (followed teams and players) screen as a page of its own, outside the home tabs;
 * its back button closes it.
 */
public class ExclusiveActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_container);
        page = "zhuanshu";
        // Only on first creation: after recreation the fragment manager restores the fragment, and
        // adding it again would stack a second one.
        if (savedInstanceState == null) {
            ExclusiveFragment fragment = new ExclusiveFragment();
            // Marks the fragment as running outside the home tabs.
            fragment.setFromHome(false);
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_fragment_container, fragment).commit();
        }
    }
}
