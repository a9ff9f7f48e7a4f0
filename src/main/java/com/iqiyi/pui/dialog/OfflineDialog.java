/*
 * Shows the dialog raised when this device is taken offline. onCreateView reads the message,
 * highlight, sub-message, link and message type from the arguments and picks one of two layouts.
 * initView then runs on each resume, logs the user out and fills in the views. When the type is 1
 * or 2 and a VIP resource matches, it shows a single-button VIP offer built from
 * JumpToVipManager's static fields. Otherwise it shows a two-button message with the highlighted
 * text and a struck-through price. Every way of dismissing it calls the optional listener.
 */
package com.iqiyi.pui.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.iqiyi.passportsdk.model.UserInfo;
import com.iqiyi.passportsdk.utils.PassportLog;
import com.iqiyi.psdk.base.PB;
import com.iqiyi.psdk.base.login.PBLoginFlow;
import com.iqiyi.psdk.base.utils.PBPingback;
import com.iqiyi.psdk.base.utils.PBUtils;
import com.iqiyi.pui.util.PBUIHelper;

import java.lang.ref.WeakReference;

import org.velreren.android.video.ui.account.R;
import org.velreren.android.video.ui.account.dialog.JumpToVipManager;
import org.velreren.basecore.imageloader.ImageLoader;

import psdk.v.PTV;

public class OfflineDialog extends DialogFragment {
    private final static String TAG = "OfflineDialog--->";
    private View.OnClickListener mListener;
    private View view;
    private String mMsg;
    private String mHighlightMsg;
    private String mSubMsg;
    private String mLinkUrl;
    /**
     * Defaults to 0 when absent, since Bundle.getInt returns 0. Type 1 selects the
     * "offline-devmain" page name, and type 2 also sets logout type 11.
     */
    private int mMsgType;

    /**
     * Held weakly so the dialog does not keep the activity alive. It is null when the no-argument
     * constructor was used, and then the VIP button only dismisses.
     */
    private WeakReference<Activity> activityWeakReference;

    public OfflineDialog(Activity activity) {
        activityWeakReference = new WeakReference<>(activity);
    }

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them.
     */
    public OfflineDialog() {

    }


    /**
     * initView runs on every resume, so the logout, listener wiring and show pingback repeat
     * whenever the dialog returns to the foreground.
     */
    @Override
    public void onResume() {
        initView();
        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        Bundle arguments = getArguments();
        if (arguments != null) {
            mMsg = arguments.getString("msg");
            mHighlightMsg = arguments.getString("msg_highlight");
            mSubMsg = arguments.getString("sub_msg");
            mLinkUrl = arguments.getString("link_url");
            mMsgType = arguments.getInt("msg_type");
        }

        // mMsgType must already be read from the arguments, because needShowVipSource depends on
        // it.
        view = inflater.inflate(needShowVipSource() ? R.layout.psdk_dialog_offline_new : R.layout.psdk_dialog_offline, container, false);

        if (getDialog().getWindow() != null) {
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            // A transparent window background lets only the inflated layout's shape show.
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        }
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().getWindow().getAttributes().gravity = Gravity.CENTER;

        // The VIP layout sends two pingbacks with the shared block: the first names the rseat, the
        // second leaves it empty.
        if (needShowVipSource()) {
            PBPingback.sendPingBack("36", getRpage(), JumpToVipManager.pingBackBlock,
                    JumpToVipManager.pingBackRSeat, "56", JumpToVipManager.fc);
            PBPingback.sendPingBack("21", getRpage(), JumpToVipManager.pingBackBlock,
                    "", "56", JumpToVipManager.fc);
        }

        return view;
    }

