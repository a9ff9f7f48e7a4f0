/*
 * Overlay FrameLayout for the live room that starts hidden and shows one of three lazily inflated
 * child layouts: loading, error, or not-started/ended. Each show method calls hideAll before
 * making its own layout visible, so only one layout is visible at a time. The not-started/ended
 * layout shows the narrator, a blurred cover and, after setRelativeMatch, a vertical list of
 * related matches. Exposure events for the visible list items go to the IOnItemClickListener when
 * scrolling stops, after the first layout in full screen, or from reportILRStateEndPage. Refresh
 * and close taps go to OnStateViewClickListener.
 */
package com.ixsatro.mobile.video.interactionLiveRoom.component;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ixsatro.mobile.common.entity.cms.MatchChatRoomInfo;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.interactionLiveRoom.adapter.ILRRelativeMatchAdapter;
import com.ixsatro.mobile.video.interactionLiveRoom.entity.ILRAnchorMatchEntity;
import com.ixsatro.mobile.video.matchvideomodule.variety.interfaces.IOnItemClickListener;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.utils.GlideImageUtils;
import com.ixsatro.mobile.video.utils.GlideUtils;

import java.util.List;

import jp.wasabeef.glide.transformations.BlurTransformation;

/**
 * 互动直播间上层的状态提示
 * 用来展示加载中、错误、未开播/已结束
 */
public class ILRStateComponent extends FrameLayout implements View.OnClickListener {


    //state view
    private View mVgErrorView;
    /**
     * Serves both the not-started and the ended page; the title text tells them apart.
     */
    private View mVgNotStartView;
    private View mVgLoadingView;
    private OnStateViewClickListener mListener;

    /**
     * showState sets this to 1 for room code "0" and to 3 for code "2"; hideAll and hide set it to
     * -1.
     */
    private int mState;
    private RecyclerView mRvRelativeMatchList;
    private ILRRelativeMatchAdapter mRelativeMatchAdapter;
    private IOnItemClickListener mIOnItemClickListener;

    public void setIOnItemClickListener(IOnItemClickListener IOnItemClickListener) {
        mIOnItemClickListener = IOnItemClickListener;
    }

    /**
     * Cover URL for the blurred backgrounds. It must be set through setCover before the loading
     * layout is first inflated, because showLoading loads it only at that point.
     */
    private String mCover;

    public ILRStateComponent(Context context) {
        super(context);
        init(context, null);
    }

