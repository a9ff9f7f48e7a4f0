/*
 * Runs one WebRTC play or push session over plain HTTP signaling and sends playback and push
 * statistics as GET query strings. The constructor parses the play URL into host, port, app,
 * stream and query fields, then picks the decode type. connectToRoom does its work on a private
 * handler thread. A player first POSTs a play request and receives the remote offer; a pusher
 * waits for its own local offer. The first local ICE candidate is spliced into the stored local
 * SDP and POSTed, and after that a GET keep-alive loop runs until the state becomes CLOSED. Every
 * HTTP response comes back through onHttpMessage, which routes it by method and by the current
 * newStep; errors end in reportError, which calls onChannelError once.
 */
package org.cyrivio;

import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.sql.Timestamp;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import org.cyrivio.util.AppRTCUtils;
import org.cyrivio.util.AsyncHttpURLConnection;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * WebRTC4Janus
 */

public class WebSocketRTCClient implements AppRTCClient {
    /**
     * Also names the HandlerThread created in the constructor.
     */
    private static final String TAG = "WSRTCClient";
    /**
     * Sent as lv_pver and lv_ver in reports, and compared with ver_list and normal_ver entries in
     * parseSpecialVersionConfig to pick version-specific decode rules.
     */
    public static final String RTCSDK_VERSION = "1.2.2.3";  // SDK 版本
    /**
     * Static and mutable: getPingbackCommon overwrites it once per instance with a non-empty value
     * from PeerConnectionClient.getSdkVersion, so later reports from every instance carry that
     * value.
     */
    public static String SDK_DLL_VERSION = "8.2.2.3";  // dll/so 版本
    /**
     * Length of the random transaction string put into every signaling POST body.
     */
    private static final int kTransactionSize = 12;
    /**
     * Shared by every instance. setPlayerParam replaces it, and device id, user id, app version,
     * pf, user_role, sdk_user and sdcard_path are read from it when reports or the config cache
     * path are built.
     */
    private static PingbackParams pingbackPar = new PingbackParams();
    /**
     * Number of extra keep-alive GETs allowed after error responses before KEEP_ALIVE_RES_ERROR is
     * reported. With 2, the third error in a row is reported.
     */
    private static int maxKeepAliveRetry = 2;
    /**
     * Signal log shared by all instances and appended from many methods. getPingbackLog returns at
     * most its last logSize characters and then empties it.
     */
    public static StringBuilder strLog = new StringBuilder(" xxxx Signal Log xxxx ");
    /**
     * Character limit used by getPingbackLog when trimming strLog; it counts chars, not bytes.
     */
    public static int logSize = 1024000;
    /**
     * Process-wide flag. Only the first instance built runs the full codec selection; later
     * instances can only force software decoding.
     */
    private static boolean updateCodec = false;
    /**
     * Report host prefix. getPingbackCommon appends the URL-encoded device id directly after it,
     * then pingbackCommon.
     */
    private static String httpUrl = "http://pingback.example/qos?u=";  // 上报ping back url
    /**
     * Fixed query fragment placed after the device id. It ends with v=, so the app version
     * appended next becomes its value.
     */
    private static String pingbackCommon = "&p1=8_82_820&t=11&lv_rtp=7&v=";  // ping back 通用定义

    /**
     * 连接janus服务器的状态机
     */
    private enum NewJanusStep {
        /**
         * The constructor sets IDLE, and connectToRoomInternal and sendNewSignalStart set START.
         * ANSWER or OFFER is set when the local SDP is POSTed, and STREAM after a 200 answer/offer
         * response. parseNewSignalHttpResponse uses this value to route POST responses.
         */
        NEW_STEP_IDLE,
        NEW_STEP_START,
        NEW_STEP_ANSWER,
        NEW_STEP_OFFER,
        NEW_STEP_STREAM,
        NEW_STEP_CLOSE
    }

    private NewJanusStep newStep;  // janus连接步骤
    /**
     * Stays -1 until a start or answer/offer response carries session_id. Only the first value is
     * kept; it goes into keep-alive URLs, the stop request and reports.
     */
    private long idSession;  // session id
    private String streamName;  // 流名称
    private String appName;  // 应用名称
    /**
     * Holds the local answer. After the first candidate is spliced in, it is replaced by the
     * spliced text, so retries resend the same body.
     */
    private String answerSdp = "";  // answer sdp
    /**
     * Holds the local offer. After the first candidate is spliced in, it is replaced by the
     * spliced text, which parseStepAnswerOffer resends on retry.
     */
    private String offerSdp = "";  // offer sdp
    private String authCode;  // 鉴权码
    private String streamType;  // 流类型
    /**
     * parseUrl sets it to the URL host; throwServerIp later replaces it with the address taken
     * from the first remote candidate.
     */
    private String serverIp = "";  // 服务器ip
    /**
     * The default 1234 is replaced when the query holds room_id or roomid.
     */
    private long roomId;  // 房间id
    private String roomUrl;  // 播放/推流地址
    /**
     * Host used for every signaling URL. throwServerIp replaces it with the candidate address, so
     * later POSTs, keep-alives and the stop request go there.
     */
    private String postUrl;  // http地址
    /**
     * 8088 stays unless parseUrl finds a port of three or more digits that is neither 0 nor 1935.
     */
    private int port;  // http端口号
    private long idListener;  // listener id
    private boolean isHardCodec;  // 硬解码器
    private String netType;  // 网络类型
    private String videoRate; // 码率
    private AppRTCClient.SignalingEvents events;  // 信令事件回调
    private ConnectionState roomState;  // 房间连接状态
    private final Handler handler;  // 消息传递
    private AppRTCClient.RoomConnectionParameters connectionParameters;  // 房间参数
    /**
     * Also marks that a pusher's offer was sent. Once it is true, later local candidates are not
     * sent.
     */
    private boolean sendAnswer;  // 是否发送answer标志位
    private String gameID = "";  // 游戏id
    private RTCMode rtcMode;  // 当前模式
    /**
     * true means push, where this client sends an offer; false means play, where it asks the
     * server for an offer and answers it.
     */
    private boolean initiator;  // 服务器发起者
    private boolean isGetSdkVersion;  // 是否获取sdk的版本号，dll或so
    private int urlIndex;  // 请求的url列表的索引
    /**
     * Copied from connectionParameters.serverMultiplexStatus and reported as sv_mp.
     */
    private int serverMultiplexing;  // 服务器复用标志位
    /**
     * Number of resends allowed after a non-200 start or answer/offer response. The config key
     * httpReqCount can change it.
     */
    private int maxPostRetryCount = 1;  // HTTP POST 请求重试次数
    /**
     * ping back 待填充项
     */
    private long timeFreq;  // 上报ping back 时间
    /**
     * Construction time in nanoTime units. It is the base for total-length values in every report.
     */
    private long timeTotal;  // 总流程时间
    /**
     * Last cumulative byte counts. setRTCPacketsValue moves them forward, and both report methods
     * read them to compute per-interval deltas.
     */
    private long lastAudioBytes;  // 上一次记录的音频bytes
    private long lastVideoBytes;  // 上一次记录的视频bytes

    /**
     * Shared by start parsing and answer/offer parsing; reset to 0 on a 200 response.
     */
    private int retry;  // 通用重试次数
    private int keepAliveRetry;  // 保活重试次数
    /**
     * Appended as stored to every common report, so it must already be written as &key=value
     * pairs.
     */
    private String retryValue;  // RTC弱网重连时，需要上报重连原因和次数
    private int frameDelay;  // 推流帧延时累计值
    private int frameLost;  // 推流丢包数累计值
    private int pushRtt;  // outbound-rtp 中的rtt值
    /**
     * Counts setPushValue inputs that carry rtt. The frame delay sum and the rtt sum are both
     * divided by it.
     */
    private int pushValueCount;  // frameDelay、frameLost、pushRtt计算平均值时，记录次数
    private int dynamicRate;  // 动态码率
    private float nackRate;  // NACK 比率
    private int hardRestartCount;
    private long hardCodecDelay;  //硬解时间
    /**
     * Cumulative packetsLost seen by the previous setRTCPacketsValue call.
     */
    private int lastVideoLost;  //上一次包的丢失数
    private String publicIp;  //客户端出口ip
    private String model;  //机型
    private String osVersion;  //系统版本
    /**
     * Ready-made &gs_... pairs built by setGameServiceMessage and appended to every common report.
     */
    private String gameServiceMessage;  //游戏服务器消息
    /**
     * JSON with stash_frames, gop_number and an optional frame_interval, built from the cloud
     * config. It is handed to onSetConfigValue after the answer is sent in PLAY_GAME mode.
     */
    private String playerConfigValue;  //播放器缓存和解码参数

    private int jankCount; //渲染卡顿次数
    private long jankDuration; //渲染卡顿总时长

    /**
     * Optional. When set, sendPlayingPingback reads its jank counters and then clears them, and
     * the config can change its jank threshold.
     */
    private ViewRenderer viewRenderer;

    /**
     *  config相关定义
     */
    private String configFilePath = "/rtcconfig.json";  // 配置文件位置
    private String codecConfigFilePath = "/rtcconfig.txt";  // 重启码率配置文件位置
    /**
     * INI file read for [debug] decode_type and for the test config URL.
     */
    private String iniPath = "/sdcard/rtcplayer.ini";  // 配置文件位置
    /**
     * Key passed to AesUtil to decrypt config responses and cached files, and to encrypt in
     * configWrite.
     */
    private String keyDecrypt = "klskdl";  // 解密算法的key
    /**
     * Pool for randomString; each position is picked from these 62 characters.
     */
    private String alphanum = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";  // randomString 随机产生字符串的样本
    /**
     * Key under the [debug] section of the INI file that may hold a test config URL.
     */
    private String testConfigUrlKey = "test_config_url";
    /**
     * Default config URL. requestCloudConfigure replaces it with the INI test URL when that URL
     * qualifies.
     */
    private String cloudConfigFileUrl = "http://config.example/rtcconfig.json";  // configure 地址

    /**
     * Identity and path values used only to build report URLs and the config cache path. The
     * fields are private, but the enclosing class reads them directly.
     */
    public static class PingbackParams {
        private String device_id;
        private String user_id;
        private String app_version;
        private String sdcard_path;
        private int platform;
        private int p1_id;
        private int p2_id;
        private int user_role;
        private int sdk_user;
        private int pf;
        /**
         * Defaults: empty ids and version, pf 2, and a fixed app data directory as the base for
         * the config cache.
         */
        public PingbackParams(){
            this.device_id = "";
            this.user_id = "";
            this.app_version = "";
            this.sdcard_path = "/data/data/com.example.player/";
            this.platform = 0;
            this.p1_id = 0;
            this.p2_id = 0;
            this.user_role = 0;
            this.sdk_user = 0;
            this.pf = 2;
        }
        /**
         * Package-private. The argument order differs from the field order: path comes after p2,
         * and the user id after path.
         */
        PingbackParams(String d_id, String a_ver, int plat, int p1, int p2,  String path, String u_id, int u_role, int s_user, int pf) {
            this.device_id = d_id;
            this.app_version = a_ver;
            this.platform = plat;
            this.p1_id = p1;
            this.p2_id = p2;
            this.sdcard_path = path;
            this.user_id = u_id;
            this.user_role = u_role;
            this.sdk_user = s_user;
            this.pf = pf;
        }
    }

    /**
     * Set Pingback params
     */
    public static void setPlayerParam(PingbackParams p) {
        // Static, so the new values apply to later reports from every instance. p must not be
        // null, because report building reads its fields.
        pingbackPar = p;
    }

