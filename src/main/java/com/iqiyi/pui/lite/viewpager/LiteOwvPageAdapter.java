/*
 * Turns a SparseArray of name lists into ViewPager pages, one page per entry. instantiateItem
 * builds each page on demand: a FrameLayout holding a horizontally centered, horizontal
 * RecyclerView whose LiteOwvAdapter shows the list stored under that position. A click on any row
 * is relayed to the single outer listener as a user name. Pages are not cached: destroyItem
 * removes the view, and the page is rebuilt from the array the next time the pager asks for it.
 */
package com.iqiyi.pui.lite.viewpager;

import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.iqiyi.pui.adapter.LiteItemDecoration;
import com.iqiyi.pui.adapter.LiteOwvAdapter;

import java.util.List;

import org.velreren.android.video.ui.account.base.PBActivity;

public class LiteOwvPageAdapter extends PagerAdapter {
    private PBActivity mActivity;
    private SparseArray<List<String>> mPageSparseArray;
    private onClickItemListener mClickItemListener;
    public LiteOwvPageAdapter(PBActivity mActivity, SparseArray<List<String>> mPageSparseArray, onClickItemListener clickItemListener) {
        this.mActivity = mActivity;
        this.mPageSparseArray = mPageSparseArray;
        this.mClickItemListener = clickItemListener;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // The page position is used directly as the SparseArray key, so the array is expected to
        // hold keys 0 through size-1; a missing key makes get return null, and that null is handed
        // to LiteOwvAdapter as the data list.
        FrameLayout itemViewPager = new FrameLayout(mActivity);
        RecyclerView itmeRecyclerView = new RecyclerView(mActivity);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        itmeRecyclerView.setLayoutManager(layoutManager);
        itmeRecyclerView.addItemDecoration(new LiteItemDecoration());
        List<String> datas = mPageSparseArray.get(position);
        // Every page adapter routes clicks through this one relay, so the outer listener may be
        // null and clicks are then dropped.
        LiteOwvAdapter adapter = new LiteOwvAdapter(mActivity, datas, new LiteOwvAdapter.OnClickItemListener() {
            @Override
            public void onClickItem(String userName) {
                if (mClickItemListener != null) {
                    mClickItemListener.onClickItem(userName);
                }
            }
        });
        itmeRecyclerView.setAdapter(adapter);
        FrameLayout.LayoutParams rvParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
        );
        rvParams.gravity = Gravity.CENTER_HORIZONTAL;
        itemViewPager.addView(itmeRecyclerView, rvParams);
        // The FrameLayout itself is returned as the page key, which is what lets isViewFromObject
        // compare by identity and destroyItem cast the key back to a View.
        container.addView(itemViewPager, new ViewGroup.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
        ));
        return itemViewPager;
    }

    @Override
    public int getCount() {
        // Counts entries rather than keys, so with keys 0, 1 and 5 the pager shows three pages and
        // position 2 gets null data.
        return mPageSparseArray.size();
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    public interface onClickItemListener {
        void onClickItem(String userName);
    }
}
