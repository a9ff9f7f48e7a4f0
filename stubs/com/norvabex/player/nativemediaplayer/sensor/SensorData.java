package com.norvabex.player.nativemediaplayer.sensor;

public class SensorData {
}
