/*
 * Starts the native playback engine once per process and stops it again. initial() returns early
 * when the device is offline or isInited is already set. Otherwise loadPuma initializes the player
 * and then the live controller. initial then sends a run of one-key JSON settings through
 * SetMctoPlayerState, sets up the P2P module, sends live-network settings and only then sets
 * isInited. unitPumb shuts down the P2P module and then the player, and clears the flag so initial
 * can run again. The device ID from IQYPlayerUtil goes to the player options, the live controller
 * and the live-network settings.
 */
package com.ixsatro.mobile.iqyplayer.player;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.norvabex.cupid.Cupid;
import com.norvabex.cupid.model.CupidInitParam;
import com.norvabex.player.livecontroller.LiveController;
import com.norvabex.player.livecontroller.MctoLiveControllerParams;
import com.norvabex.player.mctoplayer.MctoPlayerP2PParams;
import com.norvabex.player.mctoplayer.MctoPlayerParams;
import com.norvabex.player.mctoplayer.PumaPlayer;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.common.utils.NetWorkUtils;
import com.ixsatro.mobile.common.utils.SSFile;
import com.ixsatro.mobile.iqyplayer.utils.IQYPlayerUtil;
import com.ixsatro.mobile.iqyplayer.utils.Logger;
import com.ixsatro.mobile.iqyplayer.utils.Utils;

import java.io.File;

import org.json.JSONException;
import org.json.JSONStringer;

public class IQYPlayerManager {
    /**
     * When true, initial also sends the console-log, log-output and livenet log-level settings;
     * with the value set here those branches are skipped.
     */
    private static boolean DEBUG = false;
    /**
     * Set to true only as the last step of initial and reset to false by unitPumb, so it marks a
     * player that has been fully initialized and not yet shut down.
     */
    public static boolean isInited = false;

    public static void initial(Context context){

        // Checked before isInited, so an offline call leaves the flag false and a later call can
        // still initialize.
        if(!NetWorkUtils.isNetworkConnected(context)){
            return;
        }
        Logger.d(IQYPlayerKernel.TAG,"播放器开始创建"+isInited);

        if(isInited){
            return;
        }
        Logger.d(IQYPlayerKernel.TAG,"播放器开始创建2"+isInited);


        // Runs before every SetMctoPlayerState call below, so those settings reach a player that
        // InitializeMctoPlayer has already set up. The trailing slash is needed because loadPuma
        // joins library file names directly onto this prefix.
        loadPuma(context,context.getApplicationInfo().nativeLibraryDir + "/");
        //本地证书 进入iqyPlayer 配置相对应的证书
        String path = "{\"set_ca_path_file\":\"" + new File(context.getFilesDir(), "ca-bundle.crt").getAbsolutePath() + "\"}";
        // The CA bundle path is spliced into the JSON as a plain string. Whether the file exists
        // is not checked here.
        PumaPlayer.SetMctoPlayerState(path);
        //如果开启log 配置
        if(DEBUG){
            String path1 = "{\"open_puma_log_to_console\":\"1\"}";
            PumaPlayer.SetMctoPlayerState(path1);

            String path2 = "{\"open_puma_log_out\":\"1\"}";
            PumaPlayer.SetMctoPlayerState(path2);
        }

        // Each capability flag is sent as its own single-key JSON object and not merged into one
        // call.
        String path31 = "{\"set_support_sports_vip\":1}";
        PumaPlayer.SetMctoPlayerState(path31);
        String path32 = "{\"set_support_tennis_vip\":1}";
        PumaPlayer.SetMctoPlayerState(path32);

        String path33 = "{\"set_support_high_fr\":1}";
        PumaPlayer.SetMctoPlayerState(path33);
        String path34 = "{\"set_support_hdr_live\":1}";
        PumaPlayer.SetMctoPlayerState(path34);

        String path35 = "{\"set_hdr10_control_type\":2}";
        PumaPlayer.SetMctoPlayerState(path35);

        // The value is itself a JSON object passed as a string, so its inner quotes are escaped
        // twice: once for Java and once for the outer JSON.
        String path36 = "{\"set_app_need_bitstream\":\"{\\\"hdr10\\\": 1, \\\"hdr10plus\\\": 1,\\\"cuva_hdr\\\": 1,  \\\"cuva_sdr\\\": 1,\\\"dolbyvision\\\": 1}\"}";
        PumaPlayer.SetMctoPlayerState(path36);

        // P2P setup comes after player initialization, and its failure is only logged. isInited is
        // still set below.
        initP2P(context);

        if(DEBUG){
            Logger.d(IQYPlayerKernel.TAG,"我是debug的模式");
            String live_path = "{\"set_livenet_params\":{\"key\":\"livenet_log_level\",\"value\":\"2\"}}";
            PumaPlayer.SetMctoPlayerState(live_path);
        }

        String live_path1 = "{\"set_livenet_params\":{\"key\":\"tf-status\",\"value\":\"0\"}}";
        PumaPlayer.SetMctoPlayerState(live_path1);

        // Unlike loadPuma and initLiveNet, no "undefined_uuid" fallback is applied here. An empty
        // ID is sent as an empty value, and a null one becomes the text null through string
        // concatenation.
        String live_path2 = "{\"set_livenet_params\":{\"key\":\"qyid\",\"value\":\""+ IQYPlayerUtil.getInstance().getDeviceID() + "\"}}";//重要点 需要传对应的设备id
        PumaPlayer.SetMctoPlayerState(live_path2);
        // Reached only if nothing above threw, so an exception part-way through leaves the flag
        // false.
        isInited = true;
        Logcat.e(IQYPlayerKernel.TAG,"IQYPlayerManager: initial");
    }

