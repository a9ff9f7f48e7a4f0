/*
 * Shows a horizontal host/guest team picker that works as a toggle. Tapping a team highlights it,
 * and tapping the highlighted team again clears the choice. Each change goes out in the same
 * order: first to the hosting BaseLiveVideoActivity, then to the optional selectTeamListener, then
 * as a "showorhidepop" EventBus event. The current choice is kept in mTag. setData fills in the
 * names and crests. It then preselects a team either from the isHost/isCall flags or from the
 * activity's stored team selection.
 */
package com.ixsatro.mobile.video.matchvideomodule.live.engift.view.horatal;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ixsatro.mobile.common.entity.match.MatchBaseInfoBean;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.activity.BaseLiveVideoActivity;
import com.ixsatro.mobile.video.config.MessageEvent;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.downloadutils.SelectTeamEntity;
import com.ixsatro.mobile.video.utils.GlideImageUtils;
import com.ixsatro.mobile.video.utils.Utils;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;

public class GiftSenderHoratalTeamLayout extends FrameLayout {

    /**
     * isHost and isCall are read only inside setData, so set them before calling setData for the
     * preselection to take effect.
     */
    public boolean isHost;
    public boolean isCall;

    private LinearLayout llHostTeam;
    private ImageView imgHostTeam;
    private TextView txtHostName;
    private LinearLayout llGuestTeam;
    private ImageView imgGuestTeam;
    private TextView txtGuestName;
    /**
     * Holds the current choice as "", "host" or "guest". Each click handler compares against it to
     * decide between selecting and clearing.
     */
    private String mTag = "";

    public interface OnSelectTeamListener {
        void onSelectTeam(String type);//空字符串：初始值；host：主队；guest：客队
    }

    /**
     * Optional; both click handlers skip it when it is null.
     */
    public OnSelectTeamListener selectTeamListener;

    public GiftSenderHoratalTeamLayout(Context context) {
        super(context);
        init();
    }

    public GiftSenderHoratalTeamLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GiftSenderHoratalTeamLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void initView() {
        llHostTeam = findViewById(R.id.ll_host_team);
        imgHostTeam = findViewById(R.id.img_host_team);
        txtHostName = findViewById(R.id.txt_host_name);
        llGuestTeam = findViewById(R.id.ll_guest_team);
        imgGuestTeam = findViewById(R.id.img_guest_team);
        txtGuestName = findViewById(R.id.txt_guest_name);
    }

