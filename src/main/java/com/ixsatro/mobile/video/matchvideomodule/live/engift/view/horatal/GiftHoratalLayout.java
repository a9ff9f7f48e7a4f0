/*
 * Turns a gift list into horizontally swiped pages with a dot indicator, and tracks which gift is
 * selected. bindData splits the list into pages of PAGE_SIZE, each with its own grid,
 * GiftSelectHAdapter and ShowDotHelper. setOvalLayout then builds one dot per page. Selection is
 * shared across pages through the mSelect* fields and the selected flags on the shared beans. The
 * chosen gift is reported to the host activity, whose callNumbs is kept in step. EventBus
 * "showorhidepop" events show or hide the per-page tip, so setLimitGiftData and setISSUpportTeam
 * should run before bindData, and bindData before any such event.
 */
package com.ixsatro.mobile.video.matchvideomodule.live.engift.view.horatal;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.activity.BaseLiveVideoActivity;
import com.ixsatro.mobile.video.config.MessageEvent;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.entity.GIftAllEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.entity.GIftUseStatusEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.gift.GiftSelectHAdapter;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.gift.GiftViewPagerAdapter;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.tools.GiftUtil;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.view.GiftViewPager;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.view.ShowDotHelper;
import com.ixsatro.mobile.video.matchvideomodule.live.listener.IGiftListener;
import com.ixsatro.mobile.video.utils.ScreenUtils;
import com.ixsatro.mobile.video.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class GiftHoratalLayout extends LinearLayout {

    public static final int TYPE_SHOW_POP = 0;
    public static final int TYPE_HIDE_POP = 1;

    private GiftViewPager viewPageGift;
    private LinearLayout llDot;
    /**
     * Used both as items per page and as the grid span count, so each page is a single row of
     * eight gifts.
     */
    public static final int PAGE_SIZE = 8;
    /**
     * Index of the highlighted dot; reset to 0 whenever the dots are rebuilt.
     */
    private int curIndex = 0;

    /**
     * mSelectIndex is the page and mSelectPosition the row within it, so the flat list index is
     * mSelectIndex * PAGE_SIZE + mSelectPosition.
     */
    public GIftAllEntity.RetDataBean.GiftDtoBean mSelectGift;
    private int mSelectPosition;
    private int mSelectIndex;
    private boolean mIsShowDotPoP = false;
    /**
     * Needed because the position fields start at 0, which would otherwise make a first tap on
     * gift 0 look like a repeat tap.
     */
    private boolean mIsFirstClick = true;
    private boolean mIsSupportTeamType = false;
    private boolean isSelecedTeam = false;
    private GiftSelectHAdapter[] arr;
    private ArrayList<View> mPagerList = new ArrayList<>();
    private ShowDotHelper[] showDotHelpers;
    /**
     * Handed to every adapter in bindData, so it only takes effect if set before that call.
     */
    List<GIftUseStatusEntity> gIftUseStatusEntityList;
    public GiftHoratalLayout(Context context) {
        this(context,null);
    }

    public GiftHoratalLayout(Context context, AttributeSet atts) {
        this(context, atts,0);
    }

    public GiftHoratalLayout(Context context, AttributeSet atts, int defStyleAttr) {
        super(context, atts, defStyleAttr);
        init();
    }

    /**
     * Registering with EventBus here is paired with unregistering in onDetachedFromWindow.
     */
    public void init(){
        LayoutInflater.from(getContext()).inflate(R.layout.layout_gift_layout_h_item, this);
        initView();
        mIsShowDotPoP = GiftUtil.isShowDot(getContext());
        EventBus.getDefault().register(this);
    }

    private void initView() {
        viewPageGift = findViewById(R.id.view_page_gift);
        llDot = findViewById(R.id.ll_dot);
    }

    /**
     * 没有pop时，去掉recycleview的底部margin，并给viewpager设置10dp的底部margin
     * @param recycleGift
     */
    private void resizeRecycleParams(RecyclerView recycleGift){
        // The margins change only when neither the tip pop nor team mode is active. The casts
        // require both views to sit in FrameLayout parents.
        if (!mIsShowDotPoP && !mIsSupportTeamType){
            ((FrameLayout.LayoutParams)recycleGift.getLayoutParams()).bottomMargin = 0;
            ((FrameLayout.LayoutParams) viewPageGift.getLayoutParams()).bottomMargin = ScreenUtils.dip2px(getContext(),10);
        }
    }

    public void bindData(List<GIftAllEntity.RetDataBean.GiftDtoBean> mDataList) {
        // For example, 17 gifts give ceil(2.125) = 3 pages, while an empty list gives 0 pages, no
        // adapters and hidden dots.
        int pageCount = (int) Math.ceil(mDataList.size() * 1.0 / PAGE_SIZE);
        arr = new GiftSelectHAdapter[pageCount];
        showDotHelpers = new ShowDotHelper[pageCount];
        mPagerList.clear();
        for (int i = 0; i < pageCount; i++) {
            //每个页面都是inflate出一个新实例
            View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_recycle_h_view, viewPageGift, false);
            View titleLayout = view.findViewById(R.id.ll_title_layout);
            RecyclerView recycleGift = view.findViewById(R.id.recycle_gift);
            resizeRecycleParams(recycleGift);
            // Every adapter receives the same list object plus its page index, so selected flags
            // set from any page are visible to all pages.
            GiftSelectHAdapter giftSelectAdapter = new GiftSelectHAdapter(getContext(), mDataList, i, gIftUseStatusEntityList);
            recycleGift.setLayoutManager(new GridLayoutManager(getContext(), PAGE_SIZE));
            ShowDotHelper showDotHelper = new ShowDotHelper(titleLayout);
            showDotHelpers[i] = showDotHelper;
            giftSelectAdapter.mListener = new GiftSelectHAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int rowIndex, int pagerIndex, GIftAllEntity.RetDataBean.GiftDtoBean giftDtoBean) {
                    if (mIsFirstClick){
                        mIsFirstClick = false;
                    } else {
                        // A tap on the already selected gift returns early. For example, page 1
                        // row 2 is flat index 10 both times, so nothing is redrawn or reported.
                        if (mSelectIndex * PAGE_SIZE + mSelectPosition == pagerIndex * PAGE_SIZE + rowIndex){
                            return;
                        }
                    }
                    mSelectGift = mDataList.get(pagerIndex * PAGE_SIZE + rowIndex);
                    mSelectPosition = rowIndex;
                    mSelectIndex = pagerIndex;
                    // Clears every other gift and flips the tapped one based on its current flag,
                    // leaving at most one gift selected across all pages.
                    for (int j = 0; j < mDataList.size(); ++j) {
                        GIftAllEntity.RetDataBean.GiftDtoBean bean = mDataList.get(j);
                        if (pagerIndex * PAGE_SIZE + rowIndex == j) {
                            if (giftDtoBean.isSelected()) {
                                bean.setSelected(false);
                            } else {
                                bean.setSelected(true);
                            }
                        } else {
                            bean.setSelected(false);
                        }
                    }
                    // Only this page's adapter is refreshed. Other pages pick up the cleared flags
                    // when onPageSelected or changeAdapter notifies them.
                    giftSelectAdapter.notifyDataSetChanged();

                    // The host activity hears about the selection only if it implements
                    // IGiftListener.
                    if (Utils.scanForActivity(getContext()) instanceof IGiftListener) {
                        ((IGiftListener) Utils.scanForActivity(getContext())).onGiftItemClick(mSelectGift, mSelectPosition, mSelectIndex);
                    }

                    // In team mode the page's tip shows the gift's call numbers and the activity
                    // stores them. Otherwise the activity's callNumbs is reset to an empty string.
                    if (mIsSupportTeamType) {
                        showDotHelper.onItemClick(view,rowIndex, mSelectGift.getCallNumbers());
                        //点击了道具就赋值
                        if (Utils.scanForActivity(getContext()) instanceof BaseLiveVideoActivity) {
                            ((BaseLiveVideoActivity) Utils.scanForActivity(getContext())).callNumbs = mSelectGift.getCallNumbers();
                        }
                    } else {//当前球种不支持
                        if (Utils.scanForActivity(getContext()) instanceof BaseLiveVideoActivity) {
                            ((BaseLiveVideoActivity) Utils.scanForActivity(getContext())).callNumbs = "";
                        }
                    }
                    //支持队伍球种且已选中队伍时，只显示当前选中页的提示
                    if (mIsSupportTeamType && mIsShowDotPoP && isSelecedTeam){
                        for (int i = 0;i<showDotHelpers.length;i ++){
                            if (mSelectIndex == i){
                                if (mIsShowDotPoP && mIsSupportTeamType) {
                                    showDotHelpers[i].setTargetVisible(View.VISIBLE);
                                }
                            } else {
                                showDotHelpers[i].setTargetVisible(View.GONE);
                            }
                        }
                    }

                }

                @Override
                public void onSendGiftOrPay(boolean isSendGift) {
                    // Send or pay taps from any page are forwarded to the outer listener, if one
                    // is set.
                    if (mListener != null) {
                        mListener.onSendGiftOrPay(isSendGift);
                    }
                }
            };

            recycleGift.setAdapter(giftSelectAdapter);
            mPagerList.add(view);
            arr[i] = giftSelectAdapter;
        }

        viewPageGift.setAdapter(new GiftViewPagerAdapter(mPagerList, getContext()));
        //初始化页面指示器小点
        setOvalLayout(arr.length);

        viewPageGift.post(new Runnable() {
            @Override
            public void run() {
            }
        });

    }

    public void setLimitGiftData(List<GIftUseStatusEntity> gIftUseStatusEntityList){
        this.gIftUseStatusEntityList = gIftUseStatusEntityList;

    }

    /**
     * Replaces the dots in llDot with one dot per page.
     */
    public void setOvalLayout(int pagercount) {
        // Rebuilds the indicator from scratch and highlights the first dot. The page-change
        // listener replaces any earlier one.
        llDot.removeAllViews();
        curIndex = 0;
        for (int i = 0; i < pagercount; i++) {
            View dot = LayoutInflater.from(getContext()).inflate(R.layout.dot, null);
            dot.setAlpha(0.9f);
            llDot.addView(dot);
        }
        //处理默认显示
        if (pagercount > 0) {
            llDot.getChildAt(0).findViewById(R.id.v_dot).setBackgroundResource(R.drawable.drawable_gift_dot_h_select_shap);
        }
        // 页面切换时，先把当前圆点恢复为普通样式，再高亮新页面对应的圆点
        viewPageGift.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Every adapter is notified on each page switch so that flags changed on another
                // page are redrawn.
                for (int i = 0;i<arr.length;i++){
                    arr[i].notifyDataSetChanged();
                }
                // The previous dot must be reset before curIndex moves, or two dots would stay
                // highlighted.
                llDot.getChildAt(curIndex).findViewById(R.id.v_dot).setBackgroundResource(R.drawable.dot_normal);

                llDot.getChildAt(position).findViewById(R.id.v_dot).setBackgroundResource(R.drawable.drawable_gift_dot_h_select_shap);
                curIndex = position;
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });

        // Sends a local broadcast with hide set to true when there are 0 or 1 pages, matching the
        // dot row being hidden.
        Intent intent = new Intent("com.ixsatro.video_update_view_page_params");
        if (pagercount <= 1) {
            llDot.setVisibility(View.GONE);
            intent.putExtra("hide", true);
        } else {
            intent.putExtra("hide", false);
            llDot.setVisibility(View.VISIBLE);
        }
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
        // arr stays null if bindData never ran, so the countdown timers are cleared only when
        // adapters exist.
        if (arr != null && arr.length>0){
            for (int i = 0;i<arr.length;i++){
                arr[i].clearCountDownTimer();
            }
        }
    }

    /**
     * 当前的tab 是否支持队伍球种
     *
     * @param issUpport
     */
    public void setISSUpportTeam(boolean issUpport) {
        mIsSupportTeamType = issUpport;
    }

    /**
     * 当前的tab 是否是team
     *
     * @param isSelecedTeam
     */
    public void setIsSelecedTeam(boolean isSelecedTeam) {
        this.isSelecedTeam = isSelecedTeam;
    }

    @Subscribe
    public void onEvent(MessageEvent messageEvent) {
        // Position 0 marks a team as chosen: the tip stays visible only on the selected gift's
        // page, and its call numbers are pushed to the view and the activity. Position 1 hides
        // every tip. This handler reads showDotHelpers, so it expects bindData to have run.
        if (TextUtils.equals(messageEvent.getmTag(), "showorhidepop")) {
            int position = messageEvent.getmPosition();
            if (mIsSupportTeamType) {
                //判断当前是否支持球种
                if (position == 0) {
                    isSelecedTeam = true;
                    for (int i = 0; i < showDotHelpers.length; i++) {
                        if (mSelectIndex == i) {
                            showDotHelpers[i].setTargetVisible(VISIBLE);
                            if (mSelectGift != null) {
                                showDotHelpers[i].setTargetText(viewPageGift, mSelectGift.getCallNumbers());
                                if (Utils.scanForActivity(getContext()) instanceof BaseLiveVideoActivity) {
                                    ((BaseLiveVideoActivity) Utils.scanForActivity(getContext())).callNumbs = mSelectGift.getCallNumbers();
                                }
                            }
                        } else {
                            showDotHelpers[i].setTargetVisible(GONE);
                        }
                    }

                }

                if (position == 1) {
                    isSelecedTeam = false;
                    for (int i = 0; i < showDotHelpers.length; i++) {
                        showDotHelpers[i].setTargetVisible(GONE);
                    }

                }
            } else {// 不是team 特殊球种
                // Outside team mode the activity's callNumbs is cleared on every such event,
                // whatever the position.
                if (Utils.scanForActivity(getContext()) instanceof BaseLiveVideoActivity) {
                    ((BaseLiveVideoActivity) Utils.scanForActivity(getContext())).callNumbs = "";
                }
            }
        }
    }

    public interface OnSendGiftOrPayListener {
        void onSendGiftOrPay(boolean isSendGift);
    }

    public OnSendGiftOrPayListener mListener;

    /**
     * 刷新所有页面的adapter
     */
    public void changeAdapter(){
        // Refreshes every page, skipping empty slots. It expects bindData to have created arr
        // first.
        for (int i = 0;i<arr.length;i++){
            if (arr[i] != null) {
                arr[i].notifyDataSetChanged();
            }
        }

    }
}
