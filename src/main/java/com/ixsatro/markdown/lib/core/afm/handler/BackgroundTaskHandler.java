package com.ixsatro.markdown.lib.core.afm.handler;

/**
 * The host's thread pool for the renderer's background work.
 */
public interface BackgroundTaskHandler {
}
