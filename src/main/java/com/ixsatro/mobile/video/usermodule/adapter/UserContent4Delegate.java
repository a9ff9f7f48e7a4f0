/*
 * Renders user-page modules whose type is 12. It fills the shared title row, shows a white
 * background strip and passes the module's item list with the delegate's params to a
 * UserContent4ViewGroup. On every bind, findView is called on that group before setDataList.
 */
package com.ixsatro.mobile.video.usermodule.adapter;

import android.content.Context;
import android.graphics.Color;

import com.ixsatro.mobile.common.entity.UserModuleNewEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.adapter.base.ViewHolder;
import com.ixsatro.mobile.video.config.ParamUtils;
import com.ixsatro.mobile.video.usermodule.adapter.view.UserContent4ViewGroup;

public class UserContent4Delegate extends UserContentBaseDelegate {
    public UserContent4Delegate(Context mContext, ParamUtils.Params params) {
        super(mContext, params);
    }

    @Override
    public boolean isForViewType(UserModuleBean item, int position) {
        // Claims an item when its type is 12; the 6-grid delegate takes 13 and the horizontal
        // gallery takes 11.
        return 12 == item.type;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_user_content_4;
    }

    @Override
    public void convert(ViewHolder holder, UserModuleBean t, int position) {
        if (t == null) return;
        Logcat.d("yzj", "UserContent4Delegate convert position=" + position);
        UserModuleNewEntity.RetDataBean.ModuleListBean moduleListBean = t.moduleBean;
        setTitleUI(holder, moduleListBean);

        holder.setVisible(R.id.v_user_model, true);
        holder.setBackgroundColor(R.id.v_user_model, Color.parseColor("#FFFFFFFF"));

        UserContent4ViewGroup userContent4ViewGroup = holder.getView(R.id.ll_user_content_group);
        userContent4ViewGroup.findView();
        userContent4ViewGroup.setDataList(moduleListBean.list, mParams);
    }

    /**
     * The block name that the base class puts on "more" reports, exposure reports and jump URIs
     * for this module.
     */
    @Override
    String getBlock() {
        return "4_grid_op";
    }
}
