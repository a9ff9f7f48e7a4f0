/*
 * Forwards every MediaDrm event, unchanged, to native code together with the id fixed at
 * construction, so native code can match each event to that id.
 */
package com.norvabex.player.nativemediaplayer.internal;

import android.media.MediaDrm;
import android.util.Log;

public class MctoMediaDrmOnEventListener implements MediaDrm.OnEventListener {
    private final long m_id;

    public MctoMediaDrmOnEventListener(long id) {
        m_id = id;
    }

    public void onEvent(MediaDrm mediaDrm, byte[] sessionId, int event, int extra, byte[] data) {
        Log.i("TAG", "event happened event = " + event);
        _onEvent(mediaDrm, sessionId, event, extra, data, m_id);
    }

    native void _onEvent(MediaDrm mediaDrm, byte[] sessionId, int event, int extra, byte[] data, long id);
}
