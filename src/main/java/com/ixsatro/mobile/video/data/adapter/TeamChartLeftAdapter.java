/*
 * Drives a vertical menu of team-ranking categories, binding each option's name and styling the
 * selected one bold, white on green, and the rest normal, faded white on grey-blue. A tap records
 * that position as the selection and passes it to the ITeamChartEventListener. Nothing in the tap
 * handler refreshes the rows, so the new highlight appears only after the rows are bound again.
 */
package com.ixsatro.mobile.video.data.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.adapter.SSBaseAdapter;
import com.ixsatro.mobile.video.data.entity.NewDataTeamRankMenuEntity;
import com.ixsatro.mobile.video.data.listener.ITeamChartEventListener;

import java.util.List;

public class TeamChartLeftAdapter extends SSBaseAdapter<NewDataTeamRankMenuEntity.NewDataTeamRankMenuBean> {
    private ITeamChartEventListener listener;
    /**
     * Same list handed to the base adapter, read here by position when binding.
     */
    private List<NewDataTeamRankMenuEntity.NewDataTeamRankMenuBean> options;
    /**
     * Index of the highlighted option; it starts at the first entry and is changed only by a tap.
     */
    private int selectItem = 0;//选中项位置

    public TeamChartLeftAdapter(Context context, List<NewDataTeamRankMenuEntity.NewDataTeamRankMenuBean> options, ITeamChartEventListener listener) {
        super(options, context);
        this.options = options;
        this.listener = listener;
    }

    public int getSelectItem(){
        return selectItem;
    }
   

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, as RecyclerView requires.
        View view = (LayoutInflater.from(parent.getContext())).inflate(R.layout.item_team_chart_left, parent, false);
        return new OptionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates OptionViewHolder.
        OptionViewHolder optionViewHolder = ((OptionViewHolder) holder);
        optionViewHolder.setData(options.get(position), position);
    }

    private class OptionViewHolder extends RecyclerView.ViewHolder {
        TextView tv_option;

        public OptionViewHolder(View itemView) {
            super(itemView);
            tv_option = itemView.findViewById(R.id.tv_option);
        }

        public void setData(NewDataTeamRankMenuEntity.NewDataTeamRankMenuBean option, int position) {
            tv_option.setText(option.getTypeName());
            // Styling is reset in both branches because recycled holders keep the look of their
            // previous row.
            if (position == selectItem) {
                //设置选中
                tv_option.setTypeface(tv_option.getTypeface(), Typeface.BOLD);
                tv_option.setTextColor(mContext.getResources().getColor(R.color.color_ffffff));
                tv_option.setBackgroundColor(mContext.getResources().getColor(R.color.color_00bf50));

            } else {
                tv_option.setTypeface(tv_option.getTypeface(), Typeface.NORMAL);
                tv_option.setTextColor(mContext.getResources().getColor(R.color.color_80ffffff));
                tv_option.setBackgroundColor(mContext.getResources().getColor(R.color.color_4b5565));
            }
            tv_option.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The selection is stored before the listener is told, so getSelectItem
                    // already returns the new index inside choiceOption. The position is the one
                    // captured when this row was bound.
                    selectItem = position;
                    listener.choiceOption(position);

                }
            });

        }

    }
}
