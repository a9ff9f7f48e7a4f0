/*
 * Shows the gift images collected by the retention dialog, one image per row. The type, title, des
 * and redId fields of each entry are not read here.
 */
package com.ixsatro.mobile.video.usermodule.autorenew.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.adapter.base.CommonAdapter;
import com.ixsatro.mobile.video.adapter.base.ViewHolder;
import com.ixsatro.mobile.video.usermodule.autorenew.bean.RenewModuleBean;
import com.ixsatro.mobile.video.utils.GlideUtils;
import com.ixsatro.mobile.video.utils.Utils;

import java.util.List;

public class RenewCancelHintAdapter extends CommonAdapter<RenewModuleBean> {
    public RenewCancelHintAdapter(Context context, List<RenewModuleBean> data) {
        super(context, R.layout.item_auto_renew_hint, data);
    }

    @Override
    public void convert(ViewHolder holder, RenewModuleBean data, int position) {
        ImageView imageView = holder.getView(R.id.iv_renew_icon);
        // An empty or null URL skips the load entirely and leaves the ImageView untouched.
        if(!TextUtils.isEmpty(data.pic_url)){
            GlideUtils.loadImage(mContext, Utils.parseNull(data.pic_url), imageView,
                    R.drawable.shape_eee_bg, R.drawable.shape_eee_bg);
        }
    }
}
