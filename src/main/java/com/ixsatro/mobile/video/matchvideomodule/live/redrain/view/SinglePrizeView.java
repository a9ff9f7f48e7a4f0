/*
 * Shows the result card for a single prize won in the red-packet rain. setPrizeData fills the
 * image, name, tip and button from the first lottery entry and sets isVirtual from the prize type.
 * The button click reads isVirtual: a physical prize opens MyAddressActivity and then closes the
 * card through the listener, while a virtual prize only closes it. setScreenUi resizes the title,
 * background, prize image and button for landscape or portrait, so it must run after the
 * constructor has inflated the layout. setPrizeData should come before any tap, because isVirtual
 * starts as false and an unset card takes the address path.
 */
package com.ixsatro.mobile.video.matchvideomodule.live.redrain.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.activity.MyAddressActivity;
import com.ixsatro.mobile.video.matchvideomodule.live.answer.entity.PrizeResultEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.redrain.RainViewBaseListener;
import com.ixsatro.mobile.video.utils.ScreenUtils;
import com.ixsatro.mobile.video.utils.Utils;

public class SinglePrizeView extends FrameLayout {

    private TextView txt_prize_title;// 获得XXX
    private ImageView iv_rain_bg;// 背景图
    private SimpleDraweeView iv_rain_prize;// 奖品图片
    private TextView txt_prize_name; // 奖品名称
    private TextView txt_prize_tip; // xxx已发放至xxx，请到 个人中心 会员福利中进行查收。
    private TextView tv_rain_know; // 知道啦
    private RainViewBaseListener rainViewBaseListener;
    /**
     * Starts false and changes only when setPrizeData reaches a non-null first lottery entry, so a
     * card whose data never arrived opens the address page on tap.
     */
    private boolean isVirtual = false;//是否是虚拟的true虚拟

