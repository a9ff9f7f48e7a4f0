/*
 * An auto-scrolling banner header: a LinearLayout that holds a HeadViewPager, a point indicator, a
 * title and a badge image. The view is its own Runnable, posted every four seconds to move the
 * pager one page forward while the pager is not being touched and autoplay is on. Touch callbacks,
 * the setters and EventBus messages pause or restart that loop. Page-change callbacks wrap the
 * pager around at both ends, and the adapter's data callback updates the title and badge and
 * reports an impression. The two-argument constructor registers with EventBus and starts the loop,
 * and onDetachedFromWindow unregisters.
 */
package com.ixsatro.mobile.video.widget;

import android.content.Context;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixsatro.mobile.common.entity.Content;
import com.ixsatro.mobile.common.entity.MainContentEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.adapter.HeaderViewPagerAdapter;
import com.ixsatro.mobile.video.event.MessageEvent;
import com.ixsatro.mobile.video.presenter.MainDspAdPresenter;
import com.ixsatro.mobile.video.utils.ScreenUtils;
import com.ixsatro.mobile.video.utils.UploadUtil;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class HeadCycleView extends LinearLayout implements MainDspAdPresenter.DspAdRequestListener, Runnable, HeadViewPager.TouchDelegate{

    /**
     * Delay in milliseconds between automatic advances; the same delay is used again after a touch
     * ends.
     */
    private static final int POST_DELAYED_TIME = 4 * 1000;
    public HeadViewPager headerFlowViewPager;
    private CyclePointGroup imageViewCanvasPoint;
    private SimpleDraweeView simpleVBenifitView;
    private final int TEXT_MAX_NUM = 17;
    /**
     * Both are set by callers: the idle handler jumps from page 0 to totPage, and from page
     * totIndex - 1 back to page 1.
     */
    public int totIndex;
    public int totPage;

    private TextView tv_title;
    /**
     * Height-to-width ratio of the pager, which is 9:16.
     */
    float ration = 0.5625f;

    private int currentPosition = 0;

    private boolean touching;
    private boolean autoplay = true;
    String lastId = "";

    /**
     * Ending a touch removes any pending run before posting a new one, so only one callback is
     * queued; starting a touch posts nothing, and run then stops rescheduling itself.
     */
    public void setTouching(boolean touching) {
        this.touching = touching;
        if (!this.touching) {
            removeCallbacks(this);
            postDelayed(this, POST_DELAYED_TIME);
        }
    }

    public boolean isTouching() {
        return touching;
    }

    public boolean isAutoplay() {
        return autoplay;
    }

    /**
     * Any pending run is always cancelled, and one is reposted only when autoplay is enabled, so
     * disabling it stops the loop.
     */
    public void setAutoplay(boolean autoplay) {
        this.autoplay = autoplay;
        removeCallbacks(this);
        if (this.autoplay)
            postDelayed(this, POST_DELAYED_TIME);
    }

    public HeadCycleView(Context context) {
        super(context);
    }

    /**
     * Only this constructor registers with EventBus and starts the timer; the single-argument
     * constructor does neither.
     */
    public HeadCycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        EventBus.getDefault().register(this);
        postDelayed(this, POST_DELAYED_TIME);
    }

    private String mChannelId;

    public void setChannelId(String id) {
        this.mChannelId = id;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        headerFlowViewPager = (HeadViewPager) findViewById(R.id.headerFlowViewPager);
        // Keeps up to five pages on each side of the current one alive.
        headerFlowViewPager.setOffscreenPageLimit(5);
        headerFlowViewPager.setTouchCallback(this);
        imageViewCanvasPoint = (CyclePointGroup) findViewById(R.id.iv_points);
        simpleVBenifitView = (SimpleDraweeView) findViewById(R.id.simpleVBenifitView);
        tv_title = (TextView) findViewById(R.id.header_title);
        // Uses the shorter screen side, so a 1080x1920 screen gives a 1080-wide pager that is
        // (int)(1080 * 0.5625) = 607 pixels high.
        int htSize = 0;
        if (ScreenUtils.getScreenWidth(getContext()) < ScreenUtils.getScreenHeight(getContext())) {
            htSize = ScreenUtils.getScreenWidth(getContext());
        } else {
            htSize = ScreenUtils.getScreenHeight(getContext());
        }

        ViewGroup.LayoutParams layoutParams = headerFlowViewPager.getLayoutParams();
        layoutParams.width = htSize;
        layoutParams.height = (int) (htSize * ration);
        headerFlowViewPager.setLayoutParams(layoutParams);
        Logcat.e("---------headerFlowViewPager.getHeight()", headerFlowViewPager.getHeight() + "");
        headerFlowViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int i, float v, int i1) {
                MobclickAgent.onEvent(getContext(), "V400_10001");
            }

            @Override
            public void onPageSelected(int i) {
                HeaderViewPagerAdapter adapter = (HeaderViewPagerAdapter) headerFlowViewPager.getAdapter();
                adapter.getItem(i);
                // Remembers the selected page so the idle handler can decide whether to wrap
                // around.
                currentPosition = i;
            }


            // State 0 is the idle state. For example, with totIndex 5 and totPage 3, settling on
            // page 0 jumps to page 3 and settling on page 4 jumps to page 1, with no animation.
            @Override
            public void onPageScrollStateChanged(int i) {
                //回到首个，滚动到最后一个
                if (i == 0) {
                    if (currentPosition == 0) {
                        currentPosition = totPage;
                        setCurrentItem(currentPosition);
                    } else
                        //从倒数第一个向前翻页 ，响应第一个
                        if (currentPosition == totIndex - 1) {
                            currentPosition = 1;
                            setCurrentItem(currentPosition);
                        }
                }

                // Indicator points are zero-based and page 0 is the padding page, so page p lights
                // point p - 1.
                if (currentPosition >= 1) {
                    imageViewCanvasPoint.setCurrentIndex(currentPosition - 1);
                }
            }
        });
    }

	/**
	 * The data-change listener is installed only for HeaderViewPagerAdapter; other adapters get no
	 * title, badge or impression updates.
	 */
	public void setViewPagerAdapter(PagerAdapter mAdapter, String ChannelId) {
        if (mAdapter instanceof HeaderViewPagerAdapter) {
            ((HeaderViewPagerAdapter) mAdapter).onDataChanged=new OnDataChangedListenerImp();
        }
        headerFlowViewPager.setAdapter(mAdapter);
    }

    private class OnDataChangedListenerImp implements HeaderViewPagerAdapter.OnDataChanged {

        @Override
        public void onDataChanged(Content content, int position, int count) {
            if (content == null)
                return;

            lastId = content.getNumarticleid();

            //数据上报逻辑
            String isAD = "广告".equals(content.getVc2keywordname()) ? "1" : "0";
            // The impression is reported only while autoplay is on. The article id falls back to
            // the content's own id when there is no article, and isAD is "1" only when the keyword
            // name equals the literal tested above.
            if (isAutoplay()) {
                UploadUtil.getInstance().homeOrVipTabBannerShow("408", content.getArticle() == null ? content.getId() : content.getArticle().getNumarticleid(), isAD, mChannelId, content.getId(), content.getVc2title(), content.getVc2picurl());
            }

            setLabel(content);

            setTitleText(content.getVc2title());
            // The badge is shown only for ad content whose jump type is not the SDK value checked
            // here.
            if ("1".equals(content.getIs_ad()) && !"iqiyi_sdk".equals(content.getJump_type())) {
                simpleVBenifitView.setVisibility(VISIBLE);
            } else {
                simpleVBenifitView.setVisibility(GONE);
            }

        }
    }

    public void setCurrentItem(int item) {
        // Not animated, so the wrap-around jump is not visible to the user.
        headerFlowViewPager.setCurrentItem(item, false);
    }

    @Override
    public void run() {
        Logcat.i("king", "touch:" + touching + ", autoplay:" + autoplay);
        // Advances with animation only when there are at least two pages, no touch is in progress
        // and autoplay is on.
        if (headerFlowViewPager.getAdapter() != null && headerFlowViewPager.getAdapter().getCount() > 1 && !touching && autoplay) {
            headerFlowViewPager.setCurrentItem(headerFlowViewPager.getCurrentItem() + 1, true);
            Logcat.i("king", "index: " + headerFlowViewPager.getCurrentItem());
        }
        // Reschedules only while autoplay is on and no touch is in progress; otherwise the loop
        // ends until onTouch(false), setTouching(false) or setAutoplay(true) posts it again.
        if (autoplay) {
            if (!touching)
                postDelayed(this, POST_DELAYED_TIME);
        }
    }

    @Override
    public void onTouch(boolean isTouch) {
        //当前处于触摸状态
        Logcat.i("king", "isTouch: " + isTouch);
        // Same handling as setTouching: a release restarts a single four-second timer.
        this.touching = isTouch;
        if(!this.touching){
            removeCallbacks(this);
            postDelayed(this, POST_DELAYED_TIME);
        }
    }

    private void setLabel(Content content) {
        // 读取内容类型，目前不显示标签
        content.getNew_version_type().ordinal();
    }

    /**
     * size counts both padding pages, so size 5 with index 1 shows 3 points with the first one
     * current; a size below 2 is ignored.
     */
    public void setPointView(int size,int index){
        if(size>=2){
            imageViewCanvasPoint.setCurrentIndex(index-1);
            imageViewCanvasPoint.setPointCount(size-2);
        }
    }

    private void setTitleText(String title) {
        tv_title.setText(title);
    }

    @Override
    public void notifyData(MainContentEntity.Content dsp) {
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void event(MessageEvent event) {
        // Only these two tags change autoplay; any other tag is ignored.
        switch (event.getmTag()) {
            case "cancel_auto_play":
                setAutoplay(false);
                break;
            case "auto_play":
                setAutoplay(true);
                break;
        }
    }
}
