/*
 * Shows a bottom sheet where the viewer picks the home or guest team to support, with a two-part
 * bar comparing the teams' scores. setData must be called with the match info before a choice is
 * confirmed. It fills in names, logos and score labels, and sizes the two halves of the bar from
 * the scores. Tapping a team panel only records the choice in mState and highlights it. The
 * confirm button or either support button then builds a SelectTeamEntity, posts a support check,
 * dismisses the dialog and plays a call animation, or sends a logged-out user to login. When the
 * check succeeds, the hosting MatchLiveView receives the selection.
 */
package com.ixsatro.mobile.video.matchvideomodule.live.engift.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSONObject;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.entity.match.MatchBaseInfoBean;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.activity.BaseLiveVideoActivity;
import com.ixsatro.mobile.video.login.LoginUtils;
import com.ixsatro.mobile.video.matchvideomodule.live.activity.LiveVideoActivity;
import com.ixsatro.mobile.video.matchvideomodule.live.activity.MatchLiveView;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.downloadutils.SelectTeamEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.entity.CheckSelectTeamEntity;
import com.ixsatro.mobile.video.net.HttpUtils;
import com.ixsatro.mobile.video.utils.GlideUtils;
import com.ixsatro.mobile.video.utils.ScreenUtils;
import com.ixsatro.mobile.video.utils.ToastUtil;
import com.ixsatro.mobile.video.utils.Utils;

import java.text.DecimalFormat;

//聊天区选队的主Dialog
public class SelectTeamDialog extends Dialog {
    public static final int STATE_HOST_TEAM = 0;
    public static final int STATE_GUEST_TEAM = 1;
    /**
     * Every submit path rejects -1 with a toast, so buildSelectTeam only ever sees STATE_HOST_TEAM
     * or STATE_GUEST_TEAM.
     */
    private int mState = -1;//默认-1 未选择
    private Context mContext;
    private MatchBaseInfoBean matchBaseInfoBean;
    private int screenWidth;
    private ImageView imgHostTeam;
    private TextView txtHostName;
    private ImageView imgGuestTeam;
    private TextView txtGuestName;
    private TextView txtUnselect;
    private TextView txtOk;
    private ImageView iv_home_progress;
    private ImageView iv_guest_progress;
    private TextView tv_home_name_score;
    private TextView tv_guest_name_score;

    private LinearLayout ll_guest_team;
    private LinearLayout ll_host_team;
    private TextView tv_support_home;
    private TextView tv_support_guest;

    /**
     * Passed unchanged to MatchLiveView.onSelectTeam after a successful check.
     */
    private boolean changeChat;

    public SelectTeamDialog(@NonNull Context context, boolean changeChat) {
        super(context, R.style.BottomDialogStyleForLuckDraw);
        this.mContext = context;
        this.changeChat = changeChat;
        setContentView(R.layout.dialog_live_select_team_item);
        initDialog();
    }

    private void initDialog() {
        Window window = this.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setAttributes(lp);
        setCancelable(false);
        setCanceledOnTouchOutside(true);
        // Captured once here; setCallWidth derives the available bar width from it.
        screenWidth = ScreenUtils.getScreenWidth(getContext());
        initView();
        setListener();
    }

    private void initView() {
        imgHostTeam = findViewById(R.id.iv_home_logo);
        txtHostName = findViewById(R.id.tv_home_name);
        imgGuestTeam = findViewById(R.id.iv_guest_logo);
        txtGuestName = findViewById(R.id.tv_guest_name);
        txtUnselect = findViewById(R.id.txt_unselect);
        txtOk = findViewById(R.id.txt_ok);

        ll_guest_team = findViewById(R.id.ll_guest_team);
        ll_host_team = findViewById(R.id.ll_host_team);
        tv_support_home = findViewById(R.id.tv_support_home);
        tv_support_guest = findViewById(R.id.tv_support_guest);

        tv_home_name_score = findViewById(R.id.tv_home_name_score);
        tv_guest_name_score = findViewById(R.id.tv_guest_name_score);

        iv_home_progress = findViewById(R.id.iv_home_progress);
        iv_guest_progress = findViewById(R.id.iv_guest_progress);
    }


