/*
 * Turns a list of MainContentNewEntity.Block items into RecyclerView rows for the exclusive
 * content list. getItemViewType picks a view type from each block's merge type, and uses the
 * list_type string only when the merge type is 0. onCreateViewHolder turns that type into an
 * inflated layout and holder, and any type without a case of its own gets the placeholder none
 * view. onBindViewHolder gives each BaseViewHolder the adapter's shared channel id, title, click
 * listener and member flag, then binds the block. setChannelId and setVideoListener change that
 * shared state, and holders only pick up the change when they are next bound.
 */
package com.ixsatro.mobile.video.exclusive.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsatro.mobile.common.entity.MainContentNewEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.adapter.SSBaseAdapter;
import com.ixsatro.mobile.video.cardgroups.base.BaseViewHolder;
import com.ixsatro.mobile.video.cardgroups.interfaces.Interfaces;
import com.ixsatro.mobile.video.cardgroups.viewholder.NoneItemHolder;
import com.ixsatro.mobile.video.exclusive.viewHolder.ExclusiveHotTopicViewHolder;
import com.ixsatro.mobile.video.exclusive.viewHolder.ExclusiveMatchViewHolder;
import com.ixsatro.mobile.video.exclusive.viewHolder.ExclusiveThreeImageViewHolder;
import com.ixsatro.mobile.video.exclusive.viewHolder.ExclusiveTitleViewHolder;
import com.ixsatro.mobile.video.exclusive.viewHolder.ExclusiveTopicViewHolder;
import com.ixsatro.mobile.video.exclusive.viewHolder.ExclusiveVideoViewHolder;
import com.ixsatro.mobile.video.exclusive.viewHolder.ExclusiveVoteViewHolder;
import com.ixsatro.mobile.video.searchmodule.viewHolder.FeedFlowViewHolder;

import java.util.List;

public class MyExclusiveAllAdapter extends SSBaseAdapter<MainContentNewEntity.Block> {
    /**
     * Channel id passed to every bound holder; it stays null until setChannelId is called.
     */
    private String mChannelId;
    private String mTitle = "";
    private Interfaces.OnClickVideoListener  videoListener;

    /**
     * The returned values keep the two sources apart: 0 to 9 come from list_type strings, 10 to 16
     * from merge types, and -1 marks a block that matches neither.
     */
    private static final int TYPE_FOCUS = 0;
    private static final int TYPE_MATCH = 1;
    private static final int TYPE_ALTICLE_V_SMALL = 2;
    private static final int TYPE_AD = 3;
    private static final int TYPE_AIQIYI_AD = 4;
    private static final int TYPE_FREE = 5;
    private static final int TYPE_TITLE = 6;
    private static final int NO_MORE_DATA_VIEW = 7;
    private static final int TYPE_ARTICLE = 8;
    private static final int TYPE_REFRESH_ITEM = 9;

    private static final int TYPE_EXCLUSIVE_THREE_IMAGE = 10;//三图
    private static final int TYPE_EXCLUSIVE_TITLE = 11;//标题
    //---------------------------------<<<独家
    private static final int TYPE_EXCLUSIVE_H_VIDEO = 12;//视频
    private static final int TYPE_EXCLUSIVE_H_MATCH = 13;//赛程
    private static final int TYPE_EXCLUSIVE_TOPIC = 14;//话题
    private static final int TYPE_EXCLUSIVE_VOTE = 15;//投票+分享
    private static final int TYPE_EXCLUSIVE_HOT_TOPIC = 16;//热门话题
    //--------------------------------->>>>独家
    private static final int TYPE_EXCLUSIVE_VIDEO = 10;//视频
    private static final int TYPE_EXCLUSIVE_NEWS = 10;//新闻

    private static final int TYPE_NONE = -1;

    /**
     * Member flag forwarded to each BaseViewHolder on bind; it starts as false.
     */
    private boolean isMemberAdapter = false;

    /**
     * Marker list_type values that getItemViewType matches without regard to case, so
     * "No_More_Data_View" still maps to NO_MORE_DATA_VIEW.
     */
    public static final String REFRESH_ITEM = "REFRESH_ITEM";

    public static final String NO_MORE_DATA = "no_more_data_view";

    /**
     * The list and context go to SSBaseAdapter; position lookups in this class read the inherited
     * mList.
     */
    public MyExclusiveAllAdapter(Context context, List<MainContentNewEntity.Block> list, Interfaces.OnClickVideoListener videoListener){
        super(list, context);
        this.videoListener = videoListener;
    }

    public void setVideoListener(Interfaces.OnClickVideoListener videoListener){
        this.videoListener = videoListener;
    }

