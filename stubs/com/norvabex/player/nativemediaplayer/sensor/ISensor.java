package com.norvabex.player.nativemediaplayer.sensor;

public interface ISensor {
}
