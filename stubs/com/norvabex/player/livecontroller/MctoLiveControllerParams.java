package com.norvabex.player.livecontroller;

public class MctoLiveControllerParams {
}
