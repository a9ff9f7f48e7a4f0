/*
 * Shows a bottom-aligned sharing sheet for a serialized share entity passed in the fragment
 * arguments, with one button per channel plus a cancel button. The static showDialog overloads
 * pack the entity and a dark-mode flag into a Bundle and show the fragment through the host
 * activity's fragment manager. onCreateView reads the flag and styles the window, and
 * onViewCreated reads the entity, hides disabled channels and wires one shared click listener. A
 * click maps the view id to a channel key, hands the entity to shareByType, clears its bitmap and
 * dismisses. onDismiss reapplies full-screen flags in landscape and forwards to an optional
 * listener.
 */
package com.ixsatro.businessui.lib.components.share;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.ixsatro.base.lib.utils.PEExceptionUtils;
import com.ixsatro.base.lib.utils.PEStringUtils;
import com.ixsatro.business.lib.share.entity.PEShareEntity;
import com.ixsatro.businessui.lib.R;
import com.ixsatro.ui.base.PEBaseVmActivity;
import com.ixsatro.ui.util.PEToastUtil;

import java.util.Objects;

public class PEShareDialog extends DialogFragment {
    /**
     * Root view inflated in onCreateView; onViewCreated and checkShowShareStatus find their
     * buttons through it, so they rely on onCreateView having run first.
     */
    private View view;
    /**
     * Read from the "shareInfo" argument in onViewCreated and null until then, which isPreviewMode
     * and onResume check for.
     */
    private PEShareEntity shareInfo;

    /**
     * Channel keys handed to shareByType; clickToShare picks one from the id of the clicked
     * button.
     */
    public static final String SHARE_CHANNEL_SESSION = "session";
    public static final String SHARE_CHANNEL_TIMELINE = "timeline";
    public static final String SHARE_CHANNEL_QQ = "qq";
    public static final String SHARE_CHANNEL_SINA = "sina";

    private DialogInterface.OnDismissListener mOnDismissListener;
    /**
     * Read from the "isDartMode" argument: showDartDialog passes true, the other factories pass
     * false.
     */
    private boolean mIsDartMode = false;
    private ImageView mIvPreView;

    /**
     * Static, so a value set through the page/qpid overload of showDialog is shared by every
     * instance and stays in place for dialogs opened later through the other overloads.
     */
    private static String mPage = "";
    private static String mQpid = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        initArguments();
        // requestWindowFeature has to run before the dialog's content is set, so it sits here
        // rather than in onStart; requireNonNull turns a missing dialog into an immediate
        // NullPointerException.
        Objects.requireNonNull(getDialog()).requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background lets the inflated layout draw its own shape instead of
        // the default dialog frame.
        Objects.requireNonNull(getDialog().getWindow()).setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams lp = getDialog().getWindow().getAttributes();
        //设置窗口底部对齐
        lp.gravity = Gravity.BOTTOM;
        // The changed gravity only takes effect once the params are written back.
        getDialog().getWindow().setAttributes(lp);