    /**
     * A null bean is ignored and leaves the earlier data, including matchBaseInfoBean, in place.
     */
    public void setData(MatchBaseInfoBean matchBaseInfoBean, long homeScore, long guestScore) {
        if (matchBaseInfoBean == null) {
            return;
        }
        this.matchBaseInfoBean = matchBaseInfoBean;
        String homeTeamName = matchBaseInfoBean.homeTeamName;
        String guestTeamName = matchBaseInfoBean.guestTeamName;
        String homeTeamIcon = matchBaseInfoBean.homeTeamIcon;
        String guestTeamIcon = matchBaseInfoBean.guestTeamIcon;
        setImageUri(homeTeamIcon, imgHostTeam);
        setImageUri(guestTeamIcon, imgGuestTeam);
        // An empty name keeps whatever text the layout already shows. The score labels below use
        // the raw names as they are.
        if (!TextUtils.isEmpty(homeTeamName))
            txtHostName.setText(homeTeamName);
        if (!TextUtils.isEmpty(guestTeamName))
            txtGuestName.setText(guestTeamName);

        tv_home_name_score.setText(matchBaseInfoBean.homeTeamName + " " + getTenThousandOfANumber(homeScore));
        tv_guest_name_score.setText(matchBaseInfoBean.guestTeamName + " " + getTenThousandOfANumber(guestScore));

        setCallWidth(homeScore, guestScore);
    }

    /**
     * 获取万单位数值
     */
    public static String getTenThousandOfANumber(long value) {
        // Values of magnitude 10000 or more are divided by 10000 and shown with two decimals plus
        // 万. For example, 12345 becomes 1.2345, formatted as "1.23万", and 15000 becomes "1.50万".
        // Smaller magnitudes, such as -9999, are printed as plain integers. Any formatting
        // exception falls back to the plain number.
        try {
            if (value >= 10000 || value <= -10000) {
                double yuanValue = (double) value / 10000;
                DecimalFormat decimalFormat = new DecimalFormat("#.00");
                return decimalFormat.format(yuanValue) + "万";
            }
            return String.valueOf(value);
        } catch (Exception e) {
            return String.valueOf(value);
        }
    }

