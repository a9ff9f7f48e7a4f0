/*
 * Lists PELineInfo lines as cards in a RecyclerView. A selected line is drawn with a stroke, a
 * green background and bold dark text; other lines have no stroke. Each bind sets the card height
 * from the current orientation. Clicking an unselected card makes it the only selected line in the
 * list, reports it and its index to the listener, then rebinds every row. The list is stored by
 * reference, so selection flags are written into the caller's own PELineInfo objects.
 */
package com.ixsatro.appbusinessui.lib.components.player.controller.tip;

import android.content.Context;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.ixsatro.appbusinessui.lib.R;
import com.ixsatro.base.lib.utils.PEColorUtils;
import com.ixsatro.base.lib.utils.PEScreenUtils;
import com.ixsatro.businessui.lib.components.player.entity.PELineInfo;

import java.util.List;

public class ChangeNetworkLineAdapter extends RecyclerView.Adapter<ChangeNetworkLineAdapter.ChangeLineViewHolder> {
    /**
     * Held by reference, not copied; onLineItemClicked writes selection flags into these objects.
     */
    private List<PELineInfo> mDatas;
    private Context mContext;
    private OnChangeNetworkLineItemClickListener mOnChangeNetworkLineItemClickListener;

    public interface OnChangeNetworkLineItemClickListener {
        void onChangeNetworkLineItemClicked(PELineInfo streamLinkItem, int position);
    }

    public void setOnChangeNetworkLineItemClickListener(OnChangeNetworkLineItemClickListener onChangeNetworkLineItemClickListener) {
        mOnChangeNetworkLineItemClickListener = onChangeNetworkLineItemClickListener;
    }

    public ChangeNetworkLineAdapter(Context context, List<PELineInfo> datas) {
        mContext = context;
        mDatas = datas;
    }

    /**
     * Replaces the list and rebinds every row.
     */
    public void setDatas(List<PELineInfo> datas) {
        mDatas = datas;
        notifyDataSetChanged();
    }

    @Override
    public ChangeNetworkLineAdapter.ChangeLineViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.pe_item_change_network_line, parent, false);
        return new ChangeLineViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ChangeNetworkLineAdapter.ChangeLineViewHolder holder, final int position) {
        // A null or empty list, or a null entry, returns before the holder is touched.
        if (mDatas == null || mDatas.isEmpty()) {
            return;
        }
        final PELineInfo lineInfo = mDatas.get(position);
        if (lineInfo == null) {
            return;
        }

        if (!TextUtils.isEmpty(lineInfo.getIne_name_ch())) {
            holder.network_line_tv.setText(lineInfo.getIne_name_ch());
        }

        // Bold is toggled on the TextView's paint, and both branches set it explicitly, because a
        // recycled holder may still carry the state of the line it showed last.
        TextPaint tp = holder.network_line_tv.getPaint();
        if (lineInfo.isSelected()) {
            holder.item_layout.setStrokeWidth(mContext.getResources().getDimensionPixelSize(com.ixsatro.ui.lib.R.dimen.dp0_5));

            holder.item_layout.setStrokeColor(PEColorUtils.INSTANCE.getColorRes(mContext, com.ixsatro.ui.lib.R.color.pec250101));

            holder.iv_bg.setImageResource(R.drawable.pe_ic_player_bg_select_green);

            holder.network_line_tv.setTextColor(mContext.getResources().getColor(com.ixsatro.ui.lib.R.color.pec000400));
            tp.setFakeBoldText(true);
        } else {
            // The zero stroke undoes the stroke a recycled holder may keep from a selected line.
            holder.item_layout.setStrokeWidth(0);

            holder.iv_bg.setImageResource(com.ixsatro.ui.lib.R.color.pec090101);

            holder.network_line_tv.setTextColor(mContext.getResources().getColor(com.ixsatro.ui.lib.R.color.pec010101));
            tp.setFakeBoldText(false);
        }

        //通过布局参数动态修改条目高度
        ViewGroup.LayoutParams layoutParams = holder.item_layout.getLayoutParams();

        // The height is 45dp in landscape and 40dp in portrait, converted by dip2px. It is worked
        // out on every bind, so rows bound after a rotation pick up the new height.
        int height = 0;
        if (PEScreenUtils.INSTANCE.isScreenLanscape(mContext)) {
            height = PEScreenUtils.INSTANCE.dip2px(mContext, 45);

        } else {
            height = PEScreenUtils.INSTANCE.dip2px(mContext, 40);

        }
        if (layoutParams != null) {
            layoutParams.height = height;
            holder.item_layout.setLayoutParams(layoutParams);
        }

        // The listener captures this bind's lineInfo; rebinding the holder replaces it.
        holder.item_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onLineItemClicked(lineInfo);
            }
        });
    }

    /**
     * A null line or a line that is already selected returns without a callback or a refresh.
     */
    public void onLineItemClicked(PELineInfo lineInfo) {
        if (lineInfo == null) {
            return;
        }

        if (lineInfo.isSelected()) {
            return;
        }

        int changNetworkLinePosition = 0;
        //更新选中的线路
        for (int i = 0; i < mDatas.size(); i++) {
            PELineInfo info = mDatas.get(i);
            if (info != null) {
                if (info.equals(lineInfo)) {
                    info.setSelected(true);
                    changNetworkLinePosition = i;
                } else {
                    info.setSelected(false);
                }

            }
        }

        // The listener runs before the refresh, so it already sees the updated flags.
        if (mOnChangeNetworkLineItemClickListener != null) {
            mOnChangeNetworkLineItemClickListener.onChangeNetworkLineItemClicked(lineInfo, changNetworkLinePosition);
        }

        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return (mDatas == null) ? 0 : mDatas.size();
    }

    protected static class ChangeLineViewHolder extends RecyclerView.ViewHolder {
        public final MaterialCardView item_layout;
        public final TextView network_line_tv;
        public final ImageView iv_bg;

        public ChangeLineViewHolder(View itemView) {
            super(itemView);
            item_layout = itemView.findViewById(R.id.item_layout);
            network_line_tv = itemView.findViewById(R.id.network_line_tv);
            iv_bg = itemView.findViewById(R.id.iv_bg);

        }
    }
}
