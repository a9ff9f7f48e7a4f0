/*
 * Builds the panel for picking a gift for the host: the gift list, a balance label and a tappable
 * balance area. It also starts a balance load through GiftPresenter as soon as it is built. The
 * gift list reports send-or-top-up decisions through onSendGiftOrPay. That method either passes
 * the stored receiver entity to the ILIGiftListener, or shows a top-up toast and asks the listener
 * to open recharge. setSenderReceiverData must run before onSelectTeam or a send, since both use
 * the stored entity.
 */
package com.ixsatro.mobile.video.matchvideomodule.live.anchorgift;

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

public class AnchorGiftRootLayout extends LinearLayout implements GiftSenderTeamLayout.OnSelectTeamListener, AnchorGiftVerticalLayout.OnSendGiftOrPayListener {
    private AnchorGiftVerticalLayout mGiftLayout;
    private GiftPresenter mGiftPresenter;
    private TextView txtDou;
    private FrameLayout mRlAiDouLayout;

    private SendGiftReceiverEntity mSendReceiverEntity;//数据
    private ILIGiftListener mListener;

    public AnchorGiftRootLayout(Context context) {
        this(context, null);
    }

    public AnchorGiftRootLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AnchorGiftRootLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * The setListener call here is the private click wiring, not the public presenter overload.
     * The presenter is created after it and starts loading the balance at once.
     */
    public void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.dialog_anchor_gift, this);
        initView();
        setListener();
        mGiftPresenter = new GiftPresenter();
        mGiftPresenter.loadAiDou();
    }

    /**
     * Forwards to the presenter, which the constructors always create in init before this can be
     * called.
     */
    public void setListener(GiftPresenter.OnAiDouLoadListener listener) {
        mGiftPresenter.setListener(listener);
    }

    /**
     * Registers this layout as the send/pay listener before binding, so taps on the bound items
     * reach onSendGiftOrPay.
     */
    public void setGiftData(List<GIftAllEntity.RetDataBean.GiftDtoBean> giftDtoBeans, int selectPos) {
        mGiftLayout.setListener(this);
        mGiftLayout.bindData(giftDtoBeans, selectPos);
    }

    public void setILIGiftListener(ILIGiftListener listener) {
        mListener = listener;
        mGiftLayout.setIGiftListener(listener);
    }


    private void initView() {
        mGiftLayout = (AnchorGiftVerticalLayout) findViewById(R.id.vg_gifts);
        txtDou = (TextView) findViewById(R.id.txt_dou);
        mRlAiDouLayout = (FrameLayout) findViewById(R.id.rl_ai_dou_layout);
    }

    /**
     * Taps on the balance area are dropped until setILIGiftListener has supplied a listener.
     */
    private void setListener() {
        mRlAiDouLayout.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onGiftAiDouClick();
            }
        });
    }

    /**
     * A null or empty total is ignored, and the label keeps its previous value.
     */
    public void setTotal(String total) {
        if (!TextUtils.isEmpty(total)) {
            txtDou.setText(total);
        }
    }

    /**
     * The tag is ignored. The stored receiver is always reset to the host target with blank ids
     * and icon and fixed send and target types.
     */
    @Override
    public void onSelectTeam(String tag) {
        mSendReceiverEntity.setTargetId("");
        mSendReceiverEntity.setTargetName("主持人");
        mSendReceiverEntity.setSupportTeamId("");
        mSendReceiverEntity.setTargetIcon("");
        mSendReceiverEntity.setSendType("02");
        mSendReceiverEntity.setTargetType("02");
    }

    @Override
    public void onSendGiftOrPay(boolean isSendGift) {
        if (isSendGift) {//送礼
            if (mListener != null) {
                mListener.sendGiftBySelf(mSendReceiverEntity);
            }
        } else {//去充值
            ToastUtil.showShortToastCenter("爱豆数量不足即将为您打开充值商城");
            if (mListener != null) {
                mListener.onAiDouInsufficientWhenSend();
            }
        }
    }

    public void setSenderReceiverData(SendGiftReceiverEntity targetEntity) {
        mSendReceiverEntity = targetEntity;
    }
}
