/*
 * Starts the native PumaPlayer engine once per process and tunes individual players afterwards.
 * initial runs the steps in a fixed order: it registers native module paths and base parameters
 * through loadPuma, sends a series of JSON state strings, starts the P2P module, starts the live
 * controller and then sends request-version parameters. The static isInited flag is shared by
 * initial and unitPumb, so a teardown allows a later initial call to start everything again.
 * setExpPlayBuffer and setBuffer act on a single QYMediaPlayer and leave the global engine state
 * alone.
 */
package com.iqiyi.video.qyplayersdk.ext;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.iqiyi.video.qyplayersdk.facade.IQPlayerInitConfig;
import com.iqiyi.video.qyplayersdk.player.QYMediaPlayer;
import com.iqiyi.video.qyplayersdk.util.NetWorkUtils;
import com.norvabex.player.livecontroller.LiveController;
import com.norvabex.player.livecontroller.MctoLiveControllerParams;
import com.norvabex.player.mctoplayer.MctoPlayerP2PParams;
import com.norvabex.player.mctoplayer.MctoPlayerParams;
import com.norvabex.player.mctoplayer.PumaPlayer;
import com.norvabex.unionsdk.utils.Logger;
import com.ixsatro.base.lib.utils.PELogUtils;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

public class IQYPlayerManager {

    private static final String TAG = "IQYPlayerManager";

    /**
     * DEBUG is read in initial to choose whether the extra console and livenet logging states are
     * sent.
     */
    private static boolean DEBUG = false;
    /**
     * This flag is set only as the last step of initial. If initial returns early or throws
     * partway, it stays false, so the next call retries the whole sequence.
     */
    public static boolean isInited = false;

    public static void initial(Context context, IQPlayerInitConfig config) {
        Logger.d(TAG, "播放器开始创建" + isInited);

        // The network check comes before the isInited check, so an offline call does nothing and
        // leaves the flag untouched. A later online call still initializes.
        boolean isOnline = NetWorkUtils.isNetAvailable(context);
        if (!isOnline) {
            return;
        }

        if (isInited) {
            return;
        }
        Logger.d(TAG, "播放器开始创建2" + isInited);
        // The trailing slash is needed because loadPuma builds each module path by plain
        // concatenation, for example nativeLibraryDir + "/" + "libvodnet.so".
        String libPath = context.getApplicationInfo().nativeLibraryDir + "/";

        // loadPuma runs before any SetMctoPlayerState call, so the engine already has its
        // parameters when the later state strings reach it.
        loadPuma(context, libPath, config);
        // The CA bundle path is built under the app's files directory. Whether the file exists is
        // not checked here.
        PumaPlayer.SetMctoPlayerState("{\"set_ca_path_file\":\"" + new File(context.getFilesDir(), "ca-bundle.crt").getAbsolutePath() + "\"}");
        if (DEBUG) {
            PumaPlayer.SetMctoPlayerState("{\"open_puma_log_to_console\":\"1\"}");
            PumaPlayer.SetMctoPlayerState("{\"open_puma_log_out\":\"1\"}");
        }
        PumaPlayer.SetMctoPlayerState("{\"set_support_sports_vip\":1}");//开启子会员
        PumaPlayer.SetMctoPlayerState("{\"set_support_tennis_vip\":1}");//开启子会员
        PumaPlayer.SetMctoPlayerState("{\"set_support_high_fr\":1}");

        //支持直播杜比上传码流类型
        PumaPlayer.SetMctoPlayerState("{\"set_support_hdr_live\":1}");

        //0: 无操作
        //1: 首尾加0x00000003转义
        //2: 首尾加+0x000000030000(默认)
        PumaPlayer.SetMctoPlayerState("{\"set_hdr10_control_type\":2}");
        // The value of set_app_need_bitstream is itself a JSON document encoded as a string. That
        // is why its inner quotes are escaped twice in the Java literal.
        PumaPlayer.SetMctoPlayerState("{\"set_app_need_bitstream\":" +
                "\"{\\\"hdr10\\\": 1, \\\"hdr10plus\\\": 1," +
                "\\\"cuva_hdr\\\": 1,  \\\"cuva_sdr\\\": 1,\\\"dolbyvision\\\": 1}\"}");

        initP2P(context);

        if (DEBUG) {
            Logger.d(TAG, "我是debug的模式");
            PumaPlayer.SetMctoPlayerState("{\"set_livenet_params\":{\"key\":\"livenet_log_level\",\"value\":\"2\"}}");//liveNet日志打开
        }

        //直播p2p模块不支持wlan和sdcard
        PumaPlayer.SetMctoPlayerState("{\"set_livenet_params\":{\"key\":\"tf-status\",\"value\":\"0\"}}");

        //liveqyid
        PumaPlayer.SetMctoPlayerState("{\"set_livenet_params\":{\"key\":\"qyid\",\"value\":\"" + config.getQyId() + "\"}}");

        PELogUtils.INSTANCE.i(TAG, "IQYPlayerManager: initial");

        initLiveNet(context, config);

        setExpConnectType();

        isInited = true;
    }

