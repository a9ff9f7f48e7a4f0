/*
 * Shows a list of informal match cells built from one scroll model that the adapter holds whole
 * and replaces as a unit. Each cell shows a time label in the theme color given to the
 * constructor, an optional medal image and a match card. The first cell also shows the start
 * spacer views and the last cell shows the end spacer views. Binding runs in a fixed order: spacer
 * visibility, then theme color, then the holder's setData.
 */
package com.ixsatro.mobile.video.FirstModule.TopicPage.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.ixsatro.mobile.video.FirstModule.Common.TYInformalMatchCardItem;
import com.ixsatro.mobile.video.FirstModule.TopicPage.model.TYInformalMatchModel;
import com.ixsatro.mobile.video.FirstModule.TopicPage.model.TYInformalScrollMatchModel;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.utils.GlideUtils;

public class InformalMatchCellAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * May be null; getItemCount and onBindViewHolder both treat a null model or an empty list as
     * zero rows.
     */
    private TYInformalScrollMatchModel mData;
    /**
     * Applied to every cell's time text on each bind, so all cells share one color for the
     * adapter's lifetime.
     */
    private int tmd100Color;

    public InformalMatchCellAdapter(Context context, TYInformalScrollMatchModel scrollHotMatchModel, int tmd100Color) {
        this.context = context;
        this.mData = scrollHotMatchModel;
        this.tmd100Color = tmd100Color;
    }

    /**
     * Replaces the whole model and redraws every row; a null model or one with an empty list
     * leaves the list showing nothing.
     */
    public void setData(TYInformalScrollMatchModel scrollHotMatchModel) {
        this.mData = scrollHotMatchModel;
        notifyDataSetChanged();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The inflater uses the parent's application context, while the holder receives the
        // context passed to this adapter's constructor.
        View view = LayoutInflater.from(parent.getContext().getApplicationContext()).inflate(R.layout.item_informal_match_cell_adapter, parent, false);
        return new InformalMatchViewHolder(context,view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        try {
            // Guards against a model that became null or empty between getItemCount and binding.
            if (mData == null || CommonUtils.isListEmpty(mData.list)) return;
            TYInformalMatchModel model = mData.list.get(position);
            // Both branches set visibility because recycled holders keep what an earlier position
            // left; without the else, a reused first cell would show start spacers mid-list.
            if (position == 0) {
                ((InformalMatchViewHolder)holder).view_start.setVisibility(View.VISIBLE);
                ((InformalMatchViewHolder)holder).view_start_h.setVisibility(View.VISIBLE);
            }else {
                ((InformalMatchViewHolder)holder).view_start.setVisibility(View.GONE);
                ((InformalMatchViewHolder)holder).view_start_h.setVisibility(View.GONE);
            }
            // With one item, position 0 is also size - 1, so that cell shows both the start and
            // end spacers.
            if (position == mData.list.size() -  1) {
                ((InformalMatchViewHolder)holder).view_end.setVisibility(View.VISIBLE);
                ((InformalMatchViewHolder)holder).view_end_h.setVisibility(View.VISIBLE);
            }else {
                ((InformalMatchViewHolder)holder).view_end.setVisibility(View.GONE);
                ((InformalMatchViewHolder)holder).view_end_h.setVisibility(View.GONE);
            }

            ((InformalMatchViewHolder)holder).setThemeColor(tmd100Color);
            ((InformalMatchViewHolder)holder).setData(mData.list.get(position),position);
        }catch (Exception e){
            // Any failure while binding is printed and swallowed, so the cell keeps whatever an
            // earlier bind put in it.
            e.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        // For example, a list of four models gives four rows, and a null model gives 0.
        return mData == null || CommonUtils.isListEmpty(mData.list) ? 0 : mData.list.size();
    }


    /**
     * 比赛
     */
    static class InformalMatchViewHolder extends RecyclerView.ViewHolder{

        public Context context;
        public ImageView iv_medal;
        public TYInformalMatchCardItem informalMatchCardItem;
        public TextView tv_match_time;

        public LinearLayout ll_header_info;

        public View view_start,view_start_h,view_end,view_end_h;

        private TYInformalMatchModel mModel;

        public InformalMatchViewHolder(Context context, @NonNull View itemView) {
            super(itemView);
            this.context = context;
            iv_medal = itemView.findViewById(R.id.iv_medal);
            informalMatchCardItem = itemView.findViewById(R.id.mCommonHotMatchCardItem);
            tv_match_time = itemView.findViewById(R.id.tv_time);
            view_start = itemView.findViewById(R.id.view_start);
            view_start_h = itemView.findViewById(R.id.view_start_h);
            view_end = itemView.findViewById(R.id.view_end);
            view_end_h = itemView.findViewById(R.id.view_end_h);
            ll_header_info = itemView.findViewById(R.id.ll_header_info);
            // Sizes the card from RSEngine.getLinearSize(328, 214) once per holder, so every
            // cell's card has the same layout params.
            LinearLayout.LayoutParams para = RSEngine.getLinearSize(328, 214);
            informalMatchCardItem.setLayoutParams(para);
            informalMatchCardItem.setContext(context);

            // Full-width header row whose height comes from RSScreenUtils.SCREEN_VALUE(44).
            LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,RSScreenUtils.SCREEN_VALUE(44));

            ll_header_info.setLayoutParams(layoutParams1);
        }

        public void setThemeColor(int tmd100Color) {
            tv_match_time.setTextColor(tmd100Color);
        }

        /**
         * Keeps the model, sets the time text and shows the medal only when medalLogo is
         * non-empty; the card always receives the model with an empty string.
         */
        public void setData(TYInformalMatchModel mod,int position) {
            mModel = mod;
            tv_match_time.setText(mod.timeAxis);
            if (!TextUtils.isEmpty(mod.medalLogo)) {
                iv_medal.setVisibility(View.VISIBLE);
                GlideUtils.loadImage(itemView.getContext(), mod.medalLogo, iv_medal);
            }else {
                // Hiding the medal here stops a recycled cell from keeping the previous match's
                // medal.
                iv_medal.setVisibility(View.GONE);
            }

            informalMatchCardItem.setHotMatchCardInfo(mod,"");

        }



    }

}
