package com.iqiyi.passportsdk;

import com.iqiyi.passportsdk.model.PassportExBean;

import org.velreren.video.module.api.passport.IPassportApiV2;
import org.velreren.video.module.icommunication.Callback;
import org.velreren.video.module.icommunication.ICommunication;

/**
 * The "passport" module: its API ({@link IPassportApiV2}) and the older message form
 * (ICommunication with {@link PassportExBean} actions) mapped onto the same API.
 */
public abstract class BasepassportModule implements IPassportApiV2, ICommunication<PassportExBean> {
    public static final String MODULE_NAME = "passport";

    /**
     * Action codes carried in PassportExBean. Those answered by getDataFromModule are queries (1xx
     * and 302); the rest are commands for sendDataToModule. Senders put these numbers in their
     * messages, so renumbering one breaks them.
     */
    public static final int ACTION_IS_LOGIN = 100;
    public static final int ACTION_GET_USER_INFO = 101;
    public static final int ACTION_GET_AUTHCOOKIE = 102;
    public static final int ACTION_GET_USER_ID = 103;
    public static final int ACTION_GET_USER_NAME = 104;
    public static final int ACTION_GET_USER_ICON = 105;
    public static final int ACTION_GET_USER_PHONE = 106;
    public static final int ACTION_IS_VIP_VALID = 107;
    public static final int ACTION_IS_HUANGJIN_VIP = 108;
    public static final int ACTION_IS_TAIWAN_VIP = 109;
    public static final int ACTION_IS_MAINLAND_VIP = 110;
    public static final int ACTION_IS_BAIYIN_VIP = 111;
    public static final int ACTION_IS_BAIJIN_VIP = 112;
    public static final int ACTION_IS_VIP_SUSPENDED = 113;
    public static final int ACTION_IS_VIP_SUSPENDED_NOW = 114;
    public static final int ACTION_IS_VIP_SUSPENDED_FOREVER = 115;
    public static final int ACTION_IS_VIP_EXPIRED = 116;
    public static final int ACTION_IS_NEED_BIND_PHONE = 117;
    public static final int ACTION_IS_EMAIL_ACTIVITE = 118;
    public static final int ACTION_GET_VIP_DEADLINE = 119;
    public static final int ACTION_IS_STUDENT_VIP = 120;
    public static final int ACTION_GET_LOGIN_TYPE = 122;
    public static final int ACTION_LOGOUT = 201;
    public static final int ACTION_UPDATE_USER_INFO = 204;
    public static final int ACTION_SHOW_LOGOUT_DIALOG = 214;
    public static final int ACTION_OPT_LOGIN = 216;
    public static final int ACTION_GET_OPT_LOGIN_KEY = 219;
    public static final int ACTION_CLONE_USER_INFO = 302;
    public static final int ACTION_CANCEL_AUTH_FROM_SCAN = 317;

    /** A query action's answer (null for unknown actions). */
    @Override
    public Object getDataFromModule(PassportExBean bean) {
        // A null message answers null, the same as an unknown action.
        if (bean == null) {
            return null;
        }
        // Primitive answers come back boxed, since the result is an Object.
        switch (bean.getAction()) {
            case ACTION_IS_LOGIN:
                return isLogin();
            case ACTION_GET_USER_INFO:
                return getCurrentUser();
            case ACTION_GET_AUTHCOOKIE:
                return getAuthcookie();
            case ACTION_GET_USER_ID:
                return getUserId();
            case ACTION_GET_USER_NAME:
                return getUserName();
            case ACTION_GET_USER_ICON:
                return getUserIcon();
            case ACTION_GET_USER_PHONE:
                return getUserPhone();
            case ACTION_IS_VIP_VALID:
                return isVipValid();
            case ACTION_IS_HUANGJIN_VIP:
                return isHuangjinVip();
            case ACTION_IS_TAIWAN_VIP:
                return isTaiwanVip();
            case ACTION_IS_MAINLAND_VIP:
                return isMainlandVip();
            case ACTION_IS_BAIYIN_VIP:
                return isBaiyinVip();
            case ACTION_IS_BAIJIN_VIP:
                return isBaijinVip();
            case ACTION_IS_VIP_SUSPENDED:
                return isVipSuspended();
            case ACTION_IS_VIP_SUSPENDED_NOW:
                return isVipSuspendedNow();
            case ACTION_IS_VIP_SUSPENDED_FOREVER:
                return isVipSuspendedForever();
            case ACTION_IS_VIP_EXPIRED:
                return isVipExpired();
            case ACTION_IS_NEED_BIND_PHONE:
                return isNeedBindPhone();
            case ACTION_IS_EMAIL_ACTIVITE:
                return isEmailActivite();
            case ACTION_GET_VIP_DEADLINE:
                return getVipDeadline();
            case ACTION_IS_STUDENT_VIP:
                return isStudentVip();
            case ACTION_GET_LOGIN_TYPE:
                return getLoginType();
            case ACTION_CLONE_USER_INFO:
                return cloneUserInfo();
            // Command actions land here too and answer null; they go through sendDataToModule.
            default:
                return null;
        }
    }

    /** The same as in this process (the module lives in the host process). */
    @Override
    public Object getDataFromHostProcessModule(PassportExBean bean) {
        return getDataFromModule(bean);
    }

    @Override
    public void sendDataToModule(PassportExBean bean) {
        // Commands still run, but nobody hears success or failure.
        sendDataToModule(bean, null);
    }

    /** A command action; its answer goes to [callback]. */
    @Override
    @SuppressWarnings("unchecked")
    public void sendDataToModule(PassportExBean bean, Callback callback) {
        // A null message is dropped, and the callback is never called.
        if (bean == null) {
            return;
        }
        switch (bean.getAction()) {
            case ACTION_LOGOUT:
                // Success is reported with a null result as soon as logout returns.
                logout(true);
                if (callback != null) {
                    callback.onSuccess(null);
                }
                break;
            case ACTION_UPDATE_USER_INFO:
                authAndUpdateUserInfo(callback);
                break;
            case ACTION_SHOW_LOGOUT_DIALOG:
                showLogoutDialog(bean.context, callback);
                break;
            case ACTION_OPT_LOGIN:
                // The token is the bundle's "token" entry; without a bundle, null is passed on.
                doOptLogin(bean.bundle == null ? null : bean.bundle.getString("token"), callback);
                break;
            case ACTION_GET_OPT_LOGIN_KEY:
                getOptLoginKey(bean.bundle, callback);
                break;
            case ACTION_CANCEL_AUTH_FROM_SCAN:
                // This command never calls the callback.
                cancelAuthFromScan(bean.authcookie);
                break;
            default:
                // Query actions sent here fail as unknown, as do codes never defined.
                if (callback != null) {
                    callback.onFail("unknown action " + bean.getAction());
                }
                break;
        }
    }
}
