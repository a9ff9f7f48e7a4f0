/*
 * Wraps a native media player library behind IMctoPlayer. Static methods load the shared library,
 * initialize it once per process and push JSON state strings to it. Each instance forwards
 * playback calls to a NativeMediaPlayerBridge and owns a native player handle. Static wrappers
 * return early with empty or error values until InitializeMctoPlayer sets mctoplayer_so_loaded, so
 * it has to run first. Instance methods throw MctoPlayerInvalidException unless Initialize
 * succeeded and Release has not run. Background threads probe DRM, HDR and codec abilities and
 * report them through native_SetMctoPlayerState.
 */
package com.norvabex.player.nativemediaplayer;

import android.content.Context;
import android.hardware.display.DisplayManager;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;

import com.norvabex.player.mctoplayer.IMctoPlayer;
import com.norvabex.player.mctoplayer.IMctoPlayerGlobalHandler;
import com.norvabex.player.mctoplayer.IMctoPlayerHandler;
import com.norvabex.player.mctoplayer.MctoPlayerAppInfo;
import com.norvabex.player.mctoplayer.MctoPlayerAudioTrackLanguage;
import com.norvabex.player.mctoplayer.MctoPlayerError;
import com.norvabex.player.mctoplayer.MctoPlayerInvalidException;
import com.norvabex.player.mctoplayer.MctoPlayerMovieParams;
import com.norvabex.player.mctoplayer.MctoPlayerP2PParams;
import com.norvabex.player.mctoplayer.MctoPlayerParams;
import com.norvabex.player.mctoplayer.MctoPlayerSwitchStreamParams;
import com.norvabex.player.mctoplayer.MctoPlayerUserInfo;
import com.norvabex.player.mctoplayer.MctoPlayerUtils;
import com.norvabex.player.mctoplayer.MctoPlayerVideoInfo;
import com.norvabex.player.mctoplayer.MctoPlayerVideostream;
import com.norvabex.player.mctoplayer.MctoPlayerWVInfo;
import com.norvabex.player.mctoplayer.MctoPlayerWindowContext;
import com.norvabex.player.mctoplayer.PumaLayout;
import com.norvabex.player.playabilitychecker.MctoVideoFormat;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class NativeMediaPlayer implements IMctoPlayer {
	/**
	 * Receives every playback call once the validity check passes; its Initialize result decides
	 * native_player_valid.
	 */
	protected NativeMediaPlayerBridge native_media_player_bridge;
	/**
	 * Native player handle passed to the instance natives; Release resets it to 0, which
	 * GetNativePlayerID then returns.
	 */
	protected long native_media_player;
	/**
	 * Volatile so IsCalledInPlayerThread can read it without holding the object monitor; true only
	 * between a successful Initialize and Release.
	 */
	protected volatile boolean native_player_valid;

	/**
	 * The object last passed to SetWindow, kept as given even when a PumaLayout was unpacked into
	 * video_view_ and dm_view_; GetWindow returns it.
	 */
	private Object view_ = null;
	protected Object video_view_ = null;  // can be set as Surface, SurfaceHolder, MctoPlayerWindowContext, OverlayView or PumaLayout
	protected Object dm_view_ = null;   // always SurfaceView(choreographer surface) or null explicitly used to do detach

	private IMctoPlayerHandler mHd;
	/**
	 * Guards mHd on its own, so RecreateSurfaceView can reach the handler without waiting for the
	 * object monitor held by playback calls.
	 */
	private Object handler_lock = new Object();

	/**
	 * Set once the shared library is loaded and native_SetContext has returned; most static
	 * wrappers return early while it is false, and UnInitializeMctoPlayer leaves it set.
	 */
	protected volatile static boolean mctoplayer_so_loaded = false;
	/**
	 * Set on a 0 result from native_InitializeMctoPlayer and cleared only when
	 * native_UnInitializeMctoPlayer returns 0.
	 */
	protected volatile static boolean mctoplayer_initialized = false;
	/**
	 * Thread id compared with android.os.Process.myTid(); 0 means no thread is known, and Release
	 * puts it back to 0.
	 */
	protected volatile long native_player_thread_id_ = 0;
	protected static int platform;
	protected static String puma_state_error_msg = "PumaPlayer has been Released";
	protected static Thread get_drm_info_thread = null;
	/**
	 * -1 means not yet computed; the first successful InitializeMctoPlayer stores 1 or 0 here and
	 * later initializations in the process reuse it.
	 */
	private static int dap_on_off = -1;

	/**
	 * Set from the extend_info key disable_wv_get in InitializeMctoPlayer; when true,
	 * AsyGetDRMInfo sends zeroed values instead of probing.
	 */
	protected static boolean disable_wvinfo_get;

	protected static Thread get_hdrinfo_thread = null;

	public static final int P_TV = 3;   // platform id for TV

	/**
	 * Created by InitializeMctoPlayer and nulled by UnInitializeMctoPlayer;
	 * SetMctoPlayerGlobalHandler registers a handler only while it exists.
	 */
	private static NativeMediaPlayerGlobalCallbackBridge player_global_handler_bridge;
	public static void SetMctoPlayerState(String strJson){
		// Does nothing before the library is loaded; native errors are printed and swallowed, so
		// callers get no failure signal.
		if(!mctoplayer_so_loaded) return;
		try{
			native_SetMctoPlayerState(strJson);
		}
		catch(Throwable e){
			e.printStackTrace();
		}
	}
	public static String FreeMctoDiskCache(String requestJson) {
		// Returns an empty string both when the library is not loaded and when the native call
		// throws.
		if(!mctoplayer_so_loaded) return "";
		String result = "";
		try{
			result = native_FreeMctoDiskCache(requestJson);
		}
		catch(Throwable e){
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Returns -11 when the library cannot be loaded, -12 when native_SetContext or
	 * native_InitializeMctoPlayer throws, and otherwise the native init result, where only 0 is
	 * treated as success.
	 */
	public static int InitializeMctoPlayer(MctoPlayerParams vi_init_params, Context vi_context){
		// Made before any loading, so the bridge exists even when this call later fails with -11
		// or -12.
		player_global_handler_bridge = new NativeMediaPlayerGlobalCallbackBridge();

		ElapseTimer timer = new ElapseTimer();
		timer.Start();

		boolean tmp_puma_library_load_success = false;
		try {
		   MctoMediaPlayerVersion.PrintVersion();
		   MctoPlayerAbilityConfigUtils.InitPumaMatrixConfig(vi_init_params.config_root_directory);
		   platform = vi_init_params.platform;
		   Log.v("CLog", "begin loading puma list: " + vi_init_params.module_path_json);
		   // The disable_wv_get key is optional: 1 sets disable_wvinfo_get, any other integer
		   // clears it, and a missing key or unparsable JSON leaves the previous value.
		   if(vi_init_params.extend_info != null && !vi_init_params.extend_info.isEmpty()){
			   try {
				   JSONObject extend_config_json = new JSONObject(vi_init_params.extend_info);
				   if (extend_config_json.has("disable_wv_get")) {
					   int disable_wv_get = extend_config_json.getInt("disable_wv_get");
					   if (disable_wv_get == 1) {
						   disable_wvinfo_get = true;
					   } else {
						   disable_wvinfo_get = false;
					   }
				   }
			   } catch (JSONException e) {
				   System.out.println("Jsons extend_info parse error !");
				   e.printStackTrace();
			   }
		   }
		   // module_path_json may give a full path for libmcto_media_player.so, loaded with
		   // System.load; otherwise the library is loaded by name from the default search path.
		   // Invalid JSON loads nothing and leads to -11.
		   if(vi_init_params.module_path_json != null && !vi_init_params.module_path_json.isEmpty())
		   {
			   JSONObject puma_config_json = null;
			   try {
				   puma_config_json = new JSONObject(vi_init_params.module_path_json);

				   if(puma_config_json.has("libmcto_media_player.so")){
					   String puma_so_path = puma_config_json.getString( "libmcto_media_player.so" );
					   System.load(puma_so_path);
				   }
				   else{
					   System.loadLibrary( "mcto_media_player" );
				   }
				   tmp_puma_library_load_success = true;
			   } catch (JSONException e) {
				   System.out.println("Jsons parse error !");
				   e.printStackTrace();
			   }
		   }
		   else {
			   System.loadLibrary( "mcto_media_player" );
			   tmp_puma_library_load_success = true;
		   }
		} catch (Throwable e) {
		   e.printStackTrace();
		}
		long so_load_elapse = timer.GetElapse();
		if(false == tmp_puma_library_load_success){
			return -11;
		}
		// The timer is restarted so the second elapsed value covers only native setup, not library
		// loading.
		timer.Start();
		try {
			native_SetContext(vi_context);
			// Set before native_InitializeMctoPlayer because SetMctoPlayerState below returns
			// early without it; it stays true even when the init call then fails or throws.
			mctoplayer_so_loaded = true;  // the value is always true after load player successfully
			try{
				int ret_init_player = native_InitializeMctoPlayer(vi_init_params);
				long initso_elasped_time = timer.GetElapse();
				// Only a 0 result reports the timings and marks the player initialized. For
				// example, load time 40 and init time 15 produce
				// {"setinittimes":{"loadso":40,"initso":15}}.
				if(ret_init_player == 0){
					String strJson = "{\"setinittimes\":{\"loadso\":" + so_load_elapse + ",\"initso\":" + initso_elasped_time + "}}";
					SetMctoPlayerState(strJson);
					mctoplayer_initialized = true;
					// Computed on the first successful init only: the TV platform (P_TV) always
					// gets 0, and others get 1 when
					// MctoPlayerUtils.IsDolbyAudioPostprocessingSupported() is true. The cached
					// value is sent again on every init.
					if( -1 == dap_on_off ){
						if( P_TV != platform ){
							dap_on_off = MctoPlayerUtils.IsDolbyAudioPostprocessingSupported() ? 1 : 0;
						}
						else{
							dap_on_off = 0;
						}
					}
					strJson = "{\"set_spatializer_effect\":" + dap_on_off + "}";
					SetMctoPlayerState(strJson);
				}
				// A nonzero native result is returned as is, with mctoplayer_initialized left
				// false.
				return ret_init_player;
			}catch(Throwable e){
				System.out.println("native_InitializeMctoPlayer exception");
				e.printStackTrace();
				return -12;
			}
		}
		catch(Throwable e){
			System.out.println("native_SetContext exception");
			e.printStackTrace();
		}
		return -12;
	}

	/**
	 * Returns -2 when the library was never loaded or the native call throws. The global callback
	 * bridge is dropped whatever the result, so SetMctoPlayerGlobalHandler only logs until
	 * InitializeMctoPlayer runs again.
	 */
	public static int UnInitializeMctoPlayer(){
		MctoMediaPlayerVersion.PrintVersion();
		if(!mctoplayer_so_loaded) return -2;
		int ret = -2;
		try{
			ret = native_UnInitializeMctoPlayer();
		}
		catch(Throwable e){
			e.printStackTrace();
		}
		if(ret == 0){
			mctoplayer_initialized = false;
		}
		player_global_handler_bridge = null;
		return ret;
	}

	public static void SetMctoPlayerGlobalHandler(IMctoPlayerGlobalHandler vi_handler){
		try{
			// The handler is stored in the shared bridge first, then the bridge itself is
			// registered with native code; a null bridge means InitializeMctoPlayer has not run or
			// UnInitializeMctoPlayer has.
			if(player_global_handler_bridge != null)
			{
				player_global_handler_bridge.SetPlayerGlobalHandler(vi_handler);
				native_SetMctoPlayerGlobalHandler(player_global_handler_bridge);
			}
			else {
				Log.v("CLog", "player_global_handler_bridge is null");
			}
		}
		catch(Throwable e){
			e.printStackTrace();
		}
	}

	public static boolean InitializeMctoP2PModule(MctoPlayerP2PParams vi_init_param, Context vi_context){
		MctoMediaPlayerVersion.PrintVersion();
		// Returns false both when the library is not loaded and when the native call throws.
		if(!mctoplayer_so_loaded) return false;
		boolean ret = false;
		try{
			ret = native_InitializeMctoP2PModule(vi_init_param);
		}
		catch(Throwable e){
			e.printStackTrace();
		}
		return ret;
	}

	public static void UninitializeMctoP2PModule(int vi_p2p_module_id){
		MctoMediaPlayerVersion.PrintVersion();
		if(!mctoplayer_so_loaded) return;
		try{
			native_UninitializeMctoP2PModule(vi_p2p_module_id);
		}
		catch(Throwable e){
			e.printStackTrace();
		}
	}

	public static String GetMctoPlayerVersion() {
		if(!mctoplayer_so_loaded) return "";
		String result = "";
		try{
			result = native_GetMctoPlayerVersion();
		}
		catch(Throwable e){
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Native code hands back raw bytes, decoded here as UTF-8; null bytes or an OutOfMemoryError
	 * during decoding give an empty string.
	 */
	public static String GetMctoPlayerLog() {
		if(!mctoplayer_so_loaded) return "";
		String result = "";
		try{
			byte[] byData = native_GetMctoPlayerLogBytes();
			if (null != byData) {
				result = new String(byData, "UTF-8");
			}
		} catch (UnsupportedEncodingException ex) {
			Log.w("CLog","GetMctoPlayerLog : create UTF-8 String error");
			result = "";
		} catch (OutOfMemoryError ex) {
			Log.d("CLog","OutOfMemoryError");
		}
		return result;
	}

	public static String GetMctoPlayerInfo(String vi_info) {
		if(!mctoplayer_so_loaded) return "";
		String result = "";
		try{
			result = native_GetMctoPlayerInfo(vi_info);
		}
		catch(Throwable e){
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Calls straight through with no load check or catch, so any error from the native call
	 * reaches the caller; the same holds for the unload method below.
	 */
	public static int MctoMediaPlayer3rdDllLoad(String vi_puma_path){
		return native_MctoMediaPlayer3rdDllLoad(vi_puma_path);
	}

	public static int MctoMediaPlayer3rdDllUnload(String vi_puma_path){
		return native_MctoMediaPlayer3rdDllUnload(vi_puma_path);
	}

	/**
	 * True only on the native player thread of a valid player. Because an invalid player returns
	 * false here, the fast path in the callers below, which skips both the monitor and the
	 * validity check, is taken only when the player was valid at this check.
	 */
	protected boolean IsCalledInPlayerThread(){
		if(!native_player_valid) return false;
		if(0==native_player_thread_id_) return false;
		return (android.os.Process.myTid() == native_player_thread_id_);
	}

	@Override
	public synchronized  boolean Initialize(MctoPlayerAppInfo vi_app_info, Context vi_context){
		// mHd is stored under handler_lock before the bridge initializes; native_player_valid then
		// takes the bridge's result, so a false return leaves every guarded method throwing.
		synchronized (handler_lock){
			mHd = vi_app_info.handler;
		}

		native_player_valid = native_media_player_bridge.Initialize(vi_app_info, vi_context);
		return native_player_valid;
	}

	@Override
	public synchronized void Sleep() throws MctoPlayerInvalidException {
		if(!native_player_valid) throw new MctoPlayerInvalidException(puma_state_error_msg);
		native_media_player_bridge.Sleep();
	}

	@Override
	public synchronized void Wakeup() throws MctoPlayerInvalidException {
		if(!native_player_valid) throw new MctoPlayerInvalidException(puma_state_error_msg);
		native_media_player_bridge.Wakeup();
	}

	@Override
	public synchronized void ResumeLoad() throws MctoPlayerInvalidException {
		if(!native_player_valid) throw new MctoPlayerInvalidException(puma_state_error_msg);
		native_media_player_bridge.ResumeLoad();
	}

	@Override
	public synchronized void PauseLoad() throws MctoPlayerInvalidException {
		if(!native_player_valid) throw new MctoPlayerInvalidException(puma_state_error_msg);
		native_media_player_bridge.PauseLoad();
	}


	// view types: 1 none, 2 SurfaceHolder, 3 Surface, 9 window context, 20 frame layout, 100 OverlayView
	protected void SetWindowImp(Object vi_window, int vi_type) {
		// The checks below only log mismatches between vi_type and the object; types 4 and 5, and
		// any other value, still go on to the assignment step, where the object's class decides
		// the type.
		if ((vi_type == 4) ||
		        (vi_type == 5))
		{
			Log.w("CLog", "incompatiable view type: "+ vi_type);
		}
		else if ((vi_type == 1) ||
				(vi_type == 0))
		{
			if (vi_window != null) {
				Log.w("CLog", "viewtype is " + vi_type + " but view is not null!!!");
			}
		}
		else if (vi_type == 3)
		{
			if (vi_window != null && vi_window instanceof SurfaceHolder)
			{
				Log.w("CLog", "viewtype is EVideoViewTypeSurface but view is SurfaceHolder!");
			}
		}
		else if (vi_type == 2)
		{
			if (vi_window != null && vi_window instanceof Surface) {
				Log.w("CLog", "viewtype is EVideoViewTypeSurfaceHolder but view is surface!");
			}
		}
		else if (vi_type == 9)
		{
			if (vi_window != null && !(vi_window instanceof MctoPlayerWindowContext)) {
				Log.w("CLog", "viewtype is EVideoViewTypeWindowContext but view is not app context!");
			}
		}
		else if (vi_type == 100)
		{
			if (vi_window != null && !(vi_window instanceof OverlayView)) {
				Log.w("CLog", "viewtype is EVideoViewTypeFramelayoutSurface but view is not OverlayView!");
			}
		}

		// The runtime class overrides vi_type: a Surface passed with type 2 is logged above and
		// then sent as type 3. Type 20 is honored only for objects matching none of the four
		// classes; an unrecognized object with any other type is dropped and sent as type 1 with a
		// null view.
		if (vi_window != null)
		{
			video_view_ = vi_window;
			// Reset here so only a PumaLayout can supply an overlay view; every other window kind
			// leaves the overlay detached.
			dm_view_ = null;
			if (video_view_ instanceof Surface)
			{
				vi_type = 3;
			}
			else if (video_view_ instanceof SurfaceHolder)
			{
				vi_type = 2;
			}
			else if (video_view_ instanceof MctoPlayerWindowContext)
			{
				Log.w("CLog", "viewtype is vr app context");
				vi_type = 9;
			}
			else if (video_view_ instanceof OverlayView)
			{
				vi_type = 100;
			}
			else if (vi_type == 20)
			{
				if (vi_window instanceof PumaLayout)
				{
					// Type 20 is unpacked only when the window is a PumaLayout. The inner video
					// and overlay views replace the layout itself.
					PumaLayout frame_layout = (PumaLayout)vi_window;
					video_view_ = frame_layout.video_view_;
					dm_view_ = frame_layout.dm_view_;
				}
			}
			else
			{
				Log.w("CLog", "invalid view set to null");
				video_view_ = null;
				dm_view_ = null;
				vi_type = 1;
			}
		}
		else
		{
			// A null window clears both views and keeps the caller's vi_type, so the native side
			// gets a null view with that type.
			video_view_ = null;
			dm_view_ = null;
		}

		// Errors from the native call or from the cast of dm_view_ are printed and ignored, and
		// view_ is updated either way.
		try {
			native_SetSurface(native_media_player, video_view_, vi_type, this);
			SetOverlayView((SurfaceView)dm_view_);
		}
		catch(Throwable e){
			e.printStackTrace();
		}
		view_ = vi_window;
	}

	@Override
	public void SetWindow(Object vi_window, int vi_type) throws MctoPlayerInvalidException {
		// On the player thread the validity check and the monitor are both skipped; other threads
		// lock this object, so their SetWindow waits for any synchronized playback call in
		// progress.
		if(IsCalledInPlayerThread()){
			SetWindowImp(vi_window, vi_type);
		}else{
			synchronized (this) {
				if(!native_player_valid) throw new MctoPlayerInvalidException(puma_state_error_msg);
				Log.d("CLog", "NativeMediaPlayer::SetWindow Enter");
				SetWindowImp(vi_window, vi_type);
			}
		}
	}

	public void RecreateSurfaceView() {
		// Takes only handler_lock, not the object monitor, and sends callback 10 with an empty
		// string only when a handler is set.
		synchronized (handler_lock) {
			if (mHd != null) {
				mHd.OnMctoPlayerCallback(10, "");
			}
		}
	}

	public synchronized Object GetWindow() throws MctoPlayerInvalidException {
		if(!native_player_valid) throw new MctoPlayerInvalidException(puma_state_error_msg);
		return view_;
	}

	@Override
	public synchronized void Login(MctoPlayerUserInfo vi_user_info) throws MctoPlayerInvalidException {
		// A null user returns before the validity check, so it is silently ignored even on a
		// released player.
		if(vi_user_info == null) return;
		if(!native_player_valid) throw new MctoPlayerInvalidException(puma_state_error_msg);
		native_media_player_bridge.Login(vi_user_info);
	}
	@Override
	public synchronized void Logout() throws MctoPlayerInvalidException {
		if(!native_player_valid) throw new MctoPlayerInvalidException(puma_state_error_msg);
		native_media_player_bridge.Logout();
	}

	@Override
	public synchronized long PrepareMovie(MctoPlayerMovieParams vi_movie_params) throws MctoPlayerInvalidException {
		// A null parameter object returns -1 without checking validity or reaching the bridge.
		if(vi_movie_params == null) return -1;
		if(!native_player_valid) throw new MctoPlayerInvalidException(puma_state_error_msg);

		return native_media_player_bridge.PrepareMovie(vi_movie_params);
	}

	@Override
	public synchronized long SetNextMovie(MctoPlayerMovieParams vi_movie_params)throws MctoPlayerInvalidException{
		if(!native_player_valid) throw new MctoPlayerInvalidException(puma_state_error_msg);
		return native_media_player_bridge.SetNextMovie(vi_movie_params);
	}

	@Override
	public boolean StartNextMovie() throws MctoPlayerInvalidException{
		if(!native_player_valid) throw new MctoPlayerInvalidException(puma_state_error_msg);
		return native_media_player_bridge.StartNextMovie();
	}

	@Override
	public MctoPlayerVideostream[] GetBitStreams(MctoPlayerAudioTrackLanguage vi_audio_track_language) throws MctoPlayerInvalidException {
		// A null language returns null before any validity check or locking.
		if(vi_audio_track_language == null) return null;
		if(IsCalledInPlayerThread()){
			return native_media_player_bridge.GetBitStreams(vi_audio_track_language);
		}else{
			synchronized (this) {
				if(!native_player_valid) throw new MctoPlayerInvalidException(puma_state_error_msg);
				return native_media_player_bridge.GetBitStreams(vi_audio_track_language);
			}
		}
	}

	@Override
	public MctoPlayerAudioTrackLanguage [] GetAudioTracks() throws MctoPlayerInvalidException{
		if(IsCalledInPlayerThread()){
			return native_media_player_bridge.GetAudioTracks();
		}else{
			synchronized (this) {
				if(!native_player_valid) throw new MctoPlayerInvalidException(puma_state_error_msg);
				return native_media_player_bridge.GetAudioTracks();
			}
		}
  	}

	@Override
	public String GetSubtitleLanguages() throws MctoPlayerInvalidException{
		if(IsCalledInPlayerThread()){
			return native_media_player_bridge.GetSubtitleLanguages();
		}else{
			synchronized (this) {
				if(!native_player_valid)
					throw new MctoPlayerInvalidException(puma_state_error_msg);
				return native_media_player_bridge.GetSubtitleLanguages();
			}
		}
	}

	@Override
	public String GetCurrentSubtitleLanguage() throws MctoPlayerInvalidException{
		if(IsCalledInPlayerThread()){
			return native_media_player_bridge.GetCurrentSubtitleLanguage();
		}else{
			synchronized (this) {
				if(!native_player_valid)
					throw new MctoPlayerInvalidException(puma_state_error_msg);
				return native_media_player_bridge.GetCurrentSubtitleLanguage();
			}
		}
	}

	@Override
	public MctoPlayerAudioTrackLanguage GetCurrentAudioTrack() throws MctoPlayerInvalidException{
		if(IsCalledInPlayerThread()){
			return native_media_player_bridge.GetCurrentAudioTrack();
		}else{
			synchronized (this) {
				if(!native_player_valid)
					throw new MctoPlayerInvalidException(puma_state_error_msg);
				return native_media_player_bridge.GetCurrentAudioTrack();
			}
		}
	}

	@Override
	public MctoPlayerVideostream GetCurrentBitStream() throws MctoPlayerInvalidException {
		if(IsCalledInPlayerThread()){
			return native_media_player_bridge.GetCurrentBitStream();
		}else{
			synchronized (this) {
				if(!native_player_valid) throw new MctoPlayerInvalidException(puma_state_error_msg);
				return native_media_player_bridge.GetCurrentBitStream();
			}
		}
	}

	@Override
	public long GetDuration() throws MctoPlayerInvalidException {
		if(IsCalledInPlayerThread()){
			return native_media_player_bridge.GetDuration();
		}else{
			synchronized (this) {
				if(!native_player_valid) throw new MctoPlayerInvalidException(puma_state_error_msg);
				return native_media_player_bridge.GetDuration();
			}
		}
	}
	@Override
	public long GetTime() throws MctoPlayerInvalidException {
		if(IsCalledInPlayerThread()){
			return native_media_player_bridge.GetTime();
		}else{
			synchronized (this) {
				if(!native_player_valid) throw new MctoPlayerInvalidException(puma_state_error_msg);
				return native_media_player_bridge.GetTime();
			}
		}
	}
	@Override
	public int GetBufferLength() throws MctoPlayerInvalidException {
		if(IsCalledInPlayerThread()){
			return native_media_player_bridge.GetBufferLength();
		}
		else{
			synchronized (this) {
				if(!native_player_valid) throw new MctoPlayerInvalidException(puma_state_error_msg);
				return native_media_player_bridge.GetBufferLength();
			}
		}
	}

	@Override
	public String GetMovieJSON() throws MctoPlayerInvalidException {
		if(IsCalledInPlayerThread()){
			return native_media_player_bridge.GetMovieJSON();
		}
		else {
			synchronized (this) {
				if (!native_player_valid) throw new MctoPlayerInvalidException(puma_state_error_msg);
				return native_media_player_bridge.GetMovieJSON();
			}
		}
	}

	@Override
	public MctoPlayerVideoInfo GetVideoInfo() throws MctoPlayerInvalidException {
		if(IsCalledInPlayerThread()){
			return native_media_player_bridge.GetVideoInfo();
		}
		else{
			synchronized (this) {
				if (!native_player_valid) throw new MctoPlayerInvalidException(puma_state_error_msg);
				return native_media_player_bridge.GetVideoInfo();
			}
		}
	}

	@Override
	public void Start() throws MctoPlayerInvalidException {
		if(IsCalledInPlayerThread()){
			native_media_player_bridge.Start();
			return ;
		}else{
			synchronized (this) {
				if(!native_player_valid) throw new MctoPlayerInvalidException(puma_state_error_msg);
				native_media_player_bridge.Start();
			}
		}
	}

	@Override
	public void Pause() throws MctoPlayerInvalidException {
		if(IsCalledInPlayerThread()){
			native_media_player_bridge.Pause();
			return;
		}else{
			synchronized (this) {
				if(!native_player_valid) throw new MctoPlayerInvalidException(puma_state_error_msg);
				native_media_player_bridge.Pause();
			}
		}
	}

	@Override
	public void Resume() throws MctoPlayerInvalidException {
		if(IsCalledInPlayerThread()){
            native_media_player_bridge.Resume();
            return;
        }else{
            synchronized (this) {
                if(!native_player_valid) throw new MctoPlayerInvalidException(puma_state_error_msg);
                native_media_player_bridge.Resume();
            }
        }
	}

	private void StopOverlayView()
	{
		// Clears the render handle held by either overlay view class, then detaches the overlay
		// natively by passing a null view, which SetOverlayView sends as render type 0.
		if(dm_view_ instanceof MctoPlayerGLSurfaceView)
			((MctoPlayerGLSurfaceView)dm_view_).SetNativeRenderHandle(0);
		else if(dm_view_ instanceof MctoPlayerSurfaceView)
			((MctoPlayerSurfaceView)dm_view_).SetNativeRenderHandle(0);
		SetOverlayView(null);
	}

	@Override
	public void Stop() throws MctoPlayerInvalidException {
		if(IsCalledInPlayerThread()){
			// The overlay is detached before the bridge stops playback, on both the player-thread
			// path and the locked path.
			StopOverlayView();
			native_media_player_bridge.Stop();
			return;
		}else{
			synchronized (this) {
				if(!native_player_valid) throw new MctoPlayerInvalidException(puma_state_error_msg);
			    StopOverlayView();
				native_media_player_bridge.Stop();
			}
		}
	}
	@Override
	public void SeekTo(long vi_time) throws MctoPlayerInvalidException {
		if(IsCalledInPlayerThread()){
			native_media_player_bridge.SeekTo(vi_time);
			return;
		}else{
			synchronized (this) {
				if(!native_player_valid) throw new MctoPlayerInvalidException(puma_state_error_msg);
				native_media_player_bridge.SeekTo(vi_time);
			}
		}
	}

	@Override
	public synchronized void SwitchStream(MctoPlayerVideostream video_stream, MctoPlayerAudioTrackLanguage vi_audio_track_language_param, MctoPlayerSwitchStreamParams vi_switchs_params) throws MctoPlayerInvalidException
	{
		if(!native_player_valid) throw new MctoPlayerInvalidException(puma_state_error_msg);
		native_media_player_bridge.SwitchStream(video_stream, vi_audio_track_language_param, vi_switchs_params);
	}

	@Override
	public synchronized void SkipTitleAndTail(boolean vi_skip_title, boolean vi_skip_tail)throws MctoPlayerInvalidException{
		if(!native_player_valid) throw new MctoPlayerInvalidException(puma_state_error_msg);
		native_media_player_bridge.SkipTitleAndTail(vi_skip_title, vi_skip_tail);
	}

	@Override
	public synchronized void SetMute(boolean vi_mute)throws MctoPlayerInvalidException {
		if(!native_player_valid) throw new MctoPlayerInvalidException(puma_state_error_msg);
		native_media_player_bridge.SetMute(vi_mute);
	}

	@Override
	public synchronized void SetVolume(int vi_left_volume, int vi_right_volume)throws MctoPlayerInvalidException {
		if(!native_player_valid) throw new MctoPlayerInvalidException(puma_state_error_msg);
		native_media_player_bridge.SetVolume(vi_left_volume, vi_right_volume);
	}


	@Override
	public synchronized void SetVideoScale(int vi_scale)throws MctoPlayerInvalidException {
		if(!native_player_valid) throw new MctoPlayerInvalidException(puma_state_error_msg);
		native_media_player_bridge.SetVideoScale(vi_scale);
	}

	@Override
	public synchronized int GetVideoScale()throws MctoPlayerInvalidException {
		if(!native_player_valid)
			throw new MctoPlayerInvalidException(puma_state_error_msg);
		return native_media_player_bridge.GetVideoScale();
	}

	@Override
	public synchronized void SetVideoRect(int vi_left, int vi_top, int vi_right, int vi_bottom)throws MctoPlayerInvalidException {
		if(!native_player_valid)
			throw new MctoPlayerInvalidException(puma_state_error_msg);
		native_media_player_bridge.SetVideoRect(vi_left, vi_top, vi_right, vi_bottom);
	}

	@Override
	public synchronized void Zoom(int vi_zoom_mode, String vi_zoom_rect)
			throws MctoPlayerInvalidException{
		if(!native_player_valid)
			throw new MctoPlayerInvalidException(puma_state_error_msg);
		native_media_player_bridge.Zoom(vi_zoom_mode, vi_zoom_rect);
	}

	@Override
	public synchronized void SwitchSubtitle(String vi_language)throws MctoPlayerInvalidException {
		if(!native_player_valid)
			throw new MctoPlayerInvalidException(puma_state_error_msg);
		native_media_player_bridge.SwitchSubtitle(vi_language);
	}

	@Override
	public synchronized int GetEndStateReason() throws MctoPlayerInvalidException {
		if(!native_player_valid) throw new MctoPlayerInvalidException(puma_state_error_msg);
		return native_media_player_bridge.GetEndStateReason();
	}

	@Override
	public synchronized void Release()throws MctoPlayerInvalidException{
		// The overlay is detached while native_media_player still holds the live handle, since
		// SetOverlayView passes that handle; the handle is zeroed only after native_Release. Once
		// native_player_valid is false every guarded method throws and IsCalledInPlayerThread
		// returns false.
		if(!native_player_valid) throw new MctoPlayerInvalidException(puma_state_error_msg);
		if(dm_view_ instanceof MctoPlayerGLSurfaceView)
			((MctoPlayerGLSurfaceView)dm_view_).SetNativeRenderHandle(0);
		else if(dm_view_ instanceof MctoPlayerSurfaceView)
			((MctoPlayerSurfaceView)dm_view_).SetNativeRenderHandle(0);
		SetOverlayView(null);

		native_media_player_bridge.ReleaseHeadSetReceiver();
		try{
			// A throw from native_Release is printed and teardown continues, so the instance still
			// ends up invalid.
			native_Release(native_media_player);
		}
		catch(Throwable e){
			e.printStackTrace();
		}

		native_media_player = 0;

		native_media_player_bridge.Release();
		native_player_valid = false;
		native_player_thread_id_ = 0;
		
	}

	@Override
	public synchronized void Retry() throws MctoPlayerInvalidException {
		if(!native_player_valid) throw new MctoPlayerInvalidException(puma_state_error_msg);
		native_media_player_bridge.Retry();
	}

	@Override
	public synchronized MctoPlayerError GetErrorCode() throws MctoPlayerInvalidException {
		if(!native_player_valid) throw new MctoPlayerInvalidException(puma_state_error_msg);
		return native_media_player_bridge.GetErrorCode();
	}

	@Override
	public int GetADCountDown() throws MctoPlayerInvalidException{
		if(IsCalledInPlayerThread()){
			return native_media_player_bridge.GetADCountDown();
		}else{
			synchronized (this) {
				if(!native_player_valid) throw new MctoPlayerInvalidException(puma_state_error_msg);
				return native_media_player_bridge.GetADCountDown();
			}
		}
	}

	@Override
	public String InvokeAdCommand(int vi_command, String vi_param) throws MctoPlayerInvalidException{
		if(IsCalledInPlayerThread()){
			return native_media_player_bridge.InvokeAdCommand(vi_command, vi_param);
		}else{
			synchronized (this) {
				if(!native_player_valid) throw new MctoPlayerInvalidException(puma_state_error_msg);
				return native_media_player_bridge.InvokeAdCommand(vi_command, vi_param);
			}
		}
	}

	@Override
	public String InvokeMctoPlayerCommand(int vi_command, String vi_param)
			throws MctoPlayerInvalidException {
		if(IsCalledInPlayerThread()){
			return native_media_player_bridge.InvokeMctoPlayerCommand(vi_command, vi_param);
		}else{
			synchronized (this) {
				if(!native_player_valid) throw new MctoPlayerInvalidException(puma_state_error_msg);
				return native_media_player_bridge.InvokeMctoPlayerCommand(vi_command, vi_param);
			}
		}
	}

	@Override
	public synchronized int SetEnhance(boolean enable, int type, int value)
			throws MctoPlayerInvalidException {
		if(!native_player_valid) throw new MctoPlayerInvalidException(puma_state_error_msg);
		return native_media_player_bridge.SetEnhance(enable, type, value);
	}

	@Override
	public synchronized void SetEnhanceParam(int value)
			throws MctoPlayerInvalidException {
		if (!native_player_valid) throw new MctoPlayerInvalidException(puma_state_error_msg);
		native_media_player_bridge.SetEnhanceParam(value);
	}

	@Override
	public boolean GetWaiting() throws MctoPlayerInvalidException {
		if(IsCalledInPlayerThread()){
			return native_media_player_bridge.GetWaiting();
		}else{
			synchronized (this) {
				if(!native_player_valid)
					throw new MctoPlayerInvalidException(puma_state_error_msg);
				return native_media_player_bridge.GetWaiting();
			}
		}
	}

	@Override
	public int GetState() throws MctoPlayerInvalidException {
		if(IsCalledInPlayerThread()){
			return native_media_player_bridge.GetState();
		}else{
			synchronized (this) {
				if(!native_player_valid)
					throw new MctoPlayerInvalidException(puma_state_error_msg);
				return native_media_player_bridge.GetState();
			}
		}
	}

	@Override
	public synchronized long GetNativePlayerID(){
		// Unguarded: after Release this returns 0 instead of throwing.
		return native_media_player;
	}

	@Override
	public synchronized void SnapShot(String vi_path) throws MctoPlayerInvalidException {
		if(!native_player_valid) throw new MctoPlayerInvalidException(puma_state_error_msg);
		native_media_player_bridge.SnapShot(vi_path);
	}

	@Override
	public synchronized void SetOverlayView(SurfaceView vi_view){
		// Render type sent to native code: 1 for MctoPlayerGLSurfaceView, 100 for
		// MctoChoreographerSurfaceView, and 0 for any other view or for null.
		int tmp_type = 0;
		if (vi_view instanceof MctoPlayerGLSurfaceView) {
			tmp_type = 1;
		}
		else if (vi_view instanceof MctoChoreographerSurfaceView) {
			tmp_type = 100;
		}
		// Guarded like native_SetSurface in SetWindowImp: Stop and Release detach the overlay this
		// way, and must not fail where the native library is missing.
		try{
			native_SetOverlayView(native_media_player, vi_view, tmp_type);
		}
		catch(Throwable e){
			e.printStackTrace();
		}
	}

	@Override
	public long GetCurrentPts() throws MctoPlayerInvalidException {
		if(!native_player_valid) throw new MctoPlayerInvalidException(puma_state_error_msg);

		return native_media_player_bridge.GetCurrentPts();
	}

	@Override
	public IMctoPlayerHandler GetPlayerHandler() {
		return mHd;
	}

	/**
	 * Unlike most static wrappers it skips the load check; any error, including a native method
	 * that cannot be linked, yields 0.
	 */
	public static int GetTVGType(){
		int ret = 0;
		try{
			ret = native_GetTVGType();
		}
		catch(Throwable e){
			e.printStackTrace();
		}
		return ret;
	}

	private static boolean IsInternationalBusiness(String vi_company) {
		// Tests for the six-character prefix inter_; the length test keeps substring from throwing
		// on short input. For example "inter_xx" gives true, while "inter", five characters, gives
		// false.
		if (vi_company.length() < 6) {
			return false;
		}
		if (vi_company.substring(0, 6).equals("inter_")) {
			return true;
		}
		return false;
	}

	public static void  AsyGetDRMInfo() {
		Log.d("CLog", "AsyGetDRMInfo, 1");
		// When disable_wvinfo_get is set, the zeroed report is sent synchronously on the calling
		// thread and no thread is started, so get_drm_info_thread keeps whatever it held before.
		if (true == disable_wvinfo_get) {
			String get_state_error_string = "{\"set_wv_info\":{\"se\":0,\"hdcp\":0,\"init_times\":0}, \"set_chv2_info\":{\"se\":0,\"init_times\":0}}";
			native_SetMctoPlayerState(get_state_error_string);
			Log.d("CLog", "AsyGetDRMInfo, 2  disable_wvinfo_get");
			return;
		}

		// Each call replaces the static reference, so StopGetDRMInfoThread can reach only the most
		// recent probe thread. The two probes are timed separately and sent together as one state
		// string.
		get_drm_info_thread = new Thread() {
			@Override
			public void run() {
				try{
					ElapseTimer timer = new ElapseTimer();
					timer.Start();
					MctoPlayerWVInfo wv_info = CpuInfos.GetWideVineInfo();
					long wvGetInfoTimes = timer.GetElapse();
					timer.Stop();
					int wideVine_Se = wv_info.security_level;
					timer.Start();

					int chinaV2Secu = CpuInfos.GetChinaV2Info();
					long chinaV2GetInfoTimes = timer.GetElapse();
					timer.Stop();
					// For example security_level 1, hdcp_level 2, GetChinaV2Info result 3 and
					// probe times 30 and 5 give
					// {"set_wv_info":{"se":1,"hdcp":2,"init_times":30},"set_chv2_info":{"se":3,"init_times":5}}.
					String get_state_string = "{\"set_wv_info\":{\"se\":" + wideVine_Se + ",\"hdcp\":" + wv_info.hdcp_level+",\"init_times\":" + wvGetInfoTimes + "}"
							+ ",\"set_chv2_info\":{\"se\":" + chinaV2Secu +",\"init_times\":" + chinaV2GetInfoTimes + "}"
							+ "}";
					native_SetMctoPlayerState(get_state_string);
					Log.d("CLog", "AsyGetDRMInfo: " + get_state_string);
				}
				catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		get_drm_info_thread.start();
	}

	public static void StopGetDRMInfoThread(){
		// Interrupts the thread and waits at most 200 ms; if the probe does not react to the
		// interrupt, this returns while it keeps running. The InterruptedException branch is
		// reached only when the calling thread itself is interrupted during the wait.
		if (get_drm_info_thread != null && get_drm_info_thread.isAlive())
		{
			Log.d("CLog", "StopGetDRMInfoThread");
			get_drm_info_thread.interrupt();
			try{
			    get_drm_info_thread.join(200);
			}
			catch (InterruptedException e){
		        e.printStackTrace();
			}
			Log.d("CLog", "StopGetDRMInfoThread exit");
		}
	}

	private static void DetectVideoPlayAbility(){
		// Runs on the HDR probe thread after the HDR report. DetectAndCheckWhiteList is called
		// first, whatever vast turns out to be.
		MctoPlayerAbilityConfigUtils.MaxBidStreamInfoAll  max_bid_stream_info_all = MctoPlayerAbilityConfigUtils.DetectAndCheckWhiteList();

		MctoPlayerAbilityConfigUtils.MctoVAFormatList format_list = MctoPlayerAbilityConfigUtils.GetMctoVAFormatList();
		// Builds a query-style string of &key=value pairs that lists only formats whose
		// supportState is 1. With vast 0 the value is just &vast=0 and no max-bid report is sent.
		String set_video_ability_info_str = "&vast=" + format_list.vast;
		if(format_list.vast == 1){   //在大盘支持视频硬解的情况下才上报各解码格式
			for(MctoVideoFormat format : format_list.video_Format_list) {
				if(format.supportState == 1)
				   set_video_ability_info_str += "&" + format.GetCodecIDString() + "=" + format.supportState;
			}
			for(MctoVideoFormat vformat : format_list.GetVerticalVideoFormatList()) {
				if(vformat.supportState == 1)
				   set_video_ability_info_str += "&" + vformat.GetCodecIDString() + "=" + vformat.supportState;
			}
			for(MctoVideoFormat format : format_list.audio_Format_list) {
				if(format.supportState == 1)
				   set_video_ability_info_str += "&" + format.GetACodecIDString() + "=" + format.supportState;
			}

			// Puts the normal and portrait bid limits of each codec and the two 10-bit flags from
			// the white-list result into one nested JSON object.
			String set_video_ability_max_bid_str = "{\"set_video_ability_max_bid\":{\"h265\":" + max_bid_stream_info_all.normal_max_bid_stream_info.GetH265Bid() + ",\"h264\":" + max_bid_stream_info_all.normal_max_bid_stream_info.GetH264Bid() +
					",\"av1\":" + max_bid_stream_info_all.normal_max_bid_stream_info.GetAV1Bid() + ",\"v_h265\":" + max_bid_stream_info_all.portrait_max_bid_stream_info.GetH265Bid() + ",\"v_h264\":" + max_bid_stream_info_all.portrait_max_bid_stream_info.GetH264Bid() + ",\"v_av1\":" + max_bid_stream_info_all.portrait_max_bid_stream_info.GetAV1Bid() +
					",\"h265_10bit\":" + max_bid_stream_info_all.stream_10bit_info.is_supported_h265_10bit + ",\"av1_10bit\":" + max_bid_stream_info_all.stream_10bit_info.is_supported_av1_10bit +"}}";
			Log.d("CLog", "set_video_ability_max_bid:" + set_video_ability_max_bid_str);
			// The send holds the lock that MctoPlayerAbilityConfigUtils exposes, so it cannot run
			// while another holder of that lock is inside its block.
			synchronized (MctoPlayerAbilityConfigUtils.MaxBidStreamInfoAll_lock){
				native_SetMctoPlayerState(set_video_ability_max_bid_str);
			}
		}

		// The ability string is embedded as a JSON string value and is sent whether or not vast
		// was 1.
		String param = "{\"set_video_ability_info\":\"" + set_video_ability_info_str  + "\"}";
		Log.d("CLog", "set_video_ability_info:" + param);
		native_SetMctoPlayerState(param);

		Log.d("CLog", "NativeMediaPlayerDetectVideoPlayAbility, exit");
	}

	public static void  AsyGetSupportHDRTypesInfo(final Context context ) {
		Log.d("CLog", "AsyGetSupportHDRTypesInfo, 1");
		// As with the DRM probe, each call replaces the static thread reference that
		// StopGetSupportHDRTypesInfoThread uses.
		get_hdrinfo_thread = new Thread() {
			@Override
			public void run() {
				try {
					Log.d("CLog", "AsyGetSupportHDRTypesInfo 2");
					String str_support_hdrtypes = new String();
					// Display.getHdrCapabilities needs API 24 (N); on older versions the list
					// stays empty and an empty value is still sent.
					if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ) {
						DisplayManager displayManager = (DisplayManager)context.getSystemService(Context.DISPLAY_SERVICE);
						Display display = displayManager.getDisplay(Display.DEFAULT_DISPLAY);
						int[] hdrTypes = display.getHdrCapabilities().getSupportedHdrTypes();
						for (int i = 0; i < hdrTypes.length; i++){
							str_support_hdrtypes = str_support_hdrtypes + String.format("%d|", hdrTypes[i]);
						}
						// Drops the trailing separator: types 2 and 3 build "2|3|", which is sent
						// as "2|3".
						if(!str_support_hdrtypes.isEmpty())
						{
							int index = str_support_hdrtypes.length()-1;
							str_support_hdrtypes = str_support_hdrtypes.substring(0,index);
						}
					}
					String strJson = new String();
					// value: Display.HdrCapabilities types joined by '|'
					strJson = "{\"set_support_hdr_info\":\"" + str_support_hdrtypes + "\"" + "}";
					native_SetMctoPlayerState(strJson);
					if(!str_support_hdrtypes.isEmpty()) {
						Log.d("CLog", "AsyGetSupportHDRTypesInfo 3, hdrtypes=" + str_support_hdrtypes);
					}
					else{
						Log.d("CLog", "AsyGetSupportHDRTypesInfo 3, hdrtypes=" + null);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Outside the try, so codec detection still runs after the HDR step throws.
				DetectVideoPlayAbility();
			}
		};
		Log.d("CLog", "AsyGetSupportHDRTypesInfo, 4");
		get_hdrinfo_thread.start();
	}
	public static void StopGetSupportHDRTypesInfoThread(){
		// Same bounded 200 ms interrupt-and-join as StopGetDRMInfoThread; the thread may be in
		// codec detection when interrupted, since that also runs on it.
		if (get_hdrinfo_thread != null && get_hdrinfo_thread.isAlive())
		{
			Log.d("CLog", "StopGetSupportHDRTypesInfo");
			get_hdrinfo_thread.interrupt();
			try{
				get_hdrinfo_thread.join(200);
			}
			catch (InterruptedException e){
				e.printStackTrace();
			}
			Log.d("CLog", "StopGetSupportHDRTypesInfo exit");
		}
	}

	private native long native_GetInfoMethod(long vi_player_handle, int vi_type_value);

	public static int[] GetScreenSize(final Context context) {
		// Returns {width, height}; both stay -2 when any step throws, such as a null WindowManager
		// from the context.
		int result[] = new int[2];
		int screen_width, screen_height;
		screen_width = screen_height = -2;

		try {
			WindowManager winManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
			Display display = winManager.getDefaultDisplay();
			DisplayMetrics displayMetrics = new DisplayMetrics();
			// getRealMetrics from API 17 reports the full display size; older versions fall back
			// to getMetrics, which may be smaller because it leaves out system decoration areas.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
				display.getRealMetrics(displayMetrics);
			} else {
				display.getMetrics(displayMetrics);
			}
			screen_width = displayMetrics.widthPixels;
			screen_height = displayMetrics.heightPixels;
		} catch (Exception e) {
		}
		result[0] = screen_width;
		result[1] = screen_height;
		return result;
	}

	/**
	 * Instance natives take the native_media_player handle, which is 0 once Release has run;
	 * native_SetSurface also hands this instance to native code as vi_target.
	 */
	private native int native_Release(long vi_player_handle);
	private native void native_SetSurface(long vi_player_handle, Object vi_window, int vi_type, NativeMediaPlayer vi_target);

	/**
	 * Static natives act on process-wide library state and need the library loaded first; most of
	 * the Java wrappers above check mctoplayer_so_loaded before calling them.
	 */
	private static native int native_InitializeMctoPlayer(MctoPlayerParams vi_init_params);
	private static native boolean native_SetContext(Context vi_context);
	private static native int native_UnInitializeMctoPlayer();
	private static native void native_SetMctoPlayerGlobalHandler(NativeMediaPlayerGlobalCallbackBridge vi_handler);
	private static native String native_GetMctoPlayerVersion();
	private static native byte[] native_GetMctoPlayerLogBytes();
	private static native String native_GetMctoPlayerInfo(String vi_info);

	private static native boolean native_InitializeMctoP2PModule(MctoPlayerP2PParams vi_init_param);
	private static native void native_UninitializeMctoP2PModule(int vi_p2p_module_id);

	private static native void native_SetMctoPlayerState(String strJson);
	private static native String native_FreeMctoDiskCache(String requestJson);
	private static native int native_GetTVGType();
	private native void native_SetOverlayView(long vi_player_handle, SurfaceView vi_view, int vi_render_type);
	private static native int native_MctoMediaPlayer3rdDllLoad(String vi_puma_path);
	private static native int native_MctoMediaPlayer3rdDllUnload(String vi_puma_path);

	protected native long native_CreateNativeMediaPlayer();
}
