/*
 * Builds a load-more footer for a list: a centered horizontal row holding a spinning RSLoadingAnim
 * followed by a gray status label. Each constructor runs init, which lays out the row and ends in
 * onReset, so the footer starts visible with the spinner running. The loading calls
 * (setLoadingState, onLoading, onComplete) show the footer and start the spinner with the loading
 * text. The end calls (setEndState, onNoMore) stop and hide the spinner and switch to the no-more
 * text, but they do not hide the footer itself.
 */
package com.ixsatro.mobile.video.phmodule.view.footer;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.velvirel.base.rsenginemodule.uikit.RSUIFactory;
import com.velvirel.base.rsenginemodule.uikit.loading.RSLoadingAnim;
import com.velvirel.base.rsenginemodule.uikit.table.RefFooterBase;
import com.ixsatro.mobile.video.R;

public class CustomFooterView extends RefFooterBase {
    private LinearLayout root;
    TextView lab = null;
    RSLoadingAnim anim = null;
    public int loadMoreH = 0;

    public CustomFooterView(Context context)
    {
        super(context);
        init(context);
    }

    public CustomFooterView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init(context);
    }

    public CustomFooterView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        init(context);
    }

    public void init(Context context)
    {
        setBackgroundColor( context.getResources().getColor(R.color.color_EDEFEF));
        this.setLayoutParams(RSEngine.getSize(RSScreenUtils.SCREEN_WIDTH_PX(),64));
        this.addView((root = new LinearLayout(context)));

        root.setLayoutParams(RSEngine.getParentSize());
        root.setOrientation(LinearLayout.HORIZONTAL);
        root.setGravity(Gravity.CENTER);

        {
            loadMoreH = RSScreenUtils.SCREEN_VALUE(20);
            LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(32),RSScreenUtils.SCREEN_VALUE(32));
            p.rightMargin = RSScreenUtils.SCREEN_VALUE(5);
            anim = new RSLoadingAnim(context,6, Color.parseColor("#00b90f"));
            anim.setLayoutParams(p);
            root.addView(anim);
            LinearLayout.LayoutParams p2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
            lab = RSUIFactory.textView(context,null,"",null,24,Color.parseColor("#999999"));
            lab.setLayoutParams(p2);
            lab.setText("正在加载更多");
            root.addView(lab);
        }
        // This must run after anim and lab are created, since onComplete dereferences both;
        // calling it earlier would throw a NullPointerException.
        onReset();
    }

    @Override
    public void setLoadingState() {
        setVisibility(VISIBLE);
        anim.startLoadingAnim();
        // The spinner is made visible again here because the end state sets it to GONE.
        anim.setVisibility(VISIBLE);
        lab.setText("正在加载更多");
    }

    @Override
    public void setEndState() {
        anim.stopLoadingAnim();
        // GONE takes the spinner out of the row, so the centered label sits alone in the middle.
        anim.setVisibility(GONE);
        lab.setText("没有更多内容了");
    }

    @Override
    public void setLoadingMoreState() {

    }

    public void onReset()
    {
        onComplete();
    }

    public void onLoading()
    {
        setVisibility(VISIBLE);
        anim.startLoadingAnim();
        anim.setVisibility(VISIBLE);
        lab.setText("正在加载更多");
    }

    public void onComplete()
    {
        setVisibility(VISIBLE);
        // Unlike onLoading, this does not touch the spinner's visibility, so the spinner keeps
        // whatever VISIBLE or GONE an earlier call set.
        anim.startLoadingAnim();
        lab.setText("正在加载更多");
    }

    public void onNoMore()
    {
        anim.stopLoadingAnim();
        anim.setVisibility(GONE);
        lab.setText("没有更多内容了");
    }
}
