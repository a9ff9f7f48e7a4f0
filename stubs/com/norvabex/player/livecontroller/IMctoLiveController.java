package com.norvabex.player.livecontroller;

public interface IMctoLiveController {
}
