/*
 * Sets up Umeng push for the app and turns push payloads into content navigation. preInit runs
 * first: in a child process it goes straight on to init, while in the main process it stops after
 * pre-initialisation, so init has to be called separately there. init configures the SDK, installs
 * the message and click handlers, registers for a device token and, only in the main process,
 * registers the vendor channels. A successful registration stores the token, hands it to the
 * engine's device and network utilities and reports it as an event. dispatchPushRouter maps a
 * PushExtraEntity onto a Content and opens it.
 */
package com.ixsatro.mobile.video.utils.helper;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.device.RSDeviceUtil;
import com.velvirel.base.rsenginemodule.net.RSNetUtils;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.entity.Content;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.common.utils.SSDevice;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.push.CustomNotificationHandler;
import com.ixsatro.mobile.video.push.MiHuaweiFlymepushActivity;
import com.ixsatro.mobile.video.push.entity.PushExtraEntity;
import com.ixsatro.mobile.video.utils.SSOpen;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.utils.UMUtils;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.api.UPushRegisterCallback;
import com.umeng.message.entity.UMessage;

import org.android.agoo.honor.HonorRegister;
import org.android.agoo.huawei.HuaWeiRegister;
import org.android.agoo.mezu.MeizuRegister;
import org.android.agoo.oppo.OppoRegister;
import org.android.agoo.vivo.VivoRegister;
import org.android.agoo.xiaomi.MiPushRegistar;

public class PushHelper {
    private static final String TAG = "PushHelper";

    /**
     * 友盟预初始化。
     *
     * @param context
     */
    public static void preInit(Context context) {
        // Pre-initialisation needs only the app key and channel; the message secret is supplied
        // later in init.
        UMConfigure.preInit(context, PushConstants.APP_KEY, SSDevice.Dev.getChannelID(context));
        // In the main process nothing more happens here, so full initialisation there depends on a
        // separate init call.
        if (!isMainProcess(context)) {//在子进程中调用初始化SDK
            init(context);
        }
    }

    /**
     * 初始化友盟
     *
     * @param context
     */
    public static void init(Context context) {
        Logcat.d(TAG, "初始化");
        // 初始化组件化基础库, 参数：上下文，应用的 Android AppKey，渠道，设备类型，推送密钥
        UMConfigure.init(context, PushConstants.APP_KEY, SSDevice.Dev.getChannelID(context), UMConfigure.DEVICE_TYPE_PHONE, PushConstants.MESSAGE_SECRET);
        PushAgent mPushAgent = PushAgent.getInstance(context);

        pushAdvancedFunction(context);    //高级功能设置方法
        //注册推送服务，每次调用register方法都会回调该接口
        mPushAgent.register(new UPushRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                //注册成功会返回device token
                Logcat.d(TAG, "deviceToken = " + deviceToken);
                // The preference is written only when empty, so a later, different token from
                // re-registration does not replace the stored one, while the in-memory copy set
                // below always takes the newest value.
                SSPreference preference = SSPreference.getInstance();
                if (TextUtils.isEmpty(preference.getString(SSPreference.PrefID.DEVICE_TOKEN))) {
                    preference.putString(SSPreference.PrefID.DEVICE_TOKEN, deviceToken);
                }
                // The token is given to the engine's device utility first and the network utility
                // is asked to refresh its device token afterwards.
                RSDeviceUtil.shared().DEVICE_TOKEN = deviceToken;
                RSNetUtils.shared().refDeviceToken();
                //上传deviceToken
                RSDataPost.shared().addEvent("&psdId=" + deviceToken + "&act=9011");
            }

            @Override
            public void onFailure(String errCode, String errDesc) {
                // A failure is only logged; nothing retries and any stored token is left as it
                // was.
                Log.e(TAG, "推送注册失败register failure：--> " + "code:" + errCode + ",desc:" + errDesc);
            }
        });
        // Vendor channels are registered only in the main process; child processes get SDK
        // initialisation and Umeng registration alone.
        if (isMainProcess(context)) {//在主进程中注册厂商通道
            Logcat.d(TAG, "初始化 注册三方");
            registerDeviceChannel(context);
        }
    }

    /**
     * Registers six vendor channels: Xiaomi, Meizu and Oppo take their ids and keys from
     * PushConstants, Huawei needs the Application context, and Vivo and Honor take only the
     * context.
     */
    private static void registerDeviceChannel(Context context) {
        //小米
        MiPushRegistar.register(context, PushConstants.MI_ID, PushConstants.MI_KEY);
        //华为
        HuaWeiRegister.register((Application) context.getApplicationContext());
        //魅族
        MeizuRegister.register(context, PushConstants.MEI_ZU_ID, PushConstants.MEI_ZU_KEY);
        //oppo
        OppoRegister.register(context, PushConstants.OPPO_KEY, PushConstants.OPPO_SECRET);
        //vivo
        VivoRegister.register(context);
        //荣耀
        HonorRegister.register(context);
    }

    /**
     * Delegates to Umeng's UMUtils.isMainProgress, which both preInit and init use to choose their
     * branch.
     */
    public static boolean isMainProcess(Context context) {
        return UMUtils.isMainProgress(context);
    }


    /**
     * 高级功能设置方法。
     *
     * @param context
     */
    private static void pushAdvancedFunction(Context context) {
        PushAgent mPushAgent = PushAgent.getInstance(context);

        mPushAgent.setDisplayNotificationNumber(0);
        // Both overrides only call the superclass, so notification and custom messages keep the
        // SDK's default handling.
        mPushAgent.setMessageHandler(new UmengMessageHandler() {
            @Override
            public void dealWithNotificationMessage(Context context, UMessage msg) {
                super.dealWithNotificationMessage(context, msg);
            }

            @Override
            public void dealWithCustomMessage(Context context, UMessage uMessage) {
                super.dealWithCustomMessage(context, uMessage);
            }
        });
        // Clicks on push notifications are handled by CustomNotificationHandler.
        mPushAgent.setNotificationClickHandler(new CustomNotificationHandler());
    }

    /**
     * Builds a Content from the payload and opens it with the application context rather than an
     * activity; a null payload does nothing.
     */
    public static void dispatchPushRouter(PushExtraEntity data) {
        if (data == null) return;
        Content content = new Content();
        content.setNew_version_type(data.getPushType());
        // The push id fills both the article id and the push id fields of the content.
        content.setNumarticleid(data.getPushId());
        content.setLsPushId(data.getPushId());
        content.setVc2title(data.getTitle());
        content.setVc2clickgourl(data.getPushUrl());
        content.setLeague_type(data.getPushLeagueType());
        SSOpen.OpenContent.open(SSApplication.getInstance().getApplicationContext(), content);
        // The content type is logged only after the content has been opened.
        Logcat.d(TAG, content.getVc2type().name());
        Logcat.d(MiHuaweiFlymepushActivity.TAG, "MainActivity 跳转路径= onNewIntent url " + data.getPushUrl());
    }
}
