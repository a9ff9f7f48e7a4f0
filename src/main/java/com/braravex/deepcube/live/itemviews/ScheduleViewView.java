/*
 * Shows a day's schedule: an optional message line followed by one ScheduleViewTilte block per
 * league, with blocks separated by a bottom margin. setData keeps the number of blocks in step
 * with the league list. It uses the same trim, reuse and inflate pattern that ScheduleViewTilte
 * applies to match rows, then passes each league bean to its block. A null bean or an empty list
 * removes all blocks.
 */
package com.braravex.deepcube.live.itemviews;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braravex.commonlib.util.DeviceUtil;
import com.braravex.deepcube.live.bean.ScheduleAllBean;
import com.braravex.deepcube.live.bean.ScheuleLeguaeBean;
import com.braravex.xiaoning.R;

import java.util.List;

/**
 * 日背景view
 */

public class ScheduleViewView extends RelativeLayout{

    private TextView tvMatchMsg;
    private LinearLayout llMatch;
    /**
     * One params object shared by every block added to llMatch: full width, wrapped height and a
     * 10dp bottom margin. It is built in onFinishInflate, so blocks can only be added after
     * inflation.
     */
    private LinearLayout.LayoutParams mLayoutParams;


    public ScheduleViewView(Context context) {
        super(context);
    }

    public ScheduleViewView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScheduleViewView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        tvMatchMsg =(TextView) findViewById(R.id.tv_match_msg);
        llMatch =(LinearLayout)findViewById(R.id.layout_match);

        mLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        // dip2px converts the 10dp margin to pixels for the current screen density.
        mLayoutParams.bottomMargin = DeviceUtil.dip2px(getContext(),10);

    }
    public void setData(ScheduleAllBean bean){
        if(bean!= null){

            // An empty or null msg leaves the previous message text in place.
            if(!TextUtils.isEmpty(bean.msg)){
                tvMatchMsg.setText(bean.msg);
            }
            List<ScheuleLeguaeBean> beanList = bean.scheuleLeguaeBeans;
            if(beanList!= null && beanList.size()>0){

                int childCount = llMatch.getChildCount();

                // Example: with 4 existing blocks and 2 leagues, the blocks at indexes 2 and 3 are
                // removed.
                if (beanList.size() < childCount) {
                    llMatch.removeViews(beanList.size(), childCount - beanList.size());
                }

                for (int i = 0; i < beanList.size(); i++) {
                    ScheduleViewTilte childTitle;
                    if (i < childCount) {
                        // The cast relies on llMatch containing only ScheduleViewTilte blocks.
                        childTitle = (ScheduleViewTilte) llMatch.getChildAt(i);
                    } else {
                        // Inflated without a parent, so the check below attaches it with the
                        // shared margin params.
                        childTitle = (ScheduleViewTilte) LayoutInflater.from(getContext()).inflate(R.layout.cubee_aiball_item_agenda_child_title, null);
                    }
                    childTitle.setData(beanList.get(i));

                    // Reused blocks already have a parent; only new blocks are added.
                    if (childTitle.getParent() == null) {
                        llMatch.addView(childTitle,mLayoutParams);
                    }
                }


            }else {
                llMatch.removeAllViews();
            }
        }else {
            llMatch.removeAllViews();
        }
    }

}