    @Override
    public int getItemViewType(int position) {
        MainContentNewEntity.Block block = null;
        int ret_type;
        block = mList.get(position);

        int mergeType = block.getMergeType();
        switch (mergeType){
            case 10:
                ret_type = TYPE_EXCLUSIVE_THREE_IMAGE;//三图
                break;
            case 11:
                ret_type = TYPE_EXCLUSIVE_TITLE;//标题
                break;
            case 12:
                ret_type = TYPE_EXCLUSIVE_H_VIDEO;//视频
                break;
            case 13:
                ret_type = TYPE_EXCLUSIVE_H_MATCH;//赛程
                break;
            case 14:
                ret_type = TYPE_EXCLUSIVE_TOPIC;//话题
                break;
            case 15:
                ret_type = TYPE_EXCLUSIVE_VOTE;//投票+分享
                break;
            case 16:
                ret_type = TYPE_EXCLUSIVE_HOT_TOPIC;//热门话题+分享
                break;
            default:
                ret_type = TYPE_NONE;
                break;
        }
        if (ret_type != TYPE_NONE){
            return ret_type;
        }
        String block_type = block.getList_type();
        // list_type is only consulted when no merge type is set
        if (mergeType != 0){
            Logcat.e("---------",block_type);
            return TYPE_NONE;
        }
        // Each comparison ignores case, so "FOCUS" returns TYPE_FOCUS (0); a null list_type
        // matches none of the literals, because equalsIgnoreCase(null) is false.
        if ("focus".equalsIgnoreCase(block_type)){
            return TYPE_FOCUS;
        }else if ("match".equalsIgnoreCase(block_type)){
            return TYPE_MATCH;
        }else if ("article".equalsIgnoreCase(block_type)){
            return TYPE_ARTICLE;
        }else if ("free".equalsIgnoreCase(block_type)){
            return TYPE_FREE;
        }else if ("ad".equalsIgnoreCase(block_type)){
            return TYPE_AD;
        }else if ("title".equalsIgnoreCase(block_type)){
            return TYPE_TITLE;
        }else if ("aiqiyi_ad".equalsIgnoreCase(block_type)){
            return TYPE_AIQIYI_AD;
        }else if (NO_MORE_DATA.equalsIgnoreCase(block_type)){
            return NO_MORE_DATA_VIEW;
        }else if (REFRESH_ITEM.equalsIgnoreCase(block_type)){
            return TYPE_REFRESH_ITEM;
        }else {
            Logcat.e("---------",block_type);
            return TYPE_NONE;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = null;
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType){
            // Of the list_type view types, only article has a holder of its own; focus, match,
            // free, ad, title, aiqiyi_ad, no-more-data and refresh rows reach the default branch,
            // as TYPE_NONE does.
            case TYPE_ARTICLE:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_news_root, null);
                viewHolder = new FeedFlowViewHolder(v);
                break;

            case TYPE_EXCLUSIVE_TITLE:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.type_top_title_view, null);
                viewHolder = new ExclusiveTitleViewHolder(v);
                break;
            case TYPE_EXCLUSIVE_H_VIDEO:
                // Horizontal video and match rows share item_news_root and differ only in their
                // holder class.
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_news_root, null);
                viewHolder = new ExclusiveVideoViewHolder(v);
                break;
            case TYPE_EXCLUSIVE_THREE_IMAGE:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_exclusive_three_image, null);
                viewHolder = new ExclusiveThreeImageViewHolder(v);
                break;
            case TYPE_EXCLUSIVE_H_MATCH:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_news_root, null);
                viewHolder = new ExclusiveMatchViewHolder(v);
                break;
            case TYPE_EXCLUSIVE_TOPIC:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_exclusive_topic, null);
                viewHolder = new ExclusiveTopicViewHolder(v);
                break;
            case TYPE_EXCLUSIVE_VOTE:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_exclusive_vote, null);
                viewHolder = new ExclusiveVoteViewHolder(v);
                break;
            case TYPE_EXCLUSIVE_HOT_TOPIC:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_exclusive_hot_topic, null);
                viewHolder = new ExclusiveHotTopicViewHolder(v);
                break;
            default:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.type_none_view, null);
                // The cast requires type_none_view to have a LinearLayout root; any other root
                // type would throw ClassCastException here.
                viewHolder = new NoneItemHolder((LinearLayout) v);
                break;
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        MainContentNewEntity.Block cardEntity = mList.get(position);

        if (holder instanceof BaseViewHolder){
            ((BaseViewHolder) holder).setIsMemberAdapter(isMemberAdapter);
            BaseViewHolder  baseViewHolder = (BaseViewHolder) holder;
            baseViewHolder.setPosition(position);
            baseViewHolder.setVideoListener(videoListener);
            baseViewHolder.setChannelId(mChannelId);
            baseViewHolder.setmTitle(mTitle);
            baseViewHolder.bindData(cardEntity);
            baseViewHolder.bindData(cardEntity, position);

            // A FeedFlowViewHolder gets the listener a second time through its own setter, and
            // this branch runs only when that holder is also a BaseViewHolder.
            if (holder instanceof FeedFlowViewHolder){
                FeedFlowViewHolder onlineFocusHolder = (FeedFlowViewHolder) holder;
                onlineFocusHolder.setVideoListener(videoListener);
            }
            return;
        }
    }

    /**
     * Sets the channel id and title together; rows that are already bound keep the old values
     * until RecyclerView binds them again, since these values are only read in onBindViewHolder.
     */
    public void setChannelId(String channelId, String mTitle){
        this.mChannelId = channelId;
        this.mTitle = mTitle;
    }
}
