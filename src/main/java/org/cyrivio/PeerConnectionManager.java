/*
 * Runs several WebRTC streams at once, each keyed by stream ID, and pairs a WebSocket signaling
 * client with a PeerConnectionClient inside a PeerConnectionInfo held in peerConnectionInfoMap. A
 * start call registers that pair and connects to the room with the parameters stored by
 * setRoomConnectionParameters, so those must be set first. Signaling callbacks then create the
 * peer connection and exchange SDP and ICE candidates, and peer connection callbacks report
 * connection, stats and errors back here. The game play stream (playVideo) also gets a stats timer
 * whose reports become pingbacks and a JSON delay summary for the registered IRTCPlayerHandler.
 * Errors cause a delayed restart while the stream's restart count allows, then one switch to a
 * backup URL, before a fatal error is reported.
 */
package org.cyrivio;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Pattern;

import org.cyrivio.util.AppRTCUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the event sink for signaling, peer connection and hardware codec callbacks, so every
 * callback looks up its stream by ID and returns early when the entry is gone.
 */
public class PeerConnectionManager implements AppRTCClient.SignalingEvents,
        PeerConnectionClient.PeerConnectionEvents, HardwareCodecCallback {
    /**
     * Tag used for both Log and Logging output.
     */
    private static String TAG = "PCManager";
    /**
     * Stats polling period in ms; getDelayMessage divides byte deltas by the same 2000, so the two
     * must stay in step.
     */
    private static final int STAT_CALLBACK_PERIOD = 2000;
    /**
     * Upper bound for a stream's restart count: with 1, checkInnerStart passes only while the
     * count is still 0, so each stream gets one automatic restart from handleError or removed ICE
     * candidates.
     */
    private static int maxIntervalStart = 1;
    /**
     * Sinks handed to the peer connection only for PLAY_GAME streams.
     */
    private List<VideoSink> remoteRenderers = new ArrayList<>();
    private List<VideoSink> playLocalRender = new ArrayList<>();

    private AppRTCClient.SignalingParameters signalingParameters;
    private AppRTCClient.StatusEvents statusEvents;
    private AppRTCClient.RoomConnectionParameters roomConnectionParameters;

    /**
     * Reset at each play start and retry; callConnected, onRemoteDescription and
     * onLocalDescription measure their delays from it.
     */
    private long callStartedTimeMs = 0;
    /**
     * True only between a PLAY_GAME stream connecting and the play stream disconnecting; stats
     * reports arriving while false are dropped.
     */
    private boolean iceConnected = false;

    private IRTCPlayerHandler playerHandler;
    /**
     * Serializes calls into playerHandler so callbacks from different threads reach it one at a
     * time.
     */
    private final Object handlerCallBackLock = new Object();
    /**
     * Restart count per stream ID: set to 0 on each external start and incremented by
     * internalStart; checkInnerStart compares it with maxIntervalStart.
     */
    private Map<String, Integer> streamCountMap = new HashMap<>();

    /**
     * Set after the first switch to backupUrl, so a later fatal error on any stream never tries
     * the backup again.
     */
    private boolean backupRestart = false;
    /**
     * Stored through setValue with key "backup"; when non-null, handleError can restart a
     * PLAY_GAME stream against this URL.
     */
    private String backupUrl;

    /**
     * Owns the per-stream signaling and peer connection pair; entries are replaced on retry and
     * removed only by close, close(String) and retryStart.
     */
    private Map<String, PeerConnectionInfo> peerConnectionInfoMap;
    /**
     * Guards structural changes to peerConnectionInfoMap during close and peer connection
     * creation, and also guards logDeque.
     */
    private final Object peerLock = new Object();
    /**
     * IDs of the active push streams; SwitchCamera, parsePublishVideoOptions and parseAecOptions
     * act on these entries, and close(String) clears them when the matching stream closes.
     */
    private String pushVideoStreamID;
    private String pushAudioStreamID;

    private VideoCapturer videoCapturer;
    private VideoCaptureImpl videoCaptureImpl;

    private VideoSink localRender;
    /**
     * Latest bytesReceived totals of the audio and video receive reports, kept as strings because
     * they feed pingbacks unchanged.
     */
    private String audioBytes = new String("");
    private String videoBytes = new String("");

    /**
     * Milliseconds from startTime to the moment setPlayGameSuccess was called; reported in start
     * pingbacks.
     */
    private long startDelta;
    /**
     * Whether the game start pingback has gone out; once true, close and getPlayVideoValue no
     * longer send it.
     */
    private boolean sendStart;
    /**
     * Reference time for every elapsed value in pingbacks; reset on construction and on each
     * PLAY_GAME start.
     */
    private long startTime;
    /**
     * Set by setPlayGameSuccess; gates stats polling, first-frame reporting and restarts on
     * removed ICE candidates.
     */
    private boolean isPlaying;
    private Timer statsTimer;
    /**
     * Stream ID of the game play stream; null while no game stream is active and also during the
     * delay between internalStop and retryStart.
     */
    private String playVideo;
    private Context context;
    /**
     * Decoder type read from the play client when its ICE connects; passed to start pingbacks and
     * mapped to decoder_type 2 or 1.
     */
    private boolean realDecodeCodecType;
    ViewRenderer viewRenderer;
    /**
     * Last transInfo string from a receive report, sent with the final playing pingback in close.
     */
    private String netDecodeValue;
    /**
     * First non-private local candidate address; once set, later localcandidate reports are
     * skipped.
     */
    private String publicIp;
    /**
     * Last error code seen on the play stream; sent in the failure start pingback from close.
     */
    private int errorCode;

    // 统计数据
    private Deque<String> logDeque = new LinkedList<>();
    /**
     * Counter values from the previous getDelayMessage call, used to turn cumulative totals into
     * per-interval deltas.
     */
    private long lastAudioBytes;
    private long lastVideoBytes;
    private long lastPacketLost;
    private long lastPacketReceive;
    private long lastNackSend;
    /**
     * Latest rtt and lost values from a "p2s" data channel message, copied unchanged into each
     * delay summary.
     */
    private int pushRtt;
    private int pushLost;

    /**
     * Set by resetCodec and cleared by close; later play starts pass it to their
     * WebSocketRTCClient.
     */
    private boolean isResetCodec;

    /**
     * Push video options stored by parsePublishVideoOptions when no push video stream exists yet;
     * a value of 0 in videoWidth means none were stored.
     */
    private int videoWidth;
    private int videoHeight;
    private int fps;
    private int maxVideoBitrates;

    /**
     * Overwritten by every start and retry, so it always refers to the newest signaling client;
     * per-stream clients come from peerConnectionInfoMap.
     */
    private WebSocketRTCClient webSocketRTCClient;

    /**
     * Builds the shared peer connection factory with all video size, rate and bitrate values at 0,
     * and passes this object as both its event handler and its hardware codec callback.
     */
    public PeerConnectionManager(Context context, EglBase eglBase, String cloudConfigParam,
                                 AppRTCClient.StatusEvents statusEvents) {
        this.statusEvents = statusEvents;
        peerConnectionInfoMap = new HashMap<>();
        this.lastAudioBytes = 0;
        this.lastVideoBytes = 0;
        this.lastPacketLost = 0;
        this.lastPacketReceive = 0;
        this.lastNackSend = 0;
        this.pushRtt = 0;
        this.pushLost = 0;
        this.videoWidth = 0;
        this.videoHeight = 0;
        this.fps = 0;
        this.maxVideoBitrates = 0;
        this.videoCaptureImpl = null;
        errorCode = 0;

        // Data channel settings: ordered, with -1 for the max retransmit time and retransmit
        // count, and a fixed protocol string.
        PeerConnectionClient.DataChannelParameters dataChannelParameters =
                new PeerConnectionClient.DataChannelParameters(true, -1, -1, "org.appspot.apprtc.PROTOCOL",
                        false, -1);
        PeerConnectionClient.PeerConnectionParameters pcParam;
        pcParam =
                new PeerConnectionClient.PeerConnectionParameters(true /* videoCallEnabled */,
                        false /* loopback */,
                        false /* tracing */,
                        0 /* videoWidth */,
                        0 /* videoHeight */,
                        0 /* videoFps */,
                        0 /* videoMaxBitrate */,
                        "org.appspot.apprtc.VIDEOCODEC",
                        true /* videoCodecHwAcceleration */,
                        true, /* videoFlexfecEnabled */
                        0,    /* audioStartBitrate */
                        "org.appspot.apprtc.AUDIOCODEC",
                        false,
                        false,
                        false,
                        false,
                        false,
                        false,
                        false,
                        false,
                        false,
                        false,
                        cloudConfigParam,
                dataChannelParameters);
        // Static call, so the factory is shared by every PeerConnectionClient that this manager
        // creates later.
        PeerConnectionClient.createPeerConnectionFactory(
                pcParam, this, context, eglBase, this);

        playVideo = "";
        startTime = System.currentTimeMillis();
        playerHandler = null;
        isPlaying = false;
        isResetCodec = false;
        realDecodeCodecType = false;
        publicIp = "";
        this.context = context;
    }

    /**
     * Passes the ID straight to PeerConnectionClient's static setter; no instance is needed.
     */
    public static void setDeviceID(String deviceID) {
        PeerConnectionClient.setDeviceID(deviceID);
    }

    /**
     * Starts a push stream, or another mode that has a sink: video push modes record the local
     * sink and capturer, PUSH_AUDIO records the audio stream ID, and every mode resets the restart
     * count before connecting.
     */
    public void addPeerConnectionStart(String url, String streamId, RTCMode rtcMode,
                                       VideoSink videoSink, ViewRenderer surfaceViewRenderer) {
        // The capture helper is built once and reused by later video pushes; a fresh capturer is
        // still taken from it on every video push start.
        if (videoCaptureImpl == null && (rtcMode.equals(RTCMode.PUSH_AUDIO_VIDEO) ||
                rtcMode.equals(RTCMode.PUSH_VIDEO))) {
            videoCaptureImpl = new VideoCaptureImpl(this.context);
        }

        if (rtcMode == RTCMode.PUSH_AUDIO_VIDEO || rtcMode == RTCMode.PUSH_VIDEO) {
            localRender = videoSink;

            videoCapturer =  videoCaptureImpl.createVideoCapture();
            pushVideoStreamID = streamId;
        }
        if (rtcMode == RTCMode.PUSH_AUDIO) {
            pushAudioStreamID = streamId;
        }

        // A new start always resets the restart count, so a stream restarted earlier gets its
        // automatic restart again.
        streamCountMap.put(streamId, 0);
        // The final true marks this client as a push-side client; the play overload below passes
        // false.
        webSocketRTCClient = new WebSocketRTCClient(this, url, false, true, rtcMode);
        PeerConnectionClient peerConnectionClient = new PeerConnectionClient(url, streamId);

        // Applies options stored earlier by parsePublishVideoOptions, if any, to this new video
        // push connection.
        if (videoWidth != 0) {
            if (rtcMode == RTCMode.PUSH_VIDEO || rtcMode == RTCMode.PUSH_AUDIO_VIDEO) {
                peerConnectionClient.setPushVideoOptions(videoWidth, videoHeight, fps,
                        maxVideoBitrates);
            }
        }

        // The entry must exist before connectToRoom, because the signaling callbacks look the
        // stream up in the map.
        peerConnectionInfoMap.put(streamId,
                new PeerConnectionInfo(webSocketRTCClient, peerConnectionClient, url, rtcMode));

        peerConnectionInfoMap.get(streamId).setListVideoSink(videoSink);
        peerConnectionInfoMap.get(streamId).setSurface(surfaceViewRenderer);

        // Uses the parameters last given to setRoomConnectionParameters.
        webSocketRTCClient.connectToRoom(roomConnectionParameters);
    }

    /**
     * Starts a play stream; PLAY_GAME also becomes playVideo, resets startTime and starts stats
     * polling, while other play modes use the renderer as the stream's video sink.
     */
    public void addPeerConnectionStart(String url, String streamId, ViewRenderer surfaceViewRenderer,
                                       RTCMode rtcMode) {
        if (rtcMode == RTCMode.PLAY_GAME) {
            startTime = System.currentTimeMillis();
        }

        // Resets the restart count, as in the push overload.
        streamCountMap.put(streamId, 0);
        webSocketRTCClient = new WebSocketRTCClient(this, url, isResetCodec,
                false, rtcMode);
        PeerConnectionClient peerConnectionClient = new PeerConnectionClient(url, streamId);

        peerConnectionInfoMap.put(streamId,
                new PeerConnectionInfo(webSocketRTCClient, peerConnectionClient, url, rtcMode));
        callStartedTimeMs = System.currentTimeMillis();

        // Only one game stream is tracked: a second PLAY_GAME start replaces playVideo,
        // viewRenderer and statsTimer.
        if (rtcMode == RTCMode.PLAY_GAME) {
            playVideo = streamId;
            webSocketRTCClient.setRendererView(surfaceViewRenderer);
            viewRenderer = surfaceViewRenderer;
            // A new Timer is needed here because enableStatsEvents schedules on statsTimer, and
            // close cancels the old one.
            statsTimer = new Timer();
            sendStart = false;
            enableStatsEvents(true, STAT_CALLBACK_PERIOD);
            Logging.d(TAG, "start game, time: " + startTime);
        } else {
            peerConnectionInfoMap.get(streamId).setListVideoSink(surfaceViewRenderer);
        }
        pcLog.append(getTime()).append(", start " +
                "connection: mode: ")
                .append(rtcMode)
                .append(", stream:").append(streamId);

        // Connecting last means the map entry, renderer and timer are already in place when
        // onConnectedToRoom arrives.
        webSocketRTCClient.connectToRoom(roomConnectionParameters);
    }

    /**
     * Must be called before any start or retry, since each passes this object to connectToRoom.
     */
    public void setRoomConnectionParameters(AppRTCClient.RoomConnectionParameters roomConnectionParameters) {
        this.roomConnectionParameters = roomConnectionParameters;
    }

    public void setRemoteRenderers(List<VideoSink> remoteRenderers) {
        this.remoteRenderers = remoteRenderers;
    }

    /**
     * Sends the stop report and tears down the stream, but leaves its map entry in place; callers
     * remove it. Returns false when the ID is unknown or null.
     */
    public boolean removePeerConnection(String streamId) {
        // 断流时候上报
        long time = System.currentTimeMillis() - startTime;
        if (containsKey(streamId)) {
            AppRTCClient client = getRTCClient(streamId);
            if (client != null) {
                // Play modes report stop with the time since startTime; push modes report push
                // stop with 0.
                if (playMode(peerConnectionInfoMap.get(streamId).getRtcMode())) {
                    client.sendStopPingback(0, 0, time);
                } else { // 推流断流
                    client.sendPushStop(0);
                }
                // Runs only when the entry has a signaling client, so an entry without one is
                // reported as removed without being torn down.
                disconnect(client, streamId);
            }

            Log.d(TAG, "remove peer connection, stream: " + streamId);
            return true;
        }
        return false;
    }

    /**
     * Shuts everything down: final pingbacks for the game stream, teardown of every stream, then
     * the shared factory through closePCManager.
     */
    public boolean close() {
        long time = System.currentTimeMillis() - startTime;
        AppRTCClient client = getRTCClient(playVideo);
        if (client != null) {
            // If no start pingback went out yet, a playing session reports success with startDelta
            // and final value 3, otherwise failure code 4000 with errorCode and final value 1.
            if (!sendStart) {
                if (isPlaying) {
                    client.sendStartPingback(realDecodeCodecType, 0, 0, startDelta, 0, 0, 0, 3);
                } else {
                    client.sendStartPingback(realDecodeCodecType, 4000, errorCode, time, 0, 0, 0, 1);
                }
            }
            client.sendPlayingPingback(viewRenderer.getRenderStat(), netDecodeValue,
                    audioBytes, videoBytes);
            client.sendStopPingback(0, 0, time);
            client.sendStopToJanus();
            isPlaying = false;
            if (statsTimer != null) {
                statsTimer.cancel();
            }
        }

        // Removal goes through the iterator because removePeerConnection leaves the map unchanged
        // and a plain map remove inside this loop would break the iteration.
        synchronized (peerLock) {
            Iterator<String> iter = peerConnectionInfoMap.keySet().iterator();
            while (iter.hasNext()) {
                String stream = iter.next();
                Log.d(TAG, "remove stream: " + stream);
                removePeerConnection(stream);
                iter.remove();
            }
        }
        // Cleared so later callbacks that look up playVideo find nothing; isResetCodec is reset so
        // the next start uses the normal codec path.
        playVideo = null;
        isResetCodec = false;
        Log.d(TAG, "close manager");

        // Closes the shared factory, so a new PeerConnectionManager is needed for further streams.
        PeerConnectionClient.closePCManager();
        pcLog.append(getTime()).append(", close pc manager");
        return true;
    }

    /**
     * Closes one stream and forgets it, clearing the push stream IDs when they match; returns
     * whether the stream was known.
     */
    public boolean close(String streamID) {
        Log.d(TAG, "close stream: " + streamID);
        boolean success;
        synchronized (peerLock) {
	    success = removePeerConnection(streamID);
            if (peerConnectionInfoMap.containsKey(streamID)) {
                peerConnectionInfoMap.remove(streamID);
                Log.d(TAG, "remove stream: " + streamID);
            }

            if (pushVideoStreamID != null && pushVideoStreamID.length() > 0 &&
                    pushVideoStreamID.equals(streamID)) {
                pushVideoStreamID = null;
            }
            if (pushAudioStreamID != null && pushAudioStreamID.length() > 0 &&
                    pushAudioStreamID.equals(streamID)) {
                pushAudioStreamID = null;
            }
        }

        pcLog.append(getTime()).append(", close stream: " + streamID);
	    return success;
    }

    // player function
    public void registerCallBack(IRTCPlayerHandler playerHandler_) {
        // Only the first handler is kept; a new one replaces it only after releaseCallBack.
        if (playerHandler != null) {
            return;
        }
        playerHandler = playerHandler_;
    }

    /**
     * Clearing playVideo as well stops per-player calls such as setVolume and setLog from reaching
     * the game stream.
     */
    public void releaseCallBack() {
        playerHandler = null;
        playVideo = null;
    }

    /**
     * statsTimer must already exist, which only a PLAY_GAME start ensures; disabling cancels the
     * timer, and a cancelled Timer cannot be scheduled again.
     */
    public void enableStatsEvents(boolean enable, int peoridMs) {
        if (enable) {
            TimerTask timerTask = new TimerTask() {
                @Override
                public void run() {
                    // Polling runs only after setPlayGameSuccess(true); results come back through
                    // onPeerConnectionStatsReady.
                    if (isPlaying) {
                        PeerConnectionClient client = getPCClient(playVideo);
                        if (client != null) {
                            client.getStats();
                        } else {
                            Log.d(TAG, "client is null");
                        }
                    }
                }
            };
            // First poll runs immediately, then once every period.
            statsTimer.schedule(timerTask, 0, peoridMs);
        } else {
            statsTimer.cancel();
        }
    }

    /**
     * Routes a keyed setting: data channel, face data and backup keys need the game client; the
     * others go to video options, AEC options or the game signaling client. JSONException comes
     * from malformed JSON in the option parsers.
     */
    public void setValue(String key, String value) throws JSONException {
        PeerConnectionClient  client = getPCClient(playVideo);
        if (client != null) {
            if (key.equals("DataChannel")) {
                client.sendCloudState(value.toString());
                return;
            }
            if (key.equals("set_face_id_data")) {
                client.sendFacePictureData(value);
                return;
            }

            // With a game client present the backup URL is stored and the method returns here;
            // without one the check below stores it and falls through to the remaining keys.
            if (key.equals("backup")) {
                backupUrl = value;
                Logging.d(TAG, "set backup url: " + backupUrl);
                return;
            }
        }
        if (key.equals("backup")) {
            backupUrl = value;
            Logging.d(TAG, "set backup url: " + backupUrl);
        }

        // Handled whether or not a game stream exists, since the options are stored when no push
        // video stream is running yet.
        if (key.equals("set_publish_video_options")) {
            parsePublishVideoOptions(value);
            return;
        }
        // While an audio push is active only AEC options are handled here; otherwise only
        // "set_gs_info" is forwarded to the game signaling client.
        if (pushAudioStreamID != null && pushAudioStreamID.length() > 0) {
            Log.d(TAG, "set aec options: " + value);
            if (key.equals("set_audio_aec_options")) {
                parseAecOptions(value);
            }
        } else {
            AppRTCClient rtcClient = getRTCClient(playVideo);
            if (rtcClient != null) {
                if (key.equals("set_gs_info")) {
                    rtcClient.setGameServiceMessage(value);
                }
            }
        }
    }

    /**
     * Binary form of face data; the bytes and size go to the game client unchanged, and are
     * dropped when no game client exists.
     */
    public void setValue(String key, byte[] data, int size) {
        if (key.equals("set_face_id_data")) {
            PeerConnectionClient client = getPCClient(playVideo);
            if (client != null) {
                client.sendFaceBinaryData(data, size);
            }
        }
    }

    /**
     * Called once play has begun; startDelta measures the time since startTime, for example 1,200
     * ms when startTime was 1,000 ms before and 200 ms passed after.
     */
    public void setPlayGameSuccess(boolean success) {
        isPlaying = success;
        startDelta = System.currentTimeMillis() - startTime;
    }

    /**
     * Per-player settings from here on act on the game stream only and do nothing while playVideo
     * has no client.
     */
    public void setLog(int level, int fileCout) {
        PeerConnectionClient client = getPCClient(playVideo);
        if (client != null) {
            client.setRTCLogLevel(level, fileCout);
        }
    }

    public void setVolume(int volume) {
        PeerConnectionClient client = getPCClient(playVideo);
        if (client != null) {
            Log.d(TAG, "set volume, value: " + volume);
            client.SetVolume(volume);
        }
    }

    public void setPlayerVideoMode(int type) {
        if (playVideo == null) {
            return;
        }
        PeerConnectionClient client = getPCClient(playVideo);
        if (client != null) {
            client.setPlayerVideoMode(type);
        }
    }

    /**
     * Acts on the push video stream's client; nothing happens when no video push has been started.
     */
    public void SwitchCamera() {
        if (pushVideoStreamID != null) {
            peerConnectionInfoMap.get(pushVideoStreamID).getPCClient().switchCamera();
        }
    }

    /**
     * Feeds external PCM audio into the shared factory; ignored before the factory exists or after
     * it is closed.
     */
    public void setAudioFrameBuffer(byte[] buffer, int bits, int fs) {
        if (PeerConnectionClient.getPCFactory() != null) {
            PeerConnectionClient.getPCFactory().setAudioFrame(buffer, bits, fs);
        }
    }

    public void enablePCMSource(boolean enable) {
        if (PeerConnectionClient.getPCFactory() != null) {
            PeerConnectionClient.getPCFactory().enablePCMSource(enable);
        }
    }

     /**
      * Packs the error into an RTCPlayerError and always hands it to playerHandler, so callers
      * check that a handler is registered first, as handleError does.
      */
     public void onErrorCallback(int business, int type, int detail, String extendInfo,
                                 String streamID) {
        RTCPlayerError error = new RTCPlayerError();
        error.business = business;
        error.type = type;
        error.streamID = streamID;
        error.detail = String.valueOf(detail);
        error.extend_info = extendInfo;

        pcLog.append(getTime())
                .append( " " + streamID + "Fatal Error callback: ")
                .append(error.toString())
                .append("\n");

        synchronized (handlerCallBackLock) {
            playerHandler.OnError(error);
        }
    }

    /**
     * Logs the warning, then forwards it only when a handler is registered.
     */
    public void onWarningCallback(int type, int code, String message, String streamID) {
        pcLog.append(getTime())
                .append("stream: " + streamID + "Warning callback, type: ")
                .append(type)
                .append(",code: ").append(code)
                .append(",message: ").append(message)
                .append("\n");

        if (playerHandler != null) {
            synchronized (handlerCallBackLock) {
                playerHandler.onWarningMessage(type, code, message, streamID);
                Logging.d(TAG, "onWarning message, type: " + type +
                        ",code: " + code + ", message: " + message);
            }
        }
    }

    /**
     * True only for a known stream whose restart count is still below maxIntervalStart; a null ID
     * is rejected before the map lookup.
     */
    private boolean checkInnerStart(String streamID) {
        return (streamID != null && streamCountMap.containsKey(streamID) &&
                streamCountMap.get(streamID) < maxIntervalStart);
    }

    /**
     * Runs on ICE connection: records the delay since callStartedTimeMs, sets the game-only ICE
     * state and decoder type, and raises onIceCollected while the entry's ICE status is still
     * false.
     */
    private void callConnected(String streamId) {
        final long delta = System.currentTimeMillis() - callStartedTimeMs;
        PeerConnectionClient client = getPCClient(streamId);
        Log.i(TAG, "Call connected: delay=" + delta + "ms");
        if (client == null) {
            Logging.w(TAG, "Call is connected in closed or error state");
            return;
        }

        if (!containsKey(streamId)) {
            Logging.e(TAG, "callConnected failed, stream not exists");
            return;
        }
        RTCMode rtcMode = peerConnectionInfoMap.get(streamId).getRtcMode();
        // Only game streams set iceConnected, so stats processing runs only for the game stream.
        if (rtcMode.equals(RTCMode.PLAY_GAME)) {
            iceConnected = true;
            realDecodeCodecType = client.getDecodeCodecType();
        }
        // The entry is marked connected only when statusEvents is set.
        if (statusEvents != null) {
            if (!peerConnectionInfoMap.get(streamId).getIceStatus()) {
                statusEvents.onIceCollected(true, streamId, rtcMode);
            }
            peerConnectionInfoMap.get(streamId).setIceConnected(true);
        }
    }

    // AppRTCClient.SignalingEvents
    private void onConnectedToRoomInternal(final AppRTCClient.SignalingParameters params,
                                           String streamId) {
        // Keeps these parameters in a single field shared by all streams; onLocalDescription later
        // reads its initiator flag.
        signalingParameters = params;
        Log.d(TAG, "onConnectedToRoomInternal");
        pcLog.append(getTime()).append(" onConnectedToRoomInternal, Create PC\n");
        // A stream closed before the room answered is ignored.
        if (!peerConnectionInfoMap.containsKey(streamId)) {
            return;
        }
        RTCMode rtcMode = peerConnectionInfoMap.get(streamId).getRtcMode();
        PeerConnectionClient client = getPCClient(streamId);
        VideoSink videoSink = peerConnectionInfoMap.get(streamId).getListVideoSink();

        Logging.d(TAG, "create game mode1: " + rtcMode);
        if (client == null) {
            return;
        }

        // Peer connection creation holds peerLock so close cannot tear the map down while a
        // connection is being built.
        synchronized (peerLock) {
            // Video push uses the local sink and capturer; video play wraps its one sink in a
            // list; game play uses remoteRenderers.
            if (rtcMode == RTCMode.PUSH_AUDIO_VIDEO || rtcMode == RTCMode.PUSH_VIDEO) {
                client.createPeerConnection(videoSink, videoCapturer, signalingParameters, rtcMode);
            } else if (rtcMode == RTCMode.PLAY_AUDIO_VIDEO || rtcMode == RTCMode.PLAY_VIDEO) {
                List<VideoSink> remoteSinks = new ArrayList<>();
                remoteSinks.add(videoSink);
                client.createPeerConnection(remoteSinks, signalingParameters, rtcMode);
            } else if (rtcMode == RTCMode.PLAY_GAME) {
                Logging.d(TAG, "create game mode: " + rtcMode);
                client.createPeerConnection(remoteRenderers, signalingParameters, rtcMode);
            } else {
                // PUSH_AUDIO and PLAY_AUDIO, along with any other mode, get no video sinks.
                client.createPeerConnection(null, signalingParameters, rtcMode);
            }

            // Push sides send the offer; play sides wait for the remote offer and answer it in
            // onRemoteDescription.
            if (pushMode(rtcMode)) {
                client.createOffer();
            }
        }
    }

    /**
     * Signaling callback; the work happens in onConnectedToRoomInternal.
     */
    @Override
    public void onConnectedToRoom(final AppRTCClient.SignalingParameters params, String streamId) {
        onConnectedToRoomInternal(params, streamId);
    }

    /**
     * Applies the remote SDP, then play modes create the answer; push modes only apply the remote
     * answer to their own offer.
     */
    @Override
    public void onRemoteDescription(final SessionDescription sdp, String streamId) {
        final long delta = System.currentTimeMillis() - callStartedTimeMs;
        final PeerConnectionClient client = getPCClient(streamId);
        if (client == null) {
            Log.e(TAG, "Received remote SDP for non-initilized peer connection.");
            return;
        }
        pcLog.append(getTime()).append(" Set remote dsp, create answer, delta: \n" + delta);
        // Applied before the map check, so SDP for a stream whose entry has gone still reaches its
        // client.
        client.setRemoteDescription(sdp, streamId);
        if (!containsKey(streamId)) {
            Logging.e(TAG, "onRemoteDescription failed, stream not exist");
            return;
        }
        RTCMode rtcMode = peerConnectionInfoMap.get(streamId).getRtcMode();
        if (playMode(rtcMode)) {
            client.createAnswer();
        }
    }

    /**
     * Remote candidates are dropped when the stream has no client.
     */
    @Override
    public void onRemoteIceCandidate(final IceCandidate ice, String streamId) {
        PeerConnectionClient client = getPCClient(streamId);
        if (client == null) {
            Log.e(TAG, "Received ICE candidate for a non-initialized peer connection.");
            return;
        }
        client.addRemoteIceCandidate(ice);
    }

    @Override
    public void onRemoteIceCandidatesRemoved(final IceCandidate[] candidates,
                                             String streamId) {
        PeerConnectionClient client = getPCClient(streamId);
        if (client == null) {
            Log.e(TAG, "Received ICE candidate removals for a non-initialized peer connection.");
            return;
        }
        client.removeRemoteIceCandidates(candidates);
    }

    /**
     * Tears the stream down but keeps its map entry, so a later retry can still read its URL and
     * mode.
     */
    @Override
    public void onChannelClose(String streamId) {
        Log.d(TAG, "onChannelClose, disconnect");
        disconnect(getRTCClient(streamId), streamId);
    }

    /**
     * Signaling and peer connection errors share the same restart, backup and fatal error
     * handling.
     */
    @Override
    public void onChannelError(final String description, int type, int code, String streamId) {
        handleError(description, type, code, streamId);
    }

    /**
     * Only recorded in the logs.
     */
    @Override
    public void onSetConfigRetryCount(int retryCount) {
        Logging.d(TAG, "update config retry count: " + retryCount);
        pcLog.append("update config retry count: " + retryCount);
    }

    /**
     * Config values from signaling apply only when they are for PLAY_GAME and the game stream is
     * still registered.
     */
    @Override
    public void onSetConfigValue(final String value, RTCMode rtcMode) {
        if (playVideo == null) {
            return;
        }
        if (rtcMode.equals(RTCMode.PLAY_GAME) && containsKey(playVideo)) {
            PeerConnectionClient client = peerConnectionInfoMap.get(playVideo).getPCClient();
            if (client == null) {
                return;
            }
            client.setRTCConfigValue(value);
        }
        return;
    }

    /**
     * Without a game client the choice goes to the static DefaultVideoDecoderFactory.setCodecType
     * instead.
     */
    @Override
    public void onSetDecodeType(final boolean decodeType) {
        PeerConnectionClient client = getPCClient(playVideo);
        if (client != null) {
            client.setDecodeType(decodeType);
            Log.d(TAG, "reset codec type: " + decodeType);
        } else {
            Log.d(TAG, "reset get pc failed, playvideo: " + playVideo);
            DefaultVideoDecoderFactory.setCodecType(decodeType);
        }
    }

    /**
     * Ignored while no game client exists.
     */
    @Override
    public void onSetMaxDecodeTime(final int time) {
        PeerConnectionClient client = getPCClient(playVideo);
        if (client != null) {
            client.setMaxDecodeTime(time);
        }

        return;
    }

    /**
     * Sends the local SDP as an offer when the shared signalingParameters marks this side as
     * initiator or the stream is a push, otherwise as an answer.
     */
    @Override
    public void onLocalDescription(final SessionDescription sdp, String streamId) {
        final long delta = System.currentTimeMillis() - callStartedTimeMs;
        AppRTCClient client = getRTCClient(streamId);
        if (containsKey(streamId)) {
            RTCMode rtcMode = peerConnectionInfoMap.get(streamId).getRtcMode();
            Logging.d(TAG, "mode: " + rtcMode + ", stream: " + streamId);
            if (client != null) {
                if (signalingParameters != null) {
                    // signalingParameters holds the value from the latest room connection,
                    // whichever stream that was.
                    if (signalingParameters.initiator || pushMode(rtcMode)) {
                        client.sendOfferSdp(sdp);
                    } else {
                        client.sendAnswerSdp(sdp);
                        pcLog.append("stream: " + streamId + ", On local answer sdp, use tick: ")
                                .append(delta).append("\n");
                        Logging.d(TAG, "mode: " + rtcMode + ", stream: " + streamId);
                    }
                } else {
                    Logging.d(TAG, "local description callback, signalingParameters is null");
                }
            }
        } else {
            Logging.e(TAG, "onLocalDescription failed, stream not exist");
        }
    }

    /**
     * Local candidates go out through the stream's own signaling client, or are dropped when it is
     * gone.
     */
    @Override
    public void onIceCandidate(final IceCandidate candidate, String streamId) {
        AppRTCClient client = getRTCClient(streamId);
        if (client != null) {
            pcLog.append( "stream: " + streamId + ", On local ICE candidate\n");
            Log.d(TAG, "onIceCandidate");
            client.sendLocalIceCandidate(candidate);
        }
    }

    /**
     * Treats removed local candidates as a loss of connection and restarts a playing stream once,
     * within the restart limit.
     */
    @Override
    public void onIceCandidatesRemoved(final IceCandidate[] candidates, String streamId) {
        if (!peerConnectionInfoMap.containsKey(streamId)) {
            Logging.d(TAG, "candidate remove, no stream: " + streamId + " exist");
            return;
        }

        if (peerConnectionInfoMap.get(streamId).getRTCClient() != null) {
            Log.d(TAG, "ICE disconnect onIceCandidatesRemoved");
            pcLog.append(getTime()).append(" ICE Candidates removed\n");
            // No restart before setPlayGameSuccess(true), nor after the stream has used its
            // restart.
            if (isPlaying && checkInnerStart(streamId)) {
                pcLog.append(getTime()).append(", inner start, " +
                        "stream: ").append(streamId);

                Log.d(TAG, "ice candidate removed, stream: " + streamId);
                if (peerConnectionInfoMap.containsKey(streamId)) {
                    internalStart(streamId, false, false);
                }
            }
        }
    }

    /**
     * After callConnected, marks the start as reported and sends the start report: play modes
     * other than PLAY_GAME with final value 3, and push modes with push start 0.
     */
    @Override
    public void onIceConnected(String streamId) {
        Log.d(TAG, "ICE onIceConnected");
        pcLog.append(getTime()).append(" ICE onIceConnected\n");

        callConnected(streamId);

        if (!containsKey(streamId)) {
            Logging.d(TAG, "onIceConnected failed for stream not exists");
            return;
        }
        // Marking the entry as sent makes a later handleError send a stop report instead of a
        // start failure.
        peerConnectionInfoMap.get(streamId).updateSendStatus(true);

        RTCMode rtcMode = peerConnectionInfoMap.get(streamId).getRtcMode();
        // 上报和推流playid
        long tm = System.currentTimeMillis() - startTime;
        // Game streams report their start elsewhere, from the first-frame data in
        // getFirstFrameLength or from close.
        if (playMode(rtcMode) && rtcMode != RTCMode.PLAY_GAME) {
            peerConnectionInfoMap.get(streamId).getRTCClient().
                    sendStartPingback(false, 0, 0, tm, 0, 0, 0, 3);
        } else if (pushMode(rtcMode)) {
            peerConnectionInfoMap.get(streamId).getRTCClient().sendPushStart(0);
        }
    }

    /**
     * Only the game stream clears iceConnected, which stops stats processing until it reconnects.
     */
    @Override
    public void onIceDisconnected(String streamId) {
        Log.d(TAG, "ICE disconnect");
        if (streamId.equals(playVideo)) {
            iceConnected = false;
        }
        pcLog.append(getTime()).append("stream: " + streamId + ", ICE disconnect\n");
    }

    @Override
    public void onPeerConnectionClosed(String streamId) {
        pcLog.append(getTime()).append("stream: " + streamId + ", ICE disconnect PC Closed\n");
    }

    /**
     * Reports are processed only while the game stream is ICE-connected; others are dropped.
     */
    @Override
    public void onPeerConnectionStatsReady(final StatsReport[] reports, String streamId) {
        if (iceConnected) {
            updateStats(reports);
        }
    }

    /**
     * Logs the error details, then goes through the same handling as signaling errors.
     */
    @Override
    public void onPeerConnectionError(final String description, int type, int code, String streamId) {
        Log.d(TAG,  " stram: " + streamId
                + ", onPeerConnectionError: " + description + ", type: " + type + ", code: " + code);
        handleError(description, type, code, streamId);
    }

    /**
     * "app" messages go to the handler as live stream callbacks with type 1; "p2s" messages on the
     * game stream go to its signaling client and refresh pushRtt and pushLost.
     */
    @Override
    public void onDataChannelMessage(String label, String message, String streamId) {
        if (label.equals("app")) {
            synchronized (handlerCallBackLock) {
                if (playerHandler != null) {
                    Logging.d(TAG, "onLiveStreamCallback: " + message);
                    playerHandler.onLiveStreamCallback(1, message);
                }
            }
        } else if (label.equals("p2s")) {
            if (playVideo != null && streamId.equals(playVideo)) {
                AppRTCClient client = getRTCClient(streamId);
                client.setPushValue(message);
                setPushValue(message);
            }
        }
    }

    /**
     * Passes received binary data to the handler with its type and size, under the handler lock.
     */
    @Override
    public void onBinaryDataMessage(int type, byte[] data, int size, String recv) {
        synchronized (handlerCallBackLock) {
            if (playerHandler != null) {
                Logging.d(TAG, "callback binary data, size: " + size + ", type: " + type);
                playerHandler.OnGotCommonUserData(type, data, size, "binary data");
            }
        }
    }

    /**
     * Restarts the stream with resetCodec true after the usual one-second delay; isResetCodec
     * carries the choice into later play starts too.
     */
    @Override
    public void resetCodec(String streamId) {
        isResetCodec = true;
        if (playVideo != null && streamId.equals(playVideo)) {
            Log.d(TAG, "reset decode codec");
            internalStart(playVideo, true, false);
        } else {
            internalStart(streamId, true, false);
        }

        pcLog.append(getTime())
                .append(", reset decode codec, stream: "
                + streamId);
    }

    /**
     * Closes the entry and disconnects it; the entry stays in the map so retryStart can rebuild
     * from it. Returns false for an unknown stream.
     */
    private boolean internalStop(final String streamId) {
        Log.d(TAG, "RTC player InnerStop");
        if (!containsKey(streamId)) {
            Logging.d(TAG, "interval stop return, stream not exists");
            return false;
        }

        // Closes the PeerConnectionInfo before disconnect tears down the signaling and peer
        // clients.
        peerConnectionInfoMap.get(streamId).close();

        disconnect(getRTCClient(streamId), streamId);

        return  true;
    }

    /**
     * Stops the stream, counts the restart, then waits one second on a new thread before
     * retryStart rebuilds it, optionally against backupUrl.
     */
    private void internalStart(final String streamId, boolean resetCodec, boolean isBackup) {
        if (!internalStop(streamId)) {
            return;
        }
        // playVideo is cleared during the delay so stats polls and per-player calls find no game
        // client; retryStart sets it again for PLAY_GAME.
        if (viewRenderer != null && streamId.equals(playVideo)) {
            viewRenderer.resetLastFrameRenderTick();
            playVideo = null;
        }

        // The count that checkInnerStart reads; after a first restart it is 1, so with
        // maxIntervalStart 1 no further automatic restart occurs.
        if (streamCountMap.containsKey(streamId)) {
            streamCountMap.put(streamId, streamCountMap.get(streamId) + 1);
        } else {
            streamCountMap.put(streamId, 1);
        }
        int intervelCount = streamCountMap.get(streamId);
        Log.d(TAG, "Inner start, count: " + intervelCount);
        pcLog.append(getTime())
                .append("stream: " + streamId + " internal start, count: ")
                .append(intervelCount)
                .append("\n");

        // Runs off the calling thread so the callback that reported the failure returns before the
        // restart.
        new Thread() {
            @Override
            public void run() {
                try {
                    Thread.sleep(1000);
                    Log.d(TAG, "restart player");
                    retryStart(streamId, resetCodec, isBackup);
                } catch (InterruptedException exception) {
                }
            }
        }.start();
    }

    /**
     * Sends stop and leaves the room through the signaling client, stops the renderer for the game
     * stream and closes its peer connection; the map entry is left in place.
     */
    public void disconnect(AppRTCClient client, String streamId) {
        Log.d(TAG, "disconnect stream: " + streamId);
        if (client != null) {
            client.sendStopToJanus();
            client.disconnectFromRoom();
        }

        // Stopping the renderer also clears iceConnected, so stats from the closing game
        // connection are ignored.
        if (streamId.equals(playVideo) && viewRenderer != null) {
            viewRenderer.Stop();
            iceConnected = false;
        }

        PeerConnectionClient peerConnectionClient = getPCClient(streamId);
        if (peerConnectionClient != null) {
            peerConnectionClient.close();
        }
    }

    /**
     * Rebuilds a stream from its stored entry: the old entry is removed and a new pair is
     * registered under the same ID, or under the ID taken from backupUrl when isBackup is set.
     */
    public void retryStart(String streamId, boolean resetCodec,
                           boolean isBackup) {
        String url;
        RTCMode rtcMode;
        if (!containsKey(streamId)) {
            Logging.e(TAG, "retry start error, stream not exists");
            return;
        }
        url = peerConnectionInfoMap.get(streamId).getUrl();
        rtcMode = peerConnectionInfoMap.get(streamId).getRtcMode();

        ViewRenderer surfaceViewRenderer =
                peerConnectionInfoMap.get(streamId).getSurfaceViewRenderer();
        VideoSink videoSink = peerConnectionInfoMap.get(streamId).getListVideoSink();
        // Removed before the new entry goes in, since a backup start may use a different key.
        peerConnectionInfoMap.remove(streamId);

        String playUrl = url;
        String playID = streamId;
        // A backup stream ID has no restart count, so checkInnerStart stays false for it and
        // further errors go to the fatal path.
        if (isBackup) {
            playUrl = backupUrl;
            playID = AppRTCUtils.getStreamID(playUrl);
            Logging.d(TAG, "baupurl: " + backupUrl + ", id: " + playID);
        }

        // Only game streams take over playVideo, so per-player calls and stats follow the new ID.
        if (rtcMode == RTCMode.PLAY_GAME) {
            playVideo = playID;
        }

        // Push mode is derived from the stored mode, unlike the two start overloads, which pass it
        // explicitly.
        webSocketRTCClient = new WebSocketRTCClient(this, playUrl, resetCodec,
                pushMode(rtcMode), rtcMode);
        PeerConnectionClient peerConnectionClient = new PeerConnectionClient(playUrl, playID);

        peerConnectionInfoMap.put(playID,
                new PeerConnectionInfo(webSocketRTCClient, peerConnectionClient,
                        playUrl, rtcMode));

        callStartedTimeMs = System.currentTimeMillis();
        // Game streams reuse the shared viewRenderer; other modes restart and reattach their own
        // renderer and sink when present.
        if (rtcMode.equals(RTCMode.PLAY_GAME)) {
            webSocketRTCClient.setRendererView(viewRenderer);
            // setUrlIndex(1) is applied to the signaling client only for backup starts.
            if (isBackup) {
                webSocketRTCClient.setUrlIndex(1);
            }

            viewRenderer.Start(true, rtcMode);
        } else {
            if (surfaceViewRenderer != null) {
                surfaceViewRenderer.Start(true, rtcMode);
                peerConnectionInfoMap.get(playID).setSurface(surfaceViewRenderer);
            }

            if (videoSink != null) {
                peerConnectionInfoMap.get(playID).setListVideoSink(videoSink);
            }
        }

        // Rejoins the room with the same stored parameters as the first start.
        webSocketRTCClient.connectToRoom(roomConnectionParameters);
    }

    /**
     * Error policy: record the game stream's code, restart once while the count allows, else
     * switch a game stream to the backup URL once, else report a fatal error; then send the
     * matching pingback.
     */
    private void handleError(final String description, int type, int code, String streamId) {
        if (streamId != null && playVideo != null && streamId.equals(playVideo)) {
            errorCode = code;
        }

        // For example a first error on a fresh stream has count 0, which is below 1, so it becomes
        // a warning plus restart and the method returns.
        if (checkInnerStart(streamId)) {
            pcLog.append(getTime()).append(" Warning PC Error, type:").append(type);
            pcLog.append(" code:").append(code).append(" des:").append(description);
            Log.d(TAG, "warning, inner error type: " + type + ", code: " + code);
            onWarningCallback(RTCPlayerError.RTCErrorType.RTCPCError.getValue(),
                    type, description, streamId);
            internalStart(streamId, false, false);
            return;
        }

        // Backup is tried only for PLAY_GAME streams, and only once per manager because of
        // backupRestart.
        if (containsKey(streamId)) {
            RTCMode rtcMode = peerConnectionInfoMap.get(streamId).getRtcMode();
            if (!backupRestart && backupUrl != null && streamId != null &&
                    rtcMode.equals(RTCMode.PLAY_GAME)) {
                pcLog.append(getTime()).append("backup restart url: ").append(backupUrl);
                onWarningCallback(RTCPlayerError.RTCErrorType.RTCPCError.getValue(),
                        type, description, streamId);
               Log.d(TAG, "warning, backup inner error type: " + type +
                        ", code: " + code);
                internalStart(streamId, false, true);
                backupRestart = true;
                return;
            }
        }

        // The fatal error reaches the handler only when one is registered; the pingback below is
        // sent either way.
        if (playerHandler != null) {
            Integer count = streamCountMap.get(streamId);
            pcLog.append(getTime()).append("stream: ").append(streamId).append(" fatal PC Error, type:").append(type);
            pcLog.append(" code:").append(code).append(" des:").append(description)
                    .append(" cunt:").append(count).append("\n");
            onErrorCallback(RTCPlayerError.RTCPlayerBusiness,
                    RTCPlayerError.RTCErrorType.RTCPCError.getValue(), type,
                    description, streamId);
        }

        // The pingback is skipped when the stream has no entry or signaling client.
        AppRTCClient client = getRTCClient(streamId);
        if (client != null) {
            long tm = System.currentTimeMillis() - startTime;
            RTCMode rtcMode = peerConnectionInfoMap.get(streamId).getRtcMode();
            if (playMode(rtcMode)) { // 播放失败
                // 上报和推流playid
                if (!peerConnectionInfoMap.get(streamId).getSendStatus()) {
                    // No start reported yet: send a start failure with final value 1 and mark it
                    // sent, so later errors report a stop instead.
                    client.sendStartPingback(realDecodeCodecType, type, code, tm,
                            0, 0, 0, 1);
                    peerConnectionInfoMap.get(streamId).updateSendStatus(true);
                    sendStart = true;
                } else {
                    client.sendStopPingback(CallConnect.PingbackErrorCode.ICECONNECTIONERROR.getCode(), code, tm);
                }
            } else {
                // Push streams report push start 1 before a start was sent and push stop 1 after.
                if (!peerConnectionInfoMap.get(streamId).getSendStatus()) {
                    client.sendPushStart(1);
                } else {
                    client.sendPushStop(1);
                }
            }
        }
    }

    /**
     * Flattens a report's name/value pairs into a map; a repeated name keeps its last value.
     */
    private Map<String, String> getReportMap(StatsReport report) {
        Map<String, String> reportMap = new HashMap<>();
        for (StatsReport.Value value : report.values) {
            reportMap.put(value.name, value.value);
        }
        return reportMap;
    }

    /**
     * Synchronized because stats callbacks can arrive on other threads; receive reports drive the
     * pingbacks and delay summary, and local candidates supply the public IP.
     */
    private synchronized void updateStats(final StatsReport[] reports) {
        for (StatsReport report : reports) {
            // Only receive-side ssrc reports are handled here, matched by type and by both
            // substrings in the ID.
            if (report.type.equals("ssrc") && report.id.contains("ssrc") && report.id.contains("recv")) {
                Map<String, String> reportMap = getReportMap(report);
                String TransInfo = reportMap.get("transInfo");
                String decodeErrorValue = reportMap.get("decodeError");

                // Only values longer than six characters are logged as decode errors.
                if (decodeErrorValue != null && decodeErrorValue.length() > 6) {
                    Logging.d(TAG, "recv decode error message");
                    pcLog.append(getTime()).append(" Recv decode error message: ").append(decodeErrorValue).append("\n");
                }

                String mediaType = reportMap.get("mediaType");
                Map<String, String> rtcValue = new HashMap<>();
                String packetsLost = "0";
                // Audio reports set audioBytes and packetsLost; video reports set videoBytes and
                // make their whole map the rtcValue passed on.
                if (mediaType != null) {
                    if (mediaType.equals("audio")) {
                        audioBytes = reportMap.get("bytesReceived");
                        packetsLost = reportMap.get("packetsLost");
                    } else if (mediaType.equals("video")) {
                        rtcValue = reportMap;
                        videoBytes = reportMap.get("bytesReceived");
                    }
                }

                // transInfo drives all further processing; reports without it only update the byte
                // and loss fields.
                if (TransInfo != null) {
                    netDecodeValue = TransInfo;
                    getPlayVideoValue(TransInfo, rtcValue, packetsLost);
                }
            } else if (report.type.equals("localcandidate")) {
                if (publicIp.length() > 0) {
                    continue;
                }
                Map<String, String> reportMap = getReportMap(report);
                String ipAddress = reportMap.get("ipAddress");
                // The first local candidate address outside the private ranges is recorded and
                // sent through the game signaling client.
                if (ipAddress != null && ipAddress.length() > 0 &&
                        !isPrivateIPAddress(ipAddress)) {
                    publicIp = ipAddress;
                    AppRTCClient client = getRTCClient(playVideo);
                    client.setPublicIPAddress(publicIp);
                    Logging.d(TAG, "public Ip: " + publicIp);
                }
            }
        }
    }

    /**
     * Appends a timestamped entry and keeps the deque short: removal runs only while it holds more
     * than 10, so it tops out at 11 entries.
     */
    private void addDeque(String strDatas) {
        synchronized (peerLock) {
            Iterator<String> iter = logDeque.iterator();
            // For example with 11 entries one is removed before the add, leaving 11 again.
            while (logDeque.size() > 10 && iter.hasNext()) {
                String tmp = iter.next();
                iter.remove();
            }

            String addLog = getTime() + " " + strDatas;
            logDeque.addLast(addLog);
        }
    }

    /**
     * Each line gets the read time in front of the entry, which already carries the time it was
     * added.
     */
    private String getLogDeque() {
        StringBuilder addLog = new StringBuilder();
        synchronized (peerLock) {
            Iterator<String> iter = logDeque.iterator();
            while (iter.hasNext()) {
                String log = iter.next();
                addLog.append(getTime()).append(" ").append(log).append("\n");
            }
        }
        return addLog.toString();
    }

    /**
     * Static and shared by every instance; getPCManagerLog empties it after each read.
     */
    public static StringBuilder pcLog = new StringBuilder("XXXX Manager Log XXXX\n");

    /**
     * Collects the recent stats deque, then the game client's peer connection, native and pingback
     * logs, returns it all and clears pcLog, so each call returns only what was logged since the
     * last one.
     */
    public String getPCManagerLog() {
        pcLog.append(getLogDeque()).append("\n");
        if (playVideo != null) {
            synchronized (peerLock) {
                PeerConnectionClient peerConnectionClient = getPCClient(playVideo);
                if (peerConnectionClient != null) {
                    pcLog.append(peerConnectionClient.getPeerConnectionLog());
                    pcLog.append("xxxx native log xxxx\n");
                    pcLog.append(peerConnectionClient.getNativeLog());
                }
                AppRTCClient client = getRTCClient(playVideo);
                if (client != null) {
                    pcLog.append(client.getPingbackLog());
                }
            }
        }

        String strLog = pcLog.toString();
        pcLog.setLength(0);
        return strLog;
    }

    /**
     * Static read that adds the client-level logs and returns pcLog without clearing it.
     */
    public static String getPCLog() {
        pcLog.append(PeerConnectionClient.logString);
        pcLog.append("\n");
        pcLog.append(WebSocketRTCClient.strLog);
        return pcLog.toString();
    }

    private String getTime() {
        return AppRTCUtils.getCurrentTime();
    }

    /**
     * Returns null for an unknown ID; a null ID just finds nothing in the HashMap, so callers
     * passing a cleared playVideo get null.
     */
    private PeerConnectionClient getPCClient(String streamId) {
        PeerConnectionClient peerConnectionClient = null;
        if (!peerConnectionInfoMap.isEmpty()) {
            if (peerConnectionInfoMap.containsKey(streamId)) {
                peerConnectionClient = peerConnectionInfoMap.get(streamId).getPCClient();
            }
        }
        return peerConnectionClient;
    }

    /**
     * Signaling-client counterpart of getPCClient, with the same null results.
     */
    private AppRTCClient getRTCClient(String streamId) {
        AppRTCClient client = null;
        if (!peerConnectionInfoMap.isEmpty()) {
            if (peerConnectionInfoMap.containsKey(streamId)) {
                client = peerConnectionInfoMap.get(streamId).getRTCClient();
            }
        }

        return client;
    }

    /**
     * Sends the game start pingback once the first frame is known: lv_fdt is a timestamp and
     * lv_fdl a length, and sendStart becomes true so it is sent only once.
     */
    private void getFirstFrameLength(JSONObject jsonObject) {
        // get first frame length
        try {
            if (jsonObject.has("lv_fdt")) {
                String frameTime = jsonObject.getString("lv_fdt");
                long frameDelta = 0;
                if (frameTime != null) {
                    frameDelta = Long.valueOf(frameTime);
                }
                // getInt throws JSONException when lv_fdl is absent, which the catch below logs.
                long frameLength = jsonObject.getInt("lv_fdl");
                // Example: startTime 1,000, lv_fdt 1,800 and startDelta 1,200 give time 800 and
                // playOtherDelay 400.
                long time = frameDelta - startTime;
                long playOtherDelay = startDelta - time;
                AppRTCClient client = getRTCClient(playVideo);
                if (client != null) {
                    client.sendStartPingback(realDecodeCodecType, 0, 0, 0 + startDelta,
                            0 + time,
                            0 + frameLength,
                            0 + playOtherDelay, 3);
                    sendStart = true;
                }
            }
        } catch (JSONException e) {
            Log.d(TAG, "get first length json error: " + e.toString());
        }
    }

    /**
     * Handles one transInfo payload: logs it, reports the first frame once while playing, sends
     * playing pingbacks when "update" is 1, and builds the delay summary when "delay_info" is
     * present.
     */
    private void getPlayVideoValue(String TransInfo,
                                   Map<String, String> rtcValue,
                                   String packetsLost) {
        try {
            // Raw payloads are kept in the deque so getPCManagerLog can show them.
            addDeque(TransInfo);
            JSONObject jsonObject = new JSONObject(TransInfo);
            // playing success
            if (!sendStart && isPlaying) {
                // Runs on every report until the pingback succeeds, since sendStart stays false
                // while no game signaling client exists.
                getFirstFrameLength(jsonObject);
            }

            // send sdk playing messge
            if (jsonObject.has("update")) {
                // Only the value 1 triggers the playing pingback and packet values.
                int value = jsonObject.getInt("update");
                if (value == 1) {
                    Integer[] renderStat = viewRenderer.getRenderStat();
                    AppRTCClient client = getRTCClient(playVideo);
                    client.sendPlayingPingback(renderStat, TransInfo, audioBytes, videoBytes);
                    client.setRTCPacketsValue(rtcValue, TransInfo, audioBytes, videoBytes,
                            packetsLost);
                }
            }

            // NumberFormatException is caught with JSONException because getDelayMessage parses
            // counter strings.
            if (jsonObject.has("delay_info")) {
                getDelayMessage(audioBytes, videoBytes, TransInfo, rtcValue);
            }
        } catch (JSONException | NumberFormatException e) {
            Log.d(TAG, "update stats message error: " + e.toString());
        }
    }

    /**
     * Builds the JSON summary sent to the handler as type 1 "sei message" data: delays from
     * transInfo, plus loss, bit rate and retransmission rates derived from counters since the
     * previous call.
     */
    private void getDelayMessage(String audioBytes, String videoBytes, String TransInfo,
                                 final Map<String, String> smap) throws JSONException {
        JSONObject retObject = new JSONObject();
        JSONObject jsonObject = new JSONObject(TransInfo);
        // Each transInfo delay field is copied only when present, under the summary's own key
        // names.
        if (jsonObject.has("ltd")) {
            // 纯链路延时
            retObject.put("pure_trans_delay", jsonObject.getInt("ltd"));
        }
        // frameDelay stays 0 when "fd" is absent, which also zeroes the total_delay fallback
        // below.
        int frameDelay = 0;
        if (jsonObject.has("fd")) {
            // 渲染+解码延时
            frameDelay = jsonObject.getInt("fd");
            retObject.put("frame_delay", frameDelay);
        }
        if (jsonObject.has("pump_time")) {
            retObject.put("pump_time", jsonObject.getInt("pump_time"));
        }
        if (jsonObject.has("rtt")) {
            retObject.put("play_rtt", jsonObject.getInt("rtt"));
        }

        // smap is only the video report map. On audio-only reports it is the empty map, so
        // parseLong gets null and throws NumberFormatException, which the handler in the caller
        // catches.
        long currentLost = Long.parseLong(smap.get("packetsLost"));
        // Counters are cumulative; subtracting the last* values below gives per-interval deltas,
        // and on the first call the deltas equal the totals.
        long current = Long.parseLong(smap.get("packetsReceived"));
        double fractionLost = (currentLost - lastPacketLost) * 100.0
                / (currentLost - lastPacketLost + current - lastPacketReceive);
        retObject.put("fraction_lost", fractionLost / 255.0);

        if (viewRenderer != null) {
            int totalDelay = viewRenderer.getTotalDelayTime();
            // Uses twice the frame delay when the renderer reports nothing; for example fd 40
            // gives total_delay 80.
            if (totalDelay <= 0) {
                totalDelay = frameDelay * 2; // 总延时
            }
            retObject.put("total_delay", totalDelay);
        }

        long audioTmp = Long.parseLong(audioBytes);
        long videoTmp = Long.parseLong(videoBytes);
        // Bits divided by the 2,000 ms poll period gives kbit/s: for example 500,000 new bytes
        // give 4,000,000 bits and a bit_rate of 2,000.
        long bitRate = (audioTmp - lastAudioBytes + videoTmp - lastVideoBytes) * 8
                / (2000);
        // Stored only after the bit rate is computed so the next call measures from here.
        lastVideoBytes = videoTmp;
        lastAudioBytes = audioTmp;
        retObject.put("bit_rate", bitRate);

        // getInt throws JSONException when "frate" is missing, so the caller logs it and no
        // summary is sent.
        retObject.put("frame_rate", jsonObject.getInt("frate"));

        long nackSend = Long.parseLong(smap.get("googNacksSent"));
        // NACKs sent per packet seen: for example 20 new NACKs over 10 lost and 990 received
        // packets gives 0.02.
        double retransmission = (nackSend - lastNackSend)
                / (double) (currentLost - lastPacketLost + (current - lastPacketReceive));
        retObject.put("retransmission_rate", retransmission);

        // Updated after every rate is computed, so all deltas in this call share the same
        // baseline.
        lastPacketLost = currentLost;
        lastPacketReceive = current;
        lastNackSend = nackSend;

        // Push values come from the last "p2s" data channel message, or 0 if none arrived.
        retObject.put("push_rtt", pushRtt);
        retObject.put("push_lost", pushLost);

        // codec type
        if (realDecodeCodecType) {
            // 2 when the recorded decoder type is true, otherwise 1.
            retObject.put("decoder_type", 2);
        } else {
            retObject.put("decoder_type", 1);
        }

        Log.d(TAG, "value stats: " + retObject.toString());
        addDeque(retObject.toString());

        // Unlike the other handler calls, this one is not made under handlerCallBackLock.
        if (playerHandler != null) {
            // The length passed is the byte length of the serialized text.
            byte[] data = retObject.toString().getBytes();
            playerHandler.OnGotCommonUserData(1, data,
                    data.length, "sei message");
        }
    }

    /**
     * Classifies an IPv4 string by its first octets: 10.x.x.x, 172.16–31.x.x and 192.168.x.x count
     * as private.
     */
    private boolean isPrivateIPAddress(String ip) {
        // Pattern.quote is needed because split takes a regex, and a bare "." would match every
        // character and leave no octets. An input with a non-numeric part is treated as private,
        // so it is not taken as the public IP. Fewer than four parts shifts the octets into the
        // wrong positions.
        final String[] octets = ip.split(Pattern.quote("."));
        int address = 0;
        try {
            for (String octet : octets) {
                // Shifting before each OR packs the parts into one int, the first part in the top
                // byte.
                address <<= 8;
                address |= Integer.parseInt(octet);
            }
        } catch (NumberFormatException e) {
            return true;
        }

        final int iptype = (address >>> 24) & 0xff;
        return
                (iptype == 0x0a)
                        || (iptype == 0xac && (((address >>> 16) & 0xf0) == 0x10))
                        || (iptype == 0xc0 && (((address >>> 16) & 0xff) == 0xa8));
    }

    /**
     * Null-safe check of the stream map used before most entry lookups.
     */
    private boolean containsKey(String streamId) {
        return streamId != null && peerConnectionInfoMap.containsKey(streamId);
    }

    /**
     * PUSH_AUDIO, PUSH_VIDEO and PUSH_AUDIO_VIDEO; any other mode or null is not push.
     */
    private boolean pushMode(RTCMode rtcMode) {
        return (rtcMode != null &&
                (rtcMode == RTCMode.PUSH_AUDIO || rtcMode == RTCMode.PUSH_VIDEO ||
                        rtcMode == RTCMode.PUSH_AUDIO_VIDEO));
    }

    /**
     * PLAY_GAME counts as a play mode here, so code that treats games differently checks it
     * separately.
     */
    private boolean playMode(RTCMode rtcMode) {
        return (rtcMode != null &&
                (rtcMode == RTCMode.PLAY_AUDIO || rtcMode == RTCMode.PLAY_AUDIO_VIDEO ||
                        rtcMode == RTCMode.PLAY_VIDEO || rtcMode == RTCMode.PLAY_GAME));
    }

    /**
     * Reads lost and rtt from a "p2s" JSON message; blank input is ignored, and a missing key
     * keeps the previous value.
     */
    private void setPushValue(String push) {
        if (push == null || push.trim().length() == 0) {
            return;
        }
        try {
            // Malformed JSON is only logged, leaving pushLost and pushRtt unchanged.
            JSONObject jsonObject = new JSONObject(push);
            if (jsonObject.has("lost")) {
                pushLost = jsonObject.getInt("lost");
            }

            if (jsonObject.has("rtt")) {
                pushRtt = jsonObject.getInt("rtt");
            }
        } catch (JSONException e) {
            Logging.d(TAG, "json err: " + e.toString());
        }
    }

    /**
     * When "videoWidth" is present, height, fps and maxBitrateKbps are required too; they apply at
     * once to a running push video stream or are stored for the next video push start.
     */
    private void parsePublishVideoOptions(String value) throws JSONException {
        JSONObject jsonObject = new JSONObject(value);
        Log.d(TAG, "set video push");
        if (jsonObject.has("videoWidth")) {
            int videoWidth = jsonObject.getInt("videoWidth");
            int videoHeight = jsonObject.getInt("videoHeight");
            int fps = jsonObject.getInt("fps");
            int maxBitrateKbps = jsonObject.getInt("maxBitrateKbps");

            // Storing the values instead lets addPeerConnectionStart apply them, since it checks
            // videoWidth != 0.
            if (pushVideoStreamID != null) {
                Log.d(TAG, "set video push2");
                peerConnectionInfoMap.get(pushVideoStreamID).getPCClient().
                        setPushVideoOptions(videoWidth, videoHeight,
                                fps, maxBitrateKbps);
            } else {
                this.videoWidth = videoWidth;
                this.videoHeight = videoHeight;
                this.fps = fps;
                this.maxVideoBitrates = maxBitrateKbps;
            }
        }
    }

    /**
     * Applies the "aecOptions" integer to the audio push stream's client; JSON without that key
     * changes nothing.
     */
    private void parseAecOptions(String value) throws JSONException {
        JSONObject jsonObject = new JSONObject(value);
        if (jsonObject.has("aecOptions")) {
            int aecOption = jsonObject.getInt("aecOptions");
            if (pushAudioStreamID != null) {
                peerConnectionInfoMap.get(pushAudioStreamID).getPCClient().setAudioAecOptions(aecOption);
            }
        }
    }
}
