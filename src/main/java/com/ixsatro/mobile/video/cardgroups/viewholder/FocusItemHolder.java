/*
 * Binds a list of Content items to a HeadCycleView header through a HeaderViewPagerAdapter created
 * once per holder. Each bind sizes the header, copies jump fields into the fields the adapter
 * reads, and selects position 1 when there is more than one item.
 */
package com.ixsatro.mobile.video.cardgroups.viewholder;

import android.view.View;
import android.view.ViewGroup;

import com.ixsatro.mobile.common.entity.Content;
import com.ixsatro.mobile.video.adapter.HeaderViewPagerAdapter;
import com.ixsatro.mobile.video.cardgroups.base.BaseViewHolder;
import com.ixsatro.mobile.video.cardgroups.utils.Utils;
import com.ixsatro.mobile.video.utils.ScreenUtils;
import com.ixsatro.mobile.video.widget.HeadCycleView;

import java.util.List;

public class FocusItemHolder extends BaseViewHolder<List<Content>> {

    private HeadCycleView mTopFocus;
    private HeaderViewPagerAdapter headerViewPagerAdapter;

    public HeadCycleView getmTopFocus() {
        return mTopFocus;
    }

    public FocusItemHolder(HeadCycleView itemView) {
        super(itemView);
        mTopFocus = itemView;
        headerViewPagerAdapter = new HeaderViewPagerAdapter(mContext);
    }

    @Override
    public void bindView(View itemview) {

    }

    @Override
    public void bindData(List<Content> itemDetailList) {
        // An empty list collapses the header to a 0x1 layout instead of removing it.
        if (itemDetailList.size()==0){
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(0, 1);
            mTopFocus.setLayoutParams(layoutParams);
        }else {
            int screenWidth = ScreenUtils.getScreenWidth(mContext);
            // Integer division happens before multiplying, so a 1080px-wide screen gives 1080 / 16
            // = 67, then 67 * 9 = 603px.
            int height = (screenWidth / 16) * 9;
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, height);
            mTopFocus.setLayoutParams(layoutParams);

        }
        if(itemDetailList != null && itemDetailList.size()>0){
            // Jump type, jump URL, title, and URL are copied into the older field names on each
            // item, mutating the caller's objects.
            for(Content content : itemDetailList){
                content.setNew_version_type(content.getJump_type());
                content.setNumarticleid(content.getJump_url());
                content.setVc2title(content.getTitle());
                content.setVc2clickgourl(content.getUrl());
            }
        }
        headerViewPagerAdapter.setDatas(itemDetailList);
        mTopFocus.setViewPagerAdapter(headerViewPagerAdapter,
                Utils.getTopBgColor());
        // With two or more items, position 1 is selected and the point indicator is given the item
        // count and index 1. A single item keeps the default position.
        if (itemDetailList.size( )> 1) {
            mTopFocus.setCurrentItem(1);
            mTopFocus.setPointView(itemDetailList.size(), 1);
        }
    }
}
