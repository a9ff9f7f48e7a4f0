/*
 * Wraps a peer-connection manager in a player/pusher API. The host calls Initialize first, which
 * builds the shared EGL context and the PeerConnectionManager, then registers a handler, supplies
 * surfaces through a SetWindow variant, tunes settings with SetValue, and drives Start, Stop and
 * Release. The first Start copies the current net type, video rate, game id and multiplexing
 * status into the room parameters once, so those values must be set before it. Pooled play
 * renderers carry a busy flag, and a stream-id map lets Stop(stream) return a renderer to the
 * pool. First-frame and ICE events come back through the two implemented interfaces and are
 * forwarded to the handler.
 */
package org.cyrivio;

import android.content.Context;
import android.util.Log;
import android.view.SurfaceView;

import com.iqiyi.cutgreenvideosdk.live.QIYISurfaceView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.cyrivio.util.AppRTCUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Passed as `this` to the fullscreen renderer's init for render events and to the
 * PeerConnectionManager constructor for status events.
 */
public class CallConnect
		implements RendererCommon.RendererEvents, AppRTCClient.StatusEvents {
	private static final String TAG = "CallConnect";
	/**
	 * Static, so it is shared by every instance: any Initialize overwrites it and any Release
	 * clears it, and Start(String) returns early while it is null.
	 */
	public static Context context;
	/**
	 * While isInnerStart is false, every Start(String) clears importantLog and writes a fresh
	 * header. isClosed is set by Stop and cleared by Start(String), and Release calls Stop only
	 * while it is false.
	 */
	private boolean isInnerStart, isClosed;
	private EglBase rootEglBase;
	private SurfaceView surface;
	private IRTCPlayerHandler playerHandler;
	private RTCPlayerParameter playerParam;
	private String modulePath;
	/**
	 * Static timestamped event buffer shared by all instances; GetValue("RTCKEYLOG") drains it,
	 * and Release and a non-inner Start(String) clear it.
	 */
	public static StringBuilder importantLog = new StringBuilder();
	/**
	 * Added to remoteRenderers; it drops frames until setSwappedFeeds points it at the fullscreen
	 * renderer.
	 */
	private final ProxyVideoSink remoteProxyRenderer = new ProxyVideoSink();
	/**
	 * Given the local renderer when a video push starts; disconnect clears its target so later
	 * preview frames are dropped.
	 */
	private final ProxyVideoSink localProxyVideoSink = new ProxyVideoSink();
	private final ProxyVideoSink localProxyPlaySink = new ProxyVideoSink();
	/**
	 * Pool of play renderers built by SetWindow(List); true means a stream holds it.
	 * getSurfaceView flips false to true, and Stop(stream) sets it back to false.
	 */
	private Map<SurfaceViewRenderer, Boolean> viewHashMap = new HashMap<SurfaceViewRenderer, Boolean>();
	/**
	 * Stream id to the renderer it was given, read by Stop(stream) to find which pooled renderer
	 * to free.
	 */
	private Map<String, SurfaceViewRenderer> streamView =
			new HashMap<String, SurfaceViewRenderer>();
	private final List<VideoSink> remoteRenderers = new ArrayList<VideoSink>();
	private PeerConnectionManager peerConnectionManager;
	private SurfaceViewRenderer localRenderer;
	private ViewRenderer fullscreenRenderer;
	private boolean micEnabled = true;
	/**
	 * Serializes OnError deliveries in onErrorCallback.
	 */
	private final Object handlerCallBackLock = new Object();

	private AppRTCClient.RoomConnectionParameters roomConnectionParameters;
	private boolean isSwappedFeeds, sendStart;
	private boolean notifyFirstFrameRender;
	private WebSocketRTCClient.PingbackParams pingbackParams;
	/**
	 * Static; it lets the manager log be appended to importantLog at most once until init or a
	 * non-inner Start(String) resets it.
	 */
	private static boolean hasAddLog;
	private StringBuilder retryValue = new StringBuilder();
	private String netType = "-1";
	private String gameID;
	public static String sdcard_path;
	private String backupUrl;
	private int videoChannelType;
	private int serverMultiplexingStatus;
	private String videoRate = "1";
	/**
	 * Zero means not started yet; Start(String) sets it once, and it is the base for the
	 * first-frame and stop deltas.
	 */
	private long startTimeMS;
	private long startDelta;
	/**
	 * Once true, later SetValue changes to net type, game id, video rate or multiplexing no longer
	 * reach the manager; init does not reset it.
	 */
	private boolean hasSetConnectionParameters = false;
	private Map<String, SurfaceViewRenderer> videoRenderMap = new HashMap<>();
	/**
	 * Returned by GetValue("SEIDELAY"); while it is null, StringBuilder.append writes the text
	 * "null".
	 */
	private String seiDelayMessage;
	/**
	 * After a video push succeeds, play modes no longer fall back to localRenderer.
	 */
	private boolean isPushStream = false;

	public CallConnect() {
		gameID = "";
		init();
	}

	/**
	 * Resets only per-session flags; the renderers, the manager and hasSetConnectionParameters are
	 * left as they are.
	 */
	public void init() {
		isInnerStart = isClosed = false;
		seiDelayMessage = null;
		startTimeMS = 0;
		sendStart = notifyFirstFrameRender = hasAddLog = false;

		videoChannelType = 0;
		serverMultiplexingStatus = 0;
	}

	/**
	 * Must run before SetWindow and Start, which dereference rootEglBase and
	 * peerConnectionManager. A null context is reported via onErrorCallback, which reaches the
	 * host only if RegisterCallBack ran earlier.
	 */
	public boolean Initialize(Context mContext, RTCPlayerParameter playerParameter) {
		if (mContext == null) {
			Logging.d(TAG, "Initialize context is null");
			importantLog.append(AppRTCUtils.getCurrentTime())
					.append("Initialize Context is null").append("\n");
			onErrorCallback(RTCPlayerError.RTCPlayerBusiness,
					RTCPlayerError.RTCErrorType.RTCSetValueFailed.getValue(), 1,
					"set Context is null", "fatal");
			return false;
		}

		context = mContext;
		playerParam = playerParameter;
		sdcard_path = playerParameter.sdcard_path;
		// Runs before the manager is built because it sets modulePath, which the constructor
		// receives.
		initializePlayerParam(playerParameter);
		// Every renderer created later is initialized from this context.
		rootEglBase = EglBase.create();
		peerConnectionManager = new PeerConnectionManager(mContext, rootEglBase,
				modulePath, this);
		return true;
	}

	/**
	 * Renderers read videoChannelType at construction, so set_video_channel_type must be sent
	 * before this call.
	 */
	public void SetWindow(SurfaceView view) {
		surface = view;
		SetWindowInner(view);
	}

	private QIYISurfaceView qiyiSurface;

	/**
	 * Same setup as SetWindowInner, but wraps the given QIYISurfaceView in a
	 * QiyiSurfaceViewRenderer.
	 */
	public void SetQIYIFakeWindow(QIYISurfaceView view) {
		qiyiSurface = view;

		fullscreenRenderer = new QiyiSurfaceViewRenderer(context, qiyiSurface, videoChannelType);
		fullscreenRenderer.init(rootEglBase.getEglBaseContext(), this);
		fullscreenRenderer.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FILL);
		// Start(String) later hands this list to the manager as its remote sinks.
		remoteRenderers.add(remoteProxyRenderer);
		// The fullscreen renderer scales without the hardware scaler, while pooled and local
		// renderers enable it.
		fullscreenRenderer.setEnableHardwareScaler(false /* enabled */);
	}

	private void SetWindowInner(SurfaceView surfaceView) {
		fullscreenRenderer = new SurfaceViewRenderer(context, surfaceView, videoChannelType);
		fullscreenRenderer.init(rootEglBase.getEglBaseContext(), this);
		fullscreenRenderer.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FILL);
		remoteRenderers.add(remoteProxyRenderer);
		fullscreenRenderer.setEnableHardwareScaler(false /* enabled */);
	}

	/**
	 * add stream views: the first one is the local view, the rest are pooled for playing
	 */
	public void SetWindow(List<SurfaceView> views) {
		Logging.d(TAG, "set view size: " + views.size());
		// The local renderer gets null events, so its frames never trigger onFirstFrameRendered.
		// Example: three views give localRenderer from view 0 and a pool of two free renderers.
		if (!views.isEmpty()) {
			localRenderer = new SurfaceViewRenderer(context, views.get(0), videoChannelType);
			localRenderer.init(rootEglBase.getEglBaseContext(), null);
			localRenderer.setEnableHardwareScaler(true /* enabled */);
		}

		if (views.size() > 1) {
			for (int i = 1; i < views.size(); i++) {
				SurfaceViewRenderer surfaceViewRenderer =
						new SurfaceViewRenderer(context, views.get(i), videoChannelType);
				surfaceViewRenderer.init(rootEglBase.getEglBaseContext(), null);
				surfaceViewRenderer.setEnableHardwareScaler(true /* enabled */);
				viewHashMap.put(surfaceViewRenderer, new Boolean(false));
			}
		}
	}

	/**
	 * Push start, Play start
	 */
	public void Start(String url, RTCMode mode) {
		// An empty URL is only logged; the host gets no error callback.
		if (null == url || url.isEmpty()) {
			Log.e(TAG, "url is null");
			return;
		}

		// The first URL also serves as the backup URL in the room parameters.
		if (!hasSetConnectionParameters) {
			initManagerParameters(url, url);
		}

		Log.d(TAG, "start url: " + url + ", mode: " + mode);
		// The stream id is the key for streamView and for the manager's per-stream close.
		String stream = AppRTCUtils.getStreamID(url);
		ProxyVideoSink proxyVideo = new ProxyVideoSink();
		SurfaceViewRenderer render = null;

		// set view
		if (mode == RTCMode.PUSH_AUDIO_VIDEO || mode == RTCMode.PUSH_VIDEO) {
			render = localRenderer;
			if (render != null) {
				localProxyVideoSink.setTarget(render);
				streamView.put(stream, render);
				// set peer connection param
				peerConnectionManager.addPeerConnectionStart(url, stream,
						mode, localProxyVideoSink, localRenderer);
				// start renderer
				localRenderer.Start(false, mode);
				isPushStream = true;
			} else {
				// Every error raised here passes "fatal" in the streamID argument of
				// onErrorCallback.
				onErrorCallback(RTCPlayerError.RTCPlayerBusiness,
						RTCPlayerError.RTCErrorType.RTCSetValueFailed.getValue(), 1, "no surface",
						"fatal");
				Logging.d(TAG, "push video: " + url + " no surface");
			}
		} else if (mode == RTCMode.PUSH_AUDIO) {
			peerConnectionManager.addPeerConnectionStart(url, stream, mode, null, null);
		} else if (mode == RTCMode.PLAY_AUDIO) {
			// Audio play uses the overload that takes a renderer (null here) before the mode.
			peerConnectionManager.addPeerConnectionStart(url, stream, null, mode);
		} else if (mode == RTCMode.PLAY_AUDIO_VIDEO
				|| mode == RTCMode.PLAY_VIDEO) {
			// If every pooled renderer is busy, getSurfaceView returns null and the call does
			// nothing, with no error.
			if (!viewHashMap.isEmpty()) {
				render = getSurfaceView();
				if (render != null) {
					proxyVideo.setTarget(render);
					streamView.put(stream, render);
					peerConnectionManager.addPeerConnectionStart(url, stream, render, mode);
					render.Start(false, mode);
				}
			} else if (!isPushStream && null != localRenderer) {
				render = localRenderer;
				proxyVideo.setTarget(render);
				streamView.put(stream, render);
				peerConnectionManager.addPeerConnectionStart(url, stream, render, mode);
				render.Start(false, mode);
			} else {
				onErrorCallback(RTCPlayerError.RTCPlayerBusiness,
						RTCPlayerError.RTCErrorType.RTCSetValueFailed.getValue(), 1, "no surface",
						"fatal");
				Logging.d(TAG, "play video: " + url + " no surface");
			}
		} else if (mode == RTCMode.PLAY_GAME) {
			// fullscreenRenderer is null unless a single-view SetWindow or SetQIYIFakeWindow ran
			// first.
			peerConnectionManager.addPeerConnectionStart(url, stream, fullscreenRenderer, mode);
		}
	}

	/**
	 * playerHandler is registered with the manager here only, so RegisterCallBack must come before
	 * the first Start to reach it.
	 */
	private void initManagerParameters(String url, String backupUrl) {
		roomConnectionParameters  = new AppRTCClient.RoomConnectionParameters(
				url, backupUrl, false /* loopback */,
				"org.appspot.apprtc.URLPARAMETERS", netType, videoRate,
				gameID, serverMultiplexingStatus);
		peerConnectionManager.setRoomConnectionParameters(roomConnectionParameters);
		peerConnectionManager.registerCallBack(playerHandler);
		hasSetConnectionParameters = true;
	}

	public void Start(String url) {
		if (url.isEmpty() || context == null) {
			importantLog.append(AppRTCUtils.getCurrentTime())
					.append("set url or context is null")
					.append("\n");
			return;
		}

		// Later calls keep the first timestamp, so the first-frame delta counts from the first
		// Start.
		if (startTimeMS == 0) {
			startTimeMS = System.currentTimeMillis();
		}

		if (!isInnerStart) {
			importantLog.setLength(0);
			importantLog.append(AppRTCUtils.getCurrentTime())
					.append(" player start, Url:").append(url)
					.append("\n");
			importantLog.append(AppRTCUtils.getCurrentTime()).append(" Version: ")
					.append("1.2.2.3").append("\n");
			hasAddLog = false;
			Log.d(TAG, "Start player, version: 1.2.2.3");
		}

		Log.d(TAG, "play url: " + url);

		if (!hasSetConnectionParameters) {
			initManagerParameters(url, url);
		}

		if (fullscreenRenderer != null) {
			fullscreenRenderer.Start(false, RTCMode.PLAY_GAME);
		}
		// set renderer
		peerConnectionManager
				.setRemoteRenderers(remoteRenderers);
		String stream = AppRTCUtils.getStreamID(url);
		peerConnectionManager.addPeerConnectionStart(url, stream, fullscreenRenderer,
				RTCMode.PLAY_GAME);
		isClosed = false;
	}

	/**
	 * Pause and Resume only log.
	 */
	public void Pause() {
		Log.d(TAG, "RTC Player Pause");
	}

	public void Resume() {
		Log.d(TAG, "RTC Player Resume");
	}

	/**
	 * Stops first if still open, then releases renderers before the EGL context they were
	 * initialized from, then clears the static context and both shared logs.
	 */
	public void Release() {
		Log.d(TAG, "Release RTC Player");
		importantLog.append("Rlease RTC Player").append("\n");
		if (!isClosed) {
			Stop();
		}

		if (fullscreenRenderer != null) {
			fullscreenRenderer.release();
			fullscreenRenderer = null;
		}
		if (localRenderer != null) {
			localRenderer.release();
			localRenderer = null;
		}
		for (SurfaceViewRenderer render : viewHashMap.keySet()) {
			render.release();
		}
		viewHashMap.clear();
		if (rootEglBase != null) {
			rootEglBase.release();
			rootEglBase = null;
		}
		if (context != null) {
			context = null;
		}
		if (surface != null) {
			surface = null;
		}
		importantLog.setLength(0);
		if (PeerConnectionManager.pcLog != null) {
			PeerConnectionManager.pcLog.setLength(0);
		}
	}

	/**
	 * Single stream stop
	 * @param stream
	 */
	public void Stop(String stream) {
		Logging.d(TAG, "close stream: " + stream);
		if (peerConnectionManager != null) {
			peerConnectionManager.close(stream);
		}

		if (streamView.containsKey(stream)) {
			SurfaceViewRenderer surface = streamView.get(stream);
			if (surface != localRenderer) {
				viewHashMap.put(surface, new Boolean(false));
			}
		}
	}

	/**
	 * isClosed is set first so that setSwappedFeeds ignores ICE callbacks that arrive during
	 * shutdown.
	 */
	public void Stop() {
		Log.d(TAG, "Stop RTC play");
		isClosed = true;
		long delta = System.currentTimeMillis() - startTimeMS;
		importantLog.append(AppRTCUtils.getCurrentTime())
				.append(" Stop RTC play, delta:")
				.append(delta).append("\n");

		// The pooled renderers are stopped and the manager log is copied before the manager closes
		// its connections.
		disconnect();
		addLogUtil();
		notifyFirstFrameRender = false;

		if (peerConnectionManager != null) {
			peerConnectionManager.close();
		}
		notifyFirstFrameRender = false;
	}

	public void RegisterCallBack(IRTCPlayerHandler handler) {
		playerHandler = handler;
	}

	/**
	 * Calls into peerConnectionManager without a null check, so Initialize must have run.
	 */
	public void ReleaseCallBack() {
		if (playerHandler != null) {
			playerHandler = null;
		}
		peerConnectionManager.releaseCallBack();
	}

	public void SetVolume(int volume) {
		if (peerConnectionManager != null) {
			peerConnectionManager.setVolume(volume);
		}
		Log.d(TAG, "SetVolume: " + volume);
	}

	public void setPlayerVideoMode(int mode) {
		if (peerConnectionManager != null) {
			peerConnectionManager.setPlayerVideoMode(mode);
		}
	}

	/**
	 * Only the first matching key in the chain below is handled. For example,
	 * {"set_game_id":"g1","set_video_rate":"2"} sets only gameID. A non-numeric level or channel
	 * value throws NumberFormatException, which this catch does not handle.
	 */
	public void SetValue(String key) {
		try {
			JSONObject jsonObject = new JSONObject(key);
			if (jsonObject.has("set_livenet_params")) {
				JSONObject params = jsonObject.getJSONObject("set_livenet_params");
				// For example, {"set_livenet_params":{"livecloud_game":1,"value":"v"}} sends
				// {"msg":"control","value":"v"} to the manager under the key "control".
				if (params.has("livecloud_game")) {
					String value = params.getString("value");
					JSONObject data = new JSONObject();
					data.put("msg", "control");
					data.put("value", value);
					if (peerConnectionManager != null) {
						peerConnectionManager.setValue("control", data.toString());
						Log.d(TAG, "set control message " + data.toString());
					}
				}
			} else if (jsonObject.has("set_mcto_network_type")) {
				String type = jsonObject.getString("set_mcto_network_type");
				netType = type;
				Log.d(TAG, "set net type: " + netType);
			} else if (jsonObject.has("set_game_id")) {
				gameID = jsonObject.getString("set_game_id");
				Logging.d(TAG, "set game id: " + gameID);
			} else if (jsonObject.has("set_video_rate")) {
				videoRate = jsonObject.getString("set_video_rate");
				Log.d(TAG, "set video rate: " + videoRate);
			} else if (jsonObject.has("set_log_level")) {
				String level = jsonObject.getString("set_log_level");
				if (peerConnectionManager != null) {
					int value = Integer.parseInt(level);
					// The second argument selects what is set: 1 for the log level, 2 for the log
					// type.
					peerConnectionManager.setLog(value, 1);
					Log.d(TAG, "set log level: " + value);
				}
			} else if (jsonObject.has("set_log_type")) {
				String type = jsonObject.getString("set_log_type");
				if (peerConnectionManager != null) {
					int value = Integer.parseInt(type);
					peerConnectionManager.setLog(value, 2);
					Log.d(TAG, "set log level: " + value);
				}
			} else if (jsonObject.has("set_video_channel_type")) {
				String value = jsonObject.getString("set_video_channel_type");
				videoChannelType = Integer.parseInt(value);
				Log.d(TAG, "set video channel type: " + videoChannelType);
			} else if (jsonObject.has("set_server_multiplexing_status")) {
				serverMultiplexingStatus = jsonObject.getInt("set_server_multiplexing_status");
				Log.d(TAG, "set server multiplexing: " + serverMultiplexingStatus);
			} else if (jsonObject.has("set_video_codec_type")) {

			}
		} catch (JSONException e) {
			// A parse error is logged and reported only when a handler is registered.
			if (playerHandler != null) {
				importantLog.append(AppRTCUtils.getCurrentTime())
						.append(" SetValue parse json error, type:1, code:2")
						.append(e.getMessage()).append("\n");
				onErrorCallback(RTCPlayerError.RTCPlayerBusiness,
						RTCPlayerError.RTCErrorType.RTCParseParamError.getValue(), 2, e.getMessage(),
						"fatal");
                Log.d(TAG, "notify app OnError, reason parse set json failed: " + e.toString());
			}
		}
	}

	/**
	 * set_backup_url is parsed here; any other key is forwarded unchanged, and a JSONException
	 * from the manager is only printed.
	 */
	public void SetValue(String key, String value) {
		Logging.d(TAG, "set value: " + key + ", value: " + value);
		if (key.equals("set_backup_url")) {
			parseBackupUrl(value);
			Logging.d(TAG, "set backup url: " + backupUrl);
		} else {
			if (peerConnectionManager != null) {
				try {
					peerConnectionManager.setValue(key, value);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * An empty array is logged and dropped; `length` is forwarded without being checked against
	 * data.length.
	 */
	public void SetValue(String key, byte[] data, int length) {
		if (key.equals("set_face_id_data")) {
			if (peerConnectionManager != null) {
				if (data.length <= 0) {
					Logging.d(TAG, "set face id failed, data length is null");
					importantLog.append("set face id failed, length: ")
							.append(length)
							.append(", data length: ")
							.append(data.length)
							.append("\n");
					return;
				}
				peerConnectionManager.setValue(key, data, length);
			}
		}
	}

	/**
	 * Appends into the caller's builder. RTCKEYLOG drains the log, so a second call returns only
	 * what was logged since.
	 */
	public void GetValue(String key, StringBuilder value) {
		if (key.equals("SEIDELAY")) {
			value.append(seiDelayMessage);
		} else if (key.equals("RTCKEYLOG")) {
			value.append(getImportantLog());
		}
	}

	public void SetVideoScale(int type) {
		if (fullscreenRenderer != null) {
			fullscreenRenderer.setVideoScale(type);
		}
	}

	public void SwitchCamera() {
		if (peerConnectionManager != null) {
			peerConnectionManager.SwitchCamera();
		}
	}

	public void SetAudioFrameBuffer(byte[] pcmData, int len, int numberOfFrames) {
		if (null != peerConnectionManager) {
			peerConnectionManager.setAudioFrameBuffer(pcmData, len,
					numberOfFrames);
		}
	}

	public void enablePCMSource(boolean enable) {
		if (peerConnectionManager != null) {
			peerConnectionManager.enablePCMSource(enable);
		}
	}

	/**
	 * stop remote | local stream
	 */
	public void disconnect() {
		// Pooled renderers are stopped but keep their busy flags in the pool.
		localProxyVideoSink.setTarget(null);
		for (Map.Entry<SurfaceViewRenderer, Boolean> entry : viewHashMap
				.entrySet()) {
			SurfaceViewRenderer render = entry.getKey();
			render.Stop();
		}
	}

	/**
	 * Ignored after Stop. The mirror flag follows the argument, which onIceCollected always passes
	 * as false.
	 */
	private void setSwappedFeeds(boolean isSwappedFeeds) {
		Logging.d(TAG, "setSwappedFeeds: " + isSwappedFeeds);
		if (isClosed) {
			return;
		}
		this.isSwappedFeeds = isSwappedFeeds;
		if (remoteProxyRenderer != null && fullscreenRenderer != null) {
			remoteProxyRenderer.setTarget(fullscreenRenderer);
			fullscreenRenderer.setMirror(isSwappedFeeds);
		} else {
			Logging.e(TAG, "Render is null");
		}
	}

	@Override
	public void onFirstFrameRendered() {
		// Only the first rendered frame per session notifies the host; Stop and init clear the
		// flag.
		if (playerHandler != null && !notifyFirstFrameRender) {
			playerHandler.OnStart();
			if (peerConnectionManager != null) {
				peerConnectionManager.setPlayGameSuccess(true);
			}
			// Example: Start(String) at 1000 ms and first frame at 1850 ms give a delta of 850.
			startDelta = System.currentTimeMillis() - startTimeMS;
			Log.d(TAG, "FirstFrameRendered, useTick: " + startDelta);
			importantLog.append(AppRTCUtils.getCurrentTime())
					.append(" Play success, first frame rendered, use tick:")
					.append(startDelta).append("\n");
			notifyFirstFrameRender = true;
		}
	}

	@Override
	public void onFrameResolutionChanged(int videoWidth, int videoHeight, int rotation) {
	}

	/**
	 * 功能：解析soPath、it串
	 */
	private boolean initializePlayerParam(RTCPlayerParameter playerParam) {
		// Strings shorter than 10 characters are rejected before anything is set, so the pingback
		// params and device id also stay unset. Initialize ignores the return value.
		if (playerParam.module_path_json.isEmpty() || playerParam.module_path_json.length() < 10) {
			return false;
		}

		String json = playerParam.module_path_json;

		pingbackParams = new WebSocketRTCClient.PingbackParams(playerParam.device_id, playerParam.app_version, playerParam.platform,
				playerParam.p1_id, playerParam.p2_id, playerParam.sdcard_path, playerParam.user_id,
				playerParam.user_role, playerParam.sdk_user, playerParam.pf);
		// Both setters are static, so the values apply to every instance.
		WebSocketRTCClient.setPlayerParam(pingbackParams);
		PeerConnectionManager.setDeviceID(playerParam.device_id);
		try {
			JSONObject jsonObject = new JSONObject(json);
			// If the key is missing, modulePath keeps its previous value, which is null on a fresh
			// instance.
			if (jsonObject.has("libhcdnlivenet.so")) {
				modulePath = jsonObject.getString("libhcdnlivenet.so");
			} else {
				return false;
			}
		} catch (JSONException e) {
			if (playerHandler != null) {
				onErrorCallback(RTCPlayerError.RTCPlayerBusiness,
						RTCPlayerError.RTCErrorType.RTCParseParamError.getValue(), 1, e.toString(),
						"fatal");
			}
		}
		return true;
	}

	/**
	 * The last parameter fills error.streamID. The error is always logged but delivered only while
	 * a handler is registered.
	 */
	private void onErrorCallback(int business, int type, int detail,
								 String extend, String streamID) {
		RTCPlayerError error = new RTCPlayerError();
		error.business = business;
		error.type = type;
		error.detail = String.valueOf(detail);
		error.extend_info = extend;
		error.streamID = streamID;
		importantLog.append(AppRTCUtils.getCurrentTime())
				.append("Fatal Error callback:").append(error.toString())
				.append("\n");
		synchronized (handlerCallBackLock) {
			if (playerHandler != null) {
				playerHandler.OnError(error);
			}
		}
	}

	/**
	 * The manager log is appended once per session, however often Stop or GetValue runs.
	 */
	private void addLogUtil() {
		if (peerConnectionManager != null && !hasAddLog) {
			importantLog.append(peerConnectionManager.getPCManagerLog());
			hasAddLog = true;
		}
	}

	private String getImportantLog() {
		Logging.d(TAG, "Get important log");
		addLogUtil();
		String value = importantLog.toString();
		importantLog.setLength(0);
		return value;
	}

	/**
	 * Takes the rtmp_url of the first multi_push entry whose index is 1. For example,
	 * [{"index":0},{"index":1,"rtmp_url":"u"}] yields "u". An entry without "index" throws, which
	 * ends the search.
	 */
	private void parseBackupUrl(String json) {
		try {
			JSONObject jsonObject = new JSONObject(json);
			if (jsonObject.has("multi_push")) {
				JSONArray jsonArray = jsonObject.getJSONArray("multi_push");
				int length = jsonArray.length();
				for (int i = 0; i < length; i++) {
					JSONObject json1 = jsonArray.optJSONObject(i);
					if (json1.getInt("index") == 1) {
						backupUrl = json1.getString("rtmp_url");
						if (peerConnectionManager != null) {
							peerConnectionManager.setValue("backup", backupUrl);
						}
						Logging.d(TAG, "backup url: " + backupUrl);
						return;
					}
				}
			}
		} catch (JSONException e) {
			Logging.d(TAG, "parse json url error: " + e.toString());
		}
	}

	/**
	 * Ice connect success callback
	 * @param swapped Together with PLAY_GAME mode, attaches the remote feed to the renderer
	 * @param stream Current player stream
	 * @param mode Current player mode
	 */
	@Override
	public void onIceCollected(boolean swapped, String stream, RTCMode mode) {
		if (stream == null || mode == null) {
			Logging.e(TAG, "onIceCollected failed, for mode equals null or stream equals null");
			return;
		}

		// Non-game streams report success on ICE; game streams report OnStart at the first
		// rendered frame instead.
		if (playerHandler != null && mode != RTCMode.PLAY_GAME) {
			Log.d(TAG, "ice connected, notify mic success, stream: " + stream);
			playerHandler.onSuccess(stream);
		}

		if (swapped && mode == RTCMode.PLAY_GAME) {
			setSwappedFeeds(false /* isSwappedFeeds */);
		}
	}

	/**
	 * Claims the first free renderer in HashMap iteration order, which is not insertion order, and
	 * marks it busy; returns null when all are busy.
	 */
	private SurfaceViewRenderer getSurfaceView() {
		if (!viewHashMap.isEmpty()) {
			Iterator<SurfaceViewRenderer> iterable = viewHashMap.keySet().iterator();
			while (iterable.hasNext()) {
				SurfaceViewRenderer surface = iterable.next();
				Boolean res = viewHashMap.get(surface);
				Log.d(TAG, "res: " + res + ", surface: " + surface);
				if (res == false) {
					viewHashMap.put(surface, new Boolean(true));
					Log.d(TAG, "xxxx surface: " + surface);
					return surface;
				}
			}
		}
		Log.d(TAG, "surface is null");
		return null;
	}

	/**
	 * Each constant holds a fixed numeric code, read through getCode.
	 */
	public enum PingbackErrorCode {
		SUCCESS(0),                 // Common
		SIGNALERROR(1000),          // SignalClient
		DECODERERROR(2001),         // Decode error
		RENDERERROR(2002),          // Render error
		NETWORDERROR(3000),         // Network
		ICECONNECTIONERROR(3001);   // Connect

		private int code;

		private PingbackErrorCode(int code) {
			this.code = code;
		}

		public int getCode() {
			return this.code;
		}
	}

	/**
	 * Both methods lock the sink, so setTarget waits for a frame in progress; after
	 * setTarget(null) returns, the old target gets no more frames.
	 */
	private static class ProxyVideoSink implements VideoSink {
		private VideoSink target;

		@Override
		synchronized public void onFrame(VideoFrame frame) {
			// Each dropped frame is logged individually.
			if (target == null) {
				Logging.d(TAG, "Dropping frame in proxy because target is null.");
				return;
			}

			target.onFrame(frame);
		}

		synchronized public void setTarget(VideoSink target) {
			this.target = target;
		}
	}
}
