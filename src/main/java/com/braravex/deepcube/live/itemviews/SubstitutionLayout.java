/*
 * Shows one substitution event: the minute and the two players with their shirt numbers. setData
 * fills in the three text views after onFinishInflate has found them.
 */
package com.braravex.deepcube.live.itemviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braravex.deepcube.live.bean.SubstitutionsBean;
import com.braravex.xiaoning.R;

/**
 * 替补view
 */

public class SubstitutionLayout extends RelativeLayout{

    private TextView tvTime;
    private TextView tvSName;
    private TextView tvXName;

    public SubstitutionLayout(Context context) {
        super(context);
    }

    public SubstitutionLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SubstitutionLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        tvTime =(TextView) findViewById(R.id.tv_time);
        tvSName =(TextView) findViewById(R.id.tv_shang_name);
        tvXName =(TextView)findViewById(R.id.tv_xia_name);
    }

    public void setData(SubstitutionsBean bean){

        if(bean!= null){

            // The minute gets an apostrophe, so 58 renders as 58'.
            tvTime.setText(bean.minute+"'");
            // Joins shirt number and name with a dot: number 10 and name A give 10.A. A null field
            // prints as the text null through string concatenation.
            tvSName.setText(bean.shang_shirtnumber+"."+bean.shang_person);
            tvXName.setText(bean.xia_shirtnumber+"."+bean.xia_person);
        }
    }
}
