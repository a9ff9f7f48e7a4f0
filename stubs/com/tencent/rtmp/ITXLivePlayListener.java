package com.tencent.rtmp;

import android.os.Bundle;

/**
 * Stand-in for the Tencent live-stream SDK's player listener, an outside SDK that no registry
 * serves.
 */
public interface ITXLivePlayListener {
    void onPlayEvent(int event, Bundle param);

    void onNetStatus(Bundle status);
}
