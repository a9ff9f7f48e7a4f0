/*
 * Shows each emoticon package as one page that holds a pager of grid pages and a dot indicator.
 * Data flows from a list of EmoticonPackageWrapper into this adapter, then from each wrapper's
 * page list into an EmoticonGridPageAdapter inside a ViewPager2, and from there into per-page grid
 * adapters. The send listener and match id set here are handed down on each bind, and page changes
 * in the inner pager move the indicator.
 */
package com.ixsatro.mobile.video.matchvideomodule.live.emoticon.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.matchvideomodule.live.emoticon.entity.EmoticonPackageWrapper;
import com.ixsatro.mobile.video.matchvideomodule.live.emoticon.interfaces.ISendEmoticonListener;
import com.ixsatro.mobile.video.matchvideomodule.live.emoticon.view.IndicatorView;

import java.util.ArrayList;
import java.util.List;

public class EmoticonPackagePageAdapter extends RecyclerView.Adapter<EmoticonPackagePageAdapter.EmoticonPackageViewHolder> {

    private String matchId;
    private ISendEmoticonListener mSendEmoticonListener;
    private String mStatisticParams;
    private List<EmoticonPackageWrapper> mEmoticonPackageWrapperList = new ArrayList<>();


    public String getMatchId() {
        return matchId;
    }

    public void setMatchId(String matchId) {
        this.matchId = matchId;
    }

    public void setStatisticParams(String mStatisticParams) {
        this.mStatisticParams = mStatisticParams;
    }

    public void setSendEmoticonListener(ISendEmoticonListener sendEmoticonListener) {
        mSendEmoticonListener = sendEmoticonListener;
    }

    @NonNull
    @Override
    public EmoticonPackagePageAdapter.EmoticonPackageViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new EmoticonPackageViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_emoticon_package_holder, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull EmoticonPackagePageAdapter.EmoticonPackageViewHolder emoticonPackageViewHolder, int i) {
        // The pages are set first, then the listener and the match id are forwarded into the
        // holder's inner grid adapter.
        emoticonPackageViewHolder.setData(mEmoticonPackageWrapperList.get(i));
        emoticonPackageViewHolder.setISendEmoticonListener(mSendEmoticonListener);
        emoticonPackageViewHolder.setMatchId(matchId);
    }

    @Override
    public int getItemCount() {
        return mEmoticonPackageWrapperList.size();
    }

    public void setData(List<EmoticonPackageWrapper> emoticonPackageWrapperList) {
        // A null or empty list is ignored and the previous packages stay shown.
        if (emoticonPackageWrapperList == null || emoticonPackageWrapperList.isEmpty()) {
            return;
        }
        mEmoticonPackageWrapperList.clear();
        mEmoticonPackageWrapperList.addAll(emoticonPackageWrapperList);
        notifyDataSetChanged();
    }

    public class EmoticonPackageViewHolder extends RecyclerView.ViewHolder {

        private final ViewPager2 mVpEmoticonContents;
        /**
         * One inner adapter is created per holder and reused across binds, so rebinding replaces
         * its pages instead of building a new pager.
         */
        private final EmoticonGridPageAdapter mEmotionContentAdapter;
        private final IndicatorView mTabPageIndicator;
        private EmoticonPackageWrapper mWrapper;

        public EmoticonPackageViewHolder(@NonNull View itemView) {
            super(itemView);
            mVpEmoticonContents = itemView.findViewById(R.id.vp_emoticon_package_content);
            mTabPageIndicator = itemView.findViewById(R.id.tpi_emoticon_indicator);
            mEmotionContentAdapter = new EmoticonGridPageAdapter();
            mVpEmoticonContents.setAdapter(mEmotionContentAdapter);
            // Keeps the indicator's selected dot in step with the page the inner pager settles on.
            mVpEmoticonContents.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
                @Override
                public void onPageSelected(int position) {
                    super.onPageSelected(position);
                    mTabPageIndicator.changeIndicator(position);
                }
            });
        }

        public void setData(EmoticonPackageWrapper wrapper) {
            // A wrapper that is null or has no pages is ignored, and the holder keeps whatever it
            // showed before.
            if (wrapper == null || wrapper.getEmoticonEntityList() == null || wrapper.getEmoticonEntityList().isEmpty()) {
                return;
            }
            this.mWrapper = wrapper;
            // The indicator gets one dot per page, starting at index 0, along with the two circle
            // drawables and a final factor of 0.8 × 0.125 = 0.1.
            mTabPageIndicator.setDataView(wrapper.getEmoticonEntityList().size(), 0,
                    ResourcesCompat.getDrawable(itemView.getContext().getResources(), R.drawable.shape_circle_21c72b_bg, null),
                    ResourcesCompat.getDrawable(itemView.getContext().getResources(), R.drawable.shape_circle_white_bg, null),
                    0.8F * 0.125f);
            // A single page shows no indicator; two or more pages show it.
            if (wrapper.getEmoticonEntityList().size() > 1) {
                mTabPageIndicator.setVisibility(View.VISIBLE);
            } else {
                mTabPageIndicator.setVisibility(View.GONE);
            }
            // Portrait is always passed as true here, so these grids use four columns and the
            // long-press preview.
            mEmotionContentAdapter.setData(wrapper.getEmoticonEntityList(), true);
        }

        public void setISendEmoticonListener(ISendEmoticonListener iSendEmoticonListener) {
            mEmotionContentAdapter.setSendEmoticonListener(iSendEmoticonListener);
        }

        public void setMatchId(String matchId) {
            mEmotionContentAdapter.setMatchId(matchId);
        }
    }
}