    /**
     * 设置进度参数
     */
    private void setCallWidth(long homeScore, long guestScore) {
        //可以展示的宽度
        int show_width = screenWidth - ScreenUtils.dip2px(getContext(), 16);
        //真实展示的左右拖尾宽度
        int minWidth = 0;
        // Despite their names, minWidth always ends up as the home half and maxWidth as the guest
        // half. show_width is the screen width less 16dp.
        int maxWidth = 0;

        // Equal scores, including both zero, split the space evenly. This also keeps the ratio
        // branches below from dividing by a zero total.
        if (homeScore == guestScore) {
            //主客队相等时平均分
            maxWidth = show_width / 2;
            minWidth = maxWidth;
        } else {

            //单个最小的拖尾宽度
            int default_host_width = ScreenUtils.dip2px(getContext(), 21);
            int default_guest_width = ScreenUtils.dip2px(getContext(), 21);


            //按照规则 按照比例来计算占比
            boolean host_under_0 = homeScore < 0;
            // The signs of the two scores pick one of the four branches below.
            boolean guest_under_0 = guestScore < 0;

            Logcat.d("应该展示", "可以展示的区域=" + show_width + "展示的宽度主队=" + minWidth + ",客队=" + maxWidth);

            //正常
            if (!host_under_0 && !guest_under_0) {
                //去占比，计算最大值 和 最小值
                //小于20%赔率区域按着 20%展示 ，大于80% 按着 80%计算
                long mTotal = homeScore + guestScore;
                //主队占比
                double minScale = (float) homeScore / mTotal;
                //如果小于20%
                if (minScale < 0.2) {
                    minScale = 0.2;
                } else if (minScale > 0.8) {
                    minScale = 0.8;
                }
                // Here both scores are non-negative and unequal, so the total is positive. The
                // home share is clamped to 0.2–0.8 and the guest takes the rest. For example, with
                // show_width 1000, scores of 300 and 700 give widths of 300 and 700. Scores of 50
                // and 950 give a share of 0.05, raised to 0.2, so the widths are 200 and 800.
                double maxScale = 1 - minScale;
                //根据占比算出 满含总宽度的 m_width,g_width
                minWidth = (int) (minScale * show_width);
                maxWidth = (int) (maxScale * show_width);

            } else if (!host_under_0 && guest_under_0) {
                //客队小于0  客队为0  主队初始化
                minWidth = default_host_width + 1;
                // Only the guest score is negative. The guest gets 0 here, which the minimum-width
                // check below turns into 20% for the guest and 80% for home.
                maxWidth = 0;

            } else if (host_under_0 && !guest_under_0) {
                // Only the home score is negative. Home gets 0 here, so the check below gives home
                // 20% and the guest the rest.
                minWidth = 0;
                maxWidth = default_host_width + 1;
            } else {
                //都为负数
                long mTotal = homeScore + guestScore;
                // Both scores are negative, so the total is negative and m_scale is home divided
                // by total. height_scale is 1 minus m_scale. When it lies within 0.2–0.8, home
                // gets m_scale; otherwise width_scale takes the bound itself. For example, -100
                // and -300 give m_scale 0.25 and height_scale 0.75, so home gets 250 of 1000.
                // Scores of -50 and -950 give m_scale 0.05 and height_scale 0.95, so width_scale
                // is 0.8 and home gets 800.
                float m_scale = (float) homeScore / mTotal;

                double height_scale = (100 - m_scale * 100) * 0.01;

                //小于20%按主队0.2，大于80%按主队0.8，否则按主队占比
                double width_scale;
                if (height_scale < 0.2) {
                    width_scale = 0.2;
                } else if (height_scale > 0.8) {
                    width_scale = 0.8;
                } else {
                    width_scale = m_scale;
                }
                //根据占比算出 满含总宽度的 m_width,g_width
                minWidth = (int) (width_scale * show_width);
                maxWidth = (int) ((1 - width_scale) * show_width);
            }
            //比较宽度和 默认宽度的大小，
            //如果主队 小于默认宽度，那就是用比例来计算
            if (minWidth < default_host_width) {
                // A half narrower than 21dp is reset to 20% and the other half gets the rest. The
                // guest check runs second, so it decides the result if both halves are too narrow.
                minWidth = (int) (show_width * 0.2);
                maxWidth = show_width - minWidth;
            }
            if (maxWidth < default_guest_width) {
                maxWidth = (int) (show_width * 0.2);
                minWidth = show_width - maxWidth;
            }
            Logcat.d("应该展示", "展示的宽度默认主队=" + default_host_width + ",默认客队=" + default_guest_width + "，最终展示的宽度主队=" + minWidth + ",客队=" + maxWidth);
        }

        // Casts the params to LinearLayout.LayoutParams; the new widths take effect once the
        // changed params are set back on the views.
        LinearLayout.LayoutParams host_params = (LinearLayout.LayoutParams) iv_home_progress.getLayoutParams();
        LinearLayout.LayoutParams guest_params = (LinearLayout.LayoutParams) iv_guest_progress.getLayoutParams();
        host_params.width = minWidth;
        guest_params.width = maxWidth;
        iv_home_progress.setLayoutParams(host_params);
        iv_guest_progress.setLayoutParams(guest_params);

    }

