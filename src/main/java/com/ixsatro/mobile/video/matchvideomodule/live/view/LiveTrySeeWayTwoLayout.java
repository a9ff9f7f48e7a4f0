/*
 * Shows the preview panel for the second purchase mode. It has a title, a subtitle, a line saying
 * when the preview ends, login and pay buttons, and a back icon. setTrySeeInfoBean fills the
 * end-time line and setPaymentInfoDto fills the subtitle and button texts. A tap on login or pay
 * goes to the payment listener with the button at index 1 or 0 of the stored package data.
 * setLayout and init move the inner blocks and the back icon for foldable and large screens.
 */
package com.ixsatro.mobile.video.matchvideomodule.live.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.ixsatro.mobile.common.utils.TimeUtils;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.matchvideomodule.common.module.LiveUrlEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.module.PaymentInfoButtonEntity;
import com.ixsatro.mobile.video.utils.CommonUtils;

import java.util.List;

/**
 * @Description : 购买方式2试看
 */
public class LiveTrySeeWayTwoLayout extends LinearLayout implements View.OnClickListener {

    /**
     * Hidden at first; showBackIcon and checkReShowBack decide when it appears.
     */
    private ImageView iv_try_see_back;
    private PaymentInfoLayout.IOnPaymentInfoClickListener mIOnPaymentInfoClickListener;
    private String promtTxt;
    /**
     * The package data from setPaymentInfoDto; toClick puts an empty DataDTO here if it is still
     * null when a button is tapped.
     */
    private PaymentInfoButtonEntity.DataDTO dto;
    private TextView tv_title, tv_sub_title, tv_login, tv_time_msg, tv_button_msg, tv_pay;
    private RelativeLayout rl_bottom_info;
    private boolean mIsLan;
    private String mMatchId;
    private LinearLayout ll_try_see_no_login;
    private LiveUrlEntity.TrySeeInfo trySeeInfo;

    public LiveTrySeeWayTwoLayout(Context context) {
        super(context);
        init(context, null);
    }

    public LiveTrySeeWayTwoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public PaymentInfoButtonEntity.DataDTO getDto() {
        return this.dto;
    }

    private void init(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.include_live_try_see_func_two, this);
        // An empty click listener makes the panel clickable, so taps on its blank area are used up
        // here and don't reach the views behind it.
        setOnClickListener(new OnClickListener() {
            @Override public void onClick(View v) {
            }
        });
        tv_title = findViewById(R.id.tv_title);
        tv_sub_title = findViewById(R.id.tv_sub_title);
        tv_login = findViewById(R.id.tv_login);
        tv_time_msg = findViewById(R.id.tv_time_msg);
        tv_button_msg = findViewById(R.id.tv_button_msg);
        tv_pay = findViewById(R.id.tv_pay);
        rl_bottom_info = findViewById(R.id.rl_bottom_info);
        ll_try_see_no_login = findViewById(R.id.ll_try_see_no_login);
        iv_try_see_back = findViewById(R.id.iv_try_see_back);
        iv_try_see_back.setVisibility(GONE);
        tv_login.setOnClickListener(this);
        tv_pay.setOnClickListener(this);
        iv_try_see_back.setOnClickListener(this);

