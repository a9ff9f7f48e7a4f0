package com.ixsatro.mobile.video.matchvideomodule.common.activity;
import android.animation.AnimatorSet;
import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.router.RSRouter;
import com.ixsatro.mobile.common.config.LTSPreference;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.entity.ShareEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.activity.BaseActivity;
import com.ixsatro.mobile.video.activity.BaseLiveVideoActivity;
import com.ixsatro.mobile.video.activity.base.BaseMvpFragment;
import com.ixsatro.mobile.video.adapter.LiveChatAdapter;
import com.ixsatro.mobile.video.anchorlivemodule.activity.LiveRoomContract;
import com.ixsatro.mobile.video.anchorlivemodule.module.LiveMessageEntity;
import com.ixsatro.mobile.video.login.LoginUtils;
import com.ixsatro.mobile.video.matchvideomodule.common.listener.IGroupChatClickListener;
import com.ixsatro.mobile.video.matchvideomodule.common.listener.LiveCallListener;
import com.ixsatro.mobile.video.matchvideomodule.common.module.LiveUrlEntity;
import com.ixsatro.mobile.video.matchvideomodule.common.presenter.ChatPresenter;
import com.ixsatro.mobile.video.matchvideomodule.common.presenter.ChatView;
import com.ixsatro.mobile.video.matchvideomodule.common.utils.AnimUtils;
import com.ixsatro.mobile.video.matchvideomodule.entity.EnterRoomEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.activity.LiveVideoActivity;
import com.ixsatro.mobile.video.matchvideomodule.live.emoticon.interfaces.IEmoticonContract;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.downloadutils.SelectTeamEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.entity.LuckDrawEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.entity.MatchChatroomEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.listener.IActivityLuckDrawListener;
import com.ixsatro.mobile.video.matchvideomodule.live.listener.IGiftListener;
import com.ixsatro.mobile.video.matchvideomodule.live.module.ScoreDrawStateEntity;
import com.ixsatro.mobile.video.matchvideomodule.utils.Utils;
import com.ixsatro.mobile.video.share.ShareDialog;
import com.ixsatro.mobile.video.thread.Dispatcher;
import com.ixsatro.mobile.video.utils.IntentUtils;
import com.ixsatro.mobile.video.utils.ToastUtil;
import com.ixsatro.mobile.video.widget.StableLinearLayoutManager;
import com.umeng.analytics.MobclickAgent;
import java.util.LinkedList;
import org.json.JSONArray;

public class GamesChatFragment extends BaseMvpFragment<ChatPresenter> implements LiveRoomContract.View, View.OnClickListener, ChatView, IEmoticonContract.IMsgClickListener, IGroupChatClickListener, LiveCallListener {
    private String defalutRoom;
    private IEmoticonContract.IEmoticonInteractionCallBack iEmoticonInteractionCallBack;//记录父容器
    private MatchChatroomEntity.MatchChatroomBean matchChatroomBean;
    private ImageView iv_guide_green;
    private ImageView iv_new_year_lucky_draw;
    private ScoreDrawStateEntity.ScoreDrawState scoreDrawState;
    static boolean isLuckDrawFloatHide = false;

    AnimatorSet animSet;
    private long curSendTime;
    private EditText editComment;
    private int lastPosition;
    private String lastSendText;
    private long lastSendTime;
    private StableLinearLayoutManager linearLayoutManager;
    private LiveChatAdapter liveChatAdapter;
    private LiveUrlEntity liveUrlEntity;
    private LinearLayout ll_activity_entrance;
    private Button new_chats_but;
    private boolean canSendMessage = false;
    boolean isFloatHide = false;

    //抽奖入口定时收起
    private Runnable luckDrawRunnable = new Runnable() {
        @Override
        public void run() {
            floatLuckDrawHideAnim(mView);
        }
    };

    boolean hasClose = false;

    EnterRoomEntity.ResDataDTO enterRoomEntity;

