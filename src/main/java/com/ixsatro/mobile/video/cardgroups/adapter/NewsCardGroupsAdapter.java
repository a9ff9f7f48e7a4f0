/*
 * Turns a feed of MainContentNewEntity.Block items into RecyclerView rows. getItemViewType reads
 * each block's list_type and picks a view-type code, and onCreateViewHolder inflates the matching
 * layout and holder; any code without its own branch falls back to a NoneItemHolder.
 * onBindViewHolder copies the adapter-wide settings (member flag, channel id, title, click
 * listener) into each BaseViewHolder before handing it the block. Those settings must therefore be
 * set before rows bind for the rows to pick them up.
 */
package com.ixsatro.mobile.video.cardgroups.adapter;

import com.ixsatro.mobile.video.cardgroups.viewholder.FocusItemHolder;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.ixsatro.mobile.common.entity.MainContentNewEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.adapter.SSBaseAdapter;
import com.ixsatro.mobile.video.cardgroups.base.BaseViewHolder;
import com.ixsatro.mobile.video.cardgroups.interfaces.Interfaces;
import com.ixsatro.mobile.video.cardgroups.viewholder.ArticleViewHolder;
import com.ixsatro.mobile.video.cardgroups.viewholder.NoMoreDataViewHolder;
import com.ixsatro.mobile.video.cardgroups.viewholder.NoneItemHolder;
import com.ixsatro.mobile.video.cardgroups.viewholder.RefreshViewHolder;
import com.ixsatro.mobile.video.cardgroups.viewholder.TitleItemHolder;
import com.ixsatro.mobile.video.cardgroups.viewholder.VFreeItemHolder;

import java.util.List;

public class NewsCardGroupsAdapter extends SSBaseAdapter<MainContentNewEntity.Block> {

    /**
     * Row-type codes returned by getItemViewType. Each must stay distinct, because RecyclerView
     * only reuses a holder for rows of the same code; TYPE_NONE (-1) marks blocks whose list_type
     * matched nothing.
     */
    private static final int NO_MORE_DATA_VIEW = 7;
    private static final int TYPE_TITLE = 6;
    private static final int TYPE_FOCUS = 0;
    private static final int TYPE_MATCH = 1;
    private static final int TYPE_ALTICLE_V_SMALL = 2;
    private static final int TYPE_AD = 3;
    private static final int TYPE_AIQIYI_AD = 4;
    private static final int TYPE_FREE = 5;
    private static final int TYPE_ARTICLE = 8;
    private static final int TYPE_REFRESH_ITEM = 9;
    private static final int TYPE_NONE = -1;
    /**
     * Public list_type values that getItemViewType also recognises, ignoring case, so a Block
     * carrying one of them becomes the end-of-list footer or the refresh row.
     */
    public static final String NO_MORE_DATA = "no_more_data_view";
    public static final String REFRESH_ITEM = "REFRESH_ITEM";
    /**
     * Click listener shared by every bound holder; it is set in the constructor and never
     * replaced.
     */
    private Interfaces.OnClickVideoListener videoListener;
    private String mChannelId;
    private boolean isMemberAdapter = false;
    private String mTitle = "";
    /** The holder of the focus (carousel) row last bound; null while the list shows none. */
    private FocusItemHolder focusItemHolder;

