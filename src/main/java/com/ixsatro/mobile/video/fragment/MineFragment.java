/*
 * Builds the user's personal page: it reads login state and server-pushed config from
 * SSPreference, then shows either a plain header or a swipeable member-card pager, and hides or
 * shows optional rows. Every row shares one click listener that sends analytics events and opens
 * the target screen, sending logged-out users to login first where the row needs an account.
 * Refreshes come from onResume and setUserVisibleHint, which both call updateUI and then
 * doUserInfo; the server reply saves the user, calls updateUI again and fills in counts, sign-in
 * state and points. Avatar changes run popup → PhotoHelper → done callback → doUserIcon upload,
 * and nickname changes run popup → doNickname. Cache size is measured on a worker thread at setup,
 * and clearing passes the messages START, a background delete and then END through
 * clearCacheHandler.
 */
package com.ixsatro.mobile.video.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.annotation.Nullable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.facebook.drawee.view.SimpleDraweeView;
import com.alvetec.http.HaHttpParams;
import com.braravex.deepcube.live.AiBallManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.ixsatro.mobile.common.config.SSApp;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.das.HttpParams;
import com.ixsatro.mobile.common.das.SSDas;
import com.ixsatro.mobile.common.das.SSDasReq;
import com.ixsatro.mobile.common.das.SSHandler;
import com.ixsatro.mobile.common.das.SSHttpParams;
import com.ixsatro.mobile.common.entity.SSBaseEntity;
import com.ixsatro.mobile.common.entity.UserEntity;
import com.ixsatro.mobile.common.entity.UserMemberCardEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.common.report.Reporter;
import com.ixsatro.mobile.common.report.SensorDataEntity;
import com.ixsatro.mobile.common.utils.SSDevice;
import com.ixsatro.mobile.common.utils.SSDigest;
import com.ixsatro.mobile.common.utils.SSFile;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.activity.MainActivity;
import com.ixsatro.mobile.video.activity.WebViewActivity;
import com.ixsatro.mobile.video.activity.unreadmessage.UnReadMessageBean;
import com.ixsatro.mobile.video.adapter.MineMemberViewPagerAdapter;
import com.ixsatro.mobile.video.taskmodule.TaskUtils;
import com.ixsatro.mobile.video.usermodule.MineMebmerViewPagerUtil;
import com.ixsatro.mobile.video.usermodule.authentication.login.LoginActivity;
import com.ixsatro.mobile.video.utils.DialogUtil;
import com.ixsatro.mobile.video.utils.IntentUtils;
import com.ixsatro.mobile.video.utils.PhotoHelper;
import com.ixsatro.mobile.video.utils.SSOpen;
import com.ixsatro.mobile.video.utils.ScreenUtils;
import com.ixsatro.mobile.video.utils.SensorsDataUploadUtil;
import com.ixsatro.mobile.video.utils.UploadUtil;
import com.ixsatro.mobile.video.view.CustomSlideViewPager;
import com.ixsatro.mobile.video.view.DotTextView;
import com.ixsatro.mobile.video.view.MarqueeViewText;
import com.ixsatro.mobile.video.view.MyScrollVIew;
import com.ixsatro.mobile.video.widget.Toast;

import java.io.File;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的    用户界面
 */
