/*
 * Finds UPnP root devices on the local network with SSDP. startDiscovery holds a Wi-Fi multicast
 * lock, opens an RSDLNASSDPUtil socket, and starts two threads: one resends an M-SEARCH request
 * every 6 seconds and one reads replies. Replies carrying a USN uuid and an XML location are
 * reported once per device per search through myHandler, so DiscoveryInterface calls run on the
 * Handler's thread. A delayed runnable ends the search, and stopDiscovery interrupts the threads,
 * closes the socket and releases the lock.
 */
package com.velvirel.base.rsdlna;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.net.DatagramPacket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RSDLNADiscovery {
    /**
     * The request built in the constructor uses SL_M_SEARCH, HOST, MAN, GSD and NEWLINE.
     */
    class SSDPConstants {
        public static final int PORT = 1900;

        public static final String ADDRESS = "239.255.255.250";

        public static final String HOST = "HOST:239.255.255.250:1900";

        public static final String MAN = "MAN:\"ssdp:discover\"";


        public static final String SL_OK = "HTTP/1.1 200 OK";
        public static final String SL_M_SEARCH = "M-SEARCH * HTTP/1.1";



        public static final String Root = "ST:urn:schemas-upnp-org:device:MediaRenderer:1";

        //搜索具有特定设备类型和版本号的所有设备：
        public static final String Found = "ST:urn:schemas-upnp-org:device:";//可能扩展

        //搜索具有特定服务类型和版本号的所有服务：
        public static final String ST_Product = "ST:urn:schemas-upnp-org:service:AVTransport:1";

        public static final String GSD = "ST:upnp:rootdevice";
        public static final String ALL = "ST:ssdp:all";

        public static final String NEWLINE = "\r\n";

    }


    /**
     * Static and shared across instances: each constructor appends a request, and the send loop
     * always sends the first entry.
     */
    private static List<String> ssdp = new ArrayList<String>();


    private WifiManager.MulticastLock multicastLock;
    /**
     * Android drops incoming multicast packets unless a MulticastLock is held. The lock is not
     * reference counted, so one release() frees it however many times acquire() ran.
     */
    private void acquireMultiLock() {
        WifiManager wm = (WifiManager) RSDLNASdk.appContext.getSystemService(Context.WIFI_SERVICE);
        multicastLock = wm.createMulticastLock("RS_TY_UPNP_DISCOVERY");
        multicastLock.setReferenceCounted(false);
        multicastLock.acquire();
    }
    private void releaseMultiLock() {
        if (multicastLock != null)
            multicastLock.release();
    }


    public interface DiscoveryInterface{
        /**
         * usn is the device uuid without its "::" suffix, and location is the URL from the reply's
         * location header.
         */
        void onDiscoveryDevice(String usn, String location);
        void onSearchDone();
    }

    private RSDLNASSDPUtil sock = null;
    private DiscoveryInterface mInterface = null;
    /**
     * Guards startDiscovery against a second start until stopDiscovery or a setup failure clears
     * it.
     */
    private boolean isSearching = false;



    public void onDestroy(){
        this.mInterface = null;
        this.stopDiscovery();
    }

    public void setDiscoveryInterface(DiscoveryInterface aInterface){
        this.mInterface = aInterface;
    }

    /**
     * Builds the M-SEARCH text from the request line, HOST, MAN, MX:5 and ST:upnp:rootdevice, each
     * ending in CRLF, followed by a blank line that closes the header block.
     */
    public RSDLNADiscovery() {
        StringBuilder local = new StringBuilder();
        local.append(SSDPConstants.SL_M_SEARCH).append(SSDPConstants.NEWLINE);
        local.append(SSDPConstants.HOST).append(SSDPConstants.NEWLINE);
        local.append(SSDPConstants.MAN).append(SSDPConstants.NEWLINE);
        local.append("MX:5").append(SSDPConstants.NEWLINE);
        local.append(SSDPConstants.GSD).append(SSDPConstants.NEWLINE);
        local.append(SSDPConstants.NEWLINE);
        ssdp.add(local.toString());

        // Posts the end-of-search code, so the shutdown runs inside handleMessage.
        cabRunnable = new Runnable() {
            @Override
            public void run() {
                myHandler.sendEmptyMessage(0x2712);
            }
        };
    }



    public void startDiscovery() {

        if (this.isSearching)
            return;

        this.isSearching = true;

        try {

            acquireMultiLock();

            if (sock == null)
                sock = new RSDLNASSDPUtil();
            Log.i("-------", "startDiscovery");


            if (discoveryReceiveThread == null) {
                discoveryReceiveThread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {

                            // Local to this thread run, so duplicate filtering starts fresh with
                            // each startDiscovery.
                            Map<String, String> usnMap = new HashMap<String, String>();

                            // sock is checked on each pass, so the loop ends at its next check
                            // once stopDiscovery sets it to null.
                            while (sock != null) {
                                DatagramPacket entryPkt = sock.receive();
                                if (entryPkt == null)
                                    continue;
                                // trim() removes every character at or below space at both ends,
                                // including NUL characters.
                                String ssdpEntry = new String(entryPkt.getData()).trim();
                                if (ssdpEntry.contains("uuid:") && ssdpEntry.toLowerCase().contains("location")) {
                                    String[] ssdpEntryLine = ssdpEntry.split("\n");
                                    String usn = "";
                                    String location = "";
                                    for (int i = 0; i < ssdpEntryLine.length; i++) {
                                        String lineStr = ssdpEntryLine[i];

                                        // A line such as "USN: uuid:abc::upnp:rootdevice" yields
                                        // "abc"; only this exact header spelling matches.
                                        if (lineStr.startsWith("USN: uuid:")) {

                                            usn = lineStr;
                                            usn = usn.replace("USN: uuid:", "");
                                            String[] tmp = usn.split("::");
                                            if (tmp.length > 0)
                                                usn = tmp[0];
                                            usn = usn.trim();

                                        } else if (lineStr.toLowerCase().startsWith("location: ")) {
                                            location = lineStr.replace("Location: ", "").replace("LOCATION: ", "").replace("location: ", "").trim();
                                        }
                                    }


                                    if (usn.length() > 0 && location.length() > 0){
                                        // Only locations containing "xml" in any case are
                                        // reported, and each uuid only once per search.
                                        if ( location.toLowerCase().contains("xml")) {
                                            if (!usnMap.containsKey(usn)) {
                                                usnMap.put(usn, "1");
                                                Log.i("----------", "加入设备: \n" + ssdpEntry);
                                                Message msg = new Message();
                                                msg.what = 0x2711;
                                                // Packed as "usn##location" because a Message
                                                // carries one object; handleMessage splits it back
                                                // and drops it unless exactly two parts result.
                                                msg.obj = usn + "##" + location;
                                                myHandler.sendMessage(msg);
                                            }
                                        }
                                    }

                                }

                            }

                        } catch (Exception e) {
                            e.printStackTrace();

                        }
                    }
                });
            }
            discoveryReceiveThread.start();

            if (discoverySendThread == null) {
                discoverySendThread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            while (true) {
                                // Resends every 6 s until stopDiscovery interrupts the sleep,
                                // which throws and ends the loop.
                                String ssdpReq = ssdp.get(0);
                                sock.send(ssdpReq);
                                Thread.sleep(6000);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();

                        }
                    }
                });
            }

            discoverySendThread.start();
        }
        catch (Exception e){
            // Clearing the flag lets startDiscovery be called again after a failed setup.
            this.isSearching = false;
        }
        finally {
            // This runs even when setup fails. After 60 s the search stops and onSearchDone is
            // called, unless stopDiscovery has removed this timer first.
            myHandler.postDelayed(cabRunnable, 10000*6);
        }
    }

    /**
     * Removes the end timer first, so onSearchDone is not triggered again by a timer still
     * pending.
     */
    public void stopDiscovery() {

        try {
            this.isSearching = false;
            myHandler.removeCallbacks(cabRunnable);
            discoveryReceiveThread.interrupt();
            discoveryReceiveThread = null;

            discoverySendThread.interrupt();
            discoverySendThread = null;

            if (sock != null) {
                sock.close();
                sock = null;
            }

            releaseMultiLock();

        } catch (Exception e) {

        }

    }

    private Thread discoveryReceiveThread;
    private Thread discoverySendThread;
    private Runnable cabRunnable = null;

    /**
     * Also uses the no-argument Handler, bound to the constructing thread's Looper: 0x2711 carries
     * a found device and 0x2712 ends the search.
     */
    public Handler myHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            if (msg.what == 0x2711) {
                if (msg.obj != null && msg.obj instanceof String && mInterface != null) {
                    String[] msgStr = ((String) msg.obj).split("##");
                    if (msgStr.length == 2)
                        mInterface.onDiscoveryDevice(msgStr[0], msgStr[1]);
                }
            } else if (msg.what == 0x2712) {

                // stopDiscovery also removes the timer; onSearchDone is called only after the
                // teardown.
                myHandler.removeCallbacks(cabRunnable);
                stopDiscovery();
                if (mInterface != null)
                    mInterface.onSearchDone();
            }
        }
    };


}
