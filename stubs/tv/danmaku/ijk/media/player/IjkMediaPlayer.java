/*
 * Stand-in for ijkplayer-java (tv.danmaku.ijk.media.player), an outside player library that no
 * registry serves. Only the members the project calls; the native ijk engine is not rebuilt: this one plays through the platform player.
 */
package tv.danmaku.ijk.media.player;

/**
 * Unlike the library's class, this one is an AndroidMediaPlayer, so instanceof AndroidMediaPlayer
 * checks succeed.
 */
public final class IjkMediaPlayer extends AndroidMediaPlayer {

    /** There is no native engine to load: playback goes through the platform player. */
    public static void loadLibrariesOnce(IjkLibLoader libLoader) {
    }

    /** Profiling belongs to the native engine; nothing to start. */
    public static void native_profileBegin(String libName) {
    }

}
