/*
 * Shows an interactive message and a horizontal row of buttons from the InteractiveBean carried by
 * a LiveBean. Tapping a button passes the item's seq, the bean's type and the tapped button bean
 * to AppJumpUtil.pageShow.
 */
package com.braravex.deepcube.live.itemviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.braravex.deepcube.live.bean.InteractiveBean;
import com.braravex.deepcube.live.bean.InteractiveBtnBean;
import com.braravex.deepcube.live.bean.LiveBean;
import com.braravex.deepcube.live.views.HorizontalButtonViewGroup;
import com.braravex.deepcube.util.AppJumpUtil;
import com.braravex.xiaoning.R;

import java.util.List;

public class TextButtonsView extends LinearLayout{

    private TextView mTvInfo;
    private HorizontalButtonViewGroup mBtnGroup;

    public TextButtonsView(@NonNull Context context) {
        this(context, null);
    }

    public TextButtonsView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextButtonsView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        mTvInfo = findViewById(R.id.tv_info);
        mBtnGroup = findViewById(R.id.btnGroup);
    }


    public void setDatas(LiveBean liveBean){
        final String seq = liveBean.seq;
        // Requires liveBean.data to be an InteractiveBean. seq and type are copied into final
        // locals so the listener keeps this bind's values.
        InteractiveBean interactiveBean = (InteractiveBean) liveBean.data;
        final int type = interactiveBean.type;
        mTvInfo.setText(interactiveBean.msg);
        final List<InteractiveBtnBean> buttons = interactiveBean.buttons;
        // The list is passed on even when it is null or empty, leaving that case to
        // HorizontalButtonViewGroup.
        mBtnGroup.setData(buttons);
        mBtnGroup.setOnBtnClickListener(new HorizontalButtonViewGroup.OnBtnClickListener() {
            @Override
            public void onBtnClick(int position, InteractiveBtnBean btnBean) {
                // String.valueOf turns a null seq into the text null and the int type into decimal
                // text, such as 3 into "3".
                AppJumpUtil.pageShow(TextButtonsView.this.getContext(),String.valueOf(seq),String.valueOf(type),btnBean);
            }
        });
    }



}
