/*
 * Turns a push-message body into a passport dialog or page jump, inside an invisible activity that
 * finishes when done. show() starts the activity with the body, or stores the body for later while
 * the splash screen is up. onCreate parses the body and dispatches on biz_sub_id: a logout notice,
 * a primary-device change notice, or a phone-rebind flow that first checks a bind-limit API before
 * routing to the passport page. Every branch ends in finish(), either directly or from a dialog's
 * dismiss or button.
 */
package org.velreren.android.video.ui.account.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.iqiyi.passportsdk.PL;
import com.iqiyi.passportsdk.PassportUtil;
import com.iqiyi.passportsdk.config.PsdkDarkThemeUIBean;
import com.iqiyi.passportsdk.config.PsdkUIBean;
import com.iqiyi.passportsdk.config.PsdkUIController;
import com.iqiyi.passportsdk.external.http.HttpRequest;
import com.iqiyi.passportsdk.external.http.ICallback;
import com.iqiyi.passportsdk.login.LoginFlow;
import com.iqiyi.passportsdk.model.UserInfo;
import com.iqiyi.passportsdk.utils.PassportLog;
import com.iqiyi.passportsdk.utils.PsdkImmersionBarUtils;
import com.iqiyi.passportsdk.utils.PsdkJsonUtils;
import com.iqiyi.passportsdk.utils.PsdkUtils;
import com.iqiyi.psdk.base.PB;
import com.iqiyi.psdk.base.PBUtil;
import com.iqiyi.psdk.base.login.PBLoginFlow;
import com.iqiyi.psdk.base.utils.PBLog;
import com.iqiyi.psdk.base.utils.PBPingback;
import com.iqiyi.psdk.base.utils.PBUtils;
import com.iqiyi.pui.dialog.OfflineDialogNew;
import com.iqiyi.pui.dialog.PBConfirmDialog;

import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.android.video.ui.account.R;
import org.velreren.android.video.ui.account.util.LogoutDialogUtil;
import org.velreren.basecore.widget.dialog.AlertDialog1;
import org.velreren.video.module.icommunication.Callback;
import org.velreren.video.router.intent.QYIntent;
import org.velreren.video.router.router.ActivityRouter;

/**
 * <pre>
 *     desc   : 处理推送消息，根据biz_sub_id展示对应弹窗或跳转页面
 * </pre>
 */
public class MsgDialogActivity extends FragmentActivity {

    private static final String TAG = "MsgDialogActivity--->";
    private static final int ID_OFF_LINE = 156;
    /*主设备变更提示*/
    private static final int ID_CHANGE_DEVICE = 177;
    public static final int ID_CHARGE_PHONE = 192;
    /*手机换绑*/
    public static final int ID_CHARGE_BIND_PHONE = 193;


    /**
     * An empty body is dropped before any splash or context handling, so no stored delayed body is
     * cleared by it.
     */
    public static void show(Context context, String body, boolean checkInSplash) {
        if (TextUtils.isEmpty(body)) {
            return;
        }
        if (checkInSplash && PBUtils.isSplashShow()) {
            //如果在splash中，添加延时任务，等splash结束后再展示弹框
            LogoutDialogUtil.addDelayLogoutInfo(body);
            return;
        } else {
            // Any body stored during an earlier splash is discarded once a body is shown directly,
            // so only this one is shown.
            LogoutDialogUtil.clearDelayInfo();
        }

        if (context == null) {
            context = PL.app();
        }
        Intent t = new Intent(context, MsgDialogActivity.class);
        t.putExtra("body", body);
        // The context may be the application context rather than an activity, and Android requires
        // a new task to start an activity from a non-activity context.
        t.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(t);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing or empty extra leaves nothing to show, so the activity closes at once.
        String body = PsdkUtils.getStringExtra(getIntent(), "body");
        if (TextUtils.isEmpty(body)) {
            finish();
            return;
        }
        showDialog(body);

        //设置沉浸式
        PsdkImmersionBarUtils.initImmersionBar(this);

        PassportLog.d(TAG, "push msg body is : " + body);
    }

    /**
     * The payload nests two objects under the same key: the outer biz_params holds biz_sub_id and
     * an inner biz_params with the fields, e.g.
     * {"biz_params":{"biz_sub_id":177,"biz_params":{"msg":"..."}}} leads to the device-change
     * dialog with that msg.
     */
    private void showDialog(String body) {
        try {
            JSONObject jsonObject = new JSONObject(body);
            JSONObject bizparams = PsdkJsonUtils.readObj(jsonObject, "biz_params");
            if (bizparams != null) {
                JSONObject obj = PsdkJsonUtils.readObj(bizparams, "biz_params");
                int sub_id = PsdkJsonUtils.readInt(bizparams, "biz_sub_id");
                showDialog(sub_id, obj);
            } else {
                finish();
            }
        } catch (JSONException e) {
            finish();
            PBLog.d(TAG, e.getMessage());
        }
    }

