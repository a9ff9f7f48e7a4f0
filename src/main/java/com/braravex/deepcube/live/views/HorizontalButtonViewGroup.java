/*
 * A row of up to four buttons inflated from a fixed layout. setData shows one button per
 * InteractiveBtnBean and hides the rest; each click is passed, with its index and bean, to the
 * listener registered through setOnBtnClickListener. The listener field is read at click time, so
 * it can be set before or after setData.
 */
package com.braravex.deepcube.live.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.braravex.deepcube.live.bean.InteractiveBtnBean;
import com.braravex.xiaoning.R;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 *     desc   : 水平并列的按钮,最多只有4个
 * </pre>
 */
public class HorizontalButtonViewGroup extends LinearLayout {
    /**
     * Filled in order btn_one to btn_four, so list index i is the button for data item i.
     */
    ArrayList<Button> mButtons = new ArrayList<>();
    private OnBtnClickListener mOnBtnClickListener;

    public void setOnBtnClickListener(OnBtnClickListener listener) {
        mOnBtnClickListener = listener;
    }

    public HorizontalButtonViewGroup(@NonNull Context context) {
        this(context,null);
    }

    public HorizontalButtonViewGroup(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public HorizontalButtonViewGroup(@NonNull Context context, @Nullable AttributeSet attrs,
                                     @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.cubee_aiball_layout_horizontal_button, this);
        Button btnOne = findViewById(R.id.btn_one);
        Button btnTwo = findViewById(R.id.btn_two);
        Button btnThree = findViewById(R.id.btn_three);
        Button btnFour = findViewById(R.id.btn_four);
        mButtons.add(btnOne);
        mButtons.add(btnTwo);
        mButtons.add(btnThree);
        mButtons.add(btnFour);
    }

    private List<InteractiveBtnBean> datas;

    public void setData(List<InteractiveBtnBean> datas) {
        // Every call first hides and clears all four buttons, so a shorter list leaves no stale
        // buttons showing.
        for(int index = 0;index < mButtons.size();index ++) {
            mButtons.get(index).setVisibility(GONE);
            mButtons.get(index).setText("");
        }

        // A null, empty or over-four list leaves all buttons hidden; five items show none rather
        // than the first four.
        if (datas == null || datas.size() <= 0 || datas.size() > 4) {
            return;
        }
        this.datas = datas;
        for (int i = 0; i < datas.size(); i++) {
            mButtons.get(i).setVisibility(VISIBLE);
            InteractiveBtnBean bean = datas.get(i);
            mButtons.get(i).setText(bean.name);
            // Copies i into an effectively final local for the anonymous listener, which reads
            // from the datas parameter passed to this call.
            int position = i;
            mButtons.get(i).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnBtnClickListener != null) {
                        mOnBtnClickListener.onBtnClick(position,datas.get(position));
                    }
                }
            });
        }
    }

    /**
     * Tap callback; position is the button's index in the list passed to setData.
     */
    public interface OnBtnClickListener {
        public void onBtnClick(int position, InteractiveBtnBean bean);
    }
}
