/*
 * A bottom popup that shows a title, a two-column grid of reason labels, a divider and a bottom
 * button, and reports taps through a listener. The popup's height and the positions of the divider
 * and button are derived from the number of grid rows. showWindow dims the host activity, shows
 * the popup and slides the content up from below. Every dismiss call first slides the content
 * down, and the real dismissal happens only when that animation ends. The dismiss listener then
 * restores full opacity.
 */
package com.ixsatro.mobile.video.FirstModule.CustomWidget.reason;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velvirel.base.rsenginemodule.common.RSDrawableFactory;
import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.screen.RSRect;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.velvirel.base.rsenginemodule.uikit.RSUIFactory;
import com.velvirel.base.rsenginemodule.uikit.font.TYFont;

import java.util.List;

public class ReasonPopupWindow extends PopupWindow {
    //列表数据
    private List<String> mDataList;
    //底部按钮的文字
    private String mBottomData;
    //回调接口
    private OnItemClickListener mListener = null;
    /**
     * This is the popup's content and the target of both animations. It stays invisible until the
     * slide-in starts.
     */
    private FrameLayout root = null;

    /**
     * Without a listener, taps do nothing until setOnItemClickListener is called.
     */
    public ReasonPopupWindow(Context context, List<String> mDataList, String mBottomData) {
        super(context);
        this.mDataList = mDataList;
        this.mBottomData = mBottomData;
        initView(context);
    }

    public ReasonPopupWindow(Context context, List<String> mDataList, String mBottomData, OnItemClickListener mListener) {
        super(context);
        this.mDataList = mDataList;
        this.mBottomData = mBottomData;
        this.mListener = mListener;
        initView(context);
    }

    public void setOnItemClickListener(OnItemClickListener mListener) {
        this.mListener = mListener;
    }