public class MineFragment extends BaseFragment implements MineMemberViewPagerAdapter.ChangUserAvatarListener,
        MineMemberViewPagerAdapter.ChangUserNameListener,
        MineMemberViewPagerAdapter.NoticePositionListener {
    private static final String TAG = "MineFragment";
    /**
     * Message code for the cache-size result posted by cacheSizeInitRunnable; its value only has
     * to differ from 9 and 10 so the switch in clearCacheHandler can tell the three messages
     * apart.
     */
    private final int MSG_CACHE_SIZE = 100;
    /**
     * Posted on the main thread by the clear-cache row; the handler shows a loading dialog and
     * starts the delete thread.
     */
    private static final int HANDLE_CLEAR_CACHE_START = 9;
    /**
     * Posted by ClearCacheRunnable after the delete; the handler then resets the stored size,
     * dismisses the dialog and shows a toast.
     */
    private static final int HANDLE_CLEAR_CACHE_END = 10;
    private static final int MINE_MEMBER_CODE = 1000;
    /**
     * ViewPager起始位置
     */
    private static final int POSTION_BEGIN = 1;
    /**
     * ViewPager隐藏占位item位置
     */
    private static final int POSTION_HIDE = 2;
    /**
     * Rebuilt by updateUI each time a logged-in user has a non-empty card list, and null until
     * then; onPause reads the visible card from it, and the upload and nickname callbacks refresh
     * its adapter.
     */
    private MineMebmerViewPagerUtil mViewPagerUtil;
    /**
     * Card index saved in onPause and re-applied in updateUI when the pager is rebuilt; indexes 0
     * and 1 are not re-applied.
     */
    private int currentPosition;
    /**
     * Fetched in onActivityCreated; only the nickname popup uses it, to show and hide the soft
     * keyboard.
     */
    private InputMethodManager imm;

    private RelativeLayout mine_userinfo_rl;//顶部背景ll
    private MyScrollVIew scroll_view;//可滑动控件
    RelativeLayout watchRL;//我的观画卷
    RelativeLayout orderRL;//我的订单
    private LinearLayout suggestRl;//意见反馈
    private LinearLayout cacheRl;//清除缓存
    private LinearLayout autoRl;//自动播放
    RelativeLayout couponsRl;//我的优惠券
    private LinearLayout dlnaRl;//投屏助手
    private LinearLayout eventRl;//精彩活动
    private LinearLayout exchangeRl;//兑换通道
    private LinearLayout accountRL;//账号绑定
    private LinearLayout addressRL;//地址管理
    private LinearLayout vipRl;//会员中心
    private LinearLayout aboutRl;//关于我们
    private DotTextView msgRL;//消息中心
    private LinearLayout guessRL;//游戏奖品
    private LinearLayout welfareRL;//福利购
    private LinearLayout integral_core_rl;//积分 赚积分
    private LinearLayout integral_shop_rl; //积分兑换
    private LinearLayout mine_sign_in_rl;//签到
    private View memeber_intro_ll;

    private View exchangeline;
    private View guessDiveline;
    private View welfareDiveline;

    private TextView userNameTv;//用户名
    private EditText userNameEt;//昵称输入框
    private SimpleDraweeView userIcon;//用户头像

    /**
     * Both popup views are inflated once on first use and kept, while the PopupWindow objects are
     * set to null on dismiss and rebuilt around the same view on the next show.
     */
    private View modifyUserIconView;//修改头像弹窗view
    private View modifyUserNicknameView;//修改昵称弹窗view

    private ImageView mine_message_icon;//消息图标

    private PopupWindow popupWindow;
    private PopupWindow nicknamePop;

    private PhotoHelper photoHelper;
    /**
     * Set by the PhotoHelper done callback just before doUserIcon runs; the upload reads its path,
     * and a failed upload deletes the file and clears the field.
     */
    private File iconFile;
    /**
     * Copied from the popup EditText when the user confirms; doNickname checks it, and its success
     * callback writes it to the label and to the preference.
     */
    private String nickName;

    private RelativeLayout receive_privilege_rl;
    private MarqueeViewText marqueeViewText;//带滚动的条目
    private TextView member_right_tip_tv;

    /**
     * Parsed again from the cached member-card JSON on each logged-in updateUI, and cleared first
     * so the old list is not reused; noticeItemPosition reads its size.
     */
    private List<UserMemberCardEntity> memberCardList;
    private CustomSlideViewPager viewPager;
    private View operation_area;
    private View titlebg;
    private View titlefl;
    private View user_bg_img;
    private TextView loginLl;
    private LinearLayout mine_member_rl;
    private int oldPositon = 1;
    //高度
    private int targetHeight = 0;
    /**
     * 44dp in pixels; at density 2 the fade distance is 410 − 88 = 322 px, so a scroll of 161 px
     * gives alpha 0.5.
     */
    private int titleHeight = 0;
    //界面是否从onCreate中完成初始化
    private boolean inited;

    /**
     * 进入页面与离开页面的时间差
     */
    private long timeOffset = 0;
    //是否已经过首次setUserVisibleHint调用
    private boolean isFirstInit = false;

    //我的优惠券    个数   和    字
    private TextView mine_coupons_num;
    private TextView mine_coupons_desc;
    //观画卷
    private TextView mine_watch_num;
    private TextView mine_watch_desc;
    //订单
    private TextView mine_order_desc;
    //签到
    private TextView mine_sign_in_tv;
    private ImageView mine_sign_in_img;
    private TextView mine_integral_tv;

    /**
     * Target type for the WELFARE_CONFIG JSON: display "1" turns the welfare row on, title becomes
     * its label and web title, and action is the web address it opens.
     */
    private static class Welfare {
        private String display;
        private String title;
        private String type;
        private String action;

        /**
         * The public accessors give JSON.parseObject a property for each private field.
         */
        public String getDisplay() {
            return display;
        }

        public void setDisplay(String display) {
            this.display = display;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getAction() {
            return action;
        }

        public void setAction(String action) {
            this.action = action;
        }
    }

    /**
     * Target type for the USERCENTER_CONFIG JSON: android_display "1" shows the game-prize row,
     * name and icon fill it, and type chooses how jumpToGuess opens action.
     */
    private static class GuessConfig {
        private String android_display;
        private String name;
        private String icon;
        private String type;
        private String action;

        public String getAndroid_display() {
            return android_display;
        }

        public void setAndroid_display(String android_display) {
            this.android_display = android_display;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getAction() {
            return action;
        }

        public void setAction(String action) {
            this.action = action;
        }

        @Override
        public String toString() {
            return "GuessConfig{" +
                    "android_display='" + android_display + '\'' +
                    ", name='" + name + '\'' +
                    ", icon='" + icon + '\'' +
                    ", type='" + type + '\'' +
                    ", action='" + action + '\'' +
                    '}';
        }
    }

    /**
     * Welfare page address, set only when myWelfare shows the row; the welfare click case passes
     * it together with mWelfareTitle.
     */
    private String url;
    private String mWelfareTitle;

    /**
     * One listener shared by every row set up in initListener; it switches on the view id. No case
     * returns early, so each tap, including one that hits default, ends in trackViewOnClick.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @SensorsDataInstrumented
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                // A logged-in user goes to ticket purchase. A logged-out user first gets a report
                // with act 3030 and name 500 for page 402, then goes to login with the "normal"
                // source tag.
                case R.id.user_login_register_ll://登陆注册
                    if (SSPreference.getInstance().isLogin()) {

                        String memberShip = SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_MEMBERSHIP);
                        if (!TextUtils.isEmpty(memberShip)) {
                            UploadUtil.getInstance().createTrackId("402", "502");
                            UploadUtil.getInstance().uploadVipClickButton("402", "502");
                            IntentUtils.startOpenBuyTicketActivity(getActivity());
                        } else {
                            UploadUtil.getInstance().createTrackId("402", "502");
                            UploadUtil.getInstance().uploadVipClickButton("402", "502");
                            IntentUtils.startOpenBuyTicketActivity(getActivity());
                        }
                    } else {
                        // The report key set (act, page, name and the empty cont, pid and pkgid)
                        // matches the one the VIP-center case sends.
                        HaHttpParams params = HaHttpParams.newParams();
                        params.put("act", "3030");
                        params.put("page", "402");
                        params.put("name", "500");
                        params.put("cont", "");
                        params.put("pid", "");
                        params.put("pkgid", "");
                        Reporter.getInstance().report(params);
                        IntentUtils.startLoginActivity(getActivity(), "normal");
                    }
                    break;
                case R.id.mine_reward_rl://活动奖励
                    SensorsDataUploadUtil.getInstance().trackMotionEvent("myPageClick", SensorDataEntity.minePageBtnClickUpload("活动奖励"));
                    UploadUtil.getInstance().uploadMineItemClick("jiangli");
                    if (SSPreference.getInstance().isLogin()) {
                        IntentUtils.startMyRewardActivity(getActivity());
                    } else {
                        IntentUtils.startLoginActivity(getActivity(), "normal");
                    }
                    break;
                case R.id.mine_dlna_rl://投屏助手
                    SensorsDataUploadUtil.getInstance().trackMotionEvent("myPageClick", SensorDataEntity.minePageBtnClickUpload("投屏助手"));
                    UploadUtil.getInstance().uploadMineItemClick("touping");
                    IntentUtils.startMyDlnaHelpActivity(getActivity());
                    break;
                // jumpToGuess returns at once when no config was parsed, so a tap here then does
                // nothing beyond the log.
                case R.id.mine_guess_ll:
                    UploadUtil.getInstance().uploadMineItemClick("youxijiangpin");
                    jumpToGuess();
                    break;
                // The row is only visible when myWelfare has set url and mWelfareTitle from the
                // config.
                case R.id.mine_welfare_rl:
                    //福利购link
                    WebViewActivity.startActivity(getActivity(), url, mWelfareTitle);
                    break;
                case R.id.mine_suggest_rl://意见反馈
                    SensorsDataUploadUtil.getInstance().trackMotionEvent("myPageClick", SensorDataEntity.minePageBtnClickUpload("意见反馈"));
                    UploadUtil.getInstance().uploadMineItemClick("yijian");
                    IntentUtils.startSuggestActivity(getActivity());
                    break;
                // The badge is cleared before the login check. A logged-in user only gets the
                // badge reset here; a logged-out user is sent to login.
                case R.id.mine_message_icon://消息中心
                    SensorsDataUploadUtil.getInstance().trackMotionEvent("myNews");
                    UploadUtil.getInstance().uploadMineItemClick("507");
                    //隐藏未读消息个数！
                    msgRL.setTipsCount(0);
                    if (!SSPreference.getInstance().isLogin()) {
                        IntentUtils.startLoginActivity(getActivity(), "normal");
                    }
                    break;
                case R.id.mine_auto_play_rl://自动播放
                    SensorsDataUploadUtil.getInstance().trackMotionEvent("myPageClick", SensorDataEntity.minePageBtnClickUpload("自动播放"));
                    UploadUtil.getInstance().uploadMineItemClick("bofang");
                    IntentUtils.startAutoPlayActivity(getActivity());
                    break;
                // The dialog and the delete thread start through the handler message, while the
                // AiBallManager cache is cleared right away on this thread.
                case R.id.mine_clear_cache_rl://清除缓存
                    UploadUtil.getInstance().uploadMineItemClick("qingchuhuancun");
                    clearCacheHandler.sendEmptyMessage(HANDLE_CLEAR_CACHE_START);
                    AiBallManager.getInstance(getActivity()).clearAllCache();
                    break;
                case R.id.mine_account_rl://我的账号
                    SensorsDataUploadUtil.getInstance().trackMotionEvent("myPageClick", SensorDataEntity.minePageBtnClickUpload("我的账号"));
                    UploadUtil.getInstance().uploadMineItemClick("zhanghu");
                    if (SSPreference.getInstance().isLogin()) {
                        IntentUtils.startMyAccountActivity(getActivity());
                    } else {
                        IntentUtils.startLoginActivity(getActivity(), "normal");
                    }
                    break;
                case R.id.mine_address_rl://我的地址
                    SensorsDataUploadUtil.getInstance().trackMotionEvent("myPageClick", SensorDataEntity.minePageBtnClickUpload("我的地址"));
                    UploadUtil.getInstance().uploadMineItemClick("dizhi");
                    if (SSPreference.getInstance().isLogin()) {
                        IntentUtils.startMyAddressActivity(getActivity());
                    } else {
                        IntentUtils.startLoginActivity(getActivity(), "normal");
                    }
                    break;
                case R.id.mine_about_rl://关于我们
                    SensorsDataUploadUtil.getInstance().trackMotionEvent("myPageClick", SensorDataEntity.minePageBtnClickUpload("关于我们"));
                    UploadUtil.getInstance().uploadMineItemClick("guanyu");
                    IntentUtils.startMyAboutActivity(getActivity());
                    break;
                // The points rows pass an empty source tag to login instead of "normal".
                case R.id.mine_integral_rl://积分赚积分
                    if (SSPreference.getInstance().isLogin()) {
                        UploadUtil.getInstance().createTrackId("402", "jifenzhongxin");
                        UploadUtil.getInstance().uploadVipClickButton("402", "jifenzhongxin");
                        IntentUtils.startIntegralCenterActivity(getActivity());
                    } else {
                        IntentUtils.startLoginActivity(getActivity(), "");
                    }
                    break;
                case R.id.mine_integral_shop_rl://积分兑换
                    if (SSPreference.getInstance().isLogin()) {
                        UploadUtil.getInstance().createTrackId("402", "jifenshangcheng");
                        UploadUtil.getInstance().uploadVipClickButton("402", "jifenshangcheng");
                        // String.format fills only the leading %s with the host; the
                        // brace-delimited parts after it go to the web view as literal text.
                        String shopUrl = String.format("%s/task_api/score/ext/toLogin?userId={userId}&version={version}",
                                "http://credit.ixsatro.com");
                        WebViewActivity.startActivity(getActivity(), shopUrl, "积分商城");
                    } else {
                        IntentUtils.startLoginActivity(getActivity(), "");
                    }
                    break;
                case R.id.mine_sign_in_rl://签到
                    if (SSPreference.getInstance().isLogin()) {
                        // Built by string joins from the stored user id and the app version,
                        // followed by a fixed redirect parameter that is already URL-encoded.
                        String signUrl = "http://credit.ixsatro.com/task_api/score/ext/toLogin?userId=" + SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID) + "&version=" + SSDevice.App.getappVersion(getActivity()) + "&dbredirect=https%3A%2F%2Factivity.m.duiba.com.cn%2Fsign%2Fcomponent%2Fpage%3FsignOperatingId%3D10051";
                        WebViewActivity.startActivity(getActivity(), signUrl);
                    } else {
                        IntentUtils.startLoginActivity(getActivity(), "");
                    }
                    // Runs after the login branch, so the click is counted whether or not the user
                    // is logged in.
                    UploadUtil.getInstance().uploadMineItemClick("qiandao");
                    break;
                case R.id.mine_exchange_rl://兑换通道
                    UploadUtil.getInstance().uploadMineItemClick("duihuantongdao");
                    if (SSPreference.getInstance().isLogin()) {
                        IntentUtils.startMyExchangeActivity(getActivity());
                    } else {
                        IntentUtils.startLoginActivity(getActivity(), "normal");
                    }
                    break;
                case R.id.mine_coupons_rl://优惠券
                    UploadUtil.getInstance().uploadMineItemClick("503");
                    if (SSPreference.getInstance().isLogin()) {
                        // Opens the coupon list in "userUsableList" mode with empty strings and
                        // nulls for the other filter arguments.
                        IntentUtils.startNewMyCouponsActivity(getActivity(), "userUsableList", "", "", "", null, null, null);
                    } else {
                        IntentUtils.startLoginActivity(getActivity(), "normal");
                    }
                    break;
                case R.id.mine_watch_rl://观画卷
                    UploadUtil.getInstance().uploadMineItemClick("504");
                    if (SSPreference.getInstance().isLogin()) {
                        IntentUtils.startMyWatchActivity2(getActivity(), null, null);
                    } else {
                        IntentUtils.startLoginActivity(getActivity(), "normal");
                    }
                    break;
                case R.id.mine_order_rl://订单
                    UploadUtil.getInstance().uploadMineItemClick("506");
                    if (SSPreference.getInstance().isLogin()) {
                        IntentUtils.startMyOrderActivity(getActivity());
                    } else {
                        IntentUtils.startLoginActivity(getActivity(), "normal");
                    }
                    break;
                case R.id.mine_vip_rl://会员中心
                    SensorsDataUploadUtil.getInstance().trackMotionEvent("myPageClick", SensorDataEntity.minePageBtnClickUpload("会员商城"));
                    // Unlike the login row, this case reports the click (name 505) before the
                    // login check, so logged-out taps are counted too.
                    HaHttpParams params = HaHttpParams.newParams();
                    params.put("act", "3030");
                    params.put("page", "402");
                    params.put("name", "505");
                    params.put("cont", "");
                    params.put("pid", "");
                    params.put("pkgid", "");
                    Reporter.getInstance().report(params);

                    if (SSPreference.getInstance().isLogin()) {
                        UploadUtil.getInstance().createTrackId("402", "505");
                        UploadUtil.getInstance().uploadVipClickButton("402", "505");
                        IntentUtils.startOpenBuyTicketActivity(getActivity());
                    } else {
                        IntentUtils.startLoginActivity(getActivity(), "normal");
                    }
                    break;
                // Uses the view's own context rather than getActivity() and opens the privilege
                // page at 0, 0.
                case R.id.memeber_intro_ll:
                    IntentUtils.startPrivilegeActivity(view.getContext(), 0, 0);
                    break;
                case R.id.mine_member_rl:
                    if (SSPreference.getInstance().isLogin()) {
                        UploadUtil.getInstance().uploadMineItemClick("piaoquan");
                        WebViewActivity.startActivity(getActivity(), "http://m.ixsatro.iqiyi.com/ticket", false, "我的票券");
                    } else {
                        // Opens LoginActivity directly, with no source tag, unlike the other cases
                        // that use IntentUtils.startLoginActivity.
                        startActivity(new Intent(getActivity(), LoginActivity.class));
                    }
                    break;
                case R.id.mine_user_icon:// 修改头像
                    if (SSPreference.getInstance().isLogin()) {
                        showModifyUserIconWindow();
                    } else {
                        IntentUtils.startLoginActivity(getActivity(), "normal");
                    }
                    break;
                case R.id.mine_user_name_tv:// 修改昵称
                    // No login check here; the popup opens for any user and the nickname request
                    // is left to the server.
                    showModifyUserNicknameWindow();
                    break;
                default:
                    break;
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    };

    /**
     * The pixel heights are computed before inflation so they are ready when the scroll listener
     * first fires.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        targetHeight = ScreenUtils.dip2px(getActivity(), 205);
        titleHeight = ScreenUtils.dip2px(getActivity(), 44);
        return inflater.inflate(R.layout.fragment_mine, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getActivity() is non-null here because onActivityCreated runs after the fragment is
        // attached.
        imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        //基本控件初始化
        photoHelper = new PhotoHelper(this, savedInstanceState).autoRotate(true).quality(80).maxFileSizeKB(100).cropping(true).callback(new PhotoHelper.CallBack() {
            @Override
            public void done(File file) {
                iconFile = file;
                doUserIcon();
            }

            @Override
            public void error(Exception e) {
            }
        });

        //view控件初始化
        initViews();
        initListener();
        // Set last so a setUserVisibleHint(true) call only refreshes after every view is bound.
        inited = true;
    }


    @Override
    public void onResume() {
        super.onResume();
        Logcat.d("mineFragment", "onResume currentPosition------" + currentPosition);
        // Inside a pager the fragment can resume while off screen, so data is refreshed only when
        // it is the visible page; the message badge is refreshed either way.
        if (getUserVisibleHint()) {
            updateUI();
            if (SSPreference.getInstance().isLogin()) {
                doUserInfo();
            }
        }
        updateRedDot();
    }

    @Override
    public void onPause() {
        super.onPause();
        // mViewPagerUtil is null unless a card pager was built, in which case the last saved
        // position is kept.
        if (null != mViewPagerUtil) {
            currentPosition = mViewPagerUtil.getCurrentPosition();
        }
        Logcat.d("mineFragment", "onpause currentPosition------" + currentPosition);
    }

    /**
     * Redraws the header from cached preferences alone. Logged in with at least one card shows the
     * pager; logged in with no cards, an empty list or no card JSON shows the plain header; logged
     * out resets name, avatar, sign-in, points and counts. The counts are set to "0" here, and
     * doUserInfo overwrites them later.
     */
    private void updateUI() {
        if (SSPreference.getInstance().isLogin()) {
            member_right_tip_tv.setText("开通会员即享受会员权益");
            ShowMyCouponNum("0");
            ShowMyWatchNum("0");
            // Example: a stored value of "[]" parses to an empty list, so the else branch below
            // shows the plain header instead of the pager.
            String memberCard = SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_MEMBER_CARD);
            if (!TextUtils.isEmpty(memberCard)) {
                loginLl.setText("立即开通");
                if (null != memberCardList) {
                    memberCardList.clear();
                    memberCardList = null;
                }
                memberCardList = JSONArray.parseArray(memberCard, UserMemberCardEntity.class);
                Logcat.d(TAG, "memberCard-------" + memberCard);
                if (memberCardList != null && memberCardList.size() > 0) {
                    Logcat.d(TAG, "memberCardList.size-------" + memberCardList.size());
                    //显示顶部会员
                    mine_userinfo_rl.setVisibility(View.GONE);
                    viewPager.setVisibility(View.VISIBLE);
                    // With one card, swiping is turned off so the pager cannot move away from it.
                    if (memberCardList.size() == 1) {
                        viewPager.setIsCanScroll(false);
                    } else {
                        viewPager.setIsCanScroll(true);
                    }
                    // A new util is built on every refresh around the newly parsed list, and the
                    // fragment is passed as the adapter's avatar, name and position listener.
                    mViewPagerUtil = new MineMebmerViewPagerUtil(getActivity(), viewPager, memberCardList, this);
                    //返回到该会员卡 卡片
                    if (currentPosition > 1) {
                        mViewPagerUtil.setCurrentItem(currentPosition);
                    }
                } else {
                    mine_userinfo_rl.setVisibility(View.VISIBLE);
                    viewPager.setVisibility(View.GONE);
                }
            } else {
                loginLl.setText("立即开通");
                mine_userinfo_rl.setVisibility(View.VISIBLE);
                viewPager.setVisibility(View.GONE);
            }
            userNameTv.setText(SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_NICKNAME));
            // The photo URL stored in preferences is parsed as a Uri for the drawee view.
            userIcon.setImageURI(Uri.parse(SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_PHOTOURL)));


        } else {
            // An empty URI clears the avatar back to the view's placeholder.
            userIcon.setImageURI("");
            loginLl.setText("登录");
            userNameTv.setText("未登录");
            member_right_tip_tv.setText("登录享受会员权益");
            mine_userinfo_rl.setVisibility(View.VISIBLE);
            viewPager.setVisibility(View.GONE);
            mine_sign_in_tv.setText("签到");
            mine_sign_in_img.setImageResource(R.drawable.sign_in_img);
            // The logged-out state shows a fixed zero points label, and doUserInfo (only called
            // when logged in) later overwrites it.
            mine_integral_tv.setText("0" + " 积分");
            ShowMyCouponNum("0");
            ShowMyWatchNum("0");
        }

    }

    /* UI初始化 */
    private void initViews() {
        //我的会员
        mine_userinfo_rl = (RelativeLayout) getView().findViewById(R.id.mine_userinfo_rl);
        //平滑滑动控件
        scroll_view = (MyScrollVIew) getView().findViewById(R.id.scroll_view);
        //背景
        operation_area = getView().findViewById(R.id.operation_area);
        //背景色控制view
        titlebg = getView().findViewById(R.id.titlebg);

        //消息中心
        mine_message_icon = (ImageView) getView().findViewById(R.id.mine_message_icon);
        //动态控制移动
        user_bg_img = getView().findViewById(R.id.user_bg_img);
        //领取特权
        receive_privilege_rl = (RelativeLayout) getView().findViewById(R.id.receive_privilege_rl);
        //轮播view
        marqueeViewText = (MarqueeViewText) getView().findViewById(R.id.tv_show_message);
        // Must come after marqueeViewText is bound, because it sets the text and measures its
        // width right away.
        setMarquessData();
        //开通或登录后的文字提示
        member_right_tip_tv = (TextView) getView().findViewById(R.id.member_right_tip_tv);
        //登录栏的背景框
        loginLl = (TextView) getView().findViewById(R.id.user_login_register_ll);
        //用户昵称
        userNameTv = (TextView) getView().findViewById(R.id.mine_user_name_tv);
        //用户头像
        userIcon = (SimpleDraweeView) getView().findViewById(R.id.mine_user_icon);
        viewPager = (CustomSlideViewPager) getView().findViewById(R.id.mine_member_viewpager);
        //会员中心
        vipRl = (LinearLayout) getView().findViewById(R.id.mine_vip_rl);
        //订单
        orderRL = (RelativeLayout) getView().findViewById(R.id.mine_order_rl);
        //地址
        addressRL = (LinearLayout) getView().findViewById(R.id.mine_address_rl);
        //账号
        accountRL = (LinearLayout) getView().findViewById(R.id.mine_account_rl);
        //消息
        msgRL = (DotTextView) getView().findViewById(R.id.mine_message_count_tv);
        //观画卷
        watchRL = (RelativeLayout) getView().findViewById(R.id.mine_watch_rl);
        //优惠券
        couponsRl = (RelativeLayout) getView().findViewById(R.id.mine_coupons_rl);
        //投屏助手
        dlnaRl = (LinearLayout) getView().findViewById(R.id.mine_dlna_rl);
        //精彩活动奖励
        eventRl = (LinearLayout) getView().findViewById(R.id.mine_reward_rl);
        //意见反馈
        suggestRl = (LinearLayout) getView().findViewById(R.id.mine_suggest_rl);
        //自动播放
        autoRl = (LinearLayout) getView().findViewById(R.id.mine_auto_play_rl);
        //清除缓存
        cacheRl = (LinearLayout) getView().findViewById(R.id.mine_clear_cache_rl);
        //关于我们
        aboutRl = (LinearLayout) getView().findViewById(R.id.mine_about_rl);
        //我的票券
        mine_member_rl = (LinearLayout) getView().findViewById(R.id.mine_member_rl);
        // The points row and points-shop row; the scoreConfig block at the end of this method may
        // hide them.
        integral_core_rl = (LinearLayout) getView().findViewById(R.id.mine_integral_rl);
        integral_shop_rl = (LinearLayout) getView().findViewById(R.id.mine_integral_shop_rl);

        // Member-intro row; its click opens the privilege page.
        memeber_intro_ll = getView().findViewById(R.id.memeber_intro_ll);
        //我的优惠券数目
        mine_coupons_num = (TextView) getView().findViewById(R.id.mine_coupons_num);
        //观画卷数目
        mine_watch_num = (TextView) getView().findViewById(R.id.mine_watch_num);

        // Sign-in row; it is shown or hidden together with the points row.
        mine_sign_in_rl = (LinearLayout) getView().findViewById(R.id.mine_sign_in_rl);
        //我的观画卷  提示消息
        mine_watch_desc = (TextView) getView().findViewById(R.id.mine_watch_desc_tv);
        //我的优惠券   提示消息
        mine_coupons_desc = (TextView) getView().findViewById(R.id.mine_coupons_desc_tv);
        //订单
        mine_order_desc = (TextView) getView().findViewById(R.id.mine_order_desc_tv);
        //签到获取积分
        mine_integral_tv = (TextView) getView().findViewById(R.id.mine_integral_tv);
        // Sign-in label and icon; doUserInfo switches them to the signed-in state and the
        // logged-out path of updateUI resets them.
        mine_sign_in_tv = (TextView) getView().findViewById(R.id.sign_in_tv);
        mine_sign_in_img = (ImageView) getView().findViewById(R.id.sign_in_img);

        // titlefl gets the shared listener but has no case in the switch.
        titlefl = getView().findViewById(R.id.titlefl);
        // Each of these three binds its own row views and sets visibility from cached config; they
        // must run before initListener, which attaches to welfareRL, exchangeRl and guessRL.
        myWelfare();//福利购
        myExchnage();//兑换通道
        myGuess();//游戏奖品

        //缓存展示
        cacheFilePath = SSFile.getCacheDirPath(getActivity());
        // cacheFilePath is the app cache directory; getCacheFilePath falls back to it when no
        // external storage directory is available.
        Logcat.d(TAG, "-----cahceFilePath----" + cacheFilePath);
        // Measures the size on a worker thread, so the directory walk stays off the UI thread.
        startMeasureCacheSizeThread();
        updateRedDot();

        // With no score config loaded, the three points rows keep their layout visibility; "0"
        // hides them and any other value shows them.
        if (SSApplication.scoreConfig != null) {
            if ("0".equals(SSApplication.scoreConfig.getScoreIsOnline())) {
                integral_core_rl.setVisibility(View.GONE);
                mine_sign_in_rl.setVisibility(View.GONE);
            } else {
                integral_core_rl.setVisibility(View.VISIBLE);
                mine_sign_in_rl.setVisibility(View.VISIBLE);
            }

            if ("0".equals(SSApplication.scoreConfig.getShopIsOnline())) {
                integral_shop_rl.setVisibility(View.GONE);
            } else {
                integral_shop_rl.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * Colours the first 7 characters grey, loops without limit at speed 5, and scrolls only when
     * the text is wider than the screen minus 114dp. Example: 1080 px wide at density 3 leaves
     * 1080 − 342 = 738 px, so shorter text stays still.
     */
    private void setMarquessData() {
        String ss = "你还有未领取的 电视端奇异网球会员";
        SpannableString spannableString = new SpannableString(ss);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#999999"));
        spannableString.setSpan(colorSpan, 0, 7, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        marqueeViewText.setText(spannableString);
        marqueeViewText.setCircleTimes(Integer.MAX_VALUE);
        marqueeViewText.setSpeed(5);
        //文字超出可用宽度时才滚动
        if (marqueeViewText.getTextWidth() > ScreenUtils.getScreenWidth(getContext()) - ScreenUtils.dip2px(getContext(), 114)) {
            marqueeViewText.startScrollShow();
        }
    }

    /*
     * 更新设置消息未读数
     */
    public void updateRedDot() {
        // The unread count comes from the shared UnReadMessageBean; logged-out users always see a
        // zero badge.
        if (SSPreference.getInstance().isLogin()) {
            msgRL.setTipsCount(UnReadMessageBean.getIntence().getUnReadNumber());
        } else {
            msgRL.setTipsCount(0);
        }
    }

    /*  兑换通道UI初始化 */
    private void myExchnage() {
        // The exchange row and its divider show only when the cached flag is exactly "1"; a
        // missing or other value hides them.
        String isAppExchangeChannelConfig = SSPreference.getInstance().getString(SSPreference.PrefID.ISAPPEXCHANGECHANNEL_CONFIG);
        exchangeRl = (LinearLayout) getView().findViewById(R.id.mine_exchange_rl);
        exchangeline = getView().findViewById(R.id.mine_exchange_line);
        if ("1".equals(isAppExchangeChannelConfig)) {
            exchangeline.setVisibility(View.VISIBLE);
            exchangeRl.setVisibility(View.VISIBLE);
        } else {
            exchangeline.setVisibility(View.GONE);
            exchangeRl.setVisibility(View.GONE);
        }
    }

    /* 福利购，后台配置控制显示  UI初始化 */
    private void myWelfare() {
        // If the cached JSON yields no object, or display is not "1", the row and divider are
        // hidden and url stays unset.
        Welfare welfareConfig = JSON.parseObject(SSPreference.getInstance().getString(SSPreference.PrefID.WELFARE_CONFIG), Welfare.class);
        welfareRL = (LinearLayout) getView().findViewById(R.id.mine_welfare_rl);
        // mine_welfare_txt is a field declared below this method; it shows the configured title.
        mine_welfare_txt = (TextView) getView().findViewById(R.id.mine_welfare_txt);
        welfareDiveline = getView().findViewById(R.id.mine_welfare_diveline);
        if (welfareConfig != null && "1".equals(welfareConfig.getDisplay())) {
            url = welfareConfig.getAction();
            welfareRL.setVisibility(View.VISIBLE);
            welfareDiveline.setVisibility(View.VISIBLE);
            mine_welfare_txt.setText(welfareConfig.getTitle());
            mWelfareTitle = welfareConfig.getTitle();
        } else {
            welfareRL.setVisibility(View.GONE);
            welfareDiveline.setVisibility(View.GONE);
        }
    }

    /**
     * Kept as a field because jumpToGuess reads type, action and name from it when the row is
     * tapped.
     */
    private GuessConfig guessConfig;
    private TextView mine_welfare_txt;

    /* 游戏奖品  UI初始化 */
    private void myGuess() {
        String strConfig = SSPreference.getInstance().getString(SSPreference.PrefID.USERCENTER_CONFIG);
        // A parse result of null hides the row below, and jumpToGuess then returns without doing
        // anything.
        guessConfig = JSON.parseObject(strConfig, GuessConfig.class);
        Logcat.d(TAG, "guessConfig:" + guessConfig);

        guessRL = (LinearLayout) getView().findViewById(R.id.mine_guess_ll);
        ImageView guessIconIv = (ImageView) getView().findViewById(R.id.mine_guess_ic);
        TextView guessTextIv = (TextView) getView().findViewById(R.id.mine_guess_txt);
        guessDiveline = getView().findViewById(R.id.mine_guess_divider);

        if (guessConfig != null && "1".equals(guessConfig.getAndroid_display())) {
            guessRL.setVisibility(View.VISIBLE);
            guessDiveline.setVisibility(View.VISIBLE);

            // With an empty icon URL the layout's default image stays in place.
            if (!TextUtils.isEmpty(guessConfig.getIcon())) {
                Logcat.d(TAG, "img url:" + guessConfig.getIcon());
                guessIconIv.setImageURI(Uri.parse(guessConfig.getIcon()));
            }
            guessTextIv.setText(guessConfig.getName());
        } else {
            guessRL.setVisibility(View.GONE);
            guessDiveline.setVisibility(View.GONE);
        }
    }

    /* UI初始化 */
    private void initListener() {
        // Every clickable row shares onClickListener. receive_privilege_rl, msgRL and titlefl have
        // no case in its switch, so tapping them only reaches the tracking call.
        mine_message_icon.setOnClickListener(onClickListener);
        loginLl.setOnClickListener(onClickListener);
        userIcon.setOnClickListener(onClickListener);
        receive_privilege_rl.setOnClickListener(onClickListener);
        vipRl.setOnClickListener(onClickListener);
        orderRL.setOnClickListener(onClickListener);
        addressRL.setOnClickListener(onClickListener);
        accountRL.setOnClickListener(onClickListener);
        msgRL.setOnClickListener(onClickListener);
        watchRL.setOnClickListener(onClickListener);
        couponsRl.setOnClickListener(onClickListener);
        welfareRL.setOnClickListener(onClickListener);
        guessRL.setOnClickListener(onClickListener);
        dlnaRl.setOnClickListener(onClickListener);
        eventRl.setOnClickListener(onClickListener);
        exchangeRl.setOnClickListener(onClickListener);
        suggestRl.setOnClickListener(onClickListener);
        autoRl.setOnClickListener(onClickListener);
        cacheRl.setOnClickListener(onClickListener);
        aboutRl.setOnClickListener(onClickListener);
        userNameTv.setOnClickListener(onClickListener);
        memeber_intro_ll.setOnClickListener(onClickListener);
        integral_core_rl.setOnClickListener(onClickListener);
        integral_shop_rl.setOnClickListener(onClickListener);
        titlefl.setOnClickListener(onClickListener);
        mine_member_rl.setOnClickListener(onClickListener);
        mine_sign_in_rl.setOnClickListener(onClickListener);

        //透明度的变化
        scroll_view.setScrollChangedListener(new MyScrollVIew.ScrollChangedListener() {
            @Override
            public void onScrollChanged(int l, int t, int oldl, int oldt) {
                // The title background fades in as the page scrolls. Example: with a fade distance
                // of 322 px, a scroll of 322 px gives alpha 1.0.
                titlebg.setAlpha(((float) t) / ((float) (targetHeight - titleHeight)));
                // Moves the header background up by the scroll offset, so it moves with the
                // content instead of staying fixed.
                user_bg_img.setTranslationY(-t);//背景的移动
            }
        });
    }

    /*
     *请求用户信息接口
     *
     */
    private void doUserInfo() {
        // Fetches the user record by stored user id. On result code "200" it saves the entity,
        // redraws, then fills counts, sign-in state and points. Failures and thrown exceptions are
        // ignored, so the cached view stays as it was.
        HaHttpParams params = HaHttpParams.newParams();
        params.put("userId", SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID));
        try {
            SSDas.getInstance().get(SSDasReq.USER_GET, params, new SSHandler() {
                @Override
                public void onSuccess(final SSHandler.SResp rsp) {
                    UserEntity entity = (UserEntity) (rsp.getEntity());
                    if (entity.getResCode().equals("200")) {
                        SSPreference.getInstance().saveUserInfo(entity, false);
                        //更新个人胸卡视图
                        UserEntity.RetData retData = entity.getRetData();
                        // updateUI runs before the counts are set because it writes "0" into both;
                        // in the reverse order the server values would be wiped.
                        updateUI();
                        if (retData != null) {
                            if (null != retData.getVolume_num()) {
                                // Empty server values are skipped, which leaves the "0" that
                                // updateUI just wrote.
                                if (!TextUtils.isEmpty(retData.getVolume_num().getDiscount())) {
                                    ShowMyCouponNum(retData.getVolume_num().getDiscount());
                                }
                                if (!TextUtils.isEmpty(retData.getVolume_num().getVolume())) {
                                    ShowMyWatchNum(retData.getVolume_num().getVolume());
                                }
                            }
                            // Only "1" switches to the signed-in label and icon; any other value
                            // leaves the current label in place.
                            if ("1".equals(retData.getIsSign())) {
                                mine_sign_in_tv.setText("已签到");
                                mine_sign_in_img.setImageResource(R.drawable.signed_in_img);
                            }
                            // The raw score goes through TaskUtils.setIntegralVal before the
                            // points suffix is added.
                            mine_integral_tv.setText(TaskUtils.setIntegralVal(retData.getScore()) + " 积分");
                        }
                    }
                }

                @Override
                public void onFailed(SSHandler.EResp rsp) {
                }
            }, true);
        } catch (Exception e) {
        }
    }

    //显示个数
    private void ShowMyCouponNum(String volume) {
        //如果获取所获优惠卷是数量为0,并且没有登录就不显示
        if (!("0".equals(volume) && !SSPreference.getInstance().isLogin())) {
            // The count is hidden only when it is "0" and the user is logged out. Example: logged
            // in with "0" shows "0"; logged out with "3" shows "3".
            mine_coupons_num.setVisibility(View.VISIBLE);
            mine_coupons_num.setText(volume);
        } else {
            HideMyCouponNum();
        }
    }

    //隐藏个数
    private void HideMyCouponNum() {
        // Clearing the text as well means a later show never flashes an old value.
        mine_coupons_num.setVisibility(View.GONE);
        mine_coupons_num.setText("");
    }

    //显示张数
    private void ShowMyWatchNum(String volume) {
        // The same rule as the coupon count, with the branches in the other order: hide only for
        // "0" while logged out.
        if ("0".equals(volume) && !SSPreference.getInstance().isLogin()) {
            HideMyWatchNum();//设置不显示观画券张数
        } else {
            mine_watch_num.setVisibility(View.VISIBLE);
            mine_watch_num.setText(volume);
        }
    }

    //隐藏张数
    private void HideMyWatchNum() {
        mine_watch_num.setVisibility(View.GONE);
        mine_watch_num.setText("");
    }


    /*
     *上传用户图像
     *
     */
    private void doUserIcon() {
        // 头像上传
        final JSONObject object = new JSONObject();
        // Device details are sent as one JSON string in the device field; a JSONException is
        // logged and the fields set before it are still sent.
        try {
            object.put("appVersion", SSApp.getInstance().getVersion());
            object.put("userToken", SSApp.getInstance().getUserToken());
            object.put("channelCode", SSApp.getInstance().getSid());
            object.put("systemVersion", SSApp.getInstance().getsVerison());
            object.put("deviceType", SSApp.getInstance().getType());

        } catch (JSONException e) {
            Logcat.e(TAG, "devices params init exception == " + e.getMessage());
        }
        HaHttpParams params = HaHttpParams.newParams();
        params.put("userId", SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID));
        // The request type is fixed to "avatar".
        params.put("type", "avatar");//type  avatar，default
        params.put("device", object.toString());
        try {
            // Multipart POST that sends the cropped file under the form field "photo"; iconFile
            // must already be set by the PhotoHelper callback.
            SSDas.getInstance().post(SSDasReq.USER_HEAD_UPLOAD, params, "photo", iconFile.getAbsolutePath(), new SSHandler() {
                @Override
                public void onSuccess(final SSHandler.SResp rsp) {
                    UserEntity entity = (UserEntity) (rsp.getEntity());
                    // On "200" the local path and the server photo URL are both stored; any other
                    // code clears the stored local path and deletes the temporary file.
                    if (entity.getResCode().equals("200")) {
                        //更新头像缓存
                        Logcat.i(TAG, entity.getRetData().getPhoto_url());
                        SSPreference.getInstance().putStringHeader(SSPreference.PrefID.PREF_USER_PHOTOURL_LOCAL, iconFile.getPath());
                        String photoUrl = entity.getRetData().getPhoto_url();
                        SSPreference.getInstance().putStringHeader(SSPreference.PrefID.PREF_USER_PHOTOURL, photoUrl);
                        // When the user has member cards the avatar is drawn inside the pager, so
                        // the adapter is refreshed after 100 ms; otherwise the header image is set
                        // directly.
                        if (SSPreference.getInstance().getMemberCardList()) {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mViewPagerUtil.getViewPagerAdapter().notifyDataSetChanged();
                                }
                            }, 100);
                        } else {
                            userIcon.setImageURI(photoUrl);
                        }
                    } else {
                        SSPreference.getInstance().putString(SSPreference.PrefID.PREF_USER_PHOTOURL_LOCAL, "");
                        if (iconFile.exists()) {
                            iconFile.delete();
                            iconFile = null;
                        }
                    }
                    // The server's message is shown whether or not the code was "200".
                    Toast.makeText(getActivity(), entity.getResMessage(), 3000).show();
                }

                @Override
                public void onFailed(SSHandler.EResp rsp) {
                    // Network failure: same cleanup as a rejected upload, plus a retry prompt.
                    Toast.makeText(getActivity(), "上传头像失败，请重试", 1500).show();
                    SSPreference.getInstance().putString(SSPreference.PrefID.PREF_USER_PHOTOURL_LOCAL, "");
                    if (iconFile.exists()) {
                        iconFile.delete();
                        iconFile = null;
                    }
                }
            });
        } catch (Exception e) {
            // Covers exceptions thrown while sending the request, with the same cleanup as
            // onFailed.
            Toast.makeText(getActivity(), "上传头像失败，请重试", 1500).show();
            SSPreference.getInstance().putString(SSPreference.PrefID.PREF_USER_PHOTOURL_LOCAL, "");
            if (iconFile.exists()) {
                iconFile.delete();
                iconFile = null;
            }
        }
    }

    /*
     *修改用户昵称
     *
     */
    private void doNickname() {
        // TextUtils.isEmpty only catches null or zero length, so a nickname of spaces is still
        // sent.
        if (TextUtils.isEmpty(nickName)) {
            Toast.makeText(getActivity(), "请输入昵称", 1500).show();
            return;
        }
        // Posts the stored user id and the new nickname; the final true argument is passed to the
        // data layer as the user-info request does.
        HttpParams params = SSHttpParams.newParams()
                .put("userId", SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID))
                .put("nickname", nickName);
        try {
            SSDas.getInstance().post(SSDasReq.USER_NICK_UPDATE, params, new SSHandler() {
                @Override
                public void onSuccess(final SSHandler.SResp rsp) {
                    SSBaseEntity entity = (SSBaseEntity) (rsp.getEntity());
                    // On "200" the header label, the card pager (after 100 ms, when cards exist)
                    // and the stored nickname are all updated; other codes only show the server
                    // message.
                    if (entity.getResCode().equals("200")) {
                        userNameTv.setText(nickName);
                        if (SSPreference.getInstance().getMemberCardList()) {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mViewPagerUtil.getViewPagerAdapter().notifyDataSetChanged();
                                }
                            }, 100);
                        }
                        SSPreference.getInstance().putString(SSPreference.PrefID.PREF_USER_NICKNAME, nickName);
                    }
                    Toast.makeText(getActivity(), entity.getResMessage(), 3000).show();
                }

                @Override
                public void onFailed(SSHandler.EResp rsp) {
                    Toast.makeText(getActivity(), "网络异常，请重试", 1500).show();
                }
            }, true);
        } catch (Exception e) {
            Toast.makeText(getActivity(), "网络异常，请重试", 1500).show();
        }
    }

    /**
     * 修改头像弹窗
     */
    private void showModifyUserIconWindow() {
        // The view and its three listeners are built once: choose photo then close, cancel, and a
        // tap on the dimmed backdrop.
        if (modifyUserIconView == null) {
            modifyUserIconView = LayoutInflater.from(getActivity()).inflate(R.layout.modify_user_icon, null);
            ((TextView) modifyUserIconView.findViewById(R.id.modify_icon_tv)).setOnClickListener(new View.OnClickListener() {
                @SensorsDataInstrumented
                @Override
                public void onClick(View view) {
                    // choosePhoto starts the picker; the result comes back through
                    // onActivityResult to the PhotoHelper done callback.
                    photoHelper.choosePhoto();
                    dismissIconPop();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
            ((TextView) modifyUserIconView.findViewById(R.id.modify_icon_cancel)).setOnClickListener(new View.OnClickListener() {
                @SensorsDataInstrumented
                @Override
                public void onClick(View view) {
                    dismissIconPop();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
            modifyUserIconView.setOnClickListener(new View.OnClickListener() {
                @SensorsDataInstrumented
                @Override
                public void onClick(View view) {
                    dismissIconPop();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        }
        // Full-screen popup over a black backdrop with alpha 102 of 255 (about 40%); focusable so
        // it takes touches and the back key.
        if (popupWindow == null) {
            popupWindow = new PopupWindow(modifyUserIconView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.argb(102, 0, 0, 0)));
            popupWindow.setFocusable(true);
            // Closes the popup on ACTION_UP outside the hit rect of the content panel and consumes
            // that event; touches inside pass on to the buttons.
            popupWindow.setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    //点击弹窗内容区域以外时关闭
                    Rect rect = new Rect();
                    modifyUserIconView.findViewById(R.id.modify_icon_ll).getHitRect(rect);
                    if (!rect.contains((int) event.getX(), (int) event.getY()) && event.getAction() == MotionEvent.ACTION_UP) {
                        dismissIconPop();
                        return true;
                    }
                    return false;
                }
            });
        }
        modifyUserIconView.setFocusableInTouchMode(true);
        // The enter animation is started on every show, not only when the view is first inflated.
        modifyUserIconView.findViewById(R.id.modify_icon_ll).startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.common_popup_enter));
        // Anchored to the activity's content view at the bottom; update() then applies the current
        // settings.
        popupWindow.showAtLocation((View) getActivity().getWindow().getDecorView().findViewById(android.R.id.content), Gravity.BOTTOM, 0, 0);
        popupWindow.update();
    }

    /**
     * Setting the field to null makes the next showModifyUserIconWindow build a new PopupWindow
     * around the cached view.
     */
    private void dismissIconPop() {
        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }

    /**
     * 修改昵称弹窗
     */
    private void showModifyUserNicknameWindow() {
        if (modifyUserNicknameView == null) {
            modifyUserNicknameView = LayoutInflater.from(getActivity()).inflate(R.layout.modify_user_nickname, null);
            userNameEt = (EditText) modifyUserNicknameView.findViewById(R.id.mine_nick_name_et);
            ((TextView) modifyUserNicknameView.findViewById(R.id.mine_nick_name_but)).setOnClickListener(new View.OnClickListener() {
                @SensorsDataInstrumented
                @Override
                public void onClick(View view) {
                    // doNickname is asynchronous, so the popup closes before the server replies
                    // and the result appears as a toast.
                    nickName = userNameEt.getText().toString();
                    doNickname();
                    dismissNicknamePop();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
            modifyUserNicknameView.setOnClickListener(new View.OnClickListener() {
                @SensorsDataInstrumented
                @Override
                public void onClick(View view) {
                    dismissNicknamePop();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        }
        if (nicknamePop == null) {
            nicknamePop = new PopupWindow(modifyUserNicknameView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            nicknamePop.setBackgroundDrawable(new ColorDrawable(Color.argb(102, 0, 0, 0)));
            nicknamePop.setFocusable(true);
            // This interceptor always returns false, so each touch goes on to the popup's own
            // views.
            nicknamePop.setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return false;
                }
            });
        }
        modifyUserNicknameView.setFocusableInTouchMode(true);
        modifyUserNicknameView.findViewById(R.id.mine_nick_name_rl).startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.common_popup_enter));
        nicknamePop.showAtLocation((View) getActivity().getWindow().getDecorView().findViewById(android.R.id.content), Gravity.BOTTOM, 0, 0);
        // The field is prefilled with the current header name each time the popup opens.
        userNameEt.setText(userNameTv.getText());//设置显示
        nicknamePop.update();
        //延迟弹出软键盘
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (imm != null) {
                    userNameEt.requestFocus();
                    imm.showSoftInput(userNameEt, 0);
                }
            }
        }, 100);
    }

    /**
     * The keyboard is hidden while userNameEt is still attached, before the popup is dismissed.
     */
    private void dismissNicknamePop() {
        if (imm != null) {
            imm.hideSoftInputFromWindow(userNameEt.getWindowToken(), 0);
        }
        if (nicknamePop != null) {
            nicknamePop.dismiss();
            nicknamePop = null;
        }
    }


    /**
     * 游戏奖品跳转
     */
    private void jumpToGuess() {
        // Opens the game-prize page according to the config type: "h5_out" opens the external
        // browser, and "h5" opens the in-app web view and needs login; any other type does
        // nothing.
        if (guessConfig == null) {
            return;
        }

        if ("h5_out".equals(guessConfig.getType())) { //打开外部浏览器
            SSOpen.openBrowser(getActivity(), guessConfig.getAction());
        } else if ("h5".equals(guessConfig.getType())) {
            if (SSPreference.getInstance().isLogin()) {
                Logcat.d(TAG, "------Guess Url:------" + guessConfig.getAction());
                String url = guessConfig.getAction();
                // The token is the user id plus a fixed suffix, hashed with MD5 and upper-cased,
                // and sent with the id as openid and opentoken.
                String token = SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID) + "ixsatro";
                final String md5Token = SSDigest.md5(token).toUpperCase();
                // The join character depends on whether the address already has a query. Example:
                // "a/b" becomes "a/b?openid=…", while "a/b?x=1" becomes "a/b?x=1&openid=…".
                if (url.contains("?")) {
                    url += "&openid=" + SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID) + "&opentoken=" + md5Token;
                } else {
                    url += "?openid=" + SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID) + "&opentoken=" + md5Token;
                }
                WebViewActivity.startActivity(getActivity(), url, guessConfig.getName());
            } else {
                // Logged-out users get a confirm dialog; confirm opens login and cancel does
                // nothing.
                DialogUtil.confirm(getActivity(), "提示", "您还没有登录，是否登录", "确定", new Runnable() {
                    @Override
                    public void run() {
                        IntentUtils.startLoginActivity(getActivity(), "normal");
                    }
                }, "取消", new Runnable() {
                    @Override
                    public void run() {

                    }
                });
            }
        }
    }

    /**
     * 展示未读到的消息数目
     *
     * @param count 未读数目
     */
    public void notify(boolean show, int count) {
        // Null-checked because this public method can be called before initViews has bound the
        // badge; only count is applied.
        if (msgRL != null) {
            msgRL.setTipsCount(count);
        }
    }


    /**
     * 清除缓存
     */
    private void cacheClear() {
        // Runs the delete on a new thread each time; the handler message at its end closes the
        // dialog.
        Thread setThread = new Thread(new ClearCacheRunnable());
        setThread.start();
    }

    private String cacheFilePath;
    private double cacheFileSize;//缓存文件大小
    /**
     * Stays set after its thread finishes; startMeasureCacheSizeThread checks isAlive before
     * starting another.
     */
    private Thread measureCacheSizeThread;
    /**
     * The no-argument Handler is bound to the looper of the thread that creates the fragment. The
     * delete and measure threads post here, so dialog and toast work happen on that thread.
     */
    private final Handler clearCacheHandler = new Handler() {
        // Created on START and dismissed on END, so the two messages must arrive in that order.
        private Dialog dialog;

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HANDLE_CLEAR_CACHE_START:
                    // The dialog is shown before the delete thread starts, so it is already
                    // visible while files are removed.
                    dialog = DialogUtil.createLoadingPage(getActivity(), "正在清除缓存");
                    dialog.show();
                    cacheClear();
                    break;
                case HANDLE_CLEAR_CACHE_END:
                    cacheFileSize = 0;
                    dialog.dismiss();
                    Toast.makeText(getActivity(), "清除完毕", 3000).show();
                    break;
                case MSG_CACHE_SIZE:
                    // Reads the formatted size, such as "3.00M", that cacheSizeInitRunnable packs
                    // into the message.
                    String cacheSize = msg.getData().getString("cacheFileSizes");
                    //缓存文件大小初始化
                    break;
            }
        }
    };

    private class ClearCacheRunnable implements Runnable {
        @Override
        public void run() {
            // Deletes the directory from getCacheFilePath, which is not the same path that was
            // measured when external storage is present. END is posted one second later, so the
            // dialog stays up for at least that long.
            SSFile.delete(new File(getCacheFilePath()));
            clearCacheHandler.sendEmptyMessageDelayed(HANDLE_CLEAR_CACHE_END, 1000);
        }
    }

    private final Runnable cacheSizeInitRunnable = new Runnable() {
        @Override
        public void run() {
            // A missing directory ends the run with no message, so the handler never receives a
            // size.
            if (!new File(cacheFilePath).exists()) {
                return;
            }
            cacheFileSize = SSFile.getFileSize(cacheFilePath);
            // Bytes to megabytes. Example: 3,145,728 bytes / 1024 / 1024 = 3.0, formatted as
            // "3.00" and sent as "3.00M".
            cacheFileSize = (cacheFileSize / 1024 / 1024);
            // Locale.US keeps '.' as the decimal separator whatever the device language.
            String cacheSize = cacheFileSize != 0 ? String.format(Locale.US, "%.2f", cacheFileSize) : "0.00";
            Message msg = Message.obtain();
            msg.what = MSG_CACHE_SIZE;
            Bundle data = new Bundle();
            data.putString("cacheFileSizes", cacheSize + "M");
            msg.setData(data);
            clearCacheHandler.sendMessage(msg);
        }
    };

    private void startMeasureCacheSizeThread() {
        // At most one measuring thread runs at a time; a call made while one is alive is skipped.
        if (measureCacheSizeThread == null || !measureCacheSizeThread.isAlive()) {
            measureCacheSizeThread = new Thread(cacheSizeInitRunnable);
            measureCacheSizeThread.start();
        }
    }

    /**
     * Adapter callback for a tap on the name inside a member card; it opens the same popup as the
     * header name.
     */
    @Override
    public void changUserName() {
        //修改用户名字（可能因为未登录/未开通）
        showModifyUserNicknameWindow();
    }

    /**
     * Adapter callback for a tap on the avatar inside a member card; it opens the photo popup with
     * no login check.
     */
    @Override
    public void changuserAvatar() {
        //切换用户头像（包括未登录/已登录/已开通/未开通）
        showModifyUserIconWindow();
    }

    /* 切换到指定的会员卡 */
    @Override
    public void noticeItemPosition(int position) {
        // Jumps without animation, and only when there is more than one card to move between.
        if (memberCardList != null && memberCardList.size() > 1) {
            viewPager.setCurrentItem(position, false);
        }
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        // PhotoHelper stores its pending pick or crop before the fragment state is saved, and the
        // constructor call in onActivityCreated reads it back.
        if (photoHelper != null) {
            photoHelper.onSaveInstanceState(outState);
        }
        super.onSaveInstanceState(outState);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is forwarded to PhotoHelper, which handles its own picker and crop
        // request codes.
        photoHelper.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Shares the onResume refresh path, but only once views exist.
        if (isVisibleToUser && inited) {
            updateUI();
            if (SSPreference.getInstance().isLogin()) {
                doUserInfo();
            }
        }
        if (isFirstInit) {
            // Entering stores the start time; leaving turns it into a duration. Example: enter at
            // 10,000 ms and leave at 25,000 ms sends 15,000, cast to int.
            if (isVisibleToUser) {  //打开页面的时候
                timeOffset = System.currentTimeMillis();
                SensorsDataUploadUtil.getInstance().trackMotionEvent("getBrowsePage", SensorDataEntity.buildOpenActivityEntity("409", "我的", "", MainActivity.source_page));
            } else {  //关闭页面的时候
                //埋点统计用户页面打开时长
                timeOffset = System.currentTimeMillis() - timeOffset;
                SensorsDataUploadUtil.getInstance().trackMotionEvent("outBrowsePage", SensorDataEntity.buildExitActivityEntity("409", "我的", "", (int) timeOffset, MainActivity.source_page));
            }
        }
        // Set after the check, so every call after the first sends an enter or exit event.
        isFirstInit = true;
    }

    /**
     * 外部存储下的ssports目录，取不到外部存储时使用缓存目录
     */
    private String getCacheFilePath() {
        // Returns the "/ixsatro" folder under the external storage directory when one is reported,
        // and the app cache path otherwise.
        String filePatth = SSDevice.FileSystem.getExternalStorageDir();
        if (filePatth != null) {
            return filePatth + "/ixsatro";
        }
        return cacheFilePath;
    }

    @Override
    public void onStop() {
        super.onStop();

        // The page-leave report for page 402 is sent only when this fragment is the visible page
        // at stop time.
        if (getUserVisibleHint()) {
            UploadUtil.getInstance().uploadPageDestroy("402");
        }
    }


}