    /**
     * Starts the handler thread first so that posted work has a looper, then resets counters,
     * applies defaults and parses playUrl. With softDecode, the listener is told to use software
     * decoding. Otherwise, only for the first instance in the process, setCodecType checks the INI
     * file or the cloud config.
     */
    public WebSocketRTCClient(AppRTCClient.SignalingEvents events, String playUrl, boolean softDecode, boolean isInitiator, RTCMode mode) {
        this.events = events;
        roomState = ConnectionState.NEW;
        // Each instance owns one thread. disconnectFromRoom quits its looper, and after that
        // posted tasks no longer run.
        final HandlerThread handlerThread = new HandlerThread(TAG);  // 子线程
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());
        // init sets timeFreq and timeTotal to 0; both are set to the current nanoTime a few lines
        // below, so the first playing report covers the time since construction.
        init();
        // janus
        newStep = NewJanusStep.NEW_STEP_IDLE;
        idSession = -1;
        streamName = "";
        appName = "liveshow";
        roomId = 1234;
        roomUrl = playUrl;
        postUrl = "";
        port = 8088;
        idListener = -1;
        isHardCodec = false;
        netType = "1";
        videoRate = "3";
        serverMultiplexing = 0;
        timeTotal = timeFreq = System.nanoTime();
        initiator = isInitiator;
        rtcMode = mode;
        // parse room url
        parseUrl();
        // updateCodec is static. Once any instance has passed here, later hardware-decode
        // instances leave the decode type unchanged.
        if (!updateCodec) {
            if (softDecode) {  // 软解码
                Log.d(TAG, "reset codec1: " + softDecode);
                events.onSetDecodeType(false);
            } else {  // 硬解码
                Log.d(TAG, "reset codec3: " + softDecode);
                setCodecType();
            }
            updateCodec = true;
        } else {
            if (softDecode) {
                Log.d(TAG, "reset codec2: " + softDecode);
                events.onSetDecodeType(false);
            }
        }
    }

    /**
     * Resets per-session counters and flags and records the device model and OS version for
     * reports. It does not touch URL or signaling fields.
     */
    private void init() {
        timeFreq = 0;
        timeTotal = 0;
        lastAudioBytes = 0;
        lastVideoBytes = 0;
        retry = 0;
        keepAliveRetry = 0;
        frameDelay = 0;
        frameLost = 0;
        dynamicRate = 0;
        nackRate = 0;
        pushRtt = 0;
        pushValueCount = 0;
        jankCount = 0;
        jankDuration = 0;
        sendAnswer = false;
        hardRestartCount = 0;
        hardCodecDelay = 0;
        lastVideoLost = 0;
        isGetSdkVersion = false;
        urlIndex = 0;
        // get brand phone model, os version
        model = Build.MODEL;
        osVersion = Build.VERSION.RELEASE;
        Logging.d(TAG, "brand: " + Build.BRAND + ", os version: " + osVersion + ", hardware: " + Build.HARDWARE +
                ", product: " + Build.PRODUCT + ", model: " + Build.MODEL + ", manfc: " + Build.MANUFACTURER +
                ", device: " + Build.DEVICE + ", Display: " + Build.DISPLAY + ", board: " + Build.BOARD + ", id: " + Build.ID);
    }

    /**
     * 根据配置文件，获取adb指定的硬解或软解配置
     * @return ：无返回值
     */
    public void setCodecType() {
        // 0 means no INI override, which is also the result when the file is missing or
        // unreadable, so the choice goes to the cloud config. 1 forces software and 2 forces
        // hardware; any other value leaves the decode type unchanged.
        int decodeType = getCodecTypeFromIniFile(iniPath);
        switch (decodeType) {
            case 0:  // 服务器自适应
                // Asynchronous: the decode type is set later, when the config response or the
                // cached file is parsed.
                requestCloudConfigure();
                break;
            case 1:  // 软解
                events.onSetDecodeType(false);
                break;
            case 2:  // 硬解
                events.onSetDecodeType(true);
                break;
            default:
                break;
        }
    }

    /**
     * 设置拉流地址的序号（Android服务器自适应）
     * @param index: 索引，从0开始，原始地址索引为 0
     * @return ：无返回值
     */
    public void setUrlIndex(int index) {
        // Only sent as sfu_index in reports; it does not change which URL is used.
        this.urlIndex = index;
    }

    /**
     * 产生字符串
     * @return：指定长度的随机字串
     */
    private String randomString(int len) {
        // Builds the string one character at a time from alphanum; len 0 gives an empty string.
        StringBuilder sb = new StringBuilder( len );
        for(int i = 0; i < len; i++ ) {
            // Math.random is always below 1, so the index stays within 0..61.
            sb.append(alphanum.charAt((int)(alphanum.length() * Math.random())));
        }
        return sb.toString();
    }

    /**
     * 拆分url后get参数
     * @param query: get参数的url
     * @return: 参数键值对
     */
    Map <String, String> splitUrl(String query) {
        // Splits on & and then at the first =, so a=b=c gives key a with value b=c. Pieces without
        // = are skipped, and a repeated key keeps its last value at its first position.
        Map<String, String> query_pairs = new LinkedHashMap<>();
        String[] pairs = query.split("&");
        for (String pair : pairs) {
            int idx = pair.indexOf("=");
            if (idx == -1) continue;
            query_pairs.put(pair.substring(0, idx), pair.substring(idx+1));
        }
        return query_pairs;
    }

    /**
     * 解析播放地址
     * @return：存在rtmp与http-flv两种地址格式
     * rtmp: rtmp://host:port/appName/streamName?room_id=123&auth_code=12345&stream_type=push
     * http-flv: http://host:port/appName/streamName?room_id=123&auth_code=12345&stream_type=push
     */
    private void parseUrl() {
        if (roomUrl.isEmpty()) return;
        // Without //, indexOf returns -1, so the substring starts at index 1 and drops only the
        // first character.
        String url = roomUrl.substring(roomUrl.indexOf("//")+2);

        // parse post url，ipv4地址
        int colonIndex = url.indexOf(":");
        int slashIndex = url.indexOf("/");
        // A colon after the first slash belongs to the path or query, so it does not mark a port.
        if (colonIndex == -1 || (slashIndex != -1 && slashIndex < colonIndex)) {  // 无端口
            // Inserts a colon at the end of the host, so the port parsing below sees an empty
            // port.
            colonIndex = slashIndex != -1 ? slashIndex : url.length();
            url = url.substring(0, colonIndex) + ":" + url.substring(colonIndex);
        }
        postUrl = url.substring(0, colonIndex);

        // parse port
        String port_url = url.substring(colonIndex + 1);
        // Example: port_url 8080/app/s1?x=1 gives index 4 and port text 8080.
        int backslashIndex = port_url.indexOf("/");
        if (backslashIndex == -1) {  // 无路径
            int qIndex = port_url.indexOf("?");
            backslashIndex = qIndex != -1 ? qIndex : port_url.length();
        }
        String portStr = port_url.substring(0, backslashIndex);
        // Port text of two characters or fewer is ignored, and 0 and 1935 also keep the default
        // 8088.
        if (portStr.length() > 2) {
            int port_int = Integer.parseInt(portStr);
            if (port_int != 0 && port_int != 1935) {
                port = port_int;
            }
        }
        // set server_ip
        serverIp = postUrl;
        // parse appName && streamName
        int doubleBackslashIndex = port_url.indexOf("/", backslashIndex + 2);
        if (doubleBackslashIndex != -1 && doubleBackslashIndex > backslashIndex + 1) {
            // get appName
            String appNameTmp = port_url.substring(backslashIndex + 1, doubleBackslashIndex);
            if (!(appNameTmp == null || appNameTmp.isEmpty())) appName = appNameTmp;
            // get streamName
            int questionMarkIndex = port_url.indexOf("?");
            // The stream name is taken only when a ? follows it; otherwise streamName keeps its
            // previous value, an empty string after construction.
            if (questionMarkIndex > doubleBackslashIndex + 1) streamName = port_url.substring(doubleBackslashIndex+1, questionMarkIndex);
        } else {
            // get streamName
            int questionMarkIndex = port_url.indexOf("?");
            if (questionMarkIndex > backslashIndex + 1) streamName = port_url.substring(backslashIndex+1, questionMarkIndex);
        }

        // 解析url中的键值对
        url = port_url.substring(port_url.indexOf("?")+1);
        Map <String, String> query_map = splitUrl(url);
        for (Map.Entry<String, String> entry : query_map.entrySet()) {
            if (entry.getKey().equals("auth_code")) {
                authCode = entry.getValue();
            } else if (entry.getKey().equals("stream_type")) {
                streamType = entry.getValue();
            } else if (entry.getKey().equals("roomid") || entry.getKey().equals("room_id")) {
                // Both spellings set roomId, and when both are present the later one in the URL
                // wins. A non-numeric value throws.
                roomId = Long.parseLong(entry.getValue());
            }
        }
        Log.d(TAG, "postUrl: " + postUrl + ", streamName: " + streamName + ", roomID: " + roomId + ", appName:" + appName + "stream_type: " + streamType);
    }

    /**
     * 创建连接：异步连接房间
     * @param connectionParameters：rtc连接的房间参数
     * @return ：无返回值
     */
    @Override
    public void connectToRoom(AppRTCClient.RoomConnectionParameters connectionParameters) {
        // Stores the parameters on the caller's thread; the work itself runs on the handler
        // thread.
        this.connectionParameters = connectionParameters;
        handler.post(new Runnable() {
            @Override
            public void run() {
                connectToRoomInternal();
            }
        });
    }
    /**
     * 销毁连接
     * @return ：无返回值
     */
    @Override
    public void disconnectFromRoom() {
        // Sets CLOSED on the handler thread and then quits the looper, so tasks posted afterwards
        // never run. No stop request is sent here; sendStopToJanus does that.
        handler.post(new Runnable() {
            @Override
            public void run() {
                disconnectFromRoomInternal();
                handler.getLooper().quit();
            }
        });
    }

    /**
     * 内部连接逻辑：创建网络连接等（保证能拉到音视频）
     * @return ：无返回值
     */
    private void connectToRoomInternal() {
        // Reports the room as connected at once, with empty ICE servers and an empty answer
        // placeholder, before any exchange with the server. The real remote description arrives
        // later through onRemoteDescription. Missing parameters are replaced by defaults, so later
        // reads of netType and loopback do not fail.
        this.roomState = ConnectionState.NEW;
        strLog.append("Channel start connect to server\n");
        // Create connection parameters.
        LinkedList<PeerConnection.IceServer> iceServers = new LinkedList<>();
        boolean initLoopback = false;
        SessionDescription bySdp = new SessionDescription(SessionDescription.Type.fromCanonicalForm("answer"), "");
        LinkedList<IceCandidate> etqCandidate = new LinkedList<>();
        // Sets roomState to CONNECTED, which sendOfferSdp requires before it stores a local offer.
        signalingParametersReady(new AppRTCClient.SignalingParameters(
                iceServers, initLoopback, "", "", "", bySdp, etqCandidate));
        // Connect server room
        if (this.connectionParameters == null) {
            Logging.d(TAG, "room parameters is null");
            this.connectionParameters = new AppRTCClient.RoomConnectionParameters("",
                    "", false, "", "-1", "1", "x", 0);
        }

        if (null != this.connectionParameters.netType) {
            this.setNetType(this.connectionParameters.netType);
        }

        if (null != this.connectionParameters.videoRate) {
            this.setVideoRate(this.connectionParameters.videoRate);
        }

        if (null != this.connectionParameters.gameID) {
            this.gameID = this.connectionParameters.gameID;
        }

        serverMultiplexing = this.connectionParameters.serverMultiplexStatus;

        // sendNewSignalStart only posts a task, so it runs after this method returns; both set
        // newStep to START.
        if (initiator == false) sendNewSignalStart(0);  // 拉流设置初始状态
        newStep = NewJanusStep.NEW_STEP_START;
    }

    /**
     * 内部断开逻辑
     * @return ：无返回值
     */
    private void disconnectFromRoomInternal() {
        // After CLOSED, keep-alives stop, responses are ignored and reportError no longer
        // notifies.
        Log.d(TAG, "Disconnect. Room state: " + roomState);
        if (roomState == ConnectionState.CONNECTED) {
            Log.d(TAG, "Closing room.");
        }
        roomState = ConnectionState.CLOSED;
        strLog.append(AppRTCUtils.getCurrentTime() + " DisConnect Http Client\n");
    }

    /**
     * 房间连接完成，通知外部 onConnectedToRoom
     * @param params
     * @return ：无返回值
     */
    private void signalingParametersReady(final AppRTCClient.SignalingParameters params) {
        // Runs on the handler thread from connectToRoomInternal and passes streamName as parsed
        // from the URL, which may be empty.
        Log.d(TAG, "Room connection completed.");
        roomState = ConnectionState.CONNECTED;
        events.onConnectedToRoom(params, this.streamName);
    }

    /**
     * 保存本地offer的sdp
     * @param sdp ：sdp描述
     * @return ：无返回值
     */
    @Override
    public void sendOfferSdp(final SessionDescription sdp) {
        // Only stores the offer; nothing is sent until the first local ICE candidate arrives. An
        // offer that arrives while roomState is not CONNECTED is dropped, including after
        // PLAY_SUCCESS, ERROR or CLOSED.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (roomState != ConnectionState.CONNECTED) {
                    return;
                }
                // The JSON is built only for the log line; offerSdp keeps the raw description.
                JSONObject json = new JSONObject();
                jsonPut(json, "sdp", sdp.description);
                jsonPut(json, "type", "offer");
                Log.d(TAG, "offer sdp: " + json.toString());
                offerSdp = sdp.description;
            }
        });
    }

    /**
     * 保存本地answer的sdp
     * @param sdp ：sdp描述
     * @return ：无返回值
     */
    @Override
    public void sendAnswerSdp(final SessionDescription sdp) {
        // Stores the answer for sendLocalIceCandidate, or drops it in loopback mode. Unlike
        // sendOfferSdp, it does not check the room state.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (connectionParameters.loopback) {
                    Log.e(TAG, "Sending answer in loopback mode.");
                    return;
                }
                JSONObject json = new JSONObject();
                jsonPut(json, "type", "answer");
                jsonPut(json, "sdp", sdp.description);
                Log.d(TAG, "send answer: " + json.toString());
                answerSdp = sdp.description;
            }
        });
    }

    /**
     * 发送answer的sdp（拉流）
     * @param sdp ：答案sdp
     * @param retryNo ：重试次数
     * @return ：无返回值
     */
    private void sendNewAnswerSdp(String sdp, int retryNo) {
        // POSTs the answer with the session id to host:port/app/stream and moves newStep to
        // ANSWER, so the next POST response goes to parseStepAnswerOffer. It also sends a
        // keep-alive GET at once, without waiting for the answer response.
        final JSONObject json = new JSONObject();
        jsonPut(json, "action", "play");
        jsonPut(json, "sdp-type", "answer");
        jsonPut(json, "sdp", sdp);
        jsonPut(json, "session_id", (long) idSession);
        jsonPut(json, "transaction", randomString(kTransactionSize));
        jsonPut(json, "ftype", 1);
        jsonPut(json, "data", true);
        Log.d(TAG, "send new sub answer: " + json.toString());
        String msg = "http://" + postUrl + ":" + port + "/" + appName + "/" + streamName;
        // The step must be set before sending, because the response handler reads newStep to
        // choose the parser.
        newStep = NewJanusStep.NEW_STEP_ANSWER;
        strLog.append(AppRTCUtils.getCurrentTime() + " Send answer to server. url:" + msg + " retryNo:" + retryNo + "\n");
        sendPostJanusMessage(MessageType.MESSAGE, "POST", msg, retryNo, false, json.toString());
        sendNewKeepAlive(0);
    }

    /**
     * 发送 offer的sdp （推流）
     * @param sdp ：呼叫sdp（本地sdp）
     * @param retryNo ：重试次数
     * @return ：无返回值
     */
    private void sendNewOfferSdp(String sdp, int retryNo) {
        // Builds the publish request. video is false for PUSH_AUDIO and true for PUSH_AUDIO_VIDEO
        // or PUSH_VIDEO, and in other modes no video key is sent. audio is false only for
        // PUSH_VIDEO. No session id is included and no keep-alive starts here; the keep-alive
        // starts when the response carries an SDP.
        final JSONObject json = new JSONObject();
        jsonPut(json, "action", "publish");
        jsonPut(json, "sdp-type", "offer");
        jsonPut(json, "sdp", sdp);
        jsonPut(json, "transaction", randomString(kTransactionSize));
        jsonPut(json, "ftype", 1);
        jsonPut(json, "data", true);
        jsonPut(json, "auth_code", authCode);  // auth_code
        jsonPut(json, "rtmp", false);  // 推http-flv流
        if (rtcMode == RTCMode.PUSH_AUDIO) {
            jsonPut(json, "video", false);
        } else if (rtcMode == RTCMode.PUSH_AUDIO_VIDEO ||  rtcMode == RTCMode.PUSH_VIDEO) {
            jsonPut(json, "video", true);
        }
        if (rtcMode == RTCMode.PUSH_VIDEO) {
            jsonPut(json, "audio", false);
        } else {
            jsonPut(json, "audio", true);
        }
        jsonPut(json, "room_id", roomId);  // room_id(房间号)
        // The auth code is masked only in the log; the body is sent with the real code.
        Log.d(TAG, "send new sub answer: " + maskAuthCode(json.toString()));
        String url = "http://" + postUrl + ":" + port + "/" + appName + "/" + streamName;
        newStep = NewJanusStep.NEW_STEP_OFFER;
        strLog.append(AppRTCUtils.getCurrentTime() + " Send answer to server. url:" + url + " retryNo:" + retryNo + "\n");
        sendPostJanusMessage(MessageType.MESSAGE, "POST", url, retryNo, false, json.toString());
    }

    // 日志中隐藏鉴权码
    private String maskAuthCode(String text) {
        // Replaces every occurrence of authCode with ***. With a null or empty code, the text is
        // returned unchanged.
        if (text == null || authCode == null || authCode.isEmpty()) return text;
        return text.replace(authCode, "***");
    }

    /**
     * 维持janus心跳
     * @param retryNo ：重试次数
     * @return ：无返回值
     */
    private void sendNewKeepAlive(int retryNo) {
        // GETs host:port/app/stream?session_id=...&rid=<current epoch milliseconds>, so rid
        // changes on every call. The response goes to parseKeepAliveMessage, which calls this
        // again on status 200. That loop ends only when roomState is CLOSED. Before a session id
        // arrives, the URL carries -1.
        if (roomState == ConnectionState.CLOSED) return;
        StringBuilder strUrl = new StringBuilder();
        strUrl.append("http://");
        strUrl.append(postUrl);
        strUrl.append(":");
        strUrl.append(port);
        strUrl.append("/");
        strUrl.append(appName);
        strUrl.append("/");
        strUrl.append(streamName);
        strUrl.append("?session_id=");
        strUrl.append(String.valueOf(idSession));
        // The Timestamp is used only to read back System.currentTimeMillis.
        Timestamp stp2 = new Timestamp(System.currentTimeMillis());
        long rId = stp2.getTime();
        strUrl.append("&rid=");
        strUrl.append(rId);
        String msg = strUrl.toString();
        // retryNo is only passed on to AsyncHttpURLConnection; the keep-alive error count lives in
        // keepAliveRetry.
        sendPostJanusMessage(MessageType.MESSAGE, "GET", msg, retryNo, false, "");
        Log.d(TAG, "send keep alive: " + strUrl.toString() + ", retry:" + retryNo);
    }

    /**
     * 将本地ice候选项写入sdp并发送至服务器
     * @param candidate：本地ice候选项
     * @return ：无返回值
     */
    @Override
    public void sendLocalIceCandidate(final IceCandidate candidate) {
        // Only the first candidate that arrives while a local SDP is stored is used: it is written
        // into that SDP, which is then sent as the answer (player) or the offer (pusher).
        // Candidates that arrive before the SDP are dropped, and later ones are ignored because
        // sendAnswer is true. This check runs on the caller's thread, so after the answer is sent,
        // candidates are not even queued.
        if (newStep == NewJanusStep.NEW_STEP_ANSWER) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                // 将候选项写入sdp
                StringBuilder sdpBuilder = new StringBuilder();
                boolean getSdp;
                // A player splices into the stored answer, a pusher into the stored offer.
                if (!initiator) {
                    getSdp = getAnswerSdp(answerSdp, candidate.sdp, sdpBuilder);
                } else {
                    getSdp = getOfferSdp(offerSdp, candidate.sdp, sdpBuilder);
                }
                Log.d(TAG, "offer sdp: " + offerSdp);
                // false means the SDP is missing or shorter than 10 characters, so nothing is sent
                // for this candidate.
                if (!getSdp) {
                    return;
                }
                if (initiator == false && sendAnswer == false) {
                    Logging.d(TAG, "sendLocalIceCandidate, " + candidate.toString());
                    sendNewAnswerSdp(sdpBuilder.toString(), 0);
                    answerSdp = sdpBuilder.toString();
                    sendAnswer = true;
                    // The player config from the cloud config is used only in PLAY_GAME mode, and
                    // only if parseReceiveConfigure built it before this point.
                    if (rtcMode == RTCMode.PLAY_GAME && playerConfigValue != null && playerConfigValue.length() > 0) {
                        events.onSetConfigValue(playerConfigValue, rtcMode);
                    }
                } else if (initiator == true && sendAnswer == false) {
                    Logging.d(TAG, "sendLocalIceCandidate, " + candidate.toString());
                    sendNewOfferSdp(sdpBuilder.toString(), 0);
                    offerSdp = sdpBuilder.toString();
                    Log.d(TAG, "sdp: " + offerSdp);
                    sendAnswer = true;
                }
            }
        });
    }

    /**
     * 将ice候选项写入answer sdp
     * @param sdp ：当前线程存储的sdp
     * @param cand ：候选sdp
     * @param sdpBuilder ：provider新sdp
     * @return ：是否生成新sdp
     */
    private boolean getAnswerSdp(String sdp, String cand, StringBuilder sdpBuilder) {
        // Adds a=<candidate> and a=end-of-candidates at the end of each media section, by
        // inserting them before m=video, before m=application and at the very end. Example: with
        // audio, video and application sections, the pair appears three times. A null SDP or one
        // under 10 characters returns false and leaves sdpBuilder empty.
        if (sdp == null || sdp.length() < 10) {
            return false;
        }
        int videoIndex = sdp.indexOf("m=video");
        if (videoIndex != -1) {  // 视频候选sdp
            sdpBuilder.append(sdp.substring(0, videoIndex));
            // cand is the candidate attribute without the a= prefix, so the prefix is added here.
            sdpBuilder.append("a=" + cand + "\r\n");
            sdpBuilder.append("a=end-of-candidates\r\n");
            String sdpVideo = sdp.substring(videoIndex);
            int applicationIndex = sdpVideo.indexOf("m=application");  // 数据候选sdp
            if (applicationIndex != -1) {
                sdpBuilder.append(sdpVideo.substring(0, applicationIndex));
                sdpBuilder.append("a=" + cand + "\r\n");
                sdpBuilder.append("a=end-of-candidates\r\n");
                sdpBuilder.append(sdpVideo.substring(applicationIndex));
            } else {
                sdpBuilder.append(sdpVideo);
                sdpBuilder.append("a=" + cand + "\r\n");
                sdpBuilder.append("a=end-of-candidates\r\n");
            }
        } else {  // 无视频候选sdp，只保留数据候选sdp
            // Without a video section, the candidate goes before m=application and once more after
            // it, with no trailing end-of-candidates line.
            int videoIndex2 = sdp.indexOf("m=application");  // 数据候选sdp
            if (videoIndex2 != -1) {
                sdpBuilder.append(sdp.substring(0, videoIndex2));
                sdpBuilder.append("a=" + cand + "\r\n");
                sdpBuilder.append("a=end-of-candidates\r\n");
                sdpBuilder.append(sdp.substring(videoIndex2));
                sdpBuilder.append("a=" + cand + "\r\n");
            } else {
                // With no m=video or m=application line, the pair is appended at the end only.
                sdpBuilder.append(sdp);
                sdpBuilder.append("a=" + cand + "\r\n");
                sdpBuilder.append("a=end-of-candidates\r\n");
            }
        }
        return true;
    }

    /**
     * 将ice候选项写入offer sdp
     * @param sdp ：当前线程存储的sdp
     * @param cand ：候选sdp
     * @param sdpBuilder ：provider新sdp
     * @return ：是否生成新sdp
     */
    private boolean getOfferSdp(String sdp, String cand, StringBuilder sdpBuilder) {
        // Same splicing as getAnswerSdp, but the video split is used only in PUSH_AUDIO_VIDEO
        // mode. PUSH_AUDIO and PUSH_VIDEO offers are handled as if they had no video section, so
        // the candidate lands before m=application or at the end.
        if (sdp == null || sdp.length() < 10) {
            return false;
        }
        if (rtcMode.equals(RTCMode.PUSH_AUDIO_VIDEO) && sdp.indexOf("m=video") != -1) {
            int videoIndex = sdp.indexOf("m=video");
            if (videoIndex != -1) {  // 视频候选sdp
                sdpBuilder.append(sdp.substring(0, videoIndex));
                sdpBuilder.append("a=" + cand + "\r\n");
                sdpBuilder.append("a=end-of-candidates\r\n");
                String sdpVideo = sdp.substring(videoIndex);
                int applicationIndex = sdpVideo.indexOf("m=application");  // 数据候选sdp
                if (applicationIndex != -1) {
                    sdpBuilder.append(sdpVideo.substring(0, applicationIndex));
                    sdpBuilder.append("a=" + cand + "\r\n");
                    sdpBuilder.append("a=end-of-candidates\r\n");
                    sdpBuilder.append(sdpVideo.substring(applicationIndex));
                    // In this branch an extra CRLF comes before the final candidate pair after the
                    // application section.
                    sdpBuilder.append("\r\n");
                    sdpBuilder.append("a=" + cand + "\r\n");
                    sdpBuilder.append("a=end-of-candidates\r\n");
                } else {
                    sdpBuilder.append(sdpVideo);
                    sdpBuilder.append("a=" + cand + "\r\n");
                    sdpBuilder.append("a=end-of-candidates\r\n");
                }
            }
        } else {
            int videoIndex2 = sdp.indexOf("m=application");  // 数据候选sdp
            if (videoIndex2 != -1) {
                sdpBuilder.append(sdp.substring(0, videoIndex2));
                sdpBuilder.append("a=" + cand + "\r\n");
                sdpBuilder.append("a=end-of-candidates\r\n");
                sdpBuilder.append(sdp.substring(videoIndex2));
                sdpBuilder.append("a=" + cand + "\r\n");
            } else {
                sdpBuilder.append(sdp);
                sdpBuilder.append("a=" + cand + "\r\n");
                sdpBuilder.append("a=end-of-candidates\r\n");
            }
        }
        return true;
    }

    /**
     * 发送拉流request，等待janus回复answer
     * @param retryNo：重试次数
     * @return ：无返回值
     */
    public void sendNewSignalStart(final int retryNo) {
        // Player request for the server's offer. The response goes to parseStepStartMessage, which
        // calls this again with a higher retryNo on a non-200 status. No session id is sent,
        // because the response supplies it.
        handler.post(new Runnable() {
            @Override
            public void run() {
                JSONObject json = new JSONObject();
                jsonPut(json, "action", "play");
                jsonPut(json, "room_id", roomId);
                jsonPut(json, "client_info", "qrtc_sub_");
                jsonPut(json, "transaction", randomString(kTransactionSize));  // eg. nBWVqsziE3hk
                jsonPut(json, "ftype", 1);
                jsonPut(json, "data", true);
                String msg = "http://" + postUrl + ":" + port + "/" + appName + "/" + streamName;
                sendPostJanusMessage(MessageType.MESSAGE, "POST", msg, retryNo, false, json.toString());
                newStep = NewJanusStep.NEW_STEP_START;
                Log.d(TAG, "NewSendStart: " + json.toString() + ", msg: " + msg);
                strLog.append(AppRTCUtils.getCurrentTime() + " Send signal start: " + json.toString() + ", retryNo: " + retryNo + "\n");
            }
        });
    }

    /**
     * 停止网络连接
     * @return ：无返回值
     */
    @Override
    public void sendStopToJanus() {
        // Sends the stop request and sets CLOSED right after handing it off. The stop response and
        // any later keep-alive response are then ignored by parseNewSignalHttpResponse.
        handler.post(new Runnable() {
            @Override
            public void run() {
                JSONObject json = new JSONObject();
                jsonPut(json, "action", "stop");
                jsonPut(json, "session_id", idSession);
                jsonPut(json, "transaction", randomString(kTransactionSize));
                String msg = "http://" + postUrl + ":" + port + "/" + appName + "/" + streamName;
                sendPostJanusMessage(MessageType.MESSAGE, "POST", msg, 0, false, json.toString());
                strLog.append(AppRTCUtils.getCurrentTime() + " Send janus stop: " + json.toString() + "\n");
                roomState = ConnectionState.CLOSED;
                Logging.d(TAG, "send stop to janus: " + json.toString());
            }
        });
    }

    /**
     * 交换移除ice候选项
     * @param candidates：候选sdp
     * @return ：无返回值
     */
    @Override
    public void sendLocalIceCandidateRemovals(final IceCandidate[] candidates) {
        // Only a connected pusher in loopback mode acts, by reporting the removed candidates
        // straight back as remote removals; nothing is sent to the server.
        handler.post(new Runnable() {
            @Override
            public void run() {
                JSONObject json = new JSONObject();
                jsonPut(json, "type", "remove-candidates");
                JSONArray jsonArray = new JSONArray();
                for (final IceCandidate candidate : candidates) {
                    jsonArray.put(toJsonCandidate(candidate));
                }
                jsonPut(json, "candidates", jsonArray);
                if (initiator) {
                    if (roomState != ConnectionState.CONNECTED) {
                        return;
                    }
                    if (connectionParameters.loopback) {
                        events.onRemoteIceCandidatesRemoved(candidates, streamName);
                    }
                }
            }
        });
    }

    /**
     * http交换流程接受响应
     * @param msg
     * @param method：调用方法
     * @return ：无返回值
     */
    public void onHttpMessage(String msg, String method, boolean isConfig) {
        // Entry point for every HTTP completion; isConfig marks the cloud config response.
        parseNewSignalHttpResponse(msg, method, isConfig);
    }

    /**
     * 保持janus回复解析
     * @param msg: janus回复的字串
     * @return ：解析成功与否
     */
    private boolean parseKeepAliveMessage(String msg) {
        // Status 200 resets the error count and sends the next keep-alive at once. Error code 458
        // reports FEED_NO_EXIST right away. Other codes resend until keepAliveRetry reaches
        // maxKeepAliveRetry: with 2, errors one and two resend with retryNo 0 and 1, and the third
        // reports KEEP_ALIVE_RES_ERROR. A non-200 status without a code does nothing, which ends
        // the loop. Always returns false.
        if (msg == null) return false;
        try {
            JSONObject json = new JSONObject(msg);
            if (json.has("status")) {
                int status = json.getInt("status");
                if (status == 200) {
                    keepAliveRetry = 0;  // 保活计数
                    sendNewKeepAlive(0);
                } else if (json.has("code")) {  // 错误码
                    int errCode = json.getInt("code");

                    if (errCode == 458) {  // feed not found
                        reportError("feed no exists", AsyncHttpURLConnection.SignalErrorType.FEED_NO_EXIST, errCode);
                    } else {  // 保活超时
                        if (keepAliveRetry < maxKeepAliveRetry) {
                            sendNewKeepAlive(keepAliveRetry);
                            keepAliveRetry += 1;
                        } else {
                            reportError(" keep alive response error ", AsyncHttpURLConnection.SignalErrorType.KEEP_ALIVE_RES_ERROR, errCode);
                        }
                    }
                }
            }
        } catch (JSONException e) {
            Log.d(TAG, "parse keep alive response error: " + e.toString());
        }
        return false;
    }

    /**
     * 初始状态解析janus回复
     * @param msg: janus回复的字串
     * @return ：解析成功与否
     */
    private boolean parseStepStartMessage(String msg) {
        // Reads session_id first, then status, then sdp, all from one response. With
        // maxPostRetryCount 1, the first non-200 response resends the start with retryNo 1, and
        // the second is reported. Status 400 maps to FEED_NO_EXIST with default code 10000, any
        // other status to JANUS_ERROR with default 10001. A response without status but with sdp
        // is still accepted.
        try {
            JSONObject json = new JSONObject(msg);
            // 优先解析 session_id 信息
            if (idSession == -1) {
                if (json.has("session_id")) {
                    // Read as a double and cast to long, so the id is taken from any JSON number
                    // form.
                    double d = json.getDouble("session_id");
                    idSession = (long)d;
                    Log.d(TAG, "session_id:" + idSession + ",d:" + d);
                }
            }
            // 解析status，成功情况下发送offer给服务器
            if (json.has("status")) {
                int status = json.getInt("status");
                if (status == 200) {
                    retry = 0;
                    // For a player, the keep-alive loop starts here, before its answer is sent.
                    sendNewKeepAlive(0);
                } else {
                    if (retry >= maxPostRetryCount) {
                        if (status == 400) {
                            String errMsg;
                            int code = 10000;
                            if (json.has("code")) code = json.getInt("code");
                            if (json.has("reason")) {
                                errMsg = "janus error " + json.getString("reason");
                            } else {
                                errMsg = "janus error " + "feed is not exists";
                            }
                            reportError(errMsg, AsyncHttpURLConnection.SignalErrorType.FEED_NO_EXIST, code);
                        } else {
                            String errMsg = "request janus error";
                            int code = 10001;
                            if (json.has("reason")) errMsg += json.getString("reason");
                            if (json.has("code")) code = json.getInt("code");
                            reportError(errMsg, AsyncHttpURLConnection.SignalErrorType.JANUS_ERROR, code);
                        }
                        // Returns before the sdp step, so an error response that carries an sdp is
                        // not used.
                        return false;
                    }  // 信令状态重试
                    else {  // 当status != 200时，重新调用
                        retry++;
                        sendNewSignalStart(retry);
                    }
                }
            }
            // 解析sdp，解析后交由外界解析
            if (json.has("sdp")) {
                String janusSdp = json.getString("sdp");
                if (janusSdp != null) {
                    // In the play flow the server's SDP is an offer. The listener answers it, and
                    // sendAnswerSdp stores the result.
                    final SessionDescription sdp = new SessionDescription(SessionDescription.Type.fromCanonicalForm("offer"), janusSdp);
                    events.onRemoteDescription(sdp, streamName);
                    // Takes the server address from the first candidate line and redirects postUrl
                    // to it.
                    GetServerIp(janusSdp);
                    strLog.append(AppRTCUtils.getCurrentTime() + " recv offer sdp success. ip: " + serverIp + ", sdp: " + sdp.description + "\n");
                    return true;
                }
            }
        } catch (JSONException e) {
            Log.d(TAG, "parse step start json error: " + e.toString());
            // A body that is not JSON, including an empty POST body, counts as a parse error with
            // code 1006.
            reportError("signal parse json error: " + e.toString(), AsyncHttpURLConnection.SignalErrorType.PARSE_RES_ERROR, 1006);
        }
        return false;
    }

    /**
     * 等待janus服务器回复answer，再通知上层answer sdp，发送保活
     * @param msg
     * @return ：解析成功与否
     */
    private boolean parseStepAnswerOffer(String msg) {
        // Handles the response to the answer (player) or the offer (pusher). On 200 it moves to
        // STREAM; if an SDP is present, it passes it on as the remote answer, keeps the first
        // session id and sends a keep-alive. Non-200 handling follows parseStepStartMessage, but a
        // retry resends the stored spliced SDP. A 400 is typed by step: FEED_NO_EXIST at ANSWER,
        // FEED_EXIST at OFFER.
        try {
            JSONObject json = new JSONObject(msg);
            if (json.has("status")) {
                int status = json.getInt("status");
                if (status == 200) {
                    // Set before the SDP check, so even a 200 without an SDP moves to STREAM, and
                    // later POST responses are no longer parsed.
                    newStep = NewJanusStep.NEW_STEP_STREAM;
                    if (json.has("sdp")) {
                        String janusSdp = json.getString("sdp");
                        if (janusSdp != null) {
                            final SessionDescription sdp = new SessionDescription(SessionDescription.Type.fromCanonicalForm("answer"), janusSdp);
                            events.onRemoteDescription(sdp, streamName);
                            if (idSession == -1) {
                                if (json.has("session_id")) {
                                    double d = json.getDouble("session_id");
                                    idSession = (long) d;
                                    Log.d(TAG, "session_id:" + idSession + ",d:" + d);
                                }
                            }
                            // For a pusher, this starts the keep-alive loop, since sendNewOfferSdp
                            // does not.
                            sendNewKeepAlive(0);
                        }
                    }
                    retry = 0;  // 请求成功时需要清空requestSDP次数
                    return true;
                } else {
                    if (retry >= maxPostRetryCount) {
                        if (status == 400) {  // 请求sdp出错
                            String errMsg;  // errmsg
                            int code = 10000;  // errcode
                            if (json.has("reason")) {
                                errMsg = "janus error " + json.getString("reason");
                            } else {
                                if (newStep == NewJanusStep.NEW_STEP_ANSWER) {
                                    errMsg = "janus error " + "feed not exists";
                                } else {  // Target error
                                    errMsg = "janus error " + "feed exists";
                                }
                            }
                            if (json.has("code")) code = json.getInt("code");
                            if (newStep == NewJanusStep.NEW_STEP_ANSWER) {
                                reportError(errMsg, AsyncHttpURLConnection.SignalErrorType.FEED_NO_EXIST, code);
                            } else {
                                reportError(errMsg, AsyncHttpURLConnection.SignalErrorType.FEED_EXIST, code);
                            }
                        } else {
                            String errMsg = "request janus error";
                            int code = 10001;
                            if (json.has("reason")) errMsg += json.getString("reason");
                            if (json.has("code")) {
                                code = json.getInt("code");
                            }
                            reportError(errMsg, AsyncHttpURLConnection.SignalErrorType.JANUS_ERROR, code);
                        }
                        return false;
                    } else {  // 重新请求answer或offer
                        retry++;
                        if (!initiator) {
                            // Resends the spliced SDP stored by sendLocalIceCandidate, with the
                            // new retry count.
                            sendNewAnswerSdp(this.answerSdp, retry);
                        } else {
                            sendNewOfferSdp(this.offerSdp, retry);
                        }
                    }
                }
            }
        } catch (JSONException e) {
            reportError("signal parse json error: " + e.toString(), AsyncHttpURLConnection.SignalErrorType.PARSE_RES_ERROR, 1006);
            Log.d(TAG, "step answer error: " + e.toString());
        }
        return false;
    }

    /**
     * 解析响应：解析http response
     * @param msg：response字串
     * @param method：请求的方法类型
     * @return ：无返回值
     */
    private boolean parseNewSignalHttpResponse(String msg, String method, boolean isConfig) {
        // After CLOSED, everything is ignored. A config response is parsed and, if accepted,
        // cached under sdcard_path. Empty or OK GET bodies are dropped, and other GET bodies,
        // report responses included, go to the keep-alive parser. POST responses go by newStep to
        // the start parser or the answer/offer parser, and are ignored in IDLE or STREAM.
        Log.d(TAG, "recv message: " + msg + ", method: " + method);
        if (this.roomState == ConnectionState.CLOSED) return false;
        if (isConfig) {
            // Saved only when parseReceiveConfigure returns true, so not when decryption fails or
            // update is 0.
            if (parseReceiveConfigure(msg)) {
                IniFile.writerConfigFile(msg, pingbackPar.sdcard_path+configFilePath);
            }
            return true;
        }

        // These bodies carry no status, so they are not parsed.
        if (method.equals("GET") && (msg.isEmpty() || msg.length() == 0 || msg.equals("OK"))) return false;

        if (method.equals("GET") && newStep != NewJanusStep.NEW_STEP_CLOSE) {
            parseKeepAliveMessage(msg);
            return true;
        } else if (newStep == NewJanusStep.NEW_STEP_START) {
            return parseStepStartMessage(msg);
        } else if (newStep == NewJanusStep.NEW_STEP_ANSWER || newStep == NewJanusStep.NEW_STEP_OFFER) {
            return parseStepAnswerOffer(msg);
        }
        return false;
    }

    /**
     * 处理ice服务器的ip
     * @param sdp：服务器sdp
     * @return ：无返回值
     */
    private void GetServerIp(String sdp) {
        // Cuts the text from the first a=candidate up to the character before the first typ and
        // passes it to throwServerIp. Example: a=candidate:1 1 udp 100 S 9000 typ host gives
        // a=candidate:1 1 udp 100 S 9000.
        if (sdp == null) return;
        int channelFlag = sdp.indexOf("a=candidate");
        int typFlag = sdp.indexOf("typ");
        if (channelFlag == -1 || typFlag == -1) return;
        String newChannel = sdp.substring(channelFlag, typFlag - 1);
        throwServerIp(newChannel);
    }

    /**
     * Skips udp and the space after it, then the priority field, and keeps the next field. In the
     * example, the text after udp is 100 S 9000; skipping the priority leaves S 9000, and S
     * becomes serverIp and postUrl. If any field is missing, both stay unchanged. Only lowercase
     * udp matches.
     */
    private void throwServerIp(String sdp) {
        int args = sdp.indexOf("udp");
        if (args == -1) return;
        sdp = sdp.substring(args + 4);
        args = sdp.indexOf(" ");
        if (args == -1) return;
        sdp = sdp.substring(args + 1);
        args = sdp.indexOf(" ");
        if (args == -1) return;
        sdp = sdp.substring(0, args);
        if (sdp != null) {
            this.serverIp = sdp;
            // Later signaling requests, keep-alives and the stop request go to this address.
            this.postUrl = sdp;
            Log.d(TAG, "serverIP: " + serverIp);
        }
        return;
    }

    /**
     * 上报异常
     * @param errorMessage：错误字串
     * @param code: 错误码
     * @return ：无返回值
     */
    private void reportError(final String errorMessage, final AsyncHttpURLConnection.SignalErrorType type, final int code) {
        // Logs every error but notifies the listener only once per session. The posted task moves
        // the state to ERROR, and later errors find ERROR or CLOSED and stay silent. Nothing is
        // reported after CLOSED.
        Log.e(TAG, errorMessage);
        strLog.append("Signal error, type: " + type + " code:" + code + " msg:" + errorMessage + "\n");
        if (this.roomState == ConnectionState.CLOSED) return;

        // The state change runs on the handler thread with the other posted work. If the looper
        // has already quit, the notification is not delivered.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (roomState != ConnectionState.ERROR && roomState != ConnectionState.CLOSED) {
                    roomState = ConnectionState.ERROR;
                    int typeValue = type.getValue();
                    events.onChannelError(errorMessage, typeValue, code, streamName);
                }
            }
        });
    }

    /**
     * Turns the checked JSONException from put into a RuntimeException. put throws, for example,
     * for a null key or a NaN or infinite double.
     */
    private static void jsonPut(JSONObject json, String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 发送请求给janus
     * @param type：消息类型
     * @param method：get or post
     * @param url：请求地址
     * @param retryNo：重复发送次数
     * @param message：post数据
     * @return ：无返回值
     */
    private void sendPostJanusMessage(MessageType type, String method, String url, int retryNo, boolean isConfig, String message) {
        // Every request of this class goes through here, including reports and the config
        // download, and is sent asynchronously. A failed config download falls back to the cached
        // config file. Failures of URLs outside host:port/app/stream, such as reports, are only
        // logged; signaling failures go to reportError. Completions reach onHttpMessage for
        // MESSAGE requests.
        String logInfo = url;
        if (message != null) logInfo += ". Message: " + maskAuthCode(message);
        Log.d(TAG, "send message: " + logInfo);
        AsyncHttpURLConnection httpConnection = new AsyncHttpURLConnection(method, url, message, retryNo, isConfig, new AsyncHttpURLConnection.AsyncHttpEvents() {
            @Override
            public void onHttpError(String errorMessage, int code, AsyncHttpURLConnection.SignalErrorType type, String method, String url, boolean isConfig) {
                if (roomState == ConnectionState.CLOSED) {
                    return;
                }
                if (isConfig) {
                    configRead(configFilePath);
                    return;
                }
                strLog.append(AppRTCUtils.getCurrentTime() + " recv http error: " + errorMessage + ", code:" + code);
                Logging.d(TAG, "recv http error: " + code);
                // Report and config URLs never contain this path, so their failures do not end the
                // session.
                if (!url.contains(":" + port + "/" + appName + "/" + streamName)) {
                    return;  // 上报类请求失败不影响信令
                }
                // POST failures get an http error prefix; GET failures keep the raw message.
                if (method.equals("POST")) {
                    reportError("http error: " + errorMessage, type, code);
                } else if (method.equals("GET")) {
                    reportError(errorMessage, type, code);
                }
            }
            @Override
            public void onHttpComplete(String msg, String method, boolean isConfig) {
                if (type == MessageType.MESSAGE) {
                    onHttpMessage(msg, method, isConfig);
                }
            }
        });
        httpConnection.send();
    }

    /**
     * 增加描述信息
     * @param candidate：描述信息
     * @return ：候选项json
     */
    private JSONObject toJsonCandidate(final IceCandidate candidate) {
        // Uses the label, id and candidate keys, which toJavaCandidate reads back.
        final JSONObject json = new JSONObject();
        jsonPut(json, "label", candidate.sdpMLineIndex);
        jsonPut(json, "id", candidate.sdpMid);
        jsonPut(json, "candidate", candidate.sdp);
        return json;
    }

    // Converts a JSON candidate to a Java object.
    IceCandidate toJavaCandidate(JSONObject json) throws JSONException {
        // Throws JSONException if any of the three keys is missing.
        return new IceCandidate(
                json.getString("id"), json.getInt("label"), json.getString("candidate"));
    }

    /**
     * 设置网络类型
     * @param netTypeName: 网络类型字符串
     * @return ：无返回值
     */
    public void setNetType(String netTypeName) {
        // Maps the type name to the report code: WIFI2_4G to 1, 2G, 3G and 4G to 2, 5G to 3, and
        // any other non-empty name to -1. Null or empty keeps the current value, which is 1 by
        // default.
        if (netTypeName == null || netTypeName.isEmpty()) {
            return;
        }
        switch (netTypeName) {
            case "NT_WIFI2_4G":
                this.netType = "1";
                break;
            case "NT_2G":
            case "NT_3G":
            case "NT_4G":
                this.netType = "2";
                break;
            case "NT_5G":
                this.netType = "3";
                break;
            default:
                this.netType = "-1";
                break;
        }
    }

    /**
     * 设置码率
     * @param value: 码率
     * @return ：无返回值
     */
    public void setVideoRate(String value) {
        // Stored as given and reported as lv_rate. connectToRoomInternal skips null values before
        // calling this.
        this.videoRate = value;
    }

    /**
     * 发送播放状态
     * @param value ：解码方式是否硬编解码(是或否).
     * @return ：无返回值
     */
    @Override
    public void sendStartPingback(boolean value, int sta, int error, long fdLen, long iflyMd5, long ts, long endOffset, int pactCount) {
        // Reports the start result. sta 0 also moves roomState to PLAY_SUCCESS, which stops
        // sendOfferSdp and loopback removals from acting. value records hardware decoding for this
        // report and later ones. The play URL is URL-encoded into lv_errurl, and the remaining
        // arguments go to lv_pact, lv_tot, lv_fdt, lv_fdl and lv_vidon.
        if (sta == 0) {
            roomState = ConnectionState.PLAY_SUCCESS;
        }
        isHardCodec = value;
        String commonPingback = getPingbackCommon();
        StringBuilder sb = new StringBuilder();
        sb.append(commonPingback);
        sb.append("&ct=rtcplaysta&");
        sb.append("lv_sta=");
        sb.append(sta);
        sb.append("&errorcode=");
        sb.append(error);
        try {
            String encodeUrl = URLEncoder.encode(this.roomUrl, "UTF-8");
            sb.append("&lv_errurl=");
            sb.append(encodeUrl);
        } catch (UnsupportedEncodingException ignored) { }

        sb.append("&lv_pact=").append(pactCount);
        sb.append("&lv_tot=").append(fdLen);
        sb.append("&lv_fdt=").append(iflyMd5);
        sb.append("&lv_fdl=").append(ts);
        sb.append("&lv_vidon=").append(endOffset);

        sendPostJanusMessage(MessageType.MESSAGE, "GET", sb.toString(), 0, false, "");
    }

    /**
     * 发送播放流量
     * @param value ：统计数组.
     * @return ：无返回值
     */
    @Override
    public void sendPlayingPingback(Integer[] value, String stats, String bytesSent, String bytesRecv) {
        // Builds one periodic playback report. lv_freq is whole seconds since the previous report,
        // and lv_tlen since construction. Decoder, network and encoder buckets come from the stats
        // JSON, or are zeros when stats is null. value must hold at least 20 entries: redn, redt,
        // totn and tott take indexes 0-4, 5-9, 10-14 and 15-19.
        Log.d(TAG, "get stats: " + stats);
        StringBuilder sb = new StringBuilder();
        String commonPingback = getPingbackCommon();
        sb.append(commonPingback);
        sb.append("&ct=rtcplayflu");
        // Example: 30.7 s since the last report gives 30700 ms and lv_freq 30.
        long ts1 = getMillSeconds(System.nanoTime() - timeFreq) / 1000;
        long ts2 = getMillSeconds(System.nanoTime() - timeTotal) / 1000;
        sb.append("&lv_freq=");
        sb.append(ts1);
        sb.append("&lv_tlen=");
        sb.append(ts2);
        try {
            if (stats != null) {
                JSONObject json = new JSONObject(stats);
                // With hardware decoding, the dtn and dtt buckets come from AndroidVideoDecoder
                // further down instead.
                if (!isHardCodec) {
                    for (int index = 0; index < 5; ++index) {
                        String key = "dtn" + Integer.toString(index);
                        if (json.has(key)) {
                            sb.append("&");
                            sb.append(key);
                            sb.append("=");
                            sb.append(json.getString(key));
                        }
                    }
                    for (int index = 0; index < 5; ++index) {
                        String key = "dtt" + Integer.toString(index);
                        if (json.has(key)) {
                            sb.append("&");
                            sb.append(key);
                            sb.append("=");
                            sb.append(json.getString(key));
                        }
                    }
                }
                for (int index = 0; index < 5; ++index) {
                    String key = "netn" + Integer.toString(index);
                    if (json.has(key)) {
                        sb.append("&");
                        sb.append(key);
                        sb.append("=");
                        sb.append(json.getString(key));
                    }
                    key = "rttn" + Integer.toString(index);
                    if (json.has(key)) {
                        sb.append("&");
                        sb.append(key);
                        sb.append("=");
                        sb.append(json.getInt(key));
                    }
                    key = "ecdn" + Integer.toString(index);
                    if (json.has(key)) {
                        sb.append("&");
                        sb.append(key);
                        sb.append("=");
                        sb.append(json.getString(key));
                    }
                }
                for (int index = 0; index < 5; ++index) {
                    String key = "nett" + Integer.toString(index);
                    if (json.has(key)) {
                        sb.append("&");
                        sb.append(key);
                        sb.append("=");
                        sb.append(json.getString(key));
                    }
                    key = "rttt" + Integer.toString(index);
                    if (json.has(key)) {
                        sb.append("&");
                        sb.append(key);
                        sb.append("=");
                        sb.append(json.getInt(key));
                    }
                    key = "ecdt" + Integer.toString(index);
                    if (json.has(key)) {
                        sb.append("&");
                        sb.append(key);
                        sb.append("=");
                        sb.append(json.getString(key));
                    }
                }
                for (int index = 0; index < 6; ++index) {
                    String key = "encn" + Integer.toString(index);
                    if (json.has(key)) {
                        sb.append("&");
                        sb.append(key);
                        sb.append("=");
                        sb.append(json.getString(key));
                    }
                    key = "enct" + Integer.toString(index);
                    if (json.has(key)) {
                        sb.append("&");
                        sb.append(key);
                        sb.append("=");
                        sb.append(json.getString(key));
                    }
                }
                if (json.has("frate")) {
                    int frate = json.getInt("frate");
                    sb.append("&frate=");
                    sb.append(frate);
                }
                if (json.has("vgop")) {
                    int path = json.getInt("vgop");
                    sb.append("&vgop=");
                    sb.append(path);
                }
                if (json.has("vrate")) {
                    int obt = json.getInt("vrate");
                    sb.append("&vrate=");
                    sb.append(obt);
                }
                if (json.has("ptran")) {
                    int pol = json.getInt("ptran");
                    sb.append("&ptran=");
                    sb.append(pol);
                }
                if (json.has("vdrop")) {
                    int vdrop = json.getInt("vdrop");
                    sb.append("&vdrop=");
                    sb.append(vdrop);
                }
                if (json.has("vfec")) {
                    int vfec = json.getInt("vfec");
                    sb.append("&vfec=");
                    sb.append(vfec);
                }
                if (json.has("mfs")) {
                    int num = json.getInt("mfs");
                    sb.append("&mfs=");
                    sb.append(num);
                }
            } else {  // 获取net数据失败，填充默认值
                if (!isHardCodec) {
                    sb.append("&dtn0=0&dtn1=0&dtn2=0&dtn3=0&dtn4=0&dtt0=0&dtt1=0&dtt2=0&dtt3=0&dtt4=0");
                }
                sb.append("&netn0=0&netn1=0&netn2=0&netn3=0&netn4=0&nett0=0&nett1=0&nett2=0&nett3=0&nett4=0");
                sb.append("&rttn0=0&rttn1=0&rttn2=0&rttn3=0&rttn4=0&rttt0=0&rttt1=0&rttt2=0&rttt3=0&rttt4=0");
                sb.append("&ecdn0=0&ecdn1=0&ecdn2=0&ecdn3=0&ecdn4=0&ecdt0=0&ecdt1=0&ecdt2=0&ecdt3=0&ecdt4=0");
                sb.append("&frate=0&vgop=0&vrate=0&ptran=0&vdrop=0&vfec=0");
            }
        } catch (JSONException e) {
            // A malformed or wrongly typed entry stops copying at that key; pairs already added
            // stay in the URL.
            Log.d(TAG, "Get net message error:" + e.toString());
        }
        int index;
        for (index = 0; index < 5; ++index) {
            sb.append("&redn");
            sb.append(index);
            sb.append("=");
            sb.append(value[index]);
            sb.append("&redt");
            sb.append(index);
            sb.append("=");
            sb.append(value[index + 5]);
            sb.append("&totn");
            sb.append(index);
            sb.append("=");
            sb.append(value[index + 10]);
            sb.append("&tott");
            sb.append(index);
            sb.append("=");
            sb.append(value[index + 15]);
        }

        if (isHardCodec) {  // 填充硬解码统计值
            // Needs at least 10 entries: dtn takes 0-4 and dtt takes 5-9.
            Integer[] hardVal = AndroidVideoDecoder.getHardDecodeStat();
            for (index = 0; index < 5; ++index) {
                sb.append("&dtn");
                sb.append(index);
                sb.append("=");
                sb.append(hardVal[index]);
            }
            for (index = 0; index < 5; ++index) {
                sb.append("&dtt");
                sb.append(index);
                sb.append("=");
                sb.append(hardVal[index + 5]);
            }
        }

        // Missing byte counts report zeros and reset both baselines, so the next delta starts from
        // 0.
        if (bytesSent == null || bytesSent.length() == 0 || bytesRecv == null || bytesRecv.length() == 0) {
            sb.append("&bflx1=0&bflx2=0");
            sb.append("&bflx3=0&bflx4=0");
            sb.append("&kps1=0&kps2=0&kps3=0&arate=0");
            lastAudioBytes = 0;
            lastVideoBytes = 0;
        } else {
            // Values that don't parse as an int, including counts beyond the int range, leave out
            // all byte and rate fields.
            try {
                // The deltas use baselines that only setRTCPacketsValue moves forward. Example:
                // bytesSent 6000, bytesRecv 90000, both baselines 0 and ts1 60 give audioBytes
                // 6000, videoBytes 96000 (received plus sent), kps3 12800 and arate 800.
                long audioBytes = Integer.valueOf(bytesSent) - lastAudioBytes;
                long videoBytes = Integer.valueOf(bytesRecv) - lastVideoBytes + audioBytes;
                // A zero-second interval would divide by zero, so 60 is used instead.
                if (ts1 == 0) {
                    ts1 = 60;
                }
                long vkps = videoBytes * 8L / ts1;
                long akps = audioBytes * 8L / ts1;
                sb.append("&bflx1=0&bflx2=0");
                sb.append("&bflx3=");
                sb.append(videoBytes);
                sb.append("&bflx4=");
                sb.append(videoBytes);
                sb.append("&kps1=0&kps2=0");
                sb.append("&kps3=");
                sb.append(vkps);
                sb.append("&arate=");
                sb.append(akps);
            } catch (Exception ignored) { }
        }
        // 硬解重启次数.
        hardRestartCount = 0;
        sb.append("&hdrc=");
        sb.append(hardRestartCount);
        // 硬解耗时.
        hardCodecDelay = 0;
        sb.append("&hdlen=");
        sb.append(hardCodecDelay);
        // 渲染卡顿增加
        if (viewRenderer !=null) {
            jankDuration = viewRenderer.getRenderJackDuration();
            // Caps the jank duration at the interval length in milliseconds; with ts1 30 the cap
            // is 30000.
            jankDuration = Math.min(ts1 * 1000, jankDuration); //sdk汇报数据过大处理
            jankCount = viewRenderer.getRenderJankCount();
            sb.append("&lv_ka=");
            sb.append(jankCount);
            sb.append("&lv_kalen=");
            sb.append(jankDuration);
            // Each renderer array must have at least 5 entries.
            int[] janks = viewRenderer.getRenderInterval();
            for (index = 0; index < 5; ++index) {
                int jank = janks[index];
                sb.append("&kan");
                sb.append(index);
                sb.append("=");
                sb.append(jank);
            }
            int[] periods = viewRenderer.getRenderIntervalCount();
            for (index = 0; index < 5; ++index) {
                int period = periods[index];
                sb.append("&kat");
                sb.append(index);
                sb.append("=");
                sb.append(period);
            }
            // Clearing after the read makes each report cover only its own interval;
            // getPingbackLog and setRTCPacketsValue still show the last values read here.
            viewRenderer.jankClear();
            viewRenderer.RenderIntervalClean();
        }

        // Restarts the interval after the report is built, so the next lv_freq counts from now.
        timeFreq = System.nanoTime();
        sendPostJanusMessage(MessageType.MESSAGE, "GET", sb.toString(), 0, false, "");
    }

    /**
     * 发送停止播放 ping back
     * @return ：无返回值
     */
    @Override
    public void sendStopPingback(int sta, int error, long ts) {
        // ts is sent as lv_tlen exactly as given, with no unit conversion.
        String commonPingback = getPingbackCommon();
        String urlStr = commonPingback + "&ct=rtcplaystp&" +
                "lv_sta=" + sta +
                "&errorcode=" + error +
                "&lv_tlen=" + ts;
        sendPostJanusMessage(MessageType.MESSAGE, "GET", urlStr, 0, false, "");
    }

    /**
     * Builds the shared start of every playback report: host, encoded device id, fixed fields, app
     * version, time, network, stream, versions, ids and server details, then any game service and
     * retry pairs. The native SDK version is fetched only on the first call per instance. lv_type
     * depends only on whether the mode is PLAY_GAME; lv_decd is 2 for hardware and 1 for software.
     */
    private String getPingbackCommon() {
        String deviceID = "";
        String userID = "";
        StringBuilder sb = new StringBuilder();

        if (isGetSdkVersion == false) {
            String version = PeerConnectionClient.getSdkVersion();
            if (version != null && version.length() > 0) {
                SDK_DLL_VERSION = version;
                Logging.d(TAG, "get sdk verison: " + version);
            }
            isGetSdkVersion = true;
        }
        // 1.host
        sb.append(httpUrl);
        try {
            // If encoding failed, the ids would stay empty; Java always supports UTF-8, so both
            // are set.
            deviceID = URLEncoder.encode(pingbackPar.device_id, "UTF-8");
            sb.append(deviceID);
            userID = URLEncoder.encode(pingbackPar.user_id, "UTF-8");
        } catch (UnsupportedEncodingException e) { }
        sb.append(pingbackCommon);  // 2.pingback_common
        sb.append(pingbackPar.app_version);  // 3.版本号
        sb.append("&pf=");
        sb.append(pingbackPar.pf);  // 4.pf字段
        Timestamp stp2 = new Timestamp(System.currentTimeMillis());
        long stime = stp2.getTime();
        sb.append("&stime=");
        sb.append(stime);  // 5.stime
        sb.append("&lv_ntp=");
        sb.append(this.netType);  // 6.lv_ntp
        sb.append("&lv_rate=");
        sb.append(this.videoRate);  // 7.lv_rate
        sb.append("&lv_sn=");
        sb.append(this.streamName);  // 8.lv_sn
        sb.append("&lv_ver=");
        sb.append(WebSocketRTCClient.SDK_DLL_VERSION);  // 9.lv_ver
        sb.append("&lv_pver=");
        sb.append(RTCSDK_VERSION);  // 10.lv_pver
        sb.append("&lv_qyid=");
        sb.append(deviceID);  // 11.lv_qyid
        sb.append("&bussid=");
        sb.append(gameID);  // 12.bussid
        sb.append("&usrid=");
        sb.append(userID);  // 13.usrid
        sb.append("&vipres=");
        sb.append(pingbackPar.user_role);  // 14.User
        sb.append("&lv_app=");
        sb.append(pingbackPar.sdk_user);  // 15.Sdk User
        sb.append("&sfu_index=");
        sb.append(this.urlIndex);  // 16.SFU Index
        sb.append("&sv_mp=");
        sb.append(serverMultiplexing);  // server_multiplexing
        if (rtcMode.equals(RTCMode.PLAY_GAME)) {
            sb.append("&lv_type=24");
        } else {
            sb.append("&lv_type=30");
        }
        sb.append("&lv_decd=");
        if (isHardCodec) {
            sb.append(2);
        } else {
            sb.append(1);
        }
        try {
            String encodeServerIp = URLEncoder.encode(this.serverIp, "UTF-8");
            sb.append("&lv_svrip=");
            sb.append(encodeServerIp);
        } catch (UnsupportedEncodingException e) { }
        sb.append("&lv_port=");
        sb.append(port);
        sb.append("&sfu_ex=");
        sb.append(idSession);
        sb.append("&dyn_vrate=");
        sb.append(dynamicRate);
        sb.append("&mb_tp=");
        sb.append(model);
        sb.append("&mb_os=");
        sb.append(osVersion);
        sb.append("&clt_ip=");
        // A null publicIp is appended as the text null.
        sb.append(publicIp);
        sb.append("&lv_hd=");
        sb.append(Build.HARDWARE);
        // Appended as stored; setGameServiceMessage builds it as &gs_...=... pairs.
        if (gameServiceMessage != null && !gameServiceMessage.isEmpty()) {
            sb.append(gameServiceMessage);
        }

        if (retryValue != null && !retryValue.isEmpty()) {
            sb.append(retryValue);
        }
        return sb.toString();
    }

    /**
     * Returns the signal log and empties it. Past logSize characters, only the tail is kept,
     * between marker lines: a 1,500,000-character log with logSize 1,024,000 starts at index
     * 476,000. strLog is static, so this drains entries from every instance. The jank count and
     * duration from the last playing report are added at the end, without line breaks.
     */
    @Override
    public String getPingbackLog() {
        StringBuilder sb = new StringBuilder();
        if (strLog.length() > logSize) {
            int startIndex = strLog.length() - logSize;
            String log = strLog.substring(startIndex, strLog.length());
            sb.append("xxxx Signal Log xxxx \n");
            sb.append(log);
            sb.append("xxxx End Signal Log xxxx\n");
        } else {
            sb.append(strLog);
        }
        strLog.setLength(0);
        // add jank log
        sb.append(AppRTCUtils.getCurrentTime() + " jankCount: " + jankCount);
        sb.append(AppRTCUtils.getCurrentTime() + " jank duration: " + jankDuration);
        return sb.toString();
    }

    /**
     * Adds up push stats between reports: frame_delay, lost and rtt are summed, and each rtt also
     * counts as one sample, while dyn_vrate keeps only the latest value. setRTCPacketsValue reads
     * the sums and clears them. Malformed JSON is logged and ignored, but fields read before the
     * error stay added.
     */
    @Override
    public void setPushValue(String value) {
        if (value == null || value.trim().length() == 0) {
            return;
        }
        try {
            JSONObject json = new JSONObject(value);
            if (json.has("frame_delay")) {
                frameDelay += json.getInt("frame_delay");
            }
            if (json.has("lost")) {
                frameLost += json.getInt("lost");
            }
            if (json.has("rtt")) {
                pushRtt += json.getInt("rtt");
                pushValueCount++;
            }
            if (json.has("dyn_vrate")) {
                dynamicRate = json.getInt("dyn_vrate");//保存最后一次速率值
            }
        } catch (JSONException e) {
            Logging.d(TAG, "json err: " + e.toString());
        }
    }

    /**
     * dynamicRate is not reset here, so the last rate keeps appearing in reports.
     */
    private void clearPushValue() {
        frameDelay = 0;
        frameLost = 0;
        nackRate = 0;
        pushRtt = 0;
        pushValueCount = 0;
    }

    /**
     * Stored as given and appended to every common report, so the text must be &key=value pairs.
     */
    @Override
    public void setRetryValue(String value) {
        retryValue = value;
    }

    /**
     * Only stored here; sendPlayingPingback and parseReceiveConfigure use it when it is not null.
     */
    @Override
    public void setRendererView(ViewRenderer viewRender)
    {
        viewRenderer=viewRender;
    }

    /**
     * 实时数据新增接口调用
     */
    @Override
    public void setRTCPacketsValue(Map<String, String> packets, String stats, String audioBytesSend, String videoBytesSend, String lossSend) {
        // Sends one real-time stats GET to a fixed stats host. Push averages and loss come from
        // the setPushValue sums, video loss is the change in cumulative packetsLost, and bandwidth
        // is the byte delta over an assumed 60 seconds. The byte baselines shared with
        // sendPlayingPingback move forward here, and the push sums are cleared after sending.
        StringBuilder sb = new StringBuilder();
        sb.append("http://stat.example/streamdata/newstate?type=RtcClient");
        sb.append("&v=");
        sb.append(WebSocketRTCClient.SDK_DLL_VERSION);
        sb.append("&stream_name=");
        sb.append(this.streamName);
        sb.append("&room=");
        sb.append(this.roomId);
        sb.append("&timestamp=");
        sb.append(System.currentTimeMillis() / 1000);
        // Integer division: a frame delay sum of 300 over 4 samples reports 75. Without rtt
        // samples, both averages are left out.
        if (this.pushValueCount > 0) { //上报平均帧延时和rtt
            sb.append("&frame_delay_pub=");
            sb.append(this.frameDelay / this.pushValueCount);
            sb.append("&rtt_pub=");
            sb.append(this.pushRtt / this.pushValueCount);
        }
        sb.append("&lost_pub=");
        sb.append(this.frameLost);
        //音频丢包数
        sb.append("&a_l_n=");
        sb.append(lossSend);
        sb.append("&a_l_s=0");
        if (packets.containsKey("packetsLost")) {
            String lostPacketReceive = packets.get("packetsLost");
            if (lostPacketReceive != null && lostPacketReceive.length() > 0) {
                int lostCount = Integer.parseInt(lostPacketReceive);
                // Example: a previous count of 120 and a current one of 150 give 30; a drop to 10
                // reports 0 and makes 10 the new baseline.
                int videoLoss = lostCount - lastVideoLost;
                if (videoLoss < 0) {
                    videoLoss = 0;
                }
                lastVideoLost = lostCount;
                //视频丢包数码
                sb.append("&v_l_n=");
                sb.append(videoLoss);
            }
        }
        try {
            // If stats is not valid JSON, control jumps to the catch, so none of the fields below
            // are added, bandwidth and baselines included.
            JSONObject jObject = new JSONObject(stats);
            sb.append("&audio_jank_sub=0");
            if (jObject.has("rtt")) {
                int rtt = jObject.getInt("rtt");
                sb.append("&rtt_sub=");
                sb.append(rtt);
            }
            if (jObject.has("ptran")) {
                int transDelay = jObject.getInt("ptran");
                sb.append("&trans_delay=");
                sb.append(transDelay);
                sb.append("&neteq_delay=0");
            }
            if (jObject.has("frame_size")) {
                int frame_size = jObject.getInt("frame_size");
                sb.append("&frame_size=");
                sb.append(frame_size);
            }
            if (jObject.has("frame_span")) {
                int frame_span = jObject.getInt("frame_span");
                sb.append("&frame_span=");
                sb.append(frame_span);
            }
            if (jObject.has("frate")) {
                int frate = jObject.getInt("frate");
                sb.append("&fps=");
                sb.append(frate);
            }
            if (jObject.has("vdrop")) {
                int vdrop = jObject.getInt("vdrop");
                sb.append("&v_drop=");
                sb.append(vdrop);
            }
            if (jObject.has("vgop")) {
                int vgop = jObject.getInt("vgop");
                sb.append("&v_gop=");
                sb.append(vgop);
            }

            sb.append("&jank_sub=");
            sb.append(jankCount);
            sb.append("&jank_time_sub=");
            sb.append(jankDuration);

            sb.append("&bigjank_sub=0");

            sb.append("&ip_pt=");
            sb.append(serverIp);
            sb.append(":");
            sb.append(port);

            long ts2 = getMillSeconds(System.nanoTime() - timeTotal) / 1000;
            sb.append("&tlen=");
            sb.append(ts2);

            sb.append("&ntp=");
            sb.append(this.netType);

            sb.append("&status=0");

            long ss = Integer.valueOf(audioBytesSend) - this.lastAudioBytes;
            // Treats the delta as 60 seconds and gives kbit/s: 600000 bytes give 600000*8/60/1000
            // = 80.
            ss = ss * 8 / 60 / 1000;//除以60，传音频码率为 Kbps 整型
            long vs = Integer.valueOf(videoBytesSend) - this.lastVideoBytes;
            vs = vs * 8 / 60/1000 ;
            // The baselines move forward only when parsing succeeds; they hold the cumulative
            // counters, not the deltas.
            this.lastAudioBytes = Integer.valueOf(audioBytesSend);
            this.lastVideoBytes = Integer.valueOf(videoBytesSend);

            sb.append("&bw_video=");
            sb.append(vs);
            sb.append("&bw_audio=");
            sb.append(ss);
        } catch (Exception e) {
            Logging.d(TAG, "exception error: " + e.toString());
        }
        sendPostJanusMessage(MessageType.MESSAGE, "GET", sb.toString(), 0, false, "");
        clearPushValue();
    }

    /**
     * Push Signal Start
     * @param error: 信令状态码
     * return ：无返回值
     */
    @Override
    public void sendPushStart(int error) {
        // Reports the push signaling result with its own fixed prefix instead of
        // getPingbackCommon. rn is a new random long on each call. total_tm is elapsed nanoseconds
        // divided by 1000, so 2.5 s after construction gives 2,500,000. The current signaling
        // retry count is sent as retry and also used as the request's retryNo.
        StringBuilder sb = new StringBuilder();
        String head = "http://pingback.example/qos?&t=11&p1=8_82_820&ct=rtcpush&push_type=10&pf=2&aptp=10&&u=";
        sb.append(head);

        try {
            String deviceID = URLEncoder.encode(pingbackPar.device_id, "UTF-8");
            sb.append(deviceID);
        } catch (UnsupportedEncodingException e) {
            Log.d(TAG, "url encode error. " + e.getMessage());
        }

        long rn = (new Random()).nextLong();
        sb.append("&rn=");
        sb.append(rn);
        sb.append("&lv_ver=");
        sb.append(RTCSDK_VERSION);
        sb.append("&srv_addr=");
        sb.append(this.serverIp);
        sb.append("&lv_ntp=");
        sb.append(netType);

        sb.append("&sessionid=");
        sb.append(idSession);

        long ts = (System.nanoTime() - timeTotal) / 1000;
        sb.append("&total_tm=");
        sb.append(ts);

        sb.append("&proto_typ=4");
        sb.append("&retry=");
        sb.append(retry);

        sb.append("&error=");
        sb.append(error);

        sendPostJanusMessage(MessageType.MESSAGE, "GET", sb.toString(), retry, false, "");
    }

    /**
     * Push Signal Stop
     * @param temp: 信令阶段
     * return ：无返回值
     */
    @Override
    public void sendPushStop(int temp) {
        // Like sendPushStart, but sends postUrl as strm_uri, which is the candidate address once
        // one was parsed, and temp as err_pos. p_time uses the same nanoseconds-over-1000 value.
        StringBuilder sb = new StringBuilder();
        String head = "http://pingback.example/qos?&t=11&p1=8_82_820&ct=rtcpush&push_type=11&pf=2&aptp=10&&u=";
        sb.append(head);

        try {
            String deviceID = URLEncoder.encode(pingbackPar.device_id, "UTF-8");
            sb.append(deviceID);
        } catch (UnsupportedEncodingException e) {
            Log.d(TAG, "url encode error. " + e.getMessage());
        }

        long rn = (new Random()).nextLong();
        sb.append("&rn=");
        sb.append(rn);
        sb.append("&lv_ver=");
        sb.append(RTCSDK_VERSION);
        sb.append("&srv_addr=");
        sb.append(this.serverIp);
        sb.append("&strm_uri=");
        sb.append(this.postUrl);
        sb.append("&lv_ntp=");
        sb.append(netType);

        sb.append("&proto_typ=4");
        sb.append("&sessionid=");
        sb.append(idSession);

        long ts = (System.nanoTime() - timeTotal) / 1000;
        sb.append("&p_time=");
        sb.append(ts);
        sb.append("&err_pos=");
        sb.append(temp);
        sendPostJanusMessage(MessageType.MESSAGE, "GET", sb.toString(), retry, false, "");
    }

    /**
     * Reported as clt_ip in every common report.
     */
    @Override
    public void setPublicIPAddress(String address) {
        publicIp = address;
    }

    /**
     * 拉流：解析服务器下发消息
     * @param msg
     * @return ：无返回值
     */
    @Override
    public void setGameServiceMessage(String msg) {
        // Turns whichever of gs_id, gs_ip, gs_port, gs_num and gs_fps are present into &key=value
        // text for getPingbackCommon. If parsing fails, the previous value stays, because
        // gameServiceMessage is set only after all keys are read.
        StringBuilder sb = new StringBuilder();
        try {
            JSONObject json = new JSONObject(msg);
            if (json.has("gs_id")) {
                String gsid = json.getString("gs_id");
                sb.append("&gs_id=");
                sb.append(gsid);
            }
            if (json.has("gs_ip")) {
                String gsip = json.getString("gs_ip");
                sb.append("&gs_ip=");
                sb.append(gsip);
            }
            if (json.has("gs_port")) {
                int gsport = json.getInt("gs_port");
                sb.append("&gs_port=");
                sb.append(gsport);
            }
            if (json.has("gs_num")) {
                int gsnum = json.getInt("gs_num");
                sb.append("&gs_num=");
                sb.append(gsnum);
            }
            if (json.has("gs_fps")) {
                int gsfps = json.getInt("gs_fps");
                sb.append("&gs_fps=");
                sb.append(gsfps);
            }
            gameServiceMessage = sb.toString();
            Log.d(TAG, "set gs message: " + msg);
        } catch (JSONException e) {
            Logging.d(TAG, "parse game service message error: " + e.toString());
        }
    }

    /**
     * 向配置服务器发起请求
     * @return ：无返回值
     */
    private void requestCloudConfigure() {
        // Downloads the encrypted config as a GET marked isConfig, so the response goes to
        // parseReceiveConfigure and a failure falls back to the cached file. An INI test URL
        // replaces the default only if it is longer than 10 characters and contains
        // rtcconfig.json.
        String url = cloudConfigFileUrl;

        String testConfigUrl = getTestConfigUrl("debug", testConfigUrlKey);
        if (testConfigUrl != null && testConfigUrl.length() > 10) {
            if (testConfigUrl.indexOf("rtcconfig.json") != -1) {
                Logging.d(TAG, "test url: " + testConfigUrl);
                url = testConfigUrl;
            }
        }
        sendPostJanusMessage(MessageType.MESSAGE, "GET", url, 0, true, "");
    }

    /**
     * 配置服务器响应请求：解析AES加密过的配置项
     * @param data: 配置响应的消息
     * @return ：是否保存该配置
     */
    private boolean parseReceiveConfigure(String data) {
        // Decrypts and applies the config. It returns false, so nothing is cached, when data is
        // null, decryption gives null or common.update is 0; otherwise it returns true, even when
        // later keys are missing or malformed. Player settings are applied first. Then the first
        // rule below that decides sets the decode type; if none decides, onSetDecodeType is not
        // called.
        if (data == null) {
            Logging.d(TAG, "config file data is null");
            return false;
        }

        String value = AesUtil.decrypt2(data, this.keyDecrypt);
        if (value == null) {
            return false;
        }

        try {
            JSONObject json = new JSONObject(value);
            if (json.has("common")) {
                String common_file = json.getString("common");
                if (common_file == null) return false;
                JSONObject jCom = new JSONObject(common_file);
                if (jCom.has("update") == true && jCom.getInt("update") == 0) {
                    return false;
                }
            }

            // getString throws when player_control is missing, and the catch turns that into a
            // plain true.
            String playerValue = json.getString("player_control");
            if (playerValue == null || playerValue.isEmpty()) {
                return true;
            }
            Logging.d(TAG, "playerValue: " + playerValue);

            JSONObject jPlayer = new JSONObject(playerValue);

            if (jPlayer.has("httpTimeout")) {
                int overtime = jPlayer.getInt("httpTimeout");
                AsyncHttpURLConnection.setPostTimeout(overtime);
            }

            if (jPlayer.has("httpReqCount")) {
                // Changes the retry budget used by start parsing and answer/offer parsing for this
                // instance.
                maxPostRetryCount = jPlayer.getInt("httpReqCount");
            }

            if (jPlayer.has("retryCount")) {
                int num = jPlayer.getInt("retryCount");
                events.onSetConfigRetryCount(num);
            }

            if (jPlayer.has("render_interval")) {  //更改渲染卡顿阈值
                int renderInterval =  jPlayer.getInt("render_interval");
                if (viewRenderer !=null) {
                    viewRenderer.setRenderJankInterval(renderInterval);
                }
            }

            // max_decode_time 当前只读取，不使用
            if (jPlayer.has("max_decode_time")) {
                jPlayer.getInt("max_decode_time");
            }

            // Both keys are needed. The result is only stored here; sendLocalIceCandidate delivers
            // it later.
            if (jPlayer.has("stashedFrames") && jPlayer.has("gopNumber")) {
                int stash = jPlayer.getInt("stashedFrames");
                int gop = jPlayer.getInt("gopNumber");
                if (events != null) {
                    JSONObject playerConfig = new JSONObject();
                    playerConfig.put("stash_frames", stash);
                    playerConfig.put("gop_number", gop);
                    if (jPlayer.has("decodeInterval")) {
                        int frameInterval = jPlayer.getInt("decodeInterval");
                        playerConfig.put("frame_interval", frameInterval);
                    }
                    playerConfigValue = playerConfig.toString();
                }
            }

            // From parseSpecialVersionConfig, 0 means it already decided. 2 means no rule matched,
            // and the API level decides: software below 23, hardware otherwise. 1 means use_old
            // and falls through to the rules below.
            if (jPlayer.has("sp_ver")) {
                int iRet = parseSpecialVersionConfig(jPlayer.getJSONObject("sp_ver"));
                if (iRet == 0) {
                    return true;
                } else if (iRet == 2) {
                    if (Build.VERSION.SDK_INT < 23) {
                        events.onSetDecodeType(false);  // 软解码
                    } else {
                        events.onSetDecodeType(true);  // 硬解码
                    }
                    return true;
                }
            }

            // hwDecode 0 forces software; any other value falls through.
            if (jPlayer.has("hwDecode")) {
                int iValue = jPlayer.getInt("hwDecode");
                if (iValue == 0) {
                    events.onSetDecodeType(false);
                    return true;
                }
            }
            if (jPlayer.has("sdkVersion")) {
                // getInt also accepts a numeric string such as 25. Example: with value 25, a
                // device on API 24 gets software decoding.
                int ivValue = jPlayer.getInt("sdkVersion");
                if (Build.VERSION.SDK_INT < ivValue) {
                    events.onSetDecodeType(false);
                    return true;
                }
            }

            // allHw 1 forces hardware. Otherwise, a chip or model match forces software, and then
            // the brand lists force hardware.
            if (jPlayer.has("allHw")) {
                int ival = jPlayer.getInt("allHw");
                if (ival == 1) {
                    events.onSetDecodeType(true);
                } else {
                    if (jPlayer.has("chip_list")) {
                        JSONArray chip_list = jPlayer.getJSONArray("chip_list");
                        for (int i = 0; i < chip_list.length(); ++i) {
                            String chip_name = chip_list.getString(i);
                            String hw = Build.HARDWARE;
                            Logging.d(TAG, "chip_name: " + chip_name + ", hardware: " + hw);
                            if (hw.equals(chip_name)) {
                                events.onSetDecodeType(false);
                                return true;
                            }
                        }
                    }

                    if (jPlayer.has("model_list")) {
                        JSONArray model_list = jPlayer.getJSONArray("model_list");
                        for (int i = 0; i < model_list.length(); ++i) {
                            String model_name = model_list.getString(i);
                            if (Build.MODEL.equals(model_name)) {
                                events.onSetDecodeType(false);
                                return true;
                            }
                        }
                    }

                    // brand is read with getJSONArray, so a missing brand key throws and ends the
                    // rules with no decision.
                    JSONArray brand_list = jPlayer.getJSONArray("brand");
                    for (int i = 0; i < brand_list.length(); ++i) {
                        String brand_name = brand_list.getString(i);
                        if (brand_name.equals(Build.BRAND)) {
                            events.onSetDecodeType(true);
                            return true;
                        }
                    }

                    if (jPlayer.has("brand2")) {
                        JSONArray brand_list2 = jPlayer.getJSONArray("brand2");
                        for (int i = 0; i < brand_list2.length(); i++) {
                            String brand_name = brand_list2.getString(i);
                            if (brand_name.equals(Build.BRAND)) {
                                events.onSetDecodeType(true);
                                return true;
                            }
                        }
                    }

                    // For the two brand names checked here, hardware is chosen when Build.HARDWARE
                    // is listed under that brand in hw_brand, or when it contains neither hi nor
                    // kirin; otherwise no decision is made.
                    String brand = Build.BRAND;
                    if (brand.equals("HUAWEI") || brand.equals("HONOR")) {
                        String hardware = Build.HARDWARE;
                        if (jPlayer.has("hw_brand")) {
                            JSONObject hw_brand = jPlayer.getJSONObject("hw_brand");
                            JSONArray hw_support = hw_brand.getJSONArray(brand);
                            for (int i = 0; i < hw_support.length(); ++i) {
                                if (hardware.equals(hw_support.getString(i))) {
                                    events.onSetDecodeType(true);
                                    return true;
                                }
                            }
                        }
                        if (!hardware.contains("hi") && !hardware.contains("kirin")) {
                            events.onSetDecodeType(true);
                            return true;
                        }
                    }
                }
            }
        } catch (JSONException e) {
            Logging.d(TAG, "parse config error: " + e.toString());
        }
        return true;
    }

    /**
     * Returns 0 after setting the decode type, 1 when the matching normal_ver entry has use_old 1,
     * and 2 when nothing matched or ver_list is absent. A ver_list match uses hw, which must then
     * exist: 0 means software, anything else hardware. Otherwise a normal_ver entry for this
     * version can force software by chip, or by an API level below sdk_ver.
     */
    int parseSpecialVersionConfig(JSONObject jObject) throws JSONException {
        String versionCurrent = RTCSDK_VERSION;

        if (jObject.has("ver_list")) {
            JSONArray ver_list = jObject.getJSONArray("ver_list");
            for (int i = 0; i < ver_list.length(); ++i) {
                String value = ver_list.getString(i);
                Logging.d(TAG, "special version: " + value);
                if (value != null && value.equals(versionCurrent)) {
                    int iValue = jObject.getInt("hw");
                    if (iValue == 0) {  // 0: 软解
                        events.onSetDecodeType(false);
                    } else {
                        events.onSetDecodeType(true);
                    }
                    return 0;
                }
            }
            if (jObject.has("normal_ver")) {
                JSONArray normal_ver = jObject.getJSONArray("normal_ver");
                for (int i = 0; i < normal_ver.length(); i++) {
                    JSONObject jsonValue = normal_ver.getJSONObject(i);
                    if (jsonValue.has("version")) {
                        String value = jsonValue.getString("version");
                        if (value == null) continue;
                        if (value.equals(versionCurrent)) {
                            if (jsonValue.has("use_old")) {
                                int value_list = jsonValue.getInt("use_old");
                                if (value_list == 1) {
                                    return 1;  // use old
                                }
                            }
                            if (jsonValue.has("chip_list")) {
                                JSONArray chip_list = jsonValue.getJSONArray("chip_list");
                                for (int j = 0; j < chip_list.length(); j++) {
                                    String chip_name = chip_list.getString(j);
                                    String hardware = Build.HARDWARE;
                                    if (hardware.equals(chip_name)) {
                                        events.onSetDecodeType(false);  // 直接使用软解码
                                        return 0;
                                    }
                                }
                            }
                            if (jsonValue.has("sdk_ver")) {
                                int sdk = jsonValue.getInt("sdk_ver");
                                if (Build.VERSION.SDK_INT < sdk) {
                                    events.onSetDecodeType(false);
                                    return 0;
                                }
                            }
                        }
                    }
                }
            }
        }
        return 2;
    }

    // 测试用，写入配置文件
    private void configWrite() {
        // Builds a sample config. The rtc_player keys are not read by parseReceiveConfigure; the
        // player_control keys are. The plain JSON goes to one file, and the AesUtil-encrypted
        // form, the format configRead and parseReceiveConfigure expect, goes to another.
        try {
            JSONObject jobj = new JSONObject();

            // common
            JSONObject jCom = new JSONObject();
            jCom.put("v", "1.0.0.7");
            jCom.put("version", "1.2.2.3");
            jCom.put("update", 1);
            jobj.put("common", jCom.toString());

            // rtc_player 无用字段，start
            JSONObject jPlayer1 = new JSONObject();
            jPlayer1.put("httpTimeout", 5000);
            jPlayer1.put("httpReqCount", 1);
            jPlayer1.put("retryCount", 3);

            jPlayer1.put("hwDecode", 0);
            jPlayer1.put("allHw", 0);
            jPlayer1.put("sdkVersion", "28");// 当这个字段存在时，如果手机SDK比这个值小，始终使用软解
            JSONArray brand_list = new JSONArray();
            brand_list.put("Xiaomi");
            brand_list.put("HONOR");
            jPlayer1.put("brand", brand_list);

            JSONArray chip_list = new JSONArray();
            chip_list.put("kirin980");
            chip_list.put("qcom");
            jPlayer1.put("hardware", chip_list);
            jPlayer1.put("render_interval", 120);//更改渲染卡顿阈值
            jobj.put("rtc_player", jPlayer1);
            // rtc_player 无用字段，end

            // player_control 当前使用字段
            JSONObject jPlayer = new JSONObject();
            jPlayer.put("httpTimeout", 5000);  // 请求超时时间(ms)
            jPlayer.put("httpReqCount", 1);  // 请求次数
            jPlayer.put("retryCount", 3);  // 重试信令次数
            jPlayer.put("render_interval", 120);//更改渲染卡顿阈值
            jPlayer.put("stashedFrames", 200);
            jPlayer.put("gopNumber", 2);
            jPlayer.put("decodeInterval", 33);
            // ver_list
            JSONArray verlist = new JSONArray();
            JSONObject hwObject = new JSONObject();
            hwObject.put("ver_list", verlist);
            hwObject.put("hw", 0);  // 0 软解 1 硬解
            jPlayer.put("sp_ver", hwObject);

            // 控制硬解码开关
            jPlayer.put("hwDecode", 1);
            // Stored as a string; getInt in parseReceiveConfigure converts it.
            jPlayer.put("sdkVersion", "25");
            jPlayer.put("allHw", 0);  // 根据不同机型控制硬解

            JSONArray chip_list2 = new JSONArray();
            JSONArray model_list = new JSONArray();
            jPlayer.put("chip_list", chip_list2);
            jPlayer.put("model_list", model_list);

            JSONArray brand_list2 = new JSONArray();
            brand_list2.put("Xiaomi");
            jPlayer.put("brand", brand_list2);

            JSONArray brand_list3 = new JSONArray();
            brand_list3.put("Xiaomi");
            brand_list3.put("vivo");
            brand_list3.put("OPPO");
            brand_list3.put("Redmi");
            brand_list3.put("OnePlus");
            brand_list3.put("samsung");
            jPlayer.put("brand2", brand_list3);

            JSONObject jSup = new JSONObject();
            JSONArray se = new JSONArray();
            se.put("kirin980");
            se.put("kirin990");
            se.put("kirin985");
            se.put("hi3660");
            se.put("kirin710");
            se.put("kirin810");
            se.put("kirin820");
            se.put("kirin970");
            se.put("kirin960");
            jSup.put("HONOR", se);
            jSup.put("HUAWEI", se);
            jPlayer.put("hw_brand", jSup);

            jobj.put("player_control", jPlayer);
            // 拼装配置文件结束，json转字符串、加密，存储文件
            Logging.d(TAG, "config: " + jobj.toString());
            IniFile.writerConfigFile(jobj.toString(), "/sdcard/rtcconfig.txt");
            String ret = AesUtil.encrypt2(jobj.toString(), this.keyDecrypt);
            IniFile.writerConfigFile(ret, "/sdcard/rtcconfig.json");
        } catch (JSONException e) {
            Log.d(TAG, "encrypt error: " + e.toString());
        }
    }

    // 判断配置文件中是否要求重启解码器
    private boolean readCodecConfig(String filePath) {
        // Returns true only when the decrypted file holds restart_codec above 0. A missing, empty,
        // undecryptable or malformed file gives false.
        String value = IniFile.readConfigFile(filePath);
        Logging.d(TAG, "read config: " + value);
        if (value == null || value.isEmpty()) return false;
        String ret = AesUtil.decrypt2(value, this.keyDecrypt);
        Logging.d(TAG, "decrypt value: " + ret);
        if (ret == null) return false;
        try {
            JSONObject jobj = new JSONObject(ret);
            if (jobj.has("restart_codec") && jobj.getInt("restart_codec") > 0L) {
                return true;
            }
        } catch (JSONException e) { }
        return false;
    }

    // 读取、解析配置文件
    private boolean configRead(String filePath) {
        // Reads the cached encrypted config and applies it through parseReceiveConfigure; the
        // result tells whether the content was accepted.
        String value = IniFile.readConfigFile(filePath);
        Logging.d(TAG, "read config: " + value);
        if (value == null || value.isEmpty()) return false;
        return parseReceiveConfigure(value);
    }

    /**
     * 辅助函数：纳秒转毫秒
     * @param time
     * @return
     */
    private long getMillSeconds(long time) {
        // Non-positive durations become 0, so reports never show negative time.
        if (time <= 0) return 0;
        return TimeUnit.NANOSECONDS.toMillis(time);
    }

    /**
     * 从配置文件获取编解码类型
     * @param filePath：配置文件位置
     * @return ：软硬解码类型
     */
    private int getCodecTypeFromIniFile(String filePath) {
        // Reads [debug] decode_type. A missing key gives the marker 100, which is mapped to 0, and
        // a null path or an IOException also give 0, so every failure falls back to the cloud
        // config.
        int codecType = 0;
        if (filePath == null) {
            return codecType;
        }
        try {
            IniFile ini = new IniFile(filePath);
            codecType = ini.getInt("debug", "decode_type", 100);
            Logging.d(TAG, "ini file decode type: " + codecType);
            if (codecType == 100) {
                codecType = 0;
            }
        } catch (IOException e) {
            Log.e(TAG, "get codec from ini error: " + e.toString());
        }
        return codecType;
    }

    /**
     * 获取测试url
     * @param keyType：dev_type
     * @param keyId：dev_id
     * @return ：测试url字串
     */
    private String getTestConfigUrl(String keyType, String keyId) {
        // Returns an empty string when an argument is null, the key is missing or the INI file
        // can't be read.
        String url = "";
        if (keyType == null || keyId == null) return url;
        try {
            IniFile ini = new IniFile(iniPath);
            url = ini.getString(keyType, keyId, "");
        } catch (IOException e) {
            Log.e(TAG, "get test config url error: " + e.toString());
        }
        return url;
    }

    /**
     * NEW at start, CONNECTED once connectToRoomInternal reports the room, PLAY_SUCCESS after a
     * start report with sta 0, ERROR after the first reported error, and CLOSED after stop or
     * disconnect. ERROR and CLOSED both silence further error callbacks.
     */
    private enum ConnectionState { NEW, CONNECTED, PLAY_SUCCESS, CLOSED, ERROR };
    /**
     * Every request here uses MESSAGE, and onHttpComplete forwards only MESSAGE responses.
     */
    private enum MessageType { MESSAGE, LEAVE };
}
