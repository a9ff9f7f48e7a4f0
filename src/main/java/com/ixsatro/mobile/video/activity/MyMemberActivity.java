package com.ixsatro.mobile.video.activity;

import android.os.Bundle;

import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.membermodule.tabmember.member.MemberFragment;

/**
 * The member center as a page of its own (the same content as the home screen's member tab).
 */
public class MyMemberActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_container);
        page = "my.member";
        // Added only on a first start; after a restore the fragment manager brings the fragment
        // back itself.
        if (savedInstanceState == null) {
            MemberFragment fragment = new MemberFragment();
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_fragment_container, fragment).commit();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MemberFragment fragment = (MemberFragment) getSupportFragmentManager().findFragmentById(R.id.fl_fragment_container);
        if (fragment != null) {
            // This runs on every resume, since the fragment is the only content of this page.
            fragment.setUserVisibleHint(true);
        }
    }
}
