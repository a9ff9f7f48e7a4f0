package com.norvabex.player.nativemediaplayer.sensor;

public interface ISensorDataListener {
}
