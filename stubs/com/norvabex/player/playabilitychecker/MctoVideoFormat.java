package com.norvabex.player.playabilitychecker;

public class MctoVideoFormat {
}
