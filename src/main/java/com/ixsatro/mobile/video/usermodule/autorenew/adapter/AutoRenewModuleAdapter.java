/*
 * Binds each auto-renew icon entry to a row with its image, title and description. Each row is
 * sized to one third of the screen width, which is computed once in the constructor.
 */
package com.ixsatro.mobile.video.usermodule.autorenew.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ixsatro.mobile.common.entity.UpdateAppEntity;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.adapter.base.CommonAdapter;
import com.ixsatro.mobile.video.adapter.base.ViewHolder;
import com.ixsatro.mobile.video.utils.GlideUtils;
import com.ixsatro.mobile.video.utils.ScreenUtils;
import com.ixsatro.mobile.video.utils.Utils;

import java.util.List;

public class AutoRenewModuleAdapter extends CommonAdapter<UpdateAppEntity.AutoRenewBean.AutoRenewIcon> {
    /**
     * Row width, fixed at construction. For example, a screen width of 1080 gives 360. Integer
     * division drops any remainder, so 1081 also gives 360.
     */
    private int menuWidth;

    public AutoRenewModuleAdapter(Context context, List<UpdateAppEntity.AutoRenewBean.AutoRenewIcon> data) {
        super(context, R.layout.item_auto_renew_module, data);
        int screenWidth = ScreenUtils.getScreenWidth(context);
        menuWidth = screenWidth / 3;
    }

    @Override
    public void convert(ViewHolder holder, UpdateAppEntity.AutoRenewBean.AutoRenewIcon data, int position) {
        ImageView imageView = holder.getView(R.id.iv_r_module_icon);
        // The same placeholder drawable is used while loading and on error, and the icon text goes
        // through Utils.parseNull first.
        GlideUtils.loadImage(mContext, Utils.parseNull(data.icon), imageView,
                R.drawable.shape_eee_bg, R.drawable.shape_eee_bg);

        holder.setText(R.id.tv_r_module_title, Utils.parseNull(data.title));
        holder.setText(R.id.tv_r_module_des, Utils.parseNull(data.desc));

        LinearLayout ll_auto_module = holder.getView(R.id.ll_renew_module);
        ViewGroup.LayoutParams group = ll_auto_module.getLayoutParams();
        // The width is written into the row's existing layout params object rather than into a new
        // one, so every bound row gets the same width.
        group.width = menuWidth;
    }
}
