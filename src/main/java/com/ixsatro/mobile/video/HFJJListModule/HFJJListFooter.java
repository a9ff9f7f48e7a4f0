/*
 * Builds a list footer with a spinner and a text label centered in one row, and swaps the label
 * text and spinner visibility as the base list calls the loading, end and load-more state setters.
 * The public isMainPage flag changes what the end of the list looks like: instead of a
 * no-more-content message it shows a tap prompt. A tap on the label then calls
 * mListener.loadingMore(). Callers set both public fields after construction; the label and
 * spinner exist from construction on.
 */
package com.ixsatro.mobile.video.HFJJListModule;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.velvirel.base.rsenginemodule.uikit.RSUIFactory;
import com.velvirel.base.rsenginemodule.uikit.loading.RSLoadingAnim;
import com.velvirel.base.rsenginemodule.uikit.table.RefFooterBase;
import com.ixsatro.mobile.video.listener.FooterLoadingMoreListener;

public class HFJJListFooter extends RefFooterBase {

    TextView lab = null;
    RSLoadingAnim anim = null;

    public HFJJListFooter(Context context) {
        super(context);
        init(context);
    }

    public HFJJListFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HFJJListFooter(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public void init(Context context) {
        // Width is the full screen width in pixels; the 240 height goes through RSEngine.getSize
        // like the other layout sizes.
        setLayoutParams(RSEngine.getSize(RSScreenUtils.SCREEN_WIDTH_PX(),240));

        LinearLayout content = new LinearLayout(context);
        addView(content);
        content.setLayoutParams(RSEngine.getParentSize());
        content.setOrientation(LinearLayout.HORIZONTAL);
        content.setGravity(Gravity.CENTER_HORIZONTAL);

        // loadMoreH is inherited from RefFooterBase and is given a screen-scaled value here.
        loadMoreH = RSScreenUtils.SCREEN_VALUE(20);

        LinearLayout.LayoutParams animParams = new LinearLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(32),RSScreenUtils.SCREEN_VALUE(32));
        animParams.rightMargin = RSScreenUtils.SCREEN_VALUE(5);
        animParams.topMargin = RSScreenUtils.SCREEN_VALUE(20);

        // Every constructor runs init, so anim and lab are never null when the state setters below
        // use them.
        anim = new RSLoadingAnim(context,6,Color.parseColor("#00b90f"));
        anim.setLayoutParams(animParams);
        content.addView(anim);

        LinearLayout.LayoutParams labParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        labParams.topMargin = RSScreenUtils.SCREEN_VALUE(20);

        lab = RSUIFactory.textView(context, null,"", null, 24, Color.parseColor("#999999"));
        lab.setLayoutParams(labParams);
        // Initial text, shown until the list calls the first state setter.
        lab.setText("加载中...");
        content.addView(lab);

        // Taps only do something on the main page, where the end state shows the tap prompt;
        // elsewhere, or when mListener is null, a tap is ignored.
        lab.setOnClickListener(v -> {
            if (isMainPage){
                if (mListener!=null){
                    mListener.loadingMore();
                }
            }

        });
    }

    public FooterLoadingMoreListener mListener;
    public boolean isMainPage = false;

    @Override
    public void setLoadingState() {
        anim.startLoadingAnim();
        anim.setVisibility(View.VISIBLE);
        lab.setText("正在加载更多");
    }

    @Override
    public void setEndState() {
        // On the main page the end of the list is shown as the load-more prompt, so the
        // no-more-content text appears only when isMainPage is false.
        if (isMainPage){
            setLoadingMoreState();
        }else {
            anim.stopLoadingAnim();
            anim.setVisibility(View.GONE);
            lab.setText("没有更多内容了");
        }
    }

    @Override
    public void setLoadingMoreState(){
        // Stops the spinner as well as hiding it, so only the prompt text is left in the row.
        anim.stopLoadingAnim();
        anim.setVisibility(View.GONE);
        lab.setText("点击加载更多内容 >");
    }
}
