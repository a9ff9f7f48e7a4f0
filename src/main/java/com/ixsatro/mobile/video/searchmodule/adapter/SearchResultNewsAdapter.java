/*
 * Types the rows of a news-style search result list by each Block's list_type, matched ignoring
 * case, and builds a holder for each type. Only the free, title, article, refresh and two
 * no-more-data types get dedicated holders; every other type, including unmatched ones, gets
 * NoneItemHolder. During binding every BaseViewHolder receives the adapter's listener, channel id,
 * title and position. NewNoMoreDataViewHolder also receives the load-more listener set through
 * setLoadMoreDataListener.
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
import com.ixsatro.mobile.video.cardgroups.viewholder.NoneItemHolder;
import com.ixsatro.mobile.video.cardgroups.viewholder.RefreshViewHolder;
import com.ixsatro.mobile.video.cardgroups.viewholder.TitleItemHolder;
import com.ixsatro.mobile.video.cardgroups.viewholder.VFreeItemHolder;
import com.ixsatro.mobile.video.searchmodule.presenter.ILoadMoreDataListener;
import com.ixsatro.mobile.video.searchmodule.viewHolder.FeedFlowViewHolder;
import com.ixsatro.mobile.video.searchmodule.viewHolder.NewNoMoreDataViewHolder;

import java.util.List;

public class SearchResultNewsAdapter extends SSBaseAdapter<MainContentNewEntity.Block> {
    /**
     * A Block whose list_type equals one of these strings, ignoring case, gets the matching
     * end-of-list, tap-to-load or loading row.
     */
    public static final String NO_MORE_DATA = "no_more_data_view";
    /**
     * Although it starts with NO_MORE_DATA, the comparisons use whole-string equalsIgnoreCase, so
     * the two markers never match each other.
     */
    public static final String NO_MORE_DATA_REFRESH = "no_more_data_view_refresh";
    public static final String REFRESH_ITEM = "REFRESH_ITEM";
    /**
     * Ids 0, 1, 3 and 4 have no case in onCreateViewHolder, so focus, match, ad and aiqiyi_ad
     * Blocks get the default NoneItemHolder row.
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
    private static final int NO_MORE_DATA_VIEW_REFRESH   = 10;
    /**
     * Null until setChannelId runs. mTitle starts as an empty string instead.
     */
    private String mChannelId;
    private String mTitle = "";
    /**
     * No method here changes it, so every holder is told false.
     */
    private boolean isMemberAdapter = false;
    private Interfaces.OnClickVideoListener videoListener;

    /**
     * Null until setLoadMoreDataListener is called. Holders bound before that call receive null.
     */
    private ILoadMoreDataListener iLoadMoreDataListener;
    public SearchResultNewsAdapter(Context context, List<MainContentNewEntity.Block> list, Interfaces.OnClickVideoListener videoListener) {
        super(list, context);
        this.videoListener = videoListener;
    }
    public void setVideoListener(Interfaces.OnClickVideoListener videoListener) {
        this.videoListener = videoListener;
    }

    @Override
    public int getItemViewType(int position) {
        MainContentNewEntity.Block b = mList.get(position);

        // Literal-first comparisons make a null list_type fail every test, so it ends at the log
        // line as TYPE_NONE.
        if ("focus".equalsIgnoreCase(b.getList_type()))
            return TYPE_FOCUS;
        if ("match".equalsIgnoreCase(b.getList_type())) {
            return TYPE_MATCH;
        }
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
        if (NO_MORE_DATA_REFRESH.equalsIgnoreCase(b.getList_type())) {
            return NO_MORE_DATA_VIEW_REFRESH;
        }
        if (REFRESH_ITEM.equalsIgnoreCase(b.getList_type())) {
            return TYPE_REFRESH_ITEM;
        }
        // An unmatched list_type is logged, and the row gets the NoneItemHolder.
        Logcat.e("---------", b.getList_type());
        return TYPE_NONE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each switch branch assigns a holder, so null is never returned.
        RecyclerView.ViewHolder viewHolder = null;
        LinearLayout linearLayout;
        RelativeLayout relativeLayout;
        switch (viewType) {
            case TYPE_FREE:
                // Inflating with a null root drops the layout parameters declared on the layout's
                // root view. The two no-more-data cases instead pass parent with attachToRoot
                // false.
                viewHolder = new VFreeItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_free, null));
                break;
            case TYPE_TITLE:
                // The cast needs the root of type_title_view to be a RelativeLayout; otherwise it
                // throws ClassCastException.
                relativeLayout = (RelativeLayout) LayoutInflater.from(parent.getContext()).inflate(R.layout.type_title_view, null);
                viewHolder = new TitleItemHolder(relativeLayout);
                break;
            case TYPE_ARTICLE:
                viewHolder = new FeedFlowViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_news_root, null));
                break;
            case NO_MORE_DATA_VIEW:
                viewHolder = new NewNoMoreDataViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_search_result_no_more_data, parent, false));
                break;
            case NO_MORE_DATA_VIEW_REFRESH:
                // Same holder class as NO_MORE_DATA_VIEW but a different layout. The separate view
                // type stops a recycled view of one layout being bound as the other.
                viewHolder = new NewNoMoreDataViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.search_to_load_data, parent, false));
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
        // A holder that is not a BaseViewHolder gets no data, and the nested checks below are
        // skipped for it too.
        if(holder instanceof BaseViewHolder){
            BaseViewHolder baseViewHolder = ((BaseViewHolder) holder);
            // Setters run before both bindData calls so binding sees the adapter's current values.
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
            // Nested inside the BaseViewHolder check, so the load-more listener reaches this
            // holder only if it also passed that check.
            if (holder instanceof NewNoMoreDataViewHolder){
                ((NewNoMoreDataViewHolder) holder).setLoadMoreDataListener(iLoadMoreDataListener);
            }
        }
    }

    /**
     * Does not redraw; rows already bound keep the old channel id and title until rebound.
     */
    public void setChannelId(String ChannelId,String curentTitle) {
        this.mChannelId = ChannelId;
        this.mTitle     = curentTitle;
    }

    /**
     * Does not redraw; a no-more-data row already on screen keeps its previous listener until it
     * is bound again.
     */
    public void setLoadMoreDataListener(ILoadMoreDataListener loadMoreDataListener) {
        this.iLoadMoreDataListener = loadMoreDataListener;
    }
}