    /**
     * Every constructor runs this. Inflating with this view as the parent attaches the layout, so
     * initView can find the child views. initListener must run after initView because it uses
     * those views.
     */
    public void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_sender_to_team_h_item, this);
        initView();
        initListener();
    }

    private void initListener() {
        llHostTeam.setOnClickListener(view -> {
            // A second tap on the already selected host clears both highlights and reports ""
            // instead of selecting again.
            if (TextUtils.equals(mTag, "host")) {
                llHostTeam.setBackgroundDrawable(null);
                llGuestTeam.setBackgroundDrawable(null);

                if(Utils.scanForActivity(getContext()) instanceof BaseLiveVideoActivity){
                    ((BaseLiveVideoActivity)Utils.scanForActivity(getContext())).onSelectDialogSelectTeam("");
                }

                if(selectTeamListener != null){
                    selectTeamListener.onSelectTeam("");
                }
                // mTag is updated only after the activity and listener have been told, so during
                // those callbacks it still holds the previous choice.
                mTag = "";

                // The event value is 1 when the choice is cleared and 0 when a team is selected.
                EventBus.getDefault().post(new MessageEvent("showorhidepop", 1));
            } else {
                llHostTeam.setBackgroundDrawable(getResources().getDrawable(R.mipmap.icon_dialog_select_team_select_new));
                // The other row's background is cleared, so at most one team is highlighted at a
                // time.
                llGuestTeam.setBackgroundDrawable(null);

                if(Utils.scanForActivity(getContext()) instanceof BaseLiveVideoActivity){
                    ((BaseLiveVideoActivity)Utils.scanForActivity(getContext())).onSelectDialogSelectTeam("host");
                }

                if(selectTeamListener != null){
                    selectTeamListener.onSelectTeam("host");
                }
                mTag = "host";

                EventBus.getDefault().post(new MessageEvent("showorhidepop", 0));
            }
        });
        // Mirror of the host handler, using "guest" as the tag.
        llGuestTeam.setOnClickListener(view -> {
            if (TextUtils.equals(mTag, "guest")) {
                llHostTeam.setBackgroundDrawable(null);
                llGuestTeam.setBackgroundDrawable(null);

                if(Utils.scanForActivity(getContext()) instanceof BaseLiveVideoActivity){
                    ((BaseLiveVideoActivity)Utils.scanForActivity(getContext())).onSelectDialogSelectTeam("");
                }

                if(selectTeamListener != null){
                    selectTeamListener.onSelectTeam("");
                }
                mTag = "";

                EventBus.getDefault().post(new MessageEvent("showorhidepop", 1));
            } else {
                llGuestTeam.setBackgroundDrawable(getResources().getDrawable(R.mipmap.icon_dialog_select_team_select_new));
                llHostTeam.setBackgroundDrawable(null);

                if(Utils.scanForActivity(getContext()) instanceof BaseLiveVideoActivity){
                    ((BaseLiveVideoActivity)Utils.scanForActivity(getContext())).onSelectDialogSelectTeam("guest");
                }

                if(selectTeamListener != null){
                    selectTeamListener.onSelectTeam("guest");
                }
                mTag = "guest";

                EventBus.getDefault().post(new MessageEvent("showorhidepop", 0));
            }
        });
    }

    /**
     * A null data argument is ignored completely: no text, no images and no preselection.
     */
    public void setData(MatchBaseInfoBean data) {
        if (data != null) {
            String homeTeamName = data.homeTeamName;
            String guestTeamName = data.guestTeamName;
            String homeTeamIcon = data.homeTeamIcon;
            String guestTeamIcon = data.guestTeamIcon;
            // Crests are loaded only while the context is valid for Glide, but the team names
            // below are set either way.
            if (GlideImageUtils.isContextValid(getContext())) {
                Glide.with(getContext()).load(homeTeamIcon).into(imgHostTeam);
                Glide.with(getContext()).load(guestTeamIcon).into(imgGuestTeam);
            }
            // defaultIfEmpty turns a null name into "", so the text view never shows "null".
            txtHostName.setText(StringUtils.defaultIfEmpty(homeTeamName, ""));
            txtGuestName.setText(StringUtils.defaultIfEmpty(guestTeamName, ""));
            // Preselection goes through performClick and therefore through the toggle. For
            // example, if mTag is already "host" and isCall and isHost are both true, this click
            // clears the selection instead of keeping it.
            if(isCall){
                if(isHost){
                    llHostTeam.performClick();
                }else{
                    llGuestTeam.performClick();
                }
            }else{
                // Without isCall, the choice is restored from the activity's mSelectTeamEntity.
                // Nothing happens if that entity is null or the context is not a
                // BaseLiveVideoActivity.
                if(Utils.scanForActivity(getContext()) instanceof BaseLiveVideoActivity){
                    SelectTeamEntity selectTeamEntity = ((BaseLiveVideoActivity) Utils.scanForActivity(getContext())).mSelectTeamEntity;
                    if(selectTeamEntity != null){
                        // Guest is chosen only when the stored team id equals data.guestTeamId.
                        // Any other id, including null, selects host.
                        if(TextUtils.equals(selectTeamEntity.getTeamTeamId(), data.guestTeamId)){
                            llGuestTeam.performClick();
                        }else{
                            llHostTeam.performClick();
                        }
                    }
                }
            }
        }
    }

}
