/*
 * Shows a bottom-sheet dialog where the user picks devices to add as trusted or verified devices.
 * onCreateDialog reads the "info" and "init" arguments, then initView builds the hint and the
 * device list. initView also seeds mSelectDeviceList from the adapter's initial selection and
 * registers this fragment as the adapter's listener, so the list and the add button follow each
 * tap. Dragging the root view pulls the sheet down while the window dim fades; on release it
 * either animates closed and dismisses, or springs back. Tapping add shows the host's loading bar
 * and sends comma-joined ids, plus agent types on the add path, through MdeviceApiNew with the
 * callback from setCallback.
 */
package com.iqiyi.pexui.mdevice;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.iqiyi.passportsdk.config.PsdkUIBean;
import com.iqiyi.passportsdk.config.PsdkUIController;
import com.iqiyi.passportsdk.external.http.ICallback;
import com.iqiyi.passportsdk.mdevice.MdeviceApiNew;
import com.iqiyi.passportsdk.mdevice.model.OnlineDeviceInfoNew;
import com.iqiyi.passportsdk.utils.PassportLog;
import com.iqiyi.psdk.base.utils.PBUtils;
import com.iqiyi.psdk.exui.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.velreren.android.video.ui.account.base.PBActivity;

/**
 * 添加信任/验证设备弹窗
 *
 */

public class AddTrustDeviceDialog extends DialogFragment implements View.OnClickListener, AddTrustDeviceAdapterNew.SelectDeviceListener {
    public static final String TAG = "AddTrustDeviceDialog";
    // 移动多少距离触发关闭弹窗
    private final int mTriggerPoint = PBUtils.dip2px(getContext(), 230);
    private static final float DEFAULT_DIM_AMOUNT = 0.5f;
    private PBActivity mActivity;
    private OnlineDeviceInfoNew mOnlineDeviceInfo;
    private boolean mIsInit;
    private View mRootView;
    private Window mWindow;
    private static final long ANIMATOR_DURATION = 250L;
    // 上一次滑动停留的y坐标
    private float mYLastMove;

    // 滑动时对应的y坐标值
    private float mYMove;
    private TextView mTvAdd;
    private List<OnlineDeviceInfoNew.Device> mSelectDeviceList;

    private ICallback<JSONObject> mCallback;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a PBActivity or this cast throws ClassCastException; onCreateDialog and
        // onClick depend on mActivity being set here first.
        mActivity = (PBActivity) context;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = new Dialog(mActivity, R.style.psdk_add_trust_dialog);
        View view = View.inflate(mActivity, R.layout.psdk_add_trust_device_dialog, null);
        dialog.setContentView(view);

        // "info" must be present because initView reads its maxNum; "init" chooses between the
        // initialize and add requests.
        Bundle bundle = getArguments();
        if (bundle != null) {
            mOnlineDeviceInfo = bundle.getParcelable("info");
            mIsInit = bundle.getBoolean("init");
            PassportLog.d(TAG, "init:" + mIsInit);
        }

        initView(view);

        // Anchors the window to the bottom at full width and 520dp high, with a transparent
        // background so the layout draws its own, and sets the starting dim of 0.5.
        if (dialog.getWindow() != null) {
            mWindow = dialog.getWindow();
            // 设置属性
            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            params.gravity = Gravity.BOTTOM;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = PBUtils.dip2px(520.0F);
            mWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            setDimAmount(DEFAULT_DIM_AMOUNT);
        }

