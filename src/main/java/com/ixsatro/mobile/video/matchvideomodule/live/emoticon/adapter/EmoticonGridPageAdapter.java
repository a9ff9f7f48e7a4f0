/*
 * Pages through a list of emoticon pages; each page is a list of emoticons shown in its own grid
 * RecyclerView backed by an EmoticonContentAdapter. Binding pushes the page's emoticons, the
 * source value and the send listener down into that inner adapter. In portrait, holders also get a
 * touch-driven preview and a long-press handler that logs an event carrying the match id and then
 * shows the preview.
 */
package com.ixsatro.mobile.video.matchvideomodule.live.emoticon.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.matchvideomodule.live.emoticon.entity.EmoticonEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.emoticon.interfaces.ISendEmoticonListener;
import com.ixsatro.mobile.video.matchvideomodule.live.emoticon.view.SSportRecyclerview;
import com.ixsatro.mobile.video.matchvideomodule.live.emoticon.view.preview.EmoticonPreview;

import java.util.ArrayList;
import java.util.List;

public class EmoticonGridPageAdapter extends RecyclerView.Adapter<EmoticonGridPageAdapter.EmoticonContentGridViewHolder> {

    private boolean mIsPortrait = true;
    private int mFromSource;
    private ISendEmoticonListener mSendEmoticonListener;
    private String mMatchId;

    /**
     * The outer index is the page and the inner list holds the emoticons on that page.
     */
    private List<List<EmoticonEntity.Emoticon>> mEmoticonList = new ArrayList<>();

    public void setSendEmoticonListener(ISendEmoticonListener sendEmoticonListener) {
        mSendEmoticonListener = sendEmoticonListener;
    }

    public String getMatchId() {
        return mMatchId;
    }

    /**
     * The long-press handler reads this through getMatchId at press time, so a change here also
     * affects holders that already exist.
     */
    public void setMatchId(String matchId) {
        mMatchId = matchId;
    }

    public void setFromSource(int fromSource) {
        this.mFromSource = fromSource;
    }

    @NonNull
    @Override
    public EmoticonContentGridViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        return new EmoticonContentGridViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_emoticon_content_grid, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull EmoticonContentGridViewHolder emoticonContentGridViewHolder, int i) {
        emoticonContentGridViewHolder.setData(mEmoticonList.get(i), mFromSource);
        emoticonContentGridViewHolder.setSendEmoticonListener(mSendEmoticonListener);
    }

    @Override
    public int getItemCount() {
        return mEmoticonList.size();
    }

    public void setData(List<List<EmoticonEntity.Emoticon>> emoticonList, boolean isPortrait) {
        // The orientation is stored even when the list is ignored. It is only read when a view
        // holder is created, so existing holders keep their column count and preview setup.
        this.mIsPortrait = isPortrait;
        // A null or empty list is ignored and the previous pages stay shown.
        if (emoticonList == null || emoticonList.isEmpty()) {
            return;
        }
        mEmoticonList.clear();
        mEmoticonList.addAll(emoticonList);
        notifyDataSetChanged();
    }

    public class EmoticonContentGridViewHolder extends RecyclerView.ViewHolder {

        private SSportRecyclerview mRvEmoticonContentGrid;
        private EmoticonContentAdapter mEmoticonContentAdapter;

        public EmoticonContentGridViewHolder(@NonNull View itemView) {
            super(itemView);
            mRvEmoticonContentGrid = itemView.findViewById(R.id.rv_emoticon_grid);
            mEmoticonContentAdapter = new EmoticonContentAdapter();
            // Portrait uses 4 columns and landscape 3. For example, a page of 12 emoticons fills 3
            // rows in portrait and 4 in landscape.
            mRvEmoticonContentGrid.setLayoutManager(new GridLayoutManager(itemView.getContext(), mIsPortrait ? 4 : 3));
            mRvEmoticonContentGrid.setAdapter(mEmoticonContentAdapter);
            if (mIsPortrait) {
                EmoticonPreview emoticonPreview = new EmoticonPreview(mRvEmoticonContentGrid.getContext());
                emoticonPreview.setOrientationType(mIsPortrait);
                // The preview receives the grid's touch events through setExtraOnTouchListener.
                // The long-press handler returns the preview's onLongClick result as its own.
                mRvEmoticonContentGrid.setExtraOnTouchListener(emoticonPreview);
                mEmoticonContentAdapter.setOnLongClickListener((view, emoticon) -> {
                    // An analytics event carrying the current match id is logged before the press
                    // is delegated to the preview.
                    RSDataPost.shared().addEvent("&page=400&block=emotab&rseat=89&act=2011&cont=" + getMatchId());
                    return emoticonPreview.onLongClick(view, emoticon);
                });
            }
        }

        public void setData(List<EmoticonEntity.Emoticon> emoticonEntityList, int fromSource) {
            mEmoticonContentAdapter.setFromSource(fromSource);
            mEmoticonContentAdapter.setData(emoticonEntityList);
        }

        public void setSendEmoticonListener(ISendEmoticonListener sendEmoticonListener) {
            mEmoticonContentAdapter.setSendEmoticonListener(sendEmoticonListener);
        }
    }
}
