/*
 * Finds the heap object of the thread that allocated a given instance in a parsed heap snapshot.
 */
package com.velreren.qyapm.agent.android.monitor.oomtracker.parser;

public final class HahaSpy {
    /**
     * A RootObj carries its thread serial directly, while other instances take it from their
     * allocation stack.
     */
    public static Instance allocatingThread(Instance leakingRef) {
        Snapshot snapshot = leakingRef.mHeap.mSnapshot;
        int threadSerialNumber;
        if (leakingRef instanceof RootObj) {
            RootObj rootObj = (RootObj) leakingRef;
            threadSerialNumber = rootObj.mThread;
        } else {
            threadSerialNumber = leakingRef.mStack.mThreadSerialNumber;
        }
        return snapshot.findInstance(snapshot.getThread(threadSerialNumber).mId);
    }

    /**
     * Throwing here blocks instances even through reflection.
     */
    private HahaSpy() {
        throw new AssertionError();
    }
}
