/*
 * Binds goal entries by mapping each entry's type string to a view type. Entries of type "video"
 * and "gif" share SameTermGoalsVideoViewHolder, while "no_more_data" and any other type get
 * NoneItemHolder built from the placeholder layout. Before each bind, a holder receives the
 * adapter's member flag, position, video listener, channel id and title, and video holders also
 * get the total item count. The value from setDirection reaches a holder only when it is created.
 */
package com.ixsatro.mobile.video.matchvideomodule.live.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.adapter.SSBaseAdapter;
import com.ixsatro.mobile.video.cardgroups.base.BaseViewHolder;
import com.ixsatro.mobile.video.cardgroups.interfaces.Interfaces;
import com.ixsatro.mobile.video.cardgroups.viewholder.NoneItemHolder;
import com.ixsatro.mobile.video.matchvideomodule.entity.MatchGoalEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.viewHolder.SameTermGoalsVideoViewHolder;

import java.util.List;

public class SameTermGoalsAdapter extends SSBaseAdapter<MatchGoalEntity.MatchGoalDTO> {

    private static final int TYPE_VIDEO = 1;
    private static final int TYPE_GIF = 2;
    private static final int TYPE_NONE = -1;
    public static final int TYPE_NO_DATA = 3;
    private String mChannelId;
    private Interfaces.OnClickGifListener gifListener;
    private Interfaces.OnClickVideoListener videoListener;
    private boolean isMemberAdapter = false;
    private String mTitle = "";
    /**
     * Passed to each video holder's constructor, so holders that already exist keep the value they
     * were built with.
     */
    private int isLan;

    /**
     * Only the video listener is set here; the gif listener stays null until setVideoListener is
     * called.
     */
    public SameTermGoalsAdapter(Context context, List<MatchGoalEntity.MatchGoalDTO> list, Interfaces.OnClickVideoListener videoListener) {
        super(list, context);
        this.videoListener = videoListener;
    }

    public void setVideoListener(Interfaces.OnClickVideoListener videoListener, Interfaces.OnClickGifListener gifListener) {
        this.videoListener = videoListener;
        this.gifListener = gifListener;
    }

    public void setDirection(int direction) {
        this.isLan = direction;
    }

    @Override
    public int getItemViewType(int position) {
        // "video" and "gif" both return TYPE_VIDEO, so the two types share one holder and layout.
        String type = mList.get(position).getType();
        switch (type) {
            case "video":
            case "gif":
                return TYPE_VIDEO;
            case "no_more_data":
                return TYPE_NO_DATA;
            default:
                return TYPE_NONE;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            // default sits before TYPE_NONE, so TYPE_NO_DATA and any unknown view type also get
            // the placeholder holder.
            default:
            case TYPE_NONE:
                LinearLayout typeView = (LinearLayout) LayoutInflater.from(parent.getContext()).inflate(R.layout.type_none_view, null);
                return new NoneItemHolder(typeView);
            case TYPE_VIDEO:
                return new SameTermGoalsVideoViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_same_term_goals_video_root, null), isLan);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MatchGoalEntity.MatchGoalDTO s = mList.get(position);
        // Only BaseViewHolder subclasses receive data; any other holder is left as created.
        if (holder instanceof BaseViewHolder) {
            BaseViewHolder baseViewHolder = (BaseViewHolder) holder;
            baseViewHolder.setIsMemberAdapter(isMemberAdapter);
            baseViewHolder.setPosition(position);
            baseViewHolder.setVideoListener(videoListener);
            baseViewHolder.setChannelId(mChannelId);
            baseViewHolder.setmTitle(mTitle);
            if (holder instanceof SameTermGoalsVideoViewHolder) {
                ((SameTermGoalsVideoViewHolder) holder).setItemCount(getItemCount());
            }
            // The shared state and the item count are set before bindData, so they are in place
            // when the holder binds. The gif and video listeners are then set again on the video
            // holder after binding.
            baseViewHolder.bindData(s, position);
            if (holder instanceof SameTermGoalsVideoViewHolder) {
                ((SameTermGoalsVideoViewHolder) holder).setVideoListener(videoListener);
                ((SameTermGoalsVideoViewHolder) holder).setGifListener(gifListener);
            }
        }
    }

    /**
     * Both values are read only in onBindViewHolder, so rows already on screen show them only when
     * they are rebound.
     */
    public void setChannelId(String channelId, String mTitle) {
        this.mChannelId = channelId;
        this.mTitle = mTitle;
    }


}