        // Gives the back icon a scaled top margin of 72 on foldable screens and 16 on large ones;
        // other screens keep the margin from the layout file.
        if (RSScreenUtils.isFoldableScreen) {
            RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) iv_try_see_back.getLayoutParams();
            linearParams.topMargin = RSScreenUtils.SCREEN_VALUE(72);
            iv_try_see_back.setLayoutParams(linearParams);
        } else if (RSScreenUtils.isLargeScreen) {
            RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) iv_try_see_back.getLayoutParams();
            linearParams.topMargin = RSScreenUtils.SCREEN_VALUE(16);
            iv_try_see_back.setLayoutParams(linearParams);
        }
    }

    /**
     * Sets the top margin of the no-login block and the left and bottom margins of the bottom
     * info. Any failure, such as params of another type, is caught and printed.
     */
    public void setLayout(boolean large, float finalDeviation, boolean isLandscaped) {
        try {
            RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) ll_try_see_no_login.getLayoutParams(); //取控件当前的布局参数
            RelativeLayout.LayoutParams param2 = (RelativeLayout.LayoutParams) rl_bottom_info.getLayoutParams(); //取控件当前的布局参数
            if (RSScreenUtils.isFoldableScreen) {
                int margins;
                if (large) {
                    // Centres the block on foldables: half the screen height minus 70, so a height
                    // of 2000 gives 930.
                    margins = RSScreenUtils.SCREEN_HEIGHT() / 2 - 38 - 32;
                    param.setMargins(0, margins, 0, 0);
                } else {
                    margins = RSScreenUtils.SCREEN_VALUE(94);
                    param.setMargins(0, margins, 0, 0);
                }

            } else {
                int margins;
                if (large && isLandscaped) {
                    // Halves the shorter side so the result does not depend on rotation: 1080 by
                    // 2340 gives 540 minus 70, which is 470.
                    margins = Math.min(RSScreenUtils.SCREEN_HEIGHT(), RSScreenUtils.SCREEN_WIDTH()) / 2 - 38 - 32;
                    param.setMargins(0, margins, 0, 0);
                } else {
                    margins = RSScreenUtils.SCREEN_VALUE(94);
                    param.setMargins(0, margins, 0, 0);
                }
            }
            // The deviation is cut to an int before 20 is added, so 15.7 gives a left margin of
            // 35, with 32 at the bottom.
            param2.setMargins((int) finalDeviation + 20, 0, 0, 32);
            ll_try_see_no_login.setLayoutParams(param); //将改变后的参数再次设置给控件
            rl_bottom_info.setLayoutParams(param2); //将改变后的参数再次设置给控件
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Both fields are stored before parsing, so they stay set even if parsing fails. The two times
     * are parsed as seconds, and the line shows the earlier of the preview end and the signal end
     * as HH:mm. For example, preview 1000 and signal 900 shows 900. A null or non-numeric time
     * throws, is caught, and leaves the old text.
     */
    public void setTrySeeInfoBean(LiveUrlEntity.TrySeeInfo trySeeInfo, String matchId) {
        try {
            this.trySeeInfo = trySeeInfo;
            this.mMatchId = matchId;
            if (trySeeInfo != null) {
                String trySeeEndTime = trySeeInfo.getTrySeeEndTime();
                String signalEndTime = trySeeInfo.getSignalEndTime();

                String endTimeStr;
                if (Long.parseLong(trySeeEndTime) < Long.parseLong(signalEndTime)) {
                    endTimeStr = TimeUtils.convertLongToTarget(Long.parseLong(trySeeEndTime) * 1000, TimeUtils.FORMAT_HH_MM);
                } else {
                    endTimeStr = TimeUtils.convertLongToTarget(Long.parseLong(signalEndTime) * 1000, TimeUtils.FORMAT_HH_MM);
                }
                tv_time_msg.setText("试看将于" + endTimeStr + "结束");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    public void setIOnPaymentInfoClickListener(
            PaymentInfoLayout.IOnPaymentInfoClickListener IOnPaymentInfoClickListener) {
        mIOnPaymentInfoClickListener = IOnPaymentInfoClickListener;
    }

    /**
     * 设置套餐信息
     */
    public void setPaymentInfoDto(PaymentInfoButtonEntity.DataDTO dto) {
        // A null dto falls back to the default subtitle. Otherwise button texts are set only when
        // there are at least two unlogged buttons: a non-empty first text is added to the message
        // after a full-width comma, and the second text goes on the login button. With fewer than
        // two, the message is cleared and the login text is left as it was.
        this.dto = dto;
        if (dto == null) {
            tv_sub_title.setText(getContext().getString(R.string.auth_to_pay));
        } else {
            tv_sub_title.setText(dto.getTipText());

            List<PaymentInfoButtonEntity.DataDTO.ButtonsDTO> unLoginButtons = dto.getUnLoginButtons();
            if (CommonUtils.isListEmpty(unLoginButtons) || unLoginButtons.size() < 2) {
                tv_button_msg.setText("");
            } else {
                if (!TextUtils.isEmpty(unLoginButtons.get(0).getButtonText())) {
                    tv_button_msg.setText("，" + unLoginButtons.get(0).getButtonText());
                }
                tv_login.setText(unLoginButtons.get(1).getButtonText());
            }
        }
    }

    /**
     * Replaces the listener that init set on the icon, so later back taps go to clickListener
     * instead of onClick. The icon stays hidden until showBackIcon or checkReShowBack shows it.
     */
    public void setBackClick(OnClickListener clickListener) {
        iv_try_see_back.setOnClickListener(clickListener);
        iv_try_see_back.setVisibility(GONE);
    }

    public void showBackIcon(boolean show) {
        if (iv_try_see_back != null) {
            iv_try_see_back.setVisibility(show ? VISIBLE : GONE);
        }
    }

    /**
     * Can only show the icon, never hide it; it does so only in large mode while the panel itself
     * is visible.
     */
    public void checkReShowBack(boolean isLargeMode) {
        if (isLargeMode && this.getVisibility() == VISIBLE && iv_try_see_back != null) {
            iv_try_see_back.setVisibility(VISIBLE);
        }
    }

    /**
     * Login maps to button index 1 and pay to index 0; any other view, including the back icon,
     * does nothing here.
     */
    @Override public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_login: {
                toClick(tv_login, 1);
                break;
            }
            case R.id.tv_pay: {
                toClick(tv_pay, 0);
                break;
            }
            default:
                break;
        }
    }

    /**
     * Does nothing without a listener. Without stored buttons it falls back to the default preview
     * login buttons. An index past the list's end throws and is caught, so no callback runs: a dto
     * with one unlogged button and a tap on login (index 1) ends that way. The last argument
     * passed to the listener is always true.
     */
    private void toClick(View view, int position) {
        try {
            if (mIOnPaymentInfoClickListener != null) {
                if (this.dto == null) {
                    this.dto = new PaymentInfoButtonEntity.DataDTO();
                }
                List<PaymentInfoButtonEntity.DataDTO.ButtonsDTO> buttons = this.dto.getUnLoginButtons();
                if (buttons == null || buttons.isEmpty()) {
                    buttons = PaymentInfoButtonEntity.getDefTrySeeLoginButtons();
                }
                String grpId = this.dto.getGrpid();
                mIOnPaymentInfoClickListener.onPaymentInfoClick(view, buttons.get(position), position, this.dto.getVolumeNums(), grpId, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