    private void initView(final Context context) {
        root = new FrameLayout(context);
        root.setLayoutParams(RSEngine.getParentSize());
        root.setBackground(RSDrawableFactory.getColorGradient(Color.parseColor("#FFFFFF"), new float[]{16.0F, 16.0F, 16.0F, 16.0F, 0, 0, 0, 0}, true));
        // Hidden at first so it does not flash at its final position before the slide-in sets its
        // offset.
        root.setVisibility(View.INVISIBLE);

        // This fixed height is used when the list is null or empty, leaving only the title,
        // divider and button.
        int totalHeight = 378;


        //total = 列表高度+标题+分隔线+底部按钮及间距
        setBackgroundDrawable(new ColorDrawable());
        // The popup spans the full screen width.
        setWidth(RSScreenUtils.SCREEN_WIDTH());
        if (mDataList != null && mDataList.size() > 0) {
            //计算高度（每行item高64+间距20，两列平分）
            int itemHeight = (mDataList.size() + 1) / 2 * 84;
            totalHeight = itemHeight + 64 + 146;
            setHeight(RSScreenUtils.SCREEN_VALUE(totalHeight));
            for (int i = 0; i < mDataList.size(); i++) {
                TextView textView = null;
                // Even indexes go in the left column at x 36 and odd indexes in the right column
                // at x 394. The row is i / 2 at y 84 + 84 * row, so index 3 sits on the right at y
                // 168.
                if (i % 2 == 0) {
                    textView = RSUIFactory.textView(context, new RSRect(36, 84 + (84 * (i / 2)), 320, 64), mDataList.get(i), TYFont.shared().regular, 24, Color.parseColor("#282828"));
                } else {
                    textView = RSUIFactory.textView(context, new RSRect(394, 84 + (84 * (i / 2)), 320, 64), mDataList.get(i), TYFont.shared().regular, 24, Color.parseColor("#282828"));
                }
                textView.setBackground(RSDrawableFactory.getColorGradient(Color.parseColor("#F5F6F9"), 8.0F));
                textView.setGravity(Gravity.CENTER);
                // The tag stores the position, which the click handler reads back.
                textView.setTag(i);
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mListener != null) {
                            mListener.onReasonListItemClick((int) v.getTag());
                        }
                    }
                });
                root.addView(textView);
            }
        } else {
            totalHeight = 378;
            setHeight(RSScreenUtils.SCREEN_VALUE(totalHeight));
        }
        TextView titleView = RSUIFactory.textView(context, new RSRect(36, 22, 750, 34), "给个理由呗，将减少此类视频推荐", TYFont.shared().regular, 24, Color.parseColor("#7F7F7F"));
        root.addView(titleView);


        View line = new View(context);
        // totalHeight - 146 equals the bottom of the last grid row (84 * rows + 64), so the
        // divider starts 30 below the grid. With no items it sits at 378 - 146 + 30 = 262.
        line.setLayoutParams(RSEngine.getFrame(new RSRect(0, totalHeight - 146 + 30, 750, 16)));
        line.setBackgroundColor(Color.parseColor("#F5F6F9"));
        root.addView(line);

        //底部文字按钮
        TextView bottomButton = RSUIFactory.textView(context, new RSRect(0, totalHeight - 146 + 44, 750, 100), mBottomData, TYFont.shared().regular, 32, Color.parseColor("#282828"));
        bottomButton.setGravity(Gravity.CENTER);
        bottomButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onBottomButtonClick();
                }
            }
        });
        root.addView(bottomButton);
        // Focusable is needed so taps reach the labels, and outside touch lets a tap outside the
        // popup call dismiss.
        setContentView(root);
        // 设置此参数获得焦点，否则无法点击
        setFocusable(true);
        setTouchable(true);
        //外部可点击
        setOutsideTouchable(true);
        // This runs after the slide-out finishes, because the real dismissal is deferred to
        // doDismiss.
        setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss() {
                backgroundAlpha(context, 1f);
            }
        });


    }

    /**
     * 设置背景透明度
     *
     * @param bgAlpha
     * @param context
     */
    public void backgroundAlpha(Context context, float bgAlpha) {
        // This only has an effect on an Activity context. For any other context the background is
        // left unchanged.
        if (context instanceof Activity) {
            Activity mActivity = (Activity) context;
            final WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
            lp.alpha = bgAlpha;
            mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            mActivity.getWindow().setAttributes(lp);
        }
    }

    /**
     * The dimming uses the parent's context, while the dismiss listener restores the alpha through
     * the context given to the constructor.
     */
    public void showWindow(View parent) {
        //控制背景透明
        backgroundAlpha(parent.getContext(), 0.7f);
        //从父控件的底部显示
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        animateIn();
    }

    /**
     * Any dismiss call, including one from an outside touch, only starts the slide-out. The popup
     * closes when it ends.
     */
    @Override
    public void dismiss() {
        animateOut();
    }

    private void doDismiss() {
        // Calls the PopupWindow dismiss directly, skipping the animated override.
        super.dismiss();
    }

    private void animateIn() {
        if (root != null) {
            // The posted runnable runs on a later message, after showAtLocation has queued the
            // layout, so getHeight is read then.
            root.postDelayed(new Runnable() {
                @Override
                public void run() {
                    int height = root.getHeight();
                    // The content starts shifted down by its own height and animates to 0.
                    root.setTranslationY(height);
                    // The listener is cleared because the animator keeps listeners between runs. A
                    // listener left from a slide-out would otherwise call doDismiss at the end of
                    // the slide-in.
                    root.animate()
                            .translationY(0)
                            .setDuration(300)
                            .setListener(null)
                            .start();
                    root.setVisibility(View.VISIBLE);
                }
            }, 1);
        }

    }

    private void animateOut() {
        if (root != null) {
            // The content slides down by its full current height.
            int height = root.getHeight();
            root.animate()
                    .translationY(height)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // Cleared so later animations on the content do not trigger another
                            // dismissal.
                            root.animate().setListener(null);
                            doDismiss();
                        }
                    })
                    .setDuration(300)
                    .start();
        }
    }

    /**
     * onReasonListItemClick receives the tapped label's list position. onBottomButtonClick is
     * called for the bottom button.
     */
    public interface OnItemClickListener {
        void onReasonListItemClick(int pos);

        void onBottomButtonClick();
    }


}
