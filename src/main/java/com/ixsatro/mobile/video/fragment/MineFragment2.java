/*
 * Builds the user-centre screen: it shows login and membership state, coupon and watch counts, and
 * rows that stored config switches on or off, and it sends each tap to the right activity or to
 * login. All persisted user data is read from and written to the SSPreference singleton. onResume
 * and setUserVisibleHint re-render through updateUI and, for a logged-in user, refresh from the
 * server through doUserInfo, whose success path renders again with the server counts. Avatar and
 * nickname edits go through bottom popups, then an upload or update request. Cache size is
 * measured and the cache cleared on worker threads, which report back through clearCacheHandler.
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
import android.text.style.TextAppearanceSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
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
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.common.report.Reporter;
import com.ixsatro.mobile.common.utils.SSDevice;
import com.ixsatro.mobile.common.utils.SSDigest;
import com.ixsatro.mobile.common.utils.SSFile;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.activity.SuccessActivity;
import com.ixsatro.mobile.video.activity.WebViewActivity;
import com.ixsatro.mobile.video.activity.unreadmessage.UnReadMessageBean;
import com.ixsatro.mobile.video.utils.DialogUtil;
import com.ixsatro.mobile.video.utils.IntentUtils;
import com.ixsatro.mobile.video.utils.PhotoHelper;
import com.ixsatro.mobile.video.utils.SSOpen;
import com.ixsatro.mobile.video.utils.ScreenUtils;
import com.ixsatro.mobile.video.utils.UploadUtil;
import com.ixsatro.mobile.video.view.DotTextView;
import com.ixsatro.mobile.video.view.MyScrollVIew;
import com.ixsatro.mobile.video.widget.Toast;

import java.io.File;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户中心
 */
public class MineFragment2 extends BaseFragment {
    private static final String TAG = "MineFragment2";
    private TextView loginLl;
    private SimpleDraweeView userIcon;
    private ImageView userMark;
    private TextView userValidDate;
    private LinearLayout vipRl;
    private LinearLayout orderRL;
    private LinearLayout addressRL;
    private LinearLayout accountRL;
    private DotTextView msgRL;
    private LinearLayout watchRL;
    private LinearLayout couponsRl;
    private LinearLayout dlnaRl;
    private LinearLayout eventRl;
    private LinearLayout suggestRl;
    private LinearLayout autoRl;
    private LinearLayout cacheRl;
    private LinearLayout aboutRl;
    private LinearLayout welfareRL;
    private View welfareDiveline;
    private TextView mine_welfare_txt;
    /**
     * Title of the welfare web page, set with url by myWelfare only when the welfare row is
     * displayed, and passed to WebViewActivity when that row is tapped.
     */
    private String mWelfareTitle;
    private PopupWindow popupWindow;
    private PopupWindow nicknamePop;
    private String nickName;
    private PhotoHelper photoHelper;
    /**
     * Avatar image chosen through photoHelper; written by its done callback and read by
     * doUserIcon, which may delete the file and reset this to null when the upload does not
     * succeed.
     */
    private File iconFile;
    private View modifyUserIconView;
    private View modifyUserNicknameView;
    private TextView userNameTv;
    private EditText userNameEt;
    private InputMethodManager imm;
    private RelativeLayout mRelativeLayoutBtnOk;
    private TextView mTvShowMessage;
    private LinearLayout exchangeRl;
    /**
     * Parsed once in myGuess during initViews and read again by jumpToGuess on each tap of the
     * guess row; null when the stored config is missing or does not parse.
     */
    private GuessConfig guessConfig;
    private LinearLayout guessRL;
    private View exchangeline;
    private View guessDiveline;
    private TextView tx_no_login;
    private ImageView mine_coupons_iv;
    private ImageView mine_watch_iv;
    private View memeber_intro_ll;
    private TextView mine_coupons_num;
    private TextView mine_watch_num;
    private View mine_msg_fl;
    private View operation_area;
    private View user_bg_img;
    private MyScrollVIew scroll_view;
    private View titlebg;
    private View titlefl;
    private int oldPositon = 1;
    /**
     * Pixel heights from onCreateView; their difference is the scroll distance over which the
     * title background fades in (see the scroll listener in initListener).
     */
    private int targetHeight;
    private int titleHeight;
    private String url;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Both sizes are converted from dp here because an activity is needed for the conversion.
        // If they come out as 410 and 88 pixels, the title background reaches full alpha after 322
        // pixels of scrolling.
        targetHeight = ScreenUtils.dip2px(getActivity(), 205);
        titleHeight = ScreenUtils.dip2px(getActivity(), 44);
        // attachToRoot is false because the fragment host adds the returned view to container
        // itself.
        return inflater.inflate(R.layout.fragment_mine2_copy, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Kept for the nickname popup, which shows and hides the soft keyboard; both users check
        // it for null.
        imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // photoHelper gets savedInstanceState so that state written in onSaveInstanceState can be
        // restored after recreation. The done callback must store the file in iconFile before
        // calling doUserIcon, because the upload reads that field rather than taking a parameter.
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
        // initViews must run before initListener, since listener registration dereferences the
        // views it looks up; inited is set last so setUserVisibleHint does not touch views that
        // are still null.
        initViews();
        initListener();
        inited = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only a visible page is refreshed, and only a logged-in user triggers the server request.
        // The unread badge is updated in every case.
        if (getUserVisibleHint()) {
            updateUI();
            if (SSPreference.getInstance().isLogin()) {
                doUserInfo();
            }
        }
        updateRedDot();
    }

