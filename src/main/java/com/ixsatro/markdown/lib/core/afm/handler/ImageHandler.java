package com.ixsatro.markdown.lib.core.afm.handler;

/**
 * The host's image loader for pictures inside markdown.
 */
public interface ImageHandler {
}
