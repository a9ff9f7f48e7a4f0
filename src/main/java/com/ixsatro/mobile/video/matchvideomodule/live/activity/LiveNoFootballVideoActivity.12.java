package com.ixsatro.mobile.video.matchvideomodule.live.activity;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.velrevo.platinum.Device;
import com.velvirel.base.rsenginemodule.common.RSSecTask;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.entity.RedPacketEntity;
import com.ixsatro.mobile.common.entity.cms.PayInfoBean;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.dlna.DlnaManager;
import com.ixsatro.mobile.video.MultiVideoModule.AIEventEntity;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.activity.BaseLiveVideoActivity;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.tools.GiftTasks;
import com.ixsatro.mobile.video.matchvideomodule.live.listener.IActivityLuckDrawListener;
import com.ixsatro.mobile.video.matchvideomodule.live.listener.IGiftListener;
import com.ixsatro.mobile.video.matchvideomodule.live.module.LiveVideoAdMessageEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.module.LiveVideoRedMessageEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.module.SameTimeGamesMessageEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.presenter.MatchLivePresenter;
import com.ixsatro.mobile.video.matchvideomodule.live.view.PaymentInfoLayout;
import com.ixsatro.mobile.video.utils.DialogUtil;
import com.ixsatro.mobile.video.utils.ScreenUtils;
import com.ixsatro.mobile.video.utils.ToastUtil;
import com.ixsatro.mobile.video.utils.UploadUtil;
import com.ixsatro.mobile.video.videoview.NavVideViewCallBack;
import com.ixsatro.mobile.video.view.LiveNarratorView;
import com.ixsatro.mobile.video.view.MarqueeView;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Random;

public class LiveNoFootballVideoActivity extends BaseLiveVideoActivity implements NavVideViewCallBack, GamesNoFootballOutsFragment.GotoActionListener, MatchLiveView, MarqueeView.RollFinishLinstener, LiveNarratorView.ClickNarratorListener, GiftTasks.OnPlayNextAnimListener, GamesLiveOutsFragment.GotoActionListener, IGiftListener, IActivityLuckDrawListener, RSSecTask.SecListener, PaymentInfoLayout.IOnPaymentInfoClickListener {

    private static final String TAG;
    private RelativeLayout ad_rl;
    LiveVideoRedMessageEntity messageEntity;
    private RelativeLayout red_rl;
    /*1-未登录 2-免费试看兑换观赛券 3-试看*/
    private int click_trysee_type;

    private WeakReference<LiveNoFootballVideoActivity> liveVideoActivityWeakReference;

    //--------------活动赛直播样式控件-----------------------------------//
    private LinearLayout coupons_ll;

    private TextView coupons_count_tv;

    private TextView coupons_exchange_tv;

    private ImageButton share_video_img;

    LinearLayout trysee_coupons_rl;
    TextView trysee_coupons_count_tv;

    TextView buy_tv;

    //原生图片广告的宽高像素点
    int bitmap_width, bitmap_height;
    //拿到当前设备适合图片大小【0】为宽度 【1】为高度
    int[] imageSize;

    private WeakReference<MatchLivePresenter> matchLivePresenterWeakReference;
    private MatchLivePresenter matchLivePresenter;

    private int watchCount = 0;

    CountDownTimer redShowTimer;

    boolean isMemberOnly = false; //支付页是否是会员模式

    boolean isbuy = false; // 用作试看球赛，展示是否有可使用的观赛券

    boolean isLottery = false; // 代表是否能抽奖

    String red_ad_img_url;

    private PayInfoBean payInfo;

    private String nomalRoom;

    @Override
    public void exChageMatchFail(String msg) {
        ToastUtil.showShortToast(msg);
    }

    /*
     * 获取广告、推荐球赛、单关竞彩、红包数据
     * */

    /**
     * 展示直播广告
     *
     * @param messageEntity
     */
    @Override
    public void setLiveAdMeesage(LiveVideoAdMessageEntity messageEntity) {

        super.setLiveAdMeesage(messageEntity);

        showAdView(messageEntity);

    }

    /**
     * 展示直播红包
     *
     * @param messageEntity
     */
    @Override
    public void setLiveRedBackMeesage(LiveVideoRedMessageEntity messageEntity) {

        super.setLiveRedBackMeesage(messageEntity);

        showRedPacket(messageEntity);

    }


