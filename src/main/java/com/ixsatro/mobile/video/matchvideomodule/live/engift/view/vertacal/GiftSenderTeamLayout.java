/*
 * Shows the home and guest teams of a match as two tappable boxes and lets the user pick one side,
 * or none. mTag holds the current pick ("host", "guest" or empty). Each tap toggles the pick and
 * pushes it to the live activity, to selectTeamListener and, as a MessageEvent, to EventBus.
 * setData fills in names and icons, then restores a pick by simulating a tap, either from isCall
 * and isHost or from the activity's saved team, so those flags must be set before setData.
 * setActivityDataInfo separately shows or hides an activity message and image.
 */
package com.ixsatro.mobile.video.matchvideomodule.live.engift.view.vertacal;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixsatro.mobile.common.entity.match.MatchBaseInfoBean;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.activity.BaseLiveVideoActivity;
import com.ixsatro.mobile.video.config.MessageEvent;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.downloadutils.SelectTeamEntity;
import com.ixsatro.mobile.video.utils.GlideUtils;
import com.ixsatro.mobile.video.utils.ScreenUtils;
import com.ixsatro.mobile.video.utils.Utils;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;

public class GiftSenderTeamLayout extends FrameLayout {
    private LinearLayout llHostTeam;
    private LinearLayout llGuestTeam;
    private SimpleDraweeView imgHostTeam;
    private SimpleDraweeView imgGuestTeam;
    private TextView txtHostName;
    private TextView txtGuestName;
    private TextView tv_activity_msg;
    private ImageView iv_activity_img;

    /**
     * When true, setData picks a side from isHost instead of from the activity's saved team.
     */
    public boolean isCall = false;
    public boolean isHost = false;

    /**
     * Current pick; the empty string means no team is selected.
     */
    private String mTag = "";
    /**
     * Optional; both click listeners skip it when it is null.
     */
    public OnSelectTeamListener selectTeamListener;

    public GiftSenderTeamLayout(Context context) {
        super(context);
        init();
    }

