/*
 * Bottom bar of a live-interaction screen with an input button, a gift button and a praise button,
 * inflated from its layout in init. Taps are forwarded to a single IBottomMenuCallback set by the
 * host, and with no callback they are ignored. The gift and praise buttons can be hidden together,
 * or the gift button alone.
 */
package com.ixsatro.mobile.video.liveInteraction.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixsatro.mobile.video.R;

public class LIBottomMenuView extends RelativeLayout implements View.OnClickListener {
    private TextView mBtnInput;  // 输入框
    private ImageView mBtnGiftSwitch;// 礼物开关
    private ImageView mBtnPraise;// 点赞按钮
    private IBottomMenuCallback mIBottomMenuCallback;


    public LIBottomMenuView(@NonNull Context context) {
        super(context);
        init(context,null);
    }

    public LIBottomMenuView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context,attrs);
    }

    public LIBottomMenuView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context,attrs);
    }


    public void showGiftAndPraise(boolean isShow){
        // Relies on init having looked up both buttons, which every constructor does.
        mBtnGiftSwitch.setVisibility(isShow ? VISIBLE : GONE);
        mBtnPraise.setVisibility(isShow ? VISIBLE : GONE);
    }

    private void init(Context context, AttributeSet attrs) {
        inflate(context, R.layout.layout_live_interaction_bottom_menu,this);
        mBtnInput = findViewById(R.id.btn_input);
        mBtnGiftSwitch = findViewById(R.id.btn_gift_switch);
        mBtnPraise = findViewById(R.id.btn_praise);
        mBtnInput.setOnClickListener(this);
        mBtnPraise.setOnClickListener(this);
        mBtnGiftSwitch.setOnClickListener(this);
        mBtnPraise.setOnClickListener(this);
    }


    public void setOnBottomMenuClickListener(IBottomMenuCallback iBottomMenuCallback){
        this.mIBottomMenuCallback = iBottomMenuCallback;
    }
    @Override
    public void onClick(View v) {
        // Taps before setOnBottomMenuClickListener is called, or after it is set to null, do
        // nothing.
        if (mIBottomMenuCallback == null){
            return;
        }
        if (v.getId() == R.id.btn_input){
            mIBottomMenuCallback.onShowMessageInPutClick();
        } else if (v.getId() == R.id.btn_gift_switch){
            // The gift button always reports false, so the callback gets no open or closed state
            // from this view.
            mIBottomMenuCallback.onGiftSwitchClick(false);
        } else if (v.getId() == R.id.btn_praise){
            // Passes the praise ImageView so the callback can act on that view.
            mIBottomMenuCallback.onPraiseClick(mBtnPraise);
        }
    }

    public void setIsShowGift(boolean isShowGift) {
        if (mBtnGiftSwitch!= null){
            mBtnGiftSwitch.setVisibility(isShowGift ? VISIBLE : GONE);
        }
    }

    /**
     * Implemented by the host to react to the three buttons.
     */
    public interface IBottomMenuCallback{
        void onShowMessageInPutClick();
        void onGiftSwitchClick(boolean isOpen);
        void onPraiseClick(ImageView iconView);
    }
}
