/*
 * Builds a pager of banner images from a list of Content items, where each page is a Fresco
 * SimpleDraweeView with a fixed height that opens the item's destination when tapped. Pager
 * positions are mapped onto the list with a modulo, and setPrimaryItem reports the current item,
 * the list size and the wrapped index to the OnDataChanged callback. A click goes through
 * switchTypeJump, which rewrites the item's jump fields from its jump type and click-through type.
 * It then hands the item to BaseViewUtils.intentToJumpUri, or to SSOpen when that returns false.
 */
package com.ixsatro.mobile.video.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.norvabex.ads.constants.ClickThroughType;
import com.ixsatro.mobile.common.entity.Content;
import com.ixsatro.mobile.common.entity.MainContentEntity;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.cardgroups.base.BaseViewUtils;
import com.ixsatro.mobile.video.utils.FrescoUtils;
import com.ixsatro.mobile.video.utils.NewsUtils;
import com.ixsatro.mobile.video.utils.SSOpen;
import com.ixsatro.mobile.video.utils.ScreenUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 头部 广告/ 轮播 控件适配器
 *
 */
public class HeaderViewPagerAdapter extends PagerAdapter {
    private final Context mContext;
    /**
     * Final and created in the constructor; setDatas only replaces its contents, so views and
     * callbacks always read the same list instance.
     */
    private final List<Content> itemDetailList;
    private String mChannelId;
    /**
     * Shared by every page's touch listener, these hold the coordinates of the most recent
     * ACTION_DOWN on any page.
     */
    private float down_x = 0, down_y = 0;
    public interface OnDataChanged{
        /**
         * position is the index within the list (pager position modulo list size), not the raw
         * pager position.
         */
        void onDataChanged(Content Article, int SIZE, int position);
    }

    /**
     * Public and optional; when null, setPrimaryItem skips the notification.
     */
    public OnDataChanged onDataChanged;

    public HeaderViewPagerAdapter(Context context) {
        mContext = context;
        itemDetailList = new ArrayList<>();
    }

    public void setChannelId(String channelId) {
        mChannelId = channelId;
    }

    @Override
    public int getCount() {
        return itemDetailList == null ? 0 : itemDetailList.size();
    }

    /**
     * A null argument leaves the current items in place. The pager is not notified here, so
     * callers follow this with notifyDataSetChanged to rebuild the pages.
     */
    public void setDatas(List<Content> itemDetails) {

        if (itemDetails != null) {
            itemDetailList.clear();
            itemDetailList.addAll(itemDetails);
        }

    }