    private void showDialog(int sub_id, JSONObject obj) {
        switch (sub_id) {
            case ID_OFF_LINE:
                checkOfflineMsg(obj);
                break;
            case ID_CHANGE_DEVICE:
                String msg = PsdkJsonUtils.readString(obj, "msg");
                showChangeDeviceDialog(msg);
                break;
            case ID_CHARGE_PHONE:
                requestMessageInfo(obj);
                break;
            case ID_CHARGE_BIND_PHONE:
                //如果为手机换绑，actionid=3 换绑
                if (obj == null) {
                    // Gives a null payload an actionid of 3, so requestMessageInfo reads 3 instead
                    // of taking its null branch, which yields 301.
                    obj = new JSONObject();
                    PsdkJsonUtils.putJson(obj, "actionid", "3");
                }
                requestMessageInfo(obj);
                break;
            // Unknown sub ids close the activity so it never stays open without a dialog.
            default:
                PassportLog.d(TAG, "sub_id is not match ,so finish");
                finish();
        }
    }

    private void checkOfflineMsg(JSONObject obj) {
        final String msg = PsdkJsonUtils.readString(obj, "msg");
        final String msgHighLight = PsdkJsonUtils.readString(obj, "msg_highlight");
        final String subMsg = PsdkJsonUtils.readString(obj, "sub_msg");
        final String linkUrl = PsdkJsonUtils.readString(obj, "link_url");
        final int msgType = PsdkJsonUtils.readInt(obj, "msg_type");
        // If a logout dialog is already up, a second one is not stacked; this copy just closes.
        if(LoginFlow.get().isLogoutDialogShowing()){
            this.finish();
            return;
        }
        //再次请求后台接口获取登出信息
        LogoutDialogUtil.queryLogoutInfo(PBUtil.getAuthcookie(), new Callback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                String logoutReason = PsdkJsonUtils.readString(jsonObject, "LOGOUT_REASON");
                int scene = PsdkJsonUtils.readInt(jsonObject, "LOGOUT_SCENE", 0);
                String abTest = PsdkJsonUtils.readString(jsonObject, "LOGOUT_DIALOG_AB");
                //登录状态仍有效，关闭页面
                if ("login".equals(abTest)) {
                    PassportLog.d(TAG,"user login status is useful from cloud , so return!");
                    finish();
                    return;
                }
                showOfflineDialog(msg, msgHighLight, subMsg, linkUrl, msgType, logoutReason, scene, abTest);
            }

            @Override
            public void onFail(Object o) {
                super.onFail(o);
                // On request failure the push fields are still shown, with empty reason and AB
                // values and scene 0, which always selects the OfflineDialogNew path.
                showOfflineDialog(msg, msgHighLight, subMsg, linkUrl, msgType, "", 0, "");
            }
        }, true);

    }

    private void showOfflineDialog(String msg, String msgHighLight, String subMsg,
                                   String linkUrl, int msgType,
                                   String logoutReason, int scene, String abTest) {

        Bundle bundle = new Bundle();
        bundle.putString("msg", msg);
        bundle.putString("msg_highlight", msgHighLight);
        bundle.putString("sub_msg", subMsg);
        bundle.putString("link_url", linkUrl);
        bundle.putInt("msg_type", msgType);
        bundle.putInt("scene", scene);
        bundle.putString("msg_logoutReason", logoutReason);
        bundle.putString("abTest", abTest);
        // Marks the priority logout dialog as showing; only the OfflineDialogNew path resets it to
        // -1, in its dismiss listener.
        PB.client().sdkLogin().updatePriorityLogoutDialogStatus(1);
        PsdkUIBean uiBean = PB.client().sdkLogin().getPsdkUIBean();
        if (uiBean != null) {
            PsdkUIController.getInstance().setUIBean(uiBean);
        } else {
            //重置自定义样式
            if (PBUtils.isDrakMode(this)) {
                PsdkUIController.getInstance().setUIBean(new PsdkDarkThemeUIBean());
            } else {
                PsdkUIController.getInstance().setUIBean(new PsdkUIBean());
            }
        }

        // Set before either dialog opens so checkOfflineMsg rejects later pushes while this one is
        // visible.
        LoginFlow.get().setLogoutDialogShowing(true);

        // With an AB value the user is logged out locally and the shared logout dialog is shown;
        // the bundle built above is used only by the other path.
        if (!PBUtils.isEmpty(abTest)) {
            //清除登录状态
            PB.logout(true, UserInfo.USER_STATUS.LOGOUT, 1);
            PBLoginFlow.get().setLogoutType(11);
            //登出弹窗打点
            PBPingback.pingBackWidthS3("21", "outlogin_window", "all_outlogin_window", "", "", "", "", "");
            // Avoids opening a dialog on an activity that is already closing.
            if (!isFinishing()) {
                LogoutDialogUtil.openLogoutDialog(this, true, msg, logoutReason, scene, "", abTest);
            }
            return;
        }

        showOfflineDialogNew(bundle);

    }

    private void showOfflineDialogNew(Bundle bundle) {
        OfflineDialogNew dialog = new OfflineDialogNew(this);
        dialog.setArguments(bundle);
        dialog.show(getSupportFragmentManager(), "OfflineDialogNew");
        //设置弹出框dismiss的回调函数
        dialog.setOnDismissListener(view -> {
            this.finish();
            LoginFlow.get().setLogoutDialogShowing(false);
            PB.client().sdkLogin().updatePriorityLogoutDialogStatus(-1);
        });
    }

    private void showChangeDeviceDialog(String content) {
        // The dialog cannot be closed by touching outside, so the activity finishes only through
        // the positive button.
        new AlertDialog1.Builder(this)
                .setTitle(R.string.psdk_primary_device_change)
                .setMessage(content)
                .setPositiveButton(R.string.psdk_multieditinfo_exit_y, (dialogInterface, i) -> {
                    dialogInterface.dismiss();
                    finish();
                }).setCanceledOnTouchOutside(false)
                .show();
        PBPingback.show("devmng-mainupd");
    }

    @Override
    public void finish() {
        // Removes the exit animation so the transparent host disappears without a visible
        // transition.
        super.finish();
        overridePendingTransition(0, 0);
    }

    /**
     * 请求消息相关数据
     */
    private void requestMessageInfo(JSONObject obj) {
        // Maps the payload actionid to the passport page: null payload gives 301, 19 gives 302, 3
        // stays 3, and anything else gives 301; e.g. actionid 5 becomes 301.
        int actionId = 3;
        if (obj != null) {
            /*actionid为19时跳转302，为3时保持3，其余跳转301*/
            if (PsdkJsonUtils.readInt(obj, "actionid") == 19) {
                actionId = 302;
            } else if (PsdkJsonUtils.readInt(obj, "actionid") != 3) {
                actionId = 301;
            }
        } else {
            actionId = 301;
        }
        final int pageAction = actionId;
        //请求充值消息限制接口-判断是否禁止绑定、弹窗提示
        chargeChangePhoneLimit(new Callback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                QYIntent qyIntent = new QYIntent("iqiyi://router/passport");
                qyIntent.withParams("actionid", pageAction);
                ActivityRouter.getInstance().start(MsgDialogActivity.this, qyIntent);
                finish();
            }
        });
    }

    /**
     * 充值消息限制接口-判断是否禁止绑定
     * 增加提示弹窗
     */
    public void chargeChangePhoneLimit(Callback<Boolean> callback) {
        // The limit check runs with a 3000 ms timeout; only the limited response code stops the
        // flow, while other codes and request failures still call back so navigation proceeds.
        HttpRequest<JSONObject> request = PL.getPassportApi().chargePhoneBindLimit(PassportUtil.getAuthcookie());
        request.timeout(3000);
        request.callback(new ICallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject obj) {
                //绑定受限，弹窗提示
                if ("P02058".equals(PsdkJsonUtils.readString(obj, "code"))) {
                    String msg = PsdkJsonUtils.readString(obj, "msg");
                    JSONObject data = PsdkJsonUtils.readObj(obj, "data");
                    String intervalDays = PsdkJsonUtils.readString(data, "intervalDays");
                    String expireDays = PsdkJsonUtils.readString(data, "expireDays");
                    String limit = PsdkJsonUtils.readString(data, "limit");
                    // In the limited case the callback is never called, so no navigation happens;
                    // the dialog's dismiss closes the activity instead.
                    PBConfirmDialog.showBindPhoneLimitDialog(MsgDialogActivity.this, msg,
                            intervalDays, expireDays, limit, new DialogInterface.OnDismissListener() {
                                /**
                                 * 弹框消失后通知校验回调失败并关闭页面
                                 */
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    // Any pending player verification callback is failed with
                                    // "limit" and cleared, so it is reported once and not reused.
                                    if (LoginFlow.get().getPlayerVerifyCallBack() != null) {
                                        LoginFlow.get().getPlayerVerifyCallBack().onFail("limit");
                                        LoginFlow.get().setPlayerVerifyCallBack(null);
                                    }
                                    MsgDialogActivity.this.finish();
                                }
                            }, false);
                    return;
                }
                if (callback != null) {
                    callback.onSuccess(false);
                }
            }

            @Override
            public void onFailed(Object object) {
                if (callback != null) {
                    callback.onSuccess(false);
                }
            }
        });
        PL.getHttpProxy().request(request);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the immersion bar set up in onCreate.
        PsdkImmersionBarUtils.destroyImmersionBar(this);
    }
}
