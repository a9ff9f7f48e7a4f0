/*
 * Shows the user center's member material items, choosing a row layout from each item's showStyle:
 * 0 is a small-image row that can also carry a second item in preItem, and 1 is a single large
 * image. Each image tap first reports a "my.home" event whose entry is "member_" plus the item's
 * key. It then opens the item's jump URI, tagged with the same page and entry. Both row types give
 * the last row a wider right padding than the others.
 */
package com.ixsatro.mobile.video.usermodule.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixsatro.mobile.common.entity.UserModuleEntity;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.adapter.base.ItemViewDelegate;
import com.ixsatro.mobile.video.adapter.base.MultiItemTypeAdapter;
import com.ixsatro.mobile.video.adapter.base.ViewHolder;
import com.ixsatro.mobile.video.cardgroups.base.BaseViewUtils;
import com.ixsatro.mobile.video.reporter.IxsaTroReportParamUtils;
import com.ixsatro.mobile.video.reporter.IxsaTroReportUtils;
import com.ixsatro.mobile.video.utils.ScreenUtils;
import com.ixsatro.mobile.video.utils.Utils;

import java.util.List;

/**
 * 用户中心素材模块
 * 有两种类型: 1) 两个一排，小图的；2）一个一排，大图
 */
public class UserMemberMaterialAdapter extends MultiItemTypeAdapter<UserModuleEntity.RetDataBean.ListBean> {

    public UserMemberMaterialAdapter(Context context, List<UserModuleEntity.RetDataBean.ListBean> mDatas) {
        super(context, mDatas);
        // The view type keys 1 and 0 match the showStyle values that each delegate's isForViewType
        // tests for.
        addItemViewDelegate(1, new BigDelegate());
        addItemViewDelegate(0, new SmallDelegate());
    }

    //showStyle 显示方式：0-相邻且等大；1-单个大图
    private class SmallDelegate implements ItemViewDelegate<UserModuleEntity.RetDataBean.ListBean> {

        @Override
        public boolean isForViewType(UserModuleEntity.RetDataBean.ListBean item, int position) {
            // Small rows hold up to two images side by side: the item itself and, if present, its
            // preItem.
            return item.showStyle == 0;
        }

        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_user_m_material_s;
        }

        @Override
        public void convert(ViewHolder holder, UserModuleEntity.RetDataBean.ListBean o, int position) {
            SimpleDraweeView iv = holder.getView(R.id.iv_user_m_icon2);

            //第一张图；定义jumpuri
            if (o.picInfo != null) {
                // The image URI is set only when picInfo exists. The click listener below is
                // attached either way.
                iv.setImageURI(o.picInfo.recommendPicOrigin);
            }

            iv.setOnClickListener(view -> {
                // When commonBaseInfo is null, no event is reported, and the jump still happens
                // with an empty entry.
                String logEntry = "";
                if (o.commonBaseInfo != null){
                    logEntry = "member_" + o.commonBaseInfo.key;
                    // The item's own index field is reported as the position, not the adapter
                    // position.
                    IxsaTroReportUtils.reportCommonEvent("my.home", logEntry, String.valueOf(o.index));
                }

                if (o.jumpInfo != null){
                    BaseViewUtils.intentToJumpUri(mContext, IxsaTroReportParamUtils.addJumpUriParams(o.jumpInfo.ixsatroAndroidUri, "my.home", logEntry));
                }
            });

            //第二张图。没有就不显示
            UserModuleEntity.RetDataBean.ListBean preItem = o.preItem;
            // The second slot is driven entirely by preItem, with its own picture, report and
            // jump, built the same way as the first slot.
            SimpleDraweeView iv2 = holder.getView(R.id.iv_user_m_icon3);
            if (preItem != null) {
                iv2.setVisibility(View.VISIBLE);
                if (preItem.picInfo != null) {
                    iv2.setImageURI(preItem.picInfo.recommendPicOrigin);
                }

                iv2.setOnClickListener(view -> {
                    String logEntry = "";
                    if (preItem.commonBaseInfo != null) {
                        logEntry = "member_" + preItem.commonBaseInfo.key;
                        IxsaTroReportUtils.reportCommonEvent("my.home", logEntry, String.valueOf(preItem.index));
                    }

                    if (preItem.jumpInfo != null) {
                        BaseViewUtils.intentToJumpUri(mContext, IxsaTroReportParamUtils.addJumpUriParams(preItem.jumpInfo.ixsatroAndroidUri, "my.home", logEntry));
                    }
                });

            } else {
                // GONE rather than INVISIBLE, so a single item does not reserve space for a
                // missing partner.
                iv2.setVisibility(View.GONE);
            }

            LinearLayout relativeLayout = holder.getView(R.id.rl_user_item);
            // Bottom padding is always 10dp. Right padding is 10dp on the final row and 5dp
            // elsewhere, so with 3 items only position 2 gets 10dp.
            if (position == getDatas().size() -1) {
                relativeLayout.setPadding(0,0, ScreenUtils.dip2px(mContext,10),ScreenUtils.dip2px(mContext,10));
            } else {
                relativeLayout.setPadding(0,0,ScreenUtils.dip2px(mContext,5),ScreenUtils.dip2px(mContext,10));
            }
        }

    }

    private class BigDelegate implements ItemViewDelegate<UserModuleEntity.RetDataBean.ListBean> {

        @Override
        public boolean isForViewType(UserModuleEntity.RetDataBean.ListBean item, int position) {
            // Large rows show a single item across the full row.
            return 1 == item.showStyle;
        }

        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_user_m_material_b;
        }

        @Override
        public void convert(ViewHolder holder, UserModuleEntity.RetDataBean.ListBean o, int position) {
            SimpleDraweeView iv = holder.getView(R.id.iv_user_m_icon);

            if(o.picInfo != null) {
                iv.setImageURI(Utils.parseNull(o.picInfo.recommendPicOrigin));
            }

            iv.setOnClickListener(view -> {
                String logEntry = "";
                if (o.commonBaseInfo != null){
                    logEntry = "member_" + o.commonBaseInfo.key;
                    // The reported position is 1-based from the adapter position, so the first row
                    // reports "1".
                    IxsaTroReportUtils.reportCommonEvent("my.home", logEntry, String.valueOf(position + 1));
                }

                if (o.jumpInfo != null){
                    BaseViewUtils.intentToJumpUri(mContext, IxsaTroReportParamUtils.addJumpUriParams(o.jumpInfo.ixsatroAndroidUri, "my.home", logEntry));
                }
            });

            LinearLayout relativeLayout = holder.getView(R.id.rl_user_item);
            if (position == getDatas().size() -1) {
                relativeLayout.setPadding(0,0, ScreenUtils.dip2px(mContext,10),ScreenUtils.dip2px(mContext,10));
            } else {
                relativeLayout.setPadding(0,0,ScreenUtils.dip2px(mContext,5),ScreenUtils.dip2px(mContext,10));
            }
        }
    }

}
