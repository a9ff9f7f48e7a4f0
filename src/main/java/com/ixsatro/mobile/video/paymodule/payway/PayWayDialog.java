/*
 * Hosts a PayWayComponent in a full-screen DialogFragment and links it to the payment manager. The
 * caller passes title, price and order id in the arguments Bundle, and they are shown once the
 * view exists. When the user confirms, the order id and the chosen method go to
 * AppPayManager.payConfirm. The dialog listens on EventBus for the single-pay-success event and
 * closes itself unless the reported status is "0". It registers with EventBus after its view is
 * created, unregisters in onDestroy, and clears the payment manager there as well.
 */
package com.ixsatro.mobile.video.paymodule.payway;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.activity.BaseActivity;
import com.ixsatro.mobile.video.config.MessageEvent;
import com.ixsatro.mobile.video.config.ParamUtils;
import com.ixsatro.mobile.video.matchvideomodule.live.activity.LiveVideoActivity;
import com.ixsatro.mobile.video.paymodule.manager.AppPayManager;
import com.ixsatro.mobile.video.paymodule.manager.SinglePaySuccessParams;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 支付方式选择弹出
 */
public class PayWayDialog extends DialogFragment implements View.OnClickListener,
        AppPayManager.AppPayStateInterface, PayWayComponent.IPAYWayCallBack {

    private static final String TAG = "PayWayDialog";
    private PayWayComponent mPayWayComponent;
    private ParamUtils.Params mParams;
    private String mOrderId;
    private String mPayTitle;
    private String mPayPrice;

    /**
     * Returns null if the activity is missing or finishing. If show throws while a
     * LiveVideoActivity is still running, the activity's jump URL is reset and null is returned.
     * If show throws for any other running activity, the fragment is still returned.
     */
    public static PayWayDialog create(final AppCompatActivity act, Bundle args) {
        if (act == null || act.isFinishing()) {
            return null;
        }
        FragmentManager fm = act.getSupportFragmentManager();
        // An earlier dialog with the same tag is removed first, so at most one of these dialogs is
        // attached through this method.
        Fragment prev = fm.findFragmentByTag(TAG);
        if (prev != null) {
            fm.beginTransaction().remove(prev).commitAllowingStateLoss();
        }
        PayWayDialog fragment = new PayWayDialog();
        fragment.setArguments(args);
        try {
            fragment.show(fm, TAG);
        } catch (Exception e) {
            e.printStackTrace();
            if (act != null) {
                if (!act.isFinishing()) {
                    if (act instanceof LiveVideoActivity) {
                        ((LiveVideoActivity) act).resetJumpUrlForDialogError();
                        fragment = null;
                    }
                } else {
                    fragment = null;
                }
            }
        }
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // The same full-screen style is also set in onCreate, for the fragment's own styling.
        Dialog dialog = new Dialog(getContext(), R.style.DialogFullScreen);
        dialog.setCanceledOnTouchOutside(false); // dialog布局(不是弹窗)触摸外部时 dialog不消失
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogFullScreen);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is built in code rather than inflated from XML. The dialog is its own callback,
        // so close and confirm come back to onClose and onConfirm.
        mPayWayComponent = new PayWayComponent(getContext());
        mPayWayComponent.setIPAYWayCallBack(this);
        mPayWayComponent.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return mPayWayComponent;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This has to run after onCreateView, because it writes into mPayWayComponent.
        getDataFromIntent();
        if (getActivity() instanceof BaseActivity) {
            // Uses the host's parameters when the host is a BaseActivity; otherwise it starts with
            // a fresh, empty Params.
            mParams = ((BaseActivity) getActivity()).mParams;
        } else {
            mParams = new ParamUtils.Params();
        }
        EventBus.getDefault().register(this);
        initView();
    }

    private void getDataFromIntent() {
        // Keys read are "pay_title", "pay_price" and "order_id"; without arguments, all three stay
        // null.
        if (getArguments() != null) {
            mPayTitle = getArguments().getString("pay_title");
            mPayPrice = getArguments().getString("pay_price");
            mOrderId = getArguments().getString("order_id");
        }
        mPayWayComponent.setData(mPayTitle, mPayPrice);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(MessageEvent event) {
        // Only the single-pay-success tag is handled; events with any other tag are ignored.
        switch (event.getmTag()) {
            case "single_pay_success_action":
                Logcat.d(AppPayManager.TAG, "支付成功--刷新列表");
                // 状态为"0"时不关闭弹窗
                if (event.getObj() instanceof SinglePaySuccessParams) {
                    // A status of "0" keeps the dialog open for another try. Any other status, or
                    // a payload that is not SinglePaySuccessParams, closes it.
                    if (TextUtils.equals(((SinglePaySuccessParams) event.getObj()).getStatus(), "0")) {
                        return;
                    }
                }
                dismissAllowingStateLoss();
                break;
        }
    }

    @Override
    public void onPayStateChange(int code, int isSinglePay, int type, int payType, String module_code, String aid, String oid) {
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // The state-loss variant avoids an exception when the dialog is dismissed after the host
        // has saved its state.
        if (i == R.id.btn_close) {
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void onClose() {
        dismissAllowingStateLoss();
    }

    @Override
    public void onConfirm(String mPayMethod) {
        // mOrderId is null if the arguments lacked "order_id".
        AppPayManager.getInstance().payConfirm(getContext(), mOrderId, mPayMethod);
    }

    @Override
    public void onDestroy() {
        // Unregistering must happen here, since registration happened in onViewCreated; the shared
        // payment manager is cleared afterwards.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        AppPayManager.getInstance().clear();
    }

    private void initView() {
    }

}
