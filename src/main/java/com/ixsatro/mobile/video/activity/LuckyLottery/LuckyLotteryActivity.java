package com.ixsatro.mobile.video.activity.LuckyLottery;

import android.os.Bundle;
import android.view.ViewGroup;

import com.ixsatro.mobile.video.FirstModule.LuckyLottery.TYLuckyLotteryTap;
import com.ixsatro.mobile.video.activity.BaseActivity;

import org.json.JSONObject;

/**
 * The lottery hall as a page of its own: the home screen's lottery tab, shown full screen and
 * told when the page comes and goes.
 */
public class LuckyLotteryActivity extends BaseActivity {

    private TYLuckyLotteryTap lotteryTap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        page = "lottery";
        // The lottery view fills the whole page and is the page's only content.
        lotteryTap = new TYLuckyLotteryTap(this);
        lotteryTap.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(lotteryTap);
        JSONObject config = new JSONObject();
        try {
            // A missing "type" extra gives type 0.
            config.put("type", getIntent().getIntExtra("type", 0));
        } catch (Exception ignored) {
            // an empty config keeps the default lottery type
        }
        lotteryTap.onSetConfig(config);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Move-in and move-out follow resume and pause, so the view knows when it is visible.
        lotteryTap.onViewMoveIn();
    }

    @Override
    protected void onPause() {
        super.onPause();
        lotteryTap.onViewMoveOut();
    }

    @Override
    protected void onDestroy() {
        // The lottery view is released before the activity's own teardown runs.
        lotteryTap.onDestroy();
        super.onDestroy();
    }
}
