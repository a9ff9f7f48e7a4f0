/*
 * Binds the P module entries of the user center, showing each item's title and picture. When
 * hasRedHot is set, it also shows a red dot on active_award links. A tap opens the item's jump URI
 * with "my.home" and "personal_center" added, then reports the item's key.
 */
package com.ixsatro.mobile.video.usermodule.adapter;

import android.content.Context;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixsatro.mobile.common.entity.UserModuleEntity;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.adapter.base.CommonAdapter;
import com.ixsatro.mobile.video.adapter.base.ViewHolder;
import com.ixsatro.mobile.video.cardgroups.base.BaseViewUtils;
import com.ixsatro.mobile.video.reporter.IxsaTroReportParamUtils;
import com.ixsatro.mobile.video.reporter.IxsaTroReportUtils;
import com.ixsatro.mobile.video.utils.Utils;

import java.util.List;

/**
 * 用户中心P模块
 */
public class UserModulePAdapter extends CommonAdapter<UserModuleEntity.RetDataBean.ListBean> {

    /**
     * Set once per adapter and applied to every row whose URI matches.
     */
    boolean hasRedHot;

    public UserModulePAdapter(Context context, List<UserModuleEntity.RetDataBean.ListBean> mDatas, boolean hasRedHot) {
        super(context, R.layout.item_user_module_p, mDatas);
        this.hasRedHot = hasRedHot;
    }

    @Override
    public void convert(ViewHolder holder, UserModuleEntity.RetDataBean.ListBean o, int position) {
        // The dot needs both a URI containing "page_key=active_award" and hasRedHot set. This code
        // only ever makes it visible and never hides it.
        if (o.jumpInfo != null && o.jumpInfo.ixsatroAndroidUri != null && o.jumpInfo.ixsatroAndroidUri.contains("page_key=active_award") && hasRedHot) {
            holder.getView(R.id.view_red_hot).setVisibility(View.VISIBLE);
        }

        if (o.specialBaseInfo != null){
            holder.setText(R.id.tv_user_module_title, Utils.parseNull(o.specialBaseInfo.title));
        }

        if (o.picInfo != null) {
            SimpleDraweeView iconIv = holder.getView(R.id.iv_user_module_icon);
            iconIv.setImageURI(Utils.parseNull(o.picInfo.recommendPicOrigin));
        }

        holder.setOnClickListener(R.id.ll_user_module, view -> {
            if (o.jumpInfo != null){
                // Nothing happens on tap without jumpInfo. The report is sent only after the jump,
                // and only if commonBaseInfo exists.
                String jumpUri = IxsaTroReportParamUtils.addJumpUriParams(o.jumpInfo.ixsatroAndroidUri, "my.home", "personal_center");
                BaseViewUtils.intentToJumpUri(mContext, jumpUri);

                if(o.commonBaseInfo != null) {
                    IxsaTroReportUtils.reportCommonEvent("my.home", "personal_center", o.commonBaseInfo.key);
                }
            }
        });
    }
}
