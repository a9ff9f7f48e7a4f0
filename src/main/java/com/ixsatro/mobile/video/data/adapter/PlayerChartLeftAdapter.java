/*
 * Lists player-ranking menu options as a vertical menu and highlights the selected one. A tap
 * records the tapped position as the selection and passes it to the listener.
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
import com.ixsatro.mobile.video.data.entity.NewDataPlayerRankMenuEntity;
import com.ixsatro.mobile.video.data.listener.ITeamChartEventListener;

import java.util.List;

public class PlayerChartLeftAdapter extends SSBaseAdapter<NewDataPlayerRankMenuEntity.NewDataPlayerRankMenuBean> {
    private List<NewDataPlayerRankMenuEntity.NewDataPlayerRankMenuBean> options;
    /**
     * Index of the highlighted option; the first entry starts selected.
     */
    private int selectItem = 0;
    private ITeamChartEventListener listener;

    public PlayerChartLeftAdapter(Context mContext, List<NewDataPlayerRankMenuEntity.NewDataPlayerRankMenuBean> options, ITeamChartEventListener listener) {
        super(options, mContext);
        this.options = options;
        this.listener = listener;
    }

    public int getSelectItem() {
        return selectItem;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_team_chart_left, parent, false);
        return new OptionViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        OptionViewHolder gameViewHolder = (OptionViewHolder) holder;
        NewDataPlayerRankMenuEntity.NewDataPlayerRankMenuBean item = options.get(position);
        gameViewHolder.setData(item, position);
    }

    private class OptionViewHolder extends RecyclerView.ViewHolder {

        TextView tv_option;

        public OptionViewHolder(View itemView) {
            super(itemView);
            tv_option = itemView.findViewById(R.id.tv_option);
        }

        public void setData(NewDataPlayerRankMenuEntity.NewDataPlayerRankMenuBean option, int position) {
            tv_option.setText(option.getTypeName());
            // Every style property is set in both branches because a reused holder may still carry
            // the other row's style.
            if (position == selectItem) {
                tv_option.setTypeface(tv_option.getTypeface(), Typeface.BOLD);
                tv_option.setTextColor(mContext.getResources().getColor(R.color.color_ffffff));
                tv_option.setBackgroundColor(mContext.getResources().getColor(R.color.color_00bf50));
            } else {
                tv_option.setTypeface(tv_option.getTypeface(), Typeface.NORMAL);
                tv_option.setTextColor(mContext.getResources().getColor(R.color.color_80ffffff));
                tv_option.setBackgroundColor(mContext.getResources().getColor(R.color.color_4b5565));
            }

            // A tap sets selectItem to the tapped position and reports that position. The adapter
            // does not notify itself here, so the highlight moves only when rows are rebound. The
            // position used is the one captured at bind time.
            tv_option.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectItem = position;
                    listener.choiceOption(position);
                }
            });
        }
    }
}