    public NewsCardGroupsAdapter(Context context, List<MainContentNewEntity.Block> list, Interfaces.OnClickVideoListener listener) {
        super(list, context);
        this.videoListener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        MainContentNewEntity.Block block = mList.get(position);
        // Matching ignores case, so "Focus" and "FOCUS" both give TYPE_FOCUS; the checks run in
        // order and the first hit wins.
        if ("focus".equalsIgnoreCase(block.getList_type())) {
            return TYPE_FOCUS;
        }
        if ("match".equalsIgnoreCase(block.getList_type())) {
            return TYPE_MATCH;
        }
        if ("article".equalsIgnoreCase(block.getList_type())) {
            return TYPE_ARTICLE;
        }
        if ("free".equalsIgnoreCase(block.getList_type())) {
            return TYPE_FREE;
        }
        if ("ad".equalsIgnoreCase(block.getList_type())) {
            return TYPE_AD;
        }
        if ("title".equalsIgnoreCase(block.getList_type())) {
            return TYPE_TITLE;
        }
        if ("aiqiyi_ad".equalsIgnoreCase(block.getList_type())) {
            return TYPE_AIQIYI_AD;
        }
        if (NO_MORE_DATA.equalsIgnoreCase(block.getList_type())) {
            return NO_MORE_DATA_VIEW;
        }

        if(REFRESH_ITEM.equalsIgnoreCase(block.getList_type())) {
            return TYPE_REFRESH_ITEM;
        }

        // Any other list_type, including null (equalsIgnoreCase returns false for a null
        // argument), is logged and mapped to TYPE_NONE.
        Logcat.e("---------", block.getList_type());
        return TYPE_NONE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Only the article, free, no-more-data, title and refresh codes get their own holders.
        // Codes whose case just breaks, and any unknown code, leave the switch and get the
        // LinearLayout-rooted NoneItemHolder below.
        switch (viewType) {

            case TYPE_MATCH:

                break;
            case TYPE_ARTICLE:
                View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_news_root, null);

                return new ArticleViewHolder(itemView);
            case TYPE_ALTICLE_V_SMALL:

                break;
            case TYPE_AIQIYI_AD:

                break;
            case TYPE_FREE:

                View free_itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_free, null);
                return new VFreeItemHolder(free_itemView);

            case NO_MORE_DATA_VIEW:
                // Inflating against parent without attaching keeps the layout's own root width and
                // height; RecyclerView attaches the view itself later.
                View no_more_view = LayoutInflater.from(parent.getContext()).inflate(R.layout.super_search_no_more_data_item, parent, false);
                return new NoMoreDataViewHolder(no_more_view);
            case TYPE_AD:

                break;
            case TYPE_TITLE:
                // The title layout's root has to be a RelativeLayout for this cast to succeed.
                RelativeLayout view = (RelativeLayout) LayoutInflater.from(parent.getContext()).inflate(R.layout.type_title_view, null);
                return new TitleItemHolder(view);

            case TYPE_FOCUS:

                break;

            case TYPE_REFRESH_ITEM:
                View refresh_itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_news_load_layout, null);
                return new RefreshViewHolder(refresh_itemView);
        }
        LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(parent.getContext()).inflate(R.layout.type_none_view, null);
        return new NoneItemHolder(linearLayout);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final MainContentNewEntity.Block block = mList.get(position);
        // Holders that are not BaseViewHolder subclasses keep their inflated state and get no
        // data.
        if (holder instanceof BaseViewHolder) {
            BaseViewHolder baseViewHolder = (BaseViewHolder) holder;
            // Records the most recently bound focus holder for getFocusItemHolder; each later
            // focus bind replaces it.
            if (holder instanceof FocusItemHolder) {
                focusItemHolder = (FocusItemHolder) holder;
            }
            // The settings are copied on every bind. A holder recycled from another position
            // therefore sees the adapter's current flag, channel and title before its data
            // arrives.
            baseViewHolder.setIsMemberAdapter(isMemberAdapter);
            baseViewHolder.setPosition(position);
            baseViewHolder.setVideoListener(videoListener);
            baseViewHolder.setChannelId(mChannelId);
            baseViewHolder.setmTitle(mTitle);
            // Both overloads run, the position-taking one last, so a holder can fill itself in
            // from either.
            baseViewHolder.bindData(block);
            baseViewHolder.bindData(block, position);
        }
    }

    /**
     * Only stores the values. Rows already on screen keep the old channel and title until they are
     * bound again.
     */
    public void setChannelId(String channelId, String mTitle) {
        this.mChannelId = channelId;
        this.mTitle = mTitle;
    }

    /** Keeps the feed's title and changes only its channel. */
    public void setChannelId(String channelId) {
        setChannelId(channelId, mTitle);
    }

    /** Whether the rows are drawn for the member tab's feed. */
    public void setMemberAdapter(boolean memberAdapter) {
        this.isMemberAdapter = memberAdapter;
    }

    public FocusItemHolder getFocusItemHolder() {
        return focusItemHolder;
    }
}
