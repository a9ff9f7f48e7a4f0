/*
 * Shows the question text above a QAButtonViewGroup, and passes the whole live item down so the
 * group can read the options and send answers itself. Both child views are bound in
 * onFinishInflate.
 */
package com.braravex.deepcube.live.itemviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.braravex.deepcube.live.bean.LiveBean;
import com.braravex.deepcube.live.bean.QAInteractiveBean;
import com.braravex.xiaoning.R;

/**
 * 问答：文案、投票按钮
 */

public class QATextButtonsView extends LinearLayout {

    private TextView mTvInfo;
    private QAButtonViewGroup mBtnGroup;

    public QATextButtonsView(@NonNull Context context) {
        this(context, null);
    }

    public QATextButtonsView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QATextButtonsView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mTvInfo = findViewById(R.id.tv_info);
        mBtnGroup = findViewById(R.id.btnGroup);
    }

    /**
     * The payload is cast to the question-and-answer type. A null payload leaves the text and the
     * buttons unchanged.
     */
    public void setDatas(LiveBean liveBean) {
        QAInteractiveBean bean = (QAInteractiveBean) liveBean.data;
        if(bean != null){
            mTvInfo.setText(bean.title);
            // The button group gets the live item, not just the payload, because it needs the
            // item's cache time to update the stored message after an answer.
            mBtnGroup.setData(liveBean);
        }
    }
}
