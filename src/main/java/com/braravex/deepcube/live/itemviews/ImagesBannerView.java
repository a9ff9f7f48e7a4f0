/*
 * Shows an ImageBean's image links in a swipeable ViewPager with a circle indicator and sizes the
 * pager to a 16:9 box derived from the screen width. onFinishInflate computes that box and finds
 * the children. setData then stores the bean and rebinds the single shared adapter.
 */
package com.braravex.deepcube.live.itemviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.braravex.commonlib.util.DeviceUtil;
import com.braravex.commonlib.util.Logger;
import com.braravex.deepcube.live.adapter.ImagesViewPageAdapter;
import com.braravex.deepcube.live.bean.ImageBean;
import com.braravex.deepcube.live.views.CircleIndicator;
import com.braravex.xiaoning.R;

public class ImagesBannerView extends LinearLayout {

    private ImageBean mImageBean;
    private ImageView mIvHead;
    private RelativeLayout layout;
    private ViewPager mVpImages;
    private CircleIndicator mIndicator;
    /**
     * The adapter is created once with a null list and reused on every setData call. getContext()
     * already works here because field initializers run after the super constructor.
     */
    private ImagesViewPageAdapter mAdapter = new ImagesViewPageAdapter(getContext(), null);

    public ImagesBannerView(Context context) {
        this(context, null);
    }

    public ImagesBannerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImagesBannerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        layout = (RelativeLayout) findViewById(R.id.layout);
        mIvHead = (ImageView) findViewById(R.id.iv_head);

        // The width is the screen width minus 75dip, and the height is width × 0.5625 (9/16) cut
        // to an int. On a 1080px screen where 75dip is 225px, that gives 855 wide and 480 high
        // (855 × 0.5625 = 480.9).
        maxWidth = DeviceUtil.getScreenPixelsWidth(getContext()) - DeviceUtil.dip2px(getContext(), 75);
        maxHeight = (int) (maxWidth * 0.5625f);

        mVpImages = (ViewPager) findViewById(R.id.vp_images);
        mIndicator = (CircleIndicator) findViewById(R.id.indicator);
    }
    private int maxWidth;
    private int maxHeight;

    public void setData(ImageBean imageBean) {
        mImageBean = imageBean;
        notifyDatasetChanges();
    }

    private void notifyDatasetChanges() {
        try {
            // A null bean, a null link list or an empty list returns early, and the pager keeps
            // what it showed before.
            if(mImageBean == null || mImageBean.link == null || mImageBean.link.size() <= 0){
                return;
            }
            Logger.i("WsClient", "高度：" + maxHeight + ",宽度：" + maxWidth);
            // The cast assumes vp_images sits inside a RelativeLayout.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mVpImages.getLayoutParams();
            params.width = maxWidth;
            params.height = maxHeight;
            mVpImages.setLayoutParams(params);

            mAdapter.setImages(mImageBean.link);
            mVpImages.setAdapter(mAdapter);
            mIndicator.setViewPager(mVpImages);

            // The indicator is shown only for two or more images. With one image it is INVISIBLE,
            // so it still keeps its space.
            if(mImageBean.link.size() > 1){
                mIndicator.setVisibility(VISIBLE);
            }else {
                mIndicator.setVisibility(INVISIBLE);
            }
        } catch (Exception e) {
            // Any exception while binding is printed and swallowed, which can leave the pager
            // partly updated instead of crashing.
            e.printStackTrace();
        }
    }
}
