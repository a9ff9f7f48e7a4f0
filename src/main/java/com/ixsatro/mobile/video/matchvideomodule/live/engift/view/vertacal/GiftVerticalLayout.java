/*
 * Shows the gift list as a grid and keeps the host activity told which gift is chosen and what
 * call value it carries. bindData builds a GiftSelectAdapter and a GridLayoutManager, and its
 * click callback clears every other item, toggles the clicked one, reports to the activity and, in
 * team mode, posts the gift's call numbers. A shared task from GiftRecTaskUtils calls
 * onSecTaskExcute on each tick, which counts down the adapter's cooldown map and redraws rows that
 * are on screen. EventBus messages switch team state and detach or reattach the tick listener
 * while the live screen pauses or resumes. setLimitGiftData and setISSUpportTeam only take effect
 * on the next bindData.
 */
package com.ixsatro.mobile.video.matchvideomodule.live.engift.view.vertacal;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.activity.BaseLiveVideoActivity;
import com.ixsatro.mobile.video.config.MessageEvent;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.entity.GIftAllEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.entity.GIftUseStatusEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.gift.GiftSelectAdapter;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.tools.GiftUtil;
import com.ixsatro.mobile.video.matchvideomodule.live.listener.IGiftListener;
import com.ixsatro.mobile.video.matchvideomodule.live.utils.GiftRecTaskUtils;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.utils.Utils;
import com.ixsatro.mobile.video.view.EmptyLayout;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class GiftVerticalLayout extends LinearLayout implements GiftRecTaskUtils.SecListener {
    /**
     * Carried as the position of a "showorhidepop" event; NewGiftSenderTeamLayout posts SHOW when
     * a team is picked and HIDE when it is cleared.
     */
    public final static int TYPE_SHOW_POP = 0;
    public final static int TYPE_HIDE_POP = 1;
    private RecyclerView recyclerView;
    private GridLayoutManager manager;
    private GiftSelectAdapter selectAdapter;
    private int curIndex = 0;
    /**
     * Last clicked gift; the "showorhidepop" handler reads it to restore the activity's callNumbs.
     */
    public GIftAllEntity.RetDataBean.GiftDtoBean mSelectGift;
    /**
     * Together with mIsFirstClick, lets the click callback ignore a second tap on the row already
     * chosen.
     */
    private int mSelectPosition = 0;
    private View ll_title_layout;
    /**
     * Read once in init; with mIsSupportTeamType it decides whether the grid keeps its top margin.
     */
    private boolean mIsShowDotPoP = false;
    private boolean mIsFirstClick = true;
    private boolean isSelecedTeam = false;
    private boolean mIsSupportTeamType = false;


    /**
     * Same map object the adapter holds, keyed by adapter position with remaining countdown
     * values; entries are changed in place, so the adapter sees each decrement.
     */
    private Map<Integer, Long> mCTimer;
    private EmptyLayout emptyLayout;
    /**
     * Handed to the adapter only when bindData builds it.
     */
    private List<GIftUseStatusEntity> gIftUseStatusEntityList;

    public GiftVerticalLayout(Context context) {
        this(context, null);
    }

    public GiftVerticalLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GiftVerticalLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Inflation must come before initView, because the findViewById calls there need the inflated
     * children. EventBus is registered here, so onAttachedToWindow checks isRegistered before
     * registering again.
     */
    public void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_recycle_view, this);
        initView();
        mIsShowDotPoP = GiftUtil.isShowDot(getContext());
        GiftRecTaskUtils.shared().startTask();
        GiftRecTaskUtils.shared().setSecListener(this);
        EventBus.getDefault().register(this);
        setClipChildren(false);
    }

    private void initView() {
        ll_title_layout = findViewById(R.id.ll_title_layout);
        recyclerView = (RecyclerView) findViewById(R.id.recycle_gift);
        emptyLayout = findViewById(R.id.el_empty);
        emptyLayout.setEmptyViewBgColor("#00ffffff");
        emptyLayout.setHintTextColorRes(R.color.color_999);
    }

    /**
     * Drops the top margin only when neither the dot popup nor team mode needs space above the
     * grid; other cases keep the margin from XML. The cast requires the RecyclerView's parent in
     * the layout to be a FrameLayout.
     */
    private void resizeRecycleParams(RecyclerView recycleGift) {
        if (!mIsShowDotPoP && !mIsSupportTeamType) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)recycleGift.getLayoutParams();
            params.topMargin = 0;
        }
    }

    public void setLimitGiftData(List<GIftUseStatusEntity> gIftUseStatusEntityList) {
        this.gIftUseStatusEntityList = gIftUseStatusEntityList;
    }

    /**
     * Rebuilds the adapter and layout manager on every call. An empty list still gets an adapter,
     * with the empty view shown over it.
     */
    public void bindData(List<GIftAllEntity.RetDataBean.GiftDtoBean> mDataList, boolean isLandscape) {
        if (CommonUtils.isListEmpty(mDataList)) {
            showEmpty2();
        } else {
            emptyLayout.setVisibility(View.GONE);
        }
        resizeRecycleParams(recyclerView);
        selectAdapter = new GiftSelectAdapter(getContext(), mDataList, 0, gIftUseStatusEntityList, isLandscape);
        // Three columns in landscape, four in portrait.
        manager = new GridLayoutManager(getContext(),isLandscape ? 3 : 4);
        recyclerView.setLayoutManager(manager);
        selectAdapter.mListener = new GiftSelectAdapter.OnItemClickListener() {
            @Override
            public void onSendGiftOrPay(boolean needPayDialogEvent) {
                if (GiftVerticalLayout.this.mListener != null) {
                    GiftVerticalLayout.this.mListener.onSendGiftOrPay(needPayDialogEvent);
                }
            }

            @Override
            public void onItemClick(View pView, int pPosition, int pCurIndex, GIftAllEntity.RetDataBean.GiftDtoBean selectGift) {

                // The first click always goes through. Later, a tap on the current position
                // returns at once. Example: without the flag, a first tap on position 0 would
                // match the initial mSelectPosition of 0 and be dropped.
                if (mIsFirstClick) {
                    mIsFirstClick = false;
                } else {
                    if (mSelectPosition == pPosition) {
                        return;
                    }
                }
                // The gift is taken from the list by position, not from the selectGift argument.
                mSelectGift =  mDataList.get(pPosition);
                mSelectPosition = pPosition;

                for (int i = 0; i < mDataList.size(); i++) {
                    GIftAllEntity.RetDataBean.GiftDtoBean bean = mDataList.get(i);

                    if (pPosition == i) {
                        // The clicked item's new state is the opposite of selectGift's state;
                        // every other item is cleared.
                        if (selectGift.isSelected()) {
                            bean.setSelected(false);
                        } else {
                            bean.setSelected(true);
                        }
                    } else {
                        bean.setSelected(false);
                    }
                }
                // A full refresh, so the row that was chosen before is redrawn as not chosen.
                selectAdapter.notifyDataSetChanged();
                if (Utils.scanForActivity(getContext()) instanceof IGiftListener) {
                    ((IGiftListener) Utils.scanForActivity(getContext())).onGiftItemClick(mSelectGift, mSelectPosition, 0);
                }

                // In team mode the call numbers go to NewGiftSenderTeamLayout through the
                // "show_or_hide_call_tip" event and are stored on the activity; otherwise the
                // activity's callNumbs is set to an empty string.
                if (mIsSupportTeamType) {
                    EventBus.getDefault().post(new MessageEvent("show_or_hide_call_tip", mSelectGift.getCallNumbers()));

                    if (Utils.scanForActivity(getContext()) instanceof BaseLiveVideoActivity) {
                        ((BaseLiveVideoActivity) Utils.scanForActivity(getContext())).callNumbs = mSelectGift.getCallNumbers();
                    }
                } else {
                    if (Utils.scanForActivity(getContext()) instanceof BaseLiveVideoActivity) {
                        ((BaseLiveVideoActivity) Utils.scanForActivity(getContext())).callNumbs = "";
                    }
                }




            }
        };
        recyclerView.setAdapter(selectAdapter);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Unregisters here; onAttachedToWindow registers again, so a re-attached view resubscribes.
        EventBus.getDefault().unregister(this);
        // Without a listener, later ticks of the shared task no longer reach this detached view.
        GiftRecTaskUtils.shared().setSecListener(null);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        GiftRecTaskUtils.shared().setSecListener(this);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public void setISSUpportTeam(boolean isSupportTeamType) {
        mIsSupportTeamType = isSupportTeamType;
    }

    public void setIsSelecedTeam(boolean flag) {
        isSelecedTeam = flag;
    }

    /**
     * Handles three tags and ignores any others. Outside team mode, "showorhidepop" clears
     * callNumbs whatever its type is. "live_active_pause" and "live_active_resume" detach and
     * reattach the tick listener.
     */
    @Subscribe
    public void onEvent(MessageEvent messageEvent) {
        switch (messageEvent.getmTag()) {
            case "showorhidepop":
                int type = messageEvent.getmPosition();
                if (mIsSupportTeamType) {
                    if (type == TYPE_SHOW_POP) {
                        isSelecedTeam = true;
                        // On SHOW, callNumbs is restored only if a gift has already been clicked.
                        if (mSelectGift != null && Utils.scanForActivity(getContext()) instanceof BaseLiveVideoActivity) {
                            ((BaseLiveVideoActivity) Utils.scanForActivity(getContext())).callNumbs = mSelectGift.getCallNumbers();
                        }

                    } else if (type == TYPE_HIDE_POP) {
                        isSelecedTeam = false;
                    }
                } else {
                    if (Utils.scanForActivity(getContext()) instanceof BaseLiveVideoActivity) {
                        ((BaseLiveVideoActivity) Utils.scanForActivity(getContext())).callNumbs = "";
                    }
                }
                break;
            case "live_active_resume":
                GiftRecTaskUtils.shared().setSecListener(this);
                break;
            case "live_active_pause":
                GiftRecTaskUtils.shared().setSecListener(null);
                break;
        }
    }

    /**
     * Redraws every row from the adapter's current data; does nothing before bindData.
     */
    public void changeAdapter() {
        if (selectAdapter != null) {
            selectAdapter.notifyDataSetChanged();
        }
    }

    /**
     * On each tick, subtracts 1 from every entry and then updates only rows that are laid out.
     * Example: entry {5: 3} becomes 2, and row 5 shows the limited-free label with transfom(2).
     * Entries are not removed, so at 0 or below each tick keeps applying the ready state to a
     * visible row.
     */
    private void handleLimitGift() {
        // 判断条件，是否可以循环了
        if (selectAdapter != null && manager != null) {
            mCTimer = selectAdapter.mCTimer;
            if (mCTimer != null && mCTimer.size() != 0) {
                Iterator iterator = mCTimer.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry entry = (Map.Entry) iterator.next();
                    // The map is Map<Integer, Long>, so the raw entry value is cast to long here.
                    long value = (long) entry.getValue() - 1;
                    entry.setValue(value);
                    // findViewByPosition looks the row up by adapter position and returns null when
                    // that row is not currently laid out, in which case only the timer is updated.
                    View view = manager.findViewByPosition((int) entry.getKey());
                    if (view == null) {
                        continue;
                    }
                    GiftSelectAdapter.ViewHolder holder = (GiftSelectAdapter.ViewHolder) recyclerView.getChildViewHolder(view);
                    Logcat.e("哈哈哈哈=", holder.getLayoutPosition() + "");
                    // A key whose child holds a different position is skipped, and later entries
                    // are still decremented on that tick.
                    if (holder.getLayoutPosition() == (int) entry.getKey()) {
                        // At zero the row shows the ready text in green, hides its progress bar
                        // and marks canSends at that position as sendable. canSends must be long
                        // enough to hold the key, or set throws.
                        if (value <= 0) {
                            Logcat.d("哈哈哈哈=", "可以使用了，," + entry.getKey());
                            holder.tv_gift_price.setText("可使用");
                            holder.tv_gift_price.setTextColor(getContext().getResources().getColor(R.color.color_00b32d));
                            holder.rl_GiftProgressBar.setVisibility(GONE);
                            selectAdapter.canSends.set((int) entry.getKey(), true);

                        } else {
                            Logcat.d("哈哈哈哈=", value + "秒，," + entry.getKey());

                            holder.tv_gift_price.setText("限免" + GiftSelectAdapter.transfom(value));
                            // If coolDownTime cannot be parsed, the exception is caught and only
                            // the progress bar is left as it was; the label has already been
                            // updated.
                            try {
                                // 更新进度条
                                if (SSApplication.mGlobalInfoBean != null) {
                                    int coolDownTime = Integer.parseInt(SSApplication.mGlobalInfoBean.coolDownTime);
                                    // Progress counts elapsed time. Example: coolDownTime 60 and
                                    // value 45 give progress 15.
                                    holder.limitGiftProgressBarView.setProgress((int) (coolDownTime - value));
                                }


                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    }
                }
            }
        }

    }

    @Override
    public void onSecTaskExcute() {
        handleLimitGift();
    }

    /**
     * Receives onSendGiftOrPay forwarded from the adapter; when it is null the call is dropped.
     */
    public OnSendGiftOrPayListener mListener;

    public void showEmpty2() {
        // Returns quietly if the inflated layout had no el_empty view.
        if (emptyLayout == null) return;
        emptyLayout.setVisibility(View.VISIBLE);
        emptyLayout.showEmpty(R.string.private_chat_no_data, R.drawable.xa_state_empty, true);
    }

    public interface OnSendGiftOrPayListener {
        void onSendGiftOrPay(boolean needPayDialogEvent);
    }

}
