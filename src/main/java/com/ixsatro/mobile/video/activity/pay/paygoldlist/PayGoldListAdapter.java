/*
 * Adapts the gold record list for a multi-type list. Items with item type 0 render as a summary
 * header through GoldTotal, and items with type 1 render as record rows through GoldList. The
 * constructor captures today's date once in sim, and every row compares its expiry against it. The
 * noMore flag, set by setNoMore, decides whether the last row shows a no-more footer. refreshData
 * and clearData change the base class's list in place and then redraw everything.
 */
package com.ixsatro.mobile.video.activity.pay.paygoldlist;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixsatro.mobile.common.entity.GoldListEntity;
import com.ixsatro.mobile.common.utils.TimeUtils;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.adapter.base.ItemViewDelegate;
import com.ixsatro.mobile.video.adapter.base.MultiItemTypeAdapter;
import com.ixsatro.mobile.video.adapter.base.ViewHolder;
import com.ixsatro.mobile.video.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class PayGoldListAdapter extends MultiItemTypeAdapter<GoldListEntity.RetDataBean.DataListBean> {

    public final static int MATCH_VIEW_TYPE = 0;
    public final static int LOAD_MORE_VIEW_TYPE = 1;

    private boolean noMore = false;
    /**
     * Holds today's date, formatted as yyyy-MM-dd and converted by TimeUtils. Rows therefore
     * compare expiry against the day the adapter was created, not the current moment.
     */
    private long sim;

    public PayGoldListAdapter(Context context, List<GoldListEntity.RetDataBean.DataListBean> datas) {
        super(context, datas);
        Date date = new Date();
        SimpleDateFormat sim1 = new SimpleDateFormat("yyyy-MM-dd");
        long result = TimeUtils.convertStringDateToLong(sim1.format(date));
        sim = result;
        addItemViewDelegate(MATCH_VIEW_TYPE, new GoldTotal());
        addItemViewDelegate(LOAD_MORE_VIEW_TYPE, new GoldList());

    }

    public void setNoMore(boolean noMore) {
        this.noMore = noMore;
        // Only the final position is redrawn because only the last record row reads noMore. For
        // example, with 21 items, position 20 is rebound.
        notifyItemRangeChanged(getDatas().size() - 1, 1);
    }

    @Override
    public void refreshData(List<GoldListEntity.RetDataBean.DataListBean> items) {
        List<GoldListEntity.RetDataBean.DataListBean> sources = getDatas();

        // Both methods edit the list returned by getDatas in place. A null list means there is
        // nothing to clear or fill, so they return without notifying.
        if (sources == null) {
            return;
        }

        getDatas().clear();

        sources.addAll(items);

        notifyDataSetChanged();
    }

    public void clearData() {
        List<GoldListEntity.RetDataBean.DataListBean> sources = getDatas();

        if (sources == null) {
            return;
        }

        getDatas().clear();

        notifyDataSetChanged();
    }

    private class GoldList implements ItemViewDelegate<GoldListEntity.RetDataBean.DataListBean> {
        @Override
        public boolean isForViewType(GoldListEntity.RetDataBean.DataListBean item, int position) {
            return 1 == item.getItem_type();
        }

        @Override
        public void convert(ViewHolder holder, GoldListEntity.RetDataBean.DataListBean t, int position) {
            holder.setText(R.id.recy_gold_list_text_title, t.getSourcesName());
            holder.setText(R.id.recy_gold_list_text_time, t.getCreateTime());
            holder.setText(R.id.recy_gold_list_text_num, "" + t.getSources());
            // Any expire time other than the empty string is parsed as a long and checked with
            // TimeUtils.compareDate against sim. A true result shows the expired label; otherwise
            // the row shows the converted expiry date.
            if (!"".equals(t.getExpireTime())) {
                holder.setVisible(R.id.recy_gold_list_text_no_time, true);
                long result = Long.parseLong(t.getExpireTime());
                boolean isBefore = TimeUtils.compareDate(sim, result);
                if (isBefore) {
                    holder.setText(R.id.recy_gold_list_text_no_time, "已过期");
                } else {
                    holder.setText(R.id.recy_gold_list_text_no_time, "过期时间: " + TimeUtils.convertLongDate(result));
                }
            } else {
                // Text is reset before hiding because holders are reused and could otherwise keep
                // another row's expiry label.
                holder.setText(R.id.recy_gold_list_text_no_time, "");
                holder.setVisible(R.id.recy_gold_list_text_no_time, false);
            }
            // Status 1 shows the score with a plus sign in the first color. Any other status shows
            // the score as given, in the second color, so its sign comes from the data.
            if (t.getStatus() == 1) {
                holder.setTextColor(R.id.recy_gold_list_text_num, mContext.getResources().getColor(R.color.color_f526));
                holder.setText(R.id.recy_gold_list_text_num, "+" + t.getScore());
            } else {
                holder.setTextColor(R.id.recy_gold_list_text_num, mContext.getResources().getColor(R.color.color_f999));
                holder.setText(R.id.recy_gold_list_text_num, t.getScore() + "");
            }

            // The footer appears only on the last position in the data, and only after
            // setNoMore(true). Every other row hides it, again because holders are reused.
            if (noMore && getDatas().size() - 1 == position) {
                holder.setVisible(R.id.recy_gold_list_text_no_more, true);
            } else {
                holder.setVisible(R.id.recy_gold_list_text_no_more, false);
            }
        }

        @Override
        public int getItemViewLayoutId() {
            return R.layout.recy_pay_gold_list;
        }
    }

    private class GoldTotal implements ItemViewDelegate<GoldListEntity.RetDataBean.DataListBean> {
        @Override
        public boolean isForViewType(GoldListEntity.RetDataBean.DataListBean item, int position) {
            return item.getItem_type() == 0;
        }

        @Override
        public void convert(ViewHolder holder, GoldListEntity.RetDataBean.DataListBean dataListBean, int position) {

            holder.setText(R.id.gold_title_text_gold, Utils.rvZeroAndDot(dataListBean.getTotal()));
            holder.setText(R.id.gold_title_text_time, "即将过期: " + Utils.rvZeroAndDot(dataListBean.getExpireTotal()));
            bindPopupIcon(holder, dataListBean);
        }

        private void bindPopupIcon(ViewHolder holder, GoldListEntity.RetDataBean.DataListBean dataListBean) {
            SimpleDraweeView tipIcon = holder.getView(R.id.gold_title_tip_icon);
            if (tipIcon == null) {
                return;
            }

            GoldListEntity.RetDataBean.PopupConfigBean popupConfig = dataListBean.getPopupConfig();
            // The tip icon is shown only when the config exists and its show field is exactly the
            // string "1".
            boolean show = popupConfig != null && "1".equals(popupConfig.getShow());
            if (!show) {
                tipIcon.setVisibility(View.GONE);
                // Clearing the listener stops a reused holder from opening a popup for an earlier
                // header's config.
                tipIcon.setOnClickListener(null);
                return;
            }

            tipIcon.setVisibility(View.VISIBLE);
            // An empty icon URL keeps whatever image the view already holds, while visibility and
            // the click handler are still set.
            if (!TextUtils.isEmpty(popupConfig.getIcon())) {
                tipIcon.setImageURI(Uri.parse(popupConfig.getIcon()));
            }
            tipIcon.setOnClickListener(v -> GoldPopupConfigDialog.show(mContext, popupConfig));
        }

        @Override
        public int getItemViewLayoutId() {
            return R.layout.recy_gold_list_title;
        }
    }

}
