/*
 * Turns a mixed list of Block items from an all-results search into typed rows. getItemViewType
 * looks at mergeType first: a nonzero value from 10 to 19 picks the TYPE_TOP_* constant with the
 * same number. A zero mergeType instead picks a type from list_type, matched ignoring case.
 * onCreateViewHolder builds the holder class and layout for that type, and any type without a case
 * gets NoneItemHolder. onBindViewHolder gives every BaseViewHolder the adapter's listener, channel
 * id, title and position before asking it to bind the Block.
 */
package com.ixsatro.mobile.video.searchmodule.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsatro.mobile.common.entity.MainContentNewEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.adapter.SSBaseAdapter;
import com.ixsatro.mobile.video.cardgroups.base.BaseViewHolder;
import com.ixsatro.mobile.video.cardgroups.interfaces.Interfaces;
import com.ixsatro.mobile.video.cardgroups.viewholder.NoMoreDataViewHolder;
import com.ixsatro.mobile.video.cardgroups.viewholder.NoneItemHolder;
import com.ixsatro.mobile.video.cardgroups.viewholder.RefreshViewHolder;
import com.ixsatro.mobile.video.cardgroups.viewholder.TitleItemHolder;
import com.ixsatro.mobile.video.cardgroups.viewholder.VFreeItemHolder;
import com.ixsatro.mobile.video.searchmodule.viewHolder.CommonHolder;
import com.ixsatro.mobile.video.searchmodule.viewHolder.FeedFlowViewHolder;
import com.ixsatro.mobile.video.searchmodule.viewHolder.OperateHolder;
import com.ixsatro.mobile.video.searchmodule.viewHolder.PlayerViewHolder;
import com.ixsatro.mobile.video.searchmodule.viewHolder.SearchResultMatchViewHolder;
import com.ixsatro.mobile.video.searchmodule.viewHolder.TeamViewHolder;
import com.ixsatro.mobile.video.searchmodule.viewHolder.TitleViewHolder;
import com.ixsatro.mobile.video.searchmodule.viewHolder.TopHeaderViewHolder;
import com.ixsatro.mobile.video.searchmodule.viewHolder.VideoViewHolder;

import java.util.List;

public class SearchResultAllAdapter extends SSBaseAdapter<MainContentNewEntity.Block> {
    /**
     * A Block whose list_type equals one of these strings, ignoring case, gets the end-of-list row
     * or the loading row. This check only applies when mergeType is 0.
     */
    public static final String NO_MORE_DATA = "no_more_data_view";
    public static final String REFRESH_ITEM = "REFRESH_ITEM";
    /**
     * Ids returned for list_type matches. Ids 0, 1, 3 and 4 have no case in onCreateViewHolder, so
     * those Blocks get the default NoneItemHolder row.
     */
    private static final int TYPE_FOCUS    = 0;
    private static final int TYPE_MATCH    = 1;
    private static final int TYPE_ALTICLE_V_SMALL    = 2;
    private static final int TYPE_AD    = 3;
    private static final int TYPE_NONE   = -1;
    private static final int TYPE_AIQIYI_AD   = 4;
    private static final int TYPE_FREE   = 5;
    private static final int TYPE_TITLE   = 6;
    private static final int TYPE_ARTICLE   = 8;
    private static final int TYPE_REFRESH_ITEM   = 9;
    private static final int NO_MORE_DATA_VIEW   = 7;//没有更多数据
    /**
     * Each TYPE_TOP_* value equals the mergeType that selects it. For example, mergeType 13
     * returns TYPE_TOP_MATCH, which is 13.
     */
    private static final int TYPE_TOP_HEADER = 10;
    private static final int TYPE_TOP_TITLE = 11;
    private static final int TYPE_TOP_VIDEO = 12;
    private static final int TYPE_TOP_MATCH = 13;
    private static final int TYPE_TOP_PLAYER = 14;
    private static final int TYPE_TOP_TEAM = 15;
    private static final int TYPE_TOP_OPERATE = 16;
    private static final int TYPE_TOP_FUNC = 17;
    private static final int TYPE_TOP_EMPTY = 18;
    private static final int TYPE_TOP_LIKE = 19;

