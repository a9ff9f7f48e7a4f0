/*
 * Runs a live match playback screen that ties a lazily created GiraffePlayer2 to live chat
 * danmaku, DLNA casting, emoticon panels, gift animations and red packets, with many hooks left
 * empty for subclasses. Chat messages pass the shield and display filters in setChatMessage, are
 * queued by a single-thread dmPool into dmQueue, and refreshDanMuBase shows them one at a time on
 * the main thread; incrementing dmEnqueueEpoch discards work still in flight. Cast callbacks from
 * NewDLNAManager check isDlna so that results arriving after an exit are dropped. Subclasses must
 * call pushRedThread before red packets or chat messages can be queued, and
 * registerNetWorkReceiver to react to connectivity; onDestroy releases all of these.
 */
package com.ixsatro.mobile.video.activity;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.iqiyi.android.dlna.sdk.controlpoint.MediaControlPoint;
import com.iqiyi.android.dlna.sdk.stddmrcontroller.StdDmrController;
import com.iqiyi.android.dlna.sdk.stddmrcontroller.data.ActionResult;
import com.velvirel.base.rsenginemodule.common.RSDrawableFactory;
import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.net.RSNetUtils;
import com.velvirel.base.rsenginemodule.screen.RSRect;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.velvirel.base.rsenginemodule.uikit.RSUIFactory;
import com.velvirel.base.rsenginemodule.uikit.font.TYFont;
import com.velvirel.base.rsenginemodule.uikit.image.RSImage;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.db.LiveShieldDao;
import com.ixsatro.mobile.common.db.LiveShieldEntity;
import com.ixsatro.mobile.common.entity.NewStaticConfigEntity;
import com.ixsatro.mobile.common.entity.RedConfig;
import com.ixsatro.mobile.common.entity.ShareEntity;
import com.ixsatro.mobile.common.entity.cms.MatchChatRoomInfo;
import com.ixsatro.mobile.common.entity.cms.PlayInfoBean;
import com.ixsatro.mobile.common.entity.match.MatchBaseInfoBean;
import com.ixsatro.mobile.common.entity.match.NewMatchDetailEntity;
import com.ixsatro.mobile.common.entity.wx.PayGoldTotalEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.common.utils.SSDevice;
import com.ixsatro.mobile.iqyplayer.player.entity.Bid;
import com.ixsatro.mobile.video.FirstModule.CustomWidget.live.LiveBoxDialog;
import com.ixsatro.mobile.video.MultiVideoModule.AIEventEntity;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.activity.dlna.DLNAMangerCallback;
import com.ixsatro.mobile.video.activity.dlna.DLNAStorage;
import com.ixsatro.mobile.video.activity.dlna.NewDLNAManager;
import com.ixsatro.mobile.video.adapter.LiveTabFragmentAdapter;
import com.ixsatro.mobile.video.adapter.base.MultiItemTypeAdapter;
import com.ixsatro.mobile.video.anchorlivemodule.module.LiveMessageEntity;
import com.ixsatro.mobile.video.anchorlivemodule.module.RainEntity;
import com.ixsatro.mobile.video.anchorlivemodule.presenter.TencentLiveIMManager;
import com.ixsatro.mobile.video.cardgroups.utils.CacheUtils;
import com.ixsatro.mobile.video.config.Config;
import com.ixsatro.mobile.video.config.MessageEvent;
import com.ixsatro.mobile.video.danmu.DanmuController;
import com.ixsatro.mobile.video.danmu.PlayerHelper;
import com.ixsatro.mobile.video.dlna.DlnaDevicesDialog;
import com.ixsatro.mobile.video.dlna.DlnaView;
import com.ixsatro.mobile.video.exclusive.presenter.CompleteTaskStatistic;
import com.ixsatro.mobile.video.interactionLiveRoom.component.ILRChatInteractionDialog;
import com.ixsatro.mobile.video.liveInteraction.WebViewBottomSheetDialog;
import com.ixsatro.mobile.video.login.LoginUtils;
import com.ixsatro.mobile.video.matchvideomodule.common.module.LiveUrlEntity;
import com.ixsatro.mobile.video.matchvideomodule.entity.BarrageConfigEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.activity.GiraffePlayer2;
import com.ixsatro.mobile.video.matchvideomodule.live.activity.IGiraffePlayerInteractionCallback;
import com.ixsatro.mobile.video.matchvideomodule.live.activity.OnVideoPlayStateListener;
import com.ixsatro.mobile.video.matchvideomodule.live.anchorgift.AnchorGiftSelectDialog;
import com.ixsatro.mobile.video.matchvideomodule.live.answer.dialog.StartPrepareAnswerDIalog;
import com.ixsatro.mobile.video.matchvideomodule.live.answer.entity.ChestEventEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.answer.utils.CountDownTimeUtils;
import com.ixsatro.mobile.video.matchvideomodule.live.answer.view.AnswerQuestionView;
import com.ixsatro.mobile.video.matchvideomodule.live.call.CallNet;
import com.ixsatro.mobile.video.matchvideomodule.live.dailog.LiveClarifyListDialog;
import com.ixsatro.mobile.video.matchvideomodule.live.emoticon.entity.EmoticonEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.emoticon.entity.EmoticonEntranceEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.emoticon.entity.EmoticonPackageWrapper;
import com.ixsatro.mobile.video.matchvideomodule.live.emoticon.entity.SendEmoticonResultEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.emoticon.interfaces.IEmoticonContract;
import com.ixsatro.mobile.video.matchvideomodule.live.emoticon.interfaces.ISendEmoticonListener;
import com.ixsatro.mobile.video.matchvideomodule.live.emoticon.presenter.EmoticonPackagePresenter;
import com.ixsatro.mobile.video.matchvideomodule.live.emoticon.view.BaseEmoticonDialog;
import com.ixsatro.mobile.video.matchvideomodule.live.emoticon.view.EmoticonDialog;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.downloadutils.SelectTeamEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.entity.GIftAllEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.entity.SendGiftEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.entity.SendGiftReceiverEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.tools.GiftTasks;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.view.ChongZhiDialog;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.view.OtherFunctionDialog;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.view.SelectTeamDialog;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.view.chatInteractive.ChatInteractionDialog;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.view.horatal.BallSelectHGiftDialog;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.view.horatal.PerformGiftHoratalLayout;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.view.luckdraw.ActivityLuckDrawDialog;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.view.newyearluckydraw.NewYearLuckDrawDialog;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.view.playexplain.PlayExplainDialog;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.view.vertacal.BallSelectGiftDialog;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.view.vertacal.PerformGiftVerticalLayout;
import com.ixsatro.mobile.video.matchvideomodule.live.expert.ExpertImPolicy;
import com.ixsatro.mobile.video.matchvideomodule.live.expert.ExpertStudioSession;
import com.ixsatro.mobile.video.matchvideomodule.live.listener.IClickDelayedNarratorListener;
import com.ixsatro.mobile.video.matchvideomodule.live.listener.IClickNarratorListener;
import com.ixsatro.mobile.video.matchvideomodule.live.listener.IJumpToFilterH5Callback;
import com.ixsatro.mobile.video.matchvideomodule.live.listener.IOnClarifyQuestionClickListener;
import com.ixsatro.mobile.video.matchvideomodule.live.listener.IOnLanLineItemClickListener;
import com.ixsatro.mobile.video.matchvideomodule.live.module.ChoiceClarityEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.module.LiveVideoAdMessageEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.module.LiveVideoRedMessageEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.module.PushCallAdMessageEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.module.SameTimeGamesMessageEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.overlay.DlnaClarityAdapter;
import com.ixsatro.mobile.video.matchvideomodule.live.overlay.DlnaDevice;
import com.ixsatro.mobile.video.matchvideomodule.live.presenter.LiveLoadGuideManager;
import com.ixsatro.mobile.video.matchvideomodule.live.red.RedShowControl;
import com.ixsatro.mobile.video.matchvideomodule.live.red.overlay.RedManagePopWindow;
import com.ixsatro.mobile.video.matchvideomodule.live.red.overlay.RedOpenResultPop;
import com.ixsatro.mobile.video.matchvideomodule.live.redrain.overlay.RainAndAnswerDialog;
import com.ixsatro.mobile.video.matchvideomodule.live.redrain.view.RainEntranceView;
import com.ixsatro.mobile.video.matchvideomodule.live.redrain.view.RainEntranceViewL;
import com.ixsatro.mobile.video.matchvideomodule.live.utils.GiftCheckUtils;
import com.ixsatro.mobile.video.matchvideomodule.live.view.CashierPubPopUpWindow;
import com.ixsatro.mobile.video.matchvideomodule.live.view.LiveBarrageSettingLayout;
import com.ixsatro.mobile.video.matchvideomodule.live.view.LiveH5MenuLanLayout;
import com.ixsatro.mobile.video.matchvideomodule.live.view.LiveMenuLanController;
import com.ixsatro.mobile.video.matchvideomodule.live.view.LiveNarrateMenuLanLayout;
import com.ixsatro.mobile.video.matchvideomodule.live.view.SameTermGoalsBottomSheetDialog;
import com.ixsatro.mobile.video.matchvideomodule.simultaneous.interfaces.ILiveSimultaneousCallBack;
import com.ixsatro.mobile.video.matchvideomodule.utils.Utils;
import com.ixsatro.mobile.video.matchvideomodule.variety.interfaces.IUnifiedRouterInterface;
import com.ixsatro.mobile.video.privacychat.dialog.IMCreateGroupDialog;
import com.ixsatro.mobile.video.privacychat.entity.JoinPrivacyGroupInfoEntity;
import com.ixsatro.mobile.video.privacychat.entity.PrivacyShareInfoEntity;
import com.ixsatro.mobile.video.privacychat.listener.IPrivacyChatDialogClickListener;
import com.ixsatro.mobile.video.privacychat.view.PrivacyChatConfirmFragment;
import com.ixsatro.mobile.video.privacychat.view.viewApi.IPrivacyChatRouterCallback;
import com.ixsatro.mobile.video.share.ShareDialog;
import com.ixsatro.mobile.video.sportAd.SportAdEntity;
import com.ixsatro.mobile.video.utils.BitmapTools;
import com.ixsatro.mobile.video.utils.ColorCheckUtils;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.utils.GlideImageUtils;
import com.ixsatro.mobile.video.utils.GlideUtils;
import com.ixsatro.mobile.video.utils.ScreenUtils;
import com.ixsatro.mobile.video.utils.StringUtils;
import com.ixsatro.mobile.video.utils.ToastUtil;
import com.ixsatro.mobile.video.utils.UploadUtil;
import com.ixsatro.mobile.video.view.OnTaskProgressListener;
import com.ixsatro.mobile.video.widget.IMSendDanmuDialog;
import com.ixsatro.mobile.video.widget.ScreenSizeRelativeLayout;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.atomic.AtomicInteger;

import master.flame.danmaku.ui.widget.DanmakuView;

