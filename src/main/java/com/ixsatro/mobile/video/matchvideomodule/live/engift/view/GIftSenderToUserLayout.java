/*
 * Shows who sent a gift to whom, with an optional team badge and an optional activity line. Every
 * constructor chains to the three-argument one, which inflates the layout and looks up the
 * children, so the setters work on any instance. setData fills the sender avatar, receiver name,
 * message and badge. setActivityDataInfo separately switches the activity text and image, and
 * neither call depends on the other.
 */
package com.ixsatro.mobile.video.matchvideomodule.live.engift.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixsatro.mobile.common.entity.match.MatchBaseInfoBean;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.matchvideomodule.live.activity.LiveVideoActivity;
import com.ixsatro.mobile.video.utils.GlideUtils;
import com.ixsatro.mobile.video.utils.Utils;
import com.ixsatro.mobile.video.view.CircleImageView;

import org.apache.commons.lang3.StringUtils;

public class GIftSenderToUserLayout extends FrameLayout {
    private RelativeLayout rlReceverContentLayout;
    private CircleImageView ivSenderHeader, ivSupportTeam;
    private TextView txtReceiverName;
    private TextView txtGiftReceiverName;

    private TextView tv_activity_msg;
    private ImageView iv_activity_img;

    public GIftSenderToUserLayout(Context context) {
        this(context, null);
    }

    public GIftSenderToUserLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GIftSenderToUserLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_sender_to_action_item, this);
        initView();
    }

    private void initView(){
        tv_activity_msg = findViewById(R.id.tv_activity_msg);
        iv_activity_img = findViewById(R.id.iv_activity_img);

        ivSenderHeader = findViewById(R.id.iv_sender_header);
        ivSupportTeam = findViewById(R.id.iv_support_team);
        rlReceverContentLayout = findViewById(R.id.rl_recever_content_layout);
        txtReceiverName = findViewById(R.id.txt_receiver_name);
        txtGiftReceiverName = findViewById(R.id.txt_gift_receiver_name);
    }

    /**
     * The badge is chosen by comparing teamId with the home and guest ids held by a
     * LiveVideoActivity host. A home match shows the home icon, a guest match shows the guest
     * icon, and anything else hides the badge. If the host is another activity or has no match
     * info, the badge is left as earlier calls set it.
     */
    public void setData(String senderHeaderIcon, String msg, String targetName, String teamId){
        GlideUtils.loadImage(getContext(), senderHeaderIcon, ivSenderHeader);

        if (Utils.scanForActivity(getContext()) instanceof LiveVideoActivity) {
            MatchBaseInfoBean matchBaseInfoBean = ((LiveVideoActivity)Utils.scanForActivity(getContext())).matchBaseInfo;
            if (matchBaseInfoBean!=null){
                if (TextUtils.equals(matchBaseInfoBean.homeTeamId, teamId)) {
                    ivSupportTeam.setVisibility(VISIBLE);
                    GlideUtils.loadImage(getContext(), matchBaseInfoBean.homeTeamIcon, ivSupportTeam);
                } else if (TextUtils.equals(matchBaseInfoBean.guestTeamId, teamId)) {
                    ivSupportTeam.setVisibility(VISIBLE);
                    GlideUtils.loadImage(getContext(), matchBaseInfoBean.guestTeamIcon, ivSupportTeam);
                } else{
                    ivSupportTeam.setVisibility(GONE);
                }
            }
        }

        // A null or empty name becomes an empty string.
        txtReceiverName.setText(StringUtils.defaultIfEmpty(targetName,""));

        // The message goes into txtGiftReceiverName, and that view is hidden when the message is
        // null or empty.
        if (TextUtils.isEmpty(msg)){
            txtGiftReceiverName.setVisibility(GONE);
        } else {
            txtGiftReceiverName.setVisibility(VISIBLE);
            txtGiftReceiverName.setText(msg);
        }
    }

    /**
     * type 0 clears the text and hides the image. Every other value sets the text and shows the
     * image loaded from imgUrl. The text view's visibility is never changed here.
     */
    public void setActivityDataInfo(String msg, String imgUrl, int type){
        //0 普通显示，其他 显示活动内容
        if (type == 0){
            tv_activity_msg.setText("");
            iv_activity_img.setVisibility(GONE);
        } else {
            tv_activity_msg.setText(msg);
            iv_activity_img.setVisibility(VISIBLE);
            GlideUtils.loadImage(getContext(), imgUrl, iv_activity_img);
        }

    }
}
