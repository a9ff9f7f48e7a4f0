package com.ixsatro.mobile.video.backvideodlnasdk;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Entry point of the playback pages' DLNA search (this package keeps its own copy of the DLNA
 * classes, whose types those screens use): SSDP discovery finds devices, each description is
 * fetched and usable renderers are kept in deviceList by name; the screen set with setMInterface
 * hears of the search's start, every change of the list and its end, on the main thread.
 */
public class RSDLNASdk implements RSDLNADiscovery.DiscoveryInterface, RSDLNADescThread.DescResultInterface {

    public interface DLNAInterface {
        void onSearchingStart();

        void onSearchingEnd();

        void onSearchingDataChanged();
    }

    public static Context appContext;
    /**
     * This device's Wi-Fi address, which the multicast socket binds to.
     */
    public static String localIP = "0.0.0.0";

    private static RSDLNASdk instance;

    /**
     * Keyed by device name, so of two renderers with the same name only the one described last
     * stays; LinkedHashMap keeps the order of first arrival.
     */
    public final Map<String, RSDLNADMRModel> deviceList = new LinkedHashMap<>();

    /**
     * Description results arrive through this handler, so deviceList changes and the screen's
     * callback happen on the main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private DLNAInterface mInterface;
    private RSDLNADiscovery discovery;

    public static synchronized RSDLNASdk shared() {
        if (instance == null) {
            instance = new RSDLNASdk();
        }
        return instance;
    }

    public void setup(Context context) {
        appContext = context.getApplicationContext();
        WifiManager wm = (WifiManager) appContext.getSystemService(Context.WIFI_SERVICE);
        int ip = wm == null || wm.getConnectionInfo() == null ? 0 : wm.getConnectionInfo().getIpAddress();
        localIP = (ip & 0xff) + "." + (ip >> 8 & 0xff) + "." + (ip >> 16 & 0xff) + "." + (ip >> 24 & 0xff);
    }

    public void setMInterface(DLNAInterface aInterface) {
        mInterface = aInterface;
    }

    /**
     * Starts a new search, dropping the devices of the last one.
     */
    public void startUpnp() {
        // The previous search is ended before its devices are cleared, so the new list starts
        // empty.
        if (discovery != null) {
            discovery.onDestroy();
        }
        deviceList.clear();
        discovery = new RSDLNADiscovery();
        discovery.setDiscoveryInterface(this);
        if (mInterface != null) {
            mInterface.onSearchingStart();
        }
        discovery.startDiscovery();
    }

    @Override
    public void onDiscoveryDevice(String usn, String location) {
        // Each found device's description is fetched; only the ones that succeed reach onDescSucc
        // and the list.
        RSDLNADescUtil.shared().getDescription(usn, location, this);
    }

    @Override
    public void onSearchDone() {
        if (mInterface != null) {
            mInterface.onSearchingEnd();
        }
    }

    @Override
    public void onDescSucc(String uuid, final RSDLNADMRModel model) {
        // Both the put and the callback are posted together, so the screen never sees the map
        // between them.
        mainHandler.post(() -> {
            deviceList.put(model.deviceName, model);
            if (mInterface != null) {
                mInterface.onSearchingDataChanged();
            }
        });
    }
}
