/*
 * Binds an IMPushBean to a row that shows the pushed message, coloured by DeepCubeStrUtil from the
 * bean's colour value. When the push concerns a different match from the one stored in
 * preferences, the row also shows a divider and an arrow labelled with that match's name. Child
 * views are looked up in onFinishInflate, so setData only works on an inflated layout.
 */
package com.braravex.deepcube.live.itemviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.braravex.commonlib.util.StrUtil;
import com.braravex.deepcube.live.bean.IMPushBean;
import com.braravex.deepcube.util.DeepCubeStrUtil;
import com.braravex.deepcube.util.PersonSharePreference;
import com.braravex.xiaoning.R;

public class ContentPushLinearLayout extends LinearLayout {
    private TextView tvContent;
    private TextView tv_right_arrow;
    private View v_line;
    private Context mContext;

    public ContentPushLinearLayout(Context context) {
        this(context, null);
        mContext = context;
    }

    public ContentPushLinearLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
        mContext = context;
    }

    public ContentPushLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        tvContent = (TextView) findViewById(R.id.tv_content);
        tv_right_arrow = (TextView) findViewById(R.id.tv_right_arrow);
        v_line = findViewById(R.id.v_line);
    }

    public void setData(final IMPushBean bean) {
        if (bean == null) return;
        // 与当前直播的比赛是同一场时隐藏比赛入口
        if (PersonSharePreference.getMatchId(getContext()) == StrUtil.toInt(bean.getMatchInfo().getMatch_id())) {
            v_line.setVisibility(GONE);
            tv_right_arrow.setVisibility(GONE);
        } else {
            v_line.setVisibility(VISIBLE);
            tv_right_arrow.setVisibility(VISIBLE);
            tv_right_arrow.setText(bean.getMatchInfo().getMatch_name());
        }
        tvContent.setText(DeepCubeStrUtil.setStrGroupColors(bean.getMsg(), bean.getColor()));
        tv_right_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }
}
