/*
 * A full-window dialog that lists video clarity options and reports the choice through
 * OnClarityChangedListener. init sizes the window with the screen sides swapped for landscape and
 * turns a tap on the background into a cancel. setClarityGrade must then be called to build the
 * rows, and it can be called again to rebuild them. Each row carries its index as a tag, and
 * mCurrentCheckedIndex decides whether a tap is a change, a paid option or no change. Row taps,
 * background taps and back presses each inform a set listener and then close the dialog.
 */
package com.ixsatro.mobile.video.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ixsatro.mobile.common.entity.ClarityEntity;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.utils.APMStatisticManger;
import com.ixsatro.mobile.video.utils.ScreenUtils;

import java.util.List;

/**
 * 切换清晰度dialog
 */
public class ChangeClarityDialog extends Dialog {

    private LinearLayout mLinearLayout;
    /**
     * The selected row index, updated only after a successful change and never when a paid option
     * is chosen.
     */
    private int mCurrentCheckedIndex;
    private OnClarityChangedListener mListener;

    public ChangeClarityDialog(Context context) {
        super(context, R.style.dialog_change_clarity);
        init(context);
    }

    private void init(Context context) {

        int screenH = ScreenUtils.getScreenHeight(context);
        int screenW = ScreenUtils.getScreenWidth(context);

        // 横屏展示：宽取屏幕高度，高取屏幕宽度
        int width = screenH;
        int height = screenW;

        Window window = getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.gravity = Gravity.CENTER;
        attributes.width = width;
        attributes.height = height;

        window.getDecorView().setBackgroundColor(ContextCompat.getColor(context, R.color.dialog_clarity_bg));

        window.setAttributes(attributes);
        // Outside touches do not cancel; the content view's own click handler covers the
        // background instead.
        setCanceledOnTouchOutside(false);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_clarity_layout, null);
        int showWidth = width;
        int showHeight = height;
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(showWidth, showHeight);
        attributes.gravity = Gravity.CENTER;
        setContentView(view, layoutParams);

        mLinearLayout = (LinearLayout) findViewById(R.id.clarity_rl);

        // Taps that reach the root view rather than a clarity row count as keeping the current
        // clarity.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onClarityNotChanged();
                }
                dismiss();
            }
        });

    }

    public interface OnClarityChangedListener {
        /**
         * 清晰度切换
         *
         * @param index  清晰度index
         * @param format 清晰度
         **/
        void onClarityChanged(int index, String format);

        /**
         * 选择了无播放地址、需付费的清晰度
         *
         * @param index  清晰度index
         * @param format 清晰度
         **/
        void onClarityPay(int index, String format);

        /**
         * 清晰度不变
         **/
        void onClarityNotChanged();
    }

    /**
     * videoList and claritys are read at the same index, so claritys must be non-null with at
     * least as many entries. A null videoList leaves any previous rows in place.
     */
    public void setClarityGrade(Context ctx, List<ClarityEntity> videoList, List<String> claritys, int curChecked) {
        if (videoList == null) {
            return;
        }
        final List<ClarityEntity> video_url_list = videoList;
        this.mCurrentCheckedIndex = curChecked;
        if (mLinearLayout.getChildCount() > 0) {
            mLinearLayout.removeAllViews();
        }
        for (int i = 0; i < video_url_list.size(); i++) {
            final View view = LayoutInflater.from(ctx).inflate(R.layout.dialog_clarity_item_layout, null, false);
            TextView textView = (TextView) view.findViewById(R.id.clarity_tv);
            TextView clarityPay = (TextView) view.findViewById(R.id.clarity_sign_tv);

            // The row index stored as the tag tells the shared click logic which entry was tapped.
            view.setTag(i);

            // Only a label containing 1080 whose entry has the pay flag "1" shows the badge in
            // yellow. All other rows are green with the badge hidden.
            if (claritys.get(i).contains("1080") && "1".equals(video_url_list.get(i).getIsPay())) {
                clarityPay.setVisibility(View.VISIBLE);
                textView.setTextColor(ctx.getResources().getColorStateList(R.color.select_clarity_yellow_color));
            } else {
                clarityPay.setVisibility(View.GONE);
                textView.setTextColor(ctx.getResources().getColorStateList(R.color.select_clarity_green_color));
            }

            view.setOnClickListener(view1 -> {
                if (mListener != null) {
                    int index = (int) view1.getTag();
                    // Example: with row 1 checked, tapping row 1 reports no change. Tapping row 2
                    // with an empty URL calls onClarityPay and leaves row 1 checked. Otherwise the
                    // selection moves to row 2, and the index is updated after onClarityChanged
                    // returns.
                    if (index != this.mCurrentCheckedIndex) {
                        String clarity = video_url_list.get(index).getFormat();
                        String url = video_url_list.get(index).getUrl();
                        if (video_url_list != null && TextUtils.isEmpty(video_url_list.get(index).getUrl())) {
                            mListener.onClarityPay(index, clarity);
                        } else {
                            // Only a real change updates the selected state, across every row.
                            for (int j = 0; j < mLinearLayout.getChildCount(); j++) {
                                mLinearLayout.getChildAt(j).setSelected(index == j);
                            }
                            //回流速率变化打点开始
                            APMStatisticManger.backRateChangeStart();
                            mListener.onClarityChanged(index, clarity);
                            this.mCurrentCheckedIndex = index;
                        }
                    } else {
                        mListener.onClarityNotChanged();
                    }
                }

                // The dialog closes on every row tap, even when no listener is set.
                dismiss();

            });
            textView.setText(claritys.get(i));
            mLinearLayout.addView(view);
            // The first selection follows curChecked; a value out of range selects no row.
            mLinearLayout.getChildAt(i).setSelected(i == curChecked);
        }
    }

    public void setOnClarityCheckedListener(OnClarityChangedListener listener) {
        mListener = listener;
    }


    @Override
    public void onBackPressed() {
        // A back press is reported as no change before the default cancel runs.
        if (mListener != null) {
            mListener.onClarityNotChanged();
        }
        super.onBackPressed();
    }
}