    private Interfaces.OnClickVideoListener videoListener;
    /**
     * Null until setChannelId runs. Holders bound before then receive null.
     */
    private String mChannelId;
    /**
     * Starts as an empty string, so holders get a non-null title before setChannelId is called.
     */
    private String mTitle = "";
    /**
     * No method here changes it, so every holder is told false.
     */
    private boolean isMemberAdapter = false;

    public SearchResultAllAdapter(Context context, List<MainContentNewEntity.Block> list, Interfaces.OnClickVideoListener videoListener) {
        // The list goes to SSBaseAdapter, and mList used below refers to it there.
        super(list, context);
        this.videoListener = videoListener;
    }
    public void setVideoListener(Interfaces.OnClickVideoListener videoListener) {
        this.videoListener = videoListener;
    }

    @Override
    public int getItemViewType(int position) {
        // Any Block with a nonzero mergeType is typed only by mergeType; its list_type is ignored.
        MainContentNewEntity.Block b = mList.get(position);
        int mergeType = b.getMergeType();
        // A nonzero mergeType outside 10 to 19 matches no branch. It skips the list_type checks
        // and drops to the log line, giving TYPE_NONE.
        if (mergeType != 0){
            if (mergeType == 17){
                return TYPE_TOP_FUNC;
            }else if (mergeType == 18){
                return TYPE_TOP_EMPTY;
            }else if (mergeType == 19){
                return TYPE_TOP_LIKE;
            }else if (mergeType == 10){
                return TYPE_TOP_HEADER;
            }else if (mergeType == 11){
                return TYPE_TOP_TITLE;
            }else if (mergeType == 12){
                return TYPE_TOP_VIDEO;
            }else if (mergeType == 13){
                return TYPE_TOP_MATCH;
            }else if (mergeType == 14){
                return TYPE_TOP_PLAYER;
            }else if (mergeType == 15){
                return TYPE_TOP_TEAM;
            }else if (mergeType == 16){
                return TYPE_TOP_OPERATE;
            }
        }else {
            // The literal is the receiver of each comparison, so a null list_type simply fails
            // every test and ends as TYPE_NONE.
            if ("focus".equalsIgnoreCase(b.getList_type()))
                return TYPE_FOCUS;
            if ("match".equalsIgnoreCase(b.getList_type()))
                return TYPE_MATCH;

            if ("article".equalsIgnoreCase(b.getList_type())){
                return TYPE_ARTICLE;
            }

            if ("free".equalsIgnoreCase(b.getList_type())){
                return TYPE_FREE;
            }

            if ("ad".equalsIgnoreCase(b.getList_type())) {
                return TYPE_AD;
            }

            if ("title".equalsIgnoreCase(b.getList_type())){
                return TYPE_TITLE;
            }
            if ("aiqiyi_ad".equalsIgnoreCase(b.getList_type())) {
                return TYPE_AIQIYI_AD;
            }
            if (NO_MORE_DATA.equalsIgnoreCase(b.getList_type())) {
                return NO_MORE_DATA_VIEW;
            }
            if (REFRESH_ITEM.equalsIgnoreCase(b.getList_type())) {
                return TYPE_REFRESH_ITEM;
            }
        }

        // Reached for an unmatched list_type or an unmapped nonzero mergeType. The list_type is
        // logged and the row gets the NoneItemHolder.
        Logcat.e("---------", b.getList_type());
        return TYPE_NONE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every switch branch, default included, assigns a holder, so a non-null value is always
        // returned.
        RecyclerView.ViewHolder viewHolder = null;
        LinearLayout linearLayout;
        RelativeLayout relativeLayout;
        switch (viewType) {
            case TYPE_TOP_HEADER://搜索头部部分
                // Inflating with a null root drops the layout parameters declared on the layout's
                // root view. Only the no-more-data case below passes the parent.
                viewHolder = new TopHeaderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.type_top_header_view, null));
                break;
            case TYPE_TOP_TITLE://大标题
                viewHolder = new TitleViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.type_top_title_view, null));
                break;
            case TYPE_TOP_VIDEO://视频
                viewHolder = new VideoViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_news_root, null));
                break;
            case TYPE_TOP_PLAYER://运动员
                viewHolder = new PlayerViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_news_root, null));
                break;
            case TYPE_TOP_MATCH://赛程
                viewHolder = new SearchResultMatchViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_news_root, null));
                break;
            case TYPE_TOP_TEAM://相关球队
                viewHolder = new TeamViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_news_root, null));
                break;
            case TYPE_ARTICLE:
                viewHolder = new FeedFlowViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_news_root, null));
                break;
            case TYPE_TOP_OPERATE://运营内容
                viewHolder = new OperateHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_top_operate, null));
                break;
            // The function-result and empty-result rows share CommonHolder and the header layout.
            // They keep distinct view types, so their views are recycled separately.
            case TYPE_TOP_FUNC://功能版块查询内容
            case TYPE_TOP_EMPTY://空数据
                viewHolder = new CommonHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.type_top_header_view, null));
                break;
            case TYPE_FREE:
                viewHolder = new VFreeItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_free, null));
                break;
            case TYPE_TOP_LIKE://可能喜欢
                // Uses the same holder and layout as TYPE_ARTICLE. Because the view type differs,
                // RecyclerView does not swap views between "liked" rows and article rows.
                viewHolder = new FeedFlowViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_news_root, null));
                break;
            case TYPE_TITLE:
                // The cast needs the root of type_title_view to be a RelativeLayout; otherwise it
                // throws ClassCastException.
                relativeLayout = (RelativeLayout) LayoutInflater.from(parent.getContext()).inflate(R.layout.type_title_view, null);
                viewHolder = new TitleItemHolder(relativeLayout);
                break;
            case NO_MORE_DATA_VIEW:
                // Passing parent with attachToRoot false keeps the layout parameters from the XML
                // without attaching the view. RecyclerView attaches the view itself.
                viewHolder = new NoMoreDataViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_search_result_no_more_data, parent, false));
                break;
            case TYPE_REFRESH_ITEM:
                viewHolder = new RefreshViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_news_load_layout, null));
                break;
            default:
                // The cast needs the root of type_none_view to be a LinearLayout.
                linearLayout = (LinearLayout) LayoutInflater.from(parent.getContext()).inflate(R.layout.type_none_view, null);
                viewHolder = new NoneItemHolder(linearLayout);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final MainContentNewEntity.Block b = mList.get(position);
        // A holder that is not a BaseViewHolder gets no data at all from this method.
        if(holder instanceof BaseViewHolder){
            BaseViewHolder baseViewHolder = ((BaseViewHolder) holder);
            // All setters run before bindData, so binding sees this adapter's current listener,
            // channel id and title.
            baseViewHolder.setIsMemberAdapter(isMemberAdapter);
            baseViewHolder.setPosition(position);
            baseViewHolder.setVideoListener(videoListener);
            baseViewHolder.setChannelId(mChannelId);
            baseViewHolder.setmTitle(mTitle);
            // Both bindData overloads are called on every bind, the one-argument form first.
            baseViewHolder.bindData(b);
            baseViewHolder.bindData(b,position);
            if (holder instanceof FeedFlowViewHolder){
                ((FeedFlowViewHolder) holder).setVideoListener(videoListener);
            }
        }
    }

    /**
     * Nothing is redrawn here, so rows already on screen keep the old channel id and title until
     * they are bound again.
     */
    public void setChannelId(String ChannelId,String curentTitle) {
        this.mChannelId = ChannelId;
        this.mTitle     = curentTitle;
    }


}
