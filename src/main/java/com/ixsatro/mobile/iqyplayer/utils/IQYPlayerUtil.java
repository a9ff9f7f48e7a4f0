/*
 * Brings up and tears down the native Puma playback kernel and its P2P module through static calls
 * on PumaPlayer. initIqiVideo forwards to initial. initial first has loadPuma fill an
 * MctoPlayerParams with native library paths, the device id, the app version and storage
 * directories, and start the player. It then pushes a run of JSON state strings, starts P2P and
 * sets livenet parameters. Both loadPuma and the qyid step read the device id from the singleton,
 * so it must be set before startup. iqiVideoDestroy undoes the setup in reverse, and failures
 * along the way are only logged or printed, never thrown.
 */
package com.ixsatro.mobile.iqyplayer.utils;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.norvabex.cupid.Cupid;
import com.norvabex.cupid.model.CupidInitParam;
import com.norvabex.player.mctoplayer.MctoPlayerP2PParams;
import com.norvabex.player.mctoplayer.MctoPlayerParams;
import com.norvabex.player.mctoplayer.PumaPlayer;

import java.io.File;

import org.json.JSONException;
import org.json.JSONStringer;

public final class IQYPlayerUtil {
    public static final String TAG = "IQYPlayerKernel";
    //debug开关
    private static boolean DEBUG = false;
    //单例
    private static IQYPlayerUtil instance = null;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static IQYPlayerUtil getInstance() {
        if (instance == null) {
            instance = new IQYPlayerUtil();
        }
        return instance;
    }

    //设备id
    private String deviceID = "";

    public String getDeviceID() {
        return deviceID;
    }

    /**
     * Must be called before initIqiVideo, because initial reads the id during startup for both
     * params.mctoid and the qyid livenet parameter.
     */
    public void setDeviceID(String deviceID) {
        this.deviceID = deviceID;
    }


    private String  decoder_type;


    public String getDecoder_type() {
        return decoder_type;
    }

    public void setDecoder_type(String decoder_type) {
        this.decoder_type = decoder_type;
    }

    public static void initIqiVideo(Context context) {
        Log.d(TAG, "播放器开始创建");
        initial(context);
    }

    /**
     * Puma初始化接口。
     */
    public static void initial(Context context) {
        //加载需要的so
        loadPuma(context,context.getApplicationInfo().nativeLibraryDir + "/");
        //设置Puma的CA信息， 参数类型Json String
        String pumaConfig = "{\"set_ca_path_file\":\"" + new File(context.getFilesDir(), "ca-bundle.crt").getAbsolutePath() + "\"}";
        // Each SetMctoPlayerState call carries a JSON object with a single key, and all of them
        // run after loadPuma has called InitializeMctoPlayer. The CA file path is pasted into the
        // JSON text as it stands.
        PumaPlayer.SetMctoPlayerState(pumaConfig);

        //设置Puma打日志到Console，参数String
        String pumaConfig11 = "{\"open_puma_log_to_console\":\"1\"}";
        PumaPlayer.SetMctoPlayerState(pumaConfig11);

        //打开写日志功能
        String pumaConfig1 = "{\"open_puma_log_out\":\"1\"}";
        PumaPlayer.SetMctoPlayerState(pumaConfig1);

        // These two support flags are sent as the number 1, while the log switches above send the
        // string "1".
        String sports = "{\"set_support_sports_vip\":1}";
        PumaPlayer.SetMctoPlayerState(sports);

        String sports2 = "{\"set_support_tennis_vip\":1}";
        PumaPlayer.SetMctoPlayerState(sports2);

        //初始化p2p模块,失败不进行重试
        initP2P(context);

        // DEBUG starts as false and nothing in this class changes it, so the livenet log-level
        // parameter is sent only if that initial value is edited.
        if (DEBUG) {
            Log.d(TAG, "我是debug的模式");
            String livenetDebug = "{\"set_livenet_params\":{\"key\":\"livenet_log_level\",\"value\":\"2\"}}";
            PumaPlayer.SetMctoPlayerState(livenetDebug);
        }
        // These livenet parameters are sent after initP2P has run, whether or not it succeeded.
        // The qyid value is whatever device id the singleton holds at this moment.
        String tf = "{\"set_livenet_params\":{\"key\":\"tf-status\",\"value\":\"0\"}}";
        PumaPlayer.SetMctoPlayerState(tf);
        String qyid = "{\"set_livenet_params\":{\"key\":\"qyid\",\"value\":\"" + IQYPlayerUtil.getInstance().getDeviceID() + "\"}}";
        PumaPlayer.SetMctoPlayerState(qyid);
        Log.d(TAG, "播放器创建完成");
    }


    //-------------------------------内核准备阶段start----------------------------------------------------

