/*
 * Adapts ExclusiveDetailsAllEntity.AllBean items for the exclusive detail list, choosing each
 * row's view type from the bean's focusAllType string. getItemViewType maps that string to a view
 * type, and when from equals "worldCup" it also clears the bean's showLevelPic flag.
 * onCreateViewHolder inflates the matching layout and holder and uses a placeholder for unknown
 * types. onBindViewHolder gives every BaseViewHolder the shared channel id, title, video listener
 * and member flag and binds the bean, then hands the vote listener to vote and topic holders.
 * Setters change the listeners, source and channel, and each change takes effect when a holder is
 * next bound.
 */
package com.ixsatro.mobile.video.exclusive.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.adapter.SSBaseAdapter;
import com.ixsatro.mobile.video.cardgroups.base.BaseViewHolder;
import com.ixsatro.mobile.video.cardgroups.interfaces.Interfaces;
import com.ixsatro.mobile.video.cardgroups.viewholder.NoneItemHolder;
import com.ixsatro.mobile.video.exclusive.entity.ExclusiveDetailsAllEntity;
import com.ixsatro.mobile.video.exclusive.listener.IExclusiveVoteEventListener;
import com.ixsatro.mobile.video.exclusive.viewHolder.ExclusiveAdViewHolder;
import com.ixsatro.mobile.video.exclusive.viewHolder.ExclusiveFeedFlowViewHolder;
import com.ixsatro.mobile.video.exclusive.viewHolder.ExclusiveHotTopicViewHolder;
import com.ixsatro.mobile.video.exclusive.viewHolder.ExclusiveMatchViewHolder;
import com.ixsatro.mobile.video.exclusive.viewHolder.ExclusiveNewsViewHolder;
import com.ixsatro.mobile.video.exclusive.viewHolder.ExclusiveNoMoreViewHolder;
import com.ixsatro.mobile.video.exclusive.viewHolder.ExclusiveTitleViewHolder;
import com.ixsatro.mobile.video.exclusive.viewHolder.ExclusiveTopicViewHolder;
import com.ixsatro.mobile.video.exclusive.viewHolder.ExclusiveVideoViewHolder;
import com.ixsatro.mobile.video.exclusive.viewHolder.ExclusiveVoteViewHolder;

import java.util.List;

public class MyExclusiveDetailsAllAdapter extends SSBaseAdapter<ExclusiveDetailsAllEntity.AllBean> {
    private String mChannelId;
    private String mTitle = "";
    /**
     * Source tag compared with "worldCup" in getItemViewType; it is public, can also be set
     * through setFrom, and defaults to empty, so the check does nothing until it is set.
     */
    public String from = "";
    private Interfaces.OnClickVideoListener  videoListener;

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

    /**
     * Public view type for the no-more-data footer, returned for focusAllType "no_more_data_view".
     */
    public static final int TYPE_NO_DATA = 20;

    private static final int TYPE_EXCLUSIVE_THREE_IMAGE = 10;//三图
    private static final int TYPE_EXCLUSIVE_TITLE = 11;//标题
    //---------------------------------<<<独家
    private static final int TYPE_EXCLUSIVE_H_VIDEO = 12;//视频
    private static final int TYPE_EXCLUSIVE_H_MATCH = 13;//赛程
    private static final int TYPE_EXCLUSIVE_TOPIC = 14;//话题
    private static final int TYPE_EXCLUSIVE_VOTE = 15;//投票+分享
    private static final int TYPE_EXCLUSIVE_HOT_TOPIC = 16;//热门话题
    private static final int TYPE_EXCLUSIVE_NEWS = 17;//新闻
    private static final int TYPE_EXCLUSIVE_AD = 19;//广告
    //--------------------------------->>>>独家
    private static final int TYPE_EXCLUSIVE_VIDEO = 18;//视频

    private static final int TYPE_NONE = -1;

    private boolean isMemberAdapter = false;
    /**
     * Vote and topic event callback given to ExclusiveVoteViewHolder and ExclusiveTopicViewHolder
     * on bind; it stays null until setListener is called.
     */
    IExclusiveVoteEventListener voteEventListener;

    public static final String REFRESH_ITEM = "REFRESH_ITEM";

    public static final String NO_MORE_DATA = "no_more_data_view";

    public MyExclusiveDetailsAllAdapter(Context context, List<ExclusiveDetailsAllEntity.AllBean> list, Interfaces.OnClickVideoListener videoListener){
        super(list, context);
        this.videoListener = videoListener;
    }

    public void setVideoListener(Interfaces.OnClickVideoListener videoListener){
        this.videoListener = videoListener;
    }

