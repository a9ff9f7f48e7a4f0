/*
 * Shows one chat message as a card with the sender's avatar, name and comment text, and turns taps
 * on its reply and report buttons into calls on an IChatInteractionListener. A caller sets the
 * listener and fills the card with setInfo. The click handlers read the fields that setInfo stored
 * as they are at the moment of the tap, so a later setInfo retargets both buttons. A separate
 * report method posts a tracking event built from the activity's matchId.
 */
package com.ixsatro.mobile.video.interactionLiveRoom.component;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.activity.BaseLiveVideoActivity;
import com.ixsatro.mobile.video.matchvideomodule.live.listener.IChatInteractionListener;
import com.ixsatro.mobile.video.utils.GlideUtils;
import com.ixsatro.mobile.video.view.RoundImageView;

public class ILRChatInteractionRootComponent extends FrameLayout {
    private RoundImageView iv_user_avatar = null;
    private TextView tv_name = null;
    private TextView tv_msg = null;
    private TextView tv_hf = null;
    private TextView btn_report = null;
    /**
     * Every field starts as an empty string, not null. Before setInfo runs, the reply button
     * therefore does nothing, because msgId is empty.
     */
    String msgId = "";
    String targetName = "";
    String targetIcon = "";
    String targetID = "";
    String sendMessageContent = "";
    String targetType = "";
    String supportTeamId = "";

    private IChatInteractionListener iChatInteractionListener;

    public void setListener(IChatInteractionListener iChatInteractionListener){
        this.iChatInteractionListener = iChatInteractionListener;
    }

    public ILRChatInteractionRootComponent(@NonNull Context context) {
        // The shorter constructors delegate to the three-argument one, so init runs once whichever
        // constructor is used.
        this(context, null);
    }

    public ILRChatInteractionRootComponent(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ILRChatInteractionRootComponent(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void init() {
        initView();
        setListerner();
    }

    private void initView() {
        // Inflating with this as the root attaches the layout's children to this frame, so the
        // findViewById calls below search that inflated tree.
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.layout_ilr_chat_interaction, this);
        iv_user_avatar = rootView.findViewById(R.id.iv_user_avatar);
        tv_name = rootView.findViewById(R.id.tv_name);
        tv_msg = rootView.findViewById(R.id.tv_msg);
        tv_hf = rootView.findViewById(R.id.tv_hf_ilr);
        btn_report = rootView.findViewById(R.id.btn_report);
    }

    private void setListerner() {
        tv_hf.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reply needs both a listener and a non-empty msgId. Report below checks only the
                // listener, so it can fire with empty strings if setInfo never ran.
                if (iChatInteractionListener != null && !TextUtils.isEmpty(msgId)) {
                    iChatInteractionListener.msgReply(msgId, sendMessageContent, targetID, targetName, targetIcon, 2);
                }
            }
        });

        btn_report.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iChatInteractionListener != null) {
                    iChatInteractionListener.report(targetID, sendMessageContent, targetName, targetID, 1);
                }
            }
        });
    }

    public void setInfo(String msgId, String targetName, String targetIcon, String sendMessageContent, String targetID, String targetType, String supportTeamId) {
        this.msgId = msgId;
        this.targetName = targetName;
        this.targetIcon = targetIcon;
        this.targetID = targetID;
        this.sendMessageContent = sendMessageContent;
        this.targetType = targetType;
        this.supportTeamId = supportTeamId;
        // The avatar goes through GlideUtils with my_default_header given for both of its drawable
        // arguments.
        GlideUtils.loadImage(getContext(),targetIcon,iv_user_avatar, R.drawable.my_default_header, R.drawable.my_default_header);
        tv_name.setText(targetName);
        // The comment text is shown after a fixed label prefix.
        tv_msg.setText("评论：" + sendMessageContent);
    }

    public void report(BaseLiveVideoActivity activity, String block, int rseat) {
        try {
            // The event is a query-style string. For example, block "chat" and rseat 2 give
            // &page=400&block=chat&rseat=2&cont=<matchId>&act=3030. Any exception, such as one
            // from a null activity, is caught and dropped, so posting never throws to the caller.
            String reportDataStr = "&page=400&block=" + block + "&rseat=" + rseat + "&cont=" + activity.matchId + "&act=3030";
            RSDataPost.shared().addEvent(reportDataStr);
        } catch (Exception e) {
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }
}
