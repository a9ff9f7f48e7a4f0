/*
 * Stand-in for ijkplayer-java (tv.danmaku.ijk.media.player), an outside player library that no
 * registry serves. Only the members the project calls; loads one of the player's native libraries.
 */
package tv.danmaku.ijk.media.player;

public interface IjkLibLoader {
    void loadLibrary(String libName) throws UnsatisfiedLinkError, SecurityException;
}
