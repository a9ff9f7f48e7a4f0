package com.norvabex.player.mctoplayer;

public class MctoPlayerInvalidException extends Exception {
}
