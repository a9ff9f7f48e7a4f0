/*
 * Lists match rooms as rows, each showing a language label and the joined narrator names on a
 * rounded background. The background and text colours depend on whether the room is a paid room.
 * The adapter owns its own list, which setData refills in full. A tap on the row or on either text
 * reports the entry and its bound position to the public onItemClickListener when one is set.
 */
package com.ixsatro.businessui.lib.pages.schedule.adapter;

import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsatro.base.lib.utils.PECommonUtils;
import com.ixsatro.business.lib.match.entity.PEMatchRoomInfoEntity;
import com.ixsatro.businessui.lib.R;
import com.ixsatro.businessui.lib.databinding.PeItemScheduleRoomBinding;

import java.util.ArrayList;
import java.util.List;

public class PEScheduleRoomAdapter extends RecyclerView.Adapter<PEScheduleRoomAdapter.PERoomInfoViewHolder> {

    /**
     * Owned by the adapter, and setData copies entries into it rather than keeping the caller's
     * list.
     */
    private List<PEMatchRoomInfoEntity> matchAllRoomInfos = new ArrayList<>();

    /**
     * A null or empty list clears all rows.
     */
    public void setData(List<PEMatchRoomInfoEntity> matchAllRoomInfos) {
        this.matchAllRoomInfos.clear();
        if (!PECommonUtils.INSTANCE.isListEmpty(matchAllRoomInfos)) {
            this.matchAllRoomInfos.addAll(matchAllRoomInfos);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public PERoomInfoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PERoomInfoViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.pe_item_schedule_room, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull PERoomInfoViewHolder holder, int position) {
        holder.setData(matchAllRoomInfos.get(position), position);
    }

    @Override
    public int getItemCount() {
        return matchAllRoomInfos.size();
    }

    /**
     * Inner rather than static, so click handlers can read the adapter's onItemClickListener
     * field.
     */
    public class PERoomInfoViewHolder extends RecyclerView.ViewHolder {
        private PeItemScheduleRoomBinding mBinding;

        public PERoomInfoViewHolder(@NonNull View itemView) {
            super(itemView);
            mBinding = PeItemScheduleRoomBinding.bind(itemView);
        }

        /**
         * A null entry binds nothing, and a null language gets the fallback label.
         */
        public void setData(PEMatchRoomInfoEntity data, int position) {
            if (data != null) {
                // A new drawable is made on each bind, with corners of the dp3 dimension.
                GradientDrawable drawable = new GradientDrawable();
                drawable.setShape(GradientDrawable.RECTANGLE);
                drawable.setCornerRadius(itemView.getResources().getDimension(com.ixsatro.ui.lib.R.dimen.dp3));
                // Both branches set all three colours, so a recycled row never keeps the previous
                // room's palette.
                if (data.isPayTypeMatchRoom()) {
                    drawable.setColor(itemView.getResources().getColor(com.ixsatro.ui.lib.R.color.pec120000));
                    mBinding.tvRoomTitle.setTextColor(itemView.getResources().getColor(com.ixsatro.ui.lib.R.color.pec200100));
                    mBinding.tvRoomNarrator.setTextColor(itemView.getResources().getColor(com.ixsatro.ui.lib.R.color.pec200100));
                    mBinding.tvRoomLine.setBackgroundColor(itemView.getResources().getColor(com.ixsatro.ui.lib.R.color.pec090000));

                } else {
                    drawable.setColor(itemView.getResources().getColor(com.ixsatro.ui.lib.R.color.pec000000));
                    mBinding.tvRoomTitle.setTextColor(itemView.getResources().getColor(com.ixsatro.ui.lib.R.color.pec000200));
                    mBinding.tvRoomNarrator.setTextColor(itemView.getResources().getColor(com.ixsatro.ui.lib.R.color.pec010300));
                    mBinding.tvRoomLine.setBackgroundColor(itemView.getResources().getColor(com.ixsatro.ui.lib.R.color.pec090000));
                }
                mBinding.getRoot().setBackground(drawable);
            }
            if (data == null) {
                return;
            }
            // Only "ch" and "yue" get their own labels, and any other language code gets the
            // default label.
            String language = "外";
            if ("ch".equals(data.getLanguage())) {
                language = "中";
            } else if ("yue".equals(data.getLanguage())) {
                language = "粤";
            }
            mBinding.tvRoomTitle.setText(language);
            String narrator = "";
            // Non-empty names are joined with single spaces. For example, A, empty, C gives "A C",
            // and empty, B gives " B" with a leading space.
            if (!TextUtils.isEmpty(data.getNarrator1Name())) {
                narrator += data.getNarrator1Name();
            }
            if (!TextUtils.isEmpty(data.getNarrator2Name())) {
                narrator += " " + data.getNarrator2Name();
            }
            if (!TextUtils.isEmpty(data.getNarrator3Name())) {
                narrator += " " + data.getNarrator3Name();
            }
            mBinding.tvRoomNarrator.setText(narrator);
            // The listener field is read at click time, so a listener set after binding still
            // receives clicks, but the position is the one captured at bind.
            View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(data, position);
                    }
                }
            };
            // The same handler goes on the root and both texts, so a tap anywhere on the row
            // reports the same entry.
            mBinding.getRoot().setOnClickListener(listener);
            mBinding.tvRoomTitle.setOnClickListener(listener);
            mBinding.tvRoomNarrator.setOnClickListener(listener);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(PEMatchRoomInfoEntity data, int position);
    }

    /**
     * May be null, in which case clicks do nothing.
     */
    public OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }
}
