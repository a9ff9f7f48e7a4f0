/*
 * Binds task reward items into item_jpb rows, each with a reward picture and a progress-bar
 * segment. Status 0 shows the not-obtained picture and the pale color; any other status shows the
 * obtained picture, the red color and the owned marker. The first and last positions swap the
 * plain segment for rounded drawables, and tapping the picture passes the position to the listener
 * set through setListener.
 */
package com.ixsatro.mobile.video.matchGuess.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.velvirel.base.rsenginemodule.common.RSDrawableFactory;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.adapter.SSBaseAdapter;
import com.ixsatro.mobile.video.matchGuess.entity.GuessCompetitionHeaderEntity;
import com.ixsatro.mobile.video.matchGuess.listener.IGuessHeaderEventListener;
import com.ixsatro.mobile.video.utils.GlideUtils;

import java.util.List;

public class GuessCompetitionHeaderAdapter extends SSBaseAdapter<GuessCompetitionHeaderEntity.TaskList> {

    /**
     * Read without a null check in the click handler, so setListener must be called before any row
     * can be tapped.
     */
    IGuessHeaderEventListener mGuessHeaderEventListener;

    public GuessCompetitionHeaderAdapter(List<GuessCompetitionHeaderEntity.TaskList> list, Context context) {
        super(list, context);
    }

    public void setListener(IGuessHeaderEventListener listener){
        this.mGuessHeaderEventListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new JPBViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_jpb, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        JPBViewHolder viewHolder = (JPBViewHolder) holder;
        GuessCompetitionHeaderEntity.TaskList info = mList.get(position);
        if (info != null) {
            // Holds the resolved color for this status so the rounded end drawables below use the
            // same color as the plain segment.
            int colorID;
            if (info.getStatus() == 0) {
                viewHolder.iv_owned.setVisibility(View.INVISIBLE);
                colorID = mContext.getResources().getColor(R.color.color_e9d5cc);
                viewHolder.view_jd.setBackgroundColor(mContext.getResources().getColor(R.color.color_e9d5cc));
                viewHolder.view_jd_end.setBackgroundColor(mContext.getResources().getColor(R.color.color_e9d5cc));
                GlideUtils.loadImage(mContext,info.getNotObtainRewardPic(),viewHolder.iv_pic);

            } else {
                viewHolder.iv_owned.setVisibility(View.VISIBLE);
                colorID = mContext.getResources().getColor(R.color.color_ff4b55);
                viewHolder.view_jd.setBackgroundColor(mContext.getResources().getColor(R.color.color_ff4b55));
                viewHolder.view_jd_end.setBackgroundColor(mContext.getResources().getColor(R.color.color_ff4b55));
                GlideUtils.loadImage(mContext,info.getObtainedRewardPic(),viewHolder.iv_pic);

            }
            // Visibility is reset on every bind because holders are recycled; without this, a
            // holder last used for the final position would keep view_jd hidden and view_jd_end
            // shown at a middle position.
            viewHolder.view_no_owned.setVisibility(View.GONE);
            viewHolder.view_jd_end.setVisibility(View.GONE);
            viewHolder.view_jd.setVisibility(View.VISIBLE);
            // Position 0 replaces the flat background with a rounded drawable in the same color.
            // If it is not yet obtained, view_no_owned is also shown with a red rounded drawable.
            if (position==0) {
                viewHolder.view_jd.setBackground(RSDrawableFactory.getColorGradient(colorID, new float[]{6, 6, 0, 0, 0, 0, 6, 6}, true));
                if (info.getStatus() == 0) {
                    viewHolder.view_no_owned.setVisibility(View.VISIBLE);
                    int colorID1 = mContext.getResources().getColor(R.color.color_ff4b55);
                    viewHolder.view_no_owned.setBackground(RSDrawableFactory.getColorGradient(colorID1, new float[]{6, 6, 0, 0, 0, 0, 6, 6}, true));
                }
            }
            // In a one-item list both branches run: position 0 first rounds view_jd, then this
            // branch hides view_jd and shows only the rounded view_jd_end.
            if (position==mList.size()-1){
                viewHolder.view_jd_end.setBackground(RSDrawableFactory.getColorGradient(colorID, new float[]{0, 0, 6, 6, 6, 6, 0, 0}, true));
                viewHolder.view_jd_end.setVisibility(View.VISIBLE);
                viewHolder.view_jd.setVisibility(View.GONE);
            }
        }
        // The click handler is attached even when info is null. It captures the position from this
        // bind, so the index it reports is the one the row had when it was last bound.
        viewHolder.iv_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mGuessHeaderEventListener.showGift(position);
            }
        });


    }

    /**
     * Caches the five child views, which are looked up once per inflated row rather than on every
     * bind.
     */
    private class JPBViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_owned,iv_pic;
        View view_jd,view_no_owned,view_jd_end;

        public JPBViewHolder(View itemView) {
            super(itemView);
            this.iv_pic=itemView.findViewById(R.id.iv_pic);
            this.view_jd=itemView.findViewById(R.id.view_jd);
            this.iv_owned=itemView.findViewById(R.id.iv_owned);

            this.view_no_owned=itemView.findViewById(R.id.view_no_owned);
            this.view_jd_end=itemView.findViewById(R.id.view_jd_end);
        }
    }

}
