/*
 * Binds the items of the horizontal gallery module, one large card per item. Each card gets edge
 * margins by position and gradient overlays above and below the picture. It then loads the cover
 * and an optional tag image, fills the title, play time and heat count, and toggles the play icon.
 * A click opens the item's URI and reports its 1-based position.
 */
package com.ixsatro.mobile.video.usermodule.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.ixsatro.mobile.common.entity.UserModuleNewEntity;
import com.ixsatro.mobile.video.FirstModule.TYFMCountStrUtil;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.adapter.base.CommonAdapter;
import com.ixsatro.mobile.video.adapter.base.ViewHolder;
import com.ixsatro.mobile.video.cardgroups.base.BaseViewUtils;
import com.ixsatro.mobile.video.reporter.IxsaTroReportParamUtils;
import com.ixsatro.mobile.video.reporter.IxsaTroReportUtils;
import com.ixsatro.mobile.video.utils.DrawableFactoryUtil;
import com.ixsatro.mobile.video.utils.GlideUtils;
import com.ixsatro.mobile.video.utils.ScreenUtils;
import com.ixsatro.mobile.video.utils.Utils;

import java.util.List;

public class UserContentHorBigAdapter extends CommonAdapter<UserModuleNewEntity.RetDataBean.ModuleListBean.ListBean> {

    public UserContentHorBigAdapter(Context context, List<UserModuleNewEntity.RetDataBean.ModuleListBean.ListBean> datList) {
        super(context, R.layout.item_user_content_hor_big, datList);
    }

    @Override
    public void convert(ViewHolder holder, final UserModuleNewEntity.RetDataBean.ModuleListBean.ListBean t, int position) {
        if (t == null) {
            return;
        }

        // Margins need the total count to recognise the last card; with no data the margin step is
        // skipped.
        if (getDatas() != null && getDatas().size() > 0) {
            setCurrentMargin(position, getDatas().size(), holder.getConvertView());
        }


        View bg_up = holder.getView(R.id.iv_user_content_hor_upbg);
        View bg_down = holder.getView(R.id.fl_user_content_hor_downbg);
        // Both overlay views must exist before either background is set.
        if (bg_up != null && bg_down != null) {
            int value = ScreenUtils.dip2px(mContext, 6);
            // Both arrays use 6dp: the first sets its first four values and zeroes the last four,
            // and the second does the reverse.
            float[] radius = new float[]{value, value, value, value, 0, 0, 0, 0};
            float[] radius2 = new float[]{0, 0, 0, 0, value, value, value, value};

            Drawable drawable1 = DrawableFactoryUtil.getGradient(GradientDrawable.Orientation.BOTTOM_TOP, Color.parseColor("#00000000"),
                    Color.parseColor("#80000000"), radius);

            Drawable drawable2 = DrawableFactoryUtil.getGradient(GradientDrawable.Orientation.TOP_BOTTOM, Color.parseColor("#00000000"),
                    Color.parseColor("#80000000"), radius2);

            // View.setBackground exists only from API 16 (Jelly Bean), so older devices use the
            // deprecated setBackgroundDrawable.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                bg_up.setBackgroundDrawable(drawable1);
                bg_down.setBackgroundDrawable(drawable2);
            } else {
                bg_up.setBackground(drawable1);
                bg_down.setBackground(drawable2);
            }
        }

        ImageView image_big = holder.getView(R.id.iv_user_content_hor_icon);
        // The cover is sized to 464 by 262 through RSScreenUtils.SCREEN_VALUE on every bind.
        FrameLayout.LayoutParams mCircleParams = new FrameLayout.LayoutParams(
                RSScreenUtils.SCREEN_VALUE(464),
                RSScreenUtils.SCREEN_VALUE(262));
        image_big.setLayoutParams(mCircleParams);

