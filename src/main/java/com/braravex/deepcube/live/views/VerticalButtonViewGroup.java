/*
 * Inflates a layout holding four buttons into itself and shows up to four text labels on them.
 * setData makes the first n buttons visible with those labels and a click listener that reports
 * the button's index through OnBtnClickListener, and hides the rest. A null or empty list, or one
 * with more than four items, hides and clears every button.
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

import com.braravex.xiaoning.R;

import java.util.ArrayList;
import java.util.List;

public class VerticalButtonViewGroup extends LinearLayout {

    /**
     * Holds btn_one to btn_four in order; a button's index here is the position reported to the
     * listener.
     */
    ArrayList<Button> mButtons = new ArrayList<>();
    ArrayList<View> mLines = new ArrayList<>();
    public interface OnBtnClickListener{
        void onBtnClick(int pos);
    }
    private OnBtnClickListener mOnBtnClickListener;
    public void setOnBtnClickListener(OnBtnClickListener onBtnClickListener){
        this.mOnBtnClickListener = onBtnClickListener;
    }
    public VerticalButtonViewGroup(@NonNull Context context) {
        this(context , null);
    }

    public VerticalButtonViewGroup(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerticalButtonViewGroup(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflated with this as parent, so the buttons become children of this layout and can be
        // found below.
        LayoutInflater.from(context).inflate(R.layout.cubee_aiball_layout_horizontal_button, this);

        Button btnOne = (Button) findViewById(R.id.btn_one);
        Button btnTwo = (Button) findViewById(R.id.btn_two);
        Button btnThree = (Button) findViewById(R.id.btn_three);
        Button btnFour = (Button) findViewById(R.id.btn_four);

        mButtons.add(btnOne);
        mButtons.add(btnTwo);
        mButtons.add(btnThree);
        mButtons.add(btnFour);
    }


    public void setData(List<String> datas){
        // Sizes outside 1 to 4 cannot be mapped onto the four buttons, so all are hidden and their
        // text cleared.
        if(datas == null || datas.size() <= 0 || datas.size() > 4) {
            for (int i = 0; i < mButtons.size(); i++) {
                mButtons.get(i).setVisibility(GONE);
                mButtons.get(i).setText("");
            }
            return;
        }

        for (int i = 0; i < mButtons.size(); i++) {
            // A final copy of i is captured so each listener reports its own button's index.
            final int pos = i;
            if(i < datas.size()){
                mButtons.get(i).setVisibility(VISIBLE);
                mButtons.get(i).setText(datas.get(i));
                mButtons.get(i).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener is read at click time, so one set after setData still
                        // receives clicks; with none set, clicks are ignored.
                        if(mOnBtnClickListener != null){
                            mOnBtnClickListener.onBtnClick(pos);
                        }
                    }
                });

            }else{
                mButtons.get(i).setVisibility(GONE);
                // Hidden buttons lose their click listener.
                mButtons.get(i).setOnClickListener(null);
            }

            // Only indexes that mLines holds are touched; line i is visible exactly when button i
            // is.
            if(i < mLines.size()){
                mLines.get(i).setVisibility(GONE);
                if(i < datas.size()) {
                    mLines.get(i).setVisibility(VISIBLE);
                }
            }
        }
    }
}
