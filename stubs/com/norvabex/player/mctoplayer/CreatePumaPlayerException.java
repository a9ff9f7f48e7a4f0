package com.norvabex.player.mctoplayer;

public class CreatePumaPlayerException extends Exception {
}