        // attachToRoot is false because the DialogFragment attaches the returned view itself.
        view = inflater.inflate(R.layout.pe_dialog_share, container, false);
        return view;
    }

    private void initArguments() {
        // With no arguments the flag keeps its default of false.
        if (getArguments() != null) {
            this.mIsDartMode = getArguments().getBoolean("isDartMode");
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Sizing is done in onStart because the dialog window applies its own layout when content
        // is attached; normal mode is full width with content height, preview mode fills the
        // screen.
        if (!isPreviewMode()) {
            getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        } else {
            getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Expects the arguments Bundle that showDialog sets; only a missing entity inside it is
        // handled below.
        shareInfo = (PEShareEntity) getArguments().getSerializable("shareInfo");
        // A null entity, for example showDialog called with null, shows an error toast and closes
        // the dialog before any button is wired.
        if (shareInfo == null) {
            PEToastUtil.INSTANCE.showShortToast(getContext(), "参数错误");
            dismiss();
            return;
        }
        // Runs before the listeners are attached, so hidden channels stay GONE and never receive
        // taps.
        checkShowShareStatus(shareInfo);

        // One listener serves all five buttons; clickToShare tells them apart by view id.
        View.OnClickListener onClickListener = v -> {

            // When the entity expects a bitmap reloaded from a local path but it is still null,
            // the tap is dropped and the dialog stays open; this also blocks the cancel button.
            if (shareInfo.needReloadBitmapFromLocal
                    && PEStringUtils.INSTANCE.isNotEmpty(shareInfo.local_image_url)
                    && shareInfo.bitmap == null) { //需要重新拿截图 但发现没有resume截屏完成
                return;
            }
            clickToShare(v);
        };
        view.findViewById(R.id.share_weixin).setOnClickListener(onClickListener);
        view.findViewById(R.id.share_weixin_timeline).setOnClickListener(onClickListener);
        view.findViewById(R.id.share_qq).setOnClickListener(onClickListener);
        view.findViewById(R.id.share_wb).setOnClickListener(onClickListener);
        view.findViewById(R.id.txt_cancel).setOnClickListener(onClickListener);

        setDialogStyle();

        if (isPreviewMode() && getContext() != null) {
            mIvPreView.setVisibility(View.VISIBLE);
            PEStringUtils.INSTANCE.isEmpty(shareInfo.getSharePreviewUpload());
        }

    }

    /**
     * Cancel leaves platform empty and skips sharing; any other button may decode a bitmap and
     * then calls shareByType. In both cases the bitmap reference is cleared and the dialog
     * dismissed.
     */
    private void clickToShare(View v) {
        String platform = "";
        if (v.getId() == R.id.share_weixin) {
            platform = SHARE_CHANNEL_SESSION;
        } else if (v.getId() == R.id.share_weixin_timeline) {
            platform = SHARE_CHANNEL_TIMELINE;
        } else if (v.getId() == R.id.share_qq) {
            platform = SHARE_CHANNEL_QQ;
        } else if (v.getId() == R.id.share_wb) {
            platform = SHARE_CHANNEL_SINA;
        } else if (v.getId() == R.id.txt_cancel) {
            dismiss();
        }

        if (v.getId() != R.id.txt_cancel) {
            // A recycled bitmap cannot be drawn, so it is treated like a missing one and decoded
            // again from local_image_url at full size with default options.
            if (shareInfo.isPreView() && (shareInfo.bitmap == null || shareInfo.bitmap.isRecycled())) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                shareInfo.bitmap = BitmapFactory.decodeFile(shareInfo.local_image_url, options);
            }
            shareByType(platform, shareInfo);
        }

        // Drops the bitmap from the entity before dismissing, so the decoded image is no longer
        // held through it.
        shareInfo.bitmap = null;
        dismiss();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (shareInfo != null && !PEStringUtils.INSTANCE.isEmpty(shareInfo.getShareUpload())) {
        }
    }

    /**
     * Needs all four conditions; before onViewCreated the entity is null, so the result is false.
     */
    private boolean isPreviewMode() {
        return shareInfo != null && shareInfo.isPreView() && !PEStringUtils.INSTANCE.isEmpty(shareInfo.local_image_url) && mIvPreView != null;
    }

    /**
     * Receives the channel key chosen in clickToShare together with the entity; an empty or
     * unknown key matches no branch.
     */
    public void shareByType(String platform, PEShareEntity shareInfo) {
        if (SHARE_CHANNEL_SESSION.equals(platform)) {
            //微信好友
        } else if (SHARE_CHANNEL_TIMELINE.equals(platform)) {
            //微信朋友圈
        } else if (SHARE_CHANNEL_QQ.equals(platform)) {
            //QQ好友
        } else if (SHARE_CHANNEL_SINA.equals(platform)) {
            //微博
        }
    }

    /**
     * A channel button is shown only when its flag equals exactly "1"; null, "0" or any other
     * value sets it GONE so the remaining buttons close up. TextUtils.equals accepts null without
     * throwing.
     */
    private void checkShowShareStatus(PEShareEntity shareInfo) {
        String shareWeixinfriendStatus = shareInfo.getIsWeixinFriend();
        String shareWeixinCircleStatus = shareInfo.getIsWeixinCircle();
        String shareQqFriend = shareInfo.getIsQQFriend();
        String shareWeibo = shareInfo.getIsWeibo();

        if (TextUtils.equals(shareWeixinfriendStatus, "1")) {
            view.findViewById(R.id.share_weixin).setVisibility(View.VISIBLE);
        } else {
            view.findViewById(R.id.share_weixin).setVisibility(View.GONE);
        }
        if (TextUtils.equals(shareWeixinCircleStatus, "1")) {
            view.findViewById(R.id.share_weixin_timeline).setVisibility(View.VISIBLE);
        } else {
            view.findViewById(R.id.share_weixin_timeline).setVisibility(View.GONE);
        }
        if (TextUtils.equals(shareQqFriend, "1")) {
            view.findViewById(R.id.share_qq).setVisibility(View.VISIBLE);
        } else {
            view.findViewById(R.id.share_qq).setVisibility(View.GONE);
        }
        if (TextUtils.equals(shareWeibo, "1")) {
            view.findViewById(R.id.share_wb).setVisibility(View.VISIBLE);
        } else {
            view.findViewById(R.id.share_wb).setVisibility(View.GONE);
        }
    }

    private void setDialogStyle() {
    }

    /**
     * Called from onDismiss after the landscape check; a second call replaces the earlier
     * listener.
     */
    public void setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
        this.mOnDismissListener = onDismissListener;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Full-screen flags are reapplied to the host activity only when it is in landscape;
        // getActivity() must still return the attached activity here.
        if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            hideFullScreenNavigation();
        }
        if (mOnDismissListener != null) {
            mOnDismissListener.onDismiss(dialog);
        }
    }

    public void hideFullScreenNavigation() {
        // The LAYOUT flags let content extend under the system bars, the HIDE and FULLSCREEN flags
        // hide them, and IMMERSIVE_STICKY hides bars again after the user swipes them in.
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        getActivity().getWindow().getDecorView().setSystemUiVisibility(flags);
    }

    public static PEShareDialog showDialog(Context context, String page, String qpid, PEShareEntity shareInfo) {
        // Written to the static fields before delegating, so these values apply to every dialog
        // shown afterwards until replaced.
        mPage = page;
        mQpid = qpid;
        return showDialog(context, shareInfo, false);
    }

    public static PEShareDialog showDialog(Context context, PEShareEntity shareInfo) {
        return showDialog(context, shareInfo, false);
    }

    public static PEShareDialog showDartDialog(Context context, PEShareEntity shareInfo) {
        return showDialog(context, shareInfo, true);
    }

    /**
     * Returns null only for a null context. A context that is not a PEBaseVmActivity, or a show
     * that fails (for example after the activity has saved its state), throws inside the try and
     * is logged, and the unshown instance is still returned.
     */
    public static PEShareDialog showDialog(Context context, PEShareEntity shareInfo, final boolean isDart) {
        if (context == null) {
            return null;
        }
        PEShareDialog shareDialog = new PEShareDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable("shareInfo", shareInfo);
        bundle.putBoolean("isDartMode", isDart);
        shareDialog.setArguments(bundle);
        try {
            // The class name serves as the fragment tag.
            shareDialog.show(((PEBaseVmActivity) context).getSupportFragmentManager(), shareDialog.getClass().getName());
        } catch (Exception e) {
            PEExceptionUtils.INSTANCE.printStackTrace(e);
        }
        return shareDialog;
    }

    /**
     * False before the dialog is created or after it is gone; otherwise reports the Dialog's own
     * showing state.
     */
    public boolean isShow() {
        if (getDialog() != null) {
            return getDialog().isShowing();
        }
        return false;
    }
}