    /**
     * Highlights the chosen panel, resets the other one, and turns the confirm text green and
     * clickable. No request is sent until a confirm or support button is tapped.
     */
    private void switchSelectState(final boolean isHost) {
        if (isHost) {
            ll_host_team.setBackground(getContext().getResources().getDrawable(R.mipmap.icon_dialog_select_team_select_new));
            ll_guest_team.setBackground(getContext().getResources().getDrawable(R.mipmap.icon_dialog_select_team_unselect));
            mState = STATE_HOST_TEAM;
        } else {
            ll_guest_team.setBackground(getContext().getResources().getDrawable(R.mipmap.icon_dialog_select_team_select_new));
            ll_host_team.setBackground(getContext().getResources().getDrawable(R.mipmap.icon_dialog_select_team_unselect));
            mState = STATE_GUEST_TEAM;
        }
        txtOk.setTextColor(Color.parseColor("#00B90F"));
        txtOk.setClickable(true);
    }

    /**
     * 选择球队
     */

    private void selectTeam(final String teamId, final SelectTeamEntity selectTeamEntity) {
        // matchId stays empty unless the context resolves to a BaseLiveVideoActivity. The request
        // body nests userId, matchId and teamId under "params".
        String matchId = "";
        if (Utils.scanForActivity(getContext()) instanceof BaseLiveVideoActivity) {
            matchId = ((BaseLiveVideoActivity) Utils.scanForActivity(getContext())).matchId;
        }
        JSONObject object = new JSONObject();
        object.put("userId", SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID));
        object.put("matchId", matchId);
        object.put("teamId", teamId);
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("params", object);