import org.cybergarage.upnp.Device;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BaseLiveVideoActivity extends BaseActivity implements TencentLiveIMManager.MsgListenser, DlnaClarityAdapter.OnClaritySelectListener,
        CountDownTimeUtils.CounterDownListener, CallNet.OnAddCallListener, IEmoticonContract.IEmoticonPackageView, IEmoticonContract.IEmoticonInteractionCallBack,
        IEmoticonContract.IEmoticonView, BaseEmoticonDialog.IOnDialogDismissListener, ISendEmoticonListener, OnTaskProgressListener, LiveMenuLanController.ILiveMenuLanCallback, IJumpToFilterH5Callback, LiveH5MenuLanLayout.IMultiModeMenuCloseCallback, IPrivacyChatRouterCallback, DLNAMangerCallback, LiveBarrageSettingLayout.IBarrageSettingListener, IGiraffePlayerInteractionCallback, LiveLoadGuideManager.ILiveLoadGuideCallback, IUnifiedRouterInterface, OnVideoPlayStateListener, ILiveSimultaneousCallBack {


    private static final String TAG = "BaseLiveVideoActivity";
    /**
     * Connectivity broadcast action that registerNetWorkReceiver filters on; NetworkReceiver
     * checks it again before acting, so any other action delivered to the receiver is ignored.
     */
    public static final String NET_ACTION = "android.net.conn.CONNECTIVITY_CHANGE";
    //用来判断是横屏还是竖屏
    protected boolean isLandscape = false;
    //用于播放器对象防止屏幕灭频
    private PowerManager.WakeLock wakeLock = null;
    //是否播放广告
    protected boolean needPlayAdv = true;
    //是否试看

    protected boolean isTrySee = false;
    //正式url
    protected String videoUrl = null;
    //暂时只用于投屏时标志用
    protected String tpVideoUrl = null;
    //投屏标志
    protected boolean isDlna;
    //是否需要重新投屏
    protected boolean isReStartDlna;
    //电视图片
    protected ImageView tv_img;
    /**
     * Root layout that win-award banners are added to and removed from; createWinAwardMsgView,
     * showAnim and removeWinAwardMsgView all dereference it, so it must be set before any banner
     * is shown.
     */
    protected ScreenSizeRelativeLayout contentView;
    protected FrameLayout fl_live_answer_landscape;
    //当前选中的清晰度
    protected String clarityTitle;
    //默认试看的format
    protected String defTryseeFormat;
    //当前线路下面的清晰度根节点
    protected List<NewMatchDetailEntity.RetDataBean.CharatyInfoBean> rawClarity;
    /**
     * Display title that checkDefFormat stores together with nomalFormat whenever it has to choose
     * a replacement format.
     */
    protected String mNewFormatName;
    protected String selectRoom;
    //是否点击了图片
    protected boolean clickTvImg = false;
    //投屏提示文案
    protected String dlnaScreenTips = "";
    /**
     * Format code of the current stream; checkDefFormat keeps it when it appears in the offered
     * clarity list and otherwise overwrites it with the default format or the last entry.
     */
    protected String nomalFormat = null;
    protected NewMatchDetailEntity.RetDataBean retData;
    //视频播放地址实体
    public LiveUrlEntity liveUrlEntity;
    /**
     * Read only by isCanChat: any value other than the exact string "0", including null, allows
     * chat and red packets.
     */
    protected String guid1;
    public String playExplain = "";
    //投屏是否正在播放
    private boolean mIsPlaying = false;
    /**
     * Red packet configuration taken from the locally cached static config; loadConfig,
     * pushRedThread and showRedManage fill it lazily, and it stays null when no cache exists.
     */
    protected RedConfig redConfig;
    //红包管理
    protected RedManagePopWindow redManagePopWindow;
    //红包页面显示控制
    protected RedShowControl redShowControl;
    protected RelativeLayout top_tv_img_rl;
    //投屏
    protected DlnaView mDlnaView;
    public String limitCall;
    /**
     * Device id of the last cast target, reloaded from preferences by reSetDlna, handleDlna and
     * checkDlanCacheIsExist before each match against the discovered devices.
     */
    protected String uuid;
    public int mCurrentPageIndex;
    public String matchId;
    public String callNumbs = "";
    //剧集id
    public String mQiPuId = "";
    //试看剧集id
    public String mTrySeeQiPuId = "";
    /**
     * Line flag handed to the player by refreshVideo and rePlayVideoForExitDlna; setIqiyiLine
     * overwrites it with the selected line's value, and onNewIntent puts it back to "0".
     */
    public String mIQYLine = "0";
    //是否有观看权限
    public boolean mIsHasWatchingRight = true;
    //秘钥失效
    public boolean mIsHasUrlKeyFail = false;
    /**
     * Compared with "2" before showLiveRedPacket or closeGiftOrRedPop may close the activity
     * lucky-draw dialog.
     */
    protected String isAidou = "";
    /**
     * closeGiftOrRedPop closes the new-year lucky-draw dialog for any value except "0", so the
     * default "-1" allows it.
     */
    protected String isFictitious = "-1";
    /**
     * Holds only the most recently started banner animation; removeWinAwardMsgView ends this one
     * and removes older banners from the layout directly.
     */
    AnimatorSet animSet;
    //礼物tasks
    public GiftTasks mAnimTasks;
    /**
     * Database access for muted senders; while it is null toShieldUser stores nothing and
     * needShieldUserMessage reports no sender as muted.
     */
    protected LiveShieldDao shieldDao;
    public String giftSwitch;
    public ImageView img_answer;
    protected Dialog liveRedDialog;
    public ChestEventEntity mChestEventEntity;
    protected DanmakuView mDanmakuView;
    protected DanmakuView mDm9105Danmu;
    protected DanmakuView mDmFullScreenDanmu;
    public SameTermGoalsBottomSheetDialog mSameTermGoalsBottomSheetDialog;
    private StdDmrController mStdDmrController;
    protected CompleteTaskStatistic mTaskStatistic;
    public WebViewBottomSheetDialog mWebViewBottomSheetDialog;
    protected String oldChoiceFormat;
    protected RainEntranceView rainEntranceView;
    protected RainEntranceViewL rainEntranceViewL;
    public ShareDialog shareDialog;
    private StdDmrController temporaryStdDmrController;
    protected int filterType = 0;
    protected ChoiceClarityEntity choiceClarityEntity = new ChoiceClarityEntity();
    /**
     * Foreground flag set true in onStart and false in onStop; showLiveBoxAdUI shows box ads only
     * while it is true.
     */
    protected boolean isFront = false;
    private int mLastCallState = 0;
    private int imageCounts;

    /**
     * Records that the current user muted msgUserId in this match; the row holds matchId, the
     * parsed room start time and both user ids. A null matchBaseInfo or a non-numeric start time
     * throws inside the try, so nothing is inserted.
     */
    public void toShieldUser(String msgUserId) {
        try {
            String matchStartTime = matchBaseInfo.getMatchRoomStartTimeStamp();
            LiveShieldEntity shieldEntity = new LiveShieldEntity();
            shieldEntity.setMatchId(matchId);
            shieldEntity.setMatchStartTime(Long.parseLong(matchStartTime));
            shieldEntity.setUserId(SSPreference.getInstance().getUserId());
            shieldEntity.setShieldUserId(msgUserId);
            if (null != shieldDao) {
                Logcat.e("屏蔽用户", "屏蔽用户id,msgUserId=" + msgUserId);
                shieldDao.insert(shieldEntity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //是否需要屏蔽用户消息
    public boolean needShieldUserMessage(String msgUserId) {
        try {
            if (null != shieldDao && !TextUtils.isEmpty(msgUserId)) {
                // The lookup keys are matchId, the current user and the sender; the stored start
                // time is not part of the query. Any matching row mutes the sender, so inserting
                // the same pair twice changes nothing in the answer.
                List<LiveShieldEntity> liveShieldEntities = shieldDao.select(matchId, SSPreference.getInstance().getUserId(), msgUserId);
                if (!CommonUtils.isListEmpty(liveShieldEntities)) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Returns null when the presenter has not been built yet, as do the other package-list getters
     * below.
     */
    public ArrayList<EmoticonPackageWrapper> getSysEmoticonPackageList() {
        if (mEmoticonPackagePresenter == null) {
            return null;
        }
        return mEmoticonPackagePresenter.getSysEmoticonPackageList();
    }


    /*************************************表情包************************************************/
    protected EmoticonDialog mEmoticonDialog;
    /**
     * Last emoticon package the user had open; onDismiss, onMenuLanHide and
     * onMultiModeMenuCloseClick update it so showEmoticonDialogNow can reopen that package when no
     * id is passed.
     */
    private String mSharedLastEmoticonPackageId = "";
    protected EmoticonPackagePresenter mEmoticonPackagePresenter;

    public ArrayList<EmoticonPackageWrapper> getEmoticonPackageList() {
        if (mEmoticonPackagePresenter == null) {
            return null;
        }
        return mEmoticonPackagePresenter.getEmoticonPackageList();
    }

    /**
     * Source 274 is the value the landscape branch of showEmoticonDialogNow passes; only that
     * source gets the list with portrait-only emoticons removed, every other source gets the
     * presenter's list as it is.
     */
    public ArrayList<EmoticonPackageWrapper> getEmoticonPackageList(int fromSource) {
        if (mEmoticonPackagePresenter == null) {
            return null;
        }
        ArrayList<EmoticonPackageWrapper> infoPackageWrapper = mEmoticonPackagePresenter.getEmoticonPackageList();
        if (fromSource == 274) {
            return handleEmoticonPackageList(infoPackageWrapper);
        }
        return infoPackageWrapper;

    }

    /**
     * 处理表情包的列表，主要是竖屏限定的表情包的处理，把这些限定的去掉
     */
    public ArrayList<EmoticonPackageWrapper> handleEmoticonPackageList(ArrayList<EmoticonPackageWrapper> infoPackageWrapper) {
        // The outer list is new here, and each filtered wrapper is replaced by a copy with new
        // inner lists, so the presenter's wrappers keep their portrait-only emoticons.
        ArrayList<EmoticonPackageWrapper> returnResults = new ArrayList<>(infoPackageWrapper);

        // Any exception during filtering is printed and swallowed, so the caller receives the list
        // as processed up to that point.
        try{
            if(!CommonUtils.isListEmpty(returnResults)){
                for (int i = 0; i < returnResults.size(); i++) {
                    EmoticonPackageWrapper wrapper = returnResults.get(i);
                    // Null wrappers and wrappers with no pages stay in the result as the original
                    // objects.
                    if(wrapper == null || CommonUtils.isListEmpty(wrapper.getEmoticonEntityList())){
                        continue;
                    }
                    EmoticonPackageWrapper copy = new EmoticonPackageWrapper();
                    copy.setEmoticonId(wrapper.getEmoticonId());
                    copy.setEmoticonName(wrapper.getEmoticonName());
                    copy.setEmoticonCoverPic(wrapper.getEmoticonCoverPic());
                    copy.setEmoticonType(wrapper.getEmoticonType());
                    copy.setVersion(wrapper.getVersion());
                    copy.setSizeType(wrapper.getSizeType());
                    copy.setEmoticonEntityList(new ArrayList<>());
                    // Each page of the wrapper becomes its own copied list, so the removals below
                    // never touch the presenter's page lists.
                    for (int j = 0; j < wrapper.getEmoticonEntityList().size(); j++) {
                        List<EmoticonEntity.Emoticon> emoticonEntityList = wrapper.getEmoticonEntityList().get(j);
                        if (emoticonEntityList != null) {
                            emoticonEntityList = new ArrayList<>(emoticonEntityList);
                        }
                        copy.getEmoticonEntityList().add(emoticonEntityList);

                        List<EmoticonEntity.Emoticon> filterList = new ArrayList<>();

                        if(!CommonUtils.isListEmpty(emoticonEntityList)){
                            for (int k = 0; k < emoticonEntityList.size(); k++) {
                                EmoticonEntity.Emoticon emoticon = emoticonEntityList.get(k);
                                // Only emoticons whose flag equals exactly 1 are dropped. Example:
                                // a page of [A flag 0, B flag 1, C flag 0] becomes [A, C].
                                if(emoticon != null && 1 == emoticon.getIsOnlyVerticalDisplay()){
                                    filterList.add(emoticon);
                                }
                            }
                        }

                        emoticonEntityList.removeAll(filterList);
                    }
                    // The filtered copy replaces the original at the same index, so the package
                    // order of the result matches the input.
                    returnResults.set(i, copy);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        return returnResults;
    }

    //是否有权限
    public boolean getHasWatchingRight() {
        // Reflects mIsHasWatchingRight, which defaults to true; the String variant below, which
        // emoticon bundles receive, returns an empty string in this class.
        return mIsHasWatchingRight;
    }

    /**
     * Returns the field, which this class only resets to false in onNewIntent; isPortrait reads
     * the live configuration instead.
     */
    public boolean isLandscape(){
        return isLandscape;
    }

    @Override
    public String getIsHasWatchingRight() {
        return "";
    }

    @Override
    public LiveUrlEntity getLiveUrlEntity() {
        return null;
    }

    /**
     * Base default that always allows switching gifts and red packets; subclasses override it to
     * restrict.
     */
    public boolean getCanSwitchGiftAndRed() {
        return true;
    }

    public void checkStopPreventScreenRecording() {}

    @Override
    public void showEmoticonDialog(String emoticonPackageId, int fromSource) {
        // Login is checked here and again inside showEmoticonDialogNow after the 150 ms delay, so
        // a user who logs out in between is sent to gotoLogin instead of seeing the panel.
        if (!SSPreference.getInstance().isLogin()) {
            gotoLogin();
            return;
        }
        //延迟显示表情面板
        mHandler.postDelayed(()->{
            showEmoticonDialogNow(emoticonPackageId, fromSource);
        }, 150);

    }

    /**
     * Portrait orientation opens a dialog; any other orientation opens the player's multi-mode
     * panel with the filtered package list. Both receive the same match id, right flag, package
     * id, tracking suffix and source.
     */
    private void showEmoticonDialogNow(String emoticonPackageId, int fromSource){
        if (!SSPreference.getInstance().isLogin()) {
            gotoLogin();
            return;
        }
        // Tracking suffix handed to the emoticon bundle; it stays empty when mParams is null.
        String s2s3="";
        if(mParams!=null){
            s2s3="&s2="+mParams.S2+"&s3="+mParams.S3;
        }
        // An empty id falls back to the remembered package, so reopening the panel returns to the
        // tab the user last viewed.
        String emoticonId = emoticonPackageId;
        if(TextUtils.isEmpty(emoticonPackageId)){
            emoticonId = getLasEmoticonPackageId();
        }

        int orientation = getResources().getConfiguration().orientation;// 获取屏幕状态
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {

            // The dialog is created once and reused; later calls only refresh the right flag,
            // package id and source before showing it again.
            if (mEmoticonDialog == null) {
                mEmoticonDialog = EmoticonDialog.create(this, EmoticonDialog.createEmoticonBundle(getEmoticonPackageList(), Utils.getMatchId(this), getIsHasWatchingRight(), emoticonId, s2s3, fromSource));
                mEmoticonDialog.setSendListener(this);
                mEmoticonDialog.setIsWatch(getIsHasWatchingRight());//设置用户是否有权限；
                mEmoticonDialog.setIOnDialogDismissListener(this);
                mEmoticonDialog.show();
            } else {
                mEmoticonDialog.setIsWatch(getIsHasWatchingRight());
                mEmoticonDialog.setLastEmoticonPackageId(emoticonId);
                mEmoticonDialog.setFromSource(fromSource);
                mEmoticonDialog.show();
            }
        } else {

            // Source 274 selects the list without portrait-only emoticons for this non-portrait
            // panel.
            getGiraffePlayer().enterEmoticonMultiMode(EmoticonDialog.createEmoticonBundle(getEmoticonPackageList(274), Utils.getMatchId(this), getIsHasWatchingRight(), emoticonId, s2s3, fromSource));
        }

        // One exposure event is posted per package with rseat counting up from 1; three packages
        // produce events with rseat 1, 2 and 3. Nothing is posted when mParams is null.
        ArrayList<EmoticonPackageWrapper> packageList = getEmoticonPackageList();
        int rseat=1;
        if(mParams!=null){
            for (EmoticonPackageWrapper emoticonIndex:packageList){
                RSDataPost.shared().addEvent("&page=400&s2=" + mParams.S2 + "&s3=" + mParams.S3 + "&block=emotab&rseat="+ rseat +"&act=2011&cont="+ Utils.getMatchId(this));
                rseat+=1;
            }
        }

    }

    /**
     * Resets the per-match state to its defaults so an intent delivered to this running activity
     * starts the new match from scratch. mAnimTasks and the three danmaku views are used without
     * null checks here, so they must already exist, and exitDlna stops any cast still running for
     * the previous match.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        mAdmLists = null;
        mGiftDataLists = null;
        mPayGoldTotalEntity = null;
        mGiftAllEntity = null;
        isLandscape = false;
        guid1 = null;
        redOpenResultPop = null;
        redConfig = null;
        limitCall = null;
        matchId = null;
        selectRoom = null;
        liveUrlEntity = null;
        playExplain = "";
        uuid = null;
        isDlna = false;
        clarityTitle = null;
        isReStartDlna = false;
        needPlayAdv = true;
        isTrySee = false;
        videoUrl = null;
        tpVideoUrl = null;
        isLineShow = false;
        isRateShow = false;
        mSelectTeamEntity = null;
        playInfo = null;
        mDialogSelectTeam = null;
        matchBaseInfo = null;
        mSelectGift = null;
        mSelectPos = 0;
        mSelectIndex = 0;
        sendGiftEntity = null;
        mCurrentPageIndex = 0;
        mChestEventEntity = null;
        isRedRainOrAnswerDown = false;
        callNumbs = "";
        mQiPuId = "";
        mIQYLine = "0";
        isAidou = "";
        isFictitious = "-1";
        mSharedLastEmoticonPackageId = "";
        nomalFormat = null;
        retData = null;
        // Pending gift animations and all danmaku on screen or on the timelines are dropped before
        // the new match loads.
        mAnimTasks.clear();
        mDanmakuView.pause();
        mDanmakuView.clearDanmakusOnScreen();
        mDanmakuView.clear();
        mDm9105Danmu.pause();
        mDm9105Danmu.clearDanmakusOnScreen();
        mDm9105Danmu.clear();
        mDmFullScreenDanmu.pause();
        mDmFullScreenDanmu.clearDanmakusOnScreen();
        mDmFullScreenDanmu.clear();
        exitDlna();
    }

    private String getLasEmoticonPackageId() {
        return mSharedLastEmoticonPackageId;
    }

    /**
     * The dialog is dismissed only while the activity is alive; the player's panels are hidden
     * when its current menu type is 273, the same value onMenuLanHide and
     * onMultiModeMenuCloseClick check before reading emoticon state.
     */
    public void dismissEmoticonDialog() {
        if (!isFinished()) {
            if (mEmoticonDialog != null && mEmoticonDialog.isShowing()) {
                mEmoticonDialog.dismiss();
            }
        }
        if (getGiraffePlayer().getCurrentLanType() == 273) {
            getGiraffePlayer().hideAllMultiModeMenu(false);
        }
    }

    //加载数据
    protected void refreshVideoClarityData() {
    }

    public void dismissClarityDialog() {
        if (mDLNAManager != null) {
            mDLNAManager.dismissClarityDialog();
        }
    }

    public void dismissClarifyMenuLanLayout() {
        if (getGiraffePlayer() != null) {
            getGiraffePlayer().hideAllMultiModeMenu();
        }
    }

    /**
     * Returns null when the cast manager has not been created.
     */
    public LiveClarifyListDialog getClarityDialog() {
        return mDLNAManager == null ? null : mDLNAManager.getClarityDialog();
    }

    /**
     * The listener is set again on each call so that clarity choices come back to onClaritySelect;
     * refreshVideoClarityData, empty here, lets a subclass reload the list before the dialog
     * appears.
     */
    public void showClarityDialog() {
        if (mDLNAManager != null) {
            mDLNAManager.setOnClaritySelectListener(this);
            refreshVideoClarityData();
            //展示数据
            mDLNAManager.showClarityDialog(getSupportFragmentManager());
        }
    }

    @Override
    public MultiItemTypeAdapter.OnItemClickListener getOnClarifyItemClickListener() {
        return null;
    }

    @Override
    public IOnClarifyQuestionClickListener getOnClarifyQuestionClickListener() {
        return null;
    }

    /**
     * Closing the portrait emoticon dialog saves its current package, so the next
     * showEmoticonDialogNow without an id reopens it.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        if (dialog instanceof EmoticonDialog) {
            if (mEmoticonDialog != null) {
                mSharedLastEmoticonPackageId = mEmoticonDialog.getLastEmoticonPackageId();
            }
        }
    }

    /**
     * Every progress tick asks the task statistic whether a report is due; mTaskStatistic is built
     * in onCreate, so ticks must not arrive before that.
     */
    @Override
    public void onTaskProgressChanged(long progress) {
        mTaskStatistic.checkReport();
    }

    @Override
    public void onMenuLanShow() {
    }

    /**
     * When the hidden menu was of type 273, the package open in the player's emoticon layout is
     * remembered, matching what onDismiss does for the portrait dialog.
     */
    @Override
    public void onMenuLanHide() {
        if (getGiraffePlayer().getCurrentLanType() == 273) {
            mSharedLastEmoticonPackageId = getGiraffePlayer().getLiveEmoticonLayout().getLastEmoticonPackageId();
        }
    }

    @Override
    public void matchEmoticonPackage() {
    }

    @Override
    public EmoticonEntranceEntity showOrHideEmoticonEntrance() {
        return null;
    }

    /**
     * The base class reports every H5 link as handled without opening anything;
     * onScoreDrawMsgClick relies on subclasses overriding this.
     */
    @Override
    public boolean jumpToFilterH5(String uri, String currentUrl) {
        return true;
    }

    @Override
    public void jumpToHalfWebView(String url) {
    }

    @Override
    public boolean isSupportHdr() {
        return getGiraffePlayer().isSupportHdr();
    }

    @Override
    public void imLoginSuccess() {

    }

    /**
     * Only type 273 carries a package id, stored in the bundle under "lastPackageIndex"; an empty
     * value leaves the remembered package unchanged.
     */
    @Override
    public void onMultiModeMenuCloseClick(int currentLanType, Bundle menuDataBundle) {
        if (currentLanType == 273) {
            if (menuDataBundle != null) {
                String lastPackageIndex = menuDataBundle.getString("lastPackageIndex");
                if (!StringUtils.isEmpty(lastPackageIndex)) {
                    mSharedLastEmoticonPackageId = lastPackageIndex;
                }
            }
        }
    }

    @Override
    public IOnLanLineItemClickListener getOnLineItemClickListener() {
        return null;
    }

    @Override
    public IClickNarratorListener getIClickNarratorListener() {
        return null;
    }

    @Override
    public void bindExpertRecommendToLanMenu(LiveNarrateMenuLanLayout liveNarrateMenuLanLayout) {
    }

    @Override
    public IClickDelayedNarratorListener getIClickDelayedNarratorListener() {
        return null;
    }

    @Override
    public LiveTabFragmentAdapter getDataViewPagerAdapter() {
        return null;
    }

    @Override
    public String getCurrentFormat() {
        return null;
    }

    @Override
    public String getCurrentLine() {
        return null;
    }

    @Override
    public String getCurrentRoom() {
        return null;
    }

    @Override
    public String getCurrentLanguage() {
        return null;
    }

    @Override
    public List<LiveUrlEntity.LiveRoomLine> getLineList() {
        return null;
    }

    @Override
    public int getDialogHeight() {
        return 0;
    }

    /**
     * Shim video streams refuse clarity changes with a toast. isShimVideo is false in the base
     * class, so every selection is allowed unless a subclass overrides it.
     */
    @Override
    public boolean isCanClaritySelected() {
        if (isShimVideo()) {
            ToastUtil.showToast(getString(R.string.can_not_change_clarity));
            return false;
        }
        return true;
    }

    @Override
    public void getVolumeSuccess(ActionResult result, boolean isMute) {

    }

    @Override
    public void getMediaDurationSuccess(ActionResult result) {

    }

    @Override
    public void getPositionSuccess(ActionResult result) {

    }

    /**
     * As in the other cast callbacks, a result arriving after casting was exited only clears the
     * manager's pending messages. Otherwise the cast view switches to its playing state and any
     * clarity-specific screen tip is toasted.
     */
    @Override
    public void onDLNAPlaySucceed(ActionResult result) {
        Logcat.d(TAG, "<----直播--onDLNAPlaySucceed--000--投屏正在播放中--showDlnaPlaying----->");
        if (!isDlna) {
            mDLNAManager.removeMessage();
            return;
        }
        Logcat.d(TAG, "<----直播--onDLNAPlaySucceed--11--投屏正在播放中--showDlnaPlaying-------->");
        mDlnaView.showDlnaPlaying();
        mIsPlaying = true;
        screenTipsToast();
    }

    @Override
    public void onSeekFinished(ActionResult result) {

    }

    @Override
    public void updateDlnaVideoSchedule(ActionResult result1, ActionResult result2, int state) {

    }

    @Override
    public void setDLNAPlayUi(String currentTime, String totalTime) {

    }

    @Override
    public void updateDLNAStateSuccess(ActionResult result, ActionResult result_volume) {

    }

    @Override
    public void onDLNAStop(ActionResult result) {

    }

    /**
     * Pending messages are cleared before the isDlna check, so a failed play leaves nothing queued
     * in either case.
     */
    @Override
    public void onDLNAPlayFailed(ActionResult result) {
        mDLNAManager.removeMessage();
        if (!isDlna) {
            return;
        }
        mDlnaView.showDlnaErrorAndRetry();
    }

    /**
     * Both paths leave the manager with no queued messages; only an active cast also shows the end
     * state.
     */
    @Override
    public void onDLNAPlayStop(String result) {
        if (!isDlna) {
            mDLNAManager.removeMessage();
            return;
        }
        mDlnaView.showDlnaEnd();
        mDLNAManager.removeMessage();
    }

    /**
     * A failed stop while casting only hides the cast view; isDlna and the other cast flags are
     * left as they are.
     */
    @Override
    public void onDLNAPlayStopFailed() {
        if (!isDlna) {
            mDLNAManager.removeMessage();
            return;
        } else {
            if (mDlnaView != null) {
                mDlnaView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onStopDLNA() {

    }

    @Override
    public void onStopDLNAOnly(ActionResult result) {

    }

    @Override
    public void activeOffline() {

    }

    /**
     * The interval argument is not read; while casting, queued messages are dropped and the
     * error-with-retry state is shown.
     */
    @Override
    public void setDLNAErrorUi(int intervalMs) {

        if (!isDlna) {
            mDLNAManager.removeMessage();
            return;
        }
        mDLNAManager.removeMessage();
        mDlnaView.showDlnaErrorAndRetry();
    }

    /**
     * Called once a device accepted the cast. Without a cast URL only an error toast appears.
     * Otherwise local playback is paused, the screen is forced to portrait, and the cast view
     * shows the device name and clarity title.
     */
    @Override
    public void setStartDlnaUi(Device device) {
        if (TextUtils.isEmpty(getDlnaUrl())) {
            ToastUtil.showToast("投屏失败，请稍后重试");
            return;
        }
        isDlna = true;
        mCurrentDevice = device;
        // These statics outlive the activity; exitDlnaUnWithState empties them, and
        // checkDlanCacheIsExist compares dlnaMatchId and dlnaDeviceId to decide whether one-tap
        // casting applies.
        SSApplication.dlnaDeviceId = device.getUUID();
        SSApplication.dlnaMatchId = matchId;
        SSApplication.dlnaDeviceName = device.getFriendlyName();
        if(getGiraffePlayer()!=null){
            getGiraffePlayer().onActivityDlnaPause();
        }
        changeScreen();
        initConn();
        dlnaPlaying();
        Logcat.d("BaseLiveVideoActivity", "setStartDlnaUi" + getClarifyTitle());
        dlnaStopCount = 0;
    }

    @Override
    public void setShowTvFinish() {
    }

    /**
     * Builds the title sent to the cast device. League types "1" and "8" join both team names with
     * "VS" and no spaces, so "Home" and "Guest" give "HomeVSGuest"; other types use only the home
     * team name. A missing matchBaseInfo yields an empty string.
     */
    public String getMatchTitle() {
        String title = "";
        try {
            if (matchBaseInfo != null) {
                if ("1".equals(matchBaseInfo.leagueType) || "8".equals(matchBaseInfo.leagueType)) {
                    title = matchBaseInfo.homeTeamName + "VS" + matchBaseInfo.guestTeamName;
                } else {
                    title = matchBaseInfo.homeTeamName;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return title;
    }

    @Override
    public void onDLNAPlayStopForKickOffTheLine() {
        if (!isDlna) {
            return;
        } else {
            mDLNAManager.removeMessage();
            mDlnaView.showDlnaEnd();
        }
    }

    /**
     * Closing the device picker clears the tv-icon click flag; if no cast started, the subclass
     * restores its local format through reSetFormatForNoDlna.
     */
    @Override
    public void onDeviceDialogDismiss() {
        clickTvImg = false;
        if (!isDlna) {
            reSetFormatForNoDlna();
        }
    }

    @Override
    public void onClarifyQuestionClick(String uri, int position) {
        onClarifyQuestionSelect(uri, position);
    }

    /**
     * The cancel event is posted to a different tracking page depending on whether a cast is
     * active.
     */
    @Override
    public void onClarifyDialogClose() {
        if (isDlna) {
            RSDataPost.shared().addEvent("&page=castplay_clarity&block=list_l&rseat=cancel&act=3030&cont=" + matchId);
        } else {
            RSDataPost.shared().addEvent("&page=play_clarity&block=list&rseat=cancel&act=3030&cont=" + matchId);
        }
    }

    /**
     * Guide messages are handled as interaction events only for logged-out users; for logged-in
     * users this does nothing.
     */
    @Override
    public void showLiveLoadGuide(LiveMessageEntity liveMessageEntity) {
        if (!LoginUtils.isLogin()) {
            onInteractionEventChanged(liveMessageEntity.getActivityId(), liveMessageEntity);
        }
    }

    protected void reSetFormatForNoDlna() {
    }


    /**
     * Switches the player and cast discovery between mobile data, WiFi and no-network handling on
     * each connectivity broadcast. Nothing runs while the activity is finishing, without a
     * context, or before retData is loaded, and any exception is logged rather than thrown.
     */
    public class NetworkReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (isFinishing()) return;
            if (context == null) return;
            if (retData == null) return;
            try {
                if (NET_ACTION.equals(intent.getAction())) {
                    // The subclass hook runs for every connectivity change, before the network
                    // type is examined.
                    onNetWorkChanged(intent);
                    if (SSDevice.Network.getType(context) == SSDevice.Network.Type.MOBILE) {//移动数据
                        Logcat.e(TAG, "《-----直播----NetworkReceiver--MOBILE---》");
                        // A subclass can return true here to skip the rest of the mobile-data
                        // handling; the base version never does.
                        if (mobileNetStateInterrupter()) {
                            return;
                        }
                        Logcat.e(TAG, "《-----直播----NetworkReceiver----MOBILE---111---》");
                        // The state codes given to the player are 1 in this branch, 2 for WiFi and
                        // 0 when the network type is unknown.
                        getGiraffePlayer().onNetworkChanged();
                        getGiraffePlayer().onNetWorkStateChanged(1);
                        // Discovery stops, and a visible cast view is closed with needStop false,
                        // so no stop command is sent to the device.
                        stopDlnaDiscovery();
                        if (mDlnaView.getVisibility() == View.VISIBLE) {
                            exitDlnaUnWithState(false);
                        }
                    } else if (SSDevice.Network.getType(context) == SSDevice.Network.Type.WIFI) {//WIFI
                        Logcat.e(TAG, "《-----直播-----NetworkReceiver--WIFI---111---》");
                        boolean isUseAuto = getGiraffePlayer().isUseWifiAuto();
                        // Playback resumes at the current position only when the player's WiFi
                        // auto option is on and this activity is on top.
                        if (isUseAuto && isTopActivity()) {
                            getGiraffePlayer().onActivityResume((getGiraffePlayer().getCurrentPosition()), true);
                        }
                        getGiraffePlayer().onNetWorkStateChanged(2);
                        // The retry is posted to the main thread and rechecks retData and the ad
                        // state when it runs. The base interceptVideoResume returns true, so the
                        // retry only happens in subclasses that return false.
                        if (!interceptVideoResume()) {
                            mHandler.post(() -> {
                                if (retData != null && !isPlayAd() && isUseAuto) {
                                    getGiraffePlayer().retryPlayVideo();
                                }
                            });
                        }
                        // startDlnaDiscovery acts only while isDlna is true and discovery has not
                        // already been started.
                        startDlnaDiscovery();
                    } else if (SSDevice.Network.getType(context) == SSDevice.Network.Type.UNKNOWN) {//网络环境切换，没有获取到状态，都设置为无网络
                        Logcat.e(TAG, "---直播-----NetworkReceiver--网络变化---UNKNOWN----");
                        //没网停止播放
                        getGiraffePlayer().noNetwork();
                        getGiraffePlayer().onNetWorkStateChanged(0);
                        // Open gift, lucky-draw, interaction and emoticon dialogs are closed and a
                        // network error toast is shown.
                        onNoNetWork();
                        stopDlnaDiscovery();
                        // An open device picker is refreshed with the manager's current device
                        // list and the cast flag.
                        if (mDLNAManager != null) {
                            DlnaDevicesDialog dlnaManagePopWindow = mDLNAManager.getDLNAManagePopWindow();
                            if (dlnaManagePopWindow != null) {
                                List<DlnaDevice> list = mDLNAManager.getDeviceList();
                                if (list != null) {
                                    dlnaManagePopWindow.setDevicesList(list, isDlna);
                                }
                            }
                        }
                        if (mDlnaView.getVisibility() == View.VISIBLE) {
                            exitDlnaUnWithState(false);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                Logcat.e(TAG, "NetworkReceiver e=" + e.toString());
            }
        }
    }

    //固定返回false
    protected boolean mobileNetStateInterrupter() {
        // Subclasses override this to interrupt the mobile-data branch of NetworkReceiver.
        return false;
    }

    /**
     * Base default true, which makes the WiFi branch of NetworkReceiver skip its automatic retry.
     */
    @Override
    public boolean interceptVideoResume() {
        return true;
    }

    protected void onNetWorkChanged(Intent intent) {

    }

    //网络中断时关闭各弹窗并提示
    public void onNoNetWork() {
        // Each dialog is closed only if it exists and is showing; dialogs never created are
        // skipped. The toast appears on every call.
        if (ballSelectGiftDialog != null && ballSelectGiftDialog.isShowing()) {
            ballSelectGiftDialog.dismiss();
        }
        if (anchorGiftSelectDialog != null && anchorGiftSelectDialog.isShowing()) {
            anchorGiftSelectDialog.dismiss();
        }
        if (ballSelectHGiftDialog != null && ballSelectHGiftDialog.isShowing()) {
            ballSelectHGiftDialog.dismiss();
        }
        if (activityLuckDrawDialog != null && activityLuckDrawDialog.isShowing()) {
            activityLuckDrawDialog.dismiss();
        }
        if (newYearLuckDrawDialog != null && newYearLuckDrawDialog.isShowing()) {
            newYearLuckDrawDialog.dismiss();
        }
        if (chatInteractionDialog != null && chatInteractionDialog.isShowing()) {
            chatInteractionDialog.dismiss();
        }
        if (mILRChatInteractionDialog != null && mILRChatInteractionDialog.isShowing()) {
            mILRChatInteractionDialog.dismiss();
        }
        if (otherFunctionDialog != null && otherFunctionDialog.isShowing()) {
            otherFunctionDialog.dismiss();
        }
        if (playExplainDialog != null && playExplainDialog.isShowing()) {
            playExplainDialog.dismiss();
        }
        if (mEmoticonDialog != null && mEmoticonDialog.isShowing()) {
            mEmoticonDialog.dismiss();
        }
        ToastUtil.showShortToast("网络错误，请检查网络");
    }

    /**
     * Created and registered by registerNetWorkReceiver; onDestroy unregisters it only if it was
     * created.
     */
    private NetworkReceiver networkReceiver;


    public static final int MESSAGE_DLNA_PROGRESS = 200;

    private static final int DLNA_STOP_COUNT = 10;
    /**
     * Counter set back to zero whenever a cast starts, pauses or exits.
     */
    private int dlnaStopCount;
    /**
     * True between startDlnaDiscovery and stopDlnaDiscovery, so repeated network events start and
     * stop discovery only once each.
     */
    private boolean isDLNAHasSendDiscovery = false;

    //更新线程
    private Thread updateThread;

    /**
     * Subclasses call this to receive connectivity changes; each call creates and registers a new
     * receiver and keeps only the latest one for onDestroy to unregister.
     */
    protected void registerNetWorkReceiver() {
        networkReceiver = new NetworkReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(NET_ACTION);
        registerReceiver(networkReceiver, filter);
    }

    /**
     * Device currently cast to; set when a cast starts or a device is chosen, and cleared when
     * discovery stops. initConn, dlnaPlaying and dlnaEnd show its name only when it is set.
     */
    protected Device mCurrentDevice;
    /**
     * Created in onCreate through initDlna; many cast methods and closeGiftOrRedPop dereference it
     * without a null check.
     */
    private NewDLNAManager mDLNAManager;

    /**
     * EventBus registration here is balanced by onDestroy, the cast manager must exist before any
     * cast callback, and the emoticon presenter is registered here and unregistered at the end of
     * onDestroy. mParams is dereferenced for the task statistic, so it must be set by the time
     * this runs.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        mCountDownTimeUtils = new CountDownTimeUtils();
        mCountDownTimeUtils.mListener = this;
        initDlna();
        mEmoticonPackagePresenter = new EmoticonPackagePresenter(this, this);
        mEmoticonPackagePresenter.register();
        mTaskStatistic = new CompleteTaskStatistic("match", mParams.FOCUS_ID);
        LiveLoadGuideManager.getInstance().setILiveLoadGuideCallback(this);
    }

    /**
     * Builds the cast manager at most once and makes this activity its callback target.
     */
    private void initDlna() {
        if (mDLNAManager == null) {
            mDLNAManager = new NewDLNAManager(this);
            mDLNAManager.setDLNAMangerCallback(this);
        }
    }

    /**
     * Discovery starts only while casting and only once until stopDlnaDiscovery resets the flag.
     */
    public void startDlnaDiscovery() {
        if (isDLNAHasSendDiscovery) {
            return;
        }
        if (!isDlna) {
            return;
        }
        mDLNAManager.startDlnaDiscovery();
        isDLNAHasSendDiscovery = true;
    }

    public void stopDlnaDiscovery() {
        if (!isDLNAHasSendDiscovery) {
            return;
        }
        Logcat.e(TAG, "网络变化=stopDlnaDiscovery来了");
        // The flag is cleared before the manager call, so even if stopping throws, a later
        // startDlnaDiscovery can run again.
        isDLNAHasSendDiscovery = false;
        try {
            mDLNAManager.stopDlnaDiscovery();
            // With the device cleared, the cast view shows no device name until one is selected
            // again.
            mCurrentDevice = null;
        } catch (Exception e) {
        }
    }

    /**
     * 重新设置投屏
     */
    public void reSetDlna() {
        // Re-establishes the last cast. Logged-out users, trial viewing and ads return early;
        // otherwise the device id stored in preferences picks a target among the discovered
        // devices.
        SSApplication.deviceListMatchId = matchId;
        if (!LoginUtils.isLogin()) {
            return;
        }
        if (isTrySee) {//试看不允许投屏
            return;
        }
        if (isPlayAd()) {
            return;
        }
        showTvUI();
        tv_img.setVisibility(View.GONE);
        uuid = SSPreference.getInstance().getString(SSPreference.PrefID.DLNA_DEV_ID);
        // isDlna is cleared here and becomes true again only when setStartDlnaUi reports a
        // connected device.
        isDlna = false;
        Logcat.e("VideoPlayer", "--reSetDlna---uuid---" + uuid);
        boolean deviceFlag = false;
        if (uuid != null && !TextUtils.isEmpty(uuid)) {
            List<DlnaDevice> deviceList = mDLNAManager.getDeviceList();
            if (!CommonUtils.isListEmpty(deviceList)) {
                Logcat.e("VideoPlayer", "----reSetDlna---deviceList.size----" + deviceList.size());
                mDlnaView.setVisibility(View.VISIBLE);
                mDlnaView.setCutRateName("清晰度");//当前投屏名字
                mDlnaView.showDlnaConnect(DLNAStorage.Companion.getDeviceName());
                // With exactly one discovered device it is selected without checking the stored
                // id. With several, only the device whose UUID equals the stored id is selected;
                // among three devices where the second matches, the second is chosen.
                if (deviceList.size() == 1) {
                    Logcat.d("VideoPlayer", "<----直播--reSetDlna----333--->");
                    mDLNAManager.setVideoUrlAndTitle(getDlnaUrl(), getMatchTitle(), matchId, getUploadPageStr());
                    DlnaDevice dlnaDevice = deviceList.get(0);
                    if (dlnaDevice != null) {
                        mDLNAManager.onDevicesDlnaSelectListener(dlnaDevice.getModel());
                    }
                    deviceFlag = true;
                } else {
                    Logcat.d("VideoPlayer", "<-----直播--reSetDlna----444--->");
                    DlnaDevice dlnaDevice = null;
                    for (int i = 0; i < deviceList.size(); i++) {
                        dlnaDevice = deviceList.get(i);
                        if (dlnaDevice != null) {
                            Device device = dlnaDevice.getModel();
                            if (device != null) {
                                if (device.getUUID().equals(uuid)) {
                                    Logcat.e("VideoPlayer", "------直播--reSetDlna--555---deviceList.size----" + deviceList.size());
                                    mDLNAManager.setVideoUrlAndTitle(getDlnaUrl(), getMatchTitle(), matchId, getUploadPageStr());
                                    mDLNAManager.onDevicesDlnaSelectListener(device);
                                    deviceFlag = true;
                                    break;
                                }
                            }
                        }
                    }
                }
            } else {
                // No devices discovered yet, so the picker opens instead.
                Logcat.e("VideoPlayer", "-------直播--reSetDlna--77-------");
                showDlanManage();
            }
            // When nothing was selected, isReStartDlna records that the cast still has to be
            // restarted.
            if (!deviceFlag) {
                isReStartDlna = true;
            }
        } else {
            Logcat.e("VideoPlayer", "-------直播--reSetDlna--66-------");
            showDlanManage();
        }
    }

    /**
     * Play status 4 makes the feature unavailable: a toast is shown and true is returned so the
     * caller can stop.
     */
    public boolean getLiveVideoHasEnd() {
        if (getGiraffePlayer().getPlayStatus() == 4) {
            ToastUtil.showToast("此功能暂不可用");
            return true;
        }
        return false;
    }

    /**
     * Starts casting on user request. Logged-out users are sent to login; trial viewing and ads
     * block casting. With isSet true a cast URL is required, then the single discovered device or
     * the one matching the stored id is chosen; every other case, including isSet false, ends in
     * the device picker.
     */
    protected void handleDlna(boolean isSet) {
        SSApplication.deviceListMatchId = matchId;
        Logcat.d("BaseLiveVideoActivity", "<----直播--handleDlna---000--->");
        if (!LoginUtils.isLogin()) {
            gotoLogin();
            return;
        }
        Logcat.d("BaseLiveVideoActivity", "<----直播--handleDlna--111---->");
        if (isTrySee) {//试看不允许投屏
            return;
        }
        if (isPlayAd()) {
            return;
        }
        clickTvImg = false;
        uuid = SSPreference.getInstance().getString(SSPreference.PrefID.DLNA_DEV_ID);
        Logcat.d("BaseLiveVideoActivity", "<----直播--handleDlna---22--isNeedSet-->" + isSet + "<---uuid-->" + uuid);
        if (isSet) {
            Logcat.e("BaseLiveVideoActivity", "----handleDlna---33---");
            String url = getDlnaUrl();
            // An empty URL triggers a data request through the subclass hook and stops here
            // without opening the picker.
            if (TextUtils.isEmpty(url)) {
                getProjectionScreenData();
                Logcat.e("BaseLiveVideoActivity", "----handleDlna---url is null getProjectionScreenData---");
                return;
            }
            mDLNAManager.setVideoUrlAndTitle(getDlnaUrl(), getMatchTitle(), matchId, getUploadPageStr());
            //设置设备
            List<DlnaDevice> deviceList = mDLNAManager.getDeviceList();
            if (!CommonUtils.isListEmpty(deviceList)) {
                Logcat.e("BaseLiveVideoActivity", "-----44----handleDlna--deviceList.size-----" + deviceList.size());
                if (deviceList.size() == 1) {
                    DlnaDevice dlnaDevice = deviceList.get(0);
                    if (dlnaDevice != null) {
                        Logcat.d("BaseLiveVideoActivity", "<----直播--handleDlna-----55-->");
                        mDLNAManager.onDevicesDlnaSelectListener(dlnaDevice.getModel());
                    }
                    return;
                } else if (uuid != null) {
                    // With several devices and a stored id, the first device whose UUID matches is
                    // chosen; no match, or a null stored id, falls through to the picker.
                    for (int i = 0; i < deviceList.size(); i++) {
                        DlnaDevice dlnaDevice = deviceList.get(i);
                        if (dlnaDevice != null) {
                            Device device = dlnaDevice.getModel();
                            if (device != null) {
                                if (device.getUUID().equals(uuid)) {
                                    Logcat.d("BaseLiveVideoActivity", "<----直播--handleDlna-----666-->");
                                    mDLNAManager.onDevicesDlnaSelectListener(device);
                                    return;
                                }
                            }
                        }
                    }
                }
            }
        }
        Logcat.d("BaseLiveVideoActivity", "<----直播--handleDlna-----77-->");
        showDlanManage();
    }


    /**
     * Each orientation request is made only when the screen is not already in that orientation
     * family; the landscape variants check isPortrait, so a reverse-landscape request is skipped
     * whenever any landscape is already active.
     */
    public void changeOrientationToPortrait() {
        if (!isPortrait()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    public void changeOrientationToLan() {
        if (isPortrait()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    public void changeOrientationToLanReserve() {
        if (isPortrait()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
        }
    }

    public void exitAnswerMode() {

    }

    //获取当前播放清晰度
    @Override
    public List<NewMatchDetailEntity.RetDataBean.CharatyInfoBean> getClarifyList() {
        return null;
    }

    /**
     * Forwards the picked clarity to claritySelect; its boolean result is not used here.
     */
    @Override
    public void onClaritySelect(int position, NewMatchDetailEntity.RetDataBean.CharatyInfoBean clarityInfo) {
        claritySelect(clarityInfo);
    }

    /**
     * The base version applies nothing and reports false; subclasses apply the clarity.
     */
    protected boolean claritySelect(NewMatchDetailEntity.RetDataBean.CharatyInfoBean item) {
        return false;
    }

    @Override
    public String getCurrentPrivacyChatId() {
        return null;
    }

    /**
     * Stops the remote cast and resets cast state without hiding the cast view or resuming local
     * playback, unlike exitDlnaUnWithState.
     */
    public void pauseRun() {
        try {
            isDlna = false;
            if (mDLNAManager != null) {
                mDLNAManager.stopDLNA();
            }
            dlnaStopCount = 0;
            mIsPlaying = false;
            updateThread = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    protected void onClarifyQuestionSelect(String quesTitle, int quesTemp) {
    
    }

    public void requestAuth() {

    }

    public void changeToChatFragment() {

    }

    public void startRainDownTimer(int expire, RainEntity rainEntity){
        
    }

    protected void getDLNAPos() {
    }

    /**
     * Format hooks handed to the player by refreshVideo and rePlayVideoForExitDlna; both return 0
     * in this class.
     */
    public int getCurrentCanSeeFormat() {
        return 0;
    }

    public int getRePlayCurrentCanSeeFormatForExitDlna() {
        return 0;
    }

    /**
     * Created in onCreate with this activity as listener and cancelled in onDestroy; onTick and
     * onFinish do nothing in this class.
     */
    private CountDownTimeUtils mCountDownTimeUtils;

    //显示投屏tv样式
    protected void showTvUI() {

    }

    protected void setNumImg() {
    }

    //展示tv样式
    protected void showTvImage() {
        // The tv icon appears only when not casting, in portrait, with no ad and no trial, but the
        // exposure event is posted on every call.
        if (!isDlna && !ScreenUtils.isScreenLanscape(this) && !isPlayAd() && !isTrySee) {
            tv_img.setVisibility(View.VISIBLE);
        }
        UploadUtil.getInstance().tvImageDlnaShow("400", matchId);
    }

    @Override
    public void onSetCurrentDevice(Device device) {

    }

    /**
     * 设置当前选中的设备
     */
    public void setCurrentDevice(Device device) {
        // The URL and title are handed to the manager before the device is selected, the same
        // order reSetDlna and handleDlna use.
        mCurrentDevice = device;
        mDLNAManager.setVideoUrlAndTitle(getDlnaUrl(), getMatchTitle(), matchId, getUploadPageStr());
        mDLNAManager.onDevicesDlnaSelectListener(device);
    }

    @Override
    public void onCurrentDeviceSet(Device device) {

    }

    @Override
    public void onSearchDevices() {
    }

    @Override
    public void onStartDiscovery() {
    }


    /**
     * Shows the connecting state for the current device, if any, and hides the tv icon.
     */
    public void initConn() {
        if (mCurrentDevice != null) {
            mDlnaView.showDlnaConnect(mCurrentDevice.getFriendlyName());
        }
        tv_img.setVisibility(View.GONE);
    }

    //投屏中
    public void dlnaPlaying() {
        // The cast view is labelled with the clarity title from getClarifyTitle, which returns the
        // clarityTitle field.
        tv_img.setVisibility(View.GONE);
        mDlnaView.setCutRateName(getClarifyTitle());//当前投屏名字
        if (mCurrentDevice != null) {
            mDlnaView.showDlnaConnect(mCurrentDevice.getFriendlyName());
        }
        Logcat.d("BaseLiveVideoActivity", "dlnaPlaying: rate: " + getClarifyTitle());
    }

    protected String getClarifyTitle() {
        Logcat.d("BaseLiveVideoActivity", "getClarifyTitle ");
        return clarityTitle;
    }

    //投屏连接失败
    public void dlnaConnOut() {
        tv_img.setVisibility(View.GONE);
        mDlnaView.showDlnaErrorAndRetry();
    }

    //投屏播放结束
    public void dlnaplayEnd() {
        tv_img.setVisibility(View.GONE);
        mDlnaView.showDlnaEnd();
    }

    @Override
    public void onDiscoveryStopped(MediaControlPoint tmp) {
    }

    @Override
    public void onPlayMedia(ActionResult result) {

    }

    @Override
    public void onStopDiscovery() {

    }

    //投屏端结束
    public void dlnaEnd() {
        if (mCurrentDevice != null) {
            mDlnaView.showDlnaEnd(mCurrentDevice.getFriendlyName());
        }
        tv_img.setVisibility(View.GONE);
        removeDLNAProgress();
    }

    protected void getProjectionScreenData() {

    }

    /**
     * Full exit: the remote device is told to stop, then the subclass can restore its custom
     * danmaku view.
     */
    protected void exitDlna() {
        exitDlnaUnWithState(true);
        reShowCustomizeDanmuView();
    }

    /**
     * Leaves cast mode and resumes local playback. needStop false skips the stop command to the
     * device, as the network branches of NetworkReceiver use it. All cast flags return to their
     * non-cast values and the SSApplication cast statics are emptied, so checkDlanCacheIsExist
     * stops matching this match.
     */
    protected void exitDlnaUnWithState(boolean needStop) {
        Logcat.d("BaseLiveVideoActivity", "退出投屏");
        isDlna = false;
        clickTvImg = false;
        updateThread = null;
        mDlnaView.setVisibility(View.GONE);
        try {
            if (needStop) {
                if (mDLNAManager != null) {
                    mDLNAManager.stopDLNA();
                }
            }
            SSApplication.dlnaDeviceId = "";
            SSApplication.dlnaMatchId = "";
            SSApplication.dlnaDeviceName = "";
            if (getGiraffePlayer() != null) {
                // needPlayAdv false lets later checkDlanCacheIsExist calls pass its ad check;
                // local playback restarts without ads through rePlayVideoForExitDlna.
                needPlayAdv = false;
                rePlayVideoForExitDlna();
            }
            removeDLNAProgress();
            getGiraffePlayer().showTvShareImg(true);
            setNumImg();
        } catch (Exception e) {
            e.printStackTrace();
        }
        removeDLNAProgress();
        // These steps also run when the block above threw, so the control buttons come back in
        // every case.
        getGiraffePlayer().showControlBtn();
        dlnaStopCount = 0;
        mIsPlaying = false;
        isReStartDlna = false;
    }

    /**
     * Restarts formal playback of videoUrl with ads off, using the trial flag, line flag and
     * episode id stored on this activity; the format comes from getCurrentCanSeeFormat.
     */
    protected void refreshVideo() {
        getGiraffePlayer()
                .playAd(false)
                .trySee(isTrySee)
                .setPlayFormalUrl(true)
                .isIQYLine(mIQYLine)
                .setQiPuId(mQiPuId)
                .play(videoUrl, getCurrentCanSeeFormat());
        Logcat.e("live_play", "Play refreshVideo");
    }

    /**
     * Same chain as refreshVideo, but the format comes from
     * getRePlayCurrentCanSeeFormatForExitDlna, so subclasses can pick a different format after a
     * cast ends.
     */
    public void rePlayVideoForExitDlna() {
        getGiraffePlayer()
                .playAd(false)
                .trySee(isTrySee)
                .setPlayFormalUrl(true)
                .isIQYLine(mIQYLine)
                .setQiPuId(mQiPuId)
                .play(videoUrl, getRePlayCurrentCanSeeFormatForExitDlna());
        Logcat.e("live_play", "Play rePlayVideoForExitDlna");
    }

    protected void setTvVisible() {
        // The tv entry is shown only when not casting, not in trial and the match status is "1";
        // in every other case both the player's tv button and the icon are hidden.
        if (!isDlna && !getGiraffePlayer().isTrySee() && matchBaseInfo != null && "1".equals(matchBaseInfo.getStatus())) {
            getGiraffePlayer().setTvVisible(true);
            showTvImage();
        } else {
            tv_img.setVisibility(View.GONE);
            getGiraffePlayer().setTvVisible(false);
        }
    }

    /**
     * Each call builds a new helper that forwards gesture ends to the player and non-null danmaku
     * taps to onDanMakuOnClick; it shares the player's gesture detector.
     */
    protected PlayerHelper getPlayerHelper() {
        PlayerHelper helper = new PlayerHelper() {
            @Override
            public void endGesture() {
                getGiraffePlayer().endGesture();
            }

            @Override
            public void onDanmakuClick(LiveMessageEntity liveMessageEntity) {
                if(liveMessageEntity!=null){
                    onDanMakuOnClick(liveMessageEntity);
                }
            }
        };
        helper.gestureDetector = getGiraffePlayer().getGestureDetector();
        return helper;
    }

    protected void showRainEntrance() {
    }

    private void setRainEntrance(boolean isOpen) {
    }

    private boolean checkShowRain() {
        return false;
    }

    protected void onDanMakuOnClick(LiveMessageEntity liveMessageEntity) {
        // Taps count only while the main danmaku view is on screen.
        if(mDanmakuView!=null&&mDanmakuView.isShown()){
            // Emoticon danmaku open the emoticon dialog directly on that message's package with
            // source 274, bypassing the 150 ms delay of showEmoticonDialog while
            // showEmoticonDialogNow still checks login.
            if(TencentLiveIMManager.isSmallEmoticonMessage(liveMessageEntity)||
                    TencentLiveIMManager.isEmoticonMessage(liveMessageEntity)){
                //表情在dialog样式打开
                showEmoticonDialogNow(liveMessageEntity.getEmoticonId(), 274);
            }else if(TencentLiveIMManager.isAnchorRewardsMsg(liveMessageEntity)){
                //打开主播打赏弹层
                String giftId = "";
                if(liveMessageEntity!=null&&liveMessageEntity.getTarget_message()!=null){
                    giftId = liveMessageEntity.getTarget_message().getGiftId();
                }
                // The gift dialog opens on the gift named by the message's target; a missing
                // target passes an empty id.
                openAnchorGiftDialog(giftId);
            }
            else {
                String uid=liveMessageEntity.getExtra()!=null?liveMessageEntity.getExtra().getUid():null;
                // Compares the sender id with the logged-in user's id from preferences.
                if(TextUtils.equals(SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID),uid)) {
                    //消息是自己发的，不处理
                    return;
                }
                // These three types open the message's H5 page. Any other message with an id and
                // sender details (extra) opens the gift dialog aimed at its sender.
                if(liveMessageEntity.getType()==1101
                        ||liveMessageEntity.getType()==5105
                        ||liveMessageEntity.getType()==5104){
                    onScoreDrawMsgClick(liveMessageEntity);
                }else if(!TextUtils.isEmpty(liveMessageEntity.getMsgId())&&liveMessageEntity.getExtra()!=null){
                    String nickName=liveMessageEntity.getExtra().getNick_name();
                    String nickIcon=liveMessageEntity.getExtra().getAvatar();
                    String supportTeamId=liveMessageEntity.getExtra().getCamp();
                    // Target type "00" is passed along with the sender's team.
                    showSelectGiftDialog(nickName, nickIcon, liveMessageEntity.getText(), uid, "00", supportTeamId);
                }
            }
        }

    }

    protected void openAnchorGiftDialog(String giftId) {

    }

    protected void showSelectGiftDialog(String targetName, String targetIcon, String sendMessageContent, String targetId, String targetType, String supportTeamId) {

    }

    @Override
    public void shimSwitchPositive(LiveMessageEntity liveMessageEntity) {

    }

    @Override
    public void showCallWinListMsg(LiveMessageEntity liveMessageEntity) {
        isShieldIM();
    }

    @Override
    public void onLiveAnchorsChanged(int type) {

    }

    @Override
    public void onInteractionEventChanged(String type, LiveMessageEntity entity) {
        isShieldIM();
    }

    @Override
    public void onChatListMessageIntercept() {
        // Each intercepted chat message schedules one refresh 200 ms later, and each refresh shows
        // at most one queued danmaku.
        mHandler.postDelayed(mRefreshDamakuTask, 200);
    }

    @Override
    public void onNewInteractionEventChanged(String type, LiveMessageEntity liveMessageEntity) {
        isShieldIM();
    }

    /**
     * Opens the message's H5 link through jumpToFilterH5; messages without a link do nothing.
     */
    public void onScoreDrawMsgClick(LiveMessageEntity liveMessageEntity) {
        if(!StringUtils.isEmpty(liveMessageEntity.getH5_uri())){
            jumpToFilterH5(liveMessageEntity.getH5_uri(),"");
        }
    }

    @Override
    public void onPrivacyChatNewMsgChanged(boolean isShow) {

    }

    @Override
    public void jumToLiveH5ByIm(LiveMessageEntity liveMessageEntity) {
        isShieldIM();
    }

    @Override
    public void queryWinningResultsV2(LiveMessageEntity liveMessageEntity) {
        isShieldIM();
    }

    @Override
    public void setInteractionMsgFold(LiveMessageEntity liveMessageEntity, boolean canJoin) {
        isShieldIM();
    }

    /**
     * Red packets are dropped while finishing or when IM is shielded. In landscape they also need
     * the player's gift and red switch on, no double screen and no ad. Work goes to the
     * single-thread redPool so packets are added in arrival order; before pushRedThread has run
     * redPool is null and the empty catch drops the packet.
     */
    @Override
    public void showLiveRedPacket(LiveMessageEntity liveMessageEntity) {
        if (!isFinishing() && !isShieldIM()) {
            if (playExplainDialog != null && playExplainDialog.isShowing()) {
                playExplainDialog.dismiss();
            }
            // The activity lucky-draw dialog is closed only when isAidou is "2".
            if (activityLuckDrawDialog != null && activityLuckDrawDialog.isShowing() && "2".equals(isAidou)) {
                activityLuckDrawDialog.dismiss();
            }
            int orientation = getResources().getConfiguration().orientation;
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                if (getGiraffePlayer().isSwitchGiftAndRed() && !getGiraffePlayer().isDoubleScreen() && !getGiraffePlayer().isPlayAd()) {

                } else {
                    return;
                }
            }

            if (redShowControl != null) {
                try {
                    redPool.execute(new Runnable() {
                        @Override
                        public void run() {
                            // Permission is refreshed on the pool thread right before each packet
                            // is added, so a change in chat permission applies to the next packet.
                            setRedPermission();
                            redShowControl.addRedPacket(liveMessageEntity);
                        }
                    });
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Single worker that moves accepted chat messages into dmQueue; created by pushRedThread and
     * shut down in onDestroy.
     */
    private ExecutorService dmPool;
    /**
     * Danmaku waiting for refreshDanMuBase; volatile because the main thread writes it while the
     * dmPool worker reads it, and onDestroy sets it to null.
     */
    private volatile BlockingQueue<LiveMessageEntity> dmQueue;
    /**
     * Generation counter: setChatMessage and refreshDanMuBase capture its value, and
     * clearDanmuQueueForExpertStudio increments it, so queued offers and pending image loads from
     * before the clear see a different value and drop their message.
     */
    private final AtomicInteger dmEnqueueEpoch = new AtomicInteger(0);

    @Override
    public void delayLivingGoal(LiveMessageEntity liveMessageEntity) {
    }

    /**
     * Base default never shields, so every IM callback that checks it proceeds.
     */
    protected boolean isShieldIM() {
        return false;
    }

    /**
     * 是否拦截该条弹幕消息
     */
    protected boolean isInterceptDanmuMessage(LiveMessageEntity liveMessageEntity) {
        // Hook for subclasses; the base accepts every message.
        return false;
    }

    /**
     * 弹幕消息是否可以展示，入队前也会再次校验
     */
    public boolean canShowAnchorBarrageMsg(LiveMessageEntity liveMessageEntity) {
        // Null messages are never shown.
        if (liveMessageEntity == null) {
            return false;
        }
        // In expert mode only messages the expert policy allows for the current streamer are
        // shown, and the display_type check below is skipped.
        if (ExpertStudioSession.getInstance().isExpertMode()) {
            String current = ExpertStudioSession.getInstance().getStreamerId();
            return ExpertImPolicy.canShowInExpertChat(liveMessageEntity, current);
        }
        // Outside expert mode, messages belonging to an expert sub-room are always rejected.
        if (ExpertImPolicy.isExpertSubRoomMessage(liveMessageEntity)) {
            return false;
        }
        return canShowAnchorBarrageMsg(liveMessageEntity.getDisplay_type());
    }

    /**
     * 判断主播直播间弹幕开关是否开启
     */
    public boolean canShowAnchorBarrageMsg(String display_type) {
        // Only display_type "1" is gated, and it needs the first chat room's barrage flag to be
        // "1". Examples: type "1" with flag "0" is hidden; type "1" with no retData or no rooms is
        // hidden because the flag stays null; type "2" or an empty type is shown.
        if(!TextUtils.isEmpty(display_type)&& "1".equals(display_type)){
            String isOpen = null;
            if(retData!=null&&!CommonUtils.isListEmpty(retData.matchChatRoomInfos)){
                MatchChatRoomInfo chatRoomInfo=retData.matchChatRoomInfos.get(0);
                if(chatRoomInfo!=null){
                    isOpen=chatRoomInfo.getIsMatchShowBarrage();
                }
            }
            Logcat.e("福袋报名信息过滤", "开关=" + isOpen + ",type=" + display_type);
            return ("1".equals(isOpen));
        }
        return true;
    }

    public boolean canShowAnchorRewardMsg(String display_type) {
        if(retData!=null&&!CommonUtils.isListEmpty(retData.matchChatRoomInfos)){
            MatchChatRoomInfo chatRoomInfo=retData.matchChatRoomInfos.get(0);
            if(chatRoomInfo!=null){
                String isOpen=chatRoomInfo.getIsMatchShowReward();
                // Reward messages are hidden only when the first chat room's reward flag is
                // exactly "0"; a missing room, a null flag or any other value shows them.
                if(!TextUtils.isEmpty(isOpen)&& "0".equals(isOpen)){
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public void setChatMessage(LiveMessageEntity liveMessageEntity, boolean historyMsg) {
        // First stage of the danmaku pipeline: it filters and enqueues but never draws. The checks
        // run in a fixed order, namely ads, portrait-only emoticons, anchor gifts, subclass
        // interception, muted senders and barrage flags, and any failure or exception drops the
        // message silently.
        if (isShieldIM()) return;
        if (liveMessageEntity == null) return;
        try {
            //播放广告时不显示文字弹幕
            if(((liveMessageEntity.getType()==1101) 
                    || TencentLiveIMManager.isTextMsgL(liveMessageEntity) || TencentLiveIMManager.isTextMsg(liveMessageEntity))
                    && getGiraffePlayer() != null &&  getGiraffePlayer().isPlayAd()){
                return;
            }
            if((TencentLiveIMManager.isEmoticonMessage(liveMessageEntity) || TencentLiveIMManager.isSmallEmoticonMessage(liveMessageEntity))
                    && 1 == liveMessageEntity.getIsOnlyVerticalDisplay()){
                //横屏不显示 vertical_display表示横屏是否显示  0-显示  1-不显示
                return;
            }
            // 主播发射礼物红包
            if (liveMessageEntity.getType() == 4101) {
                // Type 4101 messages follow the same switches as onReceiveGift: the player's
                // switch in landscape and the per-match vertical switch in portrait, followed by
                // the room's reward flag.
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    if (!getGiraffePlayer().isSwitchGiftAndRed()) {
                        return;
                    }
                } else {
                    if (!GiftCheckUtils.getInstance().isVerticalSwitchGiftAndRed(matchId)) {
                        return;
                    }
                }
                if (!canShowAnchorRewardMsg(liveMessageEntity.getDisplay_type())) {
                    return;
                }
                String giftId = "";
                if (liveMessageEntity.getTarget_message() != null) {
                    giftId = liveMessageEntity.getTarget_message().getGiftId();
                }
                // A true result from checkAnchorLandscapeShow for this gift id drops the message.
                if (GiftCheckUtils.getInstance().checkAnchorLandscapeShow(giftId)) {
                    return;
                }
            }
            //主播直播间对应的弹幕消息过滤
            if (isInterceptDanmuMessage(liveMessageEntity)) {
                return;
            }
            // Muted senders are dropped with the same per-match lookup as needShieldUserMessage.
            if(liveMessageEntity.getExtra()!=null&&needShieldUserMessage(liveMessageEntity.getExtra().getUid())){
                Logcat.e("屏蔽用户","baseLive setChatMessage,Sender_id="+ liveMessageEntity.getExtra().getUid());
                return;
            }
            if (!canShowAnchorBarrageMsg(liveMessageEntity)) {
                return;
            }
            //getText不存在的时候，降级获取dm_text 和 hd_text
            if(StringUtils.isEmpty(liveMessageEntity.getText())){
                // The fallback writes into the message itself, so later stages see the substituted
                // text. Example: empty text, empty dm_text and hd_text "Goal" gives text "Goal".
                liveMessageEntity.setText(liveMessageEntity.getDm_text());
                if(StringUtils.isEmpty(liveMessageEntity.getText())){
                    liveMessageEntity.setText(liveMessageEntity.getHd_text());
                }
            }
            Logcat.d("DanmuController", "------addDanmu----222222---content-----------" + liveMessageEntity.getText() +
                    " danmu shown " + mDanmakuView.isShown() + " isVisible " + (mDanmakuView.getVisibility() == View.VISIBLE));
            // The epoch is read on the calling thread; if clearDanmuQueueForExpertStudio runs
            // before the worker executes, the values differ and the message is discarded.
            final int epoch = dmEnqueueEpoch.get();
            // Until pushRedThread has created the pool and queue, messages are not queued at all.
            if (dmPool != null && dmQueue != null) {
                dmPool.execute(() -> {
                    if (epoch != dmEnqueueEpoch.get()) {
                        Logcat.d("DanmuController", "dmQueue offer skip stale epoch text=" + liveMessageEntity.getText());
                        return;
                    }
                    // 入队前再次校验
                    if (!canShowAnchorBarrageMsg(liveMessageEntity)) {
                        Logcat.d("DanmuController", "dmQueue offer skip filtered text=" + liveMessageEntity.getText());
                        return;
                    }
                    // onDestroy can set the queue to null between the outer check and this point,
                    // so it is checked again on the worker.
                    if (dmQueue != null) {
                        dmQueue.offer(liveMessageEntity);
                    }
                });
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void setLikeOrStepOnMessage(LiveMessageEntity liveMessageEntity) {
        if (liveMessageEntity != null && liveMessageEntity.getExtra() != null) {
            needShieldUserMessage(liveMessageEntity.getExtra().getUid());
        }
    }

    /**
     * Sends dm_text to the full-screen controller in dm_color; a missing or malformed colour makes
     * Color.parseColor throw and the message is skipped silently.
     */
    public void setFullScreenDanmuMessage(LiveMessageEntity liveMessageEntity) {
        if (liveMessageEntity != null) {
            try {
                Logcat.d(TAG, "---------send danmu-----------" + liveMessageEntity.getText());
                mFullScreenController.addDanmu(liveMessageEntity.getDm_text(), true, Color.parseColor(liveMessageEntity.getDm_color()));
            } catch (Exception e) {
            }
        }
    }

    /**
     * Center messages reuse the full-screen lane.
     */
    public void setCenterDanmuMessage(LiveMessageEntity liveMessageEntity) {
        if (liveMessageEntity != null) {
            try {
                setFullScreenDanmuMessage(liveMessageEntity);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Same as the full-screen path but on mDm9105Controller; an invalid colour drops the message.
     */
    public void set9105DanmuMessage(LiveMessageEntity liveMessageEntity) {
        if (liveMessageEntity != null) {
            try {
                Logcat.d(TAG, "---------send 9105 danmu-----------" + liveMessageEntity.getText());
                mDm9105Controller.addDanmu(liveMessageEntity.getDm_text(), true, Color.parseColor(liveMessageEntity.getDm_color()));
            } catch (Exception e) {
            }
        }
    }

    //从队列中取出一条可展示的弹幕并显示
    protected void refreshDanMuBase() {
        // Second stage of the pipeline, run on the main thread by mRefreshDamakuTask.
        if (dmQueue == null) {
            return;
        }
        // Messages are polled until one still passes canShowAnchorBarrageMsg; rejected ones are
        // discarded, and the loop returns after the first message that passes, whether or not its
        // image later loads, or when the queue is empty. Example: a queue of [filtered, text A,
        // text B] discards the first, shows A and leaves B for the next run.
        while (true) {
            LiveMessageEntity danmuMessage = dmQueue.poll();
            if (danmuMessage == null) {
                return;
            }
            if (!canShowAnchorBarrageMsg(danmuMessage)) {
                Logcat.d("DanmuController", "refreshDanMu skip stale/filtered type=" + danmuMessage.getType()
                        + " display_type=" + danmuMessage.getDisplay_type() + " subId=" + danmuMessage.getSubId()
                        + " text=" + danmuMessage.getText());
                continue;
            }
            Logcat.d("DanmuController", "---------send normal danmu-----------" + danmuMessage.getText()
                    + " danmu shown " + mDanmakuView.isShown() + " isVisible " + (mDanmakuView.getVisibility() == View.VISIBLE)
                    + " listener is null " + (TencentLiveIMManager.getInstance().getMsgListener() == null));
            String userLevel = "";
            String userLevelPlus = "";
            if (danmuMessage.getExtra() != null) {
                userLevel = danmuMessage.getExtra().getUser_level();
                userLevelPlus = danmuMessage.getExtra().getUser_level_plus();
            }
            // Senders with user_level "VIP" or user_level_plus "VIPPLUS" get the VIP style.
            boolean isVip = "VIP".equals(userLevel) || "VIPPLUS".equals(userLevelPlus);
            if (TencentLiveIMManager.isRedTextMessage(danmuMessage)) {
                mDanmuController.addRedDanmu(danmuMessage, true);
                return;
            }
            if (TencentLiveIMManager.isSmallEmoticonMessage(danmuMessage)) {
                if (CommonUtils.isActivityValid(this) && !StringUtils.isEmpty(danmuMessage.getExpressionPreviewPic())) {
                    // The image loads asynchronously, so the epoch and the filter are checked
                    // again when it arrives; a clear in between drops the image.
                    int displayEpoch = dmEnqueueEpoch.get();
                    BarrageConfigEntity barrageSettingConfig = getGiraffePlayer().getBarrageSettingConfig();
                    if (GlideImageUtils.isContextValid(this)) {
                        Glide.with(this).load(danmuMessage.getExpressionPreviewPic())
                                .override(barrageSettingConfig.getBarrageImageWidth(), barrageSettingConfig.getBarrageImageHeight())
                                .into(new SimpleTarget<Drawable>() {
                                    @Override
                                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                        if (displayEpoch != dmEnqueueEpoch.get()) {
                                            Logcat.d("DanmuController", "skip stale small emoticon glide epoch");
                                            return;
                                        }
                                        if (!canShowAnchorBarrageMsg(danmuMessage)) {
                                            return;
                                        }
                                        if (CommonUtils.isActivityValid(BaseLiveVideoActivity.this)) {
                                            // Emoticon images use the barrage config's image size,
                                            // while anchor gift icons below are fixed at 20 dp
                                            // square.
                                            resource.setBounds(0, 0, barrageSettingConfig.getBarrageImageWidth(), barrageSettingConfig.getBarrageImageHeight());
                                            mDanmuController.addImageDanmu(danmuMessage, resource, false, true, isVip);
                                            Logcat.e(TAG, "DanmuContoller releaseResource: " + danmuMessage.toString() + imageCounts);
                                        }
                                    }
                                });
                    }
                }
            } else if (TencentLiveIMManager.isAnchorRewardsMsg(danmuMessage)) {
                if (CommonUtils.isActivityValid(this) && danmuMessage.getTarget_message() != null
                        && !StringUtils.isEmpty(danmuMessage.getTarget_message().getPreviewImage())) {
                    LiveMessageEntity.TargetMessageBean targetMessage = danmuMessage.getTarget_message();
                    int displayEpoch = dmEnqueueEpoch.get();
                    BarrageConfigEntity barrageSettingConfig = getGiraffePlayer().getBarrageSettingConfig();
                    if (GlideImageUtils.isContextValid(this)) {
                        Glide.with(this).load(targetMessage.getPreviewImage())
                                .override(barrageSettingConfig.getBarrageImageWidth(), barrageSettingConfig.getBarrageImageHeight())
                                .into(new SimpleTarget<Drawable>() {
                                    @Override
                                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                        if (displayEpoch != dmEnqueueEpoch.get()) {
                                            Logcat.d("DanmuController", "skip stale anchor gift glide epoch");
                                            return;
                                        }
                                        if (!canShowAnchorBarrageMsg(danmuMessage)) {
                                            return;
                                        }
                                        if (CommonUtils.isActivityValid(BaseLiveVideoActivity.this)) {
                                            resource.setBounds(0, 0, ScreenUtils.dip2px(SSApplication.getInstance(), 20),
                                                    ScreenUtils.dip2px(SSApplication.getInstance(), 20));
                                            mDanmuController.addAnchorImageDanmu(danmuMessage, resource, false, true, isVip);
                                            Logcat.e(TAG, "DanmuContoller releaseResource: " + danmuMessage.toString() + imageCounts);
                                        }
                                    }
                                });
                    }
                }
            } else {
                // Plain text messages are added at once, with no image load.
                mDanmuController.addDanmu(danmuMessage, false, true, isVip);
                Logcat.d(TAG, "---------send normal txt danmu-----------" + danmuMessage.getText()
                        + " danmu shown " + mDanmakuView.isShown() + " isVisible " + (mDanmakuView.getVisibility() == View.VISIBLE));
            }
            return;
        }
    }

    /**
     * History batches are only logged; they never reach the danmaku views.
     */
    @Override
    public void setChatMessage(List<LiveMessageEntity> list) {

        Logcat.d(TAG, "---------show history danmu-----------");
    }

    private List<LiveMessageEntity> createHistory(LiveMessageEntity liveMessageEntity) {
        List<LiveMessageEntity> list = new ArrayList<>();
        for (int i = 0; i < 20; i++) {
            list.add(liveMessageEntity);
        }
        return list;
    }

    @Override
    public void showRedRain(LiveMessageEntity liveMessageEntity, RainEntity rainEntity) {
        isShieldIM();

    }

    @Override
    public void showLiveBoxAd(LiveMessageEntity liveMessageEntity) {
        isShieldIM();
    }

    @Override
    public void setLiveAdMeesage(LiveVideoAdMessageEntity liveAdMessageEntity) {
        isShieldIM();
    }

    @Override
    public void queryWinningResults(LiveMessageEntity liveMessageEntity) {
        isShieldIM();
    }

    @Override
    public void showWinningResults(LiveMessageEntity liveMessageEntity) {
        isShieldIM();
    }

    @Override
    public void showWinningResultsFullScreen(LiveMessageEntity liveMessageEntity) {
        isShieldIM();
    }

    @Override
    public void showInteractionLiveBoxAd(LiveMessageEntity liveMessageEntity) {
        isShieldIM();
    }

    @Override
    public void onReceiveAnswer(ChestEventEntity chestEventEntity) {
        isShieldIM();
    }

    /**
     * Win-award banners are built only when IM is not shielded.
     */
    @Override
    public void showWinAwardMsg(LiveMessageEntity liveMessageEntity) {
        if (isShieldIM()) return;
        createWinAwardMsgView(liveMessageEntity);
    }

    /**
     * 移除所有获奖信息弹幕
     */
    public void removeWinAwardMsgView() {
        try {
            // Ending the running animation fires its end listener, which removes that banner and
            // its map entry before the loop below.
            if (animSet != null && animSet.isRunning()) {
                animSet.end();
            }
            // Banners whose animations were not ended are removed from the layout and the map is
            // emptied; their own end callbacks later find nothing left to remove.
            if (map != null && map.size() > 0) {
                for (Map.Entry<String, FrameLayout> entry : map.entrySet()) {
                    View view = entry.getValue();
                    if (view != null) {
                        contentView.removeView(view);
                    }
                }
                map.clear();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Banners currently on screen, keyed by the millisecond tag given at creation, so each can be
     * removed when its animation ends.
     */
    Map<String, FrameLayout> map = new HashMap<>();
    /**
     * Anything other than landscape, including an undefined orientation, counts as portrait; an
     * exception also returns true.
     */
    public boolean isPortrait() {
        try {
            int orientation = getResources().getConfiguration().orientation;// 获取屏幕状态
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                return false;
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    @Override
    public void onLiveSimultaneousStateChange(boolean isShow, boolean currentIsPortrait) {

    }

    /**
     * Builds a gradient banner with the winner's icon and hd_text, adds it to contentView and
     * slides it across. canShowSingleDanmu decides whether the banner appears, but
     * setWinAwardMessageEntity is called either way, so subclasses still receive the entity.
     */
    public void createWinAwardMsgView(LiveMessageEntity liveMessageEntity) {
        try {
            if(canShowSingleDanmu()){
                FrameLayout decorView = new FrameLayout(this);
                String tag = System.currentTimeMillis()+"";
                decorView.setTag(tag);
                map.put(tag, decorView);
                // Missing or invalid colours fall back to fixed gradient stops.
                String startColor = ColorCheckUtils.getColorStr(liveMessageEntity.getWinningImBgColorStart(), "#FF2DE5");
                String endColor = ColorCheckUtils.getColorStr(liveMessageEntity.getWinningImBgColorEnd(), "#626EF5");
                Drawable bg = RSDrawableFactory.getGradient(GradientDrawable.Orientation.LEFT_RIGHT, Color.parseColor(startColor), Color.parseColor(endColor), 42);
                decorView.setBackground(bg);
                // 48 scaled units tall; portrait places it lower, 320 units from the top, than
                // landscape at 140.
                FrameLayout.LayoutParams ll = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, RSScreenUtils.SCREEN_VALUE(48));
                if (isPortrait()){
                    ll.topMargin = RSScreenUtils.SCREEN_VALUE(320);
                }else {
                    ll.topMargin = RSScreenUtils.SCREEN_VALUE(140);
                }
                ll.gravity = Gravity.CENTER_VERTICAL;
                decorView.setLayoutParams(ll);
                contentView.addView(decorView);
                RSImage img = RSUIFactory.image(this, new RSRect(21, 8, 34, 32, true), "", R.drawable.def_icon_16_9_big);
                img.setScaleType(ImageView.ScaleType.CENTER_CROP);
                decorView.addView(img);
                GlideUtils.loadImage(this, liveMessageEntity.getIcon(), img);

                TextView hintTv = RSUIFactory.textView(this, null, "", TYFont.shared().regular, 24, Color.parseColor("#FFFFFF"));
                LinearLayout.LayoutParams lp=RSEngine.getLinearContentSize(6, 60, true);
                lp.rightMargin=RSScreenUtils.SCREEN_VALUE(24);
                hintTv.setSingleLine();
                hintTv.setEllipsize(TextUtils.TruncateAt.END);
                hintTv.setLayoutParams(lp);
                decorView.addView(hintTv);
                hintTv.setText(liveMessageEntity.getHd_text());

                decorView.bringToFront();
                int r=79;
                int l=50;
                // The scroll width is the text width plus fixed paddings of 79 and 50; a text 300
                // wide gives 429, which showAnim converts to pixels.
                int s=(RSEngine.getTextWidth(liveMessageEntity.getHd_text(), 24, false)+r+l);
                showAnim(decorView, s);
            }
            setWinAwardMessageEntity(liveMessageEntity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    protected void setWinAwardMessageEntity(LiveMessageEntity liveMessageEntity) {

    }
    /**
     * Shorter screen side regardless of orientation; for a 1080 x 2340 display this returns 1080
     * and getScreenH returns 2340.
     */
    private int getScreenW(){
        DisplayMetrics dm = getResources().getDisplayMetrics();
        return dm.widthPixels > dm.heightPixels ? dm.heightPixels : dm.widthPixels;
    }
    private int getScreenH(){
        DisplayMetrics dm = getResources().getDisplayMetrics();
        return dm.widthPixels > dm.heightPixels ? dm.widthPixels : dm.heightPixels;
    }
    /**
     * Slides the banner from off-screen right to off-screen left by its own width. Portrait starts
     * at the short side and lasts 12 s; landscape starts 250 px past the long side and lasts 20 s,
     * so a 1080 x 2340 display starts at 2590.
     */
    private void showAnim(final View v, int width) {
        try {

            boolean isPort = isPortrait();
            int leftStart = isPort?getScreenW():(getScreenH() + 250);
            int time = isPort?12000:20000;
            ObjectAnimator  animator = ObjectAnimator.ofFloat(v, "translationX",
                    new float[]{leftStart, -RSScreenUtils.DIP_TO_SCREEN_PX(width)});
            animSet = new AnimatorSet();// 组合动画
            animSet.play(animator);// 添加动画
            // The end listener removes the banner's map entry and the view, so finished banners do
            // not accumulate in contentView.
            animSet.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator arg0) {
                }

                @Override
                public void onAnimationRepeat(Animator arg0) {
                }

                @Override
                public void onAnimationEnd(Animator arg0) {
                    try {
                        if (map != null) {
                            if (v != null) {
                                map.remove(v.getTag());
                            }
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    contentView.removeView(v);
                }

                @Override
                public void onAnimationCancel(Animator arg0) {
                }
            });
            // Replacing animSet means only the latest banner can be ended early by
            // removeWinAwardMsgView.
            animSet.setDuration(time);
            animSet.start();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * isFront mirrors the started state and is read by showLiveBoxAdUI; the player is started and
     * stopped together with the activity.
     */
    @Override
    protected void onStart() {
        super.onStart();
        isFront = true;
        Logcat.d(TAG, "当前界面onStart");
        getGiraffePlayer().onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        isFront = false;
        Logcat.d(TAG, "当前界面onStop");
        getGiraffePlayer().onStop();
        // Elapsed realtime since boot, unaffected by wall-clock changes, records when the page was
        // left.
        mLeavePageTimeStamp = SystemClock.elapsedRealtime();
    }

    /**
     * Forces portrait only when the device is in landscape; portrait stays as it is. The cast
     * pickers and the red packet window call this first.
     */
    public void changeScreen() {
        int orientation = getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            changeOrientationToPortrait();
        }
    }

    protected void showDlanManage() {
        changeScreen();
        // The manager gets the current URL and title before its picker opens, so a device chosen
        // there casts this match.
        mDLNAManager.setVideoUrlAndTitle(getDlnaUrl(), getMatchTitle(), matchId, getUploadPageStr());
        mDLNAManager.showDLNAManage();
    }

    protected void dismissDlnaDeviceDialog() {
        if(mDLNAManager != null){
            mDLNAManager.dismissDeviceDialog();
        }
    }

    protected boolean isDlnaDeviceDialogShowing(){
        if(mDLNAManager != null){
            return mDLNAManager.isDeviceDialogShowing();
        }
        return false;
    }

    protected void showDlanClarity(View anchorView, String claritiyTitle, List<NewMatchDetailEntity.RetDataBean.CharatyInfoBean> list) {
        changeScreen();
        // Nothing happens unless the manager already owns a clarity dialog; it is refreshed with
        // the title, list and HDR support before showing.
        if (getClarityDialog() != null) {
            boolean isHDR=isSupportHdr();
            getClarityDialog().refreshData(claritiyTitle, list,isHDR);
            showClarityDialog();
        }
    }

    private void dlnaClarifyAdapter(final View anchorView, String claritiyTitle, List<NewMatchDetailEntity.RetDataBean.CharatyInfoBean> shieldHdrList) {
        if (StringUtils.isEmpty(claritiyTitle) || CommonUtils.isListEmpty(shieldHdrList)) {
            return;
        }
        List<NewMatchDetailEntity.RetDataBean.CharatyInfoBean> allItemList = new ArrayList<>();
        for (NewMatchDetailEntity.RetDataBean.CharatyInfoBean item : shieldHdrList) {
            if(TextUtils.equals(item.format,"108050")&&TextUtils.equals(claritiyTitle,"108060")){
                changeClarifyOnDLNALimitHdr(claritiyTitle,item);
                claritiyTitle = item.format;
            }
            if(item.isHdr!=1){
                allItemList.add(item);
            }
        }
    }

    /**
     * Joins the chat group only if not already joined; the listener is set before joining so
     * messages from the group reach this activity's callbacks.
     */
    protected void onStartHandlerDanmu(final String chatGroupId) {
        Logcat.d(TAG, "---------start-----------" + chatGroupId);
        Logcat.d(TAG, "已经加入到聊天室");
        // 未加入聊天组
        if (!TencentLiveIMManager.getInstance().isJoinGroupFlag()) {
            Logcat.d(TAG, "加入聊天室失败");
            TencentLiveIMManager.getInstance().setMsgListener(this);
            TencentLiveIMManager.getInstance().joinGroup(chatGroupId);
        }
    }

    public boolean isTalkFragmentShow() {
        return false;
    }

    protected void changeClarifyOnDLNALimitHdr(String currFormat, NewMatchDetailEntity.RetDataBean.CharatyInfoBean item) {

    }

    @Override
    public void changeRateToILRFullScreenMode() {
    }

    public boolean isFront() {
        return isFront;
    }

    protected boolean isShimVideo() {
        return false;
    }

    /**
     * Decides whether a target bid can be offered. Ads and lines where isQiPu is false always
     * pass. In trial the cap is 600 unless defTryseeFormat maps to a positive bid, and targets or
     * player clarities above the cap fail. Otherwise the target passes when the player's clarity
     * list is empty or holds an entry Config.isSameClarity accepts.
     */
    public boolean verifyIQIBid(String tarBid, String tarFormat) {
        if (isPlayAd()) {
            return true;
        }
        if (!getGiraffePlayer().isQiPu()) {
            Logcat.d("BaseLiveVideoActivity", "verifyIQIBid 非爱奇艺线路");
            return true;
        }
        int trySeeBid = 600;
        // Example: trial with defTryseeFormat mapping to bid 300 lowers the cap to 300, so a
        // target of "500" returns false below.
        if (isTrySee) {
            int actualTrySeeBid = transformFormatToBid(defTryseeFormat);
            if (actualTrySeeBid > 0) {
                trySeeBid = actualTrySeeBid;
            }
            Logcat.d("BaseLiveVideoActivity", "verifyIQIBid trySeeBid " + trySeeBid +
                    " defTryseeFormat " + defTryseeFormat);
        }
        // A non-numeric target skips the cap check and is judged by the clarity list alone.
        try {
            int tarBidInt = Integer.parseInt(tarBid);
            if (tarBidInt > trySeeBid && isTrySee) {
                Logcat.d("BaseLiveVideoActivity", "当前码率>600,试看不支持当前大于试看清晰度以上 1");
                return false;
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        if (CommonUtils.isListEmpty(getGiraffePlayer().getIQYClarityList())) {
            Logcat.d("BaseLiveVideoActivity", "verifyIQIBid getIQYClarityList isEmpty");
            return true;
        }
        for (Bid b : getGiraffePlayer().getIQYClarityList()) {
            Logcat.w("BaseLiveVideoActivity", "verifyIQIBid: b " + b.getBid() + " fr " + b.getFr() + " dr " + b.getDr() + " tarBid " + tarBid +
                    " formart  " + Config.isSameClarity(b, tarBid) + " tarFormat " + tarFormat + " iqyClairtySize " + getGiraffePlayer().getIQYClarityList().size());
            // In trial, player clarities above the cap are skipped, so they cannot match the
            // target.
            if (b.getBidInt() > trySeeBid && isTrySee) {
                Logcat.d("BaseLiveVideoActivity", "当前码率>600,试看不支持当前大于试看清晰度以上 2" + " b.getBidInt " + b.getBidInt() + " bid " + b.getBid());
                continue;
            }
            if (Config.isSameClarity(b, tarBid)) {
                return true;
            }
        }
        // A non-empty list with no matching clarity fails.
        return false;
    }

    /**
     * Looks up the bid of the clarity whose format equals trySeeFormat. It returns -1 when retData
     * or rawClarity is missing or nothing matches; an unparsable bid is logged and the search
     * continues with later entries.
     */
    private int transformFormatToBid(String trySeeFormat) {
        if (retData != null && CommonUtils.isListNotEmpty(rawClarity)) {
            for (NewMatchDetailEntity.RetDataBean.CharatyInfoBean infoBean : rawClarity) {
                if (TextUtils.equals(infoBean.format, trySeeFormat)) {
                    try {
                        Logcat.d("BaseLiveVideoActivity", "verifyIQIBid transformFormatToBid success bid " + infoBean.bid);
                        return Integer.parseInt(infoBean.bid);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Logcat.d("BaseLiveVideoActivity", "verifyIQIBid transformFormatToBid error");
                    }
                }
            }
        }
        Logcat.d("BaseLiveVideoActivity", "verifyIQIBid transformFormatToBid getIQYClarityList isEmpty");
        return -1;
    }

    /**
     * Returns true when nomalFormat is one of the offered clarities. Otherwise it picks a
     * replacement and returns false: liveUrlEntity's default format if it is in the list, else the
     * last entry. Example: list [A, B, C], nomalFormat "X", default "B" sets nomalFormat to B. An
     * empty list throws inside the try, leaving nomalFormat unchanged and returning false.
     */
    public boolean checkDefFormat(List<NewMatchDetailEntity.RetDataBean.CharatyInfoBean> claritys) {
        try {
            Logcat.d("BaseLiveVideoActivity", "当前接口码率=" + nomalFormat);
            String defFormat = "";
            String newTitle = "";
            for (NewMatchDetailEntity.RetDataBean.CharatyInfoBean charatyInfoBean : claritys) {
                if (TextUtils.equals(nomalFormat, charatyInfoBean.format)) {
                    return true;
                }
                // If several entries share the default format the last one wins, because this loop
                // does not stop on a default match.
                if (liveUrlEntity != null && !TextUtils.isEmpty(liveUrlEntity.getDefaultFormat()) && TextUtils.equals(liveUrlEntity.getDefaultFormat(), charatyInfoBean.format)) {
                    defFormat = charatyInfoBean.format;
                    newTitle = charatyInfoBean.getRealTitle("610");
                }
            }
            if (!TextUtils.isEmpty(defFormat) && !TextUtils.isEmpty(newTitle)) {
                nomalFormat = defFormat;
                mNewFormatName = newTitle;
            } else {
                nomalFormat = claritys.get(claritys.size() - 1).format;
                mNewFormatName = claritys.get(claritys.size() - 1).getRealTitle("610");
            }
            Logcat.d("BaseLiveVideoActivity", "默认的接口码率=" + nomalFormat);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * Reads line descriptions for the room named selLine from a fastjson array shaped like
     * [{"room": "...", "lineDesc": [{"value": "...", "isIQiYiLine": "..."}]}]. Only the first
     * matching room is used and null lineDesc entries are skipped. A null array gives an empty
     * list; a malformed entry stops parsing with the lines read so far.
     */
    protected List<LiveUrlEntity.LineDesc> getLineDesc(String selLine, JSONArray keyJA) {
        List<LiveUrlEntity.LineDesc> lineList = new ArrayList<>();
        if (keyJA == null) return lineList;
        try {
            for (int i = 0; i < keyJA.size(); i++) {
                if (TextUtils.equals(selLine, keyJA.getJSONObject(i).getString("room"))) {
                    JSONArray jsonArray = (JSONArray) keyJA.getJSONObject(i).get("lineDesc");
                    for (int j = 0; j < jsonArray.size(); j++) {
                        JSONObject object = (JSONObject) jsonArray.get(j);
                        if (object != null) {
                            String value = object.getString("value");
                            String isIQiYiLine = object.getString("isIQiYiLine");
                            lineList.add(new LiveUrlEntity.LineDesc(isIQiYiLine, value));
                        }
                    }
                    Logcat.d("BaseLiveVideoActivity", "当前房=" + selLine + "播放器配置=" + jsonArray);
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return lineList;
    }

    /**
     * Copies the matching line's flag into mIQYLine and the player; if no line name matches, the
     * previous value stays.
     */
    protected void setIqiyiLine(String selLine, LiveUrlEntity.LiveRoom liveRoom) {
        try {
            List<LiveUrlEntity.LiveRoomLine> liveRoomLines = liveRoom.getLiveRoomLines();
            if (liveRoomLines == null) return;
            for (LiveUrlEntity.LiveRoomLine lineDesc : liveRoomLines) {
                if (TextUtils.equals(selLine, lineDesc.getLinename())) {
                    mIQYLine = String.valueOf(lineDesc.getIsIqiyiLine());
                    getGiraffePlayer().isIQYLine(mIQYLine);
                    Logcat.d("BaseLiveVideoActivity", "当前房=" + liveRoom.getRoomname() + "当前线路=" + selLine + "播放器配置=" + mIQYLine);
                    break;
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected String getTPVideoUrl() {
        return "";
    }

    /**
     * Returns the URL sent to a cast device after getDlnaScreenTips has prepared the tip. On
     * isQiPu lines an empty getTPVideoUrl clears the tip and yields "", which setStartDlnaUi and
     * handleDlna treat as missing; otherwise the tpVideoUrl field is returned. Other lines cast
     * videoUrl, which is also the result if anything throws, such as when the player field is
     * still null.
     */
    protected String getDlnaUrl() {
        try {
            getDlnaScreenTips();
            if (giraffePlayer.isQiPu()) {
                String url = getTPVideoUrl();
                if (TextUtils.isEmpty(url)) {
                    dlnaScreenTips = "";
                    return "";
                }
                return tpVideoUrl;
            } else {
                return videoUrl;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return videoUrl;
    }

    @Override
    public void finish() {
        super.finish();
        Logcat.d(TAG, "界面结束肯定会调用我");
    }



    public void loadDotLiveAd() {

    }
    /**
     * Tracking prefix shared by the cast calls; a null S2 or S3 becomes empty, so S2 "home" with
     * no S3 gives "&page=400&s2=home&s3=".
     */
    @Override
    protected String getUploadPageStr(){
        String s2="";
        String s3="";
        if (mParams.S2 != null) {
            s2=mParams.S2;
        }
        if (mParams.S3 != null) {
            s3=mParams.S3;
        }
        return "&page=400&s2=" + s2 + "&s3=" + s3;
    }
   

    /*************************************礼物************************************************/
    public SelectTeamDialog selectTeamDialog;
    public StartPrepareAnswerDIalog mStartPrepareAnswerDialog;
    public ActivityLuckDrawDialog activityLuckDrawDialog;
    public NewYearLuckDrawDialog newYearLuckDrawDialog;
    public ChatInteractionDialog chatInteractionDialog;
    public ILRChatInteractionDialog mILRChatInteractionDialog;
    public OtherFunctionDialog otherFunctionDialog;
    public PlayExplainDialog playExplainDialog;
    public SelectTeamEntity mSelectTeamEntity;
    public String mDialogSelectTeam;
    protected SendGiftEntity sendGiftEntity;
    public MatchBaseInfoBean matchBaseInfo;
    /**
     * Gold balance; enableDoubleHit reads it and lowers its total locally.
     */
    public PayGoldTotalEntity mPayGoldTotalEntity;

    public GIftAllEntity mGiftAllEntity;
    public List<GIftAllEntity.RetDataBean.GiftDtoBean> mGiftDataLists;
    public List<SportAdEntity.RetDataBean.AdmBean> mAdmLists;
    /**
     * Currently selected gift; enableDoubleHit checks its price.
     */
    protected GIftAllEntity.RetDataBean.GiftDtoBean mSelectGift;
    protected int mSelectPos;
    protected int mSelectIndex;
    public BallSelectGiftDialog ballSelectGiftDialog;
    public AnchorGiftSelectDialog anchorGiftSelectDialog;
    public BallSelectHGiftDialog ballSelectHGiftDialog;


    public PlayInfoBean playInfo;
    /**
     * Recharge dialog created on the first shortage and reused afterwards.
     */
    private ChongZhiDialog chongZhiDialog;
    /**
     * Performer layouts driven by onLianJiClick: mPGHL in landscape, mPVGL in portrait.
     */
    protected PerformGiftHoratalLayout mPGHL;
    protected PerformGiftVerticalLayout mPVGL;
    public void onSelectDialogSelectTeam(String selectTeam) {
        mDialogSelectTeam = selectTeam;
    }
    protected long mLeavePageTimeStamp;//离开页面时间戳

    /**
     * Forwards a combo tap to the layout for the current orientation; the tracking event is posted
     * even when that layout is missing.
     */
    public void onLianJiClick() {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
            if (mPVGL != null){
                mPVGL.onLianJIEvent();
            }
        }else {
            if (mPGHL != null){
                mPGHL.onLianJIEvent();
            }
        }

        String urlCode = "&page=400&block=propfloating&rseat=multiplehits" + "&cont=" + matchId;
        RSDataPost.shared().addEvent(urlCode);
    }

    /**
     * Checks and spends the balance for one more combo hit. Total and price both pass through
     * rvZeroAndDot before parsing. A short balance shows the recharge dialog, calls
     * onDoubleHitEnable(false, count) and returns false; otherwise the price is deducted locally
     * and true returned. Example: total "100", price "30" leaves "70". Missing balance data or no
     * selected gift returns false without any dialog.
     */
    public boolean enableDoubleHit(String count) {
        if (mPayGoldTotalEntity != null && mPayGoldTotalEntity.getRetData() != null) {
            Integer total = Integer.valueOf(com.ixsatro.mobile.video.utils.Utils.rvZeroAndDot(mPayGoldTotalEntity.getRetData().getTotal()));
            if (mSelectGift != null) {
                Integer price = Integer.valueOf(com.ixsatro.mobile.video.utils.Utils.rvZeroAndDot(mSelectGift.getBeanPriceAndroid()));
                if (total.intValue() < price.intValue()) {
                    if (chongZhiDialog != null) {
                        if (!chongZhiDialog.isShowing()) {
                            chongZhiDialog.show();
                        }
                    } else {
                        chongZhiDialog = new ChongZhiDialog(this);
                        chongZhiDialog.show();
                    }
                    onDoubleHitEnable(false, count);
                    return false;
                }
                Integer remain = total.intValue() - price.intValue();
                // Only the local copy of the balance changes here.
                mPayGoldTotalEntity.getRetData().setTotal(String.valueOf(remain));
                return true;
            }
        }
        return false;
    }

    /**
     * Clears the selected flag on every gift; mGiftDataLists must not be null.
     */
    protected void reFilterDataLists() {
        for (int i = 0; i < mGiftDataLists.size(); i++) {
            mGiftDataLists.get(i).setSelected(false);
        }
    }



    /***************************聊天室封装***************************************************/
    protected RainAndAnswerDialog rainAndAnswerDialog;
    //竖屏聊天室
    public IMSendDanmuDialog imSendDanmuDialog;
    //创建群组
    public IMCreateGroupDialog imCreateGroupDialog;

    /**
     * Returns true only when it actually closed the input dialog, so a caller can treat the event
     * as consumed.
     */
    public boolean toHideInputDialog() {
        if (imSendDanmuDialog != null && imSendDanmuDialog.isShow()) {
            imSendDanmuDialog.dismiss();
            return true;
        }
        return false;
    }

    public void hideInputDialog() {
        if (imSendDanmuDialog != null && imSendDanmuDialog.isShow()) {
            imSendDanmuDialog.dismiss();
        }
    }

    /**
     * A hidden hint does nothing. If the dialog is already showing only its text changes;
     * otherwise a new dialog is built with the given actions, and the exposure event is posted
     * only for type 0.
     */
    public void checkRainAndAnswerStartHint(boolean visible, String text, int type, Runnable postive, Runnable negative) {
        if (!visible) {
            return;
        }
        if (rainAndAnswerDialog != null && rainAndAnswerDialog.isShowing()) {
            rainAndAnswerDialog.setContent(text);
        } else {
            if (type == 0) {
                RSDataPost.shared().addEvent("&page=400&block=manytips&act=2011&cont=" + matchId);
            }
            rainAndAnswerDialog = new RainAndAnswerDialog(this, text, getString(R.string.rain_start_dk), postive, getString(R.string.rain_start_hl), negative);
            rainAndAnswerDialog.show();
        }
    }

    /**
     * Dropping the reference makes the next hint build a new dialog.
     */
    public void closeRainAndAnswerStartHint() {
        if (rainAndAnswerDialog != null) {
            rainAndAnswerDialog.dismiss();
            rainAndAnswerDialog = null;
        }
    }

    /**
     * Without a team id nothing happens, not even the upload. With upload true the call goes
     * through CallNet with this as listener; the animation plays only when the count is non-empty
     * and not "0".
     */
    public void showCallAnim(String teamId, String callNumbs, String type, boolean upload) {
        if (TextUtils.isEmpty(teamId)) {
            return;
        }
        if (upload) {
            CallNet.addCall(matchId, teamId, type, callNumbs, this);
        }
        if (!TextUtils.isEmpty(callNumbs) && !TextUtils.equals("0", callNumbs)) {
            showAddCall(teamId, callNumbs);
        }
    }

    /**
     * Takes the team from mSelectTeamEntity; without a selected team the call is ignored.
     */
    public void showCallAnim(String callNumbs, String type, boolean upload) {
        String teamId = null;
        if (mSelectTeamEntity != null) {
            teamId = mSelectTeamEntity.getTeamTeamId();
        }
        showCallAnim(teamId, callNumbs, type, upload);
    }

    //从广告视频中取首帧图片（跳过第一条）
    public void extralFrame(SportAdEntity mAdEntity) {
        // Frames are fetched on the calling thread, one per remaining ad, from that ad's first
        // non-empty video URL, and handed to the player's bitmap cache.
        if (mAdEntity.getRetData().getAdm() != null) {
            List<SportAdEntity.RetDataBean.AdmBean> adm = mAdEntity.getRetData().getAdm();
            for (int i = 0; i < adm.size(); i++) {
                if (i != 0) {
                    List<String> video = adm.get(i).getCreative().getVideo();
                    if (video != null && video.size() > 0) {
                        String videoUrl = video.get(0);
                        if (!TextUtils.isEmpty(videoUrl)) {
                            Bitmap bitmap = BitmapTools.getNetVideoBitmap(videoUrl, 0);
                            getGiraffePlayer().addBitmap(bitmap);
                        }
                    }
                }
            }
        }
    }

    public RedOpenResultPop redOpenResultPop;
    /**
     * Single-thread executor for red packets, created by pushRedThread and shut down in onDestroy.
     */
    private ExecutorService redPool;

    public TextView txt_delay;
    public TextView txt_delay_landscape;
    public View view_line;

    /*************************************竞猜互动************************************************/
    private CountDownTimer rainDownTimer;
    /**
     * Reset by onNewIntent; while true, showLiveBoxAdUI withholds box ads in landscape.
     */
    private boolean isRedRainOrAnswerDown;

    protected void closeRainDown() {
    }

    public void hideRainLView() {
    }

    public void hideRainView() {
    }

    public void onSureCloseDialog(boolean hasIntercept) {
    }

    public void closeAnswerDown() {
    }

    /**
     * Backing field for getGiraffePlayer; onConfigurationChanged, onBackPressed, setTitle and
     * getDlnaUrl read it directly and so see null before the first getGiraffePlayer call.
     */
    private GiraffePlayer2 giraffePlayer;

    /**
     * Never returns null: the player is created on first use and registered with this activity for
     * every player callback. After dismissGiraffePlayer, the next call builds a fresh player.
     */
    public GiraffePlayer2 getGiraffePlayer() {
        if (giraffePlayer == null) {
            giraffePlayer = new GiraffePlayer2(this);
            giraffePlayer.setTaskSeekListener(this);
            giraffePlayer.setILiveMenuLanCallback(this);
            giraffePlayer.setIBarrageSettingListener(this);
            giraffePlayer.setIJumpToFilterH5Callback(this);
            giraffePlayer.setIMultiModeMenuCloseCallback(this);
            giraffePlayer.setIPrivacyChatRouterCallback(this);
            giraffePlayer.setInteractionCallback(this);
            giraffePlayer.setOnVideoPlayStateListener(this);
            giraffePlayer.onControlPanelVisibilityChange(new GiraffePlayer2.OnControlPanelVisibilityChangeListener() {
                @Override
                public void change(boolean show) {
                    onControlPanelVisibilityChange(show);
                }
            });
        }
        return giraffePlayer;
    }

    /**
     * Destroys the player and the shared IM manager instance together.
     */
    public void dismissGiraffePlayer() {
        if (giraffePlayer != null) {
            giraffePlayer.onDestroy();
            giraffePlayer = null;
        }
        TencentLiveIMManager.getInstance().destroy();
    }
    /**
     * 是否播放广告
     */
    public boolean isPlayAd() {
        // Delegates to the player, creating it if needed.
        return getGiraffePlayer().isPlayAd();
    }

    protected void onControlPanelVisibilityChange(boolean show) {
    }

    public RelativeLayout app_video_box,rl_live_base,ratioRelativeLayout;
    protected ViewGroup ratioRelativeLayoutParent;
    protected boolean isRateShow =false,isLineShow=false;
    /**
     * Sets up red packet display and the message queues; it must run before showLiveRedPacket or
     * setChatMessage can queue anything. RedShowControl is created once and only when rl_live_base
     * exists, loading redConfig from cache if missing. Each call creates new single-thread pools
     * and a new empty queue.
     */
    protected void pushRedThread() {
        if (rl_live_base != null) {
            if(redShowControl==null){
                if(redConfig==null){
                    redConfig =getRedConfig();
                }
                redShowControl=new RedShowControl(rl_live_base,this,redConfig);
            }
        }
        redPool = Executors.newFixedThreadPool(1);
        dmPool = Executors.newFixedThreadPool(1);
        dmQueue = new LinkedBlockingDeque<>();
    }
    @Override
    public SelectTeamEntity getSelectTeam() {
        return mSelectTeamEntity;
    }

    public void showNextRedPacket() {
        if(redShowControl!=null){
            redShowControl.setNextRedPacket();
        }
    }
    public void clearRedList() {
        if(redShowControl!=null){
            redShowControl.clearRedList();
        }
    }

    /**
     * In landscape the red control follows isShow; in portrait a hide request is ignored, so there
     * red packets can only be shown.
     */
    public void showOrHideRed(boolean isShow) {
        int orientation = getResources().getConfiguration().orientation;// 获取屏幕状态
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (redShowControl != null) {
                redShowControl.showOrHide(isShow);
            }
        } else {
            if (isShow) {
                if (redShowControl != null) {
                    redShowControl.showOrHide(true);
                }
            }

        }
    }

    /**
     * Returns the red config from the locally cached static config, or null when nothing is
     * cached.
     */
    public RedConfig getRedConfig() {
        NewStaticConfigEntity.RetDataBean retDataBeans = CacheUtils.loadLocalConfig();
        if(retDataBeans!=null){
            return retDataBeans.redConfig;
        }
        return null;
    }

    protected void loadConfig() {
        if (redConfig == null) {
            redConfig = getRedConfig();
        }
    }

    /**
     * Delivered on the main thread; only the "pay_success_gold" tag refreshes the red window's
     * balance and the subclass balance.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(MessageEvent messageEvent) {
        if ("pay_success_gold".equals(messageEvent.getmTag())) {
            if(redManagePopWindow!=null) {
                redManagePopWindow.refreshBalance();
            }
            refreshBalance();
        }
    }

    /**
     * Posted by onChatListMessageIntercept and removed by clearDanmuQueueForExpertStudio and by
     * onDestroy's handler cleanup.
     */
    private final Runnable mRefreshDamakuTask = new Runnable() {
        @Override
        public void run() {
            refreshDanMuBase();
        }
    };
    public void refreshBalance() {

    }

    /**
     * Handler holding the activity only through a weak reference; it handles no messages itself
     * and carries delayed posts such as the emoticon delay and the danmaku refresh.
     */
    private static class DLnaHandler extends Handler {
        WeakReference<BaseLiveVideoActivity> weakReference;

        public DLnaHandler(BaseLiveVideoActivity playerActivity) {
            weakReference = new WeakReference<>(playerActivity);

        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    }

    /**
     * Created with the activity, so it uses the looper of the thread building the activity;
     * onDestroy removes all of its callbacks.
     */
    private final DLnaHandler mHandler = new DLnaHandler(this);

    private boolean checkCanShowRainOrAnswer() {
        if (getGiraffePlayer().isDoubleScreenNoBoxAd()) {
            return false;
        }
        if (selectTeamDialog != null && selectTeamDialog.isShowing()) {
            return false;
        }
        return true;
    }

    private boolean checkGiftAndRedPop() {
        if (ballSelectGiftDialog != null && ballSelectGiftDialog.isShowing()) {
            return true;
        }
        if (ballSelectHGiftDialog != null && ballSelectHGiftDialog.isShowing()) {
            return true;
        }
        if (mSameTermGoalsBottomSheetDialog != null && mSameTermGoalsBottomSheetDialog.getDialog()!=null && mSameTermGoalsBottomSheetDialog.getDialog().isShowing()) {
            return true;
        }
        if (ballSelectHGiftDialog != null && ballSelectHGiftDialog.isShowing()) {
            return true;
        }
        if (redManagePopWindow != null && redManagePopWindow.isShowing()) {
            return true;
        }
        if (redManagePopWindow != null && redManagePopWindow.isShowRedInput()) {
            return true;
        }
        if (liveRedDialog != null && liveRedDialog.isShowing()) {
            return true;
        }
        if (shareDialog != null && shareDialog.isShow()) {
            return true;
        }
        if (liveBoxDialog != null && liveBoxDialog.isShowing()) {
            return true;
        }
        if (redManagePopWindow != null && redManagePopWindow.isOpenRed()) {
            return true;
        }
        if (redShowControl != null && redShowControl.isOpenRed()) {
            return true;
        }

        if (redOpenResultPop != null && redOpenResultPop.isShowing()) {
            return true;
        }
        if (activityLuckDrawDialog != null && activityLuckDrawDialog.isShowing()){
            return true;
        }
        if (newYearLuckDrawDialog != null && newYearLuckDrawDialog.isShowing()){
            return true;
        }
        if (chatInteractionDialog != null && chatInteractionDialog.isShowing()) {
            return true;
        }
        if (mILRChatInteractionDialog != null && mILRChatInteractionDialog.isShowing()) {
            return true;
        }
        if (otherFunctionDialog != null && otherFunctionDialog.isShowing()) {
            return true;
        }
        if (playExplainDialog != null && playExplainDialog.isShowing()) {
            return true;
        }
        return false;
    }

    /**
     * Closes every gift, red packet, share, input, cast picker and emoticon popup that is showing.
     * Two are conditional: the activity lucky draw closes only when isAidou is "2", the new-year
     * lucky draw unless isFictitious is "0". mDLNAManager is used without a null check, so
     * onCreate must have run.
     */
    public void closeGiftOrRedPop() {

        if (ballSelectGiftDialog != null && ballSelectGiftDialog.isShowing()) {
            ballSelectGiftDialog.dismiss();
        }
        if (mSameTermGoalsBottomSheetDialog != null && mSameTermGoalsBottomSheetDialog.getDialog()!=null && mSameTermGoalsBottomSheetDialog.getDialog().isShowing()) {
            mSameTermGoalsBottomSheetDialog.dismiss();
        }
        if (playExplainDialog != null && playExplainDialog.isShowing()) {
            playExplainDialog.dismiss();
        }
        if (activityLuckDrawDialog != null && activityLuckDrawDialog.isShowing() && "2".equals(isAidou)) {
            activityLuckDrawDialog.dismiss();
        }
        if (newYearLuckDrawDialog != null && newYearLuckDrawDialog.isShowing()&& !"0".equals(isFictitious)){
            newYearLuckDrawDialog.dismiss();
        }
        if (chatInteractionDialog != null && chatInteractionDialog.isShowing()) {
            chatInteractionDialog.dismiss();
        }
        if (mILRChatInteractionDialog != null && mILRChatInteractionDialog.isShowing()) {
            mILRChatInteractionDialog.dismiss();
        }
        if (otherFunctionDialog != null && otherFunctionDialog.isShowing()) {
            otherFunctionDialog.dismiss();
        }
        if (ballSelectHGiftDialog != null && ballSelectHGiftDialog.isShowing()) {
            ballSelectHGiftDialog.dismiss();
        }
        // The red window's extra menu is closed before the window itself.
        if (redManagePopWindow != null && redManagePopWindow.isShowing()) {
            redManagePopWindow.closeMore();
            redManagePopWindow.dismiss();
        }
        if (redManagePopWindow != null && redManagePopWindow.isShowRedInput()) {
            redManagePopWindow.closeRedInput();
        }

        DlnaDevicesDialog dlnaManagePopWindow = mDLNAManager.getDLNAManagePopWindow();
        if (dlnaManagePopWindow != null && dlnaManagePopWindow.isShowing()) {
            dlnaManagePopWindow.dismissDialog();
        }
        if (liveRedDialog != null && liveRedDialog.isShowing()) {
            liveRedDialog.dismiss();
        }
        if (shareDialog != null && shareDialog.isShow()) {
            shareDialog.dismiss();
        }
        if (imSendDanmuDialog != null && imSendDanmuDialog.isShow()) {
            imSendDanmuDialog.dismiss();
        }
        if (imCreateGroupDialog != null && imCreateGroupDialog.isShow()) {
            imCreateGroupDialog.dismiss();
        }
        if (liveBoxDialog != null && liveBoxDialog.isShowing()) {
            liveBoxDialog.dismiss();
        }
        if (redManagePopWindow != null && redManagePopWindow.isOpenRed()) {
            redManagePopWindow.closeRedOpen();
        }
        if (redShowControl != null && redShowControl.isOpenRed()) {
            redShowControl.closeRedOpen();
        }
        if (redOpenResultPop != null && redOpenResultPop.isShowing()) {
            redOpenResultPop.dismiss();
        }
        if(mEmoticonDialog!=null && mEmoticonDialog.isShowing()){
            mEmoticonDialog.dismiss();
        }

    }

    public void onDoubleHitEnable(boolean doubleClick, String count) {
    }


    public void gotoLogin() {

    }
    @Override
    public boolean isPageFinished() {
        return false;
    }

    public AnswerQuestionView answerQuestionView;
    public FrameLayout fr_answer_layout;
    public CashierPubPopUpWindow cashierPubPopUpWindow;
    @Override
    public void AIEventMessage(AIEventEntity sametimeGamesMessageEntity) {
        isShieldIM();
    }

    public void setAnserViewVisible(boolean show) {

    }
    @Override
    public void onDevicesSearched() {
    }

    public void openAnswerLayout(boolean isChannel) {
    }
    public void openAnswerLandscrapeLayout(boolean isChannel) {
    }

    @Override
    public void jumpToUnified(String jump) {

    }
    @Override
    public void setUpdateScoreMessage(LiveMessageEntity updateScoreMessageEntity) {

    }

    @Override
    public void setUpdateCallMessage(LiveMessageEntity updateCallMessageEntity) {

    }

    @Override
    public void setLiveAdMeesageNew(LiveVideoAdMessageEntity liveVideoAdMessageEntity) {

    }

    @Override
    public void setStartDlnaUi() {

    }

    protected void getDlnaScreenTips() {

    }

    /**
     * The tip is toasted only when getDlnaScreenTips or a subclass left a non-empty text.
     */
    protected void screenTipsToast() {
        if (!TextUtils.isEmpty(dlnaScreenTips)) {
            ToastUtil.showToast(dlnaScreenTips);
        }
    }

    /**
     * Decides whether one-tap casting should resume. Shim video, logged-out users and trial
     * viewing refuse first. When clickTvImg is set, the network and stored-device checks below are
     * skipped. Otherwise the network type must equal 2, this match must be the one in
     * SSApplication.dlnaMatchId, a device id must be recorded there, and the preference device id
     * must be non-null.
     */
    protected boolean checkDlanCacheIsExist() {
        if (isShimVideo()) return false;
        if (!LoginUtils.isLogin()) return false;
        if (isTrySee) return false;
        //广告不走一键投屏
        if (needPlayAdv) return false;
        if (clickTvImg) {//直播页的tv图点击投屏优先级比一键投屏高
            return true;
        }
        if (RSNetUtils.getNetConnectType(getBaseContext()) != 2) {
            return false;
        }
        // setStartDlnaUi writes these statics and exitDlnaUnWithState empties them, so this passes
        // only while a cast of this match was started and not exited.
        if (TextUtils.isEmpty(matchId) || !matchId.equals(SSApplication.dlnaMatchId)) {
            return false;
        }
        if (TextUtils.isEmpty(SSApplication.dlnaDeviceId)) {
            return false;
        }
        uuid = SSPreference.getInstance().getString(SSPreference.PrefID.DLNA_DEV_ID);
        if (uuid == null) {
            return false;
        }
        return true;
    }

    @Override
    public void backVideoDlna() {

    }

    @Override
    public void nextVideoDlna() {

    }

    @Override
    public void onAddCallSuccess(String teamId, String count) {
    }

    /**
     * Chat is refused only when guid1 is exactly "0"; null allows it. setRedPermission and
     * setMenuPermission hand this result to the red control.
     */
    protected boolean isCanChat() {
        if (!"0".equals(guid1)) {
            return true;
        } else {
            return false;
        }
    }

    protected void chatRoomClosedToast() {
        ToastUtil.showToast(getString(R.string.chat_room_closed_hint));
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    /**
     * Appends one clarity entry to retData.clarity for each format verifyIQIBid accepts, copying
     * titles, tips, tags and HDR fields; rejected formats are only logged. Existing entries are
     * not cleared, an exception stops the remaining formats, and retData must be set.
     */
    public void filterRateDdf(List<LiveUrlEntity.LineFromat> formats) {
        try {
            for (int i = 0; i < formats.size(); i++) {
                LiveUrlEntity.LineFromat format = formats.get(i);
                boolean pass = verifyIQIBid(format.getBid(), format.getFromate());
                if (pass) {
                    NewMatchDetailEntity.RetDataBean.CharatyInfoBean rateInfoEntity = new NewMatchDetailEntity.RetDataBean.CharatyInfoBean();
                    String title = format.getTitle();
                    format.getUrl();
                    String formatStr = format.getFromate();
                    rateInfoEntity.title = title;
                    rateInfoEntity.hdrTitle=format.getHdrTitle();
                    rateInfoEntity.format = formatStr;
                    rateInfoEntity.bid = format.getBid();
                    rateInfoEntity.tips = format.getTips();
                    rateInfoEntity.screenTips = format.getScreenTips();
                    rateInfoEntity.title2 = format.getTitle2();
                    rateInfoEntity.tags = format.getTags();
                    rateInfoEntity.bgPic = format.getBgPic();
                    rateInfoEntity.hdrTitle2=format.getHdrTitle2();
                    rateInfoEntity.hdrTags=format.getHdrTags();
                    retData.clarity.add(rateInfoEntity);
                } else {
                    Logcat.d("BaseLiveVideoActivity", "爱奇艺异播放器不支持当前码率=" + format.getBid());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onEncouragementEvent(LiveMessageEntity encouragementEntity) {
    }

    /**
     * The player and red control are notified first; banners are removed because their position
     * and speed depend on orientation. Portrait rejoins the chat group when barrage is on, no ad
     * plays and playInfo exists, and allows 8 full-screen danmaku lines; landscape allows 12.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (giraffePlayer != null) {
            giraffePlayer.onConfigurationChanged(newConfig);
        }
        if (redShowControl != null) {
            redShowControl.onConfigurationChanged(newConfig);
        }
        removeWinAwardMsgView();
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            // During an ad, red packets are shown in portrait and hidden in landscape.
            if (isPlayAd()) {
                showOrHideRed(true);
            }
            if (getGiraffePlayer().isSwitchBarrage() && !  getGiraffePlayer().isPlayAd() && playInfo != null) {
                onStartHandlerDanmu(playInfo.chartId);
            }
            setRainEntrance(false);
            setFullScreenDanmuMaxLine(8);
            getGiraffePlayer().hideWinningResultHint();
        } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (getGiraffePlayer().isPlayAd()) {
                showOrHideRed(false);
            }
            setRainEntrance(true);
            setFullScreenDanmuMaxLine(12);
        }
    }

    @Override
    public void onBackPressed() {
        // If the player consumes the back press, the activity does not handle it.
        if (giraffePlayer != null && giraffePlayer.onBackPressed())
            return;

        super.onBackPressed();
    }

    /**
     * The full-screen danmaku view is emptied before resuming so it restarts with nothing on it;
     * the other two views resume with their content. The wake lock, rain animations and cast
     * manager resume with the page.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Logcat.d(TAG, "当前界面onResume");

        if(mDmFullScreenDanmu!=null && mDmFullScreenDanmu.isPrepared()){
            mDmFullScreenDanmu.clearDanmakusOnScreen();
            mDmFullScreenDanmu.clear();
            mDmFullScreenDanmu.resume();
        }
        if(mDm9105Danmu!=null && mDm9105Danmu.isPrepared()){
            mDm9105Danmu.resume();
        }
        if(mDanmakuView!=null && mDanmakuView.isPrepared()){
            mDanmakuView.resume();
        }
        acquireWakeLock(this);
        if(liveBoxDialog!=null){
            liveBoxDialog.onResume();
        }
        if(rainEntranceView!=null){
            rainEntranceView.restartRain();
        }
        if(rainEntranceViewL!=null){
            rainEntranceViewL.restartRain();
        }
        if(mDLNAManager != null){
            mDLNAManager.onActivityResume();
        }
    }

    /**
     * Acquires a dim-screen wake lock with no timeout only when none is held; onPause releases it,
     * so the lock lasts from resume to pause.
     */
    public void acquireWakeLock(Context context) {
        if (wakeLock == null) {
            PowerManager pm = (PowerManager) SSApplication.getInstance().getSystemService(POWER_SERVICE);
            wakeLock = pm.newWakeLock(
                    PowerManager.SCREEN_DIM_WAKE_LOCK, "My Tag");
            wakeLock.acquire();
        }
    }
    @Override
    protected void onPause() {
        super.onPause();
        Logcat.d(TAG, "当前界面onPause");

        // Released first so the screen may turn off while the page is paused.
        releaseWakeLock();
        if(liveBoxDialog!=null){
            liveBoxDialog.onPause();
        }
        if(rainEntranceView!=null){
            rainEntranceView.pauseRain();
        }
        if(rainEntranceViewL!=null){
            rainEntranceViewL.pauseRain();
        }
        if(mDmFullScreenDanmu!=null && mDmFullScreenDanmu.isPrepared()){
            mDmFullScreenDanmu.pause();
            mDmFullScreenDanmu.clearDanmakusOnScreen();
            mDmFullScreenDanmu.clear();
        }
        if(mDm9105Danmu!=null && mDm9105Danmu.isPrepared()){
            mDm9105Danmu.pause();
        }
        if(mDanmakuView!=null && mDanmakuView.isPrepared()){
            mDanmakuView.pause();
        }
        // When finishing, onDestroyIQI is called here rather than waiting for onDestroy.
        if (isFinishing()) {
            Logcat.d(TAG, "当前界面onPause已经isFinishing");
            if (getGiraffePlayer() != null) {
                getGiraffePlayer().onDestroyIQI();
            }
        }
        if(mDLNAManager != null){
            mDLNAManager.onActivityPause();
        }
    }

    /**
     * Setting the lock to null after release lets the next acquireWakeLock build a new one.
     */
    public void releaseWakeLock() {
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
            wakeLock = null;
        }
    }

    /**
     * Cast state, EventBus, discovery and dialogs are cleaned up before super.onDestroy; views,
     * controllers, executors and timers afterwards. shutdownNow discards gift, red packet and
     * danmaku tasks still queued, and removing all handler callbacks cancels pending emoticon and
     * refresh posts.
     */
    @Override
    protected void onDestroy() {
        Logcat.d(TAG, "界面onDestroy");
        LiveLoadGuideManager.getInstance().onDestroy();
        isDlna = false;
        clickTvImg=false;
        EventBus.getDefault().unregister(this);
        if (mDLNAManager.getDLNAManagePopWindow() != null) {
            mDLNAManager.getDLNAManagePopWindow().onDestroy();
        }
        stopDlnaDiscovery();
        mDLNAManager.removeMessage();
        dismissClarityDialog();
        if (redManagePopWindow != null) {
            redManagePopWindow.onDestroy();
        }
        if (networkReceiver != null) {
            unregisterReceiver(networkReceiver);
        }
        super.onDestroy();
        releaseWakeLock();
        if (mDanmuController != null) {
            mDanmuController.onDestroy();
        }
        if (mDanmakuView != null) {
            mDanmakuView.release();
            mDanmakuView = null;
        }
        if (mFullScreenController != null) {
            mFullScreenController.onDestroy();
        }
        if (mDmFullScreenDanmu != null) {
            mDmFullScreenDanmu.release();
            mDmFullScreenDanmu = null;
        }
        if (mDm9105Controller != null) {
            mDm9105Controller.onDestroy();
        }
        if (mDm9105Danmu != null) {
            mDm9105Danmu.release();
            mDm9105Danmu = null;
        }
        if (liveBoxDialog != null) {
            liveBoxDialog.onDestroy();
        }
        if (redShowControl != null) {
            redShowControl.onDestroy();
        }
        if(dmQueue != null){
            dmQueue.clear();
            dmQueue = null;
        }

        if(mExcusingleService!=null){
            mExcusingleService.shutdownNow();
            mExcusingleService = null;
        }
        if (redPool != null) {
            redPool.shutdownNow();
            redPool = null;
        }
        if (dmPool != null) {
            dmPool.shutdownNow();
            dmPool = null;
        }
        if (rainDownTimer != null) {
            rainDownTimer.cancel();
        }
        if(mCountDownTimeUtils!=null){
            mCountDownTimeUtils.cancel();
        }
        if(getGiraffePlayer().mCacheBitmap!=null){
            getGiraffePlayer().mCacheBitmap.clear();
        }
        mHandler.removeCallbacksAndMessages(null);
        // Clears the "prop_source" preference so its value does not carry over past this page.
        SSPreference.getInstance().putString("prop_source", "");
        mEmoticonPackagePresenter.unRegister();
    }

    @Override
    public void onFinish(CountDownTimeUtils.TYPE type) {

    }

    @Override
    public void onTick(CountDownTimeUtils.TYPE type, int time) {

    }


    @Override
    public void onAnchorPlayStartEndMsg(LiveMessageEntity liveMessageEntity) {

    }

    @Override
    public void onHumanWaveMsg(LiveMessageEntity liveMessageEntity) {

    }

    @Override
    public void onLuckyBagMsg(LiveMessageEntity liveMessageEntity) {

    }

    @Override
    public void onNamiStreamerStatusMsg(LiveMessageEntity liveMessageEntity) {

    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        if (giraffePlayer != null) {
            giraffePlayer.setTitle(title);
        }
    }

    @Override
    public void onVideoPaused() {
    }

    @Override
    public void onVideoResumed() {
    }

    @Override
    public void onBarrageSettingChanged(int type,BarrageConfigEntity barrageConfig,boolean showDanmu) {

    }

    public void showSendGiftDialog(SendGiftEntity sendGiftEntity) { }

    public void sendGiftToService(String count) {

    }

    @Override
    public void onCustomBarrageEvent(LiveMessageEntity liveMessageEntity) {

    }
    @Override
    public void setLiveRedBackMeesage(LiveVideoRedMessageEntity liveVideoRedMessageEntity) {

    }
    @Override
    public void setMatchVideoMute(boolean mute) {
    }

    @Override
    public void setSameTermGoalsMessage(LiveMessageEntity liveMessageEntity) {

    }

    @Override
    public void setSameTimeGameMessage(SameTimeGamesMessageEntity sameTimeGamesMessageEntity) {

    }

    public void checkStartPreventScreenRecording() {

    }

    protected void onActivityPausedPlayer() {
    }

    protected void onActivityResumePlayer() {
    }

    /**
     * The view is paused and emptied before the controller's line limit changes and resumed
     * afterward, so nothing drawn under the old limit stays on screen. mFullScreenController must
     * exist whenever the view does.
     */
    protected void setFullScreenDanmuMaxLine(int maxLine){
        if (mDmFullScreenDanmu != null) {
            mDmFullScreenDanmu.pause();
            mDmFullScreenDanmu.clearDanmakusOnScreen();
            mDmFullScreenDanmu.clear();
            mFullScreenController.setMaximumLines(maxLine);
            mDmFullScreenDanmu.resume();
        }
    }

    /**
     * Base default allows win-award banners.
     */
    protected boolean canShowSingleDanmu() {
        return true;
    }
    /**
     * Base default false, which keeps the full-screen and 9105 danmaku views hidden unless a
     * subclass enables them.
     */
    protected boolean canShowWinnigResultsDanmu(){
        return false;
    }
    protected void showDanmaku() {
        // Main danmaku appear only in landscape with barrage on and no box ad, live box, error
        // state or transfer state 1; otherwise the deciding values are logged.
        if (!getGiraffePlayer().isShowBoxAd()&&!getGiraffePlayer().isLiveBoxShow()&&getGiraffePlayer().isSwitchBarrage() &&!getGiraffePlayer().isErrorStateShow()&&getGiraffePlayer().getTransferState() != 1 && !isPortrait()) {
            if (mDanmakuView != null) {
                mDanmakuView.setVisibility(View.VISIBLE);
                mDanmakuView.show();
            }
            Logcat.e("BaseLiveVideoActivity", "showDanmaku true");
        }else{
            Logcat.e("BaseLiveVideoActivity", "showDanmaku false : isShowBoxAd: "+getGiraffePlayer().isShowBoxAd() +" liveBoxShow: "+getGiraffePlayer().isLiveBoxShow() +
                    " switchbarrage: "+getGiraffePlayer().isSwitchBarrage() + " isErrorStateSHow： " + getGiraffePlayer().isErrorStateShow() + " isPortrait: " + isPortrait());
        }

    }

    /**
     * True only when the main danmaku view exists and is shown.
     */
    public boolean isDanmuShowing(){
        if(mDanmakuView!=null&&mDanmakuView.isShown()){
            return true;
        }
        return false;
    }
    protected void hideDanmaku() {
        if (mDanmakuView != null) {
            mDanmakuView.clearDanmakusOnScreen();
            mDanmakuView.hide();
            mDanmakuView.setVisibility(View.GONE);
            Logcat.e("BaseLiveVideoActivity", "showDanmaku true");
        }
    }

    protected void showFullScreenDanmaku() {
        if (!getGiraffePlayer().isShowBoxAd()&&!getGiraffePlayer().isLiveBoxShow() && canShowWinnigResultsDanmu() &&getGiraffePlayer().isSwitchBarrage() && getGiraffePlayer().getTransferState() != 1&& !getGiraffePlayer().isErrorStateShow()) {
            if (mDmFullScreenDanmu != null) {
                mDmFullScreenDanmu.setVisibility(View.VISIBLE);
                mDmFullScreenDanmu.show();
            }
        }

    }

    protected void clearFullScreenDanmaku() {
        if (mDmFullScreenDanmu != null) {
            mDmFullScreenDanmu.clear();//清空时间轴上的数据
            mDmFullScreenDanmu.clearDanmakusOnScreen();//清空手机屏幕上的弹幕
        }
    }

    protected void hideFullScreenDanmaku() {
        if (mDmFullScreenDanmu != null) {
            mDmFullScreenDanmu.clearDanmakusOnScreen();//清空手机屏幕上的弹幕
            mDmFullScreenDanmu.hide();
            mDmFullScreenDanmu.setVisibility(View.GONE);
        }
    }

    protected void show9105Danmaku() {
        if (!getGiraffePlayer().isShowBoxAd()&&!getGiraffePlayer().isLiveBoxShow() && canShowWinnigResultsDanmu() && getGiraffePlayer().isSwitchBarrage() && getGiraffePlayer().getTransferState() != 1&& !getGiraffePlayer().isErrorStateShow()) {
            if (mDm9105Danmu != null) {
                mDm9105Danmu.setVisibility(View.VISIBLE);
                mDm9105Danmu.show();
            }
        }
    }

    protected void clear9105Danmaku() {
        if (mDm9105Danmu != null) {
            mDm9105Danmu.clear();//清空时间轴上的数据
            mDm9105Danmu.clearDanmakusOnScreen();//清空手机屏幕上的弹幕
        }
    }

    protected void hide9105Danmaku() {
        if (mDm9105Danmu != null) {
            mDm9105Danmu.clearDanmakusOnScreen();//清空手机屏幕上的弹幕
            mDm9105Danmu.hide();
            mDm9105Danmu.setVisibility(View.GONE);
        }
    }

    /**
     * Hides all three danmaku views; showAllDanmu below shows them, each show still applying its
     * own conditions.
     */
    public void hideAllDanmu(){
        this.hideDanmaku();
        this.hide9105Danmaku();
        this.hideFullScreenDanmaku();
        Logcat.e("BaseLiveVideoActivity", "hideAllDanmu true");
    }
    public void showAllDanmu(){
        this.showDanmaku();
        this.show9105Danmaku();
        this.showFullScreenDanmaku();
        Logcat.e("BaseLiveVideoActivity", "showAllDanmu true");
    }

    /**
     * Visibility changes only in landscape with the gift switch on; other calls are ignored.
     */
    public void showOrHidePerformLayout(boolean visible) {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE && mPGHL != null
                && getGiraffePlayer().isSwitchGiftAndRed()) {
            mPGHL.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }


    /***********************************表情包*********************************************/
    @Override
    public void sendEmoticon(String packageId, EmoticonEntity.Emoticon emoticonBean, int fromSource) {
    }

    @Override
    public void onSendEmoticonSuccess(SendEmoticonResultEntity sendEmoticonResult, int fromSource) {

    }

    @Override
    public void onDiscoveryStarted(boolean started) {
    }

    /***********************************普通直播模式改造后方法*********************************************/
    protected DanmuController mDanmuController;
    protected DanmuController mFullScreenController;
    protected DanmuController mDm9105Controller;
    /**
     * Single-thread executor created with the activity; onReceiveGift runs gift preparation,
     * including the file checks, on it, and onDestroy shuts it down.
     */
    private ExecutorService mExcusingleService = Executors.newSingleThreadExecutor();

    /**
     * Red packets are allowed exactly when chat is allowed.
     */
    private void setRedPermission() {
        if (redShowControl != null) {
            redShowControl.setCanRed(isCanChat());
        }
    }

    /**
     * Same permission update as setRedPermission, then the subclass refreshes the rain entrance.
     */
    protected void setMenuPermission() {
        if (redShowControl != null) {
            redShowControl.setCanRed(isCanChat());
        }
        showRainEntrance();
    }

    /**
     * In landscape the red packets are hidden; the rain entrance is refreshed in both
     * orientations.
     */
    public void showAdHideElse() {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            showOrHideRed(false);
        }
        showRainEntrance();
    }

    protected void showLiveBoxAdUI(SportAdEntity.RetDataBean.AdmBean.CreativeBean creativeBean) {
        if(creativeBean!=null) {
            // Box ads need at least one image and a foreground activity; in landscape they are
            // withheld while isRedRainOrAnswerDown is set.
            if(creativeBean.getImg() != null && !creativeBean.getImg().isEmpty() && isFront()) {
                int orientation = getResources().getConfiguration().orientation;// 获取屏幕状态
                if (orientation == Configuration.ORIENTATION_LANDSCAPE && isRedRainOrAnswerDown) {

                } else {
                    getGiraffePlayer().showLiveBoxAd(creativeBean);
                }
            }
        }
    }

    protected void openLiveBoxAdPopBase(String title, String jump) {
        jumpToUnified(jump);
        getGiraffePlayer().closeLiveBoxAdPop();
    }

    /**
     * Opens the red window only when Utils.jumpLogin returns false, with isRedRain false.
     */
    public void showRedManage(View view) {
        if (!com.ixsatro.mobile.video.utils.Utils.jumpLogin(this)) {
            showRedManage(view, false);
        }
    }

    /**
     * The screen is forced to portrait first. The window is built once, capturing liveUrlEntity,
     * chat id, team and config at that moment; later calls reuse it and only choose the mode.
     */
    public void showRedManage(View view,boolean isRedRain) {
        changeScreen();
        if (redManagePopWindow == null) {
            if (redConfig == null) {
                redConfig = getRedConfig();
            }
            String chatId="";
            if(playInfo!=null){
                chatId=playInfo.chartId;
            }
            redManagePopWindow = new RedManagePopWindow(this, view, isBallLive(), isRedRain, liveUrlEntity,chatId, mSelectTeamEntity, redConfig);
        }
        redManagePopWindow.showWindow(view, isRedRain);
    }

    protected boolean isBallLive() {
        return true;
    }

    /**
     * Wipes queued, scheduled and visible danmaku. Removing the refresh task stops a display
     * already scheduled, clearing the queue drops waiting messages, and each view call has its own
     * try so one failure does not stop the others. The outer catch keeps any error from reaching
     * the caller.
     */
    protected void clearDanmuQueueForExpertStudio() {
        try {
            // 代数递增，使此前已在 dmPool 上 offer 的延迟任务在执行时跳过
            dmEnqueueEpoch.incrementAndGet();
            if (mHandler != null) {
                mHandler.removeCallbacks(mRefreshDamakuTask);
            }
            if (dmQueue != null) {
                dmQueue.clear();
            }
            // 停止并清空屏幕上已有的弹幕
            if (mDanmakuView != null) {
                try {
                    mDanmakuView.removeAllDanmakus(true);
                } catch (Exception e) {
                    Logcat.e(TAG, "removeAllDanmakus error: " + e.getMessage());
                }
                try {
                    mDanmakuView.clearDanmakusOnScreen();
                } catch (Exception ignored) {}
                try {
                    mDanmakuView.clear();
                } catch (Exception ignored) {}
            }
        } catch (Exception e) {
            Logcat.e(TAG, "clearDanmuQueueForExpertStudio error: " + e.getMessage());
        }
    }

    private LiveBoxDialog liveBoxDialog;

    /**
     * Plays incoming gift animations. On the calling thread it drops shielded IM, muted senders
     * and paused gifts; the rest runs on the single-thread mExcusingleService in arrival order.
     * There the entity is built in receive mode, and the gift is dropped if its mp4 is not on
     * disk, the sender is the current user, or the orientation's gift switch is off. Gifts aimed
     * at the current user are queued with the self flag, and notifyTask runs on the UI thread.
     */
    @Override
    public void onReceiveGift(LiveMessageEntity liveMessageEntity, LiveMessageEntity.TargetMessageBean target_message, LiveMessageEntity.MessageExtra extra) {
        if (isShieldIM()) return;
        try {
            if(extra!=null){
                if(needShieldUserMessage(extra.getUid())){
                    Logcat.e("屏蔽用户","baseLive onReceiveGift,Sender_id="+extra.getUid());
                    return;
                }
            }
            boolean needPauseGift = isNeedPauseGift();
            Logcat.e("giftlog","baseLive onReceiveGift,isNeedPauseGift="+needPauseGift);
            if (needPauseGift) return;
            mExcusingleService.execute(() -> {
                if (target_message != null && extra != null) {
                    String nickName = extra.getNick_name();
                    String nickIcon = extra.getAvatar();
                    String supportTeamId = extra.getCamp();
                    String giftId = target_message.getGiftId();
                    target_message.getGiftName();
                    String showSize = target_message.getShowSize();

                    String targetId = target_message.getTargetId();
                    String targetType = target_message.getTargetType();
                    String targetName = target_message.getTargetName();
                    String targetImg = target_message.getTargetImg();
                    String sendMsgContent = target_message.getSendMsgContent();
                    String sendnums = target_message.getSendNums();
                    String userId = extra.getUid();
                    String useMode = "";
                    // Receive mode does not return null for a missing download; that case is
                    // caught by the file check below.
                    SendGiftEntity sendGiftEntity = buildSendGiftEntity(nickName, nickIcon,
                            supportTeamId, showSize, giftId,  false,
                            targetId, targetName, targetImg, targetType, sendMsgContent, sendnums, useMode,true);
                    if(sendGiftEntity ==null){
                        return;
                    }
                    sendGiftEntity.setUid(userId);
                    File file = new File(sendGiftEntity.getAnimMp4Dest());
                    if (!file.exists()) return;
                    if (TextUtils.equals(userId, SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID))) {//发送者是自己
                        return;
                    }
                    int orientation = getResources().getConfiguration().orientation;// 获取屏幕状态
                    if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        if (!getGiraffePlayer().isSwitchGiftAndRed()) {
                            return;
                        }
                    } else {
                        if (!GiftCheckUtils.getInstance().isVerticalSwitchGiftAndRed(matchId)) {
                            return;
                        }
                    }
                    if (mAnimTasks != null) {
                        //接收者是自己
                        if (!TextUtils.isEmpty(SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID))
                                && TextUtils.equals(targetId, SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID))) {
                            mAnimTasks.addGiftTask(true, sendGiftEntity);
                        } else {
                            mAnimTasks.addGiftTask(false, sendGiftEntity);
                        }
                        runOnUiThread(() -> mAnimTasks.notifyTask());
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the receiver shown in the gift dialog. userLevl is stored as the target type, and
     * level "02" replaces the name with a fixed label for the whole room. retData must be set.
     */
    public SendGiftReceiverEntity buildSenderReceiverEntity(String nickName,String nickIcon,String sendMessageContent,
                                                            String userId,String userLevl,String supportTeamId){
        SendGiftReceiverEntity sendGiftReceiverEntity=new SendGiftReceiverEntity();
        sendGiftReceiverEntity.setTargetType(userLevl);
        sendGiftReceiverEntity.setTargetIcon(nickIcon);
        sendGiftReceiverEntity.setTargetName(nickName);
        sendGiftReceiverEntity.setSendMessageContent(sendMessageContent);
        sendGiftReceiverEntity.setMatchBaseInfoBean(retData.getTennisMatchUpMatchBaseInfo());
        sendGiftReceiverEntity.setTargetId(userId);
        sendGiftReceiverEntity.setSupportTeamId(supportTeamId);
        if(TextUtils.equals(userLevl,"02")){
            sendGiftReceiverEntity.setTargetName("直播间全员");
        }
        return sendGiftReceiverEntity;
    }

    /**
     * Builds a gift entity whose animation paths come from the gift id and its zip URL: data.json
     * and images/ under the second-level path, plus the mp4 path. A second-level path "/gifts/7/"
     * gives "/gifts/7/data.json" and "/gifts/7/images/". If the mp4 is missing the paths are
     * computed again; when sending, a still-missing file shows a loading toast and returns null,
     * while receiving returns the entity and leaves the check to the caller.
     */
    public SendGiftEntity buildSendGiftEntity(String nickName,String nickIcon,String supportTeamId,String showSize, String giftId,  boolean isDoubleClick,
                                              String userId,String nickName1,String nickIcon1,String userLevl,String sendMessageContent,String sendnums,String useMode,boolean isReceive){
        SendGiftEntity sendGiftEntity = new SendGiftEntity();
        String seconndGiftPath = Config.VapGiftPathConfig.getSecondGiftPath(giftId, GiftCheckUtils.getInstance().getGiftZipUrl(giftId));
        String animJsonDest = seconndGiftPath + "data.json";
        String animImagesPath = seconndGiftPath+"images/";
        String animMP4Path = Config.VapGiftPathConfig.getGiftDataMp4Path(giftId, GiftCheckUtils.getInstance().getGiftZipUrl(giftId));
        sendGiftEntity.setAnimJsonDest(animJsonDest);
        sendGiftEntity.setAnimImagesDest(animImagesPath);
        sendGiftEntity.setAnimMp4Dest(animMP4Path);
        sendGiftEntity.setGiftId(giftId);//设置礼物ID
        sendGiftEntity.setSeconndGiftPath(seconndGiftPath);
        boolean giftDownLoadDone = isGiftDownLoadDone(sendGiftEntity);
        if (!giftDownLoadDone) {
            //重新获取路径
            seconndGiftPath = Config.VapGiftPathConfig.getSecondGiftPath(giftId, GiftCheckUtils.getInstance().getGiftZipUrl(giftId));
            animJsonDest = seconndGiftPath + "data.json";
            animImagesPath = seconndGiftPath+"images/";
            animMP4Path = Config.VapGiftPathConfig.getGiftDataMp4Path(giftId, GiftCheckUtils.getInstance().getGiftZipUrl(giftId));
            sendGiftEntity.setAnimJsonDest(animJsonDest);
            sendGiftEntity.setAnimImagesDest(animImagesPath);
            sendGiftEntity.setAnimMp4Dest(animMP4Path);
            sendGiftEntity.setGiftId(giftId);//设置礼物ID
            if(!isReceive){
                giftDownLoadDone = isGiftDownLoadDone(sendGiftEntity);
                if(!giftDownLoadDone){
                    runOnUiThread(() -> ToastUtil.showShortToast("礼物加载中，请稍后"));
                    return null;
                }
            }
        }

        if (playInfo != null) {
            sendGiftEntity.setChartId(playInfo.chartId);
        }
        sendGiftEntity.setNickIcon(nickIcon);
        sendGiftEntity.setNickName(nickName);
        sendGiftEntity.setSupportTeamId(supportTeamId);
        sendGiftEntity.setGiftSize(showSize);
        // Any showSize other than "00" marks a big animation.
        sendGiftEntity.setBigAnim(!TextUtils.equals(showSize,"00"));
        sendGiftEntity.setDoubleClick(isDoubleClick);

        sendGiftEntity.setTargetId(userId);
        sendGiftEntity.setTargetName(nickName1);
        sendGiftEntity.setTagetIcon(nickIcon1);
        sendGiftEntity.setTargetType(userLevl);

        // The same level value fills both the target type and the send type.
        sendGiftEntity.setSendType(userLevl);
        sendGiftEntity.setSendMsgContent(sendMessageContent);
        sendGiftEntity.setSendNumb(sendnums);
        sendGiftEntity.setUseMode(useMode);

        return sendGiftEntity;
    }

    //礼物mp4文件是否已下载
    public boolean isGiftDownLoadDone(SendGiftEntity sendGiftEntity){
        // Existence of the mp4 file is the only check made.
        String animMp4Dest = sendGiftEntity.getAnimMp4Dest();
        File mp4File = new File(animMp4Dest);
        if(mp4File.exists()){
            return true;
        }else{
            return false;
        }
    }

    /**
     * Base default never pauses gifts.
     */
    public boolean isNeedPauseGift(){
        return false;
    }

    protected void reShowCustomizeDanmuView() {

    }

    @Override
    public void setPushCallAdMessage(PushCallAdMessageEntity pushCallAdMessageEntity) {
    }

    protected void removeDLNAProgress() {
    }

    protected void sendDLNAProgress(long progressDelay) {
    }

    protected void showAddCall(String teamId, String callCount) {
    }

    @Override
    public TencentLiveIMManager.LIMessageListener getLIMessageListener() {
        return null;
    }

    @Override
    public ShareEntity getShareEntity() {
        return null;
    }

    @Override
    public String getVideoUrl() {
        return null;
    }

    @Override
    public void retryPlay() {
    }

    @Override
    public void showPrivacyChatFragment() {
    }

    @Override
    public void removeApplyJoinPrivacyChat(Fragment fragment) {
    }

    @Override
    public void removeCreatePrivacyChatFragment(Fragment fragment) {
    }

    @Override
    public void removeManagePrivacyChatInviteFragment(Fragment fragment) {
    }

    @Override
    public void removePrivacyChatConfirmPage(Fragment fragment) {
    }

    @Override
    public void removePrivacyChatFragment(Fragment fragment) {
    }

    @Override
    public void removePrivacyChatMemberFragment(Fragment fragment) {
    }

    @Override
    public void removePrivacyChatSharePage(Fragment fragment) {
    }

    @Override
    public void routerApplyJoinPrivacyChatPage(JoinPrivacyGroupInfoEntity.ResDataDTO resData,
            IPrivacyChatDialogClickListener iPrivacyChatDialogClickListener) {
    }

    @Override
    public void routerCreatePrivacyChatFragment(Bundle bundle) {
    }

    @Override
    public void routerManagePrivacyChatInviteFragment(Bundle bundle) {
    }

    @Override
    public void routerManagePrivacyChatMembersFragment(Bundle bundle) {
    }

    @Override
    public void routerPrivacyChatConfirmPage(Bundle bundle, int pageType,
            PrivacyChatConfirmFragment.IPrivacyChatConfirmFragmentCallback iPrivacyChatConfirmFragmentCallback) {
    }

    @Override
    public void routerPrivacyChatFragment(Bundle bundle) {
    }

    @Override
    public void routerPrivacyChatSharePage(PrivacyShareInfoEntity.ResDataDTO resData, String chatId) {
    }


}
