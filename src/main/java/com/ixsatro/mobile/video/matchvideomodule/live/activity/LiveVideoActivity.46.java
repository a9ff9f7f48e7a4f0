package com.ixsatro.mobile.video.matchvideomodule.live.activity;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ixsatro.business.api.data.ITYDataExtraParamCallback;
import com.ixsatro.business.lib.api.router.PERouterIntercept;
import com.ixsatro.business.operation.callback.TYPrecisionOperationCallback;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.entity.RedPacketEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.FirstModule.LuckyLottery.utils.TYRecTaskUtils;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.activity.BaseLiveVideoActivity;
import com.ixsatro.mobile.video.activity.WebViewActivity;
import com.ixsatro.mobile.video.adapter.base.MultiItemTypeAdapter;
import com.ixsatro.mobile.video.dlna.DlnaView;
import com.ixsatro.mobile.video.dlna.OnDlnaRemoteControlListener;
import com.ixsatro.mobile.video.encouragement.component.EncouragementComponent;
import com.ixsatro.mobile.video.exclusive.OnExclusiveItemClickListener;
import com.ixsatro.mobile.video.interactionLiveRoom.interfaces.IAuthInfoCallback;
import com.ixsatro.mobile.video.interactionLiveRoom.interfaces.IILRInteractiveCallback;
import com.ixsatro.mobile.video.interactionLiveRoom.interfaces.IILRTransferLifeStateObserver;
import com.ixsatro.mobile.video.liveInteraction.listener.IPopupTouchCallback;
import com.ixsatro.mobile.video.liveInteraction.listener.IWebViewBottomSheetDialogCallback;
import com.ixsatro.mobile.video.matchvideomodule.common.listener.IFirstBuyListener;
import com.ixsatro.mobile.video.matchvideomodule.common.view.LuckyBagComponent;
import com.ixsatro.mobile.video.matchvideomodule.live.SameTermMatchManager;
import com.ixsatro.mobile.video.matchvideomodule.live.call.CallNet;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.tools.GiftTasks;
import com.ixsatro.mobile.video.matchvideomodule.live.listener.IActivityLuckDrawListener;
import com.ixsatro.mobile.video.matchvideomodule.live.listener.IAdCallback;
import com.ixsatro.mobile.video.matchvideomodule.live.listener.IChatInteractionListener;
import com.ixsatro.mobile.video.matchvideomodule.live.listener.IClickDelayedNarratorListener;
import com.ixsatro.mobile.video.matchvideomodule.live.listener.IGiftListener;
import com.ixsatro.mobile.video.matchvideomodule.live.listener.ILiveHeaderCallback;
import com.ixsatro.mobile.video.matchvideomodule.live.listener.ILiveHeaderInfoListener;
import com.ixsatro.mobile.video.matchvideomodule.live.listener.ILiveInteractionClickListener;
import com.ixsatro.mobile.video.matchvideomodule.live.listener.IOnClarifyQuestionClickListener;
import com.ixsatro.mobile.video.matchvideomodule.live.listener.IOnLanLineItemClickListener;
import com.ixsatro.mobile.video.matchvideomodule.live.listener.IOtherFunctionListener;
import com.ixsatro.mobile.video.matchvideomodule.live.listener.IStudioSwitchCallback;
import com.ixsatro.mobile.video.matchvideomodule.live.listener.ITrySeeTipClickListener;
import com.ixsatro.mobile.video.matchvideomodule.live.module.LiveVideoAdMessageEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.module.LiveVideoRedMessageEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.presenter.IMatchLiveExpandView;
import com.ixsatro.mobile.video.matchvideomodule.live.presenter.MatchLiveAnchorListView;
import com.ixsatro.mobile.video.matchvideomodule.live.presenter.MatchLivePresenter;
import com.ixsatro.mobile.video.matchvideomodule.live.view.ILRTransferManagerCallback;
import com.ixsatro.mobile.video.matchvideomodule.live.view.LiveChatPubPopUpWindow;
import com.ixsatro.mobile.video.matchvideomodule.live.view.LiveKickUserLayout;
import com.ixsatro.mobile.video.matchvideomodule.live.view.PaymentInfoLayout;
import com.ixsatro.mobile.video.matchvideomodule.utils.PrivacyChatPageManger;
import com.ixsatro.mobile.video.matchvideomodule.variety.interfaces.IOnItemClickListener;
import com.ixsatro.mobile.video.paymodule.manager.AppPayManager;
import com.ixsatro.mobile.video.utils.DialogUtil;
import com.ixsatro.mobile.video.utils.IntentUtils;
import com.ixsatro.mobile.video.utils.StringUtils;
import com.ixsatro.mobile.video.utils.UploadUtil;
import com.ixsatro.mobile.video.videoview.NavVideViewCallBack;
import com.ixsatro.mobile.video.view.MarqueeView;
import com.zenvilia.GetM3u8UrlCallback;

