/* Stand-in for the VAP animation player (com.tencent.qgame.animplayer), an outside renderer that no registry serves: it decodes and renders nothing; a play request fails through the listener. */
package com.tencent.qgame.animplayer;

public class AnimConfig {
}