    public GiftSenderTeamLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GiftSenderTeamLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_sender_to_team_item, this);
        initView();
        initListener();
    }

    private void initListener() {
        // Tapping the host box while it is already picked clears the pick: both highlights are
        // removed, every receiver gets "" and the event value is 1. Any other tap highlights only
        // the host box, reports "host" and posts 0. mTag changes after the callbacks, so during
        // them it still holds the previous pick.
        llHostTeam.setOnClickListener(v -> {
            if (TextUtils.equals(mTag, "host")) {
                llHostTeam.setBackgroundDrawable(null);
                llGuestTeam.setBackgroundDrawable(null);

                if (Utils.scanForActivity(getContext()) instanceof BaseLiveVideoActivity) {
                    ((BaseLiveVideoActivity) Utils.scanForActivity(getContext())).onSelectDialogSelectTeam("");
                }

                if (selectTeamListener != null) {
                    selectTeamListener.onSelectTeam("");
                }

                mTag = "";

                EventBus.getDefault().post(new MessageEvent("showorhidepop",1));
            } else {
                llHostTeam.setBackgroundDrawable(getResources().getDrawable(R.mipmap.icon_dialog_select_team_select_new));
                llGuestTeam.setBackgroundDrawable(null);

                if (Utils.scanForActivity(getContext()) instanceof BaseLiveVideoActivity) {
                    ((BaseLiveVideoActivity) Utils.scanForActivity(getContext())).onSelectDialogSelectTeam("host");
                }

                if (selectTeamListener != null) {
                    selectTeamListener.onSelectTeam("host");
                }

                mTag = "host";
                EventBus.getDefault().post(new MessageEvent("showorhidepop",0));
            }
        });

        // Mirrors the host listener for the guest side: a second tap on the picked guest box
        // clears the pick and posts 1, and any other tap selects "guest" and posts 0.
        llGuestTeam.setOnClickListener(v -> {
            if (TextUtils.equals(mTag, "guest")) {
                llHostTeam.setBackgroundDrawable(null);
                llGuestTeam.setBackgroundDrawable(null);

                if (Utils.scanForActivity(getContext()) instanceof BaseLiveVideoActivity) {
                    ((BaseLiveVideoActivity) Utils.scanForActivity(getContext())).onSelectDialogSelectTeam("");
                }

                if (selectTeamListener != null) {
                    selectTeamListener.onSelectTeam("");
                }

                mTag = "";

                EventBus.getDefault().post(new MessageEvent("showorhidepop",1));
            } else {
                llGuestTeam.setBackgroundDrawable(getResources().getDrawable(R.mipmap.icon_dialog_select_team_select_new));
                llHostTeam.setBackgroundDrawable(null);

                if (Utils.scanForActivity(getContext()) instanceof BaseLiveVideoActivity) {
                    ((BaseLiveVideoActivity) Utils.scanForActivity(getContext())).onSelectDialogSelectTeam("guest");
                }

                if (selectTeamListener != null) {
                    selectTeamListener.onSelectTeam("guest");
                }

                mTag = "guest";
                EventBus.getDefault().post(new MessageEvent("showorhidepop",0));
            }
        });
    }

    private void initView() {
        llHostTeam = (LinearLayout) findViewById(R.id.ll_host_team);
        imgHostTeam = (SimpleDraweeView) findViewById(R.id.img_host_team);
        txtHostName = (TextView) findViewById(R.id.txt_host_name);

        llGuestTeam = (LinearLayout) findViewById(R.id.ll_guest_team);
        imgGuestTeam = (SimpleDraweeView) findViewById(R.id.img_guest_team);
        txtGuestName = (TextView) findViewById(R.id.txt_guest_name);
        tv_activity_msg = (TextView) findViewById(R.id.tv_activity_msg);
        iv_activity_img = (ImageView) findViewById(R.id.iv_activity_img);

        ViewGroup.LayoutParams hls = llHostTeam.getLayoutParams();
        // Each box is a quarter of the screen width wide and 10dp shorter than that; on a 1080 px
        // wide screen where 10dp is 30 px, a box is 270 by 240 px.
        int widthh = ScreenUtils.getScreenWidth(getContext()) / 4;
        int heigth = ScreenUtils.getScreenWidth(getContext()) / 4 - ScreenUtils.dip2px(getContext(), 10);
        hls.width = widthh;
        hls.height = heigth;
        llHostTeam.setLayoutParams(hls);

        ViewGroup.LayoutParams gls = llGuestTeam.getLayoutParams();
        gls.width = widthh;
        gls.height = heigth;
        llGuestTeam.setLayoutParams(gls);
    }

    public void setData(MatchBaseInfoBean matchBaseInfo) {
        // Null info leaves the views unchanged.
        if (matchBaseInfo != null) {
            String homeNameStr = matchBaseInfo.homeTeamName;
            String gustNameStr = matchBaseInfo.guestTeamName;

            String homeUrl = matchBaseInfo.homeTeamIcon;
            String gustUrl = matchBaseInfo.guestTeamIcon;
            imgHostTeam.setImageURI(homeUrl);
            imgGuestTeam.setImageURI(gustUrl);

            // Null or empty names become the empty string.
            txtHostName.setText(StringUtils.defaultIfEmpty(homeNameStr, ""));
            txtGuestName.setText(StringUtils.defaultIfEmpty(gustNameStr, ""));

            // Selection goes through performClick, so it runs the toggle listener with all its
            // notifications; if that side is already the current pick, the click clears it
            // instead.
            if (isCall) {
                if (isHost) {
                    llHostTeam.performClick();
                } else {
                    llGuestTeam.performClick();
                }
            } else {
                if (Utils.scanForActivity(getContext()) instanceof BaseLiveVideoActivity) {
                    SelectTeamEntity mSelectTeamEntity = ((BaseLiveVideoActivity) Utils.scanForActivity(getContext())).mSelectTeamEntity;
                    if (mSelectTeamEntity != null) {
                        String sendGiftTeamId = mSelectTeamEntity.getTeamTeamId();
                        // The saved team id is checked against the guest id first, then the home
                        // id; if it matches neither, or there is no saved entity, nothing is
                        // selected.
                        if (TextUtils.equals(sendGiftTeamId, matchBaseInfo.guestTeamId)) {
                            llGuestTeam.performClick();
                        } else if (TextUtils.equals(sendGiftTeamId, matchBaseInfo.homeTeamId)) {
                            llHostTeam.performClick();
                        }
                    }
                }
            }
        }
    }

    public void setActivityDataInfo(String description, String weblinkUrl, int activityFlag) {
        // A flag of 0 clears the message and hides the image; any other value shows the
        // description and loads weblinkUrl into the image with GlideUtils.
        if (activityFlag == 0) {
            tv_activity_msg.setText("");
            iv_activity_img.setVisibility(GONE);
        } else {
            tv_activity_msg.setText(description);
            iv_activity_img.setVisibility(VISIBLE);
            GlideUtils.loadImage(getContext(), weblinkUrl, iv_activity_img);
        }
    }

    /**
     * Callback for pick changes; it receives the side tag that the click listeners pass, "host",
     * "guest" or the empty string.
     */
    public interface OnSelectTeamListener {
        void onSelectTeam(String sendGiftTeamId);
    }
}
