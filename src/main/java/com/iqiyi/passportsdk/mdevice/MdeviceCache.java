package com.iqiyi.passportsdk.mdevice;

import com.iqiyi.passportsdk.login.ScannerParser;
import com.iqiyi.passportsdk.mdevice.model.MdeviceInfoNew;

/**
 * The last main-device info read, the device that scanned a login QR code, and who waits for a
 * main device to be set.
 */
public class MdeviceCache {
    /**
     * One shared instance per process; every caller reads and writes the same three values.
     */
    private static final MdeviceCache INSTANCE = new MdeviceCache();

    /**
     * Volatile, so a value set on one thread is seen by reads on another; a read followed by a
     * write is still not atomic.
     */
    private volatile MdeviceInfoNew mdeviceInfoNew;
    private volatile ScannerParser.ScannedTerminal scannedTerminal;
    private volatile IMainDeviceListener mainDeviceListener;

    public static MdeviceCache get() {
        return INSTANCE;
    }

    public MdeviceInfoNew getMdeviceInfoNew() {
        return mdeviceInfoNew;
    }

    public void setMdeviceInfoNew(MdeviceInfoNew info) {
        mdeviceInfoNew = info;
    }

    public ScannerParser.ScannedTerminal getScannedTerminal() {
        return scannedTerminal;
    }

    public void setScannedTerminal(ScannerParser.ScannedTerminal terminal) {
        scannedTerminal = terminal;
    }

    public IMainDeviceListener getMainDeviceListener() {
        return mainDeviceListener;
    }

    public void setMainDeviceListener(IMainDeviceListener listener) {
        mainDeviceListener = listener;
    }
}
