/*
 * Renders a module of type 10 as a titled white block that holds a horizontal list of small icons.
 * convert sets up the title through the base class and keeps one horizontal layout manager per
 * row. It installs a fresh adapter on each bind: an advertising adapter when the bean says its
 * data is replaced by ads, otherwise the regular icon adapter followed by an exposure report for
 * the list.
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

/** 内容区的小ICON样式 */
public class UserContentHorSmallDelegate extends UserContentBaseDelegate {

    public UserContentHorSmallDelegate(Context mContext, ParamUtils.Params params) {
        super(mContext, params);
    }

    @Override
    public boolean isForViewType(UserModuleBean item, int position) {
        return 10 == item.type;
    }

    @Override
    public void convert(ViewHolder holder, UserModuleBean t, int position) {
        if (null == t) return;
        Logcat.d("UserModule", "UserContentHorSmallDelegate convert position=" + position);
        UserModuleNewEntity.RetDataBean.ModuleListBean moduleBean = t.moduleBean;

        setTitleUI(holder, moduleBean, t);

        holder.setVisible(R.id.user_title_margin_view, false);
        holder.setVisible(R.id.v_user_model, true);
        holder.setBackgroundColor(R.id.v_user_model, Color.parseColor("#FFFFFFFF"));
        RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.rv_user_model);
        // The layout manager stays with the RecyclerView when the holder is recycled, so it is
        // created only on this holder's first bind.
        if (recyclerView.getLayoutManager() == null) {
            LinearLayoutManager horizontalLayoutManager = new LinearLayoutManager(mContext);
            horizontalLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView.setLayoutManager(horizontalLayoutManager);
            Logcat.d("UserContentHorSmallDelegate", "内容 hor setLayoutManager");
        }
        List<UserModuleNewEntity.RetDataBean.ModuleListBean.ListBean> list = moduleBean.list;

        Logcat.d("UserContentHorSmallDelegate", "新列表长度=" + list.size());

        // The ad branch sends no reportPageTabShow; only the regular list is reported.
        if (t.isReplaceADData()) {
            Logcat.d("UserContentHorSmallDelegate", "-----广告运营位---活动新建Adapter");
            recyclerView.setAdapter(new UserContentHorSmallADAdapter(mContext, t.getSmallBannerADLists()));
        } else {
            Logcat.d("UserContentHorSmallDelegate", "活动新建Adapter");
            recyclerView.setAdapter(new UserContentHorSmallAdapter(mContext, list));
            reportPageTabShow(list);
        }
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_user_model;
    }

    /**
     * Matches the "event" block that UserContentHorSmallAdapter uses when tagging jumps and click
     * reports.
     */
    @Override
    String getBlock() {
        return "event";
    }

}
