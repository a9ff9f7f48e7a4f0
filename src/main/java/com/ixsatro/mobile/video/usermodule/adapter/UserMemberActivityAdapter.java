/*
 * Fills the member activity tiles in the user module. Each tile shows its recommendPicOrigin
 * picture. On tap, a tile jumps through its Android URI with "my.home" and "member_" plus its key
 * as report params, then reports the tap together with its position. The last tile gets extra
 * right padding.
 */
package com.ixsatro.mobile.video.usermodule.adapter;

import android.content.Context;
import android.widget.RelativeLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixsatro.mobile.common.entity.UserModuleEntity;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.adapter.base.CommonAdapter;
import com.ixsatro.mobile.video.adapter.base.ViewHolder;
import com.ixsatro.mobile.video.cardgroups.base.BaseViewUtils;
import com.ixsatro.mobile.video.reporter.IxsaTroReportParamUtils;
import com.ixsatro.mobile.video.reporter.IxsaTroReportUtils;
import com.ixsatro.mobile.video.utils.ScreenUtils;
import com.ixsatro.mobile.video.utils.Utils;

import java.util.List;

public class UserMemberActivityAdapter extends CommonAdapter<UserModuleEntity.RetDataBean.ListBean> {
    public UserMemberActivityAdapter(Context context, List<UserModuleEntity.RetDataBean.ListBean> datas) {
        super(context, R.layout.item_user_m_activity, datas);
    }

    @Override
    public void convert(ViewHolder holder, UserModuleEntity.RetDataBean.ListBean listBean, int position) {
        // A null item returns before any binding, so the recycled view keeps whatever it showed
        // before.
        if (listBean == null) {
            return;
        }
        SimpleDraweeView simpleDraweeView = holder.getView(R.id.iv_user_m_icon);
        if (listBean.picInfo != null) {
            simpleDraweeView.setImageURI(Utils.parseNull(listBean.picInfo.recommendPicOrigin));
        }

        holder.setOnClickListener(R.id.iv_user_m_icon, v -> {
            if (listBean.jumpInfo != null) {
                // When commonBaseInfo is null the key is null, and string concatenation turns the
                // tag into "member_null" instead of failing.
                String key = listBean.commonBaseInfo != null ? listBean.commonBaseInfo.key : null;
                BaseViewUtils.intentToJumpUri(mContext, IxsaTroReportParamUtils.addJumpUriParams(listBean.jumpInfo.ixsatroAndroidUri, "my.home", "member_" + key));
            }
            if (listBean.commonBaseInfo != null) {
                IxsaTroReportUtils.reportCommonEvent("my.home", "member_" + listBean.commonBaseInfo.key, String.valueOf(position));
            }
        });

        RelativeLayout rl_user_item = holder.getView(R.id.rl_user_item);
        // The last tile gets 10dp right padding and the others 5dp. Every tile gets 10dp bottom
        // padding.
        if (position == getDatas().size() - 1) {
            rl_user_item.setPadding(0, 0, ScreenUtils.dip2px(mContext, 10), ScreenUtils.dip2px(mContext, 10));
        } else {
            rl_user_item.setPadding(0, 0, ScreenUtils.dip2px(mContext, 5), ScreenUtils.dip2px(mContext, 10));
        }
    }
}
