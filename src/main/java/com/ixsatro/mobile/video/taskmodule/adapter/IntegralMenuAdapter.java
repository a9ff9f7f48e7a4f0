/*
 * Shows function menu entries in a grid of fixed-width cells, one quarter of the screen width
 * after 30dp. Each cell shows an icon and name. Tapping a cell opens its jump and reports the
 * click under module "gongnengdaohang".
 */
package com.ixsatro.mobile.video.taskmodule.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixsatro.mobile.common.entity.TaskItemEntity;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.adapter.base.CommonAdapter;
import com.ixsatro.mobile.video.adapter.base.ViewHolder;
import com.ixsatro.mobile.video.taskmodule.TaskUtils;
import com.ixsatro.mobile.video.utils.SSOpen;
import com.ixsatro.mobile.video.utils.ScreenUtils;
import com.ixsatro.mobile.video.utils.UploadUtil;
import com.ixsatro.mobile.video.utils.Utils;

import java.util.List;

public class IntegralMenuAdapter extends CommonAdapter<TaskItemEntity> {

    /**
     * Worked once in the constructor: on a 1080px-wide screen at density 3, 30dp is 90px, so each
     * cell is (1080 - 90) / 4 = 247px.
     */
    private int menuWidth;

    public IntegralMenuAdapter(Context context, List<TaskItemEntity> datas) {
        super(context, R.layout.item_integral_menu, datas);

        menuWidth = (ScreenUtils.getScreenWidth(context) - ScreenUtils.dip2px(context, 30)) / 4;
    }

    @Override
    public void convert(ViewHolder holder, final TaskItemEntity taskEntity, final int position) {
        SimpleDraweeView simpleDraweeView = (SimpleDraweeView) holder.getView(R.id.iv_integral_icon);
        if (!TextUtils.isEmpty(taskEntity.icon)) {
            simpleDraweeView.setImageURI(taskEntity.icon);
        }
        holder.setText(R.id.tv_integral_title, Utils.parseNull(taskEntity.itemName));
        LinearLayout menuView = (LinearLayout) holder.getView(R.id.ll_integral_menu);
        // Setting the width on the existing layout params takes effect when the view is next laid
        // out.
        menuView.getLayoutParams().width = menuWidth;
        holder.setOnClickListener(R.id.ll_integral_menu, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //打开action
                if (!TextUtils.isEmpty(taskEntity.jumpType)) {
                    SSOpen.OpenContent.open(mContext, TaskUtils.getOpenContent(taskEntity.jumpType, taskEntity.jumpAction, taskEntity.jumpAttach));
                }

                // The position is reported 1-based; the last argument is false here, while goods
                // clicks pass true.
                UploadUtil.getInstance().integralTaskClick("423", "gongnengdaohang", String.valueOf(position + 1), false);
            }
        });
    }

}
