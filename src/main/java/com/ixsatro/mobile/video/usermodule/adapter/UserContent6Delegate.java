/*
 * Renders user-page modules whose type is 13 in the same steps as the type-12 delegate. It fills
 * the title row from the base class and shows a white background strip, then calls findView on a
 * UserContent6ViewGroup and gives it the module list and params.
 */
package com.ixsatro.mobile.video.usermodule.adapter;

import android.content.Context;
import android.graphics.Color;

import com.ixsatro.mobile.common.entity.UserModuleNewEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.adapter.base.ViewHolder;
import com.ixsatro.mobile.video.config.ParamUtils;
import com.ixsatro.mobile.video.usermodule.adapter.view.UserContent6ViewGroup;

public class UserContent6Delegate extends UserContentBaseDelegate {
    public UserContent6Delegate(Context mContext, ParamUtils.Params params) {
        super(mContext, params);
    }

    @Override
    public boolean isForViewType(UserModuleBean item, int position) {
        return 13 == item.type;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_user_content_6;
    }

    @Override
    public void convert(ViewHolder holder, UserModuleBean t, int position) {
        // A null item is logged with its position and skipped, so the holder's views are not
        // changed.
        if (t == null){
            Logcat.d("yzj", "UserContent6Delegate t==null convert position=" + position);
            return;
        }
        Logcat.d("yzj", "UserContent6Delegate convert position=" + position);
        // t.moduleBean must be non-null, because setTitleUI and the list access both read it
        // without a check.
        UserModuleNewEntity.RetDataBean.ModuleListBean moduleListBean = t.moduleBean;

        setTitleUI(holder, moduleListBean);

        holder.setVisible(R.id.v_user_model, true);
        holder.setBackgroundColor(R.id.v_user_model, Color.parseColor("#FFFFFFFF"));

        UserContent6ViewGroup userContent6ViewGroup = holder.getView(R.id.ll_user_content_group);
        userContent6ViewGroup.findView();
        userContent6ViewGroup.setDataList(moduleListBean.list, mParams);
    }

    /**
     * "6_grid_op" is the block that reports and jump URIs from the base class carry for this
     * module.
     */
    @Override
    String getBlock() {
        return "6_grid_op";
    }
}
