/*
 * Builds the horizontal gift panel for a live video screen. It inflates the panel, shows who the
 * gift goes to (a team picker, one person, or nothing for the whole room), fills a one-page gift
 * pager, and routes the send and recharge actions to the host activity. Callers must call
 * setLimitGiftData and setSenderReceiverData before setGiftData, because setGiftData reads the
 * status list and both team flags only once, when it builds the gift layout. The send button, the
 * team picker callback and the gift layout callback all read or edit the same mSendReceiverEntity.
 * A local broadcast switches the send button between its send look and its recharge look.
 */
package com.ixsatro.mobile.video.matchvideomodule.live.engift.view.horatal;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.flyco.tablayout.SlidingTabLayout;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.entity.match.MatchBaseInfoBean;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.activity.BaseLiveVideoActivity;
import com.ixsatro.mobile.video.cardgroups.base.BaseViewUtils;
import com.ixsatro.mobile.video.config.MessageEvent;
import com.ixsatro.mobile.video.matchvideomodule.live.activity.LiveVideoActivity;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.adapter.GiftFristHoratalPageAdapter;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.entity.GIftAllEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.entity.GIftUseStatusEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.entity.SendGiftReceiverEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.presenter.GiftPresenter;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.view.BlurringView;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.view.GIftSenderToUserLayout;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.view.GiftViewPager;
import com.ixsatro.mobile.video.matchvideomodule.live.listener.IGiftListener;
import com.ixsatro.mobile.video.utils.StringUtils;
import com.ixsatro.mobile.video.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Serves as the listener for the team picker it creates and for the gift layout it builds, so team
 * choices and send-or-pay requests all come back to this view.
 */
public class GiftHoratalRootLayout extends LinearLayout implements GiftSenderHoratalTeamLayout.OnSelectTeamListener, GiftHoratalLayout.OnSendGiftOrPayListener {
    private FrameLayout frReceverLayout;
    private SlidingTabLayout llScrollTab;
    private TextView txtDou;
    private RelativeLayout ll_gift_layot;
    private TextView txtSendOrPay;
    private GiftViewPager viewPageGiftView;
    /**
     * Set by setSenderReceiverData and copied into the gift layout only when setGiftData runs;
     * later changes do not reach a layout that has already been built.
     */
    private boolean isSupportTeamType = false;
    /**
     * Becomes true when the host or guest team is picked in onSelectTeam. Any other choice sets it
     * back to false.
     */
    private boolean isSelecedTeam = false;
    private GiftSenderHoratalTeamLayout giftSenderHTeamLayout;//支持队伍送礼
    private GIftSenderToUserLayout gIftSenderToPersonLayout;//支持个人送礼
    /**
     * Gift target passed unchanged to the activity on send. It is assigned in
     * setSenderReceiverData, which is also the only place the team picker gets this view as its
     * listener, so onSelectTeam never runs before it exists.
     */
    private SendGiftReceiverEntity mSendReceiverEntity;
    private GiftHoratalLayout mGiftLayout;
    private RelativeLayout mRlAiDouLayout;
    private BlurringView mBlurringView;
    private ImageView mBlurAnchor;
    private GiftPresenter mGiftPresenter;
    private TextView txt_recharge_or_pay;
    /**
     * Must be non-null before setGiftData, because handlerGiftData loops over it without a check.
     */
    List<GIftUseStatusEntity> gIftUseStatusEntityList;

    public GiftHoratalRootLayout(Context context) {
        this(context,null);
    }