    /**
     * Each call first resets the name colour and badge to the non-member look, then overrides
     * them. Repeated calls therefore give the same result whatever state was drawn before.
     */
    private void updateUI() {
        userNameTv.setTextColor(Color.parseColor("#333333"));
        userMark.setBackgroundResource(R.drawable.no_buy_member_sing_img);
        if (SSPreference.getInstance().isLogin()) {
            tx_no_login.setVisibility(View.GONE);
            userNameTv.setVisibility(View.VISIBLE);
            mine_coupons_iv.setBackgroundResource(R.drawable.login_daijin_jue);
            mine_watch_iv.setBackgroundResource(R.drawable.login_guansai_jue);
            // Logged-in users see "0" placeholders until doUserInfo succeeds. That success path
            // calls updateUI again, which resets the counts to "0" just before it writes the
            // server values.
            ShowMyCouponNum("0");
            ShowMyWatchNum("0");
            mRelativeLayoutBtnOk.setVisibility(View.VISIBLE);

            Logcat.d(TAG, "---是否是会员----:" + SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_MEMBERSHIP));
            // Any non-empty membership preference counts as a member; its value is shown as the
            // expiry text with a suffix appended.
            if (!TextUtils.isEmpty(SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_MEMBERSHIP))) {
                userMark.setBackgroundResource(R.drawable.buy_member_sing_img);
                userNameTv.setTextColor(Color.parseColor("#DAB365"));
                loginLl.setText("续费");
                userValidDate.setText(SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_MEMBERSHIP) + "到期");
            } else {
                loginLl.setText("立即开通");
                userValidDate.setText("开通会员尊享权益");
            }
            userNameTv.setText(SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_NICKNAME));
            // The local avatar path is stored under a preference key equal to the user ID (written
            // by doUserIcon), so each user finds only their own file. The local file wins if it
            // still exists; otherwise the stored remote photo URL is shown.
            String localUrl = SSPreference.getInstance().getString(SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID));
            File headIconFile = null;
            if (!TextUtils.isEmpty(localUrl)) {
                headIconFile = new File(localUrl);
            }
            if (headIconFile != null && headIconFile.exists()) {
                userIcon.setImageURI(Uri.parse("file://" + headIconFile.getPath()));
            } else {
                userIcon.setImageURI(Uri.parse(SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_PHOTOURL)));
            }
        } else {
            tx_no_login.setVisibility(View.VISIBLE);
            // An empty URI clears any avatar left over from a previous login.
            userIcon.setImageURI("");
            userNameTv.setVisibility(View.GONE);
            loginLl.setText("登录");
            userValidDate.setText("登录享受会员权益");
            mine_coupons_iv.setBackgroundResource(R.drawable.no_login_daijin_jue);
            mine_watch_iv.setBackgroundResource(R.drawable.no_login_guansai_jue);

            HideMyCouponNum();
            HideMyWatchNum();
        }
    }

    private void setUserValidDate(String validDateTxt) {
        SpannableString spanTs = new SpannableString(validDateTxt);
        TextAppearanceSpan tas = new TextAppearanceSpan(getContext(), R.style.mine_user_valid);
        TextAppearanceSpan tas2 = new TextAppearanceSpan(getContext(), R.style.mine_user_valid_date);
        spanTs.setSpan(tas, 0, 7, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanTs.setSpan(tas2, 7, validDateTxt.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        userValidDate.setText(spanTs, TextView.BufferType.SPANNABLE);

    }

    /**
     * Every lookup goes through getView(), so this can only run once the view exists, which is why
     * it is called from onActivityCreated. After binding, it applies the three config-driven rows,
     * records the cache path and starts the size measurement.
     */
    private void initViews() {
        scroll_view = (MyScrollVIew) getView().findViewById(R.id.scroll_view);
        operation_area = getView().findViewById(R.id.operation_area);
        titlebg = getView().findViewById(R.id.titlebg);
        user_bg_img = getView().findViewById(R.id.user_bg_img);
        mRelativeLayoutBtnOk = (RelativeLayout) getView().findViewById(R.id.rl_btn_ok);

        mTvShowMessage = (TextView) getView().findViewById(R.id.tv_show_message);
        tx_no_login = (TextView) getView().findViewById(R.id.tx_no_login);
        loginLl = (TextView) getView().findViewById(R.id.user_login_register_ll);
        userNameTv = (TextView) getView().findViewById(R.id.mine_user_name_tv);
        userIcon = (SimpleDraweeView) getView().findViewById(R.id.mine_user_icon);
        userMark = (ImageView) getView().findViewById(R.id.mine_user_mark);
        userValidDate = (TextView) getView().findViewById(R.id.mine_user_valid_date);
        vipRl = (LinearLayout) getView().findViewById(R.id.mine_vip_rl);
        orderRL = (LinearLayout) getView().findViewById(R.id.mine_order_rl);
        addressRL = (LinearLayout) getView().findViewById(R.id.mine_address_rl);
        accountRL = (LinearLayout) getView().findViewById(R.id.mine_account_rl);
        msgRL = (DotTextView) getView().findViewById(R.id.mine_msg_rl);
        watchRL = (LinearLayout) getView().findViewById(R.id.mine_watch_rl);
        couponsRl = (LinearLayout) getView().findViewById(R.id.mine_coupons_rl);
        dlnaRl = (LinearLayout) getView().findViewById(R.id.mine_dlna_rl);
        eventRl = (LinearLayout) getView().findViewById(R.id.mine_reward_rl);
        suggestRl = (LinearLayout) getView().findViewById(R.id.mine_suggest_rl);
        autoRl = (LinearLayout) getView().findViewById(R.id.mine_auto_play_rl);
        cacheRl = (LinearLayout) getView().findViewById(R.id.mine_clear_cache_rl);
        aboutRl = (LinearLayout) getView().findViewById(R.id.mine_about_rl);

        //iv
        mine_coupons_iv = (ImageView) getView().findViewById(R.id.mine_coupons_iv);
        mine_watch_iv = (ImageView) getView().findViewById(R.id.mine_watch_iv);

        memeber_intro_ll = getView().findViewById(R.id.memeber_intro_ll);
        mine_coupons_num = (TextView) getView().findViewById(R.id.mine_coupons_num);
        mine_watch_num = (TextView) getView().findViewById(R.id.mine_watch_num);
        mine_msg_fl = getView().findViewById(R.id.mine_msg_fl);

        titlefl = getView().findViewById(R.id.titlefl);

        mTvShowMessage.setSelected(true);
        myWelfare();
        myExchnage();
        myGuess();
        // Must be set before startMeasureCacheSizeThread, because cacheSizeInitRunnable builds its
        // File from this field.
        cacheFilePath = SSFile.getCacheDirPath(getActivity());

        Logcat.d(TAG, "-----cahceFilePath----" + cacheFilePath);
        startMeasureCacheSizeThread();
        updateRedDot();
    }


    /**
     * Public so that callers can refresh the badge; a logged-out user always sees 0 regardless of
     * the stored unread count.
     */
    public void updateRedDot() {
        if (SSPreference.getInstance().isLogin()) {
            msgRL.setTipsCount(UnReadMessageBean.getIntence().getUnReadNumber());
        } else {
            msgRL.setTipsCount(0);
        }

    }

    /**
     * The exchange row and its divider are shown only when the stored config is exactly "1"; a
     * null, empty or any other value hides both.
     */
    private void myExchnage() {
        String exchangechannelStr = SSPreference.getInstance().getString(SSPreference.PrefID.ISAPPEXCHANGECHANNEL_CONFIG);
        exchangeRl = (LinearLayout) getView().findViewById(R.id.mine_exchange_rl);
        exchangeline = getView().findViewById(R.id.mine_exchange_line);
        if ("1".equals(exchangechannelStr)) {//展示
            exchangeline.setVisibility(View.VISIBLE);
            exchangeRl.setVisibility(View.VISIBLE);
        } else {
            exchangeline.setVisibility(View.GONE);
            exchangeRl.setVisibility(View.GONE);
        }
    }

    /**
     * The welfare config is stored as JSON and parsed into Welfare; the null check covers a config
     * that parses to nothing. url and mWelfareTitle are assigned only on the visible branch, and
     * the hidden branch leaves the row untappable.
     */
    private void myWelfare() {
        String welfareConfigStr = SSPreference.getInstance().getString(SSPreference.PrefID.WELFARE_CONFIG);
        Welfare welfare = JSON.parseObject(welfareConfigStr, Welfare.class);
        welfareRL = (LinearLayout) getView().findViewById(R.id.mine_welfare_rl);
        mine_welfare_txt = (TextView) getView().findViewById(R.id.mine_welfare_txt);
        welfareDiveline = getView().findViewById(R.id.mine_welfare_diveline);

        // display is read as a field directly, which the enclosing class may do with a private
        // member of its nested class.
        if (welfare != null && "1".equals(welfare.display)) {
            url = welfare.getAction();
            welfareRL.setVisibility(View.VISIBLE);
            welfareDiveline.setVisibility(View.VISIBLE);
            mine_welfare_txt.setText(welfare.getTitle());
            mWelfareTitle = welfare.getTitle();
        } else {
            welfareRL.setVisibility(View.GONE);
            welfareDiveline.setVisibility(View.GONE);
        }
    }

    /**
     * Same pattern as myWelfare, keyed on android_display being "1". The icon is loaded only for a
     * non-empty URL, so an empty one leaves the icon from the layout in place.
     */
    private void myGuess() {
        String guessConfigStr = SSPreference.getInstance().getString(SSPreference.PrefID.USERCENTER_CONFIG);
        guessConfig = JSON.parseObject(guessConfigStr, GuessConfig.class);
        Logcat.d(TAG, "guessConfig:" + guessConfig);
        guessRL = (LinearLayout) getView().findViewById(R.id.mine_guess_ll);
        ImageView guessIcon = (ImageView) getView().findViewById(R.id.mine_guess_ic);
        TextView guesstxt = (TextView) getView().findViewById(R.id.mine_guess_txt);
        guessDiveline = getView().findViewById(R.id.mine_guess_divider);
        if (guessConfig != null && "1".equals(guessConfig.getAndroid_display())) {
            guessRL.setVisibility(View.VISIBLE);
            guessDiveline.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(guessConfig.getIcon())) {
                Logcat.d(TAG, "img url:" + guessConfig.getIcon());
                guessIcon.setImageURI(Uri.parse(guessConfig.getIcon()));
            }
            guesstxt.setText(guessConfig.getName());
        } else {
            guessRL.setVisibility(View.GONE);
            guessDiveline.setVisibility(View.GONE);
        }
    }


    /**
     * One shared listener handles every row and dispatches on view id; a row bound here needs a
     * matching case in onClickListener or it falls through to default.
     */
    private void initListener() {
        loginLl.setOnClickListener(onClickListener);
        userIcon.setOnClickListener(onClickListener);
        mRelativeLayoutBtnOk.setOnClickListener(onClickListener);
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

        mine_msg_fl.setOnClickListener(onClickListener);
        titlefl.setOnClickListener(onClickListener);

        scroll_view.setScrollChangedListener(new MyScrollVIew.ScrollChangedListener() {
            @Override
            public void onScrollChanged(int scrollX, int scrollY, int oldX, int oldY) {
                // Alpha grows linearly with scrollY; for a 322-pixel difference, scrollY 161 gives
                // 0.5. The background image is shifted up by the full scroll amount so it moves
                // with the content.
                titlebg.setAlpha(((float) scrollY) / (targetHeight - titleHeight));
                user_bg_img.setTranslationY(-scrollY);

            }
        });
    }

    /**
     * Makes the coupon count visible with the given text; paired with HideMyCouponNum, which also
     * clears the text.
     */
    private void ShowMyCouponNum(String mCouponNum) {
        mine_coupons_num.setVisibility(View.VISIBLE);
        mine_coupons_num.setText(mCouponNum);
    }

    private void HideMyCouponNum() {
        mine_coupons_num.setVisibility(View.GONE);
        mine_coupons_num.setText("");
    }

    private void ShowMyWatchNum(String mWatchNum) {
        mine_watch_num.setVisibility(View.VISIBLE);
        mine_watch_num.setText(mWatchNum);
    }

    private void HideMyWatchNum() {
        mine_watch_num.setVisibility(View.GONE);
        mine_watch_num.setText("");
    }

    /**
     * Fetches the user record for the stored user ID. On result code "200" it saves the record,
     * re-renders, then overwrites the placeholder counts with the discount and volume values, each
     * only if non-empty. Other result codes, failures and exceptions leave the screen as updateUI
     * last drew it.
     */
    private void doUserInfo() {
        HaHttpParams params = HaHttpParams.newParams().put("userId", SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID));
        try {
            SSDas.getInstance().get(SSDasReq.USER_GET, params, new SSHandler() {
                @Override
                public void onSuccess(SResp sResp) {
                    UserEntity userEntity = (UserEntity) sResp.getEntity();
                    if (userEntity.getResCode().equals("200")) {
                        SSPreference.getInstance().saveUserInfo(userEntity, false);
                        updateUI();
                        UserEntity.RetData retData = userEntity.getRetData();
                        if (null != retData) {
                            if (null != retData.getVolume_num()) {
                                if(!TextUtils.isEmpty(retData.getVolume_num().getDiscount())){
                                    ShowMyCouponNum(retData.getVolume_num().getDiscount());
                                }
                                if(!TextUtils.isEmpty(retData.getVolume_num().getVolume())){
                                    ShowMyWatchNum(retData.getVolume_num().getVolume());
                                }
                            }
                        }
                    }
                }

                @Override
                public void onFailed(EResp eResp) {

                }
            }, true);
        } catch (Exception e) {
        }
    }

    /**
     * Uploads iconFile as the multipart field "photo", with a JSON string of app and device
     * details. A JSONException while building that JSON is only logged, and the upload still goes
     * ahead with whatever fields were added.
     */
    private void doUserIcon() {

        JSONObject deviceJson = new JSONObject();
        try {
            deviceJson.put("appVersion", SSApp.getInstance().getVersion());
            deviceJson.put("userToken", SSApp.getInstance().getUserToken());
            deviceJson.put("channelCode", SSApp.getInstance().getSid());
            deviceJson.put("systemVersion", SSApp.getInstance().getsVerison());
            deviceJson.put("deviceType", SSApp.getInstance().getType());
        } catch (JSONException e1) {
            Logcat.e(TAG, "devices params init exception == " + e1.getMessage());
        }

        HaHttpParams params = HaHttpParams.newParams()
                .put("userId", SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID))
                .put("type", "avatar")
                .put("device", deviceJson.toString());
        try {
            SSDas.getInstance().post(SSDasReq.USER_HEAD_UPLOAD, params, "photo", iconFile.getAbsolutePath(), new SSHandler() {
                @Override
                public void onSuccess(SResp sResp) {
                    UserEntity userEntity = (UserEntity) sResp.getEntity();
                    // On "200" both the remote photo URL and the local file path are saved, so
                    // updateUI can prefer the local copy. Any other code clears the per-user path
                    // key and deletes the local file. The server message is toasted in both cases.
                    if (userEntity.getResCode().equals("200")) {
                        Logcat.i("king", userEntity.getRetData().getPhoto_url());
                        SSPreference.getInstance().putString(SSPreference.PrefID.PREF_USER_PHOTOURL, userEntity.getRetData().getPhoto_url());
                        SSPreference.getInstance().putString(SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID), iconFile.getPath());
                        userIcon.setImageURI(Uri.parse("file://" + iconFile.getPath()));
                    } else {
                        SSPreference.getInstance().putString(SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID), "");
                        if (iconFile.exists()) {
                            iconFile.delete();
                            iconFile = null;
                        }
                    }
                    Toast.makeText(getActivity(), userEntity.getResMessage(), 3000).show();
                }

                @Override
                public void onFailed(EResp eResp) {
                    Toast.makeText(getActivity(), "上传头像失败，请重试", 1500).show();
                    // Request failure and a thrown exception below take the same rollback as a
                    // non-"200" reply: a toast, an emptied per-user path key and the local file
                    // deleted.
                    SSPreference.getInstance().putString(SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID), "");
                    if (iconFile.exists()) {
                        iconFile.delete();
                        iconFile = null;
                    }
                }
            });
        } catch (Exception e) {
            Toast.makeText(getActivity(), "上传头像失败，请重试", 1500).show();
            SSPreference.getInstance().putString(SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID), "");
            if (iconFile.exists()) {
                iconFile.delete();
                iconFile = null;
            }
        }
    }

    /**
     * An empty nickname is rejected with a toast before any request is made. On "200" the label
     * and the stored nickname are updated together, so the next updateUI shows the new name.
     */
    private void doNickname() {
        if (TextUtils.isEmpty(nickName)) {
            Toast.makeText(getActivity(), "请输入昵称", 1500).show();
        } else {
            HttpParams params = SSHttpParams.newParams()
                    .put("userId", SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID))
                    .put("nickname", nickName);
            try {
                SSDas.getInstance().post(SSDasReq.USER_NICK_UPDATE, params, new SSHandler() {
                    @Override
                    public void onSuccess(SResp sResp) {
                        SSBaseEntity sSBaseEntity = (SSBaseEntity) sResp.getEntity();
                        if (sSBaseEntity.getResCode().equals("200")) {
                            userNameTv.setText(nickName);
                            SSPreference.getInstance().putString(SSPreference.PrefID.PREF_USER_NICKNAME, nickName);
                        }
                        Toast.makeText(getActivity(), sSBaseEntity.getResMessage(), 3000).show();
                    }

                    @Override
                    public void onFailed(EResp eResp) {
                        Toast.makeText(getActivity(), "网络异常，请重试", 1500).show();
                    }
                }, true);
            } catch (Exception e) {
                Toast.makeText(getActivity(), "网络异常，请重试", 1500).show();
            }
        }
    }

    /**
     * The popup content is inflated once and reused, but the PopupWindow itself is recreated on
     * each show, because dismissIconPop sets it to null. Tapping the outer content view, the
     * cancel text, or releasing a touch outside the inner panel closes it.
     */
    private void showModifyUserIconWindow() {

        if (modifyUserIconView == null) {
            modifyUserIconView = LayoutInflater.from(getActivity()).inflate(R.layout.modify_user_icon, null);
            TextView modifyUserIcon = (TextView) modifyUserIconView.findViewById(R.id.modify_icon_tv);
            modifyUserIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    photoHelper.choosePhoto();
                    dismissIconPop();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            TextView cancel = (TextView) modifyUserIconView.findViewById(R.id.modify_icon_cancel);
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    dismissIconPop();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            modifyUserIconView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    dismissIconPop();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
        if (popupWindow == null) {
            popupWindow = new PopupWindow(modifyUserIconView, WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.MATCH_PARENT);
            // Alpha 102 of 255 dims the screen behind the full-screen popup by about 40 percent.
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.argb(102, 0, 0, 0)));
            popupWindow.setFocusable(true);
            // Only an ACTION_UP outside the panel's hit rectangle is consumed and dismisses; every
            // other event returns false, so normal dispatch handles touches inside the panel.
            popupWindow.setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    Rect r = new Rect();
                    MineFragment2.this.modifyUserIconView.findViewById(R.id.modify_icon_ll).getHitRect(r);
                    if (!r.contains((int) event.getX(), (int) event.getY())) {
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            dismissIconPop();
                            return true;
                        }
                    }
                    return false;
                }
            });
        }
        modifyUserIconView.setFocusableInTouchMode(true);
        // The enter animation is started on the inner panel on every show, not only on the first
        // inflation.
        modifyUserIconView.findViewById(R.id.modify_icon_ll).startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.common_popup_enter));

        // The window is anchored to the activity's content view at the bottom, and its
        // MATCH_PARENT size lets the dim background cover the screen.
        popupWindow.showAtLocation((View) getActivity().getWindow().getDecorView().findViewById(android.R.id.content), Gravity.BOTTOM, 0, 0);
        popupWindow.update();
    }

    /**
     * Setting the field to null makes the next show build a fresh PopupWindow, and the null check
     * makes repeated calls do nothing.
     */
    private void dismissIconPop() {
        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }

    /**
     * Same lazy-inflate and recreate-on-show scheme as the avatar popup. The confirm button copies
     * the edit text into nickName before doNickname reads that field, then closes the popup.
     */
    private void showModifyUserNicknameWindow() {
        if (modifyUserNicknameView == null) {
            modifyUserNicknameView = LayoutInflater.from(getActivity()).inflate(R.layout.modify_user_nickname, null);
            userNameEt = (EditText) modifyUserNicknameView.findViewById(R.id.mine_nick_name_et);
            userNameEt.setText(userNameTv.getText());
            Button nicknameBt = (Button) modifyUserNicknameView.findViewById(R.id.mine_nick_name_but);
            nicknameBt.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    nickName = userNameEt.getText().toString();
                    MineFragment2.this.doNickname();
                    dismissNicknamePop();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            modifyUserNicknameView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    dismissNicknamePop();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
        if (nicknamePop == null) {
            nicknamePop = new PopupWindow(modifyUserNicknameView, WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.MATCH_PARENT);
            nicknamePop.setBackgroundDrawable(new ColorDrawable(Color.argb(102, 0, 0, 0)));
            nicknamePop.setFocusable(true);
            nicknamePop.setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    Rect r = new Rect();
                    modifyUserNicknameView.findViewById(R.id.mine_nick_name_ll).getHitRect(r);
                    if (!r.contains((int) event.getX(), (int) event.getY())) {
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            dismissNicknamePop();
                            return true;
                        }
                    }
                    return false;
                }
            });
        }

        modifyUserNicknameView.setFocusableInTouchMode(true);
        modifyUserNicknameView.findViewById(R.id.mine_nick_name_rl).startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.common_popup_enter));
        nicknamePop.showAtLocation((View) getActivity().getWindow().getDecorView().findViewById(android.R.id.content), Gravity.BOTTOM, 0, 0);
        // The edit text is refilled from the label on every show, so text typed and abandoned
        // earlier is discarded.
        userNameEt.setText(userNameTv.getText());
        nicknamePop.update();
        // 延迟弹出软键盘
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
     * The keyboard is hidden using the edit text's window token before the popup is dismissed,
     * while that window is still attached.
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
     * Most account rows open their activity only for a logged-in user and send everyone else to
     * login with "normal". Where a report is sent, it is sent before the login check, so taps by
     * logged-out users are recorded too.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.mine_user_icon:
                    if (SSPreference.getInstance().isLogin()) {
                        showModifyUserIconWindow();
                    } else {
                        IntentUtils.startLoginActivity(getActivity(), "normal");
                    }

                    break;
                case R.id.user_login_register_ll:
                    if (SSPreference.getInstance().isLogin()) {
                        if (!TextUtils.isEmpty(SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_MEMBERSHIP))) {
                        }
                        // For a logged-in user a track id is created, then the click is uploaded
                        // with the same two codes before the purchase screen opens.
                        UploadUtil.getInstance().createTrackId("402","502");
                        UploadUtil.getInstance().uploadVipClickButton("402","502");
                        IntentUtils.startOpenBuyTicketActivity(getActivity());
                    } else {
                        HaHttpParams mlist = HaHttpParams.newParams().put("act", "3030").put("page", "402").put("name", "500").put("cont", "").put("pid", "").put("pkgid", "");
                        Reporter.getInstance().report(mlist);

                        IntentUtils.startLoginActivity(getActivity(), "normal");
                    }
                    break;
                case R.id.memeber_intro_ll:
                    if (!TextUtils.isEmpty(SSPreference.getInstance().getString(SSPreference.PrefID.MEMBERRIGHTSH5_URL))) {
                        WebViewActivity.startActivity(getActivity(), SSPreference.getInstance().getString(SSPreference.PrefID.MEMBERRIGHTSH5_URL));
                    }
                    break;
                case R.id.rl_btn_ok:
                    // Only the confirm action starts SuccessActivity; the cancel runnable does
                    // nothing.
                    DialogUtil.confirm(getActivity(), "提示", "领取权益么", "确认领取", new Runnable() {
                        @Override
                        public void run() {
                            Intent mSuccessActivityIntent = new Intent(getActivity(), SuccessActivity.class);
                            getActivity().startActivity(mSuccessActivityIntent);
                        }
                    }, "取消", new Runnable() {
                        @Override
                        public void run() {

                        }
                    });
                    break;
                case R.id.mine_vip_rl:
                    HaHttpParams vlist = HaHttpParams.newParams().put("act", "3030").put("page", "402").put("name", "505").put("cont", "").put("pid", "").put("pkgid", "");
                    Reporter.getInstance().report(vlist);

                    if (SSPreference.getInstance().isLogin()) {
                        UploadUtil.getInstance().createTrackId("402","505");
                        UploadUtil.getInstance().uploadVipClickButton("402","505");
                        IntentUtils.startOpenBuyTicketActivity(getActivity());
                    } else {
                        IntentUtils.startLoginActivity(getActivity(), "normal");
                    }
                    break;
                case R.id.mine_order_rl:
                    HaHttpParams olist = HaHttpParams.newParams().put("act", "3030").put("page", "402").put("name", "506").put("cont", "").put("pid", "").put("pkgid", "");
                    Reporter.getInstance().report(olist);

                    if (SSPreference.getInstance().isLogin()) {
                        IntentUtils.startMyOrderActivity(getActivity());
                    } else {
                        IntentUtils.startLoginActivity(getActivity(), "normal");
                    }
                    break;
                case R.id.mine_address_rl:
                    if (SSPreference.getInstance().isLogin()) {
                        IntentUtils.startMyAddressActivity(getActivity());
                    } else {
                        IntentUtils.startLoginActivity(getActivity(), "normal");
                    }
                    break;
                case R.id.mine_account_rl:
                    if (SSPreference.getInstance().isLogin()) {
                        IntentUtils.startMyAccountActivity(getActivity());
                    } else {
                        IntentUtils.startLoginActivity(getActivity(), "normal");
                    }
                    break;
                case R.id.mine_reward_rl:
                    if (SSPreference.getInstance().isLogin()) {
                        IntentUtils.startMyRewardActivity(getActivity());
                    } else {
                        IntentUtils.startLoginActivity(getActivity(), "normal");
                    }
                    break;
                case R.id.mine_exchange_rl:
                    if (SSPreference.getInstance().isLogin()) {
                        IntentUtils.startMyExchangeActivity(getActivity());
                    } else {
                        IntentUtils.startLoginActivity(getActivity(), "normal");
                    }
                    break;
                case R.id.mine_welfare_rl:
                    // Uses url and mWelfareTitle as myWelfare set them; the row is only visible
                    // when both were assigned.
                    WebViewActivity.startActivity(getActivity(), url, mWelfareTitle);
                    break;
                case R.id.mine_guess_ll:
                    jumpToGuess();
                    break;
                case R.id.mine_watch_rl:
                    HaHttpParams rlist = HaHttpParams.newParams().put("act", "3030").put("page", "402").put("name", "504").put("cont", "").put("pid", "").put("pkgid", "");
                    Reporter.getInstance().report(rlist);

                    if (SSPreference.getInstance().isLogin()) {
                        IntentUtils.startMyWatchActivity2(getActivity());
                    } else {
                        IntentUtils.startLoginActivity(getActivity(), "normal");
                    }
                    break;
                // The message row and the title-bar message view share one case. The badge is
                // cleared locally before the login check, so it disappears even for a logged-out
                // tap.
                case R.id.mine_msg_fl:
                case R.id.mine_msg_rl:
                    HaHttpParams ilist = HaHttpParams.newParams().put("act", "3030").put("page", "402").put("name", "507").put("cont", "").put("pid", "").put("pkgid", "");
                    Reporter.getInstance().report(ilist);

                    msgRL.setTipsCount(0);//红点隐藏

                    if (SSPreference.getInstance().isLogin()) {
                        IntentUtils.startMyMsgActivity(getActivity());
                    } else {
                        IntentUtils.startLoginActivity(getActivity(), "normal");
                    }
                    break;
                case R.id.mine_coupons_rl:
                    HaHttpParams clist = HaHttpParams.newParams().put("act", "3030").put("page", "402").put("name", "503").put("cont", "").put("pid", "").put("pkgid", "");
                    Reporter.getInstance().report(clist);

                    if (SSPreference.getInstance().isLogin()) {
                        IntentUtils.startNewMyCouponsActivity(getActivity(),"userUsableList", "", "", "", null);
                    } else {
                        IntentUtils.startLoginActivity(getActivity(), "normal");
                    }
                    break;
                case R.id.mine_dlna_rl:
                    IntentUtils.startMyDlnaHelpActivity(getActivity());
                    break;
                case R.id.mine_auto_play_rl:
                    IntentUtils.startAutoPlayActivity(getActivity());
                    break;
                case R.id.mine_clear_cache_rl:
                    // The START message makes the handler show the loading dialog and start the
                    // deletion thread; the AiBallManager cache clear runs right away on this
                    // thread, alongside it.
                    clearCacheHandler.sendEmptyMessage(HANDLE_CLEAR_CACHE_START);
                    AiBallManager.getInstance(getActivity()).clearAllCache();
                    break;
                case R.id.mine_suggest_rl:
                    IntentUtils.startSuggestActivity(getActivity());
                    break;
                case R.id.mine_about_rl:
                    IntentUtils.startMyAboutActivity(getActivity());
                    break;
                case R.id.mine_user_name_tv:
                    showModifyUserNicknameWindow();
                    break;
                default:
                    break;
            }
            // Runs after the switch for every view id, including ones handled by default.
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };
    /**
     * Message code for size results from cacheSizeInitRunnable; it differs from the clear-cache
     * codes 9 and 10 handled by the same handler.
     */
    private final int MSG_CACHE_SIZE = 100;
    /**
     * True once onActivityCreated has bound the views; it gates the refresh in setUserVisibleHint.
     */
    private boolean inited;

    @Override
    public void onSaveInstanceState(Bundle outState) {

        // photoHelper writes its state into outState before super, and the PhotoHelper constructor
        // in onActivityCreated reads it back from the restored bundle.
        if (photoHelper != null) {
            photoHelper.onSaveInstanceState(outState);
        }
        super.onSaveInstanceState(outState);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is forwarded to photoHelper, which started the photo selection in
        // choosePhoto, so that flow can reach the done callback.
        photoHelper.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This can be called before the view exists; inited keeps updateUI away from unbound
        // views. Otherwise it mirrors the visible branch of onResume.
        if (isVisibleToUser && inited) {
            updateUI();
            if (SSPreference.getInstance().isLogin()) {
                doUserInfo();
            }
        }
    }

    /**
     * Runs on the thread started by cacheClear. After deleting the cache directory it posts END
     * with a one-second delay, so the loading dialog stays up at least that long after the
     * deletion finishes.
     */
    private class ClearCacheRunnable implements Runnable {
        @Override
        public void run() {
            File file = new File(getCacheFilePath());
            SSFile.delete(file);
            clearCacheHandler.sendEmptyMessageDelayed(HANDLE_CLEAR_CACHE_END, 1000);
        }

    }

    /**
     * When external storage gives a path, that path plus a fixed subfolder is cleared; otherwise
     * it falls back to the cacheFilePath that the size measurement reads.
     */
    private String getCacheFilePath() {
        String cacheDir = SSDevice.FileSystem.getExternalStorageDir();
        return cacheDir != null ? cacheDir + "/ixsatro" : cacheFilePath;
    }

    private static final int HANDLE_CLEAR_CACHE_START = 9;
    private static final int HANDLE_CLEAR_CACHE_END = 10;
    private static final int POSTION_BEGIN = 1;
    private static final int POSTION_HIDE = 2;
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment.
     * Worker threads post here, so the dialog and toasts are created on that thread.
     */
    private final Handler clearCacheHandler = new Handler() {
        // Created on START and dismissed on END; END relies on a START having come before it on
        // this handler.
        private Dialog dialog;
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_CACHE_SIZE:
                    Bundle bundle = msg.getData();
                    String cacheFileSizes = bundle.getString("cacheFileSizes");
                    break;
                case HANDLE_CLEAR_CACHE_START:
                    dialog = DialogUtil.createLoadingPage(getActivity(), "正在清除缓存");
                    dialog.show();
                    cacheClear();
                    break;
                case HANDLE_CLEAR_CACHE_END:
                    // The stored size is reset to 0 once the clear completes.
                    cacheFileSize = 0;
                    dialog.dismiss();
                    Toast.makeText(getActivity(), "清除完毕", 3000).show();
                    break;
            }
        }
    };
    private double cacheFileSize;
    private Thread measureCacheSizeThread;
    private String cacheFilePath;

    /**
     * Each clear starts a new thread, with no check for one already running.
     */
    private void cacheClear() {
        new Thread(new ClearCacheRunnable()).start();
    }

    // 异步加载缓存大小
    private void startMeasureCacheSizeThread() {
        // A second measurement is not started while one is running; a finished thread is replaced
        // by a new one.
        if (measureCacheSizeThread == null || !measureCacheSizeThread.isAlive()) {
            measureCacheSizeThread = new Thread(cacheSizeInitRunnable);
            measureCacheSizeThread.start();
        }
    }

    /**
     * Posts nothing if the cache directory does not exist. The size is divided by 1024 twice, as
     * the MB comment says: 5,242,880 becomes 5.0 and is sent as "5.00M". Locale.US keeps the
     * decimal point a dot whatever the device language.
     */
    private final Runnable cacheSizeInitRunnable = new Runnable() {
        @Override
        public void run() {
            File file = new File(cacheFilePath);
            if (file.exists()) {
                cacheFileSize = SSFile.getFileSize(cacheFilePath);
                cacheFileSize = cacheFileSize / 1024 / 1024;// 转成MB
                String _cacheSize;
                if (cacheFileSize != 0) {
                    _cacheSize = String.format(Locale.US, "%.2f", cacheFileSize);
                } else {
                    _cacheSize = "0.00";
                }
                Message msg = Message.obtain();
                msg.what = MSG_CACHE_SIZE;
                Bundle bundle = new Bundle();
                bundle.putString("cacheFileSizes", _cacheSize + "M");
                msg.setData(bundle);
                clearCacheHandler.sendMessage(msg);
            }
        }
    };

    /**
     * Bean filled by JSON.parseObject from the welfare config: display "1" shows the row, title
     * labels it, and action is the page URL opened in WebViewActivity. type is not read in this
     * class.
     */
    private static class Welfare {

        private String display;
        private String title;
        private String type;
        private String action;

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
     * Bean filled from the user-centre config; android_display keeps the JSON key's spelling so
     * that parsing maps it. type picks how jumpToGuess opens action, and toString exists for the
     * debug log in myGuess.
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
     * Does nothing when the config is null or its type is neither "h5_out" nor "h5". "h5_out"
     * opens action in an external browser with no login check; "h5" requires login and opens the
     * page in WebViewActivity with user credentials appended.
     */
    private void jumpToGuess() {
        if (guessConfig != null) {
            if ("h5_out".equals(guessConfig.getType())) {
                SSOpen.openBrowser(getActivity(), guessConfig.getAction());
            } else if ("h5".equals(guessConfig.getType())) {
                if (SSPreference.getInstance().isLogin()) {
                    Logcat.d(TAG, "------Guess Url:------" + guessConfig.getAction());
                    String url = guessConfig.getAction();
                    // The token is the upper-cased SSDigest.md5 result over the user ID followed
                    // by a fixed suffix string; the server side can recompute it from openid.
                    String token = SSDigest.md5(SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID) + "ixsatro").toUpperCase();
                    // The separator depends on whether the URL already has a query: "page" becomes
                    // "page?openid=U&opentoken=T", while "page?a=1" becomes
                    // "page?a=1&openid=U&opentoken=T".
                    if (url.contains("?")) {
                        url = url + "&openid=" + SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID) + "&opentoken=" + token;
                    } else {
                        url = url + "?openid=" + SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID) + "&opentoken=" + token;
                    }
                    WebViewActivity.startActivity(getActivity(), url, guessConfig.getName());
                } else {
                    // A logged-out user gets a confirm dialog; confirming opens login, and cancel
                    // does nothing.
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
    }

    /**
     * Sets the message badge to count; the null check allows calls that arrive before initViews
     * has bound msgRL.
     */
    public void notify(boolean hasNew, int count) {
        if (msgRL != null) {
            msgRL.setTipsCount(count);
        }
    }
}