    @Override
    public void AIEventMessage(AIEventEntity aiEventEntity) {

        // Split-screen AI events are only forwarded when the live URL's split flag is "1".
        if (TextUtils.equals(liveUrlEntity.getSplit(), "1")) {

            getGiraffePlayer().showAlEventData(aiEventEntity);

            // The right-side animation needs the whole chain down to the split data to be present;
            // the event display above is called even when aiEventEntity is null.
            if (aiEventEntity != null && aiEventEntity.getRetData() != null && aiEventEntity.getRetData().getSplitData() != null) {
                getGiraffePlayer().animateRight(aiEventEntity.getRetData().getSplitData());

            }

        }

    }

    /**
     * 展示直播间盒子广告
     */
    @Override
    public void showLiveBoxAd() {

        if (matchLivePresenter != null) {
            matchLivePresenter.loadLiveBoxAd(matchId);
        }

    }

    /**
     * 获取当前赛事相类似的赛事
     */
    @Override
    public void setSameTimeGameMessage(SameTimeGamesMessageEntity entity) {

        super.setSameTimeGameMessage(entity);

        if (entity != null) {
            // matchLivePresenter is used without a null check here, unlike in showLiveBoxAd.
            matchLivePresenter.getSameTimeGames(entity.getJsonURL(), matchId);
        }

    }

    // ===========================直播的投屏回调 start===========================

    /**
     * @return 是否执行播放命令 true为执行成功 false为执行失败
     */
    private boolean play(boolean isPlay) {

        // When isPlay is true, the set step runs first and any non-zero result aborts before play;
        // a non-zero result from play also counts as failure.
        if (isPlay && DlnaManager.getInstance().set() != 0) {
            return false;
        }

        if (DlnaManager.getInstance().play() != 0) {
            return false;
        }

        return true;
    }

    private void retryDlanConn() {
        ToastUtil.showShortToast(R.string.tv_error);
        dlnaConnOut();
    }

    /**
     * 是否有当前设备
     *
     * @param uuid
     * @return
     */
    private boolean hasDlnaDevice(String uuid) {
        //查询是否有此设备了
        List<Device> deviceList = DlnaManager.getInstance().list();
        if (deviceList == null || deviceList.size() == 0) {
            return false;
        }

        for (Device device : deviceList) {

            // uuid must not be null, as equals is called on it.
            if (uuid.equals(device.getUuid())) {

                return true;

            }
        }
        return false;

    }


    /**
     * 是否显示分享按钮
     */
    public void showShareImage() {

        if (!isDlna && !ScreenUtils.isScreenLanscape(liveVideoActivityWeakReference.get()) && !getGiraffePlayer().isPlayAd()) {

            share_video_img.setVisibility(View.VISIBLE);
        } else {
            share_video_img.setVisibility(View.GONE);
        }
    }

    /**
     * 根据当前条件判定是否显示tv小图标
     */
    private void showTvImg() {

        if (canShowTvImg()) {
            getGiraffePlayer().setTvVisible(true);
        } else {
            getGiraffePlayer().setTvVisible(false);
        }

    }

    /**
     * 判断当前用户是否可以看直播
     *
     * @return true为可以
     */
    private boolean canShowTvImg() {

        if (retData == null) {
            return false;
        }

        // A free match allows the TV icon even when retData reports no purchase; getIsFree must
        // not return null here.
        if (payInfo != null && payInfo.getIsFree().equals("1")) {
            return true;
        }

        return "true".equals(retData.getBuy());
    }

    /**
     * 是否提示用户使用优惠券
     */
    @Override
    public void showCouponPrompt(int count) {


        String matchtype = convertMatchType();

        this.watchCount = count;


        /*
         * 如果是活动直播，观赛券的提示都在top布局
         * */

        if ("A".equals(matchtype)) {

            coupons_ll.setVisibility(View.VISIBLE);

            if (!isbuy && count > 0) {
                coupons_count_tv.setVisibility(View.VISIBLE);
                coupons_count_tv.setText(Html.fromHtml(getString(R.string.live_voucher_count_new, "" + count)));

                trysee_coupons_rl.setVisibility(View.VISIBLE);
                coupons_exchange_tv.setVisibility(View.VISIBLE);

                trysee_coupons_count_tv.setText("您有" + count + "张观赛券");
            } else {
                trysee_coupons_rl.setVisibility(View.GONE);
                coupons_exchange_tv.setVisibility(View.GONE);
                coupons_count_tv.setVisibility(View.GONE);
            }
        }

        // click_trysee_type records which trial action the buy button stands for: 1 when logged
        // out, 2 when coupons can be exchanged, 3 for a plain trial. The count set above decides
        // between 2 and 3.
        if (!isLogin()) {
            /*未登录*/
            click_trysee_type = 1;
            buy_tv.setText(Html.fromHtml(getResources().getString(R.string.live_trysee_unlogin)));
            setBuyTvIcon(true);
        } else {
            if (watchCount > 0) {/*有兑换券*/
                click_trysee_type = 2;
                buy_tv.setText(Html.fromHtml(getResources().getString(R.string.live_trysee_exchange)));
                setBuyTvIcon(true);
            } else {/*无兑换券*/
                click_trysee_type = 3;
                buy_tv.setText(Html.fromHtml(getResources().getString(R.string.live_trysee)));
                setBuyTvIcon(true);
            }
        }
    }

