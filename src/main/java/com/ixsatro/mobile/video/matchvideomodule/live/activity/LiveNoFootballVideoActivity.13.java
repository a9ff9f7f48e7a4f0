package com.ixsatro.mobile.video.matchvideomodule.live.activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.velvirel.base.rsenginemodule.common.RSSecTask;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.ixsatro.mobile.common.entity.Content;
import com.ixsatro.mobile.common.entity.ShareEntity;
import com.ixsatro.mobile.common.entity.match.NewMatchDetailEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.activity.BaseLiveVideoActivity;
import com.ixsatro.mobile.video.activity.WebViewActivity;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.entity.GIftAllEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.entity.GIftUseStatusEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.tools.GiftTasks;
import com.ixsatro.mobile.video.matchvideomodule.live.listener.IActivityLuckDrawListener;
import com.ixsatro.mobile.video.matchvideomodule.live.listener.IGiftListener;
import com.ixsatro.mobile.video.matchvideomodule.live.module.LiveVideoAdMessageEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.presenter.MatchLivePresenter;
import com.ixsatro.mobile.video.matchvideomodule.live.view.PaymentInfoLayout;
import com.ixsatro.mobile.video.sportAd.SportAdEntity;
import com.ixsatro.mobile.video.utils.DialogUtil;
import com.ixsatro.mobile.video.utils.IntentUtils;
import com.ixsatro.mobile.video.utils.SSOpen;
import com.ixsatro.mobile.video.utils.ShareUtils;
import com.ixsatro.mobile.video.utils.StringUtils;
import com.ixsatro.mobile.video.utils.ToastUtil;
import com.ixsatro.mobile.video.utils.UploadUtil;
import com.ixsatro.mobile.video.videoview.NavVideViewCallBack;
import com.ixsatro.mobile.video.view.LiveNarratorView;
import com.ixsatro.mobile.video.view.MarqueeView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 非足球比赛直播页面
 */