    private String supportTeamName;
    private ImageView ic_gift_switch;


    public boolean isChatFragmentShow = false;
    /**
     * Reports which chat items are on screen now. Any exception is caught and printed, so a failed
     * report never reaches the caller.
     */
    public void uploadShowReport() {
        try {
            //判断当时可见item
            if (linearLayoutManager == null) {
                return;
            }
            int firstItem = linearLayoutManager.findFirstVisibleItemPosition();
            int lastItem = linearLayoutManager.findLastVisibleItemPosition();
            LinkedList<LiveMessageEntity> messages = liveChatAdapter.messages;
            JSONArray jsonArray = new JSONArray();
            // These guards return before any report. A position of -1 (no visible item) or an
            // inverted range would otherwise index the message list wrongly.
            if (firstItem < 0 || lastItem < 0 || firstItem > lastItem) return;
            //遍历显示item
            for (int i = firstItem;i <= lastItem; i++) {
                // Visible positions can run past the message list when the adapter holds other
                // rows, so such positions are skipped instead of throwing.
                if (i >= messages.size()) {
                    continue;
                }
                LiveMessageEntity liveMessageEntity = messages.get(i);
                // Type 2022 items add to one batched exposure event. Type 4101 items are reported
                // once each, because the hasReport flag is set before the report call and stops
                // repeats on later scrolls.
                if (liveMessageEntity != null && liveMessageEntity.getType() == 2022){
                    String temp = "&page=400&block=group_chat_invent&cont=" + liveMessageEntity.getRoomId() + "&act=2011&rseat=join";
                    jsonArray.put(temp);
                } else if (liveMessageEntity != null && liveMessageEntity.getType() == 4101 && mActivity != null && mActivity instanceof LiveVideoActivity) {
                    if (((LiveVideoActivity)mActivity).anchorMsgCanReport() && !liveMessageEntity.isHasReport() && getActivity() instanceof LiveVideoActivity) {
                        //上报
                        liveMessageEntity.setHasReport(true);
                        ((LiveVideoActivity)getActivity()).onItemClickListener("explore_anchor_quick_send_gift", 1, "1");
                    }
                }
            }
            Logcat.e("加入群组卡片曝光", jsonArray.toString());
            // Nothing is posted when no group-chat card was visible. The anchor reports above are
            // sent directly and do not use this batch.
            if (jsonArray.length() > 0)  RSDataPost.shared().addEventMulti(jsonArray);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    boolean luckDrawHasEnd = false;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.new_chats_but:
                changePosition();
                new_chats_but.setVisibility(View.GONE);
                lastPosition = 0;
                hideSoftKeyBroad();
                break;
            case R.id.btn_send:
                if (!LoginUtils.isLogin()) {
                    IntentUtils.startLoginActivity(getContext(), "normal");
                } else {
                    String msg = editComment.getText().toString().trim();
                    if (TextUtils.isEmpty(msg)) {
                        ToastUtil.showShortToast("请输入评论");
                        break;
                    }

                    // Times are in whole seconds, so the gap check below compares second counts.
                    // Sending at 10.9 s and again at 11.1 s gives a gap of 1 and is refused, while
                    // 10.0 s then 12.0 s gives 2 and is allowed.
                    curSendTime = System.currentTimeMillis() / 1000;
                    //1秒发言间隔
                    if (curSendTime - lastSendTime <= 1) {
                        ToastUtil.showShortToast("发言太快啦，请 1 秒后重试");
                        return;
                    }
                    //300秒内重复言论过滤
                    if ((curSendTime - lastSendTime < 300) && lastSendText.equals(msg)) {
                        ToastUtil.showShortToast("请勿发送重复内容");
                        return;
                    }
                    // The input is cleared before validateContent runs, so the text is gone from
                    // the box whatever validateContent does with it.
                    hideSoftKeyBroad();
                    editComment.setText("");

                    Log.e("---------------", "onClick: 执行中--------");
                    validateContent(msg);

                    //评论信息赋值
                    lastSendTime = curSendTime;
                    lastSendText = msg;
                }
                break;
            case R.id.iv_new_year_lucky_draw:
                handleClickLuckyDrawEntrance("chouhaoli_enter_portrait", "0");
                break;
            case R.id.ll_activity_entrance:
                if (isFloatHide) {
                    //弹出收起动画
                    floatShowAnim();
                    // The animation is ended and started again so its collapse timer counts from
                    // this tap. WAITING_TIME is put back to 5000 before the restart.
                    if (animSet != null) {
                        animSet.end();
                        WAITING_TIME = 5000;
                        animSet.start();
                    }
                } else {
                    clickActivityEntrance();
                }
                break;
            case R.id.ic_activity_entry_close:
                hasClose = true;
                ll_activity_entrance.setVisibility(View.GONE);
                String actCont = "&page=400&cttp=&bkid=&s2=400&s3=&block=guanbi&rseat=1&act=3030&cont=" + matchChatroomBean.matchId;
                RSDataPost.shared().addEvent(actCont);
                break;
            case R.id.iv_share:
                toShare();
                break;
            case R.id.iv_more:
                if (com.ixsatro.mobile.video.utils.Utils.scanForActivity(getContext()) instanceof IGiftListener) {
                    ((IGiftListener) com.ixsatro.mobile.video.utils.Utils.scanForActivity(getContext())).showOtherFunctionDialog();
                }
                break;
            case R.id.iv_call_ad_close:
                if (getActivity() instanceof LiveVideoActivity) {
                    ((LiveVideoActivity)getActivity()).showCallAdTime = -1;
                    ((LiveVideoActivity)getActivity()).showPVGL(isChatFragmentShow);
                }
                returnPage();
                break;
            case R.id.iv_introduce:
                RSRouter.shared().jumpToWithUri(com.ixsatro.mobile.video.utils.Utils.scanForActivity(getContext()), matchChatroomBean.matchActivityJumpLink);
                String act_cont = "&page=400&cttp=&bkid=&s2=400&s3=&block=huodongshuoming&rseat=1&act=3030&cont=" + matchChatroomBean.matchId;
                RSDataPost.shared().addEvent(act_cont);
                break;
            case R.id.ic_gift_switch:
                giftSwitch();
                break;
            case R.id.btn_emoticon :
                dismissEmoticonGuide();
                showEmoticonDialog("");
                String cont = "&page=400&block=emoticon&rseat=1&act=3030&cont=" + Utils.getMatchId(getActivity());
                RSDataPost.shared().addEvent(cont);
                break;
            case R.id.fl_support_team:
                // add is 1 only when the rank page was opened. It decides whether the "contribute"
                // or the "chose_team" event is sent.
                int add = 0;
                if (TextUtils.isEmpty(supportTeamName)) {
                    selectTeam(true);
                    add = 0;
                } else {
                    if (getActivity() instanceof LiveVideoActivity && enterRoomEntity != null && enterRoomEntity.getMatchInfo() != null && !TextUtils.isEmpty(enterRoomEntity.getMatchInfo().getRankUrl()) && enterRoomEntity.getMatchInfo().getIsJumpRank() == 1) {
                        ((LiveVideoActivity)getActivity()).showPopH5(enterRoomEntity.getMatchInfo().getRankUrl());
                        add = 1;
                    } else {
                        ToastUtil.showToast("已选择支持 " + supportTeamName);
                    }
                }
                // The event is built from liveUrlEntity, which may not be set yet. The try keeps a
                // failure here from breaking the click.
                try{
                    String msg = "";
                    if (add != 0) {
                        msg = "&page=400&block=contribute&rseat=1&act=3030&cont=" + liveUrlEntity.getNewMatchid() + BaseActivity.getSourceParams(getActivity());
                    } else {
                        msg = "&page=400&block=chose_team&rseat=1&act=3030&cont=" + liveUrlEntity.getNewMatchid() + BaseActivity.getSourceParams(getActivity());
                    }
                    RSDataPost.shared().addEvent(msg);
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
            case R.id.iv_guide_green:
                //点击上报
                handleClickLuckyDrawEntrance("chouhaoli_guide_portrait", "7");
                //重置等待时间
                resetTime();
                AnimUtils.handler.removeMessages(1);
                AnimUtils.guideHideAnim(iv_guide_green);
                break;
        }
    }

    //分享
    public void toShare() {
        ShareEntity temp = getShareEntity();
        if (temp == null) {
            ToastUtil.showShortToast(R.string.share_no_data);
            return;
        }

        // A new entity is filled from the source so the share URL and type changes below are made
        // on the copy, not on temp.
        ShareEntity shareEntity = new ShareEntity();
        ShareDialog shareDialog = null;
        MobclickAgent.onEvent(getContext(), "V400_50003");

        shareEntity.setContent_id(temp.getContent_id());
        shareEntity.setShare_title(temp.getShare_title());
        shareEntity.setShare_icon(temp.getShare_icon());
        shareEntity.setShare_desc(temp.getShare_desc());
        shareEntity.setShare_type(temp.getShare_type());
        shareEntity.setShare_type_sc(temp.getShare_type_sc());
        shareEntity.setShare_new_url(temp.getShare_new_url());
        shareEntity.setIsWeibo(temp.getIsWeibo());
        shareEntity.setIsCopyLink(temp.getIsCopyLink());
        shareEntity.setIsQQFriend(temp.getIsQQFriend());
        shareEntity.setIsWeixinCircle(temp.getIsWeixinCircle());
        shareEntity.setIsWeixinFriend(temp.getIsWeixinFriend());
        shareEntity.setShare_stat_type(2);

        // Only share type "2" is kept. Every other type is sent as a video share.
        if (!"2".equals(temp.getShare_type())) {
            shareEntity.setShare_type("share_type_video");
        }

        shareEntity.setShare_url("");
        // matchRoom is added with "&" when the URL already has a query and with "?" otherwise. For
        // example "a?x=1" becomes "a?x=1&matchRoom=R" and "a" becomes "a?matchRoom=R".
        if (temp.getShare_url().contains("?")) {
            shareEntity.setShare_url(temp.getShare_url() + "&matchRoom=" + defalutRoom);
        } else {
            shareEntity.setShare_url(temp.getShare_url() + "?matchRoom=" + defalutRoom);
        }
        shareEntity.setShare_type_sc("直播");

        shareDialog = ShareDialog.showDialog(getContext(), shareEntity);

        Activity activity = com.ixsatro.mobile.video.utils.Utils.scanForActivity(getContext());
        // The activity keeps the dialog it shows here.
        if (activity != null && activity instanceof BaseLiveVideoActivity) {
            ((BaseLiveVideoActivity) activity).shareDialog = shareDialog;
        }
    }

    public void showAnim() {
        // The guide is shown only when a stored value above 0 exists for this match, the draw has
        // not ended by either flag, the user has not signed up, and a draw state is present.
        if (liveUrlEntity != null && LTSPreference.getInstance().getLong(liveUrlEntity.getMatchid()) > 0 && !luckDrawHasEnd && scoreDrawState != null && !LiveVideoActivity.hasSignUp && !"1".equals(scoreDrawState.is_end)) {
            iv_guide_green.setVisibility(View.VISIBLE);
            //开始动画
            AnimUtils.guideShowAnim(iv_guide_green);

            // The exposure is reported only when the guide is visible in portrait.
            if (isVisible && !isLANDSCAPE) {
                showLuckDrawReport("chouhaoli_guide_portrait" , "7");
            }

        }
    }
    long WAITING_TIME = 5000;
    long LUCKDRAW_WAITING_TIME = 5000;
    //重置时间
    public void resetTime() {
        if (com.ixsatro.mobile.video.utils.Utils.scanForActivity(getContext()) instanceof LiveVideoActivity) {
            LiveVideoActivity.guide_greed_wait_time = LiveVideoActivity.GUIDE_WAIT_TIME;
        }
    }

    public void handleClickLuckyDrawEntrance(final String block, final String reset) {
        iv_new_year_lucky_draw.setVisibility(View.VISIBLE);
        // When the entrance is collapsed, the click is handled only after the show animation ends.
        // This keeps the dialog or login from opening over a moving view.
        if (isLuckDrawFloatHide) {
            floatLuckDrawShowAnim(iv_new_year_lucky_draw, new Runnable() {
                @Override
                public void run() {
                    //动画结束后处理点击
                    clickLuckyDrawEntrance(block, reset);
                }
            });

            // The pending collapse is removed before a new one is posted. Repeated taps then push
            // the collapse back to LUCKDRAW_WAITING_TIME after the last tap, not after the first.
            Dispatcher.getMainHandler().removeCallbacks(luckDrawRunnable);
            Dispatcher.getMainHandler().postDelayed(luckDrawRunnable, LUCKDRAW_WAITING_TIME);
        } else {
            clickLuckyDrawEntrance(block, reset);
        }
    }

    boolean isLANDSCAPE = false;
    private void showEmoticonDialog(String conversationId) {
        if (iEmoticonInteractionCallBack != null) {
            iEmoticonInteractionCallBack.showEmoticonDialog(conversationId, 272);
        }
    }

    @Override
    public void gotoLogin() {
        if (getActivity() instanceof BaseLiveVideoActivity && !((BaseLiveVideoActivity) getActivity()).isFinished()) {
            ((BaseLiveVideoActivity) getActivity()).gotoLogin();
        } else {
            LoginUtils.login(getContext());
        }
    }

    /**
     * The click event is posted before the login check, so taps from logged-out users are counted
     * too.
     */
    public void clickLuckyDrawEntrance(String block, String rserat) {
        String act_cont = "&page=400&cttp=&bkid=&s2=400&s3=&block=" + block + "&rseat=" + rserat + "&act=3030&cont=" + Utils.getMatchId(getActivity());
        RSDataPost.shared().addEvent(act_cont);
        //判断是否登录条件
        if (!SSPreference.getInstance().isLogin()) {
            gotoLogin();
            return;
        }
        try {
            showLuckyDrawDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showLuckyDrawDialog() {
        if (com.ixsatro.mobile.video.utils.Utils.scanForActivity(getContext()) instanceof IGiftListener) {
            ((IGiftListener)com.ixsatro.mobile.video.utils.Utils.scanForActivity(getContext())).onLuckyDrawDialogShow();
        }
    }

    public void clickActivityEntrance() {
        if (!SSPreference.getInstance().isLogin()) {
            gotoLogin();
            return;
        }
        try {
            if (matchChatroomBean != null) {
                //设置道具来源缓存
                SSPreference.getInstance().putString("prop_source", "treasure");
                // 弹出发礼和打开拆拆乐
                boolean enough = Integer.parseInt(matchChatroomBean.prizeProcess.hasPropsCount) >= Integer.parseInt(matchChatroomBean.prizeProcess.propsCount);
                // When the owned props reach the required count, the draw opens directly.
                // Otherwise the gift dialog opens so the user can get more.
                if (enough) {
                    //直接弹出拆拆乐
                    if (mvpPresenter != null && liveUrlEntity != null) {
                        mvpPresenter.toLuckDraw(liveUrlEntity.getMatchid(), liveUrlEntity.getChatRoomId());
                    }
                } else {
                    //弹出发礼窗口
                    showGiftDialog();
                }
                String act_cont = "&page=400&cttp=&bkid=&s2=400&s3=&block=treasure&rseat=1&act=3030&cont=" + matchChatroomBean.matchId;
                RSDataPost.shared().addEvent(act_cont);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void giftSwitch() {
        if (com.ixsatro.mobile.video.utils.Utils.scanForActivity(getContext()) instanceof IGiftListener) {
            Activity activity = com.ixsatro.mobile.video.utils.Utils.scanForActivity(getContext());
            if (activity instanceof BaseLiveVideoActivity) {
                boolean canSwitchGiftAndRed = ((BaseLiveVideoActivity) activity).getCanSwitchGiftAndRed();
                // The icon is set from the switch state read before setGiftSwitch is called. The
                // image shows the state after the toggle, which is why the "close" icon goes with
                // a true value.
                ic_gift_switch.setImageResource(canSwitchGiftAndRed ? R.mipmap.ic_gift_switch_close : R.mipmap.ic_gift_switch_open);

                ((IGiftListener)com.ixsatro.mobile.video.utils.Utils.scanForActivity(getContext())).setGiftSwitch();
            }
        }
    }

    private void selectTeam(boolean needJump) {
        if (com.ixsatro.mobile.video.utils.Utils.scanForActivity(getContext()) instanceof IGiftListener) {
            if (com.ixsatro.mobile.video.utils.Utils.scanForActivity(getContext()) instanceof BaseLiveVideoActivity) {
                ((IGiftListener)com.ixsatro.mobile.video.utils.Utils.scanForActivity(getContext())).selectTeam(needJump);
            }
        }
    }
    SelectTeamEntity selectTeam;
    SelectTeamEntity mSelectTeamEntity;

    private void showActivityLuckDrawDialog (LuckDrawEntity.LuckDrawBean scoreDrawState) {
        if (com.ixsatro.mobile.video.utils.Utils.scanForActivity(getContext()) instanceof IActivityLuckDrawListener) {
            ((IActivityLuckDrawListener)com.ixsatro.mobile.video.utils.Utils.scanForActivity(getContext())).onActivityLuckDrawDialogShow(scoreDrawState);
        }
    }

    public void showGiftDialog() {
        // Each gate returns early, in this order: no gift types for this match, not logged in,
        // then a closed chat room (canSendMessage is false until it is set elsewhere).
        if (com.ixsatro.mobile.video.utils.Utils.scanForActivity(getContext()) instanceof LiveVideoActivity && ((LiveVideoActivity) com.ixsatro.mobile.video.utils.Utils.scanForActivity(getContext())).isGiftSortEmpty) {
            ToastUtil.showToast("本场暂不支持发礼物");
            return;
        }
        if (!SSPreference.getInstance().isLogin()) {
            gotoLogin();
            return;
        }
        if (com.ixsatro.mobile.video.utils.Utils.scanForActivity(getContext()) instanceof IGiftListener) {
            if (!canSendMessage) {
                ToastUtil.showToast(getString(R.string.chat_room_closed_hint));
                return;
            }
            IGiftListener iGiftListener = (IGiftListener) com.ixsatro.mobile.video.utils.Utils.scanForActivity(getContext());
            String teamName = "";
            //判断是哪一队
            String pos = "";
            String teamCode = "";
            if (com.ixsatro.mobile.video.utils.Utils.scanForActivity(getContext()) instanceof BaseLiveVideoActivity) {
                SelectTeamEntity selectTeamEntity = ((BaseLiveVideoActivity) com.ixsatro.mobile.video.utils.Utils.scanForActivity(getContext())).mSelectTeamEntity;
                // pos is "01" when the activity has a selected team and "02" when it has none. It
                // stays empty when the host is not a BaseLiveVideoActivity, and teamCode is empty
                // unless a team is selected.
                if (selectTeamEntity != null) {
                    teamCode = selectTeamEntity.getTeamTeamId();
                    pos = "01";
                } else {
                    pos = "02";
                }
            }
            iGiftListener.onGiftDialogShow("", teamName, "", teamCode, pos, teamCode);
        }
    }

}
