package com.ixsatro.mobile.video.activity;

import android.os.Bundle;

import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.fragment.MemberPrivilegeInstructionFragment;

/**
 * The member rights explained one per page; it opens at the right the caller names
 * ("parentIndex", or "right_id" as a number).
 */
public class MemberPrivilegeInstructionActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_title_fragment_container);
        page = "my.member.privilege";
        initActionBar2(getString(R.string.member_privilege));
        // Only on a first start: after a restore the fragment manager brings back the fragment
        // with its own arguments, and a second replace would throw that state away.
        if (savedInstanceState == null) {
            int index = getIntent().getIntExtra("parentIndex", 0);
            String rightId = getIntent().getStringExtra("right_id");
            // A numeric "right_id" wins over "parentIndex", with spaces trimmed, so " 3 " opens
            // index 3.
            if (rightId != null) {
                try {
                    index = Integer.parseInt(rightId.trim());
                } catch (NumberFormatException ignored) {
                    // keeps parentIndex
                }
            }
            Bundle args = new Bundle();
            args.putInt("index", index);
            MemberPrivilegeInstructionFragment fragment = new MemberPrivilegeInstructionFragment();
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_fragment_container, fragment).commit();
        }
    }
}
