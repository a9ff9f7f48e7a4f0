/*
 * Shows one league's title followed by its list of match rows, reusing row views between binds.
 * setData trims surplus rows, rebinds existing rows in place and inflates new rows only for extra
 * matches. It then stripes every second row. A null bean or an empty match list removes all rows.
 */
package com.braravex.deepcube.live.itemviews;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.braravex.deepcube.live.bean.MatchBean;
import com.braravex.deepcube.live.bean.ScheuleLeguaeBean;
import com.braravex.xiaoning.R;

import java.util.List;

/**
 * 类描述：赛事标题
 */

public class ScheduleViewTilte extends LinearLayout {

    private TextView tvTitle;
    private LinearLayout layout_2;

    public ScheduleViewTilte(Context context) {
        super(context);
    }

    public ScheduleViewTilte(Context context,  @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ScheduleViewTilte(Context context,  @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        tvTitle =(TextView) findViewById(R.id.tv_league_name);
        layout_2 =(LinearLayout)findViewById(R.id.layout);
    }

    public void setData(ScheuleLeguaeBean bean){
        if(bean!= null){
            tvTitle.setText(bean.name);
            List<MatchBean> beanList = bean.matchBeanList;
            if(beanList!= null && beanList.size()>0){

                // Example: with 5 existing rows and 3 matches, removeViews drops 2 rows starting
                // at index 3, leaving rows 0 to 2 to be reused below.
                int childCount = layout_2.getChildCount();

                if (beanList.size() < childCount) {
                    layout_2.removeViews(beanList.size(), childCount - beanList.size());
                }

                for (int i = 0; i < beanList.size(); i++) {
                    ScheduleViewChildNewView childNewView;
                    if (i < childCount) {
                        // The cast relies on layout_2 containing only ScheduleViewChildNewView
                        // rows.
                        childNewView = (ScheduleViewChildNewView) layout_2.getChildAt(i);
                    } else {
                        // Inflated with a null parent, so getParent is null and the row is
                        // attached below with default layout params.
                        childNewView = (ScheduleViewChildNewView) LayoutInflater.from(getContext()).inflate(R.layout.cubee_aiball_item_agenda_child, null);
                    }
                    childNewView.setData(beanList.get(i));

                    // Rows at odd indexes (the second, fourth and so on) get the white_1a
                    // background. All others are reset to transparent so a reused row does not
                    // keep an old stripe.
                    if((i+1)%2 ==0){

                        childNewView.setBackgroundColor(ContextCompat.getColor(getContext(),R.color.white_1a));
                    }else {
                        childNewView.setBackgroundColor(Color.TRANSPARENT);
                    }

                    // Only freshly inflated rows lack a parent; reused rows are already attached
                    // and must not be added twice.
                    if (childNewView.getParent() == null) {
                        layout_2.addView(childNewView);
                    }
                }
            }else {
                // A null or empty match list clears every row.
                layout_2.removeAllViews();
            }
        }else {
            layout_2.removeAllViews();
        }
    }

}
