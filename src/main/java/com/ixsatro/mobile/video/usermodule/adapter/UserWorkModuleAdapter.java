/*
 * Binds content-management entries to tiles one third of the screen wide, each showing a title and
 * a remote image. A click opens the entry's jump target with report parameters added, and reports
 * an event for the first two positions only.
 */
package com.ixsatro.mobile.video.usermodule.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ixsatro.mobile.common.entity.UserModuleEntity;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.adapter.base.CommonAdapter;
import com.ixsatro.mobile.video.adapter.base.ViewHolder;
import com.ixsatro.mobile.video.cardgroups.base.BaseViewUtils;
import com.ixsatro.mobile.video.reporter.IxsaTroReportParamUtils;
import com.ixsatro.mobile.video.reporter.IxsaTroReportUtils;
import com.ixsatro.mobile.video.utils.GlideUtils;
import com.ixsatro.mobile.video.utils.Utils;

import java.util.List;

public class UserWorkModuleAdapter extends CommonAdapter<UserModuleEntity.RetDataBean.ListBean> {

    public UserWorkModuleAdapter(Context context, List<UserModuleEntity.RetDataBean.ListBean> datas) {
        super(context, R.layout.item_user_work_module, datas);
    }

    @Override
    public void convert(ViewHolder holder, final UserModuleEntity.RetDataBean.ListBean t, final int position) {

        int screenWidth = mContext.getResources().getDisplayMetrics().widthPixels;
        LinearLayout ll = (LinearLayout) holder.getView(R.id.ll_user_module);
        ViewGroup.LayoutParams params = ll.getLayoutParams();
        // Integer division of the display width: a 1080-pixel screen gives 360-pixel tiles and
        // three fill a row, with any remainder pixels dropped.
        params.width = screenWidth / 3;
        ll.setLayoutParams(params);

        // The title and the image are set only when their info objects are present.
        if (t.specialBaseInfo != null) {
            holder.setText(R.id.tv_user_module_title, Utils.parseNull(t.specialBaseInfo.title));
        }

        if (t.picInfo != null) {
            ImageView ivUserWorkIcon = (ImageView) holder.getView(R.id.iv_user_work_module_icon);
            // shape_eee_bg is passed for both trailing image arguments.
            GlideUtils.loadImage(mContext, Utils.parseNull(t.picInfo.recommendPicOrigin), ivUserWorkIcon, R.drawable.shape_eee_bg, R.drawable.shape_eee_bg);
        }

        holder.setOnClickListener(R.id.ll_user_module, (View.OnClickListener) v -> {
            // The jump needs jumpInfo, but the report below does not depend on it.
            if (t.jumpInfo != null) {
                String uri = IxsaTroReportParamUtils.addJumpUriParams(t.jumpInfo.ixsatroAndroidUri, "my.home", "content_manage");
                BaseViewUtils.intentToJumpUri(mContext, uri);
            }

            // Position 0 reports "upload" and 1 reports "manage"; later positions leave reportId
            // null, which TextUtils.isEmpty treats as empty, so no event is sent.
            String reportId = null;
            if (position == 0) {
                reportId = "upload";
            } else if (position == 1) {
                reportId = "manage";
            }
            if (!TextUtils.isEmpty(reportId)) {
                IxsaTroReportUtils.reportCommonEvent("my.home", "content_manage", reportId);
            }
        });

    }

}
