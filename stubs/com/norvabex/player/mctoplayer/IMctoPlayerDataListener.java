package com.norvabex.player.mctoplayer;

public interface IMctoPlayerDataListener {
}