    // Init and uninit MctoPlayer.
    private static void loadPuma(Context context,String SO_PATH) {
        MctoPlayerParams options = new MctoPlayerParams();
        JSONStringer jsonStringer = new JSONStringer();
        String live_dir = "";
        try {
            // Maps each module name the engine asks for to a full path under SO_PATH. A key and
            // its file name can differ, for example libcurl.so is served from libmctocurl.so.
            live_dir = jsonStringer.object()
                    .key("libmctoffmpeg.so").value(SO_PATH + "libmctoffmpeg.so")
                    .key("libmctoffmpeg.so").value(SO_PATH + "libmctoffmpeg.so")
                    .key("libWasabiJni.so").value(SO_PATH + "libWasabiJni.so")
                    .key("libchinadrm.so").value(SO_PATH + "libchinadrm.so")
                    .key("libcurl.so").value(SO_PATH + "libmctocurl.so")
                    .key("libmbedtls.so").value(SO_PATH + "libmbedtls.so")
                    .key("libmcto_media_player.so").value(SO_PATH + "libmcto_media_player.so")
                    .key("libmediacodec.so").value(SO_PATH + "libmediacodec.so")
                    .key("libsf_23.so").value(SO_PATH + "libsf_23.so")
                    .key("libsf_40.so").value(SO_PATH + "libsf_40.so")
                    .key("libsf_43.so").value(SO_PATH + "libsf_43.so")
                    .key("libdolby_n.so").value(SO_PATH + "libdolby_n.so")
                    .key("libHCDNClientNet.so").value(SO_PATH + "libHCDNClientNet.so")
                    .key("liblivenet5.so").value(SO_PATH + "liblivenet6.so")
                    .key("libvodnet.so").value(SO_PATH + "libvodnet.so")
                    .key("libqsd.so").value(SO_PATH + "libqsd.so")
                    .key("libaudio3d_jni.so").value(SO_PATH + "libaudio3d_jni.so")
                    .key("libgnustl_shared.so").value(SO_PATH + "libgnustl_shared.so")
                    .key("libqtpclient.so").value(SO_PATH + "libqtpclient.so")
                    .endObject().toString();
            // If JSONException is thrown, module_path_json is never assigned and initialization
            // carries on without it.
            options.module_path_json = live_dir;
            Logger.v(IQYPlayerKernel.TAG, "loadPuma: json: " + live_dir);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The platform, platform_code, p1_id and p2_id values repeat those in initLiveNet and
        // initP2P, so a change here should be made there too.
        options.platform = 6;
        options.platform_code = "02023192350000000000";
        options.print_in_console = true;

        String deviceId = IQYPlayerUtil.getInstance().getDeviceID();
        // An empty or null ID is replaced, so the player always receives a non-empty mctoid.
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = "undefined_uuid";
        }

        options.mctoid = deviceId;//重要点 需要传对应的设备id
        Logger.d(IQYPlayerKernel.TAG,"设备id="+options.mctoid );
        options.p1_id = 1;
        options.p2_id = 1;
        // 4 * 1024 * 1024 = 4,194,304 bytes.
        options.max_memory_size = 4 * 1024 * 1024;
        options.extend_info = "{}";
        options.app_version = Utils.getVersionName(context);
        // Config and data directories sit under the same cache root and are created when missing.
        // The result of mkdirs is not checked, so a failed creation only shows up inside the
        // engine.
        String p2pCacheDir = SSFile.getCachePath(context, "/ixsatro/iqyPlayer");
        try {
            options.config_root_directory = p2pCacheDir + "/config_root_directory/";
            File configDir = new File(options.config_root_directory);
            if(!configDir.exists()){
                configDir.mkdirs();
                Logger.v(IQYPlayerKernel.TAG, "p2p cache dir created:" + options.config_root_directory);
            }

            options.data_root_directory = p2pCacheDir + "/data_root_directory/";
            File dataDir = new File(options.data_root_directory);
            if(!dataDir.exists()){
                dataDir.mkdirs();
                Logger.v(IQYPlayerKernel.TAG, "p2p cache dir created:" + options.data_root_directory);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        options.business_user = "ixsatro_android_player";
        // Player initialization must finish before initLiveNet, which sets up the live controller
        // as the last step of loadPuma.
        PumaPlayer.InitializeMctoPlayer(options,context);

        initLiveNet(context);
    }


    /**
     * Passes the live controller the same identity and platform values as the player options, with
     * the same empty-ID fallback.
     */
    static void initLiveNet(Context context) {
        // Init mctoLiveController.
        MctoLiveControllerParams mctoLiveControllerParams = new MctoLiveControllerParams();
        mctoLiveControllerParams.app_version = Utils.getVersionName(context);

        String deviceId = IQYPlayerUtil.getInstance().getDeviceID();
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = "undefined_uuid";
        }
        mctoLiveControllerParams.mctoid = deviceId;
        mctoLiveControllerParams.platform_code = "02023192350000000000";
        mctoLiveControllerParams.extend_info = "{}";
        mctoLiveControllerParams.p1_id = 1;
        mctoLiveControllerParams.p2_id = 1;
        mctoLiveControllerParams.platform = 6;

        mctoLiveControllerParams.os = "Android";

        LiveController.InitializeLiveController(mctoLiveControllerParams);
    }





    /**
     * Loads the two native libraries Cupid needs before calling Cupid.initialise, then creates the
     * instance from fixed parameters. Nothing in this file calls it.
     */
    private void InitCupid(Context context){
        try {
            Logger.d(IQYPlayerKernel.TAG,"播放器开始创建InitCupid");
            //加载Cupid所需so
            System.loadLibrary("c++_shared");
            System.loadLibrary("qtpclient");
            //Cupid初始化
            Cupid.initialise(context);
            CupidInitParam initParam = new CupidInitParam(2,
                    3,
                    "CupidUserId", "UaaUserId",
                    "",
                    "3.0", 900, 800, 300,
                    "6.0", "MobileKey", "userAgent",
                    "", "");
            Cupid.createCupid(initParam);
            Logger.d(IQYPlayerKernel.TAG,"播放器开始创建InitCupid结束");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Pairs with InitCupid. It destroys the Cupid instance without touching the player state.
     */
    public void UnitCupid(){

        Cupid.destroyCupid();
        Logger.d(IQYPlayerKernel.TAG,"播放器销毁UnitCupid结束");
    }

    /**
     * Sets up the P2P module with the same platform values as the player.
     */
    private static void initP2P(Context context) {
        Logger.d(IQYPlayerKernel.TAG,"播放器开始创建initP2P");
        MctoPlayerP2PParams p2pParams = new MctoPlayerP2PParams();
        p2pParams.max_cache_size = 0;//0：不限制最大存储空间
        p2pParams.type = 3;//直播请使用MCTO_PLAYER_P2P_TYPE_LIVE
        p2pParams.platform = 6;
        p2pParams.platform_code = "02023192350000000000";
        // The per-file cache limit is set only when external storage is mounted writable;
        // otherwise the field keeps its default.
        if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
            // 2147483648 is 2^31, one more than Integer.MAX_VALUE, so it needs the long suffix.
            p2pParams.max_cache_file_size = 2147483648L;// 2G
        }else{
            Logger.v(IQYPlayerKernel.TAG,"sdcard not found or read only!");
        }

        if(!PumaPlayer.InitializeMctoP2PModule(p2pParams,context)){
            Logger.v(IQYPlayerKernel.TAG,"live InitilizeP2PModule Failed!");
        }
        Logger.d(IQYPlayerKernel.TAG,"播放器开始创建initP2P结束");
    }

    public static void unitPumb(){
        Logger.d(IQYPlayerKernel.TAG,"播放器销毁P2P");
        // Shuts down in the reverse of the initialization order: the P2P module first, then the
        // player.
        PumaPlayer.UninitializeMctoP2PModule(-1);
        PumaPlayer.UnInitializeMctoPlayer();
        Logger.d(IQYPlayerKernel.TAG,"播放器销毁P2P结束");

        Logger.d(IQYPlayerKernel.TAG,"IQYPlayerManager: unitPumb");
        // Cleared last, so initial can fully set up the engine again after this call.
        isInited = false;
    }
}