    public void setData(List<MainContentEntity.Content> itemDetails) {
        if (itemDetails != null) {
            itemDetailList.clear();

        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = null;
        if (this.itemDetailList != null) {
            // The modulo wraps the pager position onto the list, e.g. with 3 items position 7
            // gives 7 % 3 = 1, the second item.
            Content itemDetail = this.itemDetailList.get(position % this.itemDetailList.size());
            view = getView(itemDetail, position);
        }
        if (view != null) {
            container.addView(view);
        }

        // The returned view is itself the page key, matched by identity in isViewFromObject and
        // removed in destroyItem.
        return view;

    }

    /**
     * Creates one page view, attaches its touch and click listeners and gives it full width with a
     * fixed height.
     */
    private SimpleDraweeView initItemView(final Content itemDetail, final int position) {
        SimpleDraweeView draweeView = new SimpleDraweeView(mContext);
        draweeView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        down_x = event.getX();
                        down_y = event.getY();
                        break;
                    case MotionEvent.ACTION_UP:
                        double offsetX = Math.abs(event.getX() - down_x);
                        double offsetY = Math.abs(event.getY() - down_y);
                        if ("1".equals(itemDetail.getIs_ad())) {
                        }
                        break;
                }
                // Returning false leaves the touch unconsumed, so the view still detects the tap
                // and the click listener below fires.
                return false;
            }
        });
        draweeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mContext == null){
                    return;
                }
                MobclickAgent.onEvent(mContext, "V400_10002");
                switchTypeJump(itemDetail, position);
            }
        });
        // The same height is used by getView as the requested decode height for the image.
        int height = ScreenUtils.px2dip(mContext, 190);
        draweeView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        return draweeView;
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

        if (object instanceof View) {
            container.removeView((View) object);
        }
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        if (onDataChanged != null && itemDetailList != null && itemDetailList.size() != 0) {
            // Example: with 4 items and primary position 5, the callback receives item 1, size 4
            // and index 1.
            onDataChanged.onDataChanged(itemDetailList.get(position % itemDetailList.size()), itemDetailList.size(), position % itemDetailList.size());
        }
        super.setPrimaryItem(container, position, object);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager destroy and recreate every page on notifyDataSetChanged,
        // so new data from setDatas shows even at unchanged positions.
        return POSITION_NONE;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    private View getView(Content itemDetail, final int position) {
        SimpleDraweeView draweeView = initItemView(itemDetail, position);
        draweeView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        if ("1".equals(itemDetail.getIs_ad())) {
            draweeView.getHierarchy().setPlaceholderImage(mContext.getResources().getDrawable(R.drawable.default_big_img), ScalingUtils.ScaleType.CENTER_CROP);
            draweeView.getHierarchy().setFailureImage(mContext.getResources().getDrawable(R.drawable.default_big_img), ScalingUtils.ScaleType.CENTER_CROP);
        } else {
            draweeView.getHierarchy().setPlaceholderImage(mContext.getResources().getDrawable(R.drawable.default_big_img), ScalingUtils.ScaleType.CENTER_CROP);
            draweeView.getHierarchy().setFailureImage(mContext.getResources().getDrawable(R.drawable.default_big_img), ScalingUtils.ScaleType.CENTER_CROP);
        }
        String url = itemDetail.getPic_url();
        // The tag holds the URL last requested for this view, so the same URL is not loaded twice
        // into it.
        String tag = (String) draweeView.getTag();
        if (!TextUtils.isEmpty(url) && !url.equals(tag)) {
            // Regular items pass their URL through NewsUtils.convertPicUrl with argument 1, while
            // ad items (aiqi ads or is_ad "1") load the raw URL. Both request screen width by page
            // height.
            if (!itemDetail.isAiqiAd() && !"1".equals(itemDetail.getIs_ad())){
                FrescoUtils.loadImageURI(draweeView, NewsUtils.convertPicUrl((1), url), ScreenUtils.getScreenWidth(mContext), draweeView.getLayoutParams().height);
            } else {
                FrescoUtils.loadImageURI(draweeView, url, ScreenUtils.getScreenWidth(mContext), draweeView.getLayoutParams().height);
            }
            draweeView.setTag(url);
        }
        return draweeView;
    }


    /**
     * Normalises the item's navigation fields and then opens it. The item itself is mutated, so
     * the rewritten fields persist in the list for later clicks.
     */
    private void switchTypeJump(Content itemDetail, int position) {
        if (itemDetail == null) {
            return;
        }
        String click_throw_type = itemDetail.getClickThrowType();
        // For the h5 family, a DEFAULT or WEBVIEW click-through type becomes in-app "h5", BROWSER
        // becomes "h5_out" and any other non-empty type becomes "no". With no click-through type,
        // the jump type is kept and jump_url is copied into vc2clickgourl.
        if ("h5".equals(itemDetail.getJump_type()) || "h5_out".equals(itemDetail.getJump_type()) || "h5_auto".equals(itemDetail.getJump_type())) {
            if (!TextUtils.isEmpty(click_throw_type)) {
                if (itemDetail.getClickThrowType().equals(ClickThroughType.DEFAULT.value()) || itemDetail.getClickThrowType().equals(ClickThroughType.WEBVIEW.value())) {
                    itemDetail.setJump_type("h5");
                    itemDetail.setVc2title(itemDetail.getTitle());
                    itemDetail.setVc2clickgourl(itemDetail.getJump_url());
                } else if (itemDetail.getClickThrowType().equals(ClickThroughType.BROWSER.value())) {
                    itemDetail.setJump_type("h5_out");
                    itemDetail.setVc2title(itemDetail.getTitle());
                    itemDetail.setVc2clickgourl(itemDetail.getJump_url());
                } else {
                    itemDetail.setJump_type("no");
                }
            } else {
                itemDetail.setVc2clickgourl(itemDetail.getJump_url());
                itemDetail.setVc2title(itemDetail.getVc2title());
            }
        } else if ("new_living".equalsIgnoreCase(itemDetail.getJump_type()) || "new_lived".equalsIgnoreCase(itemDetail.getJump_type())) {

            // For live or finished match items, the league type and match id are copied up from
            // the nested match so the opener finds them on the item.
            Content mMatch = itemDetail.getMatch();
            if (mMatch != null) {
                itemDetail.setLeague_type(mMatch.getLeague_type());
                itemDetail.setMatchId(mMatch.getMatchId());
            }
        }

        // Set after the rewrite above, so these mirror the final jump type, such as "h5_out" or
        // "no", not the original one.
        itemDetail.setNew_version_type(itemDetail.getJump_type());
        itemDetail.setNew_version_action(itemDetail.getJump_url());

        // Uses the click-through type read before the rewrite. With "-1" the fields are still
        // updated, but nothing is opened.
        if ("-1".equals(click_throw_type)) {
            return;
        }

        // A true result means the item was handled by a URI intent, so the generic opener is
        // skipped.
        if (BaseViewUtils.intentToJumpUri(mContext, itemDetail)) {
            return;
        }
        SSOpen.OpenContent.open(mContext, itemDetail);
    }

    public Content getItem(int currentItem) {

        if (this.itemDetailList != null && this.itemDetailList.size() != 0) {
            // Wraps the index like instantiateItem, and returns null when the list is empty.
            return this.itemDetailList.get(currentItem % this.itemDetailList.size());
        }
        return null;
    }
}
