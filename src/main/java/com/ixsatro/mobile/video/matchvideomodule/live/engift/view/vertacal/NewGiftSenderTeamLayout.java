/*
 * Lets the user pick the host or guest team for a gift and shows the call-value tip beside the
 * chosen team. mTag holds "host", "guest" or an empty string, and each tap drives the button
 * backgrounds, the activity's onSelectDialogSelectTeam, the listener and a "showorhidepop" event
 * that GiftVerticalLayout handles. setCallTipLogic draws the tip from the activity's callNumbs
 * after a tap and from "show_or_hide_call_tip" events posted by the gift grid. setData loads both
 * logos and preselects a team by simulating a click. A tap on the explain text posts an event and
 * sends a tracking record.
 */
package com.ixsatro.mobile.video.matchvideomodule.live.engift.view.vertacal;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.entity.match.MatchBaseInfoBean;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.activity.BaseLiveVideoActivity;
import com.ixsatro.mobile.video.config.MessageEvent;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.downloadutils.SelectTeamEntity;
import com.ixsatro.mobile.video.utils.Utils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class NewGiftSenderTeamLayout extends FrameLayout{
    private LinearLayout llHostTeam;
    private SimpleDraweeView imgHostTeam;
    private LinearLayout llGuestTeam;
    private SimpleDraweeView imgGuestTeam;
    private TextView tv_gift_msg;
    private TextView tv_home_call_tip;
    private TextView tv_guest_call_tip;
    /**
     * An empty string means no team is chosen; tapping the chosen team again sets it back to
     * empty.
     */
    private String mTag = "";
    /**
     * Copied from the activity when the view is built; if it is empty the explain text is hidden.
     */
    private String playExplain;
    private boolean isLandscape;


    /**
     * isCall and isHost must be set before setData. When isCall is true, setData picks host or
     * guest from isHost and ignores the activity's saved team.
     */
    public boolean isCall = false;
    public boolean isHost = false;
    public OnSelectTeamListener selectTeamListener;

    public NewGiftSenderTeamLayout(Context context) {
        super(context);
        init();
    }

    public NewGiftSenderTeamLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NewGiftSenderTeamLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Registers with EventBus on construction; onAttachedToWindow registers again only if the view
     * has been unregistered.
     */
    public void init() {
        EventBus.getDefault().register(this);
        LayoutInflater.from(getContext()).inflate(R.layout.layout_sender_to_team_item_new, this);
        initView();
        initListener();
    }

    /**
     * Landscape always hides the explain text and portrait always shows it, which overrides the
     * choice initView made from playExplain.
     */
    public void setLan(boolean isLandscape) {
        this.isLandscape = isLandscape;
        if (tv_gift_msg != null) {
            tv_gift_msg.setVisibility(isLandscape ? View.GONE : View.VISIBLE);
        }
    }

    private void initListener() {
        // The handler toggles: a tap on the chosen host clears it, and any other state selects
        // host. mTag is updated before setCallTipLogic, because that method reads mTag to choose
        // which side to show.
        llHostTeam.setOnClickListener(view -> {
            if (TextUtils.equals(mTag,"host")) {
                mTag = "";
                llHostTeam.setBackgroundDrawable(getResources().getDrawable(R.drawable.drawable_team_shap_unselect_new));
                llGuestTeam.setBackgroundDrawable(getResources().getDrawable(R.drawable.drawable_team_shap_unselect_new));
                if (Utils.scanForActivity(getContext()) instanceof BaseLiveVideoActivity) {
                    BaseLiveVideoActivity activity =(BaseLiveVideoActivity) Utils.scanForActivity(getContext());
                    activity.onSelectDialogSelectTeam(mTag);
                    // Uses the activity's current callNumbs, which GiftVerticalLayout writes when
                    // a gift is clicked.
                    setCallTipLogic(activity.callNumbs);
                }
                if(selectTeamListener != null){
                    selectTeamListener.onSelectTeam(mTag);
                }
                EventBus.getDefault().post(new MessageEvent("showorhidepop", GiftVerticalLayout.TYPE_HIDE_POP));
            } else {
                mTag = "host";
                llHostTeam.setBackgroundDrawable(getResources().getDrawable(R.drawable.drawable_team_select_new));
                llGuestTeam.setBackgroundDrawable(getResources().getDrawable(R.drawable.drawable_team_shap_unselect_new));
                if (Utils.scanForActivity(getContext()) instanceof BaseLiveVideoActivity) {
                    BaseLiveVideoActivity activity = (BaseLiveVideoActivity) Utils.scanForActivity(getContext());
                    activity.onSelectDialogSelectTeam(mTag);
                    setCallTipLogic(activity.callNumbs);
                }
                if(selectTeamListener != null){
                    selectTeamListener.onSelectTeam(mTag);
                }
                EventBus.getDefault().post(new MessageEvent("showorhidepop", GiftVerticalLayout.TYPE_SHOW_POP));
            }
        });
        // Same toggle as the host button, mirrored for the guest side.
        llGuestTeam.setOnClickListener(view -> {
            if (TextUtils.equals(mTag,"guest")) {
                mTag = "";
                llHostTeam.setBackgroundDrawable(getResources().getDrawable(R.drawable.drawable_team_shap_unselect_new));
                llGuestTeam.setBackgroundDrawable(getResources().getDrawable(R.drawable.drawable_team_shap_unselect_new));
                if (Utils.scanForActivity(getContext()) instanceof BaseLiveVideoActivity) {
                    BaseLiveVideoActivity activity = (BaseLiveVideoActivity) Utils.scanForActivity(getContext());
                    activity.onSelectDialogSelectTeam(mTag);
                    setCallTipLogic(activity.callNumbs);
                }
                if(selectTeamListener != null){
                    selectTeamListener.onSelectTeam(mTag);
                }
                EventBus.getDefault().post(new MessageEvent("showorhidepop", GiftVerticalLayout.TYPE_HIDE_POP));
            } else {
                mTag = "guest";
                llGuestTeam.setBackgroundDrawable(getResources().getDrawable(R.drawable.drawable_team_select_new));
                llHostTeam.setBackgroundDrawable(getResources().getDrawable(R.drawable.drawable_team_shap_unselect_new));
                if (Utils.scanForActivity(getContext()) instanceof BaseLiveVideoActivity) {
                    BaseLiveVideoActivity activity = (BaseLiveVideoActivity) Utils.scanForActivity(getContext());
                    activity.onSelectDialogSelectTeam(mTag);
                    setCallTipLogic(activity.callNumbs);
                }
                if(selectTeamListener != null){
                    selectTeamListener.onSelectTeam(mTag);
                }
                EventBus.getDefault().post(new MessageEvent("showorhidepop", GiftVerticalLayout.TYPE_SHOW_POP));
            }
        });

        // Posts the explain event first; report then posts "dialog_dismiss_horatal" after adding
        // the tracking record.
        tv_gift_msg.setOnClickListener(view-> {
            EventBus.getDefault().post(new MessageEvent("dialog_show_show_explain", 0));
            if (Utils.scanForActivity(getContext()) instanceof BaseLiveVideoActivity) {
                try {
                    report((BaseLiveVideoActivity) Utils.scanForActivity(getContext()), "explain");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void initView() {
        llHostTeam = findViewById(R.id.ll_host_team);
        imgHostTeam = findViewById(R.id.img_host_team);

        llGuestTeam = findViewById(R.id.ll_guest_team);
        imgGuestTeam = findViewById(R.id.img_guest_team);

        tv_gift_msg = findViewById(R.id.tv_gift_msg);

        tv_home_call_tip = findViewById(R.id.tv_home_call_tip);
        tv_guest_call_tip = findViewById(R.id.tv_guest_call_tip);

        // If the context does not resolve to a BaseLiveVideoActivity, the explain text keeps its
        // XML visibility.
        if (Utils.scanForActivity(getContext()) instanceof BaseLiveVideoActivity) {
            playExplain = ((BaseLiveVideoActivity) Utils.scanForActivity(getContext())).playExplain;
            if (TextUtils.isEmpty(playExplain)) {
                tv_gift_msg.setVisibility(GONE);
            } else {
                tv_gift_msg.setVisibility(VISIBLE);
            }

        }
    }

    /**
     * mTag is set before any simulated click, and the click handlers toggle. So a tag equal to the
     * team then clicked ends with nothing chosen. Example: tag "host" with isCall and isHost
     * leaves mTag empty.
     */
    public void setData(MatchBaseInfoBean bean, String tag) {
        mTag = tag;
        if (bean != null) {
            String hostName = bean.homeTeamName;
            String guestName = bean.guestTeamName;
            String homeLogo = bean.homeTeamIcon;
            String guestLogo = bean.guestTeamIcon;

            imgHostTeam.setImageURI(homeLogo);
            imgGuestTeam.setImageURI(guestLogo);

            if (isCall) {
                if (isHost) {
                    llHostTeam.performClick();
                } else {
                    llGuestTeam.performClick();
                }

            } else {
                if (Utils.scanForActivity(getContext()) instanceof BaseLiveVideoActivity) {
                    // The saved team id is checked against the guest id first, then the home id.
                    // If it matches neither, no click happens and mTag keeps the value passed in.
                    SelectTeamEntity selectTeamEntity = ((BaseLiveVideoActivity) Utils.scanForActivity(getContext())).mSelectTeamEntity;
                    if (selectTeamEntity != null) {
                        String teamTeamId = selectTeamEntity.getTeamTeamId();
                        if (TextUtils.equals(teamTeamId, bean.guestTeamId)) {
                            llGuestTeam.performClick();
                        } else if (TextUtils.equals(teamTeamId, bean.homeTeamId)) {
                            llHostTeam.performClick();
                        }
                    }

                }
            }



        }
    }

    /**
     * Builds a query-style record for RSDataPost, with the match id from the activity and s3 read
     * from the "prop_source" preference. Any exception is swallowed, and then the dismiss event is
     * not posted.
     */
    public void report(BaseLiveVideoActivity context, String event) {
        try {
            String rstype =  "&page=" + "400"
                    + "&block=" + "propfloating"
                    + "&rseat=" + event
                    + "&cont=" + context.matchId
                    + "&act=" + "3030"
                    + "&s3=" + SSPreference.getInstance().getString("prop_source");
            RSDataPost.shared().addEvent(rstype);
            EventBus.getDefault().post(new MessageEvent("dialog_dismiss_horatal", 0));
        } catch (Exception e) {
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(MessageEvent messageEvent) {
        // This local variable holds the event's tag; setCallTipLogic still reads the field mTag.
        String mTag = messageEvent.getmTag();
        if (TextUtils.equals(mTag,"show_or_hide_call_tip")) {
            String msg = messageEvent.getMsg();
            setCallTipLogic(msg);
        }
    }

    /**
     * Shows a tip only on the chosen side and hides both when no team is chosen. Numbers
     * containing "-" are shown as given with the s background. Other numbers get a "+" prefix with
     * the d background. Example: "5" becomes "+5Call值", and "-3" stays "-3Call值".
     */
    public void setCallTipLogic(String callNumbers) {
        if (!TextUtils.isEmpty(mTag) && mTag.equals("host")) {
            tv_home_call_tip.setVisibility(VISIBLE);
            tv_guest_call_tip.setVisibility(GONE);
            // A null value still switches visibility but leaves the old text and background in
            // place.
            if(callNumbers != null) {
                if (callNumbers.contains("-")) {
                    tv_home_call_tip.setText(callNumbers + "Call值");
                    tv_home_call_tip.setBackgroundResource(R.mipmap.ic_gift_call_left_s);
                } else {
                    tv_home_call_tip.setText("+" + callNumbers + "Call值");
                    tv_home_call_tip.setBackgroundResource(R.mipmap.ic_gift_call_left_d);
                }
            }

        } else if (!TextUtils.isEmpty(mTag) && mTag.equals("guest")) {
            tv_home_call_tip.setVisibility(GONE);
            tv_guest_call_tip.setVisibility(VISIBLE);
            if(callNumbers != null) {
                if (callNumbers.contains("-")) {
                    tv_guest_call_tip.setText(callNumbers + "Call值");
                    tv_guest_call_tip.setBackgroundResource(R.mipmap.ic_gift_call_right_s);
                } else {
                    tv_guest_call_tip.setText("+" + callNumbers + "Call值");
                    tv_guest_call_tip.setBackgroundResource(R.mipmap.ic_gift_call_right_d);
                }
            }

        } else {
            tv_home_call_tip.setVisibility(GONE);
            tv_guest_call_tip.setVisibility(GONE);
        }
    }


    public void setActivityDataInfo(String msg, String url, int activityFlag){

    }


    /**
     * Receives "host", "guest" or an empty string when a team tap changes the choice.
     */
    public interface OnSelectTeamListener{
        void onSelectTeam(String position);
    }


}