public class LiveNoFootballVideoActivity extends BaseLiveVideoActivity
        implements NavVideViewCallBack,
         GamesNoFootballOutsFragment.GotoActionListener, MatchLiveView, MarqueeView.RollFinishLinstener
        , LiveNarratorView.ClickNarratorListener, GiftTasks.OnPlayNextAnimListener
        ,GamesLiveOutsFragment.GotoActionListener, IGiftListener, IActivityLuckDrawListener,
        RSSecTask.SecListener, PaymentInfoLayout.IOnPaymentInfoClickListener {


    private static final String TAG;

    //--------------------私有参数-------------------

    private LinearLayout rate_item_ll;
    private ImageView back_img;
    private RelativeLayout line_rl;
    private RelativeLayout rate_rl;
    private LiveNarratorView narratorView;

    private WeakReference<LiveNoFootballVideoActivity> liveVideoActivityWeakReference;

    private String currentVideoUrl = null;
    private String currentLanguage, currentRoom, currentLine, currentFormat = null;
    private String selectFormat = null;

    private MatchLivePresenter matchLivePresenter;

    private List<NewMatchDetailEntity.RetDataBean.CharatyInfoBean> clarity;
    private String mNewFormatName;

    FrameLayout try_see_rl;

    boolean availableNumsSuccess = true;
    private List<GIftUseStatusEntity> gIftUseStatusEntityList = new ArrayList<>();
    boolean isMemberOnly = false;

    private void clickImAdView(LiveVideoAdMessageEntity entity, View finalAdView) {
        //上报点击
        uploadRedOrAd("522", entity.getMsgId(), "533", "1");

        // A link type of "no" means the ad cannot be clicked: the click is still reported, but the
        // ad stays on screen. Types other than "h5" and "h5_out" close the ad without opening
        // anything.
        if(!"no".equals(entity.getApp_link_type())){
            if("h5".equals(entity.getApp_link_type())){
                WebViewActivity.startActivity(liveVideoActivityWeakReference.get(),entity.getApp_link_addr());
            }else if("h5_out".equals(entity.getApp_link_type())){
                IntentUtils.startBrowser(liveVideoActivityWeakReference.get(),entity.getApp_link_addr());
            }
            closeImAdView(finalAdView);
        }
    }

    @Override
    public void showAdView(LiveVideoAdMessageEntity entity) {

        // Ads are skipped while a pre-roll ad or dual-screen view is playing, and also when
        // neither a trial nor the full stream is playing. This keeps overlays off the screen when
        // no real content is showing.
        if ((getGiraffePlayer().isPlayAd() || getGiraffePlayer().isDoubleScreen()) || (!getGiraffePlayer().isTrySee() && !getGiraffePlayer().isPlayFormalUrl())) {
            return;
        }

        if ("1".equals(entity.getMsgType())) {
            UploadUtil.getInstance().uploadShowRedData(matchId, entity.getMsgId(), "2006");
            addImAd(entity);
        } else if ("2".equals(entity.getMsgType())) {
            if (!getGiraffePlayer().isTrySee()) {
                UploadUtil.getInstance().uploadShowMarqueeData();
                addMarqueeView(entity);
            }
        }
    }
    @Override
    public void hideAdView(View adView) {
        closeImAdView(adView);
    }
    private void addMarqueeView(final LiveVideoAdMessageEntity messageEntity) {
        RelativeLayout rl = (RelativeLayout) LayoutInflater.from(liveVideoActivityWeakReference.get()).inflate(R.layout.live_marquee_layout, null, false);
        MarqueeView marqueeView = (MarqueeView) rl.findViewById(R.id.message_tv);
        View marqueeBg = rl.findViewById(R.id.marquee_bg);
        moveBottom(marqueeBg);
        if (messageEntity != null) {
            marqueeView.setRollFinishLinstener(liveVideoActivityWeakReference.get());
            marqueeView.setContent(messageEntity.getContent());
            // Integer.valueOf throws NumberFormatException if getShowTimes is null or not numeric.
            // The marquee has already been inflated by then but is not yet added to the player.
            marqueeView.setRollCont(Integer.valueOf(messageEntity.getShowTimes()));
            marqueeView.setData(messageEntity);

            getGiraffePlayer().addMarqueeView(rl,messageEntity);

            marqueeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicks are ignored while the player is locked, so a locked screen cannot be
                    // left through the marquee.
                    if(!getGiraffePlayer().getIsLock()){
                        UploadUtil.getInstance().createTrackId("400", "522");
                        Content content =new Content();
                        content.setNew_version_type(messageEntity.getApp_link_type());
                        content.setVc2clickgourl(messageEntity.getApp_link_addr());
                        content.setNumarticleid(messageEntity.getApp_link_addr());
                        content.setNew_version_action(messageEntity.getApp_link_addr());
                        content.setVc2title(messageEntity.getContent());
                        SSOpen.OpenContent.open((Context) liveVideoActivityWeakReference.get(),content);
                    }

                }
            });
        }
    }

    @Override
    public void onRollFinish(final LiveVideoAdMessageEntity messageEntity) {
        // Removal is posted rather than done at once, so the marquee is not taken out of the
        // player while its own roll-finish callback is still running. The Handler binds to the
        // looper of the calling thread.
        Handler handler = new Handler();
        handler.post(new Runnable() {
            @Override
            public void run() {
                getGiraffePlayer().removeMarqueeView(messageEntity);
            }
        });
    }
    /**
     * 底部到中间
     *
     * @param addView
     */
    private void moveBottom(View addView) {
        if (addView != null) {
            //实例化Animation对象
            Animation animation = AnimationUtils.loadAnimation(liveVideoActivityWeakReference.get(), R.anim.move_bottom_up_in);
            addView.startAnimation(animation);
        }
    }
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // On ACTION_DOWN the soft keyboard is hidden first, then the event takes the normal
        // Activity path. Every later event goes straight to the window, and falls back to
        // onTouchEvent only if no view consumed it.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            hideInputMethod(getCurrentFocus());
            return super.dispatchTouchEvent(event);
        }
        if (getWindow().superDispatchTouchEvent(event)) {
            return true;
        }
        return onTouchEvent(event);
    }

    public NewMatchDetailEntity.RetDataBean getDetail() {
        return retData;
    }

    @Override
    public ShareEntity getShareEntity() {
        NewMatchDetailEntity.RetDataBean detailEntity = getDetail();
        ShareEntity shareEntity = null;
        // This returns null when the detail or its otherInfo is missing, so callers must handle a
        // null share entity.
        if (detailEntity != null && detailEntity.otherInfo != null) {
            shareEntity = ShareUtils.buildShareEntity(detailEntity.otherInfo.getShareInfo());
            if(detailEntity.commonBaseInfo!=null){
                shareEntity.setContent_id(detailEntity.commonBaseInfo.getValue());
            }
        }
        return shareEntity;
    }

    /**
     * 上传按钮点击
     */
    private void uploadButtonClick(String buttonTag, String newVer,String vipId) {
        UploadUtil.getInstance().createTrackId("400", buttonTag);
        UploadUtil.getInstance().clickButtonUpLoad("400", buttonTag, matchId, newVer,vipId,"");
    }

    /**
     * 上传开通会员按钮点击
     */
    private void uploadVideoButtonClick(String buttonTag) {
        UploadUtil.getInstance().createTrackId("400", buttonTag);
        UploadUtil.getInstance().ReportVideoClickBuyView("400", matchId, buttonTag);
    }

    /**
     * 上传会员入口按钮曝光
     */
    public void uploadVideoButtonShow() {
        RSDataPost.shared().addEvent("&page=400&rseat=1&act=2011&block=523");
    }

    /**
     * 红包,广告点击上报
     */
    private void uploadRedOrAd(String tag, String hbId, String block,String hbSeat) {
        UploadUtil.getInstance().createTrackId("400", tag); //设置埋点Id
        UploadUtil.getInstance().uploadClickRedData(
                "400",
                tag,
                matchId,
                hbId,
                block,
                hbSeat
        );
    }

    /**
     * 上传会员按钮曝光
     */
    private void uploadMenberBuyShow() {
        RSDataPost.shared().addEvent("&page=400&rseat=1&act=2011&block=509");
    }

    @Override
    protected void showTvUI() {
        setTvVisible();
    }


    private void rateClick(TextView view) {

        try {
            if (retData == null || retData.clarity == null || retData.clarity.isEmpty()) {
                return;
            }

            List<NewMatchDetailEntity.RetDataBean.CharatyInfoBean> clarityBean = retData.clarity;
            // The tag on each row holds its index in retData.clarity. An index past the list
            // throws, and the catch below absorbs it.
            int position = (int) view.getTag();

            rate_rl.setVisibility(View.GONE);
            isRateShow = false;
            if (rate_item_ll != null) {

                int childCount = rate_item_ll.getChildCount();
                // claritySelect runs before the highlight loop. For a paid 1080/720 format with no
                // playable url and no usable trial, the method returns here, so the previous row
                // stays highlighted while the pay dialog is shown.
                claritySelect(clarityBean.get(position));
                if ("1080".equals(clarityBean.get(position).format) && videoUrl.equals("notplay")) {
                    if (!isTrySee || StringUtils.isEmpty(mQiPuId)) {
                        return;
                    }
                } else if ("720".equals(clarityBean.get(position).format) && videoUrl.equals("notplay")
                        && (!isTrySee || StringUtils.isEmpty(mQiPuId))) {
                    return;
                }

                // Only the chosen row gets app_color and all the others get color_999. This keeps
                // exactly one row marked.
                for (int i = 0; i < childCount; i++) {

                    if (i != position) {
                        TextView line_tv = rate_item_ll.getChildAt(i).findViewById(R.id.line_item_tv);
                        line_tv.setTextColor(getResources().getColor(R.color.color_999));
                    } else {
                        TextView line_tv = rate_item_ll.getChildAt(i).findViewById(R.id.line_item_tv);
                        line_tv.setTextColor(getResources().getColor(R.color.app_color));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected boolean claritySelect(final NewMatchDetailEntity.RetDataBean.CharatyInfoBean clarityBean) {

        try {
            // The last real url is remembered before getVideoUrlForRoomFormat may replace videoUrl
            // with "notplay" for a format the user cannot play.
            if (!"notplay".equals(videoUrl) && !TextUtils.isEmpty(videoUrl)) {
                currentVideoUrl = videoUrl;
            }

            getVideoUrlForRoomFormat(currentLanguage, currentRoom, currentLine, clarityBean.format);

            // Outside trial mode, a format whose url comes back as "notplay" opens a pay prompt
            // and returns before pauseRun. The current stream therefore keeps playing unchanged.
            if (!isTrySee) {
                if ("108050".equals(clarityBean.format) && videoUrl.equals("notplay")) {
                    DialogUtil.confirm(liveVideoActivityWeakReference.get(),
                            "", getResources().getString(R.string.switch_1080P50), "开通",
                            new Runnable() {
                                @Override
                                public void run() {
                                    // The requested format is stored only when the user taps "开通",
                                    // so it can be applied once payment is done. Cancel leaves
                                    // selectFormat unchanged.
                                    selectFormat = clarityBean.format;
                                    uploadVideoButtonClick("5355");

                                    gotoPay(isMemberOnly, "normal");
                                }
                            }, "取消", null);
                    return false;
                } else if ("1080".equals(clarityBean.format) && videoUrl.equals("notplay")) {
                    DialogUtil.confirm(liveVideoActivityWeakReference.get(),
                            "", getResources().getString(R.string.switch_1080), "开通",
                            new Runnable() {
                                @Override
                                public void run() {
                                    selectFormat = clarityBean.format;
                                    uploadVideoButtonClick("5355");

                                    gotoPay(isMemberOnly, "normal");
                                }
                            }, "取消", null);
                    return false;
                } else if ("720".equals(clarityBean.format) && videoUrl.equals("notplay")) {
                    DialogUtil.confirm(liveVideoActivityWeakReference.get(),
                            "", getResources().getString(R.string.switch_720), "开通",
                            new Runnable() {
                                @Override
                                public void run() {
                                    selectFormat = clarityBean.format;
                                    uploadVideoButtonClick("5355");

                                    gotoPay(isMemberOnly, "normal");
                                }
                            }, "取消", null);
                    return false;
                }
            }
            // Playback is paused before the format, rate label and narrator rate are updated.
            // setPlayerUrl then restarts with the new format.
            pauseRun();

            // currentFormat and selectFormat are set to the same value here, so a later pay flow
            // starts from the format now playing.
            currentFormat =selectFormat = clarityBean.format;
            mNewFormatName = clarityBean.title;
            // 切换码率
            getGiraffePlayer().setCurrentFormate(clarityBean.bid, currentFormat);
            Logcat.d(TAG,"爱奇艺切换码率="+clarityBean.bid);
            getGiraffePlayer().setRate(clarityBean.title, true);

            narratorView.setRate(currentFormat);
            cut_rate_but.setText(clarityBean.title);

            setPlayerUrl();

        } catch (Exception e) {
            e.printStackTrace();
        }


        // Every path returns false, including a successful switch. Callers cannot use the result
        // to tell whether the switch happened.
        return false;
    }

    @Override
    protected void removeDLNAProgress() {
        if (handler != null) {
            // Message 200 is the DLNA progress tick. Removing it here stops any pending refresh,
            // and sendDLNAProgress schedules the next one.
            handler.removeMessages(200);
        }

    }

    @Override
    protected void sendDLNAProgress(long delayMillis) {
        if (handler != null) {
            handler.sendEmptyMessageDelayed(200, delayMillis);
        }
    }
    /**
     * MyHandler is built with this activity. It is cleared of message 200 through
     * removeDLNAProgress.
     */
    private final MyHandler handler = new MyHandler(this);

    @Override
    public void loadLiveBoxAdSuccess(SportAdEntity.RetDataBean.AdmBean.CreativeBean creativeBean) {
        // The ad result can arrive after the activity starts finishing, and its views must not be
        // touched then.
        if (isFinishing()) {
            return;
        }

        showLiveBoxAdUI(creativeBean);

    }


    @Override
    public void openLiveBoxAdPop(String link_type, String link_addr) {
        openLiveBoxAdPopBase(link_type, link_addr);
    }





    @Override
    public void setEnterLiveBoxUI(boolean isVisible, boolean isTryISee) {
        // back_img is only changed in portrait, so the landscape layout keeps control of its own
        // back button.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) { //竖屏才设置
            back_img.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }

        // The trial banner needs both the caller's flag and this activity's isTrySee to be true.
        if (isTryISee && isTrySee) {
            try_see_rl.setVisibility(View.VISIBLE);
        } else {
            try_see_rl.setVisibility(View.GONE);
        }

        if (isVisible) {
            // When shown again, the line and rate panels only come back if they were open before.
            // Hiding always closes both.
            if (isLineShow ) {
                line_rl.setVisibility(View.VISIBLE);
            }
            if (isRateShow ) {
                rate_rl.setVisibility(View.VISIBLE);
            }
        } else {
            line_rl.setVisibility(View.GONE);
            rate_rl.setVisibility(View.GONE);
        }
    }


    @Override
    public void onEnterRedRainAndAnswerMode() {
        // Line, rate and trial panels are hidden so they do not cover the red-rain or answer
        // overlay. The exit handler restores them from isLineShow, isRateShow and isTrySee.
        line_rl.setVisibility(View.GONE);
        rate_rl.setVisibility(View.GONE);
        try_see_rl.setVisibility(View.GONE);
    }
    @Override
    public void onExitRedRainAndAnswerMode() {
        if (rainEntranceViewL != null) {
            rainEntranceViewL.onExitRedRain();
        }
        txt_delay.setVisibility(View.GONE);
        txt_delay_landscape.setVisibility(View.GONE);
        if (isLineShow ) {
            line_rl.setVisibility(View.VISIBLE);
        }
        if (isRateShow ) {
            rate_rl.setVisibility(View.VISIBLE);
        }
        if (isTrySee) {
            try_see_rl.setVisibility(View.VISIBLE);
        }

        // Gift animations resume only if the gift switch is on. notifyTask lets queued animations
        // play after the overlay closes.
        if(getGiraffePlayer().isSwitchGiftAndRed()) {
            /** 显示礼物动画 */
            if (mPGHL != null) {
                mPGHL.setVisibility(View.VISIBLE);
                if(mAnimTasks!= null){
                    /** 执行动画 */
                    mAnimTasks.notifyTask();
                }
            }
        }
    }
    @Override
    public void loadDotLiveAd() {
        super.loadDotLiveAd();
        if (matchLivePresenter != null) {
            matchLivePresenter.loadDotLiveAd();
        }
    }
    @Override
    public void onAdDone(List<SportAdEntity.RetDataBean.AdmBean> admList) {
        mAdmLists = admList;
        // New ad data is pushed to the multi-view only while it is in dot mode. Otherwise it is
        // just stored in mAdmLists.
        if (getGiraffePlayer().multiView != null && getGiraffePlayer().multiView.isInMultDotiMode) {
            getGiraffePlayer().multiView.setMultiLiveAdData();
        }
    }
    @Override
    public void onGiftDataLoadSuccess(List<GIftAllEntity.RetDataBean.GiftDtoBean> dataList,GIftAllEntity giftAllEntity) {
        try{
            mGiftDataLists = dataList;
            mGiftAllEntity = giftAllEntity;
            if(mGiftAllEntity != null && mGiftAllEntity.getRetData() != null){
                if(mGiftAllEntity.getRetData().getGlobalInfo() != null){
                    playExplain = mGiftAllEntity.getRetData().getGlobalInfo().textExplain;
                    // The same globalInfo is stored in fields and in
                    // SSApplication.mGlobalInfoBean, so the status entries below can read it.
                    limitCall = giftAllEntity.getRetData().getGlobalInfo().limitCall;
                    SSApplication.mGlobalInfoBean = giftAllEntity.getRetData().getGlobalInfo();
                }
                List<GIftAllEntity.RetDataBean.GiftDtoBean> mGiftFreeDtoLists;
                if(giftAllEntity.getRetData().getGiftFreeDto() != null && giftAllEntity.getRetData().getGiftFreeDto().size() > 0){

                    mGiftFreeDtoLists = giftAllEntity.getRetData().getGiftFreeDto();
                    for(int i =0;i<mGiftFreeDtoLists.size();i++){
                        // Each free gift starts with canUse false and ableNumsFree "0" until
                        // handleGiftAvailableNums fills in the real counts. coolDownTime and
                        // sendNumsFree are only set when global info is present.
                        GIftUseStatusEntity gIftUseStatusEntity = new GIftUseStatusEntity();
                        gIftUseStatusEntity.giftId = mGiftFreeDtoLists.get(i).getId();
                        gIftUseStatusEntity.canUse = false;
                        if (SSApplication.mGlobalInfoBean != null) {
                            gIftUseStatusEntity.coolDownTime = SSApplication.mGlobalInfoBean.coolDownTime;
                            gIftUseStatusEntity.ableNumsFree= "0";
                            gIftUseStatusEntity.sendNumsFree = SSApplication.mGlobalInfoBean.limitedFreeCount;
                        }
                        gIftUseStatusEntityList.add(gIftUseStatusEntity);
                        // Each free gift is merged into mGiftDataLists before giftSort runs, so
                        // sorting sees free gifts with price "0".
                        assemblyGiftData(mGiftFreeDtoLists.get(i));

                    }

                }
            }
            giftSort();

            // availableNumsSuccess picks how free-gift counts are shown. It starts as true, so the
            // success path is used unless it is set to false elsewhere.
            if(availableNumsSuccess) {
                //可用次数请求成功，展示免费礼物可用次数
                handleGiftAvailableNums();
            } else {
                //可用次数请求失败时的处理
                handleGiftAvailableNumsError();
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    private void assemblyGiftData(GIftAllEntity.RetDataBean.GiftDtoBean giftFreeDto) {
        // With an empty or null gift list, the free gift is not appended at all.
        if (mGiftDataLists == null || mGiftDataLists.size() <= 0)
            return;
        for(int i=0; i<mGiftDataLists.size(); i++) {
            GIftAllEntity.RetDataBean.GiftDtoBean giftDtoBean = mGiftDataLists.get(i);
            // A free gift whose id matches an existing entry only has that entry's price set to
            // "0". If no entry matches by the last index, the free gift is appended with price
            // "0". After the append the loop runs once more: for example, with 3 entries and no
            // match, i becomes 3 with size 4, the new item matches itself, and the loop breaks.
            if(i == mGiftDataLists.size()-1 && !TextUtils.equals(giftFreeDto.getId(),giftDtoBean.getId())) {
                giftFreeDto.setBeanPriceAndroid("0");
                mGiftDataLists.add(giftFreeDto);
            } else {
                if(TextUtils.equals(giftFreeDto.getId(),giftDtoBean.getId())) {
                    giftDtoBean.setBeanPriceAndroid("0");
                    break;
                }
            }
        }
    }

    @Override
    protected void showSelectGiftDialog(String userBean,String avatar,String liveId,String matchSummary,String homeScore,String awayScore) {
        super.showSelectGiftDialog(userBean,avatar,liveId,matchSummary,homeScore,awayScore);
        // The dialog helper gets "00" in place of the homeScore passed in.
        onGiftDialogShow(userBean,avatar,liveId,matchSummary,"00",awayScore);
    }

    @Override
    public void onGiftDialogShow(String userBean,String avatar,String liveId,String matchSummary,String homeScore,String awayScore) {
        // The gift dialog opens only when the gift and red-packet switch is on. Otherwise a toast
        // asks the user to enable gifts first.
        if(getGiraffePlayer().isSwitchGiftAndRed()) {
            onGiftDialogShow(userBean,avatar,liveId,matchSummary,homeScore,awayScore,false,false);
        } else {
            ToastUtil.showToast("请先开启礼物功能哦");
        }
    }
}