    private void initView() {

        TextView tvLeft = view.findViewById(R.id.tv_left);
        TextView tvRight = view.findViewById(R.id.tv_right);
        TextView tvOriginPrice = view.findViewById(R.id.tv_origin_price);
        TextView tvText = view.findViewById(R.id.tv_text);
        TextView vTop = view.findViewById(R.id.v_top);

        LinearLayout twoLayout = view.findViewById(R.id.psdk_dialog_two_layout);
        RelativeLayout onlyLayout = view.findViewById(R.id.psdk_dialog_only_layout);

        // With no message the dialog closes at once and the logout below is skipped.
        if (PBUtils.isEmpty(mMsg)) {
            this.dismiss();
            return;
        }

        //清除当前用户登录态
        PB.logout(true, UserInfo.USER_STATUS.LOGOUT, 1);

        if (needShowVipSource()) {
            //被踢设备弹框走统一样式
            twoLayout.setVisibility(View.GONE);
            onlyLayout.setVisibility(View.VISIBLE);
            tvText.setText(JumpToVipManager.dialogMessage);
            tvOriginPrice.setVisibility(View.GONE);

            PTV ptvJump = view.findViewById(R.id.tv_only_jump);
            TextView tvBubble = view.findViewById(R.id.psdk_dialog_vip_bubble);
            ptvJump.setText(JumpToVipManager.dialogButton);
            if (!PBUtils.isEmpty(JumpToVipManager.dialogBubbleInfo)) {
                tvBubble.setText(JumpToVipManager.dialogBubbleInfo);
                tvBubble.setVisibility(View.VISIBLE);
            } else {
                tvBubble.setVisibility(View.GONE);
            }

            ImageView closeIv = view.findViewById(R.id.psdk_bottom_close_iv);
            closeIv.setVisibility(View.VISIBLE);
            closeIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        } else {
            //非被踢设备走原样式
            view.findViewById(R.id.psdk_bottom_close_iv).setVisibility(View.GONE);
            twoLayout.setVisibility(View.VISIBLE);
            onlyLayout.setVisibility(View.GONE);
            // Each occurrence of the highlight is wrapped in a colored font tag. For example,
            // "Renew now" with highlight "now" becomes "Renew <font color='#ff5533'>now</font>"
            // before Html.fromHtml renders it.
            tvText.setText(Html.fromHtml(mMsg.replace(mHighlightMsg, "<font color='#ff5533'>" + mHighlightMsg + "</font>")));
            tvOriginPrice.setVisibility(View.VISIBLE);
            // The strike-through shows the sub-message as a crossed-out price.
            tvOriginPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            tvOriginPrice.setText(mSubMsg);
        }


        ImageView containerIv = view.findViewById(R.id.container);
        String cloudUrl = PBUtils.getCloudUrl("device_offline_dialog_header.png");
        PassportLog.d(TAG, "local top image Url is : " + cloudUrl);

        //dialog上方图片资源优先使用会员资源，未匹配到再使用云控默认资源
        if (needShowVipSource() && !PBUtils.isEmpty(JumpToVipManager.dialogUpUrl)) {
            // The image URL is passed as the view tag, which ImageLoader reads to load it.
            containerIv.setTag(JumpToVipManager.dialogUpUrl);
            ImageLoader.loadImage(containerIv);
        } else if (!PBUtils.isEmpty(cloudUrl)) {
            vTop.setText("");
            containerIv.setImageURI(Uri.parse("file://" + cloudUrl));
        }


        tvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Logs a click with a sale name chosen by mMsgType, opens mLinkUrl, then closes.
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PBPingback.click(mMsgType == 1 ? "offline-devmain-sale" :
                        "offline-devover-sale", "Passport", getRpage());
                jump2Webview(mLinkUrl);
                dismiss();
            }
        });

        // This handler is also attached in the two-button layout, where that view is hidden.
        onlyLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (activityWeakReference != null) {
                    JumpToVipManager.jumpToCashierDesk(activityWeakReference.get(), getRpage(), "text2_rseat");
                    PBPingback.sendPingBack("20", getRpage(), JumpToVipManager.pingBackBlock,
                            "text2_rseat", "56", JumpToVipManager.fc);
                }
                dismiss();
            }
        });

        if (mMsgType == 2) {
            PBLoginFlow.get().setLogoutType(11);
        }

        PBPingback.show(getRpage());
    }

    /**
     * commitAllowingStateLoss lets the dialog be shown after the host has saved its state without
     * an IllegalStateException, at the risk of losing that transaction on restore.
     */
    @Override
    public void show(FragmentManager fragmentManager, String tag) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(this, tag);
        transaction.commitAllowingStateLoss();
    }


    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (null != mListener) {
            // The listener receives the dialog's root view, not the button that closed it.
            mListener.onClick(view);
        }
    }

    public void setOnDismissListener(View.OnClickListener listener) {
        mListener = listener;
    }

    /**
     * The URL is handed to the host client as a "webview" action rather than opened here.
     */
    private void jump2Webview(String url) {
        Bundle bundle = new Bundle();
        bundle.putString("action", "webview");
        bundle.putString("url", url);
        PB.client().clientAction(bundle);
    }

    private String getRpage() {
        // Only type 1 maps to "offline-devmain", and every other type, including 0 and 2, maps to
        // "offline-devover".
        return mMsgType == 1 ? "offline-devmain" : "offline-devover";
    }

    private boolean needShowVipSource() {
        // True only for types 1 or 2, and only when PBUIHelper reports a matching VIP resource.
        return (mMsgType == 1 || mMsgType == 2) && PBUIHelper.matchVipResource();
    }
}
