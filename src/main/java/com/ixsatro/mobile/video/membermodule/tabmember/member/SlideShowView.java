/*
 * Shows a banner of images on a ViewPager that appears endless: the adapter reports
 * Integer.MAX_VALUE pages and maps each position to an item by position modulo the data size.
 * setData installs the adapter once and starts on a page near the middle that maps to item 0;
 * later calls swap the data in place. A weak-referenced Handler advances one page every
 * POST_DELAYED_TIME milliseconds while autoPlay is on. The touch listener pauses it on press and
 * reschedules on release or cancel. A press that ends without moving past the touch slop is
 * reported through IItemClick with the real item index, and the DrawPoint indicator follows the
 * selected item.
 */
package com.ixsatro.mobile.video.membermodule.tabmember.member;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Message;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.activity.MainActivity;
import com.ixsatro.mobile.video.utils.FrescoUtils;
import com.ixsatro.mobile.video.utils.NewsUtils;
import com.ixsatro.mobile.video.utils.ScreenUtils;
import com.ixsatro.mobile.video.utils.UploadUtil;
import com.ixsatro.mobile.video.view.CustomSlideViewPager;
import com.ixsatro.mobile.video.widget.DrawPoint;

import java.lang.ref.WeakReference;
import java.util.List;

public class SlideShowView extends RelativeLayout {

    private LayoutInflater mInflater;
    private MyHandler myHandler;

    private DrawPoint drawPoint;
    private ViewPagerAdapter mAdapter;
    /**
     * Number of real items, and the divisor for every position-to-item mapping.
     */
    private int focusSize = 0;
    /**
     * Virtual pager position, not an item index; the item index is currentIndex % focusSize.
     */
    private int currentIndex = 0;
    private Context mContext;
    private CustomSlideViewPager viewpager;
    /**
     * Last measured size, passed to the image loader as the target size.
     */
    private int showHeight = 0;
    private int showWidth = 0;
    private static final int AUTO_PLAY_CODE = 10010;
    /**
     * Auto-play interval in milliseconds.
     */
    private static final int POST_DELAYED_TIME = 4000;
    private boolean autoPlay = false;
    private View mRootView;
    private boolean showTitle = false;
    /**
     * These three start as dp defaults. The constructor replaces them with pixel values, either
     * from XML attributes or by converting the defaults.
     */
    private float title_margin_bottom = 6;
    private float scroll_mark_margin_bottom = 6;
    private float scroll_mark_bg_height = 23;
    /**
     * Placeholder and failure image resource, or -1 when not set in XML.
     */
    private int SlideShowView_default_bg_img = -1;
    /**
     * Passed through unchanged to the banner show report.
     */
    private String pageCode;
    /**
     * Must be set before the first setData, because it is copied into the adapter only when the
     * adapter is created.
     */
    private boolean isMemberFragment = false;
    /**
     * Minimum finger travel, in pixels, that counts as a drag rather than a tap.
     */
    private int mTouchSlop;


    private IItemClick itemClickListen;

    public void setItemClickListen(IItemClick itemClickListen) {
        this.itemClickListen = itemClickListen;
    }

    public void setMemberFragment(boolean memberFragment) {
        isMemberFragment = memberFragment;
    }

