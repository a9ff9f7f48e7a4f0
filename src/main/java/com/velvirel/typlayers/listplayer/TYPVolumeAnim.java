package com.velvirel.typlayers.listplayer;

public class TYPVolumeAnim {
}
