/*
 * Shows a match's technical statistics. The team names are taken from the first entry, and the
 * whole list is handed to ScienceAnalyzeListView to draw the rows.
 */
package com.braravex.deepcube.live.itemviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.braravex.deepcube.live.bean.DataStatBean;
import com.braravex.deepcube.live.views.ScienceAnalyzeListView;
import com.braravex.xiaoning.R;

import java.util.List;

/**
 * 技术统计
 */
public class ScienceAnalyzeView extends LinearLayout {

    private ScienceAnalyzeListView mScienceListView;
    private TextView tvHomeName,tvAwayName;
    private LayoutInflater mLayoutInflater;

    /**
     * The shorter constructors chain to the three-argument one with null attrs and style 0.
     */
    public ScienceAnalyzeView(@NonNull Context context) {
        this(context, null);
    }

    public ScienceAnalyzeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScienceAnalyzeView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // These lookups succeed only after inflation, so setData must follow onFinishInflate.
        mScienceListView = findViewById(R.id.scienceListView);
        tvHomeName = findViewById(R.id.tvHomeName);
        tvAwayName = findViewById(R.id.tvAwayName);
    }

    public void setData(List<DataStatBean> beanList){
        // A null or empty list changes nothing, so the previous names and rows stay. Otherwise the
        // first entry supplies the team names for the whole list.
        if(beanList!= null && beanList.size()>0){
            DataStatBean bean = beanList.get(0);
            tvHomeName.setText(bean.home_team_name);
            tvAwayName.setText(bean.away_team_name);
            mScienceListView.setDatas(beanList);
        }
    }
}
