package com.norvabex.player.livecontroller;

public class MctoLiveControllerInvalidException extends Exception {
}
