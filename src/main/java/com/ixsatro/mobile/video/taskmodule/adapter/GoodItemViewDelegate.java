/*
 * Binds the "shopItem" module of the task center list: a header with an optional "more" link and
 * up to three goods slots. Each slot shows an icon, a name and a colored score. Tapping a slot
 * opens its jump target and sends a click report with the 1-based slot number.
 */
package com.ixsatro.mobile.video.taskmodule.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixsatro.mobile.common.entity.TaskBeanEntity;
import com.ixsatro.mobile.common.entity.TaskItemEntity;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.adapter.base.ItemViewDelegate;
import com.ixsatro.mobile.video.adapter.base.ViewHolder;
import com.ixsatro.mobile.video.taskmodule.TaskUtils;
import com.ixsatro.mobile.video.utils.SSOpen;
import com.ixsatro.mobile.video.utils.UploadUtil;
import com.ixsatro.mobile.video.utils.Utils;

import java.util.List;

/**
 * 商品item
 */
public class GoodItemViewDelegate implements ItemViewDelegate<TaskBeanEntity> {

    /**
     * Used for resources, the icon drawable and as the context passed to SSOpen.
     */
    private Context mContext;

    public GoodItemViewDelegate(Context context) {
        this.mContext = context;
    }

    /**
     * Chosen purely by the module's type string matching TaskCenterType.TYPE_SHOP.
     */
    @Override
    public boolean isForViewType(TaskBeanEntity item, int position) {
        if (TaskCenterType.TYPE_SHOP.equals(item.type)) {
            return true;
        }
        return false;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_integral_good;
    }

    /**
     * The header link is shown only when jumpName is set. The whole item's click then opens the
     * module's jump, if jumpAction is also set.
     */
    @Override
    public void convert(ViewHolder holder, final TaskBeanEntity t, int position) {
        holder.setText(R.id.tv_task_type_title, Utils.parseNull(t.moduleName));
        if (!TextUtils.isEmpty(t.jumpName)) {
            holder.setVisible(R.id.tv_task_type_more, true);
            TextView tv_task_type_more = (TextView) holder.getView(R.id.tv_task_type_more);
            TaskUtils.setCenterTextAndIcon(mContext, tv_task_type_more, t.jumpName, R.drawable.black_more_2x);
            holder.setOnClickListener(R.id.ll_task_center_item, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //打开action
                    if (!TextUtils.isEmpty(t.jumpAction)) {
                        SSOpen.OpenContent.open(mContext, TaskUtils.getOpenContent(t.jumpType, t.jumpAction, t.jumpAttach));
                    }
                }
            });
        } else {
            holder.setVisible(R.id.tv_task_type_more, false);
        }

        // Null or empty items hide the goods row and end the bind, so no slot code runs.
        List<TaskItemEntity> items = t.items;
        if (items != null && items.size() > 0) {
            holder.setVisible(R.id.ll_integral_goods, true);
        } else {
            holder.setVisible(R.id.ll_integral_goods, false);
            return;
        }

        // Slot 1 is always filled here. Slots 2 and 3 are reset first because the holder may be
        // recycled from a bind with more goods. With two items, slots 1 and 2 and divider 2 end up
        // visible and slot 3 does not.
        setGoodItem(t, items.get(0), holder, R.id.iv_good_icon, R.id.tv_good_title, R.id.tv_good_val, R.id.ll_good_item, 0);
        holder.setINVisible(R.id.ll_good_item, true);
        holder.setINVisible(R.id.v_good_item, true);
        holder.setINVisible(R.id.ll_good_item2, false);
        holder.setINVisible(R.id.v_good_item2, false);
        holder.setINVisible(R.id.ll_good_item3, false);
        if (items.size() > 1) {
            setGoodItem(t, items.get(1), holder, R.id.iv_good_icon2, R.id.tv_good_title2, R.id.tv_good_val2, R.id.ll_good_item2, 1);
            holder.setINVisible(R.id.ll_good_item2, true);
            holder.setINVisible(R.id.v_good_item2, true);
            holder.setINVisible(R.id.ll_good_item3, false);
        }

        // A fourth or later item is ignored; only three slots exist in the layout.
        if (items.size() > 2) {
            setGoodItem(t, items.get(2), holder, R.id.iv_good_icon3, R.id.tv_good_title3, R.id.tv_good_val3, R.id.ll_good_item3, 2);
            holder.setINVisible(R.id.ll_good_item3, true);
        }

    }

    /**
     * The resource ids select one of the three slots, and position is its 0-based index. The icon
     * is only set when a URL is given.
     */
    private void setGoodItem(final TaskBeanEntity t, final TaskItemEntity goodItem, ViewHolder holder, int r_iIcon, int r_iTitle, int r_iVal, int r_ll, final int position) {
        SimpleDraweeView iv_good_icon = (SimpleDraweeView) holder.getView(r_iIcon);
        if (!TextUtils.isEmpty(goodItem.icon)) {
            iv_good_icon.setImageURI(goodItem.icon);
        }
        holder.setText(r_iTitle, Utils.parseNull(goodItem.itemName));
        holder.setOnClickListener(r_ll, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The jump is skipped when jumpAction is empty, but the track id and click report
                // are still sent. Page "423", module modulePy, and slot number position + 1 go
                // with the report.
                if (!TextUtils.isEmpty(goodItem.jumpAction)) {
                    SSOpen.OpenContent.open(mContext, TaskUtils.getOpenContent(goodItem.jumpType, goodItem.jumpAction, goodItem.jumpAttach));
                }
                UploadUtil.getInstance().createTrackId("423", t.modulePy);
                UploadUtil.getInstance().integralTaskClick("423", t.modulePy, String.valueOf(position + 1), true);
            }
        });
        TextView tv_good_val = (TextView) holder.getView(r_iVal);
        setIntegralVal(tv_good_val, goodItem);
    }


    /**
     * Shows score followed by the integral_tv suffix and colors only the score part. For score
     * "200" the span covers 0 to 3. An empty score returns and leaves the view's text unchanged.
     */
    private void setIntegralVal(TextView v, TaskItemEntity t) {
        if (TextUtils.isEmpty(t.score)) {
            return;
        }
        String content = t.score;
        String endStr = mContext.getResources().getString(R.string.integral_tv);
        content = content + endStr;
        SpannableStringBuilder builder = new SpannableStringBuilder(content);
        //ForegroundColorSpan 为文字前景色，BackgroundColorSpan为文字背景色
        ForegroundColorSpan redSpan = new ForegroundColorSpan(SSApplication.mSSAphoneApp.getResources().getColor(R.color.color_00B90F));
        CharSequence titleC = t.score;
        builder.setSpan(redSpan, 0, titleC.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        v.setText(builder);
    }
}