    private static void InitCupid(Context context) {
        // Loads c++_shared before qtpclient, then calls Cupid.initialise with the context before
        // createCupid. Any Exception is printed and swallowed, so Cupid may be left uncreated.
        try {
            System.loadLibrary("c++_shared");
            System.loadLibrary("qtpclient");
            Cupid.initialise(context);
            //初始化播放器的回调类
            CupidInitParam cupidInitParam = new CupidInitParam(2, 3, "CupidUserId", "UaaUserId", "", "3.0", 900, 800, 300,
                    "6.0", "MobileKey", "userAgent", "", "");
            Cupid.createCupid(cupidInitParam);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载so
     */
    private static void loadPuma(Context context,String soHome) {
        //---------------------------------------------------------------------------
        //初始化Puma模块，实例化Puma参数对象
        MctoPlayerParams params = new MctoPlayerParams();

        // Builds one JSON object that maps each library key to an absolute path under soHome.
        // Callers pass soHome with a trailing slash, so a path looks like nativeLibraryDir +
        // "/libqsd.so". Some keys point to a file with a different name, such as libcurl.so to
        // libmctocurl.so and liblivenet5.so to liblivenet6.so.
        JSONStringer jsonstringer = new JSONStringer();
        try {
            String str = jsonstringer
                    .object()
                    .key("libmctoffmpeg.so")
                    .value(soHome + "libmctoffmpeg.so")
                    .key("libmctoffmpeg.so")
                    .value(soHome + "libmctoffmpeg.so")
                    .key("libWasabiJni.so")
                    .value(soHome + "libWasabiJni.so")
                    .key("libchinadrm.so")
                    .value(soHome + "libchinadrm.so")
                    .key("libcurl.so")
                    .value(soHome + "libmctocurl.so")
                    .key("libmbedtls.so")
                    .value(soHome + "libmbedtls.so")
                    .key("libmcto_media_player.so")
                    .value(soHome + "libmcto_media_player.so")
                    .key("libmediacodec.so")
                    .value(soHome + "libmediacodec.so")
                    .key("libsf_23.so")
                    .value(soHome + "libsf_23.so")
                    .key("libsf_40.so")
                    .value(soHome + "libsf_40.so")
                    .key("libsf_43.so")
                    .value(soHome + "libsf_43.so")
                    .key("libdolby_n.so")
                    .value(soHome + "libdolby_n.so")
                    .key("libHCDNClientNet.so")
                    .value(soHome + "libHCDNClientNet.so")
                    .key("liblivenet5.so")
                    .value(soHome + "liblivenet6.so")
                    .key("libvodnet.so")
                    .value(soHome + "libvodnet.so")
                    .key("libqsd.so")
                    .value(soHome + "libqsd.so")
                    .key("libaudio3d_jni.so")
                    .value(soHome + "libaudio3d_jni.so")
                    .key("libgnustl_shared.so")
                    .value(soHome + "libgnustl_shared.so")
                    .key("libqtpclient.so").value(soHome + "libqtpclient.so").endObject()
                    .toString();
            //设置libPumaRedist库的搜索路径
            params.module_path_json = str;
            Log.v("demo_app", str);
        } catch (JSONException e1) {
            // If building the JSON fails, module_path_json is left unset and the player is still
            // initialized with the remaining fields.
            e1.printStackTrace();
        }

        //设置客户端的平台信息，这里是Android
        params.platform = 6;
        //设置客户端的平台Code编号
        params.platform_code = "02023192350000000000";
        //是否打印播放过程中的debug信息
        params.print_in_console = true;
        //设置设备的唯一码
        params.mctoid = IQYPlayerUtil.getInstance().getDeviceID();

        Log.d(TAG, "设备id=" + params.mctoid);
        params.p1_id = 1;
        params.p2_id = 1;
        params.max_memory_size = 0x400000;

        //客户端的扩展信息
        params.extend_info = "{}";
        //获取当前APP的版本
        String version = Utils.getVersionName(context);
        params.app_version = version;

        //------------------------------------------------------------------------------------
        //创建配置文件目录
        try {
            // Both directories sit under the external storage root. The result of mkdirs is
            // ignored, so the "created" log line prints whether or not creation worked. If an
            // exception is thrown here, any path not yet assigned stays unset in params.
            params.config_root_directory = Environment.getExternalStorageDirectory() + "/config_root_directory/";
            File config_dir = new File(params.config_root_directory);
            if (!config_dir.exists()) {
                config_dir.mkdirs();
                Log.v("demo_app", "p2p cache dir created:" + params.config_root_directory);
            }
            //-----------------------------------------------------------------------------------
            //创建数据文件目录
            params.data_root_directory = Environment.getExternalStorageDirectory() + "/data_root_directory/";
            File data_dir = new File(params.data_root_directory);
            if (!data_dir.exists()) {
                data_dir.mkdirs();
                Log.v("demo_app", "p2p cache dir created:" + params.data_root_directory);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        //-----------------------------------------------------------------------------------
        params.business_user = "ixsatro_android_player";

        //初始化播放器
        PumaPlayer.InitializeMctoPlayer(params,context);

        //---------------------------------------------------------------------------
    }

    private static void initP2P(Context context) {
        MctoPlayerP2PParams params = new MctoPlayerP2PParams();
        // Uses the same platform and platform_code as loadPuma, and type selects the live variant
        // of P2PType.
        params.max_cache_size = 0;
        //客户端类型
        params.type = P2PType.P2PType_LIVE;
        //平台id
        params.platform = 6;
        //平台code
        params.platform_code = "02023192350000000000";
        // This check only logs, and P2P initialization is attempted whether or not external
        // storage is mounted.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Log.v("demo_app", "sdcard not found or read only!");
        }
        //初始化P2P模块
        if (PumaPlayer.InitializeMctoP2PModule(params,context) == false) {
            // A false return is only logged and nothing is returned to initial, which goes on to
            // set the livenet parameters anyway.
            Log.v("demo_app", "live InitilizeP2PModule Failed!");
        }
    }



    /**
     * puma 销毁
     */
    public static void iqiVideoDestroy() {
        // unitPumb stops P2P before the player, which reverses initial, where the player is
        // started first and P2P second.
        unitPumb();
        Log.d(TAG, "播放器销毁了");

    }


    /**
     * pumb 内核的销毁调用
     */
    private static void unitPumb() {
        //销毁P2P
        PumaPlayer.UninitializeMctoP2PModule(-1);
        //销毁播放器
        PumaPlayer.UnInitializeMctoPlayer();
    }


    /**
     * Counterpart to createCupid in InitCupid.
     */
    private static void UnitCupid() {
        Cupid.destroyCupid();
    }

    //-------------------------------内核准备阶段end

}
