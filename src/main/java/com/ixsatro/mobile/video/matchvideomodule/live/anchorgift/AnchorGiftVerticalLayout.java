/*
 * Presents a four-column grid of gifts in a RecyclerView built in code and tracks which gift is
 * selected. bindData creates a fresh AnchorGiftSelectAdapter for the list and wires its callbacks.
 * Send-or-pay events pass straight through to OnSendGiftOrPayListener. Item clicks update the
 * selected flags on the list entries, refresh the grid and report the pick to the ILIGiftListener.
 * Either listener may be set before or after bindData.
 */
package com.ixsatro.mobile.video.matchvideomodule.live.anchorgift;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsatro.mobile.video.liveInteraction.listener.ILIGiftListener;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.entity.GIftAllEntity;

import java.util.List;

public class AnchorGiftVerticalLayout extends LinearLayout {

    private RecyclerView mRvGift;
    /**
     * Null until the first click that changes the selection; bindData records only the position,
     * not the gift.
     */
    private GIftAllEntity.RetDataBean.GiftDtoBean mSelectGift;
    private int mSelectPosition = 0;
    private AnchorGiftSelectAdapter mGiftSelectAdapter;
    private OnSendGiftOrPayListener mListener;
    private boolean mIsFirstClick = true;
    private ILIGiftListener  mILIGiftListener;

    public AnchorGiftVerticalLayout(Context context) {
        this(context,null);
    }

    public AnchorGiftVerticalLayout(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }




    public AnchorGiftVerticalLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Turning off clipping lets a child drawn beyond its bounds, such as one scaled up by
     * animateMax, stay visible.
     */
    public void init() {
        initView();
        setClipChildren(false);
    }



    private void initView() {
        mRvGift = new RecyclerView(getContext());
        mRvGift.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        mRvGift.setLayoutManager(new GridLayoutManager(getContext(),4));
        addView(mRvGift);
    }



    public interface OnSendGiftOrPayListener{
        void onSendGiftOrPay(boolean isSend);
    }

    public void setListener(OnSendGiftOrPayListener listener) {
        this.mListener = listener;
    }

    /**
     * Stores the listener for adapters that bindData creates later, and also hands it to the
     * current adapter if one exists.
     */
    public void setIGiftListener(ILIGiftListener iGiftListener){
        this.mILIGiftListener = iGiftListener;
        if(null != mGiftSelectAdapter){
            mGiftSelectAdapter.setIGiftListener(iGiftListener);
        }
    }

    /**
     * Each call replaces the adapter, so selection state lives in the list entries' selected flags
     * and mSelectPosition, not in any earlier adapter.
     */
    public void bindData(List<GIftAllEntity.RetDataBean.GiftDtoBean> dataList,int selectPos){
        this.mSelectPosition = selectPos;
        mGiftSelectAdapter = new AnchorGiftSelectAdapter(getContext(),dataList,selectPos);
        mGiftSelectAdapter.setIGiftListener(mILIGiftListener);
        mGiftSelectAdapter.mListener = new AnchorGiftSelectAdapter.OnItemClickListener() {
            @Override
            public void onSendGiftOrPay(boolean isSend) {
                if(mListener != null){
                    mListener.onSendGiftOrPay(isSend);
                }
            }

            @Override
            public void onItemClick(View view, int position, GIftAllEntity.RetDataBean.GiftDtoBean entity) {
                // Tapping the already selected position returns before anything changes, so the
                // toggle below only runs for a different position.
                if (mSelectPosition == position) {
                    return;
                }
                mSelectGift = dataList.get(position);
                mSelectPosition = position;

                // Clears every other entry and gives the tapped one the opposite of entity's flag.
                // For example, tapping position 2 while position 0 is selected, with entity
                // unselected, leaves only entry 2 marked.
                for (int i = 0; i < dataList.size(); i++) {
                    GIftAllEntity.RetDataBean.GiftDtoBean data = dataList.get(i);
                    if (position == i) {
                        if (entity.isSelected()) {
                            data.setSelected(false);
                        } else {
                            data.setSelected(true);
                        }
                    } else {
                        data.setSelected(false);
                    }
                }

                mGiftSelectAdapter.notifyDataSetChanged();

                if(null != mILIGiftListener){
                    mILIGiftListener.onGiftItemClick(mSelectGift,mSelectPosition);
                }
            }
        };
        mRvGift.setAdapter(mGiftSelectAdapter);
    }


    /**
     * Pulses a view to 1.2 times its size and back on both axes over 250 ms, with the two scale
     * animations running together.
     */
    public void animateMax(View view) {
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", 1f, 1.2f, 1f);
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", 1f, 1.2f, 1f);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(scaleY).with(scaleX);
        animatorSet.setDuration(250);
        animatorSet.start();
    }

    public void changeAdapter(){
        if (mGiftSelectAdapter != null) {
            mGiftSelectAdapter.notifyDataSetChanged();
        }
    }

}