    public GiftHoratalRootLayout(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public GiftHoratalRootLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void init(){
        LayoutInflater.from(getContext()).inflate(R.layout.dialog_live_gift_horatal_item,this);
        initView();
        setListerner();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.ixsatro.video.update_send_btn");
        intentFilter.addAction("com.ixsatro.video_update_view_page_params");
        // The receiver stays registered from construction until the view is first detached from
        // its window.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(receiver,intentFilter);
    }

    /**
     * Builds a fresh GiftHoratalLayout on each call, filters the given list, binds it, and
     * installs it as the only page of the pager.
     */
    public void  setGiftData( List<GIftAllEntity.RetDataBean.GiftDtoBean> giftDtoBeans) {
        //初始化列表
        List<GiftHoratalLayout> giftPagerViews = new ArrayList<>();
        //横向
        mGiftLayout = new GiftHoratalLayout(getContext());
        mGiftLayout.mListener=this;
        mGiftLayout.setISSUpportTeam(isSupportTeamType);
        mGiftLayout.setIsSelecedTeam(isSelecedTeam);
        //用于控制天赐礼物的展示
        mGiftLayout.setLimitGiftData(gIftUseStatusEntityList);
        // The filter runs before bindData, so removed gifts never reach the layout. It removes
        // entries from the caller's own list.
        handlerGiftData(giftDtoBeans);
        mGiftLayout.bindData(giftDtoBeans);
        GiftHoratalLayout giftBallHLayout = mGiftLayout;
        //添加横向礼物视图
        giftPagerViews.add(giftBallHLayout);
        // The adapter must be set before setViewPager, because the tab strip reads its tabs from
        // the pager's adapter.
        viewPageGiftView.setAdapter(new GiftFristHoratalPageAdapter(getContext(), giftPagerViews));
        llScrollTab.setViewPager(viewPageGiftView);
    }
    //用于控制天赐礼物的展示
    public void setLimitGiftData(List<GIftUseStatusEntity> gIftUseStatusEntityList){
        this.gIftUseStatusEntityList = gIftUseStatusEntityList;
    }
    //冷却时间为空或免费次数为0时，移除对应礼物，不展示
    public void handlerGiftData(List<GIftAllEntity.RetDataBean.GiftDtoBean> giftDtoBeans ){
         // For each status entry, the gift with the same id is dropped if the global cool-down
         // time is empty or that entry's free count is "0". Example: statuses A (free "0") and B
         // (free "3") with a non-empty cool-down time remove only A. With an empty cool-down time,
         // both A and B are removed.
         for (int i=0; i<gIftUseStatusEntityList.size(); i++){
             GIftUseStatusEntity gIftUseStatusEntity = gIftUseStatusEntityList.get(i);
             if(StringUtils.isEmpty(SSApplication.mGlobalInfoBean.coolDownTime)||"0".equals(gIftUseStatusEntity.sendNumsFree)){
                  for (int j=0; j<giftDtoBeans.size(); j++){
                      if(TextUtils.equals(giftDtoBeans.get(j).getId(),gIftUseStatusEntity.giftId)){
                          // The break removes at most one gift per status entry. It also stops the
                          // loop before the shifted indexes after removal could be used.
                          giftDtoBeans.remove(j);
                          break;
                      }
                  }
             }
         }

    }

    private void initView() {
        frReceverLayout = findViewById(R.id.fr_receive_layout);
        llScrollTab = findViewById(R.id.ll_scroll_tab);
        txtDou = findViewById(R.id.txt_dou);
        ll_gift_layot = findViewById(R.id.ll_gift_layot);
        txtSendOrPay = findViewById(R.id.txt_send_or_pay);
        viewPageGiftView = findViewById(R.id.view_page_gift_view);
        mBlurringView = findViewById(R.id.blurring_view);
        mBlurAnchor  = findViewById(R.id.blur_anchor);
        // Points the blur view at the anchor image, so the blur is drawn from that image's
        // content.
        mBlurringView.setBlurredView(mBlurAnchor);
        mRlAiDouLayout = findViewById(R.id.rl_ai_dou_layout);
        txt_recharge_or_pay = findViewById(R.id.txt_recharge_or_pay);
        // An overlay view forwards touches on two regions to the bean-balance area. A touch inside
        // either the recharge text or the balance layout calls mRlAiDouLayout.performClick(). This
        // check runs for every motion event the overlay receives.
        findViewById(R.id.view_pay).setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                float x = motionEvent.getRawX();//触点在屏幕上的X
                float y = motionEvent.getRawY();//触点在屏幕上的Y

                // Screen positions are read on each event, so the hit test follows the views even
                // after layout changes. Bounds are strict: a touch at x = left + width is outside.
                txt_recharge_or_pay.getLocationOnScreen(lcChongZhiLocation);
                mRlAiDouLayout.getLocationOnScreen(lcAiDouLocation);

                int recharge_or_payLeft = lcChongZhiLocation[0];
                int recharge_or_payTop = lcChongZhiLocation[1];

                int mRlAiDouLayoutLeft = lcAiDouLocation[0];
                int mRlAiDouLayoutTop = lcAiDouLocation[1];

                // Example: the recharge text is at (600, 1800) and is 200×80. A raw touch at (650,
                // 1830) is inside because 600<650<800 and 1800<1830<1880, so the balance layout is
                // clicked.
                if (x > recharge_or_payLeft && x < (recharge_or_payLeft + txt_recharge_or_pay.getWidth()) && y > recharge_or_payTop && y < (recharge_or_payTop + txt_recharge_or_pay.getHeight())) {
                    mRlAiDouLayout.performClick();
                } else if (x > mRlAiDouLayoutLeft && x < (mRlAiDouLayoutLeft + mRlAiDouLayout.getWidth()) && y > mRlAiDouLayoutTop && y < (mRlAiDouLayoutTop + mRlAiDouLayout.getHeight())) {
                    mRlAiDouLayout.performClick();
                }
                // Returning false leaves the event unconsumed, so the overlay and the views under
                // it can still handle it.
                return false;
            }
        });
    }

    private void setListerner() {
        // Sends only when the host activity implements IGiftListener. Otherwise the tap does
        // nothing.
        txtSendOrPay.setOnClickListener(view->{
            if (Utils.scanForActivity(getContext()) instanceof IGiftListener) {
                ((IGiftListener) Utils.scanForActivity(getContext())).sendGiftBySelf(mSendReceiverEntity);
            }
        });
        // Opens the bean shop through the app's deep link, closes the activity's horizontal gift
        // dialog if it is showing, and reports with rseat 2. The dismissal and the report happen
        // only inside a BaseLiveVideoActivity.
        txt_recharge_or_pay.setOnClickListener(v -> {
            BaseViewUtils.intentToJumpUri(getContext(),"xytynew://event?page_key=aiDouShop&need_login=1&s2=400&s3=propfloating");
            if (Utils.scanForActivity(getContext()) instanceof BaseLiveVideoActivity) {//充值
                BaseLiveVideoActivity baseLiveVideoActivity = (BaseLiveVideoActivity) Utils.scanForActivity(getContext());
                if(baseLiveVideoActivity.ballSelectHGiftDialog!=null&&baseLiveVideoActivity.ballSelectHGiftDialog.isShowing()){
                    baseLiveVideoActivity.ballSelectHGiftDialog.dismiss();
                }
                report(baseLiveVideoActivity,2);
            }
        });
        // Same flow as the recharge text, but it reports rseat 3, so the two entry points can be
        // told apart in the data.
        mRlAiDouLayout.setOnClickListener(view -> {
            BaseViewUtils.intentToJumpUri(getContext(),"xytynew://event?page_key=aiDouShop&need_login=1&s2=400&s3=propfloating");
            if (Utils.scanForActivity(getContext()) instanceof BaseLiveVideoActivity) {//充值
                BaseLiveVideoActivity baseLiveVideoActivity = (BaseLiveVideoActivity) Utils.scanForActivity(getContext());
                if(baseLiveVideoActivity.ballSelectHGiftDialog!=null&&baseLiveVideoActivity.ballSelectHGiftDialog.isShowing()){
                    baseLiveVideoActivity.ballSelectHGiftDialog.dismiss();
                }
                report(baseLiveVideoActivity,3);
            }
        });
        // The presenter is built during construction and asks right away for the bean balance. The
        // activity found from the context is cast to BaseLiveVideoActivity.
        mGiftPresenter = new GiftPresenter((BaseLiveVideoActivity) Utils.scanForActivity(getContext()));
        mGiftPresenter.loadAiDou();
    }
    /**
     * Builds an event query such as
     * "&page=400&block=propfloating&rseat=2&cont=<matchId>&act=3030&s3=<prop_source>", hands it to
     * RSDataPost, and then posts the event that closes the horizontal dialog.
     */
    public void report(BaseLiveVideoActivity baseLiveVideoActivity,int rseat){
        try {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("&page=").append(400);
            stringBuilder.append("&block=").append("propfloating");
            stringBuilder.append("&rseat=").append(rseat);
            stringBuilder.append("&cont=").append(baseLiveVideoActivity.matchId);
            stringBuilder.append("&act=").append("3030");
            stringBuilder.append("&s3=").append(SSPreference.getInstance().getString("prop_source"));
            RSDataPost.shared().addEvent(stringBuilder.toString());
            // The dismiss event sits inside the try block, so if building or adding the event
            // throws, the exception is swallowed and the dismiss is not posted.
            EventBus.getDefault().post(new MessageEvent("dialog_dismiss_horatal", 0)); // 关闭弹窗
        }catch (Exception e){

        }
    }
    //接收礼物数据对象
    //三类  1、支持队伍
    //     2、支持个人
    //     3、直播间全员
    public void setSenderReceiverData(SendGiftReceiverEntity senderReceiverEntity) {
        mSendReceiverEntity = senderReceiverEntity;
        String targetType = senderReceiverEntity.getTargetType();
        String targetIcon = senderReceiverEntity.getTargetIcon();
        MatchBaseInfoBean matchBaseInfoBean = senderReceiverEntity.getMatchBaseInfoBean();

        String sendMessageContent = senderReceiverEntity.getSendMessageContent();
        String targetName = senderReceiverEntity.getTargetName();
        String supportTeamId = senderReceiverEntity.getSupportTeamId();
        String total = senderReceiverEntity.getTotal();

        // An empty or null total leaves the previous balance on screen.
        if (!TextUtils.isEmpty(total)) {
            txtDou.setText(total);
        }
        // Clearing first means repeated calls replace the receiver view instead of stacking views
        // in the container.
        frReceverLayout.removeAllViews();
        // For "01", the team picker is shown and team mode is on. For "00", a single-person card
        // is centered horizontally. Any other value falls through to the whole-room branch.
        if (TextUtils.equals(targetType, "01")) {//支持队伍送礼
            isSupportTeamType = true;
            //支持队伍部分展示
            frReceverLayout.setVisibility(View.VISIBLE);
            giftSenderHTeamLayout = new GiftSenderHoratalTeamLayout(getContext());
            giftSenderHTeamLayout.selectTeamListener = this;
            giftSenderHTeamLayout.setData(matchBaseInfoBean);
            frReceverLayout.addView(giftSenderHTeamLayout);

        } else if (TextUtils.equals(targetType, "00")) {// 支持个人送礼
            isSupportTeamType = false;
            //支持个人送礼
            frReceverLayout.setVisibility(View.VISIBLE);
            gIftSenderToPersonLayout = new GIftSenderToUserLayout(getContext());
            gIftSenderToPersonLayout.setData(targetIcon, sendMessageContent, targetName, supportTeamId);
            //自定义放置位置
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            frReceverLayout.addView(gIftSenderToPersonLayout, layoutParams);
        } else {//直播间全员
            // In a LiveVideoActivity whose match has leagueType "1" or "8", the team picker is
            // still shown and team mode is turned on, even though targetType was neither "01" nor
            // "00".
            if (Utils.scanForActivity(getContext()) instanceof LiveVideoActivity) {
                LiveVideoActivity liveVideoActivity = (LiveVideoActivity) Utils.scanForActivity(getContext());
                String leagueType = liveVideoActivity.matchBaseInfo.leagueType;
                if ("1".equals(leagueType) || "8".equals(leagueType)) {
                    isSupportTeamType = true;
                    //支持队伍部分展示
                    giftSenderHTeamLayout = new GiftSenderHoratalTeamLayout(getContext());
                    giftSenderHTeamLayout.selectTeamListener = this;
                    giftSenderHTeamLayout.setData(matchBaseInfoBean);
                    frReceverLayout.addView(giftSenderHTeamLayout);
                } else {
                    isSupportTeamType = false;
                    //直播间全员送礼  隐藏支持队伍
                    frReceverLayout.removeAllViews();
                    frReceverLayout.setVisibility(View.GONE);
                }
            } else {
                isSupportTeamType = false;
                //直播间全员送礼  隐藏支持队伍
                frReceverLayout.removeAllViews();
                frReceverLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The "flag" extra chooses the button's look: true gives the recharge label and background,
     * and false or missing gives the send label with white text. The other registered action is
     * received but not acted on.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.ixsatro.video.update_send_btn")) {
                boolean flag = intent.getBooleanExtra("flag", false);
                txtSendOrPay.setText(flag ? "充值" : "发送");
                if (flag) {
                    txtSendOrPay.setTextColor(Color.parseColor("#6C4526"));
                    txtSendOrPay.setBackgroundDrawable(getResources().getDrawable(R.drawable.drawable_chong_zhi_bac_shap));
                } else {
                    txtSendOrPay.setTextColor(Color.parseColor("#FFFFFF"));
                    txtSendOrPay.setBackgroundDrawable(getResources().getDrawable(R.drawable.backgroud_radio_gift_send_new));
                }
            } else if (intent.getAction().equals("com.ixsatro.video_update_view_page_params")) {
            }
        }
    };


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Unregistering here pairs with the registration in init. After this, broadcasts no longer
        // update the button.
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(receiver);
    }

    @Override
    public void onSelectTeam(String isSelectTeamHost) {
        if (TextUtils.equals(isSelectTeamHost, "host")) {
            isSelecedTeam = true;
            mSendReceiverEntity.setTargetIcon(mSendReceiverEntity.getMatchBaseInfoBean().homeTeamIcon);
            mSendReceiverEntity.setSupportTeamId(mSendReceiverEntity.getMatchBaseInfoBean().homeTeamId);
            mSendReceiverEntity.setTargetName(mSendReceiverEntity.getMatchBaseInfoBean().homeTeamName);
            mSendReceiverEntity.setTargetId(mSendReceiverEntity.getMatchBaseInfoBean().homeTeamId);
            mSendReceiverEntity.setSendType("01");
            mSendReceiverEntity.setTargetType("01");
        } else if (TextUtils.equals(isSelectTeamHost, "guest")) {
            isSelecedTeam = true;
            mSendReceiverEntity.setTargetIcon(mSendReceiverEntity.getMatchBaseInfoBean().guestTeamIcon);
            mSendReceiverEntity.setSupportTeamId(mSendReceiverEntity.getMatchBaseInfoBean().guestTeamId);
            mSendReceiverEntity.setTargetName(mSendReceiverEntity.getMatchBaseInfoBean().guestTeamName);
            mSendReceiverEntity.setTargetId(mSendReceiverEntity.getMatchBaseInfoBean().guestTeamId);
            mSendReceiverEntity.setSendType("01");
            mSendReceiverEntity.setTargetType("01");
        } else {
            isSelecedTeam = false;
            mSendReceiverEntity.setTargetId("");
            mSendReceiverEntity.setTargetName("直播间全员");
            mSendReceiverEntity.setSupportTeamId("");
            mSendReceiverEntity.setTargetIcon("");
            mSendReceiverEntity.setSendType("02");
            mSendReceiverEntity.setTargetType("02");
        }
    }

    /**
     * Only a non-empty total updates the balance text. The gift layout is refreshed only after
     * setGiftData has built it.
     */
    public void setTotal(String total) {
        if (!TextUtils.isEmpty(total)) {
            txtDou.setText(total);
            if (mGiftLayout != null) {
                mGiftLayout.changeAdapter();
            }
        }
    }
    /**
     * These arrays are reused by every touch event to hold getLocationOnScreen results, so no new
     * array is allocated per event.
     */
    private int[] lcChongZhiLocation = new int[2];
    private int[] lcAiDouLocation = new int[2];

    @Override
    public void onSendGiftOrPay(boolean isSendGift) {
        if (isSendGift) {
            if (Utils.scanForActivity(getContext()) instanceof IGiftListener) {
                ((IGiftListener) Utils.scanForActivity(getContext())).sendGiftBySelf(mSendReceiverEntity);
            }
        } else {
            // A simulated click on the recharge text runs its full flow: open the shop, dismiss
            // the dialog, and report rseat 2.
            txt_recharge_or_pay.performClick();
        }
    }
}
