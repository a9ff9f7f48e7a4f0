/*
 * Renders the type-11 gallery module. It sets the title row from the base class, shows a spacer
 * and a white background, and fills a horizontal RecyclerView with a fresh
 * UserContentHorBigAdapter over the module's list. It then reports an exposure for each list item.
 */
package com.ixsatro.mobile.video.usermodule.adapter;

import android.content.Context;
import android.graphics.Color;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsatro.mobile.common.entity.UserModuleNewEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.adapter.base.ViewHolder;
import com.ixsatro.mobile.video.config.ParamUtils;

import java.util.List;

public class UserContentHorBigDelegate extends UserContentBaseDelegate {
    public UserContentHorBigDelegate(Context mContext, ParamUtils.Params params) {
        super(mContext, params);
    }

    @Override
    public boolean isForViewType(UserModuleBean item, int position) {
        return 11 == item.type;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_user_model;
    }

    @Override
    public void convert(ViewHolder holder, UserModuleBean t, int position) {
        if (t == null) return;
        Logcat.d("yzj", "UserContentHorBigDelegate convert position=" + position);
        UserModuleNewEntity.RetDataBean.ModuleListBean moduleListBean = t.moduleBean;
        setTitleUI(holder, moduleListBean);

        holder.setVisible(R.id.user_title_margin_view, true);
        holder.setVisible(R.id.v_user_model, true);
        holder.setBackgroundColor(R.id.v_user_model, Color.parseColor("#FFFFFFFF"));

        RecyclerView recycler_view = holder.getView(R.id.rv_user_model);
        // The horizontal LinearLayoutManager is created only the first time this RecyclerView is
        // bound; later binds of a recycled holder keep it.
        if (recycler_view.getLayoutManager() == null) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recycler_view.setLayoutManager(linearLayoutManager);
            Logcat.d("UserContentHorBigDelegate", "内容 hor setLayoutManager");
        }


        List<UserModuleNewEntity.RetDataBean.ModuleListBean.ListBean> datList = moduleListBean.list;
        // moduleListBean.list must be non-null, because its size is read here without a check.
        Logcat.d("UserContentHorBigDelegate", "新列表长度=" + datList.size());


        Logcat.d("UserContentHorBigDelegate", "活动新建Adapter");
        // A new adapter is built and set on every bind, replacing the previous module's adapter in
        // a recycled holder.
        UserContentHorBigAdapter delegateAdapter = new UserContentHorBigAdapter(mContext, datList);
        recycler_view.setAdapter(delegateAdapter);

        // 上报列表项曝光
        reportPageTabShow(datList);
    }

    /**
     * "gallery" matches the block the inner adapter puts on its item clicks and jump URIs, so
     * reports from both levels line up.
     */
    @Override
    String getBlock() {
        return "gallery";
    }

}
