package com.ixsatro.mobile.video.exclusive.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.activity.BaseActivity;
import com.ixsatro.mobile.video.reporter.IxsaTroReportParamUtils;

/**
 * Adds exclusives: the user picks a league, then (for players) a team, then the teams or players
 * to follow. The start type ("1" league, "2" team, "3" player; empty lets the user choose) comes
 * from the caller.
 */
public class ExclusiveClassifyActivity extends BaseActivity {

    public static final String EXTRA_EXCLUSIVE_TYPE = "exclusive_type";

    /**
     * A null context opens nothing. exclusiveType may be null or empty; the options fragment then
     * starts on the team type.
     */
    public static void startActivity(Context context, String exclusiveType, String fromPage, String fromBlock) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, ExclusiveClassifyActivity.class);
        intent.putExtra(EXTRA_EXCLUSIVE_TYPE, exclusiveType);
        // Adds the source page and block to the intent for reporting; the last value is left
        // empty.
        IxsaTroReportParamUtils.addPageParams(intent, fromPage, fromBlock, "");
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_container);
        page = "zhuanshu_init";
        initActionBar2(getString(R.string.exclusive_classify_title));
        // Only on first creation; a restored fragment keeps its own arguments, so they are not
        // built again.
        if (savedInstanceState == null) {
            Bundle args = new Bundle();
            // The start type goes on under the same key, which the fragment reads back from its
            // arguments.
            args.putString(EXTRA_EXCLUSIVE_TYPE, getIntent().getStringExtra(EXTRA_EXCLUSIVE_TYPE));
            ExclusiveClassifyOptionsFragment fragment = new ExclusiveClassifyOptionsFragment();
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_fragment_container, fragment).commit();
        }
    }
}
