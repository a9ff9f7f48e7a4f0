/*
 * Binds each module entry into a horizontal row of small rounded icons, each of which opens its
 * jump link when tapped. For every position, convert first sets the cell's outer margins from its
 * index and the list size. It then sizes the icon, loads its picture and installs a click listener
 * that navigates and reports. Margins and the listener are reassigned on each bind, so a recycled
 * cell does not keep the margins or click target of its earlier position.
 */
package com.ixsatro.mobile.video.usermodule.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.ixsatro.mobile.common.entity.UserModuleNewEntity;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.adapter.base.CommonAdapter;
import com.ixsatro.mobile.video.adapter.base.ViewHolder;
import com.ixsatro.mobile.video.cardgroups.base.BaseViewUtils;
import com.ixsatro.mobile.video.reporter.IxsaTroReportParamUtils;
import com.ixsatro.mobile.video.reporter.IxsaTroReportUtils;
import com.ixsatro.mobile.video.utils.GlideUtils;
import com.ixsatro.mobile.video.utils.ScreenUtils;
import com.ixsatro.mobile.video.utils.Utils;

import java.util.List;

/** 内容区的小ICON样式 */
public class UserContentHorSmallAdapter extends CommonAdapter<UserModuleNewEntity.RetDataBean.ModuleListBean.ListBean> {
    public UserContentHorSmallAdapter(Context context, List<UserModuleNewEntity.RetDataBean.ModuleListBean.ListBean> datas) {
        super(context, R.layout.item_user_content_hor_small, datas);
    }

    @Override
    public void convert(ViewHolder holder, final UserModuleNewEntity.RetDataBean.ModuleListBean.ListBean t, int position) {
        if (null == t) return;
        // Margins depend on the list size, so they are set only when the list is non-empty.
        if (getDatas() != null && getDatas().size() > 0){
            setCurrentMargin(position,getDatas().size(),holder.getConvertView());
        }
        ImageView imageView = (ImageView) holder.getView(R.id.iv_user_m_icon);
        imageView.setLayoutParams(new LinearLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(226), RSScreenUtils.SCREEN_VALUE(170)));
        if (t.picInfo != null) {
            // With no picInfo no load starts. Corners use 6dp converted to pixels, and
            // default_small_img serves as both placeholder and error image.
            GlideUtils.loadAllRoundedCornersImage(mContext,
                    Utils.parseNull(t.picInfo.recommendPicOrigin),
                    imageView,
                    R.drawable.default_small_img,
                    R.drawable.default_small_img,
                    ScreenUtils.dip2px(mContext, 6));
        }
        imageView.setOnClickListener(v -> {
            if (t.jumpInfo != null) {
                BaseViewUtils.intentToJumpUri(
                        mContext,
                        IxsaTroReportParamUtils.addJumpUriParams(t.jumpInfo.ixsatroAndroidUri, "my.home", "event")
                );
                // The reported position is one-based: adapter position 0 is reported as "1".
                IxsaTroReportUtils.reportCommonEventWithCont(
                        "my.home",
                        "event",
                        String.valueOf(position + 1),
                        t.jumpInfo.ixsatroAndroidUri
                );
            }
        });
    }

    /**
     * 根据当前坐标与数组的位置，来显示不同的leftMargin
     */
    private void setCurrentMargin(int curPos,int totalSize,View convertView){
        if (convertView != null && convertView.getLayoutParams() != null
                && convertView.getLayoutParams() instanceof RecyclerView.LayoutParams) {
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams)convertView.getLayoutParams();
            // Every branch writes both margins, so a recycled view drops any margin left from
            // another position. A single item is both first and last, but this branch wins, giving
            // it 12dp on the left and no right margin.
            if (curPos == 0){
                layoutParams.leftMargin = ScreenUtils.dip2px(mContext,12);
                layoutParams.rightMargin = 0;
            } else if (curPos == (totalSize - 1)){
                // Only the last item gets a right margin, 12dp, matching the first item's 12dp
                // left inset.
                layoutParams.leftMargin = ScreenUtils.dip2px(mContext,6);
                layoutParams.rightMargin = ScreenUtils.dip2px(mContext,12);
            } else {
                layoutParams.leftMargin = ScreenUtils.dip2px(mContext,6);
                layoutParams.rightMargin = 0;
            }
        }
    }
}
