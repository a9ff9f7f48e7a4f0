/*
 * Shows the red-rain "not enough reward" panel. The constructor inflates layout_rain_no_prize,
 * reads the member, VIP and VIP-plus flags from SSPreference once, and shows one of two hints;
 * users with none of these flags also get the button relabelled rain_kaitong. On click, the button
 * compares its own text with that string to choose between opening the purchase page through
 * IntentUtils and closing through the RainViewBaseListener. setScreenUi picks the sizes for the
 * given orientation and writes them into the children's layout params.
 */
package com.ixsatro.mobile.video.matchvideomodule.live.redrain.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.matchvideomodule.live.redrain.RainViewBaseListener;
import com.ixsatro.mobile.video.utils.IntentUtils;
import com.ixsatro.mobile.video.utils.ScreenUtils;

/**
 * @Description: 奖励不足
 */
public class NoPrizeView extends FrameLayout {
    private TextView tv_rain_know; //我知道了
    private TextView tv_rain_title; //标题
    private TextView tv_rain_hint1; //提醒1
    private TextView tv_rain_hint2; //提醒2
    private RainViewBaseListener rainViewBaseListener;
    private ImageView iv_rain_bg; //背景1
    private ImageView iv_rain_bg2; //背景2
    public NoPrizeView(Context context) {
        this(context,null);
    }

