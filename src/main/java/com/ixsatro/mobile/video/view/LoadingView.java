/*
 * Full-page loading view inflated from layout_loading, whose spinning circle runs only while the
 * view itself is set visible. The setVisibility override keeps the RefreshCircleView animation in
 * step with visibility, and the two text lines can be shown or removed separately.
 */
package com.ixsatro.mobile.video.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ixsatro.mobile.video.R;

public class LoadingView extends RelativeLayout {

    private RefreshCircleView mRefreshCircleView;
    private ImageView mPageLoading;
    private TextView mViewLoad1;
    private LinearLayout mRefreshRoot;
    private TextView mViewLoad2;
    private RelativeLayout mLoadingRl;


    public LoadingView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_loading, this);

        mRefreshCircleView = (RefreshCircleView) findViewById(R.id.refresh_circle_view);
        mRefreshCircleView = (RefreshCircleView) findViewById(R.id.refresh_circle_view);
        mPageLoading = (ImageView) findViewById(R.id.page_loading);
        mViewLoad1 = (TextView) findViewById(R.id.view_load_1);
        mRefreshRoot = (LinearLayout) findViewById(R.id.refresh_root);
        mViewLoad2 = (TextView) findViewById(R.id.view_load_2);
        mLoadingRl = (RelativeLayout) findViewById(R.id.loading_rl);

    }

    /**
     * Any value other than VISIBLE ends the animation, INVISIBLE as well as GONE. The animation
     * follows only calls to this method, not a parent's visibility.
     */
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if(visibility == View.VISIBLE){
            mRefreshCircleView.startAnimation();
        }else {
            mRefreshCircleView.endAnimation();
        }
    }

    /**
     * Uses GONE rather than INVISIBLE, so a hidden line frees its space in the layout.
     */
    public void setView1Visisble(boolean isVisible) {
        if(isVisible) mViewLoad1.setVisibility(View.VISIBLE);
        else mViewLoad1.setVisibility(View.GONE);
    }

    public void setView2Visible(boolean isVisible) {
        if(isVisible) mViewLoad2.setVisibility(View.VISIBLE);
        else mViewLoad2.setVisibility(View.GONE);
    }
}
