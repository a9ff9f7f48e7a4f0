/*
 * Binds one content entry to a card showing a cover image, an optional tag image, title, play
 * time, a heat count and a play icon, and opens the entry's link when tapped. The card layout is
 * inflated once in the constructors. setData then fills the card and installs a click listener for
 * the given entry and position, and it can be called again to rebind the same view. The block set
 * with setBlock tags both the jump link and the click report, so it has to be set before the card
 * is tapped.
 */
package com.ixsatro.mobile.video.usermodule.adapter.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.ixsatro.mobile.common.entity.UserModuleNewEntity;
import com.ixsatro.mobile.video.FirstModule.TYFMCountStrUtil;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.cardgroups.base.BaseViewUtils;
import com.ixsatro.mobile.video.reporter.IxsaTroReportParamUtils;
import com.ixsatro.mobile.video.reporter.IxsaTroReportUtils;
import com.ixsatro.mobile.video.utils.DrawableFactoryUtil;
import com.ixsatro.mobile.video.utils.GlideUtils;
import com.ixsatro.mobile.video.utils.ScreenUtils;
import com.ixsatro.mobile.video.utils.Utils;

public class UserContentItemView extends LinearLayout {

    private ImageView itemContentIcon = null;//封面图
    private ImageView itemTagLabelView = null;//角标 付费角标
    private ImageView iv_user_content_item_hot_ico = null;//热度 icon
    private ImageView iv_user_content_item_play_ico = null;//播放 icon
    private TextView tv_user_content_item_hot = null;//热度
    private TextView tv_user_content_item_time = null;//时间
    private TextView tv_user_content_item_title = null;//标题
    private FrameLayout fl_user_content_item = null;// 整个布局

    //埋点模块名称
    private String mBlock = "";

    public UserContentItemView(Context context) {
        super(context);
        init(context);
    }

    public UserContentItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public UserContentItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void setBlock(String block){
        mBlock = block;
    }

    private void init(Context context) {

        // The layout is inflated without a parent, so its own root layout parameters are not
        // applied; the next line sets them explicitly before the view is added.
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_user_content_squared,null);
        itemView.setLayoutParams(RSEngine.getLinearParentSize());
        addView(itemView);

        fl_user_content_item = itemView.findViewById(R.id.fl_user_content_item);
        itemContentIcon = itemView.findViewById(R.id.iv_user_content_item_icon);
        itemTagLabelView = itemView.findViewById(R.id.iv_user_content_grid_tag);
        iv_user_content_item_hot_ico = itemView.findViewById(R.id.iv_user_content_item_hot_ico);
        iv_user_content_item_play_ico = itemView.findViewById(R.id.iv_user_content_item_play_ico);
        tv_user_content_item_hot = itemView.findViewById(R.id.tv_user_content_item_hot);
        tv_user_content_item_time = itemView.findViewById(R.id.tv_user_content_item_time);
        tv_user_content_item_title = itemView.findViewById(R.id.tv_user_content_item_title);

        //设置背景色 只有底部两个角为圆角
        View vItemBg = itemView.findViewById(R.id.fl_user_content_item_bg);
        int round = ScreenUtils.dip2px(context,6);
        // Radii come in top-left, top-right, bottom-right, bottom-left x/y pairs, so the four
        // zeros keep the top corners square and only the bottom two are rounded.
        Drawable drawable = DrawableFactoryUtil.getGradient(GradientDrawable.Orientation.TOP_BOTTOM,
                Color.parseColor("#00000000"),Color.parseColor("#80000000"),
                new float[]{0, 0, 0, 0, round, round, round, round});
        // setBackground exists only from API level 16, so older devices use the deprecated
        // setBackgroundDrawable.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
            vItemBg.setBackground(drawable);
        }else{
            vItemBg.setBackgroundDrawable(drawable);
        }
    }

    /**
     * 设置数据
     * @param bean
     * @param position 索引
     */
    public void setData(UserModuleNewEntity.RetDataBean.ModuleListBean.ListBean bean,int position){
        // The frame height is fixed through RSScreenUtils.SCREEN_VALUE on each bind, while the
        // width follows the parent. bean must be non-null, as its fields are read without a check.
        LinearLayout.LayoutParams mLlParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        mLlParams.height = RSScreenUtils.SCREEN_VALUE(194);
        fl_user_content_item.setLayoutParams(mLlParams);
        //设置图片
        if(bean.picInfo != null){
            GlideUtils.loadAllRoundedCornersImage(getContext(),
                    Utils.parseNull(bean.picInfo.recommendPicOrigin), itemContentIcon,
                    R.drawable.default_small_img, R.drawable.default_small_img,
                    ScreenUtils.dip2px(getContext(),12));
            // Tag source order is payTypeMarker2 first, then customTypeMarker when that is empty;
            // the tag view is hidden when both are empty.
            String url = bean.picInfo.payTypeMarker2;
            if(TextUtils.isEmpty(url)){
                url = bean.picInfo.customTypeMarker;
            }
            if(!TextUtils.isEmpty(url)){
                itemTagLabelView.setVisibility(View.VISIBLE);
                GlideUtils.loadImage(getContext(),Utils.parseNull(url),itemTagLabelView);
            }else{
                itemTagLabelView.setVisibility(View.GONE);
            }
        }
        //标题 时间
        if(bean.specialBaseInfo != null){
            tv_user_content_item_title.setText(Utils.parseNull(bean.specialBaseInfo.title));
            tv_user_content_item_time.setText(Utils.parseNull(bean.specialBaseInfo.playTime));
        }else{
            tv_user_content_item_title.setText("");
            tv_user_content_item_time.setText("");
        }
        //热度
        if(bean.otherInfo != null && !TextUtils.isEmpty(bean.otherInfo.hotNum) && RSEngine.getInt(bean.otherInfo.hotNum) > 0) {
            iv_user_content_item_hot_ico.setVisibility(View.VISIBLE);
            tv_user_content_item_hot.setText(TYFMCountStrUtil.getCountString(RSEngine.getInt(bean.otherInfo.hotNum), "热度"));
        }else{
            iv_user_content_item_hot_ico.setVisibility(View.GONE);
            tv_user_content_item_hot.setText("");
        }
        //处理播放icon
        if(bean.commonBaseInfo != null && !TextUtils.isEmpty(bean.commonBaseInfo.type)
            && "v".equalsIgnoreCase(bean.commonBaseInfo.type)){
            iv_user_content_item_play_ico.setVisibility(View.VISIBLE);
        }else{
            iv_user_content_item_play_ico.setVisibility(View.GONE);
        }
        //处理item点击 跳转及埋点
        setOnClickListener(view -> {
            //设置跳转链接
            if(bean.jumpInfo != null){
                String linkUrl = bean.jumpInfo.ixsatroAndroidUri;
                // The jump URI gets the page name and block added before it is opened.
                String uri = IxsaTroReportParamUtils.addJumpUriParams(linkUrl,"my.home",mBlock);
                BaseViewUtils.intentToJumpUri(getContext(),uri);
            }
            //item点击的上报
            if(bean.commonBaseInfo != null) {
                IxsaTroReportUtils.reportCommonEventWithCont("my.home",mBlock,
                        String.valueOf(position + 1), bean.commonBaseInfo.value);
            }
        });
    }
}
