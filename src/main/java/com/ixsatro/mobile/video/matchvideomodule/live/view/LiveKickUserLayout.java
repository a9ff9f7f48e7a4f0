/*
 * Shows a blocking panel when the account is playing on too many devices at once, with a title, an
 * optional multi-line subtitle and one or two action buttons. init inflates the layout and caches
 * its views, along with the left button's default text colors and background. It also routes taps
 * on the two buttons to onClick. setKickUserInfoDto stores the bean and fills the views, and
 * substitutes a one-button default when given null. toClick later reads that same stored bean's
 * button list to hand the tapped ButtonBean and its index to the registered listener.
 */
package com.ixsatro.mobile.video.matchvideomodule.live.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.ixsatro.mobile.common.entity.SSLiveHeartEntity;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 展示设备超限踢人界面
 */
public class LiveKickUserLayout extends LinearLayout implements View.OnClickListener {

    private View view;
    private TextView tv_left_btn;
    private TextView tv_right_btn;
    private RelativeLayout rl_right_btn;
    private IOnKickUserInfoClickListener mIOnKickUserInfoClickListener;
    /**
     * Holds the last bean passed to setKickUserInfoDto and is never null once that method has run;
     * toClick indexes its button list by the tapped position.
     */
    private SSLiveHeartEntity.SSLiveHeartBean dto;
    private TextView tv_title;
    private TextView tv_sub_title;
    private LinearLayout ll_buttons;
    private TextView tv_left_tip;
    private TextView tv_right_tip;
    private ImageView iv_try_see_back;
    /**
     * These defaults are captured in init before any restyle. A two-button update uses them to
     * undo the white text and image background that a one-button update puts on the left button.
     */
    private ColorStateList leftBtnDefaultTextColors;
    private Drawable leftBtnDefaultBackground;


    public LiveKickUserLayout(Context context) {
        super(context);
        init(context, null);
    }

    public LiveKickUserLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public SSLiveHeartEntity.SSLiveHeartBean getDto() {
        return dto;
    }

    private void init(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.live_kick_user, this);
        // An empty listener makes the whole panel clickable, so taps on its blank areas are
        // consumed here instead of reaching the views underneath.
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        iv_try_see_back = findViewById(R.id.iv_try_see_back);
        // The back icon starts hidden; only showBackIcon(true) reveals it, and setBackClick hides
        // it again.
        iv_try_see_back.setVisibility(GONE);
        tv_title = findViewById(R.id.tv_title);
        tv_sub_title = findViewById(R.id.tv_sub_title);
        ll_buttons = findViewById(R.id.ll_buttons);
        tv_left_btn = findViewById(R.id.tv_left_btn);
        view = findViewById(R.id.view);
        tv_right_btn = findViewById(R.id.tv_right_btn);
        rl_right_btn = findViewById(R.id.rl_right_btn);
        leftBtnDefaultTextColors = tv_left_btn.getTextColors();
        leftBtnDefaultBackground = tv_left_btn.getBackground();

        tv_left_tip = findViewById(R.id.tv_left_tip);
        tv_right_tip = findViewById(R.id.tv_right_tip);

        // onClick matches only the two button ids, so tapping the back icon does nothing until
        // setBackClick replaces this listener.
        iv_try_see_back.setOnClickListener(this);
        tv_left_btn.setOnClickListener(this);
        tv_right_btn.setOnClickListener(this);

