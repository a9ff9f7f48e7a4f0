/*
 * Content of the gift dialog: a vertical gift grid, a balance label and a tappable balance area.
 * The constructor inflates the layout, wires the balance tap to ILIGiftListener.onGiftAiDouClick,
 * creates a GiftPresenter and asks it to load the balance. The grid reports send or pay through
 * onSendGiftOrPay, which forwards the receiver entity held here, and team selection rewrites that
 * same entity to target the whole room. setSenderReceiverData must be called before a send or a
 * team selection, since both use the stored entity.
 */
package com.ixsatro.mobile.video.liveInteraction.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.liveInteraction.listener.ILIGiftListener;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.entity.GIftAllEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.entity.SendGiftReceiverEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.presenter.GiftPresenter;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.view.vertacal.GiftSenderTeamLayout;
import com.ixsatro.mobile.video.utils.ToastUtil;

import java.util.List;

public class LIGiftRootLayout extends LinearLayout implements GiftSenderTeamLayout.OnSelectTeamListener, LIGiftVerticalLayout.OnSendGiftOrPayListener {
    private GiftPresenter mGiftPresenter;
    private TextView txtDou;
    private FrameLayout mRlAiDouLayout;
    private LIGiftVerticalLayout mGiftLayout;
    private ILIGiftListener mListener;
    private SendGiftReceiverEntity mSendReceiverEntity;
    /**
     * Both shorter constructors chain to the three-argument one, so init runs once.
     */
    public LIGiftRootLayout(Context context) {
        this(context, null);
    }

    public LIGiftRootLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LIGiftRootLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.dialog_live_interaction_gift, this);
        initView();
        setListener();
        mGiftPresenter = new GiftPresenter();
        // The load is requested during construction, before setListener(listener) can be called.
        mGiftPresenter.loadAiDou();
    }

    /**
     * Public overload that sets the presenter's load listener; the private no-argument setListener
     * only wires the balance tap.
     */
    public void setListener(GiftPresenter.OnAiDouLoadListener listener) {
        mGiftPresenter.setListener(listener);
    }


    public void setGiftData(List<GIftAllEntity.RetDataBean.GiftDtoBean> giftDtoBeans){
        // Registers this layout for send-or-pay callbacks before binding, so the grid built from
        // this data reports to it.
        mGiftLayout.setListener(this);
        mGiftLayout.bindData(giftDtoBeans);
    }

    public void setILIGiftListener(ILIGiftListener listener) {
        mListener  = listener;
        // The same listener serves the balance tap and the send callbacks here and is also handed
        // to the grid.
        mGiftLayout.setILIGiftListener(listener);
    }

    private void initView() {
        mGiftLayout = (LIGiftVerticalLayout) findViewById(R.id.vg_gifts);
        txtDou = (TextView) findViewById(R.id.txt_dou);
        mRlAiDouLayout = (FrameLayout)findViewById(R.id.rl_ai_dou_layout);
    }

    private void setListener() {
        mRlAiDouLayout.setOnClickListener(view -> {
            if (mListener != null){
                mListener.onGiftAiDouClick();
            }
        });
    }

    public void setTotal(String total) {
        // Null or empty totals leave the previous text in place.
        if (!TextUtils.isEmpty(total)){
            txtDou.setText(total);
        }

    }

    @Override
    public void onSelectTeam(String teamJson) {
        mSendReceiverEntity.setTargetId("");
        mSendReceiverEntity.setTargetName("直播间全员");
        mSendReceiverEntity.setSupportTeamId("");
        mSendReceiverEntity.setTargetIcon("");
        mSendReceiverEntity.setSendType("02");
        mSendReceiverEntity.setTargetType("02");
    }

    @Override
    public void onSendGiftOrPay(boolean isSendGift) {
        // true sends with the current receiver entity. false means the balance is too low, so a
        // toast is shown even without a listener and the listener is told through
        // onAiDouInsufficientWhenSend.
        if (isSendGift){
            if (mListener != null){
                mListener.sendGiftBySelf(mSendReceiverEntity);
            }
        } else {
            ToastUtil.showShortToastCenter("爱豆数量不足即将为您打开充值商城");
            if (mListener != null){
                mListener.onAiDouInsufficientWhenSend();
            }
        }
    }

    public void setSenderReceiverData(SendGiftReceiverEntity sendGiftReceiverEntity) {
        // Stored by reference, not copied; onSelectTeam edits this object.
        mSendReceiverEntity = sendGiftReceiverEntity;
    }
}