    public SlideShowView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SlideShowView);
        autoPlay = typedArray.getBoolean(R.styleable.SlideShowView_autoPlay, autoPlay);
        showTitle = typedArray.getBoolean(R.styleable.SlideShowView_showTitle, showTitle);
        // Each default is converted from dp to px; the (int) cast drops any fraction of the dp
        // default first.
        title_margin_bottom = typedArray.getDimension(R.styleable.SlideShowView_title_margin_bottom, ScreenUtils.dip2px(context, (int) title_margin_bottom));
        scroll_mark_margin_bottom = typedArray.getDimension(R.styleable.SlideShowView_scroll_mark_margin_bottom, ScreenUtils.dip2px(context, (int) scroll_mark_margin_bottom));
        scroll_mark_bg_height = typedArray.getDimension(R.styleable.SlideShowView_scroll_mark_bg_height, ScreenUtils.dip2px(context, (int) scroll_mark_bg_height));
        SlideShowView_default_bg_img = typedArray.getResourceId(R.styleable.SlideShowView_default_bg_img, -1);
        typedArray.recycle();
        // Inflates the layout into this view. initView looks children up in mRootView, so it must
        // run after this.
        mRootView = LayoutInflater.from(context).inflate(R.layout.view_slide_show, this, true);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mRootView.findViewById(R.id.drawPoint).getLayoutParams();
        // Indicator margins are 14dp left and 8dp right. The bottom margin is rounded to the
        // nearest pixel by adding 0.5 before truncating.
        layoutParams.setMargins(ScreenUtils.dip2px(context, 14), 0, ScreenUtils.dip2px(context, 8), (int) (scroll_mark_margin_bottom + 0.5f));
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        initView();
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    /**
     * Delegates to CustomSlideViewPager to lock or unlock swiping.
     */
    public void setCanScroll(boolean canScroll) {
        viewpager.setIsCanScroll(canScroll);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        showWidth = w;
        showHeight = h;

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Takes the sizes from the measure specs, which may differ from the final size that
        // onSizeChanged later reports.
        showWidth = MeasureSpec.getSize(widthMeasureSpec);
        showHeight = MeasureSpec.getSize(heightMeasureSpec);
    }

    public void setData(List<ImageModule> datas) {
        focusSize = datas.size();

        drawPoint.setPointCount(focusSize);

        // The first call creates the adapter and handler. Later calls reuse them, which is why the
        // else branch can use myHandler directly.
        if (mAdapter == null) {
            mAdapter = new ViewPagerAdapter(datas);
            mAdapter.setIsMemberFragment(isMemberFragment);
            viewpager.setAdapter(mAdapter);
            currentIndex = Integer.MAX_VALUE / 2;
            // Starts near the middle at a multiple of focusSize, so the first page is item 0 and
            // swiping works both ways. For example, with 4 items, 1073741823 % 4 = 3, so the pager
            // starts at 1073741820, which maps to item 0.
            currentIndex = Integer.MAX_VALUE / 2 - Integer.MAX_VALUE / 2 % focusSize;
            viewpager.setCurrentItem(currentIndex);

            myHandler = new MyHandler(this);
        } else {
            // Cancels a pending tick, so a repeated setData call does not add a second tick on top
            // of an existing one.
            myHandler.removeMessages(AUTO_PLAY_CODE);
            // Keeps the current virtual position and re-points the indicator at its item under the
            // new size.
            mAdapter.setDatas(datas);
            drawPoint.setCurrentIndex(currentIndex % focusSize);

        }
        //判断是否自动播放
        if (autoPlay) {
            // Schedules the first tick; from then on, each tick schedules the next one in
            // MyHandler.
            myHandler.sendMessageDelayed(myHandler.obtainMessage(AUTO_PLAY_CODE), POST_DELAYED_TIME);
        }

    }

    /**
     * Pauses auto-play; pair it with sendMessageDelayed to resume.
     */
    public void removeMessage() {
        if (myHandler != null) {
            myHandler.removeMessages(AUTO_PLAY_CODE);
        }
    }

    /**
     * Call after removeMessage: this does not clear pending ticks, and each queued tick schedules
     * its own successor.
     */
    public void sendMessageDelayed() {
        if (myHandler != null) {
            myHandler.sendMessageDelayed(myHandler.obtainMessage(AUTO_PLAY_CODE), POST_DELAYED_TIME);
        }
    }

    public void setPageCode(String pageCode) {
        this.pageCode = pageCode;
    }

    private void initView() {
        viewpager = (CustomSlideViewPager) mRootView.findViewById(R.id.viewpager);
        // flag records whether the current gesture has moved past the touch slop; sX and sY hold
        // the down point.
        viewpager.setOnTouchListener(new OnTouchListener() {
            int flag = 0;
            float sX = 0;
            float sY = 0;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        flag = 0;
                        sX = event.getX();
                        sY = event.getY();
                        // Pauses rotation while the finger is down.
                        if (myHandler != null && autoPlay) {
                            myHandler.removeMessages(AUTO_PLAY_CODE);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        // Only a gesture whose last move stayed within the slop counts as a tap.
                        if (flag == 0) {
                            if (mAdapter != null) {
                                mAdapter.ClickProcess();
                            }
                        }
                        // Removing before sending makes a release restart the full interval
                        // instead of stacking a second tick.
                        if (myHandler != null && autoPlay) {
                            myHandler.removeMessages(AUTO_PLAY_CODE);
                            myHandler.sendMessageDelayed(myHandler.obtainMessage(AUTO_PLAY_CODE), POST_DELAYED_TIME);
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        float x = Math.abs(event.getX() - sX);
                        float y = Math.abs(event.getY() - sY);
                        // Both axes must stay under mTouchSlop. Moving back inside the slop clears
                        // the flag again, so only the last move decides.
                        if (x < mTouchSlop && y < mTouchSlop) {
                            flag = 0;
                        } else {
                            flag = 1;
                        }
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        if (myHandler != null && autoPlay) {
                            myHandler.removeMessages(AUTO_PLAY_CODE);
                            myHandler.sendMessageDelayed(myHandler.obtainMessage(AUTO_PLAY_CODE), POST_DELAYED_TIME);
                        }
                        break;
                }
                // Returns false so the ViewPager still gets the event and can swipe.
                return false;
            }
        });
        drawPoint = (DrawPoint) mRootView.findViewById(R.id.drawPoint);
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps currentIndex in step with manual swipes, so auto-play continues from the
                // page on screen.
                currentIndex = position;
                drawPoint.setCurrentIndex(position % focusSize);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private static class MyHandler extends Handler {

        /**
         * Weak reference, so queued messages do not keep the view reachable once nothing else
         * holds it.
         */
        private WeakReference<SlideShowView> mCxt;

        public MyHandler(SlideShowView cxt) {
            mCxt = new WeakReference<>(cxt);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case AUTO_PLAY_CODE:
                    if (mCxt != null && mCxt.get() != null) {
                        // Advances one virtual page and reschedules. The chain stops only when
                        // messages are removed or the view is no longer reachable.
                        mCxt.get().currentIndex++;
                        mCxt.get().viewpager.setCurrentItem(mCxt.get().currentIndex);
                        mCxt.get().myHandler.sendMessageDelayed(mCxt.get().myHandler.obtainMessage(AUTO_PLAY_CODE), POST_DELAYED_TIME);
                    }
                    break;
            }
        }
    }

    public interface IItemClick {
        /**
         * Called with the item index (position modulo data size), not with the ImageModule id.
         */
        void onItemClick(int id);
    }

    /*
     * viewPager数据源适配器
     */
    private class ViewPagerAdapter extends PagerAdapter {
        private boolean isMemberFragment;//true为members
        private List<ImageModule> datas;

        public void setDatas(List<ImageModule> datas) {
            // A different list has its contents copied into the adapter's list rather than being
            // adopted, so the list first passed to setData is the one that changes. Passing that
            // same list again only refreshes.
            if (this.datas != datas) {
                this.datas.clear();
                this.datas.addAll(datas);
            }
            // Because getItemPosition returns POSITION_NONE, this rebuilds every live page.
            notifyDataSetChanged();
        }

        public ViewPagerAdapter(List<ImageModule> datas) {
            this.datas = datas;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public int getCount() {
            if (datas != null && datas.size() > 0) {
                // The huge count makes the pager appear endless; positions wrap onto items by
                // modulo.
                return Integer.MAX_VALUE;
            } else {
                return 0;
            }
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each page inflates a fresh item view; nothing is recycled.
            RelativeLayout relativeLayout = (RelativeLayout) mInflater.inflate(R.layout.tab_member_top_focus_item, null);
            final SimpleDraweeView imageView = (SimpleDraweeView) relativeLayout.findViewById(R.id.image);
            TextView titleView = (TextView) relativeLayout.findViewById(R.id.header_title);
            // Uses the XML default image as both placeholder and failure image, stretched with
            // FIT_XY.
            if (SlideShowView_default_bg_img != -1) {
                GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(getResources()).setFailureImage(SlideShowView_default_bg_img).setPlaceholderImage(SlideShowView_default_bg_img).setFailureImageScaleType(ScalingUtils.ScaleType.FIT_XY).setPlaceholderImageScaleType(ScalingUtils.ScaleType.FIT_XY).build();
                imageView.setHierarchy(hierarchy);
            }

            Logcat.d("slideShowview", " getid--------" + datas.get(position % datas.size()).getId());
            Logcat.d("slideShowview", " getTitle--------" + datas.get(position % datas.size()).getTitle());
            Logcat.d("slideShowview", " getUrl--------" + datas.get(position % datas.size()).getUrl());
            Logcat.d("slideShowview", " getIsad--------" + datas.get(position % datas.size()).getIsad());
            // Inside MainActivity, the show report fires only while the member section is showing.
            // In any other host it fires every time a page is built.
            if (mContext instanceof MainActivity) {
                if (((MainActivity) mContext).isMemberShow()) {
                    UploadUtil.getInstance().uploadBuyBannerShow(datas.get(position % datas.size()).getId(), datas.get(position % datas.size()).getTitle(),
                            datas.get(position % datas.size()).getUrl(), datas.get(position % datas.size()).getIsad(), pageCode);
                }

            } else {

                UploadUtil.getInstance().uploadBuyBannerShow(datas.get(position % datas.size()).getId(), datas.get(position % datas.size()).getTitle(),
                        datas.get(position % datas.size()).getUrl(), datas.get(position % datas.size()).getIsad(), pageCode);
            }
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) titleView.getLayoutParams();
            // Title bottom margin, rounded to the nearest pixel.
            layoutParams.setMargins(ScreenUtils.dip2px(mContext, 14), 0, 0, (int) (title_margin_bottom + 0.5f));
            ViewGroup.LayoutParams layoutParams1 = relativeLayout.findViewById(R.id.scroll_mark_bg).getLayoutParams();
            layoutParams1.height = (int) (scroll_mark_bg_height + 0.5f);
            // In member mode, the URL first goes through NewsUtils.convertPicUrl with 1. The image
            // is loaded at the last measured width and height.
            FrescoUtils.loadImageURI(imageView, isMemberFragment ? NewsUtils.convertPicUrl(1, datas.get(position % datas.size()).getImageUrl()) : datas.get(position % datas.size()).getImageUrl(), showWidth, showHeight);
            // The title shows only when showTitle is on and the item has a non-empty title;
            // otherwise it is cleared.
            if (showTitle && !TextUtils.isEmpty(datas.get(position % datas.size()).getTitle())) {
                titleView.setText(datas.get(position % datas.size()).getTitle());
            } else {
                titleView.setText("");
            }
            container.addView(relativeLayout);
            return relativeLayout;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        /**
         * Maps the outer currentIndex to an item. For example, position 1073741825 with 4 items
         * reports item 1.
         */
        public void ClickProcess() {
            if (itemClickListen != null) {
                itemClickListen.onItemClick(currentIndex % datas.size());
            }
        }

        public void setIsMemberFragment(boolean isMemberFragment) {
            this.isMemberFragment = isMemberFragment;
        }

        @Override
        public int getItemPosition(Object object) {
            // Makes every page be recreated on notifyDataSetChanged, so swapped data shows at
            // once.
            return POSITION_NONE;
        }


    }

    /**
     * One banner item: image URL and title for display, plus id, url and isad for the show report.
     */
    public static class ImageModule {
        private String imageUrl;
        private String title;
        private String id;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        private String url;

        public String getIsad() {
            return isad;
        }

        public void setIsad(String isad) {
            this.isad = isad;
        }

        private String isad;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        /**
         * Short form that leaves url and isad null.
         */
        public ImageModule(String imageUrl, String title, String id) {
            this.imageUrl = imageUrl;
            this.title = title;
            this.id = id;
        }

        public ImageModule(String imageUrl, String title, String id, String url, String isad) {
            this.imageUrl = imageUrl;
            this.title = title;
            this.id = id;
            this.url = url;
            this.isad = isad;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

}
