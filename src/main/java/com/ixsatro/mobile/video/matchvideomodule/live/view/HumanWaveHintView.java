/*
 * Shows a join prompt card with a background image, a title, a subtitle and one button whose
 * colours and label switch between a not-joined look and a joined look. A caller first supplies
 * styling through setInfo. It then updates the button with setButtonText as a countdown ticks, and
 * calls setIsJoined when the join state changes; setData only changes the title text. Clicks on
 * either the background or the button go to one HumanWaveHintListener, whatever the join state.
 * The static generateRandomArray helper does not touch any view state.
 */
package com.ixsatro.mobile.video.matchvideomodule.live.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixsatro.base.util.ScreenUtils;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.utils.GlideUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class HumanWaveHintView extends FrameLayout {
    private ImageView mBgView;
    private TextView mButtonView;
    private TextView mTitleView;
    private TextView mSubTitleView;
    /**
     * Chooses which label and colour pair the button shows; setInfo sets it back to false.
     */
    private boolean isJoined = false;
    private GradientDrawable buttonTextColorDrawable = null;
    private GradientDrawable buttonColorDrawable = null;
    private String mButtonTextColor = "";
    private String mButtonColor = "";
    private String mButtonText1 = "";
    private String mButtonText2 = "";
    private long mStartCount = 0;
    private boolean isExeAnim = false;
    /**
     * Holds the last countdown given to setButtonText so that setIsJoined can rebuild the label;
     * it starts at 0, so a join change before any countdown shows a (0S) suffix.
     */
    private int mCountDownTime;

    public HumanWaveHintView(Context context) {
        super(context);
        init(context);
    }

    public HumanWaveHintView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HumanWaveHintView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public HumanWaveHintView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        // Inflates into this view itself, so the layout's views become children of this
        // FrameLayout and the lookups below search them.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_human_wave_hint, HumanWaveHintView.this);
        mBgView = view.findViewById(R.id.human_wave_hint_bg_view);
        mButtonView = view.findViewById(R.id.human_wave_hint_button_view);
        mTitleView = view.findViewById(R.id.human_wave_hint_title_view);
        mSubTitleView = view.findViewById(R.id.human_wave_hint_subtitle_view);
        mBgView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Logcat.i("yzjlog", "HumanWaveHintView onClick mBgView isJoined=" + isJoined);
                notifyJoinClick();
            }
        });
        mButtonView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Logcat.i("yzjlog", "HumanWaveHintView onClick mButtonView isJoined=" + isJoined);
                notifyJoinClick();
            }
        });
    }

    /**
     * Recolours first, then rewrites the label from the stored countdown. The order matters
     * because the not-joined path of setButtonColor sets the plain first label, which
     * setButtonText then replaces with the suffixed one.
     */
    public void setIsJoined(boolean isJoined){
        Logcat.i("yzjlog", "HumanWaveHintView setJoined=" + isJoined);
        this.isJoined = isJoined;
        setButtonColor(isJoined);
        setButtonText(mCountDownTime);
    }

    public void setInfo(String bg, String total, String totalColor, String buttonTextColor, String buttonColor, String buttonText1, String buttonText2) {
        // Each new info set starts in the not-joined state, so the button styling below uses the
        // not-joined colours.
        isJoined = false;
        mStartCount = 0;
        mButtonTextColor = buttonTextColor;
        mButtonColor = buttonColor;
        mButtonText1 = buttonText1;
        mButtonText2 = buttonText2;
        if (mBgView != null && !TextUtils.isEmpty(bg)) {
            GlideUtils.loadImage(getContext(), bg, mBgView);
        }
        if (mTitleView != null && !TextUtils.isEmpty(totalColor)) {
            try {
                // An unparsable colour string makes Color.parseColor throw, and the catch leaves
                // the title at its previous colour.
                mTitleView.setTextColor(Color.parseColor(totalColor));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (mSubTitleView != null) {
            if (!TextUtils.isEmpty(total)) {
                mSubTitleView.setText(total);
            }
            if (!TextUtils.isEmpty(totalColor)) {
                try {
                    mSubTitleView.setTextColor(Color.parseColor(totalColor));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Both button backgrounds get 30dp corners, converted to pixels for this screen's density.
        int px = ScreenUtils.dip2px(getContext(), 30);
        // One try covers both drawables, so if the text colour fails to parse, the button colour
        // drawable is not built either. An empty colour leaves the drawable from an earlier
        // setInfo call in place.
        try {
            if (!TextUtils.isEmpty(mButtonTextColor)) {
                buttonTextColorDrawable = new GradientDrawable();
                buttonTextColorDrawable.setCornerRadius(px);
                buttonTextColorDrawable.setColor(Color.parseColor(mButtonTextColor));
            }
            if (!TextUtils.isEmpty(mButtonColor)) {
                buttonColorDrawable = new GradientDrawable();
                buttonColorDrawable.setCornerRadius(px);
                buttonColorDrawable.setColor(Color.parseColor(mButtonColor));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs with the flag just reset, so this always applies the not-joined style.
        setButtonColor(isJoined);
        if (mButtonView != null && !TextUtils.isEmpty(mButtonText1)) {
            mButtonView.setText(mButtonText1);
        }
    }

    private void setButtonColor(boolean isJoined) {
        if (mButtonView != null) {
            try {
                // The joined state swaps the two colours: the button colour becomes the text
                // colour, and the drawable built from the text colour becomes the background.
                if (isJoined) {
                    if (!TextUtils.isEmpty(mButtonColor)) {
                        mButtonView.setTextColor(Color.parseColor(mButtonColor));
                    }
                    if (null != buttonTextColorDrawable) {
                        mButtonView.setBackground(buttonTextColorDrawable);
                    }
                } else {
                    if (!TextUtils.isEmpty(mButtonTextColor)) {
                        mButtonView.setTextColor(Color.parseColor(mButtonTextColor));
                    }
                    if (null != buttonColorDrawable) {
                        mButtonView.setBackground(buttonColorDrawable);
                    }
                    if (!TextUtils.isEmpty(mButtonText1)) {
                        mButtonView.setText(mButtonText1);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void setButtonText(int countdown) {
        mCountDownTime = countdown;
        // The label is the joined or not-joined text plus a seconds suffix for any countdown of
        // zero or more. For example, first label Join with countdown 5 gives Join(5S), and
        // countdown -1 gives just Join.
        String text = (isJoined ? mButtonText2 : mButtonText1) + (countdown >= 0 ? ("(" + countdown + "S)") : "");
        Logcat.i("yzjlog", "HumanWaveHintView setButtonText countDownTime=" + countdown + " text=" + text);
        if (mButtonView != null && !TextUtils.isEmpty(text)) {
            mButtonView.setText(text);
        }
    }

    /**
     * Only the preformatted string reaches the title; countdown and barrageCount are only logged.
     */
    public void setData(int countdown, double barrageCount, String barrageIntToString){
        Logcat.i("yzjlog", "HumanWaveHintView setData countdown=" + countdown + " formattedValue=" + barrageIntToString + " currentValue=" + barrageCount);

        try {
            if (mTitleView != null) {
                mTitleView.setText(barrageIntToString);
            }
        } catch (Exception e) {
            Logcat.i("yzjlog", "HumanWaveHintView setData Exception=" + e);
        }
    }

    public void setHumanWaveHintListener(HumanWaveHintListener listener) {
        this.mListener = listener;
    }

    private HumanWaveHintListener mListener;

    private void notifyJoinClick() {
        if (mListener != null) {
            mListener.onJoinClick();
        }
    }

    public interface HumanWaveHintListener {
        void onJoinClick();
    }

    /**
     * Splits sum into count random positive integers that add up to sum. It returns null when
     * count is not positive or sum is below count, because every part needs at least 1.
     */
    public static List<Integer> generateRandomArray(int sum, int count) {
        if (count <= 0 || sum < count) {
            // 如果count小于等于0或者sum小于count，无法生成所需的数组
            return null;
        }

        Random random = new Random();
        List<Integer> list = new ArrayList<Integer>();
        int remainingSum = sum;
        int remainingCount = count;

        // 生成随机数，除了最后一个
        for (int i = 0; i < count - 1; i++) {
            // Caps this part so that each remaining part can still get at least 1. This keeps
            // remainingSum at least remainingCount and maxValue at least 1 for nextInt. Example:
            // sum 10, count 3 gives a first part in 1..8; if that is 5, the next part is in 1..4;
            // if that is 3, the last part is 2.
            int maxValue = remainingSum - remainingCount + 1;
            int randomValue = random.nextInt(maxValue) + 1;
            list.add(randomValue);
            remainingSum -= randomValue;
            remainingCount--;
        }

        // 最后一个数通过总和减去剩下的数得到
        list.add(remainingSum);

        return list;
    }
}