        // Foldable is checked first, so a device flagged both foldable and large gets the 72
        // margin; other devices keep the layout's margin. The cast requires the icon's parent in
        // the inflated layout to be a RelativeLayout.
        if (RSScreenUtils.isFoldableScreen) {// 折叠屏
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) iv_try_see_back.getLayoutParams();
            layoutParams.topMargin = RSScreenUtils.SCREEN_VALUE(72);
            iv_try_see_back.setLayoutParams(layoutParams);
        } else if (RSScreenUtils.isLargeScreen) {// 平板
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) iv_try_see_back.getLayoutParams();
            layoutParams.topMargin = RSScreenUtils.SCREEN_VALUE(16);
            iv_try_see_back.setLayoutParams(layoutParams);
        }
    }

    public void setIOnKickUserInfoClickListener(IOnKickUserInfoClickListener IOnKickUserInfoClickListener) {
        mIOnKickUserInfoClickListener = IOnKickUserInfoClickListener;
    }

    /**
     * A null bean falls back to a built-in bean with a title and a single button of type "1", so
     * the panel always has text and a button to show.
     */
    public void setKickUserInfoDto(SSLiveHeartEntity.SSLiveHeartBean kickUserInfoDto) {
        if(kickUserInfoDto == null){
            kickUserInfoDto = new SSLiveHeartEntity.SSLiveHeartBean();
            kickUserInfoDto.setTipTitle("当前账号同时播放设备超限，可能存在风险，请切换其他账号进行观看");
            SSLiveHeartEntity.ButtonBean buttonBean = new SSLiveHeartEntity.ButtonBean();
            buttonBean.setButtonName("切换账号");
            buttonBean.setButtonType("1");
            List<SSLiveHeartEntity.ButtonBean> buttonBeanList = new ArrayList<>();
            buttonBeanList.add(buttonBean);
            kickUserInfoDto.setButtons(buttonBeanList);
        }
        dto = kickUserInfoDto;
        tv_title.setText(dto.getTipTitle());
        // Tip lines are joined with newlines, so ["A", "B"] gives "A\nB". An empty leading item
        // leaves msg empty, so the next item starts the text, and ["", "B"] gives "B".
        if (CommonUtils.isListEmpty(dto.getTipContent())) {
            tv_sub_title.setVisibility(GONE);
        } else {
            tv_sub_title.setVisibility(VISIBLE);

            String msg = "";
            for (int i = 0; i < dto.getTipContent().size(); i++) {
                String item = dto.getTipContent().get(i);
                if (TextUtils.isEmpty(msg)) {
                    msg = item;
                } else {
                    msg = msg + "\n" + item;
                }
            }

            tv_sub_title.setText(msg);
        }

        List<SSLiveHeartEntity.ButtonBean> buttons = dto.getButtons();

        // With no buttons the method returns before touching the button views, so their text, tips
        // and visibility stay as a previous call left them.
        if (CommonUtils.isListEmpty(buttons)) {
            return;
        }

        // One button restyles the left button as the primary one and hides the divider and right
        // slot; a later two-button call restores the divider, right slot and default left styling.
        if (buttons.size() == 1) {
            // An empty name keeps whatever text the button already shows rather than blanking it.
            if (!TextUtils.isEmpty(buttons.get(0).getButtonName())) {
                tv_left_btn.setText(buttons.get(0).getButtonName());
            }

            if (!TextUtils.isEmpty(buttons.get(0).getButtonTag())) {
                tv_left_tip.setVisibility(VISIBLE);
                tv_left_tip.setText(buttons.get(0).getButtonTag());
            } else {
                tv_left_tip.setVisibility(GONE);
            }

            view.setVisibility(GONE);
            rl_right_btn.setVisibility(GONE);
            tv_left_btn.setTextColor(getContext().getResources().getColor(R.color.color_ffffff));
            tv_left_btn.setBackground(getContext().getResources().getDrawable(R.mipmap.ic_kick_user_right));
            return;
        } else {
            view.setVisibility(VISIBLE);
            rl_right_btn.setVisibility(VISIBLE);
            tv_left_btn.setTextColor(leftBtnDefaultTextColors);
            tv_left_btn.setBackground(leftBtnDefaultBackground);
            if (!TextUtils.isEmpty(buttons.get(0).getButtonName())) {
                tv_left_btn.setText(buttons.get(0).getButtonName());
            }

            if (!TextUtils.isEmpty(buttons.get(0).getButtonTag())) {
                tv_left_tip.setVisibility(VISIBLE);
                tv_left_tip.setText(buttons.get(0).getButtonTag());
            } else {
                tv_left_tip.setVisibility(GONE);
            }


            // Any list of two or more buttons lands here, and only the first two entries are used.
            // Tag visibility is set on every call, so a tip left from an earlier bean is hidden
            // when the new one has none.
            if (!TextUtils.isEmpty(buttons.get(1).getButtonName())) {
                tv_right_btn.setText(buttons.get(1).getButtonName());
            }

            if (!TextUtils.isEmpty(buttons.get(1).getButtonTag())) {
                tv_right_tip.setVisibility(VISIBLE);
                tv_right_tip.setText(buttons.get(1).getButtonTag());
            } else {
                tv_right_tip.setVisibility(GONE);
            }
        }
    }

    public void setLayout(boolean isPreviewMatch, float top, boolean isLandScapeFullScreen) {
    }

    /**
     * Replacing the listener drops this layout's own click handling for the icon. The icon is
     * hidden again and needs showBackIcon(true) to appear.
     */
    public void setBackClick(OnClickListener clickListener) {
        iv_try_see_back.setOnClickListener(clickListener);

        iv_try_see_back.setVisibility(GONE);
    }

    public void showBackIcon(boolean isShow) {
        if (iv_try_see_back != null) {
            iv_try_see_back.setVisibility(isShow ? VISIBLE : GONE);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_left_btn) {
            toClick(tv_left_btn, 0);
        } else if (id == R.id.tv_right_btn) {
            toClick(tv_right_btn, 1);
        }
    }

    /**
     * Buttons are read from the stored dto, so the index refers to the list passed to
     * setKickUserInfoDto. An index past its end throws, and the catch swallows it, so the listener
     * is skipped.
     */
    private void toClick(View clickView, int position) {
        try {
            if (mIOnKickUserInfoClickListener != null && dto != null) {
                List<SSLiveHeartEntity.ButtonBean> buttons = dto.getButtons();
                if (CommonUtils.isListEmpty(buttons)) {
                    return;
                }

                SSLiveHeartEntity.ButtonBean buttonBean = buttons.get(position);

                if(buttonBean == null){
                    return;
                }
                mIOnKickUserInfoClickListener.onKickUserInfoClick(clickView, buttonBean, position);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Receives the tapped view, the ButtonBean at that index and the index itself: 0 for the left
     * button and 1 for the right.
     */
    public interface IOnKickUserInfoClickListener {

        void onKickUserInfoClick(View onclickView, SSLiveHeartEntity.ButtonBean buttonBean, int position);
    }

}
