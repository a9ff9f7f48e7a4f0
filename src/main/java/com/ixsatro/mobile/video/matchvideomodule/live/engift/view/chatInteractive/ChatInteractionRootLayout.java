/*
 * Content of a chat-message action panel: it shows the sender's avatar, name and comment, and
 * turns taps on its buttons into calls on an IChatInteractionListener. setInfo stores the
 * message's ids and text in fields that the click handlers read only when tapped, so the listener
 * and the data can be supplied in any order after construction. The like, "2" and reply actions do
 * nothing while msgId is empty. report builds a query-style event string and hands it to
 * RSDataPost.
 */
package com.ixsatro.mobile.video.matchvideomodule.live.engift.view.chatInteractive;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.activity.BaseLiveVideoActivity;
import com.ixsatro.mobile.video.matchvideomodule.live.listener.IChatInteractionListener;
import com.ixsatro.mobile.video.utils.GlideUtils;
import com.ixsatro.mobile.video.view.RoundImageView;

public class ChatInteractionRootLayout extends FrameLayout {
    private RoundImageView iv_user_avatar = null;
    private TextView tv_name = null;
    private TextView tv_msg = null;
    private TextView tv_zan = null;
    private TextView tv_cx = null;
    private TextView tv_hf = null;
    private TextView btn_report = null;
    private TextView btn_shield = null;
    private TextView tv_send_gift = null;
    private View view1 = null;
    /**
     * These default to empty strings so the handlers have values before setInfo, but setInfo
     * stores whatever it is given, null included.
     */
    String msgId = "";//消息id
    String targetName = "";
    String targetIcon = "";
    String targetID = "";
    String sendMessageContent = "";
    String targetType = "";
    String supportTeamId = "";
    private IChatInteractionListener iChatInteractionListener;

    /**
     * Every constructor ends here, so the layout is inflated and the click handlers are wired
     * exactly once per instance.
     */
    public ChatInteractionRootLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void setListener(IChatInteractionListener iChatInteractionListener) {
        this.iChatInteractionListener = iChatInteractionListener;
    }

    public ChatInteractionRootLayout(Context context) {
        this(context, null);
    }

    public ChatInteractionRootLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public void init() {
        initView();
        setListerner();
    }


    private void initView() {
        // Inflating with this as the root attaches the layout inside this FrameLayout, so the
        // returned view is this layout itself.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_chat_interaction, this);
        iv_user_avatar = view.findViewById(R.id.iv_user_avatar);
        tv_name = view.findViewById(R.id.tv_name);
        tv_msg = view.findViewById(R.id.tv_msg);
        tv_zan = view.findViewById(R.id.tv_zan);
        tv_cx = view.findViewById(R.id.tv_cx);
        tv_hf = view.findViewById(R.id.tv_hf);
        btn_report = view.findViewById(R.id.btn_report);
        btn_shield = view.findViewById(R.id.btn_shield);
        tv_send_gift = view.findViewById(R.id.tv_send_gift);
        view1 = view.findViewById(R.id.view1);
    }


    private void setListerner() {
        tv_zan.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener and msgId are checked at click time, so a listener set later still
                // receives the taps.
                if (iChatInteractionListener != null && !TextUtils.isEmpty(msgId)) {
                    // The "1" and "2" codes passed here are the only difference between the tv_zan
                    // and tv_cx handlers.
                    iChatInteractionListener.chatRoomMsgLike(msgId, "1", targetID);
                }
            }
        });
        tv_cx.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iChatInteractionListener != null && !TextUtils.isEmpty(msgId)) {
                    iChatInteractionListener.chatRoomMsgLike(msgId, "2", targetID);
                }
            }
        });
        tv_hf.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iChatInteractionListener != null && !TextUtils.isEmpty(msgId)) {
                    iChatInteractionListener.msgReply(msgId, sendMessageContent, targetID, targetName, targetIcon, 0);
                }
            }
        });
        btn_report.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iChatInteractionListener != null) {
                    // Report and shield skip the msgId check, so they fire even before setInfo,
                    // with the empty default strings.
                    iChatInteractionListener.report(targetID, sendMessageContent, targetName, targetID, 0);
                }
            }
        });
        btn_shield.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iChatInteractionListener != null) {
                    iChatInteractionListener.toShield(targetID, sendMessageContent, targetName, targetID);
                }
            }
        });


        tv_send_gift.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iChatInteractionListener != null) {
                    iChatInteractionListener.onGiftDialogShowFromHalfScreen(targetName, targetIcon, sendMessageContent, targetID, targetType, supportTeamId);
                }
            }
        });
    }


    public void setGiftSwitch(String giftSwitch) {//0：赠送礼物关闭1：赠送礼物未关闭 默认1
        // Only "0" hides the gift button and the view1 divider; any other value shows both. A null
        // argument throws NullPointerException, because a switch on a String dereferences it.
        switch (giftSwitch) {
            case "0":
                tv_send_gift.setVisibility(View.GONE);
                view1.setVisibility(View.GONE);
                break;
            default:
                tv_send_gift.setVisibility(View.VISIBLE);
                view1.setVisibility(View.VISIBLE);
                break;
        }


    }

    /**
     * 初始化数据
     */
    public void setInfo(String msgId, String targetName, String targetIcon, String sendMessageContent, String targetID, String targetType, String supportTeamId) {
        this.msgId = msgId;
        this.targetName = targetName;
        this.targetIcon = targetIcon;
        this.targetID = targetID;
        this.sendMessageContent = sendMessageContent;
        this.targetType = targetType;
        this.supportTeamId = supportTeamId;
        // The default header drawable is used both as the placeholder and as the error image.
        GlideUtils.loadImage(getContext(), targetIcon, iv_user_avatar, R.drawable.my_default_header, R.drawable.my_default_header);
        tv_name.setText(targetName);
        tv_msg.setText("评论：" + sendMessageContent);
        // The shield button is hidden only when the message belongs to the signed-in user; a null
        // targetID keeps it visible.
        if (targetID != null && targetID.equals(SSPreference.getInstance().getUserId())) {
            if (btn_shield != null) {
                btn_shield.setVisibility(GONE);
            }
        } else {
            if (btn_shield != null)
                btn_shield.setVisibility(View.VISIBLE);
        }

    }

    /**
     * 举报上报
     *
     * @param baseLiveVideoActivity
     * @param block                 上报的block字段
     * @param rseat                 上报的rseat字段
     */
    public void report(BaseLiveVideoActivity baseLiveVideoActivity, String block, int rseat) {
        try {
            // Example: block "x", rseat 2 and matchId "m1" give
            // "&page=400&block=x&rseat=2&cont=m1&act=3030". Any exception, such as from a null
            // activity, is swallowed, so a failed report gives no signal.
            String str = "&page=400" + "&block=" + block + "&rseat=" + rseat + "&cont=" + baseLiveVideoActivity.matchId + "&act=3030";
            RSDataPost.shared().addEvent(str);
        } catch (Exception e) {

        }
    }


    @Override
    protected void onDetachedFromWindow() {
        // Only delegates to FrameLayout; listener references are not cleared on detach.
        super.onDetachedFromWindow();
    }
}
