package com.ixsatro.mobile.video.FirstModule.TopicPage.component;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.router.RSRouter;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.ixsatro.mobile.video.FirstModule.TopicPage.model.TYTopicMultiPicSlideItemModel;
import com.ixsatro.mobile.video.FirstModule.TopicPage.model.TYTopicMultiPicSlideModel;

/**
 * The picture carousel of a topic page (horizontal pictures): a pager of pictures with the next
 * and previous ones peeking at the sides (mItemMaskWidth each) and "current/total" in the corner;
 * a picture opens its page. The vertical variant (TYTopicPagePictureScrollVerCell) narrows the
 * pages and fades the sides.
 */
public class TYTopicPagePictureScrollCell extends TopicBaseItem {

    public static final int viewType = 80000;

    public TYTopicMultiPicSlideModel mModel;
    protected FrameLayout mViewPagerLayout;
    protected ViewPager mViewPager;
    protected TextView mCurIndexTextView;
    /** Width of the neighbouring pages that show at each side. */
    protected int mItemMaskWidth;

    public TYTopicPagePictureScrollCell(@NonNull Context context) {
        super(context);
        initPager(context);
    }

    public TYTopicPagePictureScrollCell(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPager(context);
    }

    public TYTopicPagePictureScrollCell(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPager(context);
    }

    /** Page height for the cell's width: 16:9 pictures, 3:4 in the vertical variant. */
    protected int pageHeight() {
        return RSScreenUtils.SCREEN_VALUE(380);
    }

    /** Whether the pages round all four corners. */
    protected boolean shouldUseFourCornerRadius() {
        return false;
    }

    private void initPager(Context context) {
        mItemMaskWidth = RSScreenUtils.SCREEN_VALUE(40);
        mViewPagerLayout = new FrameLayout(context);
        mViewPagerLayout.setClipChildren(false);
        addView(mViewPagerLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, pageHeight()));
        mViewPager = new ViewPager(context);
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lp.leftMargin = mItemMaskWidth;
        lp.rightMargin = mItemMaskWidth;
        mViewPager.setPageMargin(RSScreenUtils.SCREEN_VALUE(12));
        mViewPager.setOffscreenPageLimit(2);
        mViewPagerLayout.addView(mViewPager, lp);
        mCurIndexTextView = new TextView(context);
        mCurIndexTextView.setTextColor(Color.WHITE);
        mCurIndexTextView.setBackgroundColor(0x66000000);
        LayoutParams ilp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.TOP);
        ilp.rightMargin = mItemMaskWidth + RSScreenUtils.SCREEN_VALUE(12);
        ilp.topMargin = RSScreenUtils.SCREEN_VALUE(12);
        mViewPagerLayout.addView(mCurIndexTextView, ilp);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
    }

    private void showIndex(int position) {
        int total = mModel == null ? 0 : mModel.list.size();
        mCurIndexTextView.setText(total == 0 ? "" : (position + 1) + "/" + total);
    }

    @Override
    public void setData(Object data, boolean isScrolling, int index) {
        super.setData(data, isScrolling, index);
        if (!(data instanceof TYTopicMultiPicSlideModel)) {
            return;
        }
        mModel = (TYTopicMultiPicSlideModel) data;
        mViewPager.setAdapter(new PictureAdapter());
        showIndex(0);
    }

    @Override
    protected void onItemDetached() {
    }

    /** Show report of the picture on show. */
    public String getShowRepString() {
        if (mModel == null || mModel.list.isEmpty() || TextUtils.isEmpty(mModel.showDataPostString)) {
            return "";
        }
        int cur = mViewPager.getCurrentItem();
        return mModel.showDataPostString + "&cont=" + mModel.list.get(cur).contId + "&rseat=" + (cur + 1);
    }

    private class PictureAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return mModel == null ? 0 : mModel.list.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, final int position) {
            final TYTopicMultiPicSlideItemModel item = mModel.list.get(position);
            TYTopicPagePictureScrollItemView view = new TYTopicPagePictureScrollItemView(container.getContext());
            view.setCornerRadius(shouldUseFourCornerRadius() ? RSScreenUtils.SCREEN_VALUE(12) : 0);
            view.setData(item);
            view.imgView.setOnClickListener(v -> {
                RSDataPost.shared().addEvent(mModel.clickDataPostString + "&cont=" + item.contId + "&rseat=" + (position + 1));
                if (!TextUtils.isEmpty(item.jumpUri)) {
                    RSRouter.shared().jumpToWithUri(getContext(), item.jumpUri);
                }
            });
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
