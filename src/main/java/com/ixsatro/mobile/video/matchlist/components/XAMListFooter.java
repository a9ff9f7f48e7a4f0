/*
 * Footer for a list that loads more rows: a spinner and a label that the RefFooterBase callbacks
 * switch between a loading look, an end look and a tap-to-load-more look, recording each in state.
 * When isMainPage is set, reaching the end shows the tap prompt instead of the end message.
 * Tapping the label then asks mListener for more rows.
 */
package com.ixsatro.mobile.video.matchlist.components;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.velvirel.base.rsenginemodule.uikit.RSUIFactory;
import com.velvirel.base.rsenginemodule.uikit.loading.RSLoadingAnim;
import com.velvirel.base.rsenginemodule.uikit.table.RefFooterBase;

public class XAMListFooter extends RefFooterBase {
    public interface XAMLLoadingMoreListener {
        public void loadingMore();
    }

    public XAMLLoadingMoreListener mListener;
    TextView lab = null;
    RSLoadingAnim anim = null;
    public int state = 0;//0:wait; 1:loading; 2:end; 3:loadMore
    /**
     * Turns the end state into the tap-to-load-more state and makes label taps reach mListener.
     */
    public boolean isMainPage = false;

    public XAMListFooter(Context context) {
        super(context);
        this.init(context);
    }

    public XAMListFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init(context);
    }

    public XAMListFooter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.init(context);
    }

    public void init(Context context) {
        this.setLayoutParams(RSEngine.getSize(RSScreenUtils.SCREEN_WIDTH_PX(), 240));
        LinearLayout contentLayout = new LinearLayout(context);
        this.addView(contentLayout);
        contentLayout.setLayoutParams(RSEngine.getParentSize());
        contentLayout.setOrientation(LinearLayout.HORIZONTAL);
        contentLayout.setGravity(Gravity.CENTER_HORIZONTAL);

        this.loadMoreH = RSScreenUtils.SCREEN_VALUE(20);

        LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(32), RSScreenUtils.SCREEN_VALUE(32));
        lp1.rightMargin = RSScreenUtils.SCREEN_VALUE(5);
        lp1.topMargin = RSScreenUtils.SCREEN_VALUE(20);

        this.anim = new RSLoadingAnim(context, 6, Color.parseColor("#00b90f"));
        this.anim.setLayoutParams(lp1);
        contentLayout.addView(this.anim);

        LinearLayout.LayoutParams ssize = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ssize.topMargin = RSScreenUtils.SCREEN_VALUE(20);
        this.lab = RSUIFactory.textView(context, null, "", null, 24, Color.parseColor("#999999"));
        this.lab.setLayoutParams(ssize);
        this.lab.setText("加载中...");
        contentLayout.addView(this.lab);

        // On the main page, taps reach the listener in any state, including while loading.
        this.lab.setOnClickListener((view) -> {
            if (this.isMainPage && this.mListener != null) {
                this.mListener.loadingMore();
            }
        });
    }

    @Override
    public void setLoadingState() {
        // State 1: the spinner shows and runs while more rows load.
        this.state = 1;
        this.anim.startLoadingAnim();
        this.anim.setVisibility(View.VISIBLE);
        this.lab.setText("正在加载更多");
    }

    @Override
    public void setEndState() {
        // Records 2, but on the main page it moves straight on to state 3, so the end message only
        // appears elsewhere.
        this.state = 2;
        if (this.isMainPage) {
            this.setLoadingMoreState();
        } else {
            this.anim.stopLoadingAnim();
            this.anim.setVisibility(View.GONE);
            this.lab.setText("没有更多内容了");
        }
    }

    @Override
    public void setLoadingMoreState() {
        // State 3 stops and hides the spinner and prompts a tap on the label.
        this.state = 3;
        this.anim.stopLoadingAnim();
        this.anim.setVisibility(View.GONE);
        this.lab.setText("点击加载更多内容 >");
    }
}
