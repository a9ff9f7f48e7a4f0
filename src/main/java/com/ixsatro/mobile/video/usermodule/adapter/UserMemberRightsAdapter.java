/*
 * Binds each user right into the item_user_rights layout, filling its name, copy text and icon
 * after passing each through Utils.parseNull. Tapping the row opens the privilege screen for that
 * right's id, with "my.home" as the source.
 */
package com.ixsatro.mobile.video.usermodule.adapter;

import android.content.Context;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixsatro.mobile.common.entity.UserRightEntity;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.adapter.base.CommonAdapter;
import com.ixsatro.mobile.video.adapter.base.ViewHolder;
import com.ixsatro.mobile.video.utils.IntentUtils;
import com.ixsatro.mobile.video.utils.Utils;

import java.util.List;

public class UserMemberRightsAdapter extends CommonAdapter<UserRightEntity.RetDataBean> {

    public UserMemberRightsAdapter(Context context, List<UserRightEntity.RetDataBean> userRightEntities) {
        // The single layout is used for every row, so there is no view type selection.
        super(context, R.layout.item_user_rights, userRightEntities);
    }

    @Override
    public void convert(ViewHolder holder, UserRightEntity.RetDataBean retDataBean, int pos) {

        holder.setText(R.id.tv_user_right_title, Utils.parseNull(retDataBean.name));

        holder.setText(R.id.tv_user_right_des, Utils.parseNull(retDataBean.copy));

        SimpleDraweeView iv = holder.getView(R.id.iv_user_right_icon);
        iv.setImageURI(Utils.parseNull(retDataBean.icon));

        holder.setOnClickListener(R.id.ll_user_right, view -> {
            // Only the right's id and the source page go to the privilege screen. The row reports
            // no event here.
            IntentUtils.startPrivilegeActivity(mContext, retDataBean.id, "my.home", null);
        });
    }
}