    /*
     * 展示直播间红包
     * */
    private void addRedPacket(LiveVideoRedMessageEntity messageEntity) {

        View red_view = LayoutInflater.from(liveVideoActivityWeakReference.get()).inflate(R.layout.live_red_packet_layout, null, false);

        ImageView red_close_img = red_view.findViewById(R.id.red_close_img);
        SimpleDraweeView red_img = red_view.findViewById(R.id.red_img);
        TextView red_info_tv = red_view.findViewById(R.id.red_info_tv);
        red_close_img.setTag(messageEntity);
        red_img.setTag(messageEntity);
        red_view.setTag(messageEntity);

        red_close_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (!getGiraffePlayer().getIsLock()) {
                    removeRedPacket(view);
                }
            }
        });

        red_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!getGiraffePlayer().getIsLock()) {

                    //上报点击红包数据
                    uploadRedOrAd("533", messageEntity.getRedId(), "533", "1");

                    removeRedPacket(view);

                    if (isLogin()) {
                        //登录之后点击红包
                        if (messageEntity != null && matchLivePresenterWeakReference.get() != null) {
                            matchLivePresenterWeakReference.get().getRedPackageData(matchId, messageEntity.getActivityId(), messageEntity.getK(), messageEntity.getTimestamp());
                        }
                    } else {
                        // isLottery marks that a draw was interrupted by the login step; it is
                        // cleared again when a result is shown.
                        gotoLogin();
                        isLottery = true;
                    }

                    if (messageEntity != null)
                        red_ad_img_url = messageEntity.getApp_ad_img();
                }
            }
        });

        if (messageEntity != null) {

            red_info_tv.setText(messageEntity.getTitle());

            if (!TextUtils.isEmpty(messageEntity.getApp_img()))
                red_img.setController(Fresco.newDraweeControllerBuilder().setUri(Uri.parse(messageEntity.getApp_img())).setAutoPlayAnimations(true).build());
            else
                red_img.setImageResource(R.drawable.red_package);


        }

        /*
         * 展示红包之前 需要等待后台给定的时间
         * */
        if (messageEntity != null) {


            int time = 0;
            int max_delay = messageEntity.getMaxDelay();
            if (max_delay > 0) {

                time = max_delay;

            } else {
                time = 1;
            }


            //生成随机数
            final int randomTime = new Random().nextInt(time);

            Logcat.e(TAG, "延迟时间----" + randomTime);


            // The delay is randomTime seconds in milliseconds with one-second ticks; with
            // randomTime 0 the timer finishes at once, so the packet is added on the first
            // callback. Each call creates a new timer and overwrites redShowTimer, so only the
            // latest timer stays referenced.
            redShowTimer = new CountDownTimer(randomTime * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {

                    Logcat.e(TAG, "延迟时间----" + millisUntilFinished / 1000);

                }

                @Override
                public void onFinish() {
                    Logcat.e(TAG, "延迟时间----" + "onfinish");

                    // The view is added only when the random delay ends, so a packet that is
                    // removed or cancelled earlier never appears.
                    red_rl.addView(red_view);

                    if (matchLivePresenterWeakReference.get() != null) {
                        matchLivePresenterWeakReference.get().hideRedPacketMessage(red_view);

                        LiveVideoRedMessageEntity messageEntity1 = messageEntity;

                        // The show event is reported only while the presenter is still reachable.
                        UploadUtil.getInstance().uploadShowRedData(matchId, messageEntity1.getRedId(), "2005");
                    }

                    if (red_rl.getVisibility() == View.GONE || red_rl.getVisibility() == View.INVISIBLE) {
                        red_rl.setVisibility(View.VISIBLE);
                    }

                    // While the screen is locked, packet clicks are ignored, so the lock prompt
                    // tells the user to unlock first.
                    if (getGiraffePlayer().getIsLock()) {
                        getGiraffePlayer().setLockPrompt("解锁屏幕抢红包");
                    }

                    cancel();

                }
            };

            redShowTimer.start();


        }
        // The field holds the latest entity right away, even though its view may still be waiting
        // on the timer.
        this.messageEntity = messageEntity;

    }

    /**
     * 根据弹出时机判断是否展示红包
     */
    @Override
    public void showRedPacket(LiveVideoRedMessageEntity entity) {

        // No packet appears while an ad is playing or in double-screen mode; such a message is
        // dropped, not queued.
        if (!getGiraffePlayer().isPlayAd() && !getGiraffePlayer().isDoubleScreen()) {

            // Pop interval "0" shows the packet during either the formal stream or the trial; "1"
            // only during the trial without the formal stream; "2" only during the formal stream
            // without the trial. Any other value shows nothing.
            if ("0".equals(entity.getPop_time_interval()) && (getGiraffePlayer().isPlayFormalUrl() || getGiraffePlayer().isTrySee())) {
                addRedPacket(entity);
            } else if ("1".equals(entity.getPop_time_interval()) && getGiraffePlayer().isTrySee() && !getGiraffePlayer().isPlayFormalUrl()) {
                addRedPacket(entity);
            } else if ("2".equals(entity.getPop_time_interval()) && getGiraffePlayer().isPlayFormalUrl() && !getGiraffePlayer().isTrySee()) {
                addRedPacket(entity);
            }
        }
    }


    /**
     * 展示打开红包的结果
     *
     * @param redPacketEntity
     */
    @Override
    public void showRedResultLayout(RedPacketEntity redPacketEntity) {

        isLottery = false;

        String title = "";
        String text = "";
        String button = "知道了";

        // The prize type picks the text: type "1" asks for a delivery address, other types point
        // to the rewards page.
        if ("1".equals(redPacketEntity.getRetData().getIs_prize())) {
            title = "恭喜您获得:" + redPacketEntity.getRetData().getLottory_name();
            text = "1".equals(redPacketEntity.getRetData().getPrize_type()) ? "请尽快到“我的-设置-账号与安全-修改收货地址”填写收货地址，等着惊喜到家吧！" : "您可在“我的—活动奖励”中查看奖品";

        } else {
            title = "谢谢参与";
            button = "知道了";

            // Only users who are not members or VIPs get the "立即开通" button, which leads to payment
            // in the dialog callback.
            if (SSPreference.getInstance().isMemberUser() || SSPreference.getInstance().isVip() || SSPreference.getInstance().isVipPlus()) {
                text = "您是尊享会员，中奖概率很高，下次再来试试吧！";
            } else {
                text = "开通尊享会员中奖概率极高，不信你试试！";
                button = "立即开通";
            }

        }

        final String buttonText = button;

        liveRedDialog = DialogUtil.liveRedDialog(liveVideoActivityWeakReference.get(), title, text, red_ad_img_url, buttonText, new Runnable() {
            @Override
            public void run() {
                if ("立即开通".equals(buttonText)) {

                    gotoPay(isMemberOnly, "normal");
                } else if ("3".equals(redPacketEntity.getRetData().getPrize_type())) {
                    //去刷新下cms请求，刷新下用户权益

                    if (matchLivePresenterWeakReference.get() == null) return;

                    matchLivePresenterWeakReference.get().getMatchDetail(SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID), matchId, nomalRoom);

                }
            }
        }, new Runnable() {
            @Override
            public void run() {
                if (matchLivePresenterWeakReference.get() == null) return;

                if ("3".equals(redPacketEntity.getRetData().getPrize_type())) {
                    //去刷新下cms请求，刷新下用户权益
                    matchLivePresenterWeakReference.get().getMatchDetail(SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID), matchId, nomalRoom);

                }
            }
        });

        liveRedDialog.show();

    }

    @Override
    public void hideRedPacket(View view) {
        removeRedPacket(view);
    }

    private void removeRedPacket(View view) {

        for (int i = 0; i < red_rl.getChildCount(); i++) {
            // Packets are matched by the K value of the entity set as each view's tag, so every
            // child of red_rl must carry a LiveVideoRedMessageEntity tag with a non-null K, and
            // the passed view must carry one as well. All children with the same K are handled,
            // not just the first.
            if ((((LiveVideoRedMessageEntity) red_rl.getChildAt(i).getTag()).getK()).equals(((LiveVideoRedMessageEntity) view.getTag()).getK())) {

                if (matchLivePresenterWeakReference.get() != null) {
                    matchLivePresenterWeakReference.get().cancelRedTimmer(view);
                }

                // Removing a child while counting up shifts later children left by one, so the
                // child right after a removed one is not checked in this pass.
                red_rl.removeView(red_rl.getChildAt(i));

                Logcat.e(TAG, "移除第" + i + "个红包view");
            }
        }
        // The container is hidden only once no packet view is left in it.
        if (red_rl.getChildCount() == 0) {
            Logcat.e(TAG, "全部红包移除");

            red_rl.setVisibility(View.GONE);

        }
    }


    private void addImAd(LiveVideoAdMessageEntity messageEntity) {

        View ad_view = LayoutInflater.from(liveVideoActivityWeakReference.get()).inflate(R.layout.live_im_ad_layout, null, false);

        RelativeLayout ad_img_rl = ad_view.findViewById(R.id.live_image_ad_rl);

        ImageView ad_img = ad_view.findViewById(R.id.live_im_ad_img);
        ImageView ad_img_close = ad_view.findViewById(R.id.live_im_ad_img_close);

        ad_view.setTag(messageEntity);
        ad_img_close.setTag(messageEntity);
        ad_img.setTag(messageEntity);

        messageEntity.getContent();

        String app_image = messageEntity.getApp_img();
        if (!TextUtils.isEmpty(app_image)) {

            ad_img_rl.setVisibility(View.VISIBLE);

            // The application context is used so the load is not tied to this activity's
            // lifecycle.
            Glide.with(getApplicationContext()).load(app_image).asBitmap().into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {

                    //获取原生图片的宽高像素值
                    bitmap_width = resource.getWidth();
                    bitmap_height = resource.getHeight();

                    if (matchLivePresenterWeakReference.get() != null) {
                        imageSize = matchLivePresenterWeakReference.get().getImageSize(liveVideoActivityWeakReference.get(), bitmap_width, bitmap_height);
                    }
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ad_img.getLayoutParams();
                    // imageSize keeps its earlier value when the presenter reference is gone, and
                    // stays null if no size was ever computed, so this line needs a previous
                    // successful getImageSize call.
                    layoutParams.width = imageSize[0];
                    layoutParams.height = imageSize[1];
                    ad_img.setLayoutParams(layoutParams);

                    ad_img.setImageBitmap(resource);
                }
            });

        } else {
            ad_img_rl.setVisibility(View.GONE);
        }


        ad_img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!getGiraffePlayer().getIsLock()) {
                    closeImAdView(ad_img_close);
                }

            }
        });

        ad_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!getGiraffePlayer().getIsLock()) {
                    clickImAdView(messageEntity, view);
                }
            }
        });

        // The ad view is added even with no image, where its image area stays hidden.
        ad_rl.addView(ad_view);

        if (ad_rl.getVisibility() == View.GONE) {
            ad_rl.setVisibility(View.VISIBLE);
        }

        if (matchLivePresenterWeakReference.get() == null) return;
        // The presenter is given the view so it can time the ad's removal; when the presenter is
        // gone, the ad stays until closed.
        matchLivePresenterWeakReference.get().hideImAdMessage(ad_view);

    }

    private void closeImAdView(View view) {

        Logcat.d("NoFootballLiveActivity ---", "广告数据---- " + ad_rl.getChildCount());


        for (int i = 0; i < ad_rl.getChildCount(); i++) {
            // Ads are matched by the msgId of the LiveVideoAdMessageEntity tag; each child of
            // ad_rl and the passed view must carry such a tag with a non-null msgId.
            if ((((LiveVideoAdMessageEntity) ad_rl.getChildAt(i).getTag()).getMsgId()).equals(((LiveVideoAdMessageEntity) view.getTag()).getMsgId())) {


                if (matchLivePresenterWeakReference.get() != null) {
                    matchLivePresenterWeakReference.get().cancelAdTimmer(view);
                }

                // Same index shift as for red packets: the child after a removed one is skipped in
                // this pass.
                ad_rl.removeView(ad_rl.getChildAt(i));

            }
        }
        if (ad_rl.getChildCount() == 0) {
            ad_rl.setVisibility(View.GONE);

        }


    }

}
