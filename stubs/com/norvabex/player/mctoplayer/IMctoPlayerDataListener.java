/*
 * Stand-in for part of the native player core (an outside engine that no registry serves): the decoded data a player can hand out.
 */
package com.norvabex.player.mctoplayer;

public interface IMctoPlayerDataListener {
    void OnGotCommonUserData(int type, byte[] rawData, int length, String info);
    void OnGotVideoPicture(MctoPlayerVideoPicture picture);
    void OnGotAudioData(MctoPlayerAudioFormat fmt, MctoPlayerAudioMeta meta);
}
