/*
 * Backs a horizontal strip of tabs for the gags info entries of a detail page. setData copies the
 * entries in, and setChoiceTab records the name of the chosen tab. Each bind passes an entry, its
 * position and that name to TabViewHolder, which sets the text and picks the selected or
 * unselected style by comparing names. Clicks go through the shared IOnItemClickListener along
 * with the position and entry of the holder's latest bind. setChoiceTab does not notify, so the
 * highlight moves only on the next rebind.
 */
package com.ixsatro.mobile.video.matchvideomodule.variety.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.ixsatro.base.view.layout.TabTagLayout;
import com.ixsatro.business.entity.TYAppArticleDetailBean;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.aiBiTask.view.IOnItemClickListener;
import com.ixsatro.mobile.video.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class DetailsHorizontalGagsTabAdapter extends RecyclerView.Adapter<DetailsHorizontalGagsTabAdapter.TabViewHolder>{


    /**
     * getData hands out this same list, so edits made through it are not seen by the RecyclerView
     * until a notify call.
     */
    private List<TYAppArticleDetailBean.TYVideoGagsInfoListBean> mData = new ArrayList<>();
    private String individutabgcolor;
    private IOnItemClickListener mIOnItemClickListener;

    private int mTabWidth, mTabMaxWidth;

    public void setIndividutabgcolor(String individutabgcolor) {
        this.individutabgcolor = individutabgcolor;
    }

    public void setIOnItemClickListener(IOnItemClickListener IOnItemClickListener) {
        this.mIOnItemClickListener = IOnItemClickListener;
    }

    /**
     * The list is cleared first, so null or empty input leaves an empty strip.
     * notifyDataSetChanged then rebinds every row.
     */
    public void setData(List<TYAppArticleDetailBean.TYVideoGagsInfoListBean> data) {
        mData.clear();
        if (!CommonUtils.isListEmpty(data)) {
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    private String tabName;

    /**
     * Only the name is stored. Matching is by name, so two entries with the same name would both
     * look selected, and with a null name here no tab is selected.
     */
    public void setChoiceTab(String tab) {
        tabName = tab;
    }

    @Override
    public TabViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TabViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_details_h_tab, parent, false));
    }

    @Override
    public void onBindViewHolder(TabViewHolder holder, int position) {
        // The listener is handed over on each bind because holders are reused across positions.
        holder.setData(mData.get(position), position,tabName);
        holder.setIOnItemClickListener(mIOnItemClickListener);
    }

    public List<TYAppArticleDetailBean.TYVideoGagsInfoListBean> getData() {
        return mData;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Keeps the bound entry and position in fields so that the one click listener made in the
     * constructor reports the current binding.
     */
    public static class TabViewHolder extends RecyclerView.ViewHolder {
        private TabTagLayout l_tab_tag;
        private TextView mBtnTab;
        private int mainHeaderColor;
        private int unSelectedColor;
        private TYAppArticleDetailBean.TYVideoGagsInfoListBean mData;
        private String individutabgcolor;
        private IOnItemClickListener mIOnItemClickListener;
        private int pos;

        public TabViewHolder(View itemView) {
            super(itemView);
            mBtnTab = itemView.findViewById(R.id.btn_topic_intelligence_tab);
            l_tab_tag = itemView.findViewById(R.id.l_tab_tag);
            // The first argument is always -1 here; pos and mData are read at click time.
            mBtnTab.setOnClickListener(v -> {
                if (mIOnItemClickListener != null)
                    mIOnItemClickListener.onItemClickListener(-1, pos, mData);
            });
            // Both colors are resolved once per holder from resources, not per bind.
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
            this.mIOnItemClickListener = IOnItemClickListener;
        }

        /**
         * A null entry updates pos and mData but leaves the text and style from the holder's
         * previous bind.
         */
        public void setData(TYAppArticleDetailBean.TYVideoGagsInfoListBean data, int pos,String tabName) {
            mData = data;
            this.pos = pos;
            if (data != null) {
                mBtnTab.setText(data.getName());
                // Adding "" turns a null name into "null" instead of throwing. For example, name
                // "Part 2" with tabName "Part 2" gives the selected style.
                setSelectedStyle((data.getName()+"").equals(tabName) ? true: false);
            }
        }

        /**
         * Both branches set the same scaled height of 52. Selected uses the themed text color, an
         * arrow, and the line and background colors 00C465 at about 50% and 10% alpha. Unselected
         * uses a gray text color, no arrow and a flat light gray line and background.
         */
        public void setSelectedStyle(boolean isSelected) {
            ViewGroup.LayoutParams layoutParams = mBtnTab.getLayoutParams();
            if (isSelected) {//选中
                layoutParams.height = RSScreenUtils.SCREEN_VALUE(52);
                mBtnTab.setTextColor(mainHeaderColor);
                l_tab_tag. setStyle(TabTagLayout.TagStyle.Normal);
                l_tab_tag. setShowArrow(true);
                l_tab_tag. setLineColor(Color.parseColor("#8000C465"));
                l_tab_tag. setBgColor(Color.parseColor("#1a00C465"));
            } else {
                l_tab_tag. setStyle(TabTagLayout.TagStyle.Normal);
                l_tab_tag. setShowArrow(false);
                l_tab_tag.setLineColor(Color.parseColor("#F5F6F7"));
                l_tab_tag. setBgColor(Color.parseColor("#F5F6F7"));
                layoutParams.height = RSScreenUtils.SCREEN_VALUE(52);
                mBtnTab.setTextColor(unSelectedColor);
            }
            // Assigning the params again triggers a layout request, so the height change takes
            // effect.
            mBtnTab.setLayoutParams(layoutParams);
        }


        /**
         * -1 gives MATCH_PARENT and -2 gives WRAP_CONTENT. Any other tabWidth sets the width to
         * tabMaxWidth, for example (100, 240) gives a width of 240. A tabMaxWidth of -1 is passed
         * to setMaxWidth as it is.
         */
        public void setWidthInfo(int tabWidth, int tabMaxWidth) {
            if (tabWidth == -1)
                mBtnTab.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            else if (tabWidth == -2)
                mBtnTab.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
            else mBtnTab.getLayoutParams().width = tabMaxWidth;
            if (tabMaxWidth==-1)
                mBtnTab.setMaxWidth(-1);
            else mBtnTab.setMaxWidth(tabMaxWidth);
        }
    }

    /**
     * Only stores the two values in the adapter's fields.
     */
    public void setWidthInfo(int tabWidth, int tabMaxWidth) {
        mTabWidth = tabWidth;
        mTabMaxWidth = tabMaxWidth;
    }
}
