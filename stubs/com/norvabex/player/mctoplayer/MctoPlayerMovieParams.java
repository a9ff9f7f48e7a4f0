package com.norvabex.player.mctoplayer;

public class MctoPlayerMovieParams {
}
