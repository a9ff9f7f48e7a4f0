/*
 * Keeps one shared controller that wraps a platinum UPnP object together with the chosen Device, a
 * media url and a match id, and forwards playback calls to UPnP. init must run before start, set,
 * play and replay, because those use upnp without a null check. set and replay also need setDev
 * first, and play and replay use the url given to setUrl.
 */
package com.ixsatro.mobile.dlna;

import android.util.Log;

import java.util.List;

import platinum.Device;
import platinum.OnDlnaListener;
import platinum.UPnP;

public final class DlnaManager {
	private String url;
	private String matchId;
	private Device dev;
	private UPnP upnp;
	
	private static DlnaManager mInstance;
	private DlnaManager(){}
	
	/**
	 * Creates the UPnP object only once, so repeated calls keep the existing one.
	 */
	public void init(){
		if(upnp == null){
			upnp = new UPnP();
		}
	}
	
	/**
	 * Synchronized so that two threads calling this for the first time still get the same
	 * instance.
	 */
	public synchronized static DlnaManager getInstance(){
		if(mInstance == null){
			mInstance = new DlnaManager();
		}
		return mInstance;
	}

	public Device getDev() {
		return dev;
	}

	public void setDev(Device dev) {
		this.dev = dev;
	}

	public void setListener(OnDlnaListener listener) {
		UPnP.setListener(listener);
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public int set() {
		Log.i("IxsaTro", "--set--" + dev.getUuid());
		return upnp.set(dev.getUuid());
	}
	
	/**
	 * Returns UNKOWN until init has run, so state can be queried before setup.
	 */
	public UPnP.State getState(){
		if(null == upnp){
			return UPnP.State.UNKOWN;
		}else{
			return upnp.getState();
		}
	}
	public void setState(UPnP.State s){
		if(null != upnp){
			upnp.setState(s);;
		}
	}
	public String getMatchId() {
		return matchId;
	}
	public void setMatchId(String matchId) {
		this.matchId = matchId;
	}
	public int start() {
		return upnp.start();
	}

	/**
	 * Returns 0 when upnp is null (the exception is caught), when list returns null, or when
	 * listing throws.
	 */
	public int size() {
		try {
			List<Device> list = upnp.list();
			if (list == null) {
				return 0;
			}
			return list.size();
		} catch (Exception e) {
			return 0;
		}
	}

	/**
	 * Unlike size, this returns null before init.
	 */
	public List<Device> list() {
		if(null == upnp) return null;
		return upnp.list();
	}

	public int stop() {
		if(null == upnp){
			return 0;
		}
		return upnp.stop();
	}

	public int play() {
		Log.i("IxsaTro", "--play--" + url);
		return upnp.play(url);
	}
	
	public int replay(){
		return upnp.replay(url, dev.getUuid());
	}
	
	/**
	 * 操作结束,需要销毁
	 */
	public int destroy() {
		// Returns 0 when init never ran.
		if(null == upnp) return 0;
		return upnp.destory();
	}
}
