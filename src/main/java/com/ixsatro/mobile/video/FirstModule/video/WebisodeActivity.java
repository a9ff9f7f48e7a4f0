/*
 * Hosts a TYWebisodeTap in its own screen: it passes the launch intent to its presenter, sets the
 * title and the menu request URL, and forwards its lifecycle to the view. onResume calls
 * onViewMoveIn, which marks the view visible and starts its lazy menu request; onStop calls
 * onViewMoveOut, and onDestroy calls onDestroy.
 */
package com.ixsatro.mobile.video.FirstModule.video;

import android.os.Bundle;
import android.widget.TextView;

import com.ixsatro.mobile.video.FirstModule.video.presenter.IWebisodeView;
import com.ixsatro.mobile.video.FirstModule.video.presenter.WebisodePresenter;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.activity.base.BaseMvpActivity;

public class WebisodeActivity extends BaseMvpActivity<WebisodePresenter> implements IWebisodeView {


    private TextView mTvTitle;
    private TYWebisodeTap mTYWebisodeTap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webisode);

        initArguments();
        initView();
        initData();
    }


    private void initArguments() {
        mvpPresenter.setArguments(this.getIntent());
    }

    private void initView() {
        mTvTitle = findViewById(R.id.tv_title);
        findViewById(R.id.img_back).setOnClickListener(v -> finish());

        mTYWebisodeTap = findViewById(R.id.cv_webisode_component);


    }

    private void initData() {
        mTvTitle.setText(mParams.TITLE);
        // Must be set before onResume, since onResume's onViewMoveIn sends the request with
        // whatever URL is stored at that point.
        mTYWebisodeTap.setReqUrl(SSApplication.mWebisodeMenuUrl);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mTYWebisodeTap != null)
            mTYWebisodeTap.onViewMoveIn();

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Tied to onStop rather than onPause, so the current page is told it is unselected only
        // once the activity is no longer visible.
        if (mTYWebisodeTap != null)
            mTYWebisodeTap.onViewMoveOut();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mTYWebisodeTap != null)
            mTYWebisodeTap.onDestroy();
    }

    @Override
    protected WebisodePresenter createPresenter() {
        return new WebisodePresenter(this);
    }
}
