/*
 * A reduced sender-to-receiver row that takes the same setData and setActivityDataInfo arguments
 * as GIftSenderToUserLayout. Every constructor chains to the three-argument one, which inflates
 * the layout and looks up the sender avatar and receiver name views.
 */
package com.ixsatro.mobile.video.matchvideomodule.live.engift.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.utils.GlideUtils;
import com.ixsatro.mobile.video.view.CircleImageView;

import org.apache.commons.lang3.StringUtils;

// 新版送礼信息布局
public class NewGIftSenderToUserLayout extends FrameLayout {
    private CircleImageView ivSenderHeader;
    private TextView txtReceiverName;

    public NewGIftSenderToUserLayout(Context context) {
        this(context, null);
    }

    public NewGIftSenderToUserLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewGIftSenderToUserLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_sender_to_action_item_new, this);
        initView();
    }

    private void initView() {
        ivSenderHeader = findViewById(R.id.iv_sender_header);
        txtReceiverName = findViewById(R.id.txt_receiver_name);
    }

    /**
     * This layout has no message or team badge, so only the avatar and the receiver name are
     * filled; msg and teamId change nothing. A null or empty targetName is shown as an empty
     * string.
     */
    public void setData(String senderHeaderIcon, String msg, String targetName, String teamId) {
        GlideUtils.loadImage(getContext(), senderHeaderIcon, ivSenderHeader);
        txtReceiverName.setText(StringUtils.defaultIfEmpty(targetName, ""));
    }

    public void setActivityDataInfo(String msg, String imgUrl, int type) {
        // 此布局不显示活动信息
    }
}
