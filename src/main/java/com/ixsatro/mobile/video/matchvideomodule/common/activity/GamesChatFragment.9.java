package com.ixsatro.mobile.video.matchvideomodule.common.activity;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.velvirel.base.rsenginemodule.common.RSDrawableFactory;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.ixsatro.mobile.common.entity.ShareEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.activity.BaseActivity;
import com.ixsatro.mobile.video.activity.BaseLiveVideoActivity;
import com.ixsatro.mobile.video.activity.base.BaseMvpFragment;
import com.ixsatro.mobile.video.adapter.LiveChatAdapter;
import com.ixsatro.mobile.video.anchorlivemodule.activity.LiveRoomContract;
import com.ixsatro.mobile.video.anchorlivemodule.module.LiveMessageEntity;
import com.ixsatro.mobile.video.anchorlivemodule.module.LiveRoomEntity;
import com.ixsatro.mobile.video.anchorlivemodule.presenter.TencentLiveIMManager;
import com.ixsatro.mobile.video.config.MessageEvent;
import com.ixsatro.mobile.video.config.ParamUtils;
import com.ixsatro.mobile.video.matchvideomodule.common.listener.IGroupChatClickListener;
import com.ixsatro.mobile.video.matchvideomodule.common.listener.LiveCallListener;
import com.ixsatro.mobile.video.matchvideomodule.common.module.LiveUrlEntity;
import com.ixsatro.mobile.video.matchvideomodule.common.presenter.ChatPresenter;
import com.ixsatro.mobile.video.matchvideomodule.common.presenter.ChatView;
import com.ixsatro.mobile.video.matchvideomodule.live.activity.LiveVideoActivity;
import com.ixsatro.mobile.video.matchvideomodule.live.emoticon.interfaces.IEmoticonContract;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.entity.LuckDrawEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.entity.MatchChatroomEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.module.ScoreDrawStateEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.module.SelectNamiStreamerBean;
import com.ixsatro.mobile.video.matchvideomodule.live.view.HumanWaveHintView;
import com.ixsatro.mobile.video.thread.Dispatcher;
import com.ixsatro.mobile.video.utils.ColorCheckUtils;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.utils.GlideUtils;
import com.ixsatro.mobile.video.view.BadgeImageView;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class GamesChatFragment extends BaseMvpFragment<ChatPresenter> implements LiveRoomContract.View, View.OnClickListener, ChatView, IEmoticonContract.IMsgClickListener, IGroupChatClickListener, LiveCallListener {
    private LiveChatAdapter liveChatAdapter;
    private String mChatId;
    private BadgeImageView mBtnEmoticon;
    private LinearLayout ll_activity_entrance;
    private ImageView iv_activity_entry_bg_img;
    private FrameLayout fl_speed_progress;
    private TextView tv_stock;
    private ImageView ic_luck_draw;
    private View view_speed_progress;
    private TextView tv_send_all_num;
    private ImageView iv_new_year_lucky_draw;
    private MatchChatroomEntity.MatchChatroomBean matchChatroomBean;
    private String guid1;
    private ImageView iv_guide_green;
    boolean hasClose = false;
    Boolean isShow = true;
    private LinkedList<LiveMessageEntity> anchorHistoryList = new LinkedList<>();
    private HumanWaveHintView mHumanWaveHintView;
    private LiveUrlEntity liveUrlEntity;
    private FrameLayout mFlEncouragementEntranceContainerPor;
    private RecyclerView recyclerView;
    AnimatorSet animSet;
    boolean isFloatHide = false;
    long WAITING_TIME = 5000L;
    long LUCKDRAW_WAITING_TIME = 5000L;

    // 定时收起抽奖悬浮入口
    private Runnable luckDrawRunnable = new Runnable() {
        @Override
        public void run() {
            floatLuckDrawHideAnim(mView);
        }
    };

    /**
     * Shows the activity lucky-draw entrance only when activityFlag is non-zero, guid1 is "1" and
     * mChatId is neither empty nor "0". Otherwise the entrance is hidden.
     */
    public void setActivityLuckDrawInfo(MatchChatroomEntity.MatchChatroomBean matchChatroomBean) {
        ll_activity_entrance.setVisibility(isShow ? View.VISIBLE : View.GONE);
        if (matchChatroomBean.activityFlag != 0 && "1".equals(guid1) && !TextUtils.isEmpty(mChatId) && !"0".equals(mChatId)) {
            // Once the user has closed the entrance, hasClose keeps it hidden. When it is still
            // open, isShow decides visibility.
            ll_activity_entrance.setVisibility(hasClose ? View.GONE : View.VISIBLE);
            if (!hasClose) {
                ll_activity_entrance.setVisibility(isShow ? View.VISIBLE : View.GONE);
            }
            if (!hasClose) {
                if (isFloatHide) {
                    floatShowAnim();
                }
                // Ending and restarting animSet restarts the float's own timing from the
                // beginning.
                if (animSet != null) {
                    animSet.end();
                    WAITING_TIME = 5000L;
                    animSet.start();
                }

            }
            GlideUtils.loadImage(mActivity, matchChatroomBean.activityButtonBottomPic, iv_activity_entry_bg_img, R.mipmap.iv_activity_entry_bg_error_img);
            iv_activity_entry_bg_img.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Any unparseable count in prizeProcess skips the rest of this block, leaving the
            // stock text and progress views unchanged.
            try {
                int remainPriceCnt = Integer.parseInt(matchChatroomBean.prizeProcess.remainPriceCnt);
                // A remaining count of zero or less shows the "all drawn" text instead of a
                // number.
                if (remainPriceCnt > 0) {
                    tv_stock.setText("剩" + matchChatroomBean.prizeProcess.remainPriceCnt + "件");
                } else {
                    tv_stock.setText("已抽完");
                }
                // While fewer gifts have been sent than required, the progress bar and counter are
                // shown. Once the target is reached, the animated draw icon replaces them.
                if (Integer.parseInt(matchChatroomBean.prizeProcess.hasPropsCount) < Integer.parseInt(matchChatroomBean.prizeProcess.propsCount)) {
                    ic_luck_draw.setVisibility(View.GONE);
                    ic_luck_draw.clearAnimation();
                    fl_speed_progress.setVisibility(View.VISIBLE);
                    tv_send_all_num.setVisibility(View.VISIBLE);
                    tv_send_all_num.setText("已送礼物" + matchChatroomBean.prizeProcess.hasPropsCount + "/" + matchChatroomBean.prizeProcess.propsCount);
                    try {
                        // Server colors fall back to fixed defaults for the gradient ends. A color
                        // that still fails to parse leaves the previous background in place.
                        String start =  ColorCheckUtils.getColorStr(matchChatroomBean.activityButtonRateColorStart, "#3C00FF");
                        String end = ColorCheckUtils.getColorStr(matchChatroomBean.activityButtonRateColorEnd, "#FF1348");
                        view_speed_progress.setBackground(RSDrawableFactory.getGradient(GradientDrawable.Orientation.LEFT_RIGHT, Color.parseColor(start), Color.parseColor(end), 4.0F));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(getWidth(), ViewGroup.LayoutParams.MATCH_PARENT);
                    view_speed_progress.setLayoutParams(params);
                } else {
                    fl_speed_progress.setVisibility(View.GONE);
                    tv_send_all_num.setVisibility(View.GONE);
                    ic_luck_draw.setVisibility(View.VISIBLE);
                    scaleAnim();
                    GlideUtils.loadImage(mActivity, matchChatroomBean.activityButtonPic, ic_luck_draw);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            ll_activity_entrance.setVisibility(View.GONE);
        }
    }

    public int getWidth() {
        // Progress bar width is 15.2% of the screen width, scaled by the ratio of gifts sent to
        // gifts required. For example, on a 1080 px screen with 3 of 10 gifts sent: 1080 × 0.152 ×
        // 0.3 = 49.248, which truncates to 49 px. Non-numeric counts throw NumberFormatException,
        // which the caller's try block absorbs.
        float v = RSScreenUtils.SCREEN_WIDTH() * 0.152f * (Float.parseFloat(matchChatroomBean.prizeProcess.hasPropsCount)/Float.parseFloat(matchChatroomBean.prizeProcess.propsCount));
        return (int) v;
    }

    @Override
    public void showLuckDrawInfo(LuckDrawEntity luckDrawEntity) {
        // The draw dialog is shown even when data is null. Only a prize of type "1" additionally
        // posts a "request_new_msg" event.
        LuckDrawEntity.LuckDrawBean data = luckDrawEntity.getResData();
        if (data != null && data.prizeInfo != null) {
            if ("1".equals(data.prizeInfo.prizeType)) {
                EventBus.getDefault().post(new MessageEvent("request_new_msg", 0));
            }

        }
        showActivityLuckDrawDialog(data);
    }
    /**
     * Appends the message, then scrolls immediately so the new entry is in view.
     */
    public void appendWinningResult2Chat(LiveMessageEntity message){
           liveChatAdapter.appendMessage(message);
           changePositionNow();
    }
    @Override
    public void onMsgClick(LiveMessageEntity message) {
        // Emoticon messages open the emoticon dialog only after the emoticon button is visible,
        // which is used here as the sign that emoticons have loaded.
        if (message == null) return;
        if (TencentLiveIMManager.isEmoticonMessage(message) || TencentLiveIMManager.isSmallEmoticonMessage(message)) {
            if(mBtnEmoticon.getVisibility()==View.VISIBLE){
                showEmoticonDialog(message.getEmoticonId());
            }else {
                Logcat.e("GamesChatFragment","Emoticons has not be loaded");
            }
        } else if (message.getType()==1101||message.getType()==5103||message.getType()==5104) {
            if (getActivity() instanceof BaseLiveVideoActivity) {
                if(((BaseLiveVideoActivity)getActivity()).getGiraffePlayer()==null||!((BaseLiveVideoActivity) getActivity()).getGiraffePlayer().isPlayAd()){
                    ((BaseLiveVideoActivity) getActivity()).onScoreDrawMsgClick(message);
                }
            }
        } else if (message.getType() == 4101) {
            if (getActivity() instanceof LiveVideoActivity) {
                ((LiveVideoActivity) getActivity()).onItemClickListener("click_anchor_quick_send_gift", 1, "1");
                String activity_id = message.getTarget_message() != null ? message.getTarget_message().getGiftId() : "";
                ((LiveVideoActivity) getActivity()).openAnchorRoom(false, true, activity_id);
            }

        }
    }

    /**
     * Returns null when the host activity is not a BaseActivity.
     */
    public ParamUtils.Params getParams() {
        if (mActivity instanceof BaseActivity) {
            return ((BaseActivity) mActivity).mParams;
        }
        return null;
    }
    /**
     * 抽奖埋点上报
     *
     * @param block
     */
    public void showLuckDrawReport(String block, String rseat) {
        // Casts without checking, so this only works when the context resolves to a
        // BaseLiveVideoActivity.
        BaseLiveVideoActivity activity = (BaseLiveVideoActivity) com.ixsatro.mobile.video.utils.Utils.scanForActivity(getContext());
        // Reports page 400, act 2011, with the match id as cont.
        String path = "&page=400&block=" + block + "&cont=" + activity.matchId + "&act=2011&rseat=" + rseat;
        RSDataPost.shared().addEvent(path);
    }
    public void setLuckDrawInfo(ScoreDrawStateEntity.ScoreDrawState scoreDrawState) {
        if (scoreDrawState != null && scoreDrawState.cfg != null) {
            // Runs only when both the state and its cfg are present. The float follows isShow and
            // slides back in first if it was hidden.
            iv_new_year_lucky_draw.setVisibility(isShow ? View.VISIBLE : View.GONE);
            if (isLuckDrawFloatHide) {
                floatLuckDrawShowAnim(iv_new_year_lucky_draw);
            }
            GlideUtils.loadImage(mActivity, scoreDrawState.cfg.enter_tips_hidden_url, iv_guide_green);
            GlideUtils.loadImage(mActivity, scoreDrawState.cfg.enter_icon_url, iv_new_year_lucky_draw, R.mipmap.ic_new_year_lucky_draw);
            iv_new_year_lucky_draw.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
    }


    /**
     * Static, so every instance of this fragment shares one hidden state for the lucky-draw float.
     */
    static boolean isLuckDrawFloatHide = false;

    /**
     * Slides the view 115 dp to the right over 250 ms. This is a no-op while the float is already
     * hidden.
     */
    private static void floatLuckDrawHideAnim(View view) {
        if (!isLuckDrawFloatHide) {
            ObjectAnimator translationX = ObjectAnimator.ofFloat(view, "translationX", 0f, RSScreenUtils.DIP_TO_SCREEN_PX(115));
            AnimatorSet animSet = new AnimatorSet();
            animSet.play(translationX);
            animSet.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // The flag is set only when the slide finishes. A show request that arrives
                    // mid-slide still sees the float as visible.
                    isLuckDrawFloatHide = true;
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            animSet.setDuration(250);
            animSet.start();
        }
    }

    /**
     * Any exception while building or starting the animation is swallowed here.
     */
    private void floatLuckDrawShowAnim(View view) {
        try {
            floatLuckDrawShowAnim(view, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Slides the view back from 115 dp to 0 over 150 ms. When it finishes, it re-arms the
     * auto-hide timer and then runs the optional callback.
     */
    private void floatLuckDrawShowAnim(View view, Runnable r) {
        ObjectAnimator translationX = ObjectAnimator.ofFloat(view, "translationX", RSScreenUtils.DIP_TO_SCREEN_PX(115), 0f);
        AnimatorSet animSet = new AnimatorSet();
        animSet.play(translationX);
        animSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                isLuckDrawFloatHide = false;
                // Cancels any pending hide first, so repeated shows leave exactly one hide
                // scheduled, LUCKDRAW_WAITING_TIME (5000 ms) after the last show.
                Dispatcher.getMainHandler().removeCallbacks(luckDrawRunnable);
                Dispatcher.getMainHandler().postDelayed(luckDrawRunnable, LUCKDRAW_WAITING_TIME);
                if (r != null) {
                    r.run();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        animSet.setDuration(150);
        animSet.start();
    }

    /**
     * 设置列表底部距离
     *
     * @param margin
     */
    public void setMessageListMarginBottom(int margin) {
        if (recyclerView != null) {
            // Changes the existing layout params in place, then re-positions the list.
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) recyclerView.getLayoutParams();
            lp.bottomMargin = margin;
            changePosition();
        }

    }

    //活动群
    @Override
    public void onGroupChatClick(LiveMessageEntity message) {
        if (getActivity() instanceof LiveVideoActivity) {
            ((LiveVideoActivity) getActivity()).getCodeLogic(message.getGroupType(),message.getRoomId());
        }
        // The join report is sent whether or not the host is a LiveVideoActivity.
        String reportStr = "&page=400&block=" + "group_chat_invent" + "&cont=" + message.getRoomId() + "&act=" + "3030" + "&rseat=" + "join";
        RSDataPost.shared().addEvent(reportStr);
    }

    /**
     * Keeps only messages that pass isILRHistoryMessage, and trims the oldest ones once the list
     * passes 100 entries.
     */
    public void addAnchorHistory(LiveMessageEntity message) {
        if (TencentLiveIMManager.isILRHistoryMessage(message)) {
            anchorHistoryList.add(message);
            if (anchorHistoryList.size() > 100) {
                // The bound size()/2 is re-read after every removal, so the loop stops early. At
                // 101 entries it removes 34 and leaves 67, not half.
                for (int i = 0; i < anchorHistoryList.size() / 2; i++) {
                    anchorHistoryList.removeFirst();
                }
            }
        }
    }

    public LinkedList<LiveMessageEntity> getILRHistoryMessageList() {
        if (!CommonUtils.isListEmpty(anchorHistoryList)) {
            LinkedList<LiveMessageEntity> temp = new LinkedList<>();
            // Walks from newest to oldest and stops at index 1, so the element at index 0 is never
            // returned. addFirst keeps the result in chronological order.
            for (int i = anchorHistoryList.size() - 1; i > 0; i--) {
                // At most the 30 newest matching messages are collected.
                if (temp.size() < 30) {
                    LiveMessageEntity m = anchorHistoryList.get(i);
                    if (TencentLiveIMManager.isILRHistoryMessage(m)) {
                        temp.addFirst(m);
                    }
                } else {
                    break;
                }
            }
            return temp;
        } else {
            // An empty history yields null rather than an empty list, so callers must check for
            // null.
            return null;
        }
    }

    @Override
    public void liveCallToJumpUri() {
        // Requires a non-empty shop banner URL and a LiveVideoActivity host. Otherwise nothing
        // happens.
        if (liveUrlEntity!=null&&!TextUtils.isEmpty(liveUrlEntity.ssportShopBannerUrl)){
            if (getActivity() instanceof LiveVideoActivity) {
                ((LiveVideoActivity)getActivity()).showPopH5(this.liveUrlEntity.ssportShopBannerUrl);

            }
        }
    }

    public void showHumanWaveHint() {
        Logcat.i("chatlog", "GameChatFragment showHumanWaveHint");
        if (mHumanWaveHintView != null) {
            Animation animation = AnimationUtils.loadAnimation(mHumanWaveHintView.getContext(), R.anim.anim_slide_left_in);
            mHumanWaveHintView.setVisibility(View.VISIBLE);
            // Clearing first restarts the slide-in from the beginning if it is already running.
            mHumanWaveHintView.clearAnimation();
            mHumanWaveHintView.startAnimation(animation);
        }
    }

    public void hideHumanWaveHint() {
        Logcat.i("chatlog", "GameChatFragment hideHumanWaveHint");
        if (mHumanWaveHintView != null) {
            mHumanWaveHintView.setVisibility(View.GONE);
        }
    }

    public void setInfo(String waveImage, String totalText, String totalColor, String buttonTextColor, String buttonColor, String buttonText1, String buttonText2) {
        if (mHumanWaveHintView != null) {
            mHumanWaveHintView.setInfo(waveImage, totalText, totalColor, buttonTextColor, buttonColor, buttonText1, buttonText2);
        }
    }

    public void setData(int countdown, double currentValue, String formattedValue) {
        if (mHumanWaveHintView != null) {
            mHumanWaveHintView.setData(countdown, currentValue, formattedValue);
        }
    }

    public void setButtonText(int countDownTime) {
        if (mHumanWaveHintView != null) {
            mHumanWaveHintView.setButtonText(countDownTime);
        }
    }

    public void setIsJoined(boolean b) {
        if (mHumanWaveHintView != null) {
            mHumanWaveHintView.setIsJoined(b);
        }
    }

    /**
     * 获取聊天列表中出现过的昵称（去重）
     */
    public List<String> getChatPersonList() {
        Logcat.i("chatlog", "GameChatFragment getChatPersonList");
        List<String> list = new ArrayList<>();
        // Always returns a list, which is empty when the adapter has no messages.
        if (liveChatAdapter != null && liveChatAdapter.getAllMessage() != null && liveChatAdapter.getAllMessage().size() > 0) {
            for (LiveMessageEntity entity : liveChatAdapter.getAllMessage()) {
                if (entity != null && entity.getExtra() != null && !TextUtils.isEmpty(entity.getExtra().getNick_name())) {
                    String nick_name = entity.getExtra().getNick_name();
                    if (!list.contains(nick_name)) {
                        list.add(nick_name);
                        Logcat.i("chatlog", "GameChatFragment getChatPersonList username=" + nick_name);
                    }
                }
            }
        } else {
            Logcat.i("chatlog", "GameChatFragment getChatPersonList null");
        }
        return list;
    }

    private void doHumanWaveJoin() {
        if (getActivity() instanceof LiveVideoActivity) {
            ((LiveVideoActivity) getActivity()).doHumanWaveJoin();
        }
    }

    private void stopTimer() {
    }

    @Override
    protected int
    getLayoutId() {
        return R.layout.fragment_live_chat_layout;
    }

    @Override
    public void onBackOnclick() {

    }

    @Override
    public void onKownScreenMode(LiveRoomEntity liveRoomEntity) {

    }

    @Override
    public void startLive(String url) {

    }

    @Override
    public void showLiveEnd() {

    }

    @Override
    public void setRoomTitle(String title) {

    }

    @Override
    public void setInteracitonMsgFold(LiveMessageEntity msg, boolean isReport) {

    }

    @Override
    public void setLoadingIndicator(boolean active) {

    }

    @Override
    public void setErrorIndicator() {

    }

    @Override
    public void showNoValidCamera() {

    }

    @Override
    public void shareLiveRoom(ShareEntity shareUrl) {

    }

    @Override
    public void setPresenter(LiveRoomContract.Presenter presenter) {

    }

    public void onSwitchStudio(SelectNamiStreamerBean streamerBean) {

    }

    public  ViewGroup getFlEncouragementEntranceContainerPor(){
        return mFlEncouragementEntranceContainerPor;
    }

}