        return dialog;
    }

    private void initView(View dialogView) {
        mRootView = dialogView;

        dialogView.findViewById(R.id.iv_close).setOnClickListener(this);
        dialogView.findViewById(R.id.tv_cancel).setOnClickListener(this);
        mTvAdd = dialogView.findViewById(R.id.tv_add);
        mTvAdd.setOnClickListener(this);

        setSlideDownClose();

        // 设置提示语： 您的手机最多添加<font color = '#00cc36'>{number}</font>台信任设备
        TextView tvHint = dialogView.findViewById(R.id.tv_hint);
        String formatStr = getString(R.string.psdk_add_verify_device_tips, "<font color=\'#00cc36\'>" + mOnlineDeviceInfo.maxNum + "</font>");
        tvHint.setText(Html.fromHtml(formatStr));

        RecyclerView rv = dialogView.findViewById(R.id.rcv_add_trust);
        rv.setLayoutManager(new LinearLayoutManager(mActivity));
        AddTrustDeviceAdapterNew adapter = new AddTrustDeviceAdapterNew(mActivity, mOnlineDeviceInfo);
        // Starts from the adapter's preselected devices so the request and the button state match
        // the rows checked on first display.
        mSelectDeviceList = adapter.getInitSelectedDevice();
        adapter.setSelectListener(this);
        rv.setAdapter(adapter);

        // The add button is enabled only when at least one device is selected.
        boolean enabled = mSelectDeviceList.size() > 0;
        setAddTvEnable(enabled);
    }

    private void setSlideDownClose() {
        mRootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // DOWN records the start; MOVE adds 1.2 times the change since the last event to
                // the translation, so a 50px downward move adds 60px; UP decides close or snap
                // back. Returning true keeps the whole gesture on the root view.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        mYMove = event.getRawY();
                        mYLastMove = mYMove;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        mYMove = event.getRawY();
                        float offsetY = mYMove - mYLastMove;
                        // 放大滑动距离
                        offsetY *= 1.2f;
                        setOffset(getCurrentOffset() + offsetY);
                        mYLastMove = mYMove;
                        break;
                    case MotionEvent.ACTION_UP:
                        onRelease();
                        break;
                }
                return true;
            }
        });
    }

    /**
     * 手指放开，根据当前偏移决定是否关闭弹窗
     */
    public void onRelease() {
        // If the sheet has moved at least the trigger distance, it animates to its full height and
        // then dismisses; otherwise it animates back to 0, both over 250ms.
        final boolean hasGotPoint = Math.abs(getCurrentOffset()) >= mTriggerPoint;
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(getCurrentOffset(), hasGotPoint ? getMaxOffset() : 0).setDuration(ANIMATOR_DURATION);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                setOffset(value);
            }
        });
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (hasGotPoint) {
                    AddTrustDeviceDialog.this.dismiss();
                }
            }
            @Override
            public void onAnimationCancel(Animator animation) {
            }
            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });

        valueAnimator.start();
    }

    /**
     * Returns 0 before the root view exists.
     */
    private float getCurrentOffset() {
        if (mRootView != null) {
            return mRootView.getTranslationY();
        } else {
            return 0;
        }
    }

    /**
     * The sheet's own height, which is the offset that moves it fully out of its area.
     */
    private float getMaxOffset() {
        return mRootView.getHeight();
    }
    // 设置弹窗Y轴偏移
    private void setOffset(float offsetY) {
        // Clamped to between 0 and the height, so upward drags never lift the sheet above its
        // resting place.
        offsetY = checkOffsetX(offsetY);
        if (mRootView != null) {
            mRootView.setTranslationY(offsetY);
            // Dim falls linearly with the offset: with height 1000 and offset 250, (1 - 0.25) *
            // 0.5 = 0.375; at full height it reaches 0.
            float dimAmount = (1 - offsetY / getMaxOffset()) * DEFAULT_DIM_AMOUNT;
            setDimAmount(dimAmount);
        }
    }

    /**
     * Relies on mWindow, which is assigned only in onCreateDialog when the dialog has a window.
     */
    private void setDimAmount(float dimAmount) {
        WindowManager.LayoutParams params = mWindow.getAttributes();
        params.dimAmount = dimAmount;
        mWindow.setAttributes(params);
    }

    private float checkOffsetX(float offsetY) {
        if (offsetY > getMaxOffset()) {
            offsetY = getMaxOffset();
        } else if (offsetY < 0) {
            offsetY = 0;
        }
        return offsetY;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_close || id == R.id.tv_cancel) {
            dismiss();
        } else if (id == R.id.tv_add) {
            // The loading bar is shown before either request starts.
            mActivity.showLoginLoadingBar(mActivity.getString(R.string.psdk_loading_wait));
            if (mIsInit) {
                initTrustDevice();
            } else {
                addTrustDevice();
            }
        }
    }

    /**
     * The initialize request sends only the selected device ids.
     */
    private void initTrustDevice() {
        String addDevice = getAddDevice(true);
        MdeviceApiNew.initTrustDevice(addDevice, mCallback);
    }

    /**
     * The add request sends ids and agent types in the same order; devices A with type 1 and B
     * with type 3 give "A,B" and "1,3".
     */
    private void addTrustDevice() {
        String addDevice = getAddDevice(true);
        String addType = getAddDevice(false);
        MdeviceApiNew.addTrustDevice(addDevice, addType, mCallback);
    }

    public void setCallback(ICallback<JSONObject> callback) {
        this.mCallback = callback;
    }

    /**
     * Returns "" for no selection; otherwise it starts with the first element and prefixes a comma
     * to each later one.
     */
    private String getAddDevice(boolean isDeviceId) {
        if (mSelectDeviceList == null || mSelectDeviceList.size() == 0) {
            return "";
        }

        StringBuilder result;
        if (isDeviceId) {
            result = new StringBuilder(mSelectDeviceList.get(0).deviceId);
        } else {
            result = new StringBuilder(String.valueOf(mSelectDeviceList.get(0).agentType));
        }

        for (int i = 1; i < mSelectDeviceList.size(); i++) {
            if (isDeviceId) {
                result.append(",").append(mSelectDeviceList.get(i).deviceId);
            } else {
                result.append(",").append(mSelectDeviceList.get(i).agentType);
            }
        }
        return result.toString();
    }

    /**
     * Called by the adapter: true appends the device unless it is already listed, and false
     * removes it, both compared through Device.equals; the button state is then refreshed.
     */
    @Override
    public void addOrRemoveDevice(boolean isCancelItem, OnlineDeviceInfoNew.Device deviceItem) {
        if (mSelectDeviceList == null) {
            mSelectDeviceList = new ArrayList<>();
        }
        if (isCancelItem && !mSelectDeviceList.contains(deviceItem)) {
            mSelectDeviceList.add(deviceItem);
        }
        if (!isCancelItem) {
            mSelectDeviceList.remove(deviceItem);
        }
        setAddTvEnable(mSelectDeviceList.size() > 0);
    }

    private void setAddTvEnable(boolean enabled) {
        // Skips the update before initView has found the button.
        if (mTvAdd == null) {
            return;
        }
        mTvAdd.setEnabled(enabled);

        // 设置禁用/启用的颜色
        PsdkUIBean bean = PsdkUIController.getInstance().getUIBean();
        String highLightTextcolor = bean.highLightTextcolor;
        String textColorLevel3 = bean.textColorLevel3;
        mTvAdd.setTextColor(PBUtils.parseColor(enabled ? highLightTextcolor : textColorLevel3));
    }
}
