/*
 * Shows the red-rain multi-prize panel: the constructor inflates layout_rain_multy_prize and wires
 * the button, setScreenUi stores the orientation and sizes the fixed parts, and setPrizeData fills
 * the list, title, tip and button from a PrizeResultEntity. setScreenUi should run before
 * setPrizeData, because setPrizeData reads isL for the list sizing and for the adapter. Its list
 * sizing also overwrites some margins that setScreenUi set. The button either opens
 * MyAddressActivity and then closes, or only closes, depending on isVirtual, which setPrizeData
 * decides. Closing goes through the RainViewBaseListener, so nothing closes when no listener is
 * set.
 */
package com.ixsatro.mobile.video.matchvideomodule.live.redrain.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.activity.MyAddressActivity;
import com.ixsatro.mobile.video.matchvideomodule.live.answer.entity.PrizeResultEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.redrain.RainViewBaseListener;
import com.ixsatro.mobile.video.matchvideomodule.live.redrain.adapter.PrizeAdapter;
import com.ixsatro.mobile.video.utils.ScreenUtils;
import com.ixsatro.mobile.video.utils.Utils;

import java.util.List;

/**
 * @Description: 红包雨多种奖品面板
 */
public class MultiPrizeView extends FrameLayout {
    private TextView tv_rain_know; //虚拟奖品--我知道了
    private RecyclerView rvPrizeList; //奖品列表
    private TextView txt_prize_title; //恭喜获得用户名字标题
    private RainViewBaseListener rainViewBaseListener;
    /**
     * Set only by setPrizeData and false until then, so a click before any data arrives takes the
     * address-page branch.
     */
    private boolean isVirtual = false; //是否虚拟奖品
    private ImageView iv_rain_bg; //背景
    private FrameLayout fl_rain_m; //背景人物
    /**
     * Landscape flag stored by setScreenUi; while it is false, setPrizeData sizes the list with
     * the portrait values.
     */
    private boolean isL; //是否横屏
    private TextView txt_prize_tip; //奖品提醒描述

    public MultiPrizeView(Context context) {
        this(context,null);
    }

    public MultiPrizeView(Context context, AttributeSet attrs) {
        this(context,attrs,0);
    }

