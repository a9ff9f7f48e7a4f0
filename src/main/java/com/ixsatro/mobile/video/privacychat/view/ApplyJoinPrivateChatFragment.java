/*
 * Shows a join prompt for one private group, with the owner's avatar, the type icon, the group
 * name and a message, plus join and close buttons. onCreateView inflates the layout and finds the
 * views; onViewCreated then fills them from the serializable "joinPrivacyGroupInfo" argument
 * through setData. The host supplies a listener that receives the join request and closes the
 * dialog. Each button press is reported as a click event.
 */
package com.ixsatro.mobile.video.privacychat.view;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.base.BaseFragment;
import com.ixsatro.mobile.video.privacychat.entity.JoinPrivacyGroupInfoEntity;
import com.ixsatro.mobile.video.privacychat.listener.IPrivacyChatDialogClickListener;
import com.ixsatro.mobile.video.utils.GlideUtils;
import com.ixsatro.mobile.video.view.RoundImageView;

import java.io.Serializable;

public class ApplyJoinPrivateChatFragment extends BaseFragment implements View.OnClickListener {
    private ImageView iv_close;
    private RoundImageView iv_member_avatar;
    private ImageView iv_privacy_chat_type;
    private TextView tv_chat_name;
    private TextView tv_private_group_msg;
    private TextView tv_join;
    private IPrivacyChatDialogClickListener iPrivacyChatDialogClickListener;
    private JoinPrivacyGroupInfoEntity.ResDataDTO resData;
    /**
     * Taken from the inflated root and used by setData for image loading, so setData must run
     * after onCreateView.
     */
    private Context mContext;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.dialog_apply_join_privacy_chat, container, false);
        mContext = root.getContext();
        // In portrait, when a container is given, the content is wrapped in a clickable,
        // semi-transparent frame. Being clickable, the frame takes touches outside the content, so
        // they do not reach views behind it.
        if (SSApplication.sScreenOrientation == Configuration.ORIENTATION_PORTRAIT && container != null) {
            FrameLayout shadowAll = new FrameLayout(container.getContext());
            shadowAll.setBackgroundColor(ContextCompat.getColor(container.getContext(), R.color.black_a30));
            shadowAll.setClickable(true);
            shadowAll.addView(root);
            root = shadowAll;
        }
        initView(root);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            Serializable joinPrivacyGroupInfo = arguments.getSerializable("joinPrivacyGroupInfo");
            // Any other kind of value, or a missing argument, leaves the views unfilled and
            // resData null.
            if (joinPrivacyGroupInfo instanceof JoinPrivacyGroupInfoEntity.ResDataDTO) {
                setData((JoinPrivacyGroupInfoEntity.ResDataDTO) joinPrivacyGroupInfo);
            }
        }
    }

    public void setIPrivacyChatDialogClickListener(IPrivacyChatDialogClickListener iPrivacyChatDialogClickListener) {
        this.iPrivacyChatDialogClickListener = iPrivacyChatDialogClickListener;
    }

    /**
     * Needs the views found by initView and a non-null argument. It keeps the item so the join
     * button and click reports can use its roomId.
     */
    public void setData(JoinPrivacyGroupInfoEntity.ResDataDTO resData) {
        this.resData = resData;
        GlideUtils.loadImage(mContext, resData.getGroupOwnerAvatar(), iv_member_avatar, R.mipmap.ic_privacy_chat_default_avatar, R.mipmap.ic_privacy_chat_default_avatar);
        GlideUtils.loadImage(mContext, resData.getGroupTypeIcon(), iv_privacy_chat_type);
        tv_chat_name.setText(resData.getGroupName());
        tv_private_group_msg.setText(resData.getJoinPrivateGroupText());
    }

    private void initView(View inflate) {
        iv_close = inflate.findViewById(R.id.iv_close);
        iv_member_avatar = inflate.findViewById(R.id.iv_member_avatar);
        iv_privacy_chat_type = inflate.findViewById(R.id.iv_privacy_chat_type);
        tv_chat_name = inflate.findViewById(R.id.tv_chat_name);
        tv_private_group_msg = inflate.findViewById(R.id.tv_private_group_msg);
        tv_join = inflate.findViewById(R.id.tv_join);
        tv_join.setOnClickListener(this);
        iv_close.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // The join button passes roomId and group name to the listener only when both the listener
        // and the data are set. Either button still sends its report.
        if (v.getId() == R.id.tv_join) {
            if (iPrivacyChatDialogClickListener != null && resData != null) {
                iPrivacyChatDialogClickListener.joinPrivacyGroupClick(resData.getRoomId(), resData.getGroupName());
            }

            uploadClickData("join");
        } else if (v.getId() == R.id.iv_close) {
            uploadClickData("cancel");
        }

        // Every click, including join, asks the host to dismiss the dialog once the button has
        // been handled.
        if (iPrivacyChatDialogClickListener != null) {
            iPrivacyChatDialogClickListener.dismiss();
        }
    }

    public void uploadClickData(String rseat){
        //申请入群弹窗 rseat
        //join：申请入群
        //cancel：取消申请
        if(resData != null) {
            // Nothing is reported when resData is null.
            String reportParams = "&page=join_pop" + "&cont=" + resData.getRoomId() + "&act=3030&rseat=" + rseat;
            RSDataPost.shared().addEvent(reportParams);
        }
    }

}
