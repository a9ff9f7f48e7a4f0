/*
 * Shows a bottom-anchored, full-width dialog with a live user's avatar, nickname, agency and IP
 * text, and hands report and more-info taps to a listener. Callers use create, which inflates the
 * layout in the constructor, binds the entity through setLiveDTO and then sizes the window.
 * setListener returns the dialog so it can be chained, and clicks read mListener only when they
 * happen. The report button goes through onClick with the stored entity, while the more button
 * passes the entity's ext string through its own lambda.
 */
package com.ixsatro.mobile.video.liveInteraction.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.matchvideomodule.live.module.LiveInteractionRoomInoEntity;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.utils.GlideUtils;
import com.ixsatro.mobile.video.utils.StringUtils;

public class LIUserInfoDialog extends Dialog implements View.OnClickListener {

    /**
     * Entity bound by setLiveDTO and handed to the report callback by onClick; it stays null until
     * setLiveDTO runs.
     */
    private LiveInteractionRoomInoEntity.RetDataDTO.LiveDTO mLiveDTO;

    public static LIUserInfoDialog create(Context context, LiveInteractionRoomInoEntity.RetDataDTO.LiveDTO liveDTO){
        LIUserInfoDialog dialog = new LIUserInfoDialog(context);
        dialog.setLiveDTO(liveDTO);
        // Anchors the window at the bottom and sets its background drawable from the transparent
        // color resource, so only the inflated layout draws.
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setBackgroundDrawable(ContextCompat.getDrawable(context, R.color.transparent));
        // The attributes are widened to match parent and then set back on the window, since
        // setAttributes is what applies the change.
        WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
        if (attributes != null) {
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
            attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialog.getWindow().setAttributes(attributes);
        }
        return dialog;
    }

    /**
     * Each constructor inflates the content view right away, so findViewById in setLiveDTO works
     * as soon as the object exists.
     */
    public LIUserInfoDialog(@NonNull Context context) {
        super(context, R.style.BottomDialogStyle);
        onCreateView();
    }

    public LIUserInfoDialog(@NonNull Context context, int themeResId) {
        super(context, R.style.BottomDialogStyle);
        onCreateView();
    }

    protected LIUserInfoDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        onCreateView();
    }

    /***
     * 创建view
     */
    protected void onCreateView() {
        // A subclass overriding this to inflate another layout still has to provide every view id
        // that setLiveDTO looks up.
        setContentView(R.layout.dialog_live_interaction_user);
    }

    /**
     * Receives report and more-info taps; while it is null both buttons do nothing.
     */
    private OnReportClickListener mListener;

    public LIUserInfoDialog setListener(OnReportClickListener listener) {
        mListener = listener;
        return this;
    }

    /**
     * liveDTO must be non-null because its getters are called directly; calling this again rebinds
     * the views and replaces both click handlers.
     */
    public void setLiveDTO(LiveInteractionRoomInoEntity.RetDataDTO.LiveDTO liveDTO) {
        mLiveDTO = liveDTO;
        findViewById(R.id.btn_report).setOnClickListener(this);
        ImageView ivAvatar = findViewById(R.id.iv_user_avatar);
        TextView nameTextView = findViewById(R.id.iv_user_name);
        TextView agentTextView = findViewById(R.id.tv_agent);
        TextView ipTextView = findViewById(R.id.iv_ip);
        TextView btnMore = findViewById(R.id.btn_more);
        // The more button appears only when ext is non-empty; an empty ext hides it with GONE, so
        // it takes no layout space.
        btnMore.setVisibility(StringUtils.isEmpty(liveDTO.getExt()) ? View.GONE : View.VISIBLE);
        // The lambda captures this call's liveDTO but reads mListener at click time, so a listener
        // set after binding still receives the ext value.
        btnMore.setOnClickListener(view -> {
            if (mListener != null) {
                mListener.onUserMoreInfoClick(liveDTO.getExt());
            }
        });
        // The default header drawable is passed for both fallback image arguments.
        GlideUtils.loadImage(this.getContext(),liveDTO.getAvatar(),ivAvatar, R.drawable.my_default_header,R.drawable.my_default_header);
        nameTextView.setText(liveDTO.getNickname());
        CommonUtils.setTextAndVisible(agentTextView, liveDTO.getMcn());
        CommonUtils.setTextAndVisible(ipTextView, liveDTO.getIp());
    }

    @Override
    public void onClick(View v) {
        // Only the report button is registered with this listener; any other id falls through the
        // switch with no effect.
        switch (v.getId()){
            case R.id.btn_report:
                if (mListener != null) {
                    mListener.onReportUgcClick(mLiveDTO);
                }
                break;
        }
    }

    /**
     * Callback pair for the host screen: one method receives the whole entity for reporting, the
     * other only the ext string from the more button.
     */
    public interface OnReportClickListener{
        void onReportUgcClick(LiveInteractionRoomInoEntity.RetDataDTO.LiveDTO liveDTO);
        void onUserMoreInfoClick(String ext);
    }
}