    public NoPrizeView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public NoPrizeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView(){
        LayoutInflater.from(getContext()).inflate(R.layout.layout_rain_no_prize,this);
        tv_rain_know = findViewById(R.id.tv_rain_know_n);
        tv_rain_title = findViewById(R.id.tv_rain_title_n);
        tv_rain_hint1 = findViewById(R.id.tv_rain_hint1);
        tv_rain_hint2 = findViewById(R.id.tv_rain_hint2);
        iv_rain_bg = findViewById(R.id.iv_rain_bg_n);
        iv_rain_bg2 = findViewById(R.id.iv_rain_bg2);

        // The flags are read only here, so a membership change after construction does not update
        // the hints or the button.
        if(SSPreference.getInstance().isMemberUser() || SSPreference.getInstance().isVip() || SSPreference.getInstance().isVipPlus()) {
            tv_rain_hint1.setVisibility(VISIBLE);
            tv_rain_hint2.setVisibility(GONE);
        } else {
            tv_rain_hint1.setVisibility(GONE);
            tv_rain_hint2.setVisibility(VISIBLE);
            tv_rain_know.setText(getContext().getString(R.string.rain_kaitong));
        }

        // The listener reads tv_rain_know's text at click time, so any later setText on the button
        // changes which branch runs.
        tv_rain_know.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Text equal to rain_kaitong (the non-member case) opens the purchase page and
                // leaves the panel open. Any other text closes the panel, and nothing happens when
                // no listener is set.
                if (getContext() != null && getContext().getString(R.string.rain_kaitong).equals(tv_rain_know.getText().toString())) {
                    IntentUtils.startOpenBuyTicketActivity(getContext());
                } else {
                    if (rainViewBaseListener != null) rainViewBaseListener.close();
                }
            }
        });
    }



    public void setRainViewBaseListener(RainViewBaseListener rainViewBaseListener){
        this.rainViewBaseListener = rainViewBaseListener;
    }

    /**
     * Each branch assigns the same eleven local values, and the shared code after the branch
     * applies them, so a new value must be assigned in both branches. Landscape scales with
     * SCREEN_VALUE_L_H and SCREEN_VALUE_L_W, portrait with SCREEN_VALUE_H2 and SCREEN_VALUE_W. The
     * button is 199 by 38 dip in both.
     */
    public void setScreenUi(boolean isL){
        int tv_rain_title_top;
        int tv_rain_title_bottom;
        int iv_rain_bg_width;
        int iv_rain_bg_high;
        int iv_rain_bg2_width;
        int iv_rain_bg2_high;
        int iv_rain_bg2_top;
        int tv_rain_hint1_top;
        int tv_rain_know_top;
        int tv_rain_know_width;
        int tv_rain_know_high;
        if (isL){
            tv_rain_title_top = ScreenUtils.SCREEN_VALUE_L_H(getContext(),55);
            tv_rain_title_bottom= ScreenUtils.SCREEN_VALUE_L_H(getContext(),8);
            iv_rain_bg_width = ScreenUtils.SCREEN_VALUE_L_W(getContext(),249);
            iv_rain_bg_high = ScreenUtils.dip2px(getContext(),183);
            iv_rain_bg2_width = ScreenUtils.SCREEN_VALUE_L_W(getContext(),104);
            iv_rain_bg2_high = ScreenUtils.SCREEN_VALUE_L_H(getContext(),120);
            iv_rain_bg2_top = ScreenUtils.SCREEN_VALUE_L_H(getContext(),31);
            tv_rain_hint1_top = ScreenUtils.SCREEN_VALUE_L_H(getContext(),174);
            tv_rain_know_top = ScreenUtils.SCREEN_VALUE_L_H(getContext(),25);
            tv_rain_know_width = ScreenUtils.dip2px(getContext(),199);
            tv_rain_know_high = ScreenUtils.dip2px(getContext(),38);

            // Text sizes are set only in landscape, so switching back to portrait keeps these
            // sizes.
            tv_rain_title.setTextSize(TypedValue.COMPLEX_UNIT_DIP,15f);
            tv_rain_hint1.setTextSize(TypedValue.COMPLEX_UNIT_DIP,14f);
            tv_rain_hint2.setTextSize(TypedValue.COMPLEX_UNIT_DIP,14f);
            tv_rain_know.setTextSize(TypedValue.COMPLEX_UNIT_DIP,15f);
        }else{
            tv_rain_title_top = ScreenUtils.SCREEN_VALUE_H2(getContext(),59);
            tv_rain_title_bottom= 0;
            iv_rain_bg_width = ScreenUtils.SCREEN_VALUE_W(getContext(),334);
            iv_rain_bg_high = ScreenUtils.SCREEN_VALUE_H2(getContext(),246);
            iv_rain_bg2_width = ScreenUtils.SCREEN_VALUE_W(getContext(),159);
            iv_rain_bg2_high = ScreenUtils.SCREEN_VALUE_H2(getContext(),184);
            iv_rain_bg2_top = ScreenUtils.SCREEN_VALUE_H2(getContext(),37);
            tv_rain_hint1_top = ScreenUtils.SCREEN_VALUE_H2(getContext(),249);
            tv_rain_know_top = ScreenUtils.SCREEN_VALUE_H2(getContext(),21);
            tv_rain_know_width = ScreenUtils.dip2px(getContext(),199);
            tv_rain_know_high = ScreenUtils.dip2px(getContext(),38);
        }
        // The title and the button sit in a LinearLayout and the second background and both hints
        // in a FrameLayout, as the casts require; the first background needs only its width and
        // height.
        LinearLayout.LayoutParams lp_title= (LinearLayout.LayoutParams) tv_rain_title.getLayoutParams();
        lp_title.topMargin = tv_rain_title_top;
        lp_title.bottomMargin = tv_rain_title_bottom;
        //背景1
        iv_rain_bg.getLayoutParams().width = iv_rain_bg_width;
        iv_rain_bg.getLayoutParams().height = iv_rain_bg_high;

        //背景2
        LayoutParams lp_iv_bg2 = (LayoutParams) iv_rain_bg2.getLayoutParams();
        lp_iv_bg2.width = iv_rain_bg2_width;
        lp_iv_bg2.height = iv_rain_bg2_high;
        lp_iv_bg2.topMargin = iv_rain_bg2_top;

        //提示1
        LayoutParams lp_rain_hint1= (LayoutParams) tv_rain_hint1.getLayoutParams();
        lp_rain_hint1.topMargin=tv_rain_hint1_top;
        //提示2
        LayoutParams lp_rain_hint2= (LayoutParams) tv_rain_hint2.getLayoutParams();
        // Both hints take the same top margin because the constructor makes only one of them
        // visible.
        lp_rain_hint2.topMargin=tv_rain_hint1_top;

        //我知道了
        LinearLayout.LayoutParams lp_rain_knop= (LinearLayout.LayoutParams) tv_rain_know.getLayoutParams();
        lp_rain_knop.topMargin = tv_rain_know_top;
        lp_rain_knop.width = tv_rain_know_width;
        lp_rain_knop.height = tv_rain_know_high;


    }
}
