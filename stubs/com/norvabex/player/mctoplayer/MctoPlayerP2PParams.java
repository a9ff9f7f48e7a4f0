package com.norvabex.player.mctoplayer;

public class MctoPlayerP2PParams {
}