        // The request is asynchronous, and callers dismiss the dialog right after starting it, so
        // the callback uses SelectTeamDialog.this.getContext() to find the activity. Only an OK
        // result is forwarded, to MatchLiveView.onSelectTeam with a fixed 1 and changeChat.
        // Failures are ignored.
        HttpUtils.httpPost("https://task.video.example/task_api/live/teamSupport/check", jsonObject, new HttpUtils.RequestCallBack<CheckSelectTeamEntity>() {
            @Override
            public void onSuccess(CheckSelectTeamEntity checkSelectTeamEntity) {
                if (checkSelectTeamEntity.isOK()) {
                    if (Utils.scanForActivity(SelectTeamDialog.this.getContext()) instanceof MatchLiveView) {
                        ((MatchLiveView) Utils.scanForActivity(SelectTeamDialog.this.getContext())).onSelectTeam(selectTeamEntity, checkSelectTeamEntity, 1, changeChat);
                    }
                }
            }

            @Override
            public Class getClassType() {
                return CheckSelectTeamEntity.class;
            }

            @Override
            public void onFailure(String error) {
            }
        });
    }

    public void setListener() {
        // Login is checked only when the choice is submitted. A logged-out user is sent to login
        // and the dialog closes without sending a choice.
        txtOk.setOnClickListener(v -> {
            if (mState == -1) {
                ToastUtil.showShortToast("请选择支持的球队");
                return;
            }
            if (SSPreference.getInstance().isLogin()) {
                SelectTeamEntity selectTeamEntity = buildSelectTeam();
                selectTeam(selectTeamEntity.getTeamTeamId(), selectTeamEntity);
                dismiss();
                // The analytics event carries the team id. Any exception while building or posting
                // it is swallowed, so it cannot stop the rest of this handler.
                try {
                    String lang = "&page=400&block=giftwindow&rseat=2" + "&act=3030&cont=" + selectTeamEntity.getTeamTeamId();
                    RSDataPost.shared().addEvent(lang);
                } catch (Exception e) {
                }
                // After submitting, a LiveVideoActivity host plays its call animation with the
                // value from getCallNumbs(4).
                if (Utils.scanForActivity(getContext()) instanceof LiveVideoActivity) {
                    ((LiveVideoActivity) Utils.scanForActivity(getContext())).showCallAnim(com.ixsatro.mobile.video.matchvideomodule.utils.Utils.getCallNumbs(4), "", false);
                }
            } else {
                gotoLogin();
                dismiss();
            }
        });
        // Skipping closes the dialog and records an event without a team. If the host is a
        // LiveVideoActivity, it then asks that activity to check whether to show its guide view.
        txtUnselect.setOnClickListener(v -> {
            dismiss();
            RSDataPost.shared().addEvent("&page=400&block=giftwindow&rseat=1" + "&act=3030");
            if (mContext instanceof LiveVideoActivity) {
                ((LiveVideoActivity) mContext).checkShowGuideView();
            }
        });
        //切换主队状态
        ll_host_team.setOnClickListener(v -> switchSelectState(true));

        //切换客队状态
        ll_guest_team.setOnClickListener(v -> switchSelectState(false));

        //主队支持
        tv_support_home.setOnClickListener(v -> {
            // The support buttons set the state and submit in one tap, skipping the highlight step
            // used by the panel listeners.
            mState = STATE_HOST_TEAM;
            selectTeam();
        });

        //客队支持
        tv_support_guest.setOnClickListener(v -> {
            mState = STATE_GUEST_TEAM;
            selectTeam();
        });

    }

    private void gotoLogin() {
        // Uses the live activity's own login flow when hosted there, and falls back to LoginUtils
        // for any other context.
        if (mContext instanceof BaseLiveVideoActivity) {
            ((BaseLiveVideoActivity) mContext).gotoLogin();
        } else {
            LoginUtils.login(getContext());
        }
    }

    /**
     * Runs the same submit sequence as the confirm button, except that its analytics event carries
     * the entity's match id rather than the team id.
     */
    private void selectTeam() {
        if (mState == -1) {
            ToastUtil.showShortToast("请选择支持的球队");
            return;
        }
        if (SSPreference.getInstance().isLogin()) {
            SelectTeamEntity selectTeamEntity = buildSelectTeam();
            selectTeam(selectTeamEntity.getTeamTeamId(), selectTeamEntity);
            dismiss();
            try {
                String lang = "&page=400&block=giftwindow&rseat=2" + "&act=3030&cont=" + selectTeamEntity.getMatchId();
                RSDataPost.shared().addEvent(lang);
            } catch (Exception e) {
            }
            if (Utils.scanForActivity(getContext()) instanceof LiveVideoActivity) {
                ((LiveVideoActivity) Utils.scanForActivity(getContext())).showCallAnim(com.ixsatro.mobile.video.matchvideomodule.utils.Utils.getCallNumbs(4), "", false);
            }
        } else {
            gotoLogin();
            dismiss();
        }

    }


    //供选择球队的实体
    private SelectTeamEntity buildSelectTeam() {
        // Reads matchBaseInfoBean, so setData must already have been called with a non-null bean.
        // matchId is filled only when the context resolves to a LiveVideoActivity.
        SelectTeamEntity teamEntity = new SelectTeamEntity();
        if (mState == STATE_HOST_TEAM) {
            teamEntity.setTeamName(matchBaseInfoBean.homeTeamName);
            teamEntity.setTeamIcon(matchBaseInfoBean.homeTeamIcon);
            teamEntity.setTeamTeamId(matchBaseInfoBean.homeTeamId);
        } else if (mState == STATE_GUEST_TEAM) {
            teamEntity.setTeamName(matchBaseInfoBean.guestTeamName);
            teamEntity.setTeamIcon(matchBaseInfoBean.guestTeamIcon);
            teamEntity.setTeamTeamId(matchBaseInfoBean.guestTeamId);
        }

        if (Utils.scanForActivity(getContext()) instanceof LiveVideoActivity) {
            teamEntity.setMatchId(((LiveVideoActivity) Utils.scanForActivity(getContext())).matchId);
        }
        return teamEntity;
    }

    public void setImageUri(String imgUrl, ImageView img_view) {
        // Skips loading once the page is destroyed. Otherwise GlideUtils receives the def_team
        // drawable as its default image.
        if (Utils.isPageDestroyed(getContext())) return;
        GlideUtils.loadImage(getContext(), imgUrl, img_view, R.drawable.def_team);
    }

    @Override
    public void show() {
        // Returns without showing when Utils reports the context as destroyed. The event below is
        // posted only when show proceeds and the user is logged in.
        if (Utils.isDestroyContext(getContext())) {
            return;
        }
        super.show();

        if (SSPreference.getInstance().isLogin()) {
            RSDataPost.shared().addEvent("&page=400&block=giftwindow&act=2011");
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }
}
