/*
 * Shows a horizontal row of series tabs, one per TYSeriesVideoListInfoBean, and marks the tab
 * whose series id matches the series currently playing. The adapter holds a copied item list, the
 * playing ids set through setPlayVideoInfo and a click listener. onBindViewHolder hands each
 * TabViewHolder its item, its position and the playing seriesId, and the holder sets the label and
 * picks the selected or unselected style. A tap on a tab's button reports -1, the bound position
 * and the bound item to the listener. Changes to the playing ids or the data reach a tab only when
 * it is next bound.
 */
package com.ixsatro.mobile.video.matchvideomodule.variety.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.ixsatro.base.view.layout.TabTagLayout;
import com.ixsatro.business.entity.TYSeriesVideoListInfoBean;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.aiBiTask.view.IOnItemClickListener;
import com.ixsatro.mobile.video.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class DetailsHorizontalTabAdapter extends RecyclerView.Adapter<DetailsHorizontalTabAdapter.TabViewHolder> {

    /**
     * The adapter owns this list. setData replaces its contents but keeps the same list object, so
     * a caller holding the result of getData keeps seeing current data.
     */
    private List<TYSeriesVideoListInfoBean> mData = new ArrayList<>();
    private IOnItemClickListener mIOnItemClickListener;
    private String individutabgcolor;
    private int mTabWidth;

    //最大的长度
    private int mTabMaxWidth;
    private String seriesId;
    private String qpid;

    public void setIndividutabgcolor(String individutabgcolor) {
        this.individutabgcolor = individutabgcolor;
    }

    public void setIOnItemClickListener(IOnItemClickListener IOnItemClickListener) {
        mIOnItemClickListener = IOnItemClickListener;
    }

    /**
     * Clears mData, then copies the given items into it. Input that CommonUtils.isListEmpty
     * reports as empty leaves no tabs. Later edits to the caller's list don't reach the adapter
     * until setData is called again, and every row is rebound afterwards.
     */
    public void setData(List<TYSeriesVideoListInfoBean> data) {
        mData.clear();
        if (!CommonUtils.isListEmpty(data)) {
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    /**
     * Only stores the ids and does not notify. Tabs already on screen keep their old selection
     * style until they are rebound, so call this before setData or follow it with a notify call.
     */
    public void setPlayVideoInfo(String seriesId, String qpid) {
        this.seriesId = seriesId;
        this.qpid = qpid;
    }

    @NonNull
    @Override
    public TabViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TabViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_details_h_tab, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull TabViewHolder holder, int position) {
        // The data is bound first and the listener is set again on every bind, because a recycled
        // holder may still carry a listener from an earlier bind.
        holder.setData(mData.get(position), position, seriesId, qpid);
        holder.setIOnItemClickListener(mIOnItemClickListener);
    }

    /**
     * Returns the live backing list, not a copy, so changes made through it show only after a
     * notify call.
     */
    public List<TYSeriesVideoListInfoBean> getData() {
        return mData;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public static class TabViewHolder extends RecyclerView.ViewHolder {
        private TextView mBtnTab;
        private TabTagLayout l_tab_tag;
        private String individutabgcolor;
        private IOnItemClickListener mIOnItemClickListener;
        private TYSeriesVideoListInfoBean mData;
        private int pos;
        private int unSelectedColor, mainHeaderColor;


        public TabViewHolder(View itemView) {
            super(itemView);
            l_tab_tag = itemView.findViewById(R.id.l_tab_tag);
            mBtnTab = itemView.findViewById(R.id.btn_topic_intelligence_tab);
            // The click reads pos and mData when the tap happens, so it reports the item from the
            // latest bind. Nothing is sent while no listener is set.
            mBtnTab.setOnClickListener(view -> {
                if (mIOnItemClickListener != null) {
                    mIOnItemClickListener.onItemClickListener(-1, pos, mData);
                }
            });
            // Both colours are looked up once per holder here, so setSelectedStyle can run on
            // every bind without resource lookups.
            setThemeColors();
        }

        private void setThemeColors() {
            mainHeaderColor = ContextCompat.getColor(itemView.getContext(), R.color.color_00C465);
            unSelectedColor = ContextCompat.getColor(itemView.getContext(), R.color.color_333333);
        }

        public void setIndividutabgcolor(String individutabgcolor) {
            this.individutabgcolor = individutabgcolor;
        }

        public void setIOnItemClickListener(IOnItemClickListener IOnItemClickListener) {
            mIOnItemClickListener = IOnItemClickListener;
        }

        public void setData(TYSeriesVideoListInfoBean data, int position, String seriesId, String qpid) {
            mData = data;
            pos = position;
            if (data != null) {
                mBtnTab.setText(data.getName());
                // Appending an empty string turns the bean's id into text before the comparison.
                // For example, id 123 and a playing seriesId of "123" select the tab, while a null
                // playing seriesId selects no tab.
                boolean isSelected = (data.getSeriesId() + "").equals(seriesId);
                Logcat.e("选中的", "当前id=" + data.getSeriesId() + ",播放的seriesId=" + seriesId);
                setSelectedStyle(isSelected);
            }
        }

        public void setSelectedStyle(boolean isSelected) {
            // Both branches set the height and every tag property, so a recycled view never keeps
            // the previous row's arrow or colours. The params are assigned back at the end so the
            // height change is applied.
            ViewGroup.LayoutParams layoutParams = mBtnTab.getLayoutParams();
            if (isSelected) {
                layoutParams.height = RSScreenUtils.SCREEN_VALUE(52);
                mBtnTab.setTextColor(mainHeaderColor);
                l_tab_tag.setStyle(TabTagLayout.TagStyle.Normal);
                l_tab_tag.setShowArrow(true);
                l_tab_tag.setLineColor(Color.parseColor("#8000C465"));
                l_tab_tag.setBgColor(Color.parseColor("#1a00C465"));

            } else {
                l_tab_tag.setStyle(TabTagLayout.TagStyle.Normal);
                l_tab_tag.setShowArrow(false);
                l_tab_tag.setLineColor(Color.parseColor("#F5F6F7"));
                l_tab_tag.setBgColor(Color.parseColor("#F5F6F7"));
                layoutParams.height = RSScreenUtils.SCREEN_VALUE(52);
                mBtnTab.setTextColor(unSelectedColor);
            }
            mBtnTab.setLayoutParams(layoutParams);
        }

        /**
         * A width of -1 maps to MATCH_PARENT and -2 maps to WRAP_CONTENT. Any other width makes
         * the button exactly max wide, so (200, 300) gives a width of 300 and a max width of 300.
         * A max of -1 is passed on unchanged as the max width.
         */
        public void setWidthInfo(int width, int max) {

            if (width == -1) {
                mBtnTab.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            } else if (width == -2) {
                mBtnTab.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
            } else {
                mBtnTab.getLayoutParams().width = max;
            }
            if (max == -1) {
                mBtnTab.setMaxWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            }else {
                mBtnTab.setMaxWidth(max);
            }

        }
    }

    /**
     * Records the tab width and its cap on the adapter only. TabViewHolder.setWidthInfo is the
     * method that applies sizes to a button.
     */
    public void setWidthInfo(int width, int maxTabWidth) {

        mTabWidth = width;
        mTabMaxWidth = maxTabWidth;
    }
}
