package com.qualafen.crashreporter.core.block;

/**
 * Main-thread block monitor of the crash reporter. This app never starts block monitoring, so a
 * crash's stop() has nothing to stop.
 */
public class BlockHandler {
    /**
     * Eager singleton, so stop() can be called during crash handling without any setup.
     */
    private static final BlockHandler INSTANCE = new BlockHandler();

    public static BlockHandler getInstance() {
        return INSTANCE;
    }

    public void stop() {
        // nothing runs: block monitoring is never started here
    }
}
