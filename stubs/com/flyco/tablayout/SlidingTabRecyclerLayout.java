/*
 * Stand-in for the forked FlycoTabLayout library (com.flyco.tablayout), an outside UI library whose fork
 * no registry serves: a tab row held in a horizontal RecyclerView that follows a ViewPager2, with a
 * corner image per tab. Titles come from the pager adapter's ISlidingTabProAdapter entities.
 */
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.flyco.tablayout.listener.ISlidingTabProAdapter;
import com.flyco.tablayout.listener.PECustomTabEntity;

public class SlidingTabRecyclerLayout extends FrameLayout {
    private final RecyclerView mTabsRecyclerView;
    private final SparseArray<String> mRightTopImages = new SparseArray<>();
    private ViewPager2 mViewPager2;
    private int mCurrentTab;
    private boolean mSnapOnTabClick;
    private SlidingTabProLayout.ISlidingTabImageLoader mImageLoader;

    public SlidingTabRecyclerLayout(Context context) {
        this(context, null);
    }

    public SlidingTabRecyclerLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingTabRecyclerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTabsRecyclerView = new RecyclerView(context);
        mTabsRecyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        mTabsRecyclerView.setAdapter(new TabAdapter());
        addView(mTabsRecyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setViewPager2(ViewPager2 vp) {
        if (vp == null || vp.getAdapter() == null) {
            throw new IllegalStateException("ViewPager2 or ViewPager2 adapter can not be NULL !");
        }
        mViewPager2 = vp;
        vp.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                if (mViewPager2 == vp) SlidingTabRecyclerLayout.this.onPageSelected(position);
            }
        });
    }

    public void notifyDataSetChanged2() {
        RecyclerView.Adapter<?> adapter = mTabsRecyclerView.getAdapter();
        if (adapter != null) adapter.notifyDataSetChanged();
    }

    public RecyclerView getTabsRecyclerView() {
        return mTabsRecyclerView;
    }

    public void setCurrentTab(int currentTab) {
        mCurrentTab = currentTab;
        if (mViewPager2 != null) mViewPager2.setCurrentItem(currentTab, !mSnapOnTabClick);
        notifyDataSetChanged2();
    }

    public int getCurrentTab() {
        return mCurrentTab;
    }

    public void onPageSelected(int position) {
        mCurrentTab = position;
        notifyDataSetChanged2();
    }

    public void showRightTopImage(int position, String url) {
        mRightTopImages.put(position, url);
        notifyDataSetChanged2();
    }

    public void hideRightTopImage(int position) {
        mRightTopImages.remove(position);
        notifyDataSetChanged2();
    }

    public void setISlidingTabImageLoader(SlidingTabProLayout.ISlidingTabImageLoader loader) {
        mImageLoader = loader;
    }

    public void setSnapOnTabClick(boolean snapOnTabClick) {
        mSnapOnTabClick = snapOnTabClick;
    }

    private PECustomTabEntity entity(int i) {
        Object a = mViewPager2 == null ? null : mViewPager2.getAdapter();
        return a instanceof ISlidingTabProAdapter ? ((ISlidingTabProAdapter) a).getCustomTabEntity(i) : null;
    }

    private class TabAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            FrameLayout tab = new FrameLayout(parent.getContext());
            TextView title = new TextView(parent.getContext());
            title.setGravity(Gravity.CENTER);
            tab.addView(title, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
            ImageView corner = new ImageView(parent.getContext());
            tab.addView(corner, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
            tab.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.MATCH_PARENT));
            return new RecyclerView.ViewHolder(tab) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            FrameLayout tab = (FrameLayout) holder.itemView;
            TextView title = (TextView) tab.getChildAt(0);
            ImageView corner = (ImageView) tab.getChildAt(1);
            PECustomTabEntity e = entity(position);
            title.setText(e == null ? "" : e.getTabTitle());
            boolean selected = position == mCurrentTab;
            tab.setSelected(selected);
            title.setTextColor(selected ? Color.BLACK : Color.GRAY);
            String url = mRightTopImages.get(position);
            corner.setVisibility(url == null ? View.GONE : View.VISIBLE);
            if (url != null && mImageLoader != null) mImageLoader.loadImage(corner, url);
            tab.setOnClickListener(v -> {
                int p = holder.getBindingAdapterPosition();
                if (p != RecyclerView.NO_POSITION) setCurrentTab(p);
            });
        }

        @Override
        public int getItemCount() {
            RecyclerView.Adapter<?> a = mViewPager2 == null ? null : mViewPager2.getAdapter();
            return a == null ? 0 : a.getItemCount();
        }
    }
}
