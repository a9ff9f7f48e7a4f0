/*
 * Shown when the box holds no prize. setData picks title, tip and button text by membership (isVip
 * or isVipPlus) and sizes the button to suit. The button only acts inside a BaseLiveVideoActivity:
 * in portrait it dismisses the start-prepare dialog, in landscape it runs the player's exit
 * animation, and in both cases non-members are sent on to a shop page through a deep-link URI.
 */
package com.ixsatro.mobile.video.matchvideomodule.live.answer.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.activity.BaseLiveVideoActivity;
import com.ixsatro.mobile.video.cardgroups.base.BaseViewUtils;
import com.ixsatro.mobile.video.utils.ScreenUtils;
import com.ixsatro.mobile.video.utils.Utils;

/**
 * 没有获得奖品view
 */
public class NoPrizeView extends FrameLayout {
    private TextView txtPrizeTitle;
    private ImageView imgPrize;
    private TextView txtPrizeTip;
    private RelativeLayout rlAnswerKnow;
    private TextView txtPrizeAction;

    public NoPrizeView(Context context) {
        this(context, null);
    }

    public NoPrizeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NoPrizeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
        setListener();
    }


    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_no_prize_item, this);
        txtPrizeTitle = findViewById(R.id.txt_prize_title);
        imgPrize = findViewById(R.id.img_prize);
        txtPrizeTip = findViewById(R.id.txt_prize_tip);
        rlAnswerKnow = findViewById(R.id.rl_answer_know);
        txtPrizeAction = findViewById(R.id.txt_prize_action);

    }


    private void setListener() {
        rlAnswerKnow.setOnClickListener((view) -> {

            Activity activity = Utils.scanForActivity(getContext());

            if (activity instanceof BaseLiveVideoActivity) {
                BaseLiveVideoActivity mVideo = (BaseLiveVideoActivity) activity;

                // Orientation is read at click time, so it may differ from the orientation used
                // when setData sized the button.
                if (getResources().getConfiguration().orientation == 

                        Configuration.ORIENTATION_PORTRAIT) {

                    if (mVideo.mStartPrepareAnswerDialog != null) {

                        mVideo.mStartPrepareAnswerDialog.dismiss();

                    }

                    // Members only get the dialog dismissed; the shop jump is for non-members.
                    if (!SSPreference.getInstance().isVip() && !SSPreference.getInstance().isVipPlus()) {
                        String uri = "xytynew://event?page_key=com_shop&tab=0&position=id1_id2&need_login=1";
                        // Removing the placeholder leaves the position parameter empty, giving
                        // "position=&need_login=1".
                        uri = uri.replace("id1_id2", "");
                        BaseViewUtils.intentToJumpUri(getContext(), uri);
                    }

                } else {

                    // Landscape has no dialog to dismiss; the player's multiView plays its exit
                    // animation instead.
                    mVideo.getGiraffePlayer().multiView.outExitRedAnswerAnimation();

                    if (!SSPreference.getInstance().isVip() && !SSPreference.getInstance().isVipPlus()) {
                        String uri = "xytynew://event?page_key=com_shop&tab=0&position=id1_id2&need_login=1";
                        uri = uri.replace("id1_id2", "");
                        BaseViewUtils.intentToJumpUri(getContext(), uri);
                    }
                }


            }
        });
    }


    /**
     * 设置数据展示
     */
    public void setData() {

        // Either membership level counts as a member and gets the short confirm text.
        if (SSPreference.getInstance().isVipPlus() || SSPreference.getInstance().isVip()) {
            txtPrizeTitle.setText("宝箱里一无所有~打扰了");
            txtPrizeTip.setText("期待您下次参与!");
            txtPrizeAction.setText("我知道了");

            // true selects the narrower 159 button for "我知道了"; non-members get 199 to fit the
            // longer prompt.
            setLayoutParams(true);
        } else {
            txtPrizeTitle.setText("宝箱里一无所有~打扰了");
            txtPrizeTip.setText("等一下~听说开通会员会提高中奖率！\n还不快去试试");
            txtPrizeAction.setText("立即开通，提高中奖率");
            setLayoutParams(false);
        }

    }


    /**
     * Changes the width on the button's existing LayoutParams object in place: portrait scales
     * through SCREEN_VALUE_W and landscape through SCREEN_VALUE_L_W, with 159 when action is true
     * and 199 otherwise.
     */
    public void setLayoutParams(boolean action) {
        ViewGroup.LayoutParams mLayoutParams = txtPrizeAction.getLayoutParams();
        if (getResources().getConfiguration().orientation ==
                Configuration.ORIENTATION_PORTRAIT) {
            if (action) {
                mLayoutParams.width = ScreenUtils.SCREEN_VALUE_W(getContext(), 159);
            } else {
                mLayoutParams.width = ScreenUtils.SCREEN_VALUE_W(getContext(), 199);
            }
        } else {
            if (action) {
                mLayoutParams.width = ScreenUtils.SCREEN_VALUE_L_W(getContext(), 159);
            } else {
                mLayoutParams.width = ScreenUtils.SCREEN_VALUE_L_W(getContext(), 199);
            }
        }
    }
}