    public MultiPrizeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
        setListener();
    }

    private void initView(){
        // Inflated with this view as root, so the findViewById lookups below search the inflated
        // children.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_rain_multy_prize,this);
        tv_rain_know = findViewById(R.id.tv_rain_know_m);
        rvPrizeList = findViewById(R.id.rv_prize_list);
        txt_prize_title = findViewById(R.id.txt_prize_title_m);
        iv_rain_bg = findViewById(R.id.iv_rain_bg_m);
        fl_rain_m = findViewById(R.id.fl_rain_m);
        txt_prize_tip = findViewById(R.id.txt_prize_tip_m);
    }

    private void setListener() {
        // For physical prizes the address page is started first and the panel is closed after; the
        // context used to start it comes from Utils.scanForActivity rather than the view's own
        // context.
        tv_rain_know.setOnClickListener(view -> {
            if (!isVirtual) {
                //跳转到填写收货地址页面
                Context context = Utils.scanForActivity(getContext());
                context.startActivity(new Intent(getContext(), MyAddressActivity.class));
                if (rainViewBaseListener != null) rainViewBaseListener.close();
            } else {
                //虚拟关闭页面
                if (rainViewBaseListener != null) rainViewBaseListener.close();
            }

        });

    }

    /**
     * 设置页面数据
     *
     * @param mPrizeResultEntity
     */
    public void setPrizeData(PrizeResultEntity mPrizeResultEntity) {
        // Nothing changes when retData is null or its list is empty, so the previous text, adapter
        // and isVirtual stay as they were.
        PrizeResultEntity.PrizeEntity retData = mPrizeResultEntity.getRetData();
        if (retData != null) {
            if (retData.getLottory() != null && retData.getLottory().size() > 0) {
                boolean hasPrizeType_1 = false; //实物
                boolean hasOtherType = false; //其他奖品
                //先循环获取页面显示信息
                List<PrizeResultEntity.PrizeEntity.LottoryEntity> lottory = retData.getLottory();
                // A single pass classifies the entries: prize_type "1" marks a physical prize, and
                // every other value, null included, marks another kind. For example, types "1" and
                // "3" set both flags.
                for (PrizeResultEntity.PrizeEntity.LottoryEntity entity : lottory) {
                    if ("1".equals(entity.getPrize_type())) {
                        hasPrizeType_1 = true;
                    } else {
                        hasOtherType = true;
                    }
                }
                // Any physical prize makes the panel non-virtual. Only "1" types give the tip
                // rain_shihu, and "1" mixed with other types gives rain_x_s. With no "1" at all,
                // the button reads rain_zhidao and the tip rain_xuni.
                if (hasPrizeType_1) {//有实物,按钮显示填写收货地址
                    isVirtual = false;
                    tv_rain_know.setText(getContext().getString(R.string.rain_tianxie));
                    if (!hasOtherType) {
                        txt_prize_tip.setText(getContext().getString(R.string.rain_shihu));
                    } else {
                        txt_prize_tip.setText(getContext().getString(R.string.rain_x_s));
                    }
                } else {//虚拟奖品
                    isVirtual = true;
                    tv_rain_know.setText(getContext().getString(R.string.rain_zhidao));
                    txt_prize_tip.setText(getContext().getString(R.string.rain_xuni));
                }

                // Sizing runs before the adapter is set and reads isL, so the orientation must
                // already be stored.
                setListUi(retData);

                //设置适配器
                LinearLayoutManager manager = new LinearLayoutManager(getContext());
                rvPrizeList.setLayoutManager(manager);
                PrizeAdapter adapter = new PrizeAdapter(getContext(), retData.getLottory());
                adapter.setScreenUi(isL);
                rvPrizeList.setAdapter(adapter);

                //设置领取多少奖励
                txt_prize_title.setText(getContext().getString(R.string.rain_num, String.valueOf(retData.getLottory().size())));
            }

        }
    }

    private void setListUi(PrizeResultEntity.PrizeEntity prizeEntity) {
        // Three or more entries get a fixed list height so that the list scrolls inside the panel,
        // while one or two keep the height from the layout. The casts require the list and the tip
        // to sit in a FrameLayout, and the title and the button in a LinearLayout.
        if (prizeEntity.getLottory().size() >= 3) {
            //奖品大于等于3个时固定RecyclerView宽高,可滚动
            ViewGroup.LayoutParams layoutParams = rvPrizeList.getLayoutParams();
            LayoutParams layoutParams1 = (LayoutParams) layoutParams;
            LayoutParams layoutParams2 = (LayoutParams) txt_prize_tip.getLayoutParams();
            if (isL){
                // Landscape uses SCREEN_VALUE_L_H for vertical values and dip2px for width. The
                // list spans design values 14 + 168 = 182, so the tip at 189 starts 7 below it.
                layoutParams1.topMargin = ScreenUtils.SCREEN_VALUE_L_H(getContext(),14);
                layoutParams1.height = ScreenUtils.SCREEN_VALUE_L_H(getContext(),168);
                layoutParams1.width = ScreenUtils.dip2px(getContext(),210);
                //重新计算文字提示位置
                layoutParams2.topMargin=ScreenUtils.SCREEN_VALUE_L_H(getContext(),189);
                LinearLayout.LayoutParams tv_rain_know_lp = (LinearLayout.LayoutParams) tv_rain_know.getLayoutParams();
                tv_rain_know_lp.topMargin = ScreenUtils.SCREEN_VALUE_L_H(getContext(),9);
            }else {
                // In portrait only the list height changes here; the tip moves down to 259, just
                // past the 238-high list, and the title margins become 39 and 20.
                rvPrizeList.getLayoutParams().height= ScreenUtils.SCREEN_VALUE_H2(getContext(),238);
                LinearLayout.LayoutParams litem = (LinearLayout.LayoutParams) txt_prize_title.getLayoutParams();
                litem.topMargin=ScreenUtils.SCREEN_VALUE_H2(getContext(),39);
                litem.bottomMargin=ScreenUtils.SCREEN_VALUE_H2(getContext(),20);
                //重新计算文字提示位置
                layoutParams2.topMargin=ScreenUtils.SCREEN_VALUE_H2(getContext(),259);
            }
        } else {
            //奖品为1或2个
            ViewGroup.LayoutParams layoutParams = rvPrizeList.getLayoutParams();
            LayoutParams layoutParams1 = (LayoutParams) layoutParams;
            LayoutParams layoutParams2 = (LayoutParams) txt_prize_tip.getLayoutParams();
            // This landscape case replaces the title margins that setScreenUi set, so 55/8 becomes
            // 65/0.
            if (isL){
                layoutParams1.width =ScreenUtils.dip2px(getContext(),210);
                layoutParams1.topMargin = ScreenUtils.SCREEN_VALUE_L_H(getContext(),27);
                LinearLayout.LayoutParams le_title = (LinearLayout.LayoutParams) txt_prize_title.getLayoutParams();
                le_title.topMargin=ScreenUtils.SCREEN_VALUE_L_H(getContext(),65);
                le_title.bottomMargin=0;
                //重新计算文字提示位置
                layoutParams2.topMargin=ScreenUtils.SCREEN_VALUE_L_H(getContext(),175);
            }else {
                // Portrait with one or two entries: the list starts at 37 and the tip at 238, and
                // the list keeps its layout height between them.
                layoutParams1.topMargin =ScreenUtils.SCREEN_VALUE_H2(getContext(),37);
                //重新计算文字提示位置
                layoutParams2.topMargin=ScreenUtils.SCREEN_VALUE_H2(getContext(),238);
            }
        }
    }


    public void setRainViewBaseListener(RainViewBaseListener rainViewBaseListener) {
        this.rainViewBaseListener = rainViewBaseListener;
    }


    /**
     * Writes only layout params and text sizes. The landscape branch sets text sizes on the title,
     * tip and button, while the portrait branch leaves the current sizes unchanged.
     */
    public void setScreenUi(boolean isL){
        this.isL = isL;
        if (isL){
            //横屏
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) txt_prize_title.getLayoutParams();
            // These title margins may be replaced later by setListUi once a prize list is loaded.
            lp.topMargin = ScreenUtils.SCREEN_VALUE_L_H(getContext(),55);
            lp.bottomMargin = ScreenUtils.SCREEN_VALUE_L_H(getContext(),8);
            //标题
            txt_prize_title.setTextSize(TypedValue.COMPLEX_UNIT_DIP,15f);
            //背景
            iv_rain_bg.getLayoutParams().width = ScreenUtils.dip2px(getContext(),251);
            iv_rain_bg.getLayoutParams().height = ScreenUtils.SCREEN_VALUE_L_H(getContext(),184);
            //人物
            LinearLayout.LayoutParams lp_m = (LinearLayout.LayoutParams) fl_rain_m.getLayoutParams();
            lp_m.topMargin = ScreenUtils.SCREEN_VALUE_L_H(getContext(),8);
            //提示文字
            txt_prize_tip.setTextSize(TypedValue.COMPLEX_UNIT_DIP,14f);
            //点击按钮
            LinearLayout.LayoutParams lp_button = (LinearLayout.LayoutParams) tv_rain_know.getLayoutParams();
            lp_button.topMargin = ScreenUtils.SCREEN_VALUE_L_H(getContext(),18);
            lp_button.width = ScreenUtils.dip2px(getContext(),143);
            lp_button.height = ScreenUtils.dip2px(getContext(),34);
            tv_rain_know.setTextSize(TypedValue.COMPLEX_UNIT_DIP,15f);
        }else{
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) txt_prize_title.getLayoutParams();
            lp.topMargin = ScreenUtils.SCREEN_VALUE_H2(getContext(),59);
            lp.bottomMargin = 0;
            //背景
            iv_rain_bg.getLayoutParams().width = ScreenUtils.dip2px(getContext(),334);
            iv_rain_bg.getLayoutParams().height = ScreenUtils.SCREEN_VALUE_H2(getContext(),246);
            //人物
            LinearLayout.LayoutParams lp_m = (LinearLayout.LayoutParams) fl_rain_m.getLayoutParams();
            lp_m.topMargin = 0;
            //点击按钮
            LinearLayout.LayoutParams lp_button = (LinearLayout.LayoutParams) tv_rain_know.getLayoutParams();
            lp_button.topMargin = ScreenUtils.SCREEN_VALUE_H2(getContext(),15);
            lp_button.width = ScreenUtils.dip2px(getContext(),159);
            lp_button.height = ScreenUtils.dip2px(getContext(),38);
        }
    }
}