    public SinglePrizeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
        setListener();
    }

    public SinglePrizeView(Context context) {
        this(context, null);
    }

    public SinglePrizeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void setListener() {
        // Both branches call close. Only a physical prize opens the address activity first. With
        // no listener set, the tap on a physical prize still opens the activity but the card is
        // not closed.
        tv_rain_know.setOnClickListener(view -> {
            // 实物奖品跳到地址页后关闭，虚拟奖品直接关闭
            if (!isVirtual) {
                Utils.scanForActivity(getContext()).startActivity(new Intent(getContext(), MyAddressActivity.class));
                if (rainViewBaseListener != null) {
                    rainViewBaseListener.close();
                }
            } else {
                if (rainViewBaseListener != null) {
                    rainViewBaseListener.close();
                }
            }

        });
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_rain_single_prize, this);
        txt_prize_title = findViewById(R.id.txt_prize_title_s);// 获得XXX
        iv_rain_bg = findViewById(R.id.iv_rain_bg_s);// 背景图
        txt_prize_name = findViewById(R.id.txt_prize_name_s); // 奖品名称
        txt_prize_tip = findViewById(R.id.txt_prize_tip_s); // xxx已发放至xxx，请到 个人中心 会员福利中进行查收。
        tv_rain_know = findViewById(R.id.tv_rain_know_s); // 知道啦
        iv_rain_prize = findViewById(R.id.iv_rain_prize_s);
    }

    public void setPrizeData(PrizeResultEntity mPrizeResultEntity) {
        // mPrizeResultEntity is dereferenced directly, so it must not be null. A null retData, an
        // empty or null lottery list, or a null first entry returns early and leaves the views and
        // isVirtual as they were.
        PrizeResultEntity.PrizeEntity retData = mPrizeResultEntity.getRetData();
        if (retData != null && retData.getLottory() != null && retData.getLottory().size() > 0) {
            // Only index 0 is used, and any further entries are ignored.
            PrizeResultEntity.PrizeEntity.LottoryEntity lottoryEntity = retData.getLottory().get(0);
            if (lottoryEntity == null) {
                return;
            }
            iv_rain_prize.setImageURI(Utils.parseNull(lottoryEntity.getPrize_pic_url()));
            txt_prize_name.setText(Utils.parseNull(lottoryEntity.getLottory_name()));
            // Calling equals on the literal means a null prize type does not throw. For example,
            // "1" gives a physical prize, while "2", "" or null all give a virtual one.
            if ("1".equals(lottoryEntity.getPrize_type())) {
                // 1表示实物，其余为虚拟
                isVirtual = false;
                txt_prize_tip.setText(getContext().getString(R.string.rain_shihu));
                tv_rain_know.setText(getContext().getString(R.string.rain_tianxie));
            } else {
                isVirtual = true;
                txt_prize_tip.setText(getContext().getString(R.string.rain_xuni));
                tv_rain_know.setText(getContext().getString(R.string.rain_zhidao));
            }
        }
    }

    public void setRainViewBaseListener(RainViewBaseListener rainViewBaseListener) {
        this.rainViewBaseListener = rainViewBaseListener;
    }

    /**
     * isH selects landscape. Vertical sizes and margins are scaled from design values with
     * SCREEN_VALUE_L_H in landscape and SCREEN_VALUE_H2 in portrait, while the background and
     * button widths use dip2px. The title, tip and button params are cast to
     * LinearLayout.LayoutParams, and the prize image and name to FrameLayout.LayoutParams, since
     * the unqualified LayoutParams in a FrameLayout subclass resolves there. Their parents in the
     * layout must match, or the cast throws ClassCastException.
     */
    public void setScreenUi(boolean isH) {
        if (isH) {
            LinearLayout.LayoutParams lp_txt_prize_title_s = (LinearLayout.LayoutParams) txt_prize_title.getLayoutParams();
            lp_txt_prize_title_s.topMargin = ScreenUtils.SCREEN_VALUE_L_H(getContext(), 55);
            // Text sizes are set only in this branch. The portrait branch sets none, so after a
            // landscape call the 15 and 14 dip sizes stay in place.
            txt_prize_title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
            lp_txt_prize_title_s.bottomMargin = ScreenUtils.SCREEN_VALUE_L_H(getContext(), 8);
            iv_rain_bg.getLayoutParams().width = ScreenUtils.dip2px(getContext(), 251);
            iv_rain_bg.getLayoutParams().height = ScreenUtils.SCREEN_VALUE_L_H(getContext(), 184);
            LayoutParams lp_iv_rain_prize_s = (LayoutParams) iv_rain_prize.getLayoutParams();
            lp_iv_rain_prize_s.width = ScreenUtils.SCREEN_VALUE_L_H(getContext(), 120);
            lp_iv_rain_prize_s.height = ScreenUtils.SCREEN_VALUE_L_H(getContext(), 120);
            lp_iv_rain_prize_s.topMargin = ScreenUtils.SCREEN_VALUE_L_H(getContext(), 27);
            LayoutParams lp_txt_prize_name_s = (LayoutParams) txt_prize_name.getLayoutParams();
            lp_txt_prize_name_s.bottomMargin = ScreenUtils.SCREEN_VALUE_L_H(getContext(), 3);
            txt_prize_name.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
            LinearLayout.LayoutParams lp_txt_prize_tip_s = (LinearLayout.LayoutParams) txt_prize_tip.getLayoutParams();
            lp_txt_prize_tip_s.topMargin = ScreenUtils.SCREEN_VALUE_L_H(getContext(), 7);
            txt_prize_tip.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            LinearLayout.LayoutParams lp_tv_rain_know_s = (LinearLayout.LayoutParams) tv_rain_know.getLayoutParams();
            lp_tv_rain_know_s.topMargin = ScreenUtils.SCREEN_VALUE_L_H(getContext(), 16);
            lp_tv_rain_know_s.width = ScreenUtils.dip2px(getContext(), 143);
            lp_tv_rain_know_s.height = ScreenUtils.dip2px(getContext(), 34);
            tv_rain_know.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        } else {
            LinearLayout.LayoutParams lp_txt_prize_title_s = (LinearLayout.LayoutParams) txt_prize_title.getLayoutParams();
            lp_txt_prize_title_s.topMargin = ScreenUtils.SCREEN_VALUE_H2(getContext(), 59);
            // Cleared explicitly so the 8-unit bottom margin from landscape does not carry over.
            lp_txt_prize_title_s.bottomMargin = 0;
            // The width is in dp while the height is screen-scaled, so the background's aspect
            // ratio varies with screen height.
            iv_rain_bg.getLayoutParams().width = ScreenUtils.dip2px(getContext(), 334);
            iv_rain_bg.getLayoutParams().height = ScreenUtils.SCREEN_VALUE_H2(getContext(), 246);
            LayoutParams lp_iv_rain_prize_s = (LayoutParams) iv_rain_prize.getLayoutParams();
            lp_iv_rain_prize_s.width = ScreenUtils.SCREEN_VALUE_H2(getContext(), 160);
            lp_iv_rain_prize_s.height = ScreenUtils.SCREEN_VALUE_H2(getContext(), 160);
            lp_iv_rain_prize_s.topMargin = ScreenUtils.SCREEN_VALUE_H2(getContext(), 37);
            LayoutParams lp_txt_prize_name_s = (LayoutParams) txt_prize_name.getLayoutParams();
            lp_txt_prize_name_s.bottomMargin = ScreenUtils.SCREEN_VALUE_H2(getContext(), 12);
            LinearLayout.LayoutParams lp_txt_prize_tip_s = (LinearLayout.LayoutParams) txt_prize_tip.getLayoutParams();
            lp_txt_prize_tip_s.topMargin = ScreenUtils.SCREEN_VALUE_H2(getContext(), 3);
            LinearLayout.LayoutParams lp_tv_rain_know_s = (LinearLayout.LayoutParams) tv_rain_know.getLayoutParams();
            lp_tv_rain_know_s.topMargin = ScreenUtils.SCREEN_VALUE_H2(getContext(), 25);
            // The button is set to fixed dp sizes, 159 by 38 here against 143 by 34 in landscape.
            lp_tv_rain_know_s.width = ScreenUtils.dip2px(getContext(), 159);
            lp_tv_rain_know_s.height = ScreenUtils.dip2px(getContext(), 38);
        }
    }
}