    /**
     * Only holders bound after this call receive the new listener.
     */
    public void setListener(IExclusiveVoteEventListener voteEventListener){
        this.voteEventListener = voteEventListener;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    @Override
    public int getItemViewType(int position) {
        ExclusiveDetailsAllEntity.AllBean block = null;
        int ret_type;
        block = mList.get(position);

        // This writes to the model: with from set to "worldCup", every bean whose type is looked
        // up gets showLevelPic set to false, and nothing here sets it back, so the change outlasts
        // a later setFrom call.
        if (!TextUtils.isEmpty(from) && "worldCup".equals(from)) {
            block.showLevelPic = false;//不显示球队队标
        }
        // Example: "lastVideo" returns TYPE_EXCLUSIVE_VIDEO (18), which becomes an
        // ExclusiveFeedFlowViewHolder, while "videos" returns TYPE_EXCLUSIVE_H_VIDEO (12) and
        // becomes an ExclusiveVideoViewHolder; any string not listed returns TYPE_NONE.
        switch (block.focusAllType){
            case "news":
                ret_type = TYPE_EXCLUSIVE_NEWS;//新闻
                break;
            case "videos":
                ret_type = TYPE_EXCLUSIVE_H_VIDEO;//视频
                break;
            case "match":
                ret_type = TYPE_EXCLUSIVE_H_MATCH;//赛程
                break;
            case "vote":
                ret_type = TYPE_EXCLUSIVE_VOTE;//投票+分享
                break;
            case "topic":
                ret_type = TYPE_EXCLUSIVE_TOPIC;//话题
                break;
            case "hotTopic":
                ret_type = TYPE_EXCLUSIVE_HOT_TOPIC;//热门话题+分享
                break;
            case "title":
                ret_type = TYPE_EXCLUSIVE_TITLE;//标题
                break;
            case "no_more_data_view":
                ret_type = TYPE_NO_DATA;//没有更多
                break;
            case "lastVideo":
                ret_type = TYPE_EXCLUSIVE_VIDEO;//视频
                break;
            case "pic":
                ret_type = TYPE_EXCLUSIVE_AD;//广告
                break;
            default:
                ret_type = TYPE_NONE;
                break;
        }
        return ret_type;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = null;
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType){
            case TYPE_ARTICLE:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_exclusive_news_root, null);
                viewHolder = new ExclusiveFeedFlowViewHolder(v);
                break;

            case TYPE_EXCLUSIVE_TITLE:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_exclusive_top_title_view, parent, false);
                viewHolder = new ExclusiveTitleViewHolder(v);
                break;
            case TYPE_EXCLUSIVE_H_VIDEO:
                // Horizontal video and match rows share item_exclusive_root, and news and
                // last-video rows share item_exclusive_news_root; in each pair only the holder
                // class differs.
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_exclusive_root, null);
                viewHolder = new ExclusiveVideoViewHolder(v);
                break;
            case TYPE_EXCLUSIVE_NEWS:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_exclusive_news_root, null);
                viewHolder = new ExclusiveNewsViewHolder(v);
                break;
            case TYPE_EXCLUSIVE_H_MATCH:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_exclusive_root, null);
                viewHolder = new ExclusiveMatchViewHolder(v);
                break;
            case TYPE_EXCLUSIVE_TOPIC:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_exclusive_topic, parent, false);
                viewHolder = new ExclusiveTopicViewHolder(v);
                break;
            case TYPE_EXCLUSIVE_VOTE:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_exclusive_vote, parent, false);
                viewHolder = new ExclusiveVoteViewHolder(v);
                break;
            case TYPE_EXCLUSIVE_HOT_TOPIC:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_exclusive_hot_topic, null);
                viewHolder = new ExclusiveHotTopicViewHolder(v);
                break;
            case TYPE_EXCLUSIVE_VIDEO:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_exclusive_news_root, null);
                viewHolder = new ExclusiveFeedFlowViewHolder(v);
                break;
            case TYPE_EXCLUSIVE_AD:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_exclusive_ad_root, null);
                viewHolder = new ExclusiveAdViewHolder(v);
                break;
            // Like the title, topic and vote cases, this one inflates against the parent without
            // attaching, so the layout's root params (full width) are kept.
            case TYPE_NO_DATA:
                viewHolder = new ExclusiveNoMoreViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_exclusive_no_more_bottom, parent, false));
                break;
            default:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.type_none_view, null);
                // Placeholder for TYPE_NONE and any other type without a case; the cast requires
                // type_none_view to have a LinearLayout root.
                viewHolder = new NoneItemHolder((LinearLayout) v);
                break;
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        ExclusiveDetailsAllEntity.AllBean cardEntity = mList.get(position);

        if (holder instanceof BaseViewHolder){
            ((BaseViewHolder) holder).setIsMemberAdapter(isMemberAdapter);
            BaseViewHolder  baseViewHolder = (BaseViewHolder) holder;
            baseViewHolder.setPosition(position);
            baseViewHolder.setVideoListener(videoListener);
            baseViewHolder.setChannelId(mChannelId);
            baseViewHolder.setmTitle(mTitle);
            baseViewHolder.bindData(cardEntity);
            baseViewHolder.bindData(cardEntity, position);

            // ExclusiveFeedFlowViewHolder, used for last-video rows, gets the video listener again
            // through its own setter.
            if (holder instanceof ExclusiveFeedFlowViewHolder){
                ExclusiveFeedFlowViewHolder onlineFocusHolder = (ExclusiveFeedFlowViewHolder) holder;
                onlineFocusHolder.setVideoListener(videoListener);
            }
            // The vote listener is attached after bindData, and vote and topic holders receive the
            // same IExclusiveVoteEventListener instance.
            if (holder instanceof ExclusiveVoteViewHolder){
                ExclusiveVoteViewHolder onlineVoteHolder = (ExclusiveVoteViewHolder) holder;
                onlineVoteHolder.setListener(voteEventListener);
            }
            if (holder instanceof ExclusiveTopicViewHolder){
                ExclusiveTopicViewHolder onlineTopicHolder = (ExclusiveTopicViewHolder) holder;
                onlineTopicHolder.setListener(voteEventListener);
            }
            return;
        }
    }

    /**
     * Sets the channel id and title together; holders receive them only on their next bind.
     */
    public void setChannelId(String channelId, String mTitle){
        this.mChannelId = channelId;
        this.mTitle = mTitle;
    }
}