import java.lang.ref.WeakReference;
import java.util.Random;

public class LiveVideoActivity extends BaseLiveVideoActivity implements NavVideViewCallBack, GamesLiveOutsFragment.GotoActionListener,
        MatchLiveView, MarqueeView.RollFinishLinstener, IStudioSwitchCallback, IGiftListener, GiftTasks.OnPlayNextAnimListener, CallNet.OnAddCallListener,
        IActivityLuckDrawListener, PaymentInfoLayout.IOnPaymentInfoClickListener, IChatInteractionListener, TYRecTaskUtils.SecListener, IFirstBuyListener,
        IMatchLiveExpandView, ILiveHeaderInfoListener, MultiItemTypeAdapter.OnItemClickListener, OnExclusiveItemClickListener, MatchLiveAnchorListView,
        IOtherFunctionListener, IOnLanLineItemClickListener, ILiveInteractionClickListener, LiveChatPubPopUpWindow.IOnLiveChatPubMenuClickListener,
        PrivacyChatPageManger.IPrivacyChatPageCallBack, DlnaView.OnDlnaListener, OnDlnaRemoteControlListener, IOnClarifyQuestionClickListener, IILRTransferLifeStateObserver,
        IILRInteractiveCallback, IOnItemClickListener, LuckyBagComponent.ILuckyBagListener, IAuthInfoCallback, ILiveHeaderCallback, IAdCallback,
        ILRTransferManagerCallback, IWebViewBottomSheetDialogCallback, GetM3u8UrlCallback, IPopupTouchCallback, ITYDataExtraParamCallback, TYPrecisionOperationCallback,
        AppPayManager.AppPayStateInterface, SameTermMatchManager.SameTermMatchInterface, LiveKickUserLayout.IOnKickUserInfoClickListener, IClickDelayedNarratorListener, ITrySeeTipClickListener, EncouragementComponent.IOnEncouragementClickListener, PERouterIntercept {
    private RelativeLayout ad_rl;
    private RelativeLayout red_rl;
    private boolean isMemberOnly = false;
    private CountDownTimer redShowTimer;
    private WeakReference<LiveVideoActivity> liveVideoActivityWeakReference;
    private WeakReference<MatchLivePresenter> matchLivePresenterWeakReference;
    private boolean isLottery = false;  //是否点击了抢红包
    private String red_ad_img_url;
    private int bitmap_width;
    private int bitmap_height;
    private int[] imageSize;
    private String nomalRoom;

    private LiveVideoRedMessageEntity messageEntity;

    private void addRedPacket(final LiveVideoRedMessageEntity messageEntity) {
        final View redView = LayoutInflater.from(liveVideoActivityWeakReference.get()).inflate(R.layout.live_red_packet_layout, null, false);
        final ImageView closeImg = redView.findViewById(R.id.red_close_img);
        final SimpleDraweeView redImg = redView.findViewById(R.id.red_img);
        final TextView redInfo = redView.findViewById(R.id.red_info_tv);
        // The entity is stored as the tag on every clickable view and on the root. removeRedPacket
        // finds the matching child of red_rl by the tag's K, so every child of red_rl must carry a
        // LiveVideoRedMessageEntity tag with a non-null K.
        closeImg.setTag(messageEntity);
        redImg.setTag(messageEntity);
        redView.setTag(messageEntity);
        closeImg.setOnClickListener((view) -> {
            // All packet taps do nothing while the player is locked.
            if (getGiraffePlayer().getIsLock()) return;
            removeRedPacket(view);
        });
        redImg.setOnClickListener((view) -> {
            if (getGiraffePlayer().getIsLock()) return;
            // The click is reported before the view is removed and before the login check, so it
            // counts even for users who are not logged in.
            uploadRedOrAd("533", messageEntity.getRedId(), "533", "1");
            removeRedPacket(view);
            if (isLogin()) {
                //领取红包接口
                if (messageEntity != null && matchLivePresenterWeakReference.get() != null) {
                    matchLivePresenterWeakReference.get().getRedPackageData(matchId, messageEntity.getActivityId(), messageEntity.getK(), messageEntity.getTimestamp());
                }
            } else {
                gotoLogin();
                // This marks that the user tried to grab a packet before logging in.
                // showRedResultLayout clears it again.
                isLottery = true;
            }

            if (messageEntity != null) {
                // The ad image is kept for the result dialog that opens once the grab request
                // returns.
                this.red_ad_img_url = messageEntity.getApp_ad_img();
            }
        });
        //业务数据填充
        if (messageEntity != null) {
            redInfo.setText(messageEntity.getTitle());
            if (!TextUtils.isEmpty(messageEntity.getApp_img())) {
                DraweeController draweeController = Fresco.newDraweeControllerBuilder()
                        .setUri(Uri.parse(messageEntity.getApp_img()))
                        //自动播放动图
                        .setAutoPlayAnimations(true)
                        .build();
                redImg.setController(draweeController);
            } else {
                redImg.setImageResource(R.drawable.red_package);
            }
        }

        //时间相关计算
        if (messageEntity != null) {
            // Random.nextInt throws on a bound of zero or less, so a missing or non-positive
            // maxDelay is raised to 1, which means the packet is shown with no delay.
            int maxTime = messageEntity.getMaxDelay() > 0 ? messageEntity.getMaxDelay() : 1;
            Random random = new Random();
            // nextInt returns whole seconds from 0 to maxTime-1, scaled to milliseconds. For
            // example, maxDelay 5 gives a delay of 0, 1000, 2000, 3000 or 4000 ms, so the packet
            // never waits the full maxDelay.
            int timer = random.nextInt(maxTime) * 1000;
            Logcat.e("LiveVideoActivity", "延迟时间----" + (timer / 1000));
            //在最大延迟秒数内随机取整秒延迟后再展示红包
            redShowTimer = new CountDownTimer(timer, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    Logcat.e("LiveVideoActivity", "延迟时间----" + (millisUntilFinished / 1000));
                }

                @Override
                public void onFinish() {
                    Logcat.e("LiveVideoActivity", "延迟时间----onfinish");
                    red_rl.addView(redView);
                    if (null != matchLivePresenterWeakReference.get()) {
                        // The presenter receives the shown view so it can later hide it through
                        // hideRedPacket. The show event is reported only while the presenter is
                        // still reachable.
                        matchLivePresenterWeakReference.get().hideRedPacketMessage(redView);
                        UploadUtil.getInstance().uploadShowRedData(matchId, messageEntity.getRedId(),
                                "2005");
                    }
                    if (red_rl.getVisibility() == View.GONE || red_rl.getVisibility() == View.INVISIBLE)
                        red_rl.setVisibility(View.VISIBLE);
                    if (getGiraffePlayer().getIsLock())
                        getGiraffePlayer().setLockPrompt("解锁屏幕抢红包");
                    this.cancel();
                }
            };
            redShowTimer.start();
        }
        // The latest entity is kept even if no timer was started.
        this.messageEntity = messageEntity;
    }

    @Override
    public void showRedPacket(final LiveVideoRedMessageEntity messageEntity) {
        // No red packet appears while an ad is playing or in double-screen mode.
        if (isPlayAd() || getGiraffePlayer().isDoubleScreen())
            return;
        // pop_time_interval picks the playback state the packet may appear in. "0" allows formal
        // or try-see playback, "1" allows try-see only and "2" allows formal only. Any other value
        // shows nothing.
        if ("0".equals(messageEntity.getPop_time_interval()) && (getGiraffePlayer().isPlayFormalUrl() || getGiraffePlayer().isTrySee())) {
            addRedPacket(messageEntity);
        } else if ("1".equals(messageEntity.getPop_time_interval()) && getGiraffePlayer().isTrySee() && !getGiraffePlayer().isPlayFormalUrl()) {
            addRedPacket(messageEntity);
        } else if ("2".equals(messageEntity.getPop_time_interval()) && getGiraffePlayer().isPlayFormalUrl() && !getGiraffePlayer().isTrySee()) {
            addRedPacket(messageEntity);
        }
    }

    @Override
    public void hideRedPacket(View redView) {
        removeRedPacket(redView);
    }

    private void removeRedPacket(View view) {
        // Every child whose K equals the tapped view's K is removed, and its presenter timer is
        // cancelled along with it.
        for (int i = 0; i < red_rl.getChildCount(); i++) {
            //根据不同的红包id移除不同的红包页面
            if (((LiveVideoRedMessageEntity) red_rl.getChildAt(i).getTag()).getK().equals(((LiveVideoRedMessageEntity) view.getTag()).getK())) {
                //无论什么情况都要消失掉的红包的定时器移除 同时界面移除
                if (matchLivePresenterWeakReference.get() != null)
                    matchLivePresenterWeakReference.get().cancelRedTimmer(view);
                red_rl.removeView(red_rl.getChildAt(i));
                Logcat.e("LiveVideoActivity", "移除第" + i + "个红包view");
            }
        }
        // The container is hidden once its last packet is gone, so an empty overlay never stays
        // visible.
        if (red_rl.getChildCount() == 0) {
            Logcat.e("LiveVideoActivity", "全部红包移除");
            red_rl.setVisibility(View.GONE);
        }


    }

    @Override
    public void showRedResultLayout(final RedPacketEntity redPacketEntity) {
        String positiveStr, title, content;
        // Any result, win or loss, ends a pending grab attempt.
        isLottery = false;
        // is_prize "1" means a prize was won. For a win, prize_type "1" asks the user to fill in a
        // delivery address, while other types point to the rewards page.
        if ("1".equals(redPacketEntity.getRetData().getIs_prize())) {
            //中了
            positiveStr = "知道了";
            title = "恭喜您获得:" + redPacketEntity.getRetData().getLottory_name();
            if ("1".equals(redPacketEntity.getRetData().getPrize_type())) {
                content = "请尽快到“我的-设置-账号与安全-修改收货地址”填写收货地址，等着惊喜到家吧！";
            } else {
                content = "您可在“我的—活动奖励”中查看奖品";
            }
        } else {
            // Only users who hold none of the member, VIP or VIP-plus states get the offer to
            // subscribe.
            if (!SSPreference.getInstance().isMemberUser() && !SSPreference.getInstance().isVip() && !SSPreference.getInstance().isVipPlus()) {
                positiveStr = "立即开通";
                title = "谢谢参与";
                content = "开通尊享会员中奖概率极高，不信你试试！";
            } else {
                positiveStr = "知道了";
                title = "谢谢参与";
                content = "您是尊享会员，中奖概率很高，下次再来试试吧！";
            }
        }
        liveRedDialog = DialogUtil.liveRedDialog(liveVideoActivityWeakReference.get(), title, content,
                red_ad_img_url, positiveStr,
                () -> {
                    // The button's action is chosen by its label, so this text must stay equal to
                    // the label set above.
                    if ("立即开通".equals(positiveStr)) {
                        gotoPay(isMemberOnly, "normal");
                    } else {
                        // prize_type "3" reloads the match detail from both dialog buttons, which
                        // refreshes the page after this kind of prize.
                        if ("3".equals(redPacketEntity.getRetData().getPrize_type())) {
                            if (matchLivePresenterWeakReference.get() == null) return;
                            matchLivePresenterWeakReference.get().getMatchDetail(SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID), matchId, nomalRoom);
                        }
                    }

                }, () -> {
                    if (matchLivePresenterWeakReference.get() == null) return;
                    if ("3".equals(redPacketEntity.getRetData().getPrize_type())) {
                        matchLivePresenterWeakReference.get().getMatchDetail(SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID), matchId, nomalRoom);
                    }
                });
        liveRedDialog.show();
    }

    /**
     * 添加IM广告
     */
    private void addImAd(final LiveVideoAdMessageEntity messageEntity) {
        View inflate = LayoutInflater.from(liveVideoActivityWeakReference.get()).inflate(R.layout.live_im_ad_layout, null, false);
        RelativeLayout adLayout = inflate.findViewById(R.id.live_image_ad_rl);
        ImageView ad_img = inflate.findViewById(R.id.live_im_ad_img);
        ImageView close_img = inflate.findViewById(R.id.live_im_ad_img_close);
        // The msgId in these tags is what closeImAdView uses to find the ad's view inside ad_rl.
        inflate.setTag(messageEntity);
        close_img.setTag(messageEntity);
        ad_img.setTag(messageEntity);
        if (!TextUtils.isEmpty(messageEntity.getApp_img())) {
            adLayout.setVisibility(View.VISIBLE);
            // The bitmap loads asynchronously, so the ad view is added and shown before the image
            // and its size arrive. The size comes from the presenter, based on the bitmap's pixel
            // dimensions.
            Glide.with(getApplicationContext()).asBitmap().load(messageEntity.getApp_img()).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                    bitmap_width = bitmap.getWidth();
                    bitmap_height = bitmap.getHeight();
                    if (matchLivePresenterWeakReference.get() != null) {
                        imageSize = matchLivePresenterWeakReference.get().getImageSize(liveVideoActivityWeakReference.get(), bitmap_width, bitmap_height);
                    }
                    RelativeLayout.LayoutParams imageParams = (RelativeLayout.LayoutParams) ad_img.getLayoutParams();
                    imageParams.width = imageSize[0];
                    imageParams.height = imageSize[1];
                    ad_img.setLayoutParams(imageParams);
                    ad_img.setImageBitmap(bitmap);
                }
            });
        } else
            adLayout.setVisibility(View.GONE);
        close_img.setOnClickListener((view) -> {
            if (getGiraffePlayer().getIsLock()) return;
            closeImAdView(close_img);
        });
        //点击图片处理跳转
        ad_img.setOnClickListener((clickView) -> {
            if (getGiraffePlayer().getIsLock()) return;
            clickImAdView(messageEntity, clickView);
        });
        // The view is added first and then handed to the presenter, which can later remove it
        // through hideAdView. If the presenter is gone, no hide is scheduled.
        ad_rl.addView(inflate);
        if (ad_rl.getVisibility() == View.GONE) {
            ad_rl.setVisibility(View.VISIBLE);
        }
        if (null == matchLivePresenterWeakReference.get()) return;
        matchLivePresenterWeakReference.get().hideImAdMessage(inflate);

    }

    private void closeImAdView(View close_img) {
        Logcat.d("LIvevideoactivity ---", "广告数据---- " + ad_rl.getChildCount());
        for (int i = 0; i < ad_rl.getChildCount(); i++) {
            // Every child with the same msgId is removed, and the presenter's timer for it is
            // cancelled.
            if (((LiveVideoAdMessageEntity) ad_rl.getChildAt(i).getTag()).getMsgId().equals(((LiveVideoAdMessageEntity) close_img.getTag()).getMsgId())) {
                if (matchLivePresenterWeakReference.get() != null)
                    matchLivePresenterWeakReference.get().cancelAdTimmer(close_img);
                ad_rl.removeView(ad_rl.getChildAt(i));
            }
        }
        // The container is hidden once its last ad is removed.
        if (ad_rl.getChildCount() == 0) {
            ad_rl.setVisibility(View.GONE);
        }
    }

    private void clickImAdView(LiveVideoAdMessageEntity messageEntity, View clickView) {
        // The click is reported before the link type is checked. A "no" type therefore counts the
        // click but returns early without closing the ad.
        uploadRedOrAd("522", messageEntity.getMsgId(), "533", "1");
        //相应跳转的事件
        if ("no".equals(messageEntity.getApp_link_type()))
            return;
        else if ("h5".equals(messageEntity.getApp_link_type())) {
            WebViewActivity.startActivity(liveVideoActivityWeakReference.get(), messageEntity.getApp_link_addr());
        } else if ("h5_out".equals(messageEntity.getApp_link_type())) {
            IntentUtils.startBrowser(liveVideoActivityWeakReference.get(), messageEntity.getApp_link_addr());
        }
        // After a jump the ad is closed, and so is an ad with any other unrecognised link type.
        closeImAdView(clickView);
    }

    @Override
    public void showAdView(LiveVideoAdMessageEntity messageEntity) {
        // No IM ad or marquee is shown during an ad, in double-screen mode, or while the
        // multi-mode menu is open.
        if (isPlayAd() || getGiraffePlayer().isDoubleScreen() || getGiraffePlayer().isMultiModeMenuShow()) return;
        // Messages arrive only for formal or try-see playback. In any other state they are
        // dropped.
        if (getGiraffePlayer().isTrySee() || getGiraffePlayer().isPlayFormalUrl()) {
            if (messageEntity == null) return;
            // msgType "1" is an image ad, reported and then added. msgType "2" is a marquee, shown
            // only in formal playback and only when a title is present.
            if ("1".equals(messageEntity.getMsgType())) {
                UploadUtil.getInstance().uploadShowRedData(matchId, messageEntity.getMsgId(), "2006");
                addImAd(messageEntity);
            } else if ("2".equals(messageEntity.getMsgType())) {
                if (!getGiraffePlayer().isTrySee() && !StringUtils.isEmpty(messageEntity.getTitle())) {
                    UploadUtil.getInstance().uploadShowMarqueeData();
                    addMarqueeView(messageEntity);
                }
            }
        }
    }

    @Override
    public void hideAdView(View adView) {
        closeImAdView(adView);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        try {
            //强制隐藏软键盘
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                hideInputMethod(getCurrentFocus());
                Logcat.w("InputTestManger", "Touch hideSoftKeyBroad");
                return super.dispatchTouchEvent(ev);
            }
            // 必不可少，否则所有的组件都不会有TouchEvent了
            if (getWindow().superDispatchTouchEvent(ev)) {
                return true;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return onTouchEvent(ev);
    }
}
