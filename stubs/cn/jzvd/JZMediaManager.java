package cn.jzvd;

/**
 * Stand-in for JiaoZiVideoPlayer's media engine, an outside player that no registry serves here:
 * it only tracks whether the current player plays.
 */
public class JZMediaManager {
    static boolean playing;

    public static boolean isPlaying() {
        return playing;
    }

    public static void pause() {
        JZVideoPlayer.goOnPlayOnPause();
    }
}