    public ILRStateComponent(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ILRStateComponent(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public void setListener(OnStateViewClickListener listener) {
        this.mListener = listener;
    }

    /**
     * The component stays GONE until one of the show methods runs; no child layouts exist yet.
     */
    private void init(Context context, AttributeSet attrs) {
        setVisibility(View.GONE);
    }



    /**
     * Loads the cover as a bitmap, blurs it into the given view, and falls back to defaultImg on
     * error. Nothing is loaded when GlideImageUtils reports the context as invalid.
     */
    private void loadBlurBg(String cover, ImageView ivBgPic, int defaultImg) {
        if (GlideImageUtils.isContextValid(getContext())) {
            Glide.with(getContext())
                    .asBitmap()
                    .load(cover)
                    .error(defaultImg)
                    .transform(new BlurTransformation())
                    .into(ivBgPic);
        }
    }

    public void showError() {
        mState = 4;
        show();
        if (mVgErrorView == null) {
            // Inflated without attaching and then added, so mVgErrorView is the error layout only
            // and hideAll hides it without hiding the whole overlay.
            mVgErrorView = LayoutInflater.from(getContext()).inflate(R.layout.layout_ilr_state_error, this, false);
            addView(mVgErrorView);
            // The listener is set only on first inflation, since the layout is created once and
            // reused.
            findViewById(R.id.btn_refresh).setOnClickListener(this);
        }
        hideAll();
        mVgErrorView.setVisibility(VISIBLE);
    }


    /**
     * A null room info hides the whole overlay. For a code other than "0" or "2" the title keeps
     * its previous text and mState stays -1 from hideAll.
     */
    public void showState(MatchChatRoomInfo matchChatroomBean,String roomStateCode) {
        hideAll();
        if (matchChatroomBean != null) {
            show();
            if (mVgNotStartView == null) {
                // Added as its own child like the error layout; the findViewById calls below search
                // every inflated layout of this component together.
                mVgNotStartView = LayoutInflater.from(getContext()).inflate(R.layout.layout_ilr_state_end_pendding, this, false);
                addView(mVgNotStartView);
            }
            mVgNotStartView.setVisibility(VISIBLE);
            TextView tvTitle = findViewById(R.id.tv_title);
            ImageView ivUserAvatar = findViewById(R.id.iv_user_avatar);
            ImageView ivBgCover = findViewById(R.id.bg_state_cover);
            TextView tvUserName = findViewById(R.id.tv_user_name);
            TextView btnExit = findViewById(R.id.btn_exit);
            // The listener is set again on every call, pointing at the same handler.
            findViewById(R.id.btn_ilr_state_close).setOnClickListener(this);
            if (TextUtils.equals(roomStateCode, "0")) {
                mState = 1;
                tvTitle.setText(getContext().getString(R.string.live_comming_soon));
            } else if (TextUtils.equals(roomStateCode, "2")) {
                mState = 3;
                tvTitle.setText(getContext().getString(R.string.live_completed));
            }

            // Exit taps are reported with the "click_ilr_back_to_see_match" code and an empty
            // payload.
            btnExit.setOnClickListener(v -> {
                if (mIOnItemClickListener != null) {
                    mIOnItemClickListener.onItemClickListener("click_ilr_back_to_see_match", 0, "");
                }
            });

            GlideUtils.loadImage(getContext(), matchChatroomBean.getNarrator1Pic(), ivUserAvatar,
                    R.drawable.my_default_header, R.drawable.my_default_header);
            loadBlurBg(mCover, ivBgCover, R.drawable.bg_live_interaction_normal);
            tvUserName.setText(matchChatroomBean.getNarrator1Name());
            // Routes to onClick, which matches only the refresh and close ids.
            ivUserAvatar.setOnClickListener(this);
        } else {
            hide();
        }

    }

    /**
     * Reports the end-page exposure and then the list item exposures, but only once the end layout
     * has been inflated by showState.
     */
    public void reportILRStateEndPage() {
        if (mIOnItemClickListener != null) {
            mIOnItemClickListener.onItemClickListener("explore_lir_live_end", 0, "");
            if (mVgNotStartView != null) {//结束页已加载时，统计列表赛事的曝光
                uploadRecMatchListVisibleItem();
            }
        }
    }

    /**
     * Does nothing until showState has inflated the end layout. The layout manager, scroll
     * listener and adapter are created on the first non-empty list, and the click listener from
     * that call is the one kept. An empty list hides the RecyclerView.
     */
    public void setRelativeMatch(List<ILRAnchorMatchEntity.RetDataBean.ListBean> list, IOnItemClickListener iOnItemClickListener,boolean isFullScreen) {
        Logcat.e("InteractionLiveRoom", "setRelativeMatch");
        if (mVgNotStartView == null) {
            return;
        }
        if (!CommonUtils.isListEmpty(list)) {
            Logcat.e("InteractionLiveRoom","setRelativeMatch2");
            if (mRvRelativeMatchList == null) {
                mRvRelativeMatchList = mVgNotStartView.findViewById(R.id.rc_ilr_relative_match);
                mLlm = new LinearLayoutManager(getContext());
                mLlm.setOrientation(RecyclerView.VERTICAL);
                mRvRelativeMatchList.setLayoutManager(mLlm);
                mRvRelativeMatchList.addOnScrollListener(mScrollListener);
                mRelativeMatchAdapter = new ILRRelativeMatchAdapter();
                mRelativeMatchAdapter.setOnItemClickListener(iOnItemClickListener);
                mRvRelativeMatchList.setAdapter(mRelativeMatchAdapter);

            }
            mRvRelativeMatchList.setVisibility(VISIBLE);
            mRelativeMatchAdapter.setData(list);
            if (isFullScreen) {//只有全屏的时候才需要马上统计赛事的展示
                // A one-shot listener that removes itself, so exposure is reported once, after
                // layout, when the visible positions are valid.
                mRvRelativeMatchList.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        mRvRelativeMatchList.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        uploadRecMatchListVisibleItem();
                    }
                });
            }
            Logcat.e("InteractionLiveRoom","setRelativeMatch4");
        } else {
            if (mRvRelativeMatchList != null) {
                mRvRelativeMatchList.setVisibility(GONE);
            }
            Logcat.e("InteractionLiveRoom","setRelativeMatch3");
        }
    }

    /**
     * Created together with the list in setRelativeMatch; it stays null until then, and the
     * resulting exception in uploadRecMatchListVisibleItem is caught.
     */
    private LinearLayoutManager mLlm;
    private RecyclerView.OnScrollListener mScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // 0 is RecyclerView.SCROLL_STATE_IDLE, so exposure is reported when a scroll settles
            // and not for every frame.
            if (newState == 0) {
                uploadRecMatchListVisibleItem();

            }
        }
    };

    /**
     * Reports each visible position that has an item, skipping type 101. For example, with
     * positions 2..4 visible and only item 3 of type 1, items 2 and 4 send
     * "explore_end_recommend_match" and item 3 sends "explore_end_next_match". When nothing is
     * visible both positions are -1, and the resulting index error is caught.
     */
    private void uploadRecMatchListVisibleItem() {
        try {
            int findFirstVisibleItemPosition = mLlm.findFirstVisibleItemPosition();
            int findLastVisibleItemPosition = mLlm.findLastVisibleItemPosition();
            if (mRelativeMatchAdapter != null && mRelativeMatchAdapter.getItemCount() > 0) {
                for (int i = findFirstVisibleItemPosition; i <= findLastVisibleItemPosition; i++) {
                    if (i < mRelativeMatchAdapter.getItemCount()) {
                        //type 101 不统计
                        ILRAnchorMatchEntity.RetDataBean.ListBean matchInfo = mRelativeMatchAdapter.getList().get(i);
                        if (matchInfo != null && mIOnItemClickListener != null && matchInfo.getType() != 101) {
                            String eventCode = "explore_end_recommend_match";
                            if (matchInfo.getType() == 1) {
                                eventCode = "explore_end_next_match";
                            }
                            mIOnItemClickListener.onItemClickListener(eventCode,i,matchInfo);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The blurred loading background is requested only when the layout is first inflated; later
     * calls just make it visible again.
     */
    public void showLoading() {
        mState = 0;
        hideAll();
        show();
        if (mVgLoadingView == null) {
            mVgLoadingView = LayoutInflater.from(getContext()).inflate(R.layout.layout_ilr_state_loading, this, false);
            addView(mVgLoadingView);
            ImageView ivLoadingCover = findViewById(R.id.iv_loading_cover);
            loadBlurBg(mCover, ivLoadingCover, R.drawable.bg_live_interaction_normal);
        }
        mVgLoadingView.setVisibility(VISIBLE);
    }

    /**
     * Hides each child layout that has been inflated but leaves the overlay itself visible.
     */
    private void hideAll() {
        mState = -1;
        if (mVgErrorView != null) {
            mVgErrorView.setVisibility(GONE);
        }
        if (mVgNotStartView != null) {
            mVgNotStartView.setVisibility(GONE);
        }
        if (mVgLoadingView != null) {
            mVgLoadingView.setVisibility(GONE);
        }
    }

    private void show() {
        setVisibility(VISIBLE);
    }

    /**
     * Hides the whole overlay while keeping the child layouts for reuse.
     */
    public void hide() {
        mState = -1;
        setVisibility(GONE);
    }

    @Override
    public void onClick(View v) {
        // Without a listener, refresh and close taps are ignored.
        if (mListener == null) {
            return;
        }
        if (v.getId() == R.id.btn_refresh) {
            mListener.onRetryLoadClick();
        } else if (v.getId() == R.id.btn_ilr_state_close) {
            mListener.onCloseClick();
        }
    }


    /**
     * Reflects the overlay's own visibility, not which child layout is showing.
     */
    public boolean isShow() {
        return getVisibility() == VISIBLE;
    }

    public void setCover(String roomCover) {
        this.mCover = roomCover;
    }

    /**
     * onRetryLoadClick is triggered by the error layout's refresh button and onCloseClick by the
     * state close button.
     */
    public interface OnStateViewClickListener {
        void onCloseClick();

        void onRetryLoadClick();

        void onUserInfoClick();
    }

}
