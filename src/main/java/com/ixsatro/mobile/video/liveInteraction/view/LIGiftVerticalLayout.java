/*
 * Shows a list of gifts in a four-column grid and tracks which one the user picked. bindData
 * builds a new adapter over the caller's list, installs it and wires its two callbacks. An item
 * click rewrites the selected flags on the list entries themselves, redraws the grid, and passes
 * the chosen gift and its position to the gift listener. Send-or-pay events from the adapter go
 * unchanged to the listener set through setListener.
 */
package com.ixsatro.mobile.video.liveInteraction.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsatro.mobile.video.liveInteraction.adapter.LIGiftSelectAdapter;
import com.ixsatro.mobile.video.liveInteraction.listener.ILIGiftListener;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.entity.GIftAllEntity;

import java.util.List;

public class LIGiftVerticalLayout extends LinearLayout {

    private RecyclerView mRvGift;
    private ILIGiftListener mILIGiftListener;
    private GIftAllEntity.RetDataBean.GiftDtoBean mSelectGift;
    private int mSelectPosition = 0;
    /**
     * Lets the first click through even when it lands on the default position 0. After that, a
     * click on the position already selected is ignored.
     */
    private boolean mIsFirstClick = true;

    private OnSendGiftOrPayListener mListener;
    private LIGiftSelectAdapter mLIGiftSelectAdapter;

    public LIGiftVerticalLayout(Context context) {
        this(context, null);
    }

    public LIGiftVerticalLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LIGiftVerticalLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void init() {
        initView();
        // Allows child views to draw outside this layout's bounds.
        setClipChildren(false);
    }

    private void initView() {
        mRvGift = new RecyclerView(getContext());
        mRvGift.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mRvGift.setLayoutManager(new GridLayoutManager(getContext(), 4));
        addView(mRvGift);
    }

    public void setListener(OnSendGiftOrPayListener listener) {
        this.mListener = listener;
    }

    public interface OnSendGiftOrPayListener{
        void onSendGiftOrPay(boolean isClickSendGiftButton);
    }

    public void setILIGiftListener(ILIGiftListener listener) {
        this.mILIGiftListener = listener;
        // The listener may be set before or after bindData. If an adapter already exists it gets
        // the new listener now; otherwise bindData hands it on later.
        if (mLIGiftSelectAdapter != null) {
            mLIGiftSelectAdapter.setILIGiftListener(listener);
        }
    }

    /**
     * Redraws every row, for use after gift entries have been changed outside this view.
     */
    public void changeAdapter() {
        if (mLIGiftSelectAdapter != null) {
            mLIGiftSelectAdapter.notifyDataSetChanged();
        }
    }

    public void bindData(final List<GIftAllEntity.RetDataBean.GiftDtoBean> mDataList) {

        // Each call replaces the adapter. The selection fields mSelectPosition and mIsFirstClick
        // carry over from the previous list, while the selected flags live in the new list's
        // items.
        mLIGiftSelectAdapter = new LIGiftSelectAdapter(getContext(), mDataList);
        mLIGiftSelectAdapter.setILIGiftListener(mILIGiftListener);
        mLIGiftSelectAdapter.mListener = new LIGiftSelectAdapter.OnItemClickListener() {
            @Override
            public void onSendGiftOrPay(boolean isClickSendGiftButton) {
                if(mListener != null) {
                    mListener.onSendGiftOrPay(isClickSendGiftButton);
                }
            }

            @Override
            public void onItemClick(View view, int position, GIftAllEntity.RetDataBean.GiftDtoBean giftDtoBean) {
                // Example: a first click on 0 goes through and selects it. A second click on 0
                // returns here with no refresh or callback, and a later click on 2 moves the
                // selection.
                if (mIsFirstClick) {
                    mIsFirstClick = false;
                } else {
                    if (mSelectPosition == position) {
                        return;
                    }
                }

                mSelectGift = mDataList.get(position);
                mSelectPosition = position;

                // Only the clicked entry can end up selected. Its flag is flipped from the state
                // of the clicked bean, and every other entry is cleared.
                for (int i = 0; i < mDataList.size(); i++) {
                    GIftAllEntity.RetDataBean.GiftDtoBean temp = mDataList.get(i);
                    if (position == i) {
                        if (giftDtoBean.isSelected()) {
                            temp.setSelected(false);
                        } else {
                            temp.setSelected(true);
                        }
                    } else {
                        temp.setSelected(false);
                    }
                }
                // A full refresh is used because any row's flag may have changed.
                mLIGiftSelectAdapter.notifyDataSetChanged();
                if (mILIGiftListener != null) {
                    mILIGiftListener.onGiftItemClick(mSelectGift, mSelectPosition);
                }
            }
        };
        mRvGift.setAdapter(mLIGiftSelectAdapter);
    }
}