        ImageView image_tag = holder.getView(R.id.iv_user_content_hor_item_tag);
        // Without picInfo, neither the cover nor the tag view is changed.
        if (t.picInfo != null) {
            GlideUtils.loadAllRoundedCornersImage(mContext, Utils.parseNull(t.picInfo.recommendPicOrigin), image_big, R.drawable.default_small_img, R.drawable.default_small_img, ScreenUtils.dip2px(mContext, 12));
            String tagMsg = t.picInfo.payTypeMarker2;
            // payTypeMarker2 wins, and customTypeMarker is used only when it is null or empty. The
            // chosen string is loaded as the tag image, and the tag view is hidden when both are
            // empty.
            if (TextUtils.isEmpty(tagMsg)) {
                tagMsg = t.picInfo.customTypeMarker;
            }

            if (!TextUtils.isEmpty(tagMsg)) {
                image_tag.setVisibility(View.VISIBLE);
                GlideUtils.loadImage(mContext, Utils.parseNull(tagMsg), image_tag);
            } else {
                image_tag.setVisibility(View.GONE);
            }
        }

        //添加点击事件
        holder.setOnClickListener(R.id.iv_user_content_hor_icon, v -> {
            // The lambda captures this bind's item and position. A missing jumpInfo skips the
            // jump, but the report still runs when commonBaseInfo exists, at position + 1 (index 0
            // reports "1").
            if (t.jumpInfo != null) {
                String jumpUri = IxsaTroReportParamUtils.addJumpUriParams(t.jumpInfo.ixsatroAndroidUri, "my.home", "gallery");
                BaseViewUtils.intentToJumpUri(mContext, jumpUri);
            }

            //埋点
            if (t.commonBaseInfo != null) {
                IxsaTroReportUtils.reportCommonEventWithCont("my.home", "gallery", String.valueOf(position + 1), t.commonBaseInfo.value);
            }

        });


        // Title and play time are cleared when specialBaseInfo is missing, so a recycled view does
        // not show the previous item's text.
        if (t.specialBaseInfo != null) {
            holder.setText(R.id.tv_user_content_hor_title, Utils.parseNull(t.specialBaseInfo.title));
            holder.setText(R.id.tv_user_content_item_time, Utils.parseNull(t.specialBaseInfo.playTime));
        } else {
            holder.setText(R.id.tv_user_content_hor_title, "");
            holder.setText(R.id.tv_user_content_item_time, "");
        }

        // The heat row shows only when hotNum parses through RSEngine.getInt to more than 0; "0"
        // or an empty string hides the icon and clears the text.
        if (t.otherInfo != null && !TextUtils.isEmpty(t.otherInfo.hotNum) && RSEngine.getInt(t.otherInfo.hotNum) > 0) {
            holder.setVisible(R.id.iv_user_content_item_hot_ico, true);
            int mHotNum = RSEngine.getInt(t.otherInfo.hotNum);
            holder.setText(R.id.tv_user_content_item_hot, TYFMCountStrUtil.getCountString(mHotNum,"热度"));
        } else {
            holder.setVisible(R.id.iv_user_content_item_hot_ico, false);
            holder.setText(R.id.tv_user_content_item_hot, "");
        }

        // The play icon is shown only for content type "v", compared ignoring case, so "V" shows
        // it too.
        if (t.commonBaseInfo != null && !TextUtils.isEmpty(t.commonBaseInfo.type) && "v".equalsIgnoreCase(t.commonBaseInfo.type)) {
            holder.setVisible(R.id.iv_user_content_item_play_ico, true);
        } else {
            holder.setVisible(R.id.iv_user_content_item_play_ico, false);
        }

    }

    private void setCurrentMargin(int curPos, int totalSize, View convertView) {
        if (convertView == null || convertView.getLayoutParams() == null)
            return;
        if (convertView.getLayoutParams() instanceof RecyclerView.LayoutParams) {
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) convertView.getLayoutParams();
            // The first-item check comes first, so a single card gets left 12dp and right 0. For
            // three cards the left/right margins in dp are 12/0, 6/0 and 6/12.
            if (curPos == 0) {
                layoutParams.leftMargin = ScreenUtils.dip2px(mContext, 12);
                layoutParams.rightMargin = 0;
            } else if (curPos == totalSize - 1) {
                layoutParams.leftMargin = ScreenUtils.dip2px(mContext, 6);
                layoutParams.rightMargin = ScreenUtils.dip2px(mContext, 12);
            } else {
                layoutParams.leftMargin = ScreenUtils.dip2px(mContext, 6);
                layoutParams.rightMargin = 0;
            }
        }
    }
}
