/*
 * Title bar that inflates its layout into itself and offers setters for the title, the right-hand
 * text, the left back icon, the background and the bottom divider. The left area has a default
 * click handler with two modes. When the cancel text is showing, a tap swaps back to the back icon
 * and notifies the ItemClickListener. Otherwise it hides the soft keyboard and leaves the screen
 * through the hosting Activity. setCancelTxtVisible and setCancelTxtHide switch between these
 * modes, and setLeftListener replaces the default handler.
 */
package com.ixsatro.mobile.video.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.activity.BaseActivity;
import com.ixsatro.mobile.video.activity.PayGoldActivity;
import com.ixsatro.mobile.video.reporter.IxsaTroReportParamUtils;

public class SSTitleBar extends FrameLayout {
    private View rootView;
    private RelativeLayout leftBackRl;

    public TextView titleText;
    public TextView rightText;

    private AspectFrameLayout aspectFrameLayout;

    private ImageView title_bar_left_iv;
    private View title_bar_cancel_textview;

    private InputMethodManager imm;
    private View mVBottomDivider;

    // 定义一个接口
    public interface ItemClickListener {
        public abstract void cancelClick();
    }

    /**
     * This is invoked only by the default left-area handler while the cancel text is visible, and
     * it may be null.
     */
    public ItemClickListener itemClickCallback = null;

    public void setItemClickCallback(ItemClickListener listener) {
        this.itemClickCallback = listener;
    }

    public SSTitleBar(final Context context) {
        this(context, null);
    }

    public SSTitleBar(final Context context, AttributeSet attrs) {
        super(context, attrs);
        // This may be null, so the click handler checks it before use.
        imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);

        // Inflating with this bar as root and no attach flag attaches the layout's views as
        // children and returns this bar, so rootView is the bar itself.
        rootView = LayoutInflater.from(context).inflate(R.layout.mine_title_bar, this);
        aspectFrameLayout = rootView.findViewById(R.id.aspect_title);
        titleText = rootView.findViewById(R.id.title_bar_center_textview);
        rightText = rootView.findViewById(R.id.title_bar_rigth_textview);
        leftBackRl = rootView.findViewById(R.id.title_bar_left_rl);
        title_bar_left_iv = (ImageView) rootView.findViewById(R.id.title_bar_left_iv);
        title_bar_cancel_textview = rootView.findViewById(R.id.title_bar_cancel_textview);
        mVBottomDivider = rootView.findViewById(R.id.v_bottom_divider);

        leftBackRl.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The visibility of the cancel text is the mode flag, and no separate field tracks
                // the mode.
                if (title_bar_cancel_textview.getVisibility() == VISIBLE) {
                    // 隐藏取消按钮；显示返回按钮
                    title_bar_cancel_textview.setVisibility(GONE);
                    title_bar_left_iv.setVisibility(VISIBLE);
                    if (itemClickCallback != null) {
                        itemClickCallback.cancelClick();
                    }
                } else {
                    // 隐藏软度盘
                    if (imm != null) {
                        // The keyboard is hidden using the window token of the bar's own window.
                        imm.hideSoftInputFromWindow(rootView.getWindowToken(), 0); //隐藏键盘
                    }
                    // A BaseActivity host gets its own back handling. Any other context is cast to
                    // Activity and finished, so the bar must be created with an Activity context.
                    if (context instanceof BaseActivity)
                        ((BaseActivity) context).onBackPressed();
                    else
                        ((Activity) context).finish();

                    // Only a PayGoldActivity host records an analytics event with fixed
                    // parameters, and it does so after navigation is triggered.
                    if (context instanceof PayGoldActivity) {
                        RSDataPost.shared().addEvent(IxsaTroReportParamUtils.getDataPostCommonParam("shop_05", "top", "1"));
                    }
                }
            }
        });
    }

    /**
     * This stores the callback and shows the cancel text in place of the back icon. The next tap
     * on the left area reverts this and invokes the callback.
     */
    public void setCancelTxtVisible(ItemClickListener callback) {
        this.itemClickCallback = callback;
        title_bar_left_iv.setVisibility(GONE);
        title_bar_cancel_textview.setVisibility(VISIBLE);
    }

    /**
     * This clears the stored callback and restores the back icon; the argument is not stored.
     */
    public void setCancelTxtHide(ItemClickListener callback) {
        this.itemClickCallback = null;
        title_bar_cancel_textview.setVisibility(GONE);
        title_bar_left_iv.setVisibility(VISIBLE);
    }

    public void setLeftBackRes(int res) {
        title_bar_left_iv.setImageResource(res);
    }

    public void setBarBackcolor(int color) {
        aspectFrameLayout.setBackgroundColor(color);
    }

    public void hideBottomDivider() {
        mVBottomDivider.setVisibility(GONE);
    }

    public void setStatusHeightPadding(boolean enable) {
        aspectFrameLayout.setStatusHeightPadding(enable);
    }


    public void setTitleText(String str) {
        titleText.setText(str);
    }

    public void setTitleSize(float size) {
        // TextView.setTextSize(float) treats the value as scaled sp.
        titleText.setTextSize(size);
    }

    public void setTitleColor(int resColor) {
        // This expects a resolved color int, unlike setRightTextColor, which takes a resource id.
        titleText.setTextColor(resColor);
    }

    public void setTitleBold(boolean bBold) {
        // Fake bold is drawn synthetically on the TextView's Paint rather than by switching
        // typeface.
        titleText.getPaint().setFakeBoldText(bBold);
    }


    public void setRightText(String txt) {
        rightText.setText(txt);
    }

    public void setRightTextColor(int colorResId) {
        // The argument is a color resource id and is resolved here before it is applied.
        rightText.setTextColor(getResources().getColor(colorResId));
    }

    public void setRightClickable(boolean isClickable) {
        rightText.setClickable(isClickable);
    }

    public void setLeftListener(OnClickListener listener) {
        // This replaces the default handler, so cancel mode, keyboard hiding and back navigation
        // no longer run on tap.
        leftBackRl.setOnClickListener(listener);
    }

    public void setRightListener(OnClickListener listener) {
        rightText.setOnClickListener(listener);
    }


    public void setLeftVisibility(int visibility) {
        leftBackRl.setVisibility(visibility);
    }

    public void setRightVisibility(int visibility) {
        rightText.setVisibility(visibility);
    }


    public void setBarBackground(int rid) {
        // This sets the background on the bar itself, whereas setBarBackcolor colors the inner
        // aspect layout.
        rootView.setBackgroundResource(rid);
    }


    /**
     * Preset for a bold black title on a white bar with the newer back icon.
     */
    public void initNewTitleMode(String title) {
        setTitleText(title);
        setTitleBold(true);
        setTitleColor(ContextCompat.getColor(getContext(), R.color.black));

        setLeftBackRes(R.mipmap.ic_title_back_new);
        setBarBackcolor(ContextCompat.getColor(getContext(), R.color.white));
    }

}
