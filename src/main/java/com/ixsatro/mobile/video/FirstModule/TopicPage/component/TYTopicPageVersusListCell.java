/*
 * Builds a 750 by 550 topic-page cell that hosts a PEVersusListCell for knockout data. A full-size
 * transparent view covers it to catch taps, and a bottom-centered "点击查看详情" label sits on top.
 * setData stores the TYTopicPageKnockoutListModel, calls VersusUtil.changeRatio(false) and
 * forwards the data to the inner cell with mode 1. A tap copies mModel into the static
 * VersusUtil.mModel before calling jumpToZoomPan. The report getters read mModel directly, so they
 * need setData to have run.
 */
package com.ixsatro.mobile.video.FirstModule.TopicPage.component;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.screen.RSRect;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.ixsatro.mobile.video.FirstModule.TopicPage.model.TYTopicPageKnockoutListModel;
import com.ixsatro.mobile.video.data.utils.VersusUtil;

public class TYTopicPageVersusListCell extends TopicBaseItem {
    public static final int viewType = 99734;
    private PEVersusListCell versusListCell;
    public TYTopicPageKnockoutListModel mModel = null;

    public TYTopicPageVersusListCell(Context context) {
        super(context);
        init(context);
    }

    public TYTopicPageVersusListCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TYTopicPageVersusListCell(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    // 给部件指定父容器，造型
    public void init(Context context){
        setClickable(true);
        VersusUtil.changeRatio(false);
        setLayoutParams(RSEngine.getFrame(new RSRect(0,0,750,550)));
        setBackgroundColor(Color.parseColor("#00ffffff"));
        versusListCell = new PEVersusListCell(context);
        addView(versusListCell);
        // This view is added after versusListCell, so the FrameLayout draws it on top. It receives
        // taps over the whole 750 by 550 area before the inner cell does.
        View view = new View(context);
        view.setLayoutParams(RSEngine.getFrame(new RSRect(0,0,750,550)));
        addView(view);
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // This is a static field, so it holds the model of whichever cell was tapped last.
                VersusUtil.mModel = mModel;
                VersusUtil.jumpToZoomPan(view.getContext(),1);
            }
        });
        // Added last so it draws above the tap overlay. It sits 40 from the bottom, with an
        // 18-unit text size scaled to pixels.
        TextView agendaLabel = new TextView(getContext());
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        layoutParams.bottomMargin = RSScreenUtils.SCREEN_VALUE(40);
        agendaLabel.setTextColor(Color.parseColor("#ffffff"));
        agendaLabel.setText("点击查看详情");
        agendaLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, RSScreenUtils.SCREEN_VALUE(18));
        agendaLabel.setLayoutParams(layoutParams);
        addView(agendaLabel);
    }

    @Override
    public void setData(Object data, boolean isScrolling, int offsetPx) {
        super.setData(data, isScrolling, offsetPx);

        if(data instanceof TYTopicPageKnockoutListModel) {
            TYTopicPageKnockoutListModel mModel = (TYTopicPageKnockoutListModel) data;
            this.mModel = mModel;
            // Repeats the init-time changeRatio(false) call immediately before each bind of the
            // inner cell.
            VersusUtil.changeRatio(false);
            versusListCell.setData(data,1);
        }
    }
    @Override
    public void onItemDetached(){

    }

    /**
     * mModel stays null until setData receives a TYTopicPageKnockoutListModel, so call this only
     * after binding.
     */
    public String getClickUploadStr() {
        return mModel.clickDataPostString;
    }

    public String getShowRepString() {
        return mModel.showDataPostString;
    }
}