    /**
     * Fills the live controller parameters from the same config values that loadPuma uses,
     * including the same "undefined_uuid" fallback for an empty device id. The two engines
     * therefore report the same identity.
     */
    static void initLiveNet(Context context, IQPlayerInitConfig config) {
        MctoLiveControllerParams params = new MctoLiveControllerParams();
        params.app_version = config.getAppVersion();
        String deviceID = config.getDeviceId();
        params.mctoid = TextUtils.isEmpty(deviceID) ? "undefined_uuid" : deviceID;
        params.platform_code = config.getQyId();
        params.extend_info = "{}";
        params.p1_id = 1;
        params.p2_id = 1;
        params.platform = 6;
        params.os = "Android";

        LiveController.InitializeLiveController(params);
    }

    /**
     * Builds the MctoPlayerParams for PumaPlayer.InitializeMctoPlayer. The params include a JSON
     * object that maps each module key to an absolute path under the native library directory.
     */
    private static void loadPuma(Context context, String path, IQPlayerInitConfig config) {
        MctoPlayerParams params = new MctoPlayerParams();
        JSONStringer jsonStringer = new JSONStringer();

        try {
            // Some keys are mapped to a file with a different name; for example, the key
            // libcurl.so resolves to path + "libmctocurl.so".
            String str = jsonStringer.object()
                    .key("libmctoffmpeg.so").value(path + "libmctoffmpeg.so")
                    .key("libmctoffmpeg.so").value(path + "libmctoffmpeg.so")
                    .key("libWasabiJni.so").value(path + "libWasabiJni.so")
                    .key("libchinadrm.so").value(path + "libchinadrm.so")
                    .key("libcurl.so").value(path + "libmctocurl.so")
                    .key("libmbedtls.so").value(path + "libmbedtls.so")
                    .key("libmcto_media_player.so").value(path + "libmcto_media_player.so")
                    .key("libmediacodec.so").value(path + "libmediacodec.so")
                    .key("libsf_23.so").value(path + "libsf_23.so")
                    .key("libsf_40.so").value(path + "libsf_40.so")
                    .key("libsf_43.so").value(path + "libsf_43.so")
                    .key("libdolby_n.so").value(path + "libdolby_n.so")
                    .key("libHCDNClientNet.so").value(path + "libHCDNClientNet.so")
                    .key("liblivenet5.so").value(path + "liblivenet6.so")
                    .key("libvodnet.so").value(path + "libvodnet.so")
                    .key("libqsd.so").value(path + "libqsd.so")
                    .key("libaudio3d_jni.so").value(path + "libaudio3d_jni.so")
                    .key("libgnustl_shared.so").value(path + "libgnustl_shared.so")
                    .key("libqtpclient.so").value(path + "libqtpclient.so")
                    .endObject().toString();
            params.module_path_json = str;
            PELogUtils.INSTANCE.i(TAG, "loadPuma: json: " + str);
        } catch (JSONException e) {
            // If building the JSON fails, module_path_json is left unassigned, but initialization
            // continues with the remaining fields.
            e.printStackTrace();
        }

        params.platform = 6;
        params.platform_code = config.getQyId();

        params.print_in_console = true;
        String deviceID = config.getDeviceId();
        params.mctoid = TextUtils.isEmpty(deviceID) ? "undefined_uuid" : deviceID;
        Logger.d(TAG, "设备id=" + params.mctoid);

        params.p1_id = 1;
        params.p2_id = 1;
        params.max_memory_size = 4194304;

        params.extend_info = "{}";

        params.app_version = config.getAppVersion();

        // Both directories are created under the cache path from the config, and they must exist
        // before the engine is initialized. The path is string-concatenated, so a getCachePath of
        // "/x" yields "/x/config_root_directory/".
        String filesPath = config.getCachePath();
        try {
            params.config_root_directory = filesPath + "/config_root_directory/";

            File dir = new File(params.config_root_directory);
            if (!dir.exists()) {
                dir.mkdirs();
                PELogUtils.INSTANCE.i(TAG, "p2p cache dir created:" + params.config_root_directory);
            }

            params.data_root_directory = filesPath + "/data_root_directory/";

            File dir2 = new File(params.data_root_directory);
            if (!dir2.exists()) {
                dir2.mkdirs();
                PELogUtils.INSTANCE.i(TAG, "p2p cache dir created:" + params.data_root_directory);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        params.business_user = "ixsatro_android_player";

        PumaPlayer.InitializeMctoPlayer(params, context);
    }

    /**
     * Configures and starts the P2P module. A failed start is only logged, and initial carries on
     * with livenet setup either way.
     */
    private static void initP2P(Context context) {
        Logger.d(TAG, "播放器开始创建init" + "P2P");
        MctoPlayerP2PParams p2pParams = new MctoPlayerP2PParams();
        p2pParams.max_cache_size = 0;
        p2pParams.type = 3;
        p2pParams.platform = 6;
        p2pParams.platform_code = "02023192350000000000";
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // The L suffix is required because 2147483648 is 2^31, one more than
            // Integer.MAX_VALUE. When storage is not mounted, the field keeps whatever value the
            // params object starts with.
            p2pParams.max_cache_file_size = 2147483648L;

        } else {
            PELogUtils.INSTANCE.i(TAG, "sdcard not found or read only!");
        }
        if (!PumaPlayer.InitializeMctoP2PModule(p2pParams, context)) {
            PELogUtils.INSTANCE.v(TAG, "live InitilizeP2PModule Failed!");
        }
        Logger.d(TAG, "播放器开始创建init" + "P2P结束");
    }

    /**
     * Sends both version parameters in one JSON object through a single SetMctoPlayerState call.
     * Any exception is logged and swallowed, so initial still sets isInited.
     */
    public static void setExpConnectType() {
        try {
            JSONObject json = new JSONObject();
            json.put("set_boss_live_param", "version=7.0");
            json.put("set_boss_request_param", "version=9.0");
            String jsonstr = json.toString();
            PumaPlayer.SetMctoPlayerState(jsonstr);
            PELogUtils.INSTANCE.i(TAG, "ExpandParamsHelper setExpConnectType set_boss_live_param " + jsonstr);
        } catch (Exception e) {
            e.printStackTrace();
            PELogUtils.INSTANCE.i(TAG, "ExpandParamsHelper setExpConnectType set_boss_live_param  error " + e.getMessage());
        }
    }

    /**
     * Reads the buffer settings from a JSON response shaped like
     * {"data":{"playBuffer":..,"playBufferLp":..}}. Malformed input, empty input or a missing
     * "data" object leaves the defaults of 5000 and -1.
     */
    public static void setExpPlayBuffer(QYMediaPlayer qyMediaPlayer, String data, boolean canUsePlayBufferLp) {
        if (qyMediaPlayer == null) {
            return;
        }
        long playBuffer = 5000;
        long playbufferIntegrity = -1;

        try {
            if (!TextUtils.isEmpty(data)) {
                JSONObject json = new JSONObject(data);
                JSONObject dataJson = json.optJSONObject("data");
                if (dataJson != null) {
                    playBuffer = dataJson.optLong("playBuffer", 5000);

                    if (canUsePlayBufferLp) {
                        // playBufferLp is read only when the caller allows it; otherwise -1 is
                        // passed on as hls_buffer.
                        playbufferIntegrity = dataJson.optLong("playBufferLp", -1);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Values of 200 or less are replaced with the default. For example, a playBuffer of 150
        // becomes 5000, while 201 is kept as it is.
        if (playBuffer <= 200) {
            playBuffer = 5000;
        }

        setBuffer(qyMediaPlayer, playBuffer, playbufferIntegrity);
    }

    /**
     * Packs both values into {"delay":playBuffer,"hls_buffer":playbufferIntegrity} and passes them
     * to the player as command 9. Failures are printed and ignored.
     */
    private static void setBuffer(QYMediaPlayer qyMediaPlayer, long playBuffer, long playbufferIntegrity) {
        if (qyMediaPlayer == null) {
            return;
        }

        try {
            JSONObject json = new JSONObject();
            json.put("delay", playBuffer);
            json.put("hls_buffer", playbufferIntegrity);

            String jsonstr = json.toString();
            qyMediaPlayer.invokeQYPlayerCommand(9, jsonstr);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shuts the P2P module down before the player engine, the reverse of the order initial starts
     * them in. Clearing isInited afterwards lets initial run the full setup again.
     */
    public static void unitPumb() {
        Logger.d(TAG, "播放器销毁P2P");
        PumaPlayer.UninitializeMctoP2PModule(-1);
        PumaPlayer.UnInitializeMctoPlayer();
        Logger.d(TAG, "播放器销毁P2P结束");

        Logger.d(TAG, "IQYPlayerManager: unitPumb");
        isInited = false;
    }

}
