/*
 * Finds UPnP devices on the local network using SSDP. startDiscovery takes a Wi-Fi multicast lock,
 * opens an RSDLNASSDPUtil socket and starts two threads: one resends an M-SEARCH every 6 seconds
 * and the other parses the replies. Each reply carrying a USN uuid and an xml location is reported
 * once per search; it travels as "uuid##location" through myHandler, so DiscoveryInterface
 * callbacks run on the handler's looper thread. A 60-second timer posts a done message, which
 * calls onSearchDone and then stopDiscovery; that interrupts the threads, closes the socket and
 * releases the lock. mSock is shared by both threads and is also the receive loop's keep-running
 * flag.
 */
package com.ixsatro.mobile.video.backvideodlnasdk;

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
     * Shared by both worker threads and stopDiscovery. The receive loop runs only while this is
     * non-null, so when stopDiscovery closes and nulls it, that loop ends.
     */
    private RSDLNASSDPUtil mSock = null;
    private DiscoveryInterface mInterface = null;
    /**
     * Set by startDiscovery so that a second call during a running search returns at once. It is
     * cleared by stopDiscovery or when startDiscovery throws.
     */
    private boolean mIsDiscoverying = false;

    private WifiManager.MulticastLock mMultiLock;

    /**
     * Both thread fields are nulled in stopDiscovery because a Thread can be started only once, so
     * the next startDiscovery builds fresh ones.
     */
    private Thread mDiscoverReceiveThread;
    private Thread mDiscoverSendThread;

    /**
     * Timeout task posted 60 seconds after each start. It only posts MESSAGE_SEARCH_DONE, so the
     * finishing work happens inside handleMessage.
     */
    private Runnable mCABRunnable = null;

    /**
     * SSDP multicast group, port and request lines. HOST repeats ADDRESS and PORT as header text.
     */
    class SSDPConstants {
        public static final String NEWLINE = "\r\n";			//换行符号
        public static final String ADDRESS = "239.255.255.250";	//组播IP地址
        public static final int PORT = 1900;					//组播端口号
        public static final String SL_M_SEARCH = "M-SEARCH * HTTP/1.1";
        public static final String SL_OK = "HTTP/1.1 200 OK";

        public static final String HOST = "HOST:239.255.255.250:1900";
        public static final String MAN = "MAN:\"ssdp:discover\"";
        public static final String Root = "ST:urn:schemas-upnp-org:device:MediaRenderer:1";
        public static final String GSD = "ST:upnp:rootdevice";
        public static final String Found = "ST:urn:schemas-upnp-org:device:";
        public static final String ALL = "ST:ssdp:all";
        public static final String ST_Product = "ST:urn:schemas-upnp-org:service:AVTransport:1";
    }
    //静态数组初始化
    private static List<String> ssdp = new ArrayList<String>();


    //搜索设备回调接口定义
    public interface DiscoveryInterface {
        void onDiscoveryDevice(String usn, String devUrl);
        void onSearchDone();
    }

    //设定搜索ssdp设备的消息
    public RSDLNADiscovery () {
        // Builds the M-SEARCH request. Each header ends in CRLF and an empty line closes the
        // request. MX:5 lets devices wait up to 5 seconds before answering, and ST:upnp:rootdevice
        // asks for root devices.
        StringBuilder m_search = new StringBuilder();
        m_search.append(SSDPConstants.SL_M_SEARCH).append(SSDPConstants.NEWLINE);
        m_search.append(SSDPConstants.HOST).append(SSDPConstants.NEWLINE);
        m_search.append(SSDPConstants.MAN).append(SSDPConstants.NEWLINE);
        m_search.append("MX:5").append(SSDPConstants.NEWLINE);
        m_search.append(SSDPConstants.GSD).append(SSDPConstants.NEWLINE);
        m_search.append(SSDPConstants.NEWLINE);
        // The list is static, so each new instance appends another copy; the send thread only
        // reads element 0.
        ssdp.add(m_search.toString());





        // Created up front so the same object can be posted in startDiscovery and later removed
        // with removeCallbacks.
        mCABRunnable = new Runnable() {
            @Override
            public void run() {
                myHandler.sendEmptyMessage(MESSAGE_SEARCH_DONE);
            }
        };
    }

    public void onDestroy() {
        // Cleared before stopping so that messages still queued on myHandler reach no callback,
        // since handleMessage checks mInterface in both branches.
        mInterface = null;
        stopDiscovery();
    }

    //直接进入组操作锁定
    private void acquireMultiLock() {
        // Uses the application context held by RSDLNASdk. Android drops incoming multicast packets
        // on Wi-Fi unless a multicast lock is held.
        WifiManager wifi   = (WifiManager)RSDLNASdk.appContext.getSystemService(Context.WIFI_SERVICE);
        mMultiLock = wifi.createMulticastLock("RS_TY_UPNP_DISCOVERY");
        // Not reference-counted, so one release frees this lock even if acquire ran on it more
        // than once.
        mMultiLock.setReferenceCounted(false);
        mMultiLock.acquire();
    }

    //退出组操作锁定
    private void releaseMultiLock() {
        if (mMultiLock != null) {
            mMultiLock.release();
        }
    }

    //设定读取消息接口
    public void setDiscoveryInterface (DiscoveryInterface disInterface) {
        mInterface = disInterface;
    }

    //发现过程消息回调处理
    private static final int MESSAGE_ONDISCOVERY = 10001;
    private static final int MESSAGE_SEARCH_DONE = 10002;
    /**
     * new Handler() binds to the Looper of the thread that constructs this object, so that thread
     * must have one; both callbacks run there, not on the worker threads.
     */
    public Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MESSAGE_ONDISCOVERY) {
                if (msg.obj != null && (msg.obj instanceof String) && mInterface != null) {
                    String temp = (String)msg.obj;
                    // The receive thread packs the pair as "uuid##location". A message that does
                    // not split into exactly two parts, such as a location containing "##", is
                    // dropped.
                    String[] lines = temp.split("##");
                    if (lines.length == 2) {
                        mInterface.onDiscoveryDevice(lines[0], lines[1]);
                    }
                }
            }else if (msg.what == MESSAGE_SEARCH_DONE) {
                // Cancels any pending timeout so a second done message is not posted. onSearchDone
                // runs before stopDiscovery tears the search down.
                myHandler.removeCallbacks(mCABRunnable);
                if (mInterface != null) {
                    mInterface.onSearchDone();
                }
                stopDiscovery();
            }
        }
    };

    //发送discovery广播搜索设备
    public void startDiscovery() {
        if (mIsDiscoverying) {return;}
        mIsDiscoverying = true;
        try {
            // The lock is taken before sending so replies to the first M-SEARCH are not dropped.
            // mSock is reused if it is still set.
            acquireMultiLock();

            if (mSock == null) {
                mSock = new RSDLNASSDPUtil();
            }

            Log.i("-------", "startDiscovery");

            if (mDiscoverReceiveThread == null) {
                mDiscoverReceiveThread = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // Local to this run, so each uuid is reported at most once per
                                // search and can be reported again in the next search.
                                Map<String, String> recList = new HashMap<String, String>();
                                // Ends once stopDiscovery nulls mSock. receive returns null
                                // instead of throwing after the socket closes, so the loop then
                                // reaches this check again.
                                while (mSock != null) {
                                    DatagramPacket dp = mSock.receive();
                                    if (dp != null) {
                                        // getData returns the whole 1024-byte buffer. trim strips
                                        // the trailing zero bytes along with whitespace, because
                                        // it removes every char up to the space character.
                                        String response = new String(dp.getData()).trim();
                                        // Quick filter: only replies containing "uuid:" and
                                        // "location" in any letter case are parsed line by line.
                                        if (response.contains("uuid:") && response.toLowerCase().contains("location")) {
                                            String[] list = response.split("\n");
                                            String uuid = "";
                                            String desc = "";
                                            for (int i = 0; i < list.length; i++) {
                                                String temp = list[i];
                                                // Matches this exact spelling only. For "USN:
                                                // uuid:abc::upnp:rootdevice" the prefix is stripped
                                                // and the part before "::" gives uuid "abc"; trim
                                                // removes the carriage return left by splitting on
                                                // newline.
                                                if (temp.startsWith("USN: uuid:")) {
                                                    String temp2 = temp.replace("USN: uuid:", "");
                                                    String[] array = temp2.split("::");
                                                    if (array.length > 0) {
                                                        uuid = array[0];
                                                    }else{
                                                        uuid = temp2;
                                                    }
                                                    uuid = uuid.trim();
                                                }else if (temp.toLowerCase().startsWith("location: ")) {
                                                    desc = temp.replace("Location: ", "");
                                                    desc = desc.replace("LOCATION: ", "");
                                                    desc = desc.replace("location: ", "");
                                                    desc = desc.trim();
                                                }
                                            }
                                            // A device is reported only when both values are
                                            // non-empty, the location contains "xml" in any case,
                                            // and the uuid has not yet been seen in this search.
                                            if (uuid.length() > 0 && desc.length() > 0 && desc.toLowerCase().contains("xml") && !recList.containsKey(uuid)) {
                                                recList.put(uuid, "1");
                                                Log.i("----------","加入设备: \n" + response);
                                                //这里发送出设备
                                                Message msg = new Message();
                                                msg.what = MESSAGE_ONDISCOVERY;
                                                msg.obj = uuid + "##"+ desc;
                                                myHandler.sendMessage(msg);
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
            mDiscoverReceiveThread.start();


            if (mDiscoverSendThread == null) {
                mDiscoverSendThread = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // Repeats the M-SEARCH every 6 seconds. An interrupt wakes sleep
                                // with InterruptedException, and once mSock is null send throws;
                                // either is caught below and ends the thread.
                                while(true) {
                                    String ssdpMesg = ssdp.get(0);
                                    mSock.send(ssdpMesg);
                                    Thread.sleep(6000);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                return;
                            }
                        }
                    });
            }
            mDiscoverSendThread.start();


        }catch (Exception e){
            // Only the flag is reset on failure. The finally block still posts the timeout, so
            // onSearchDone and stopDiscovery run 60 seconds later even when the start failed.
            mIsDiscoverying = false;
        }finally {
            myHandler.postDelayed(mCABRunnable, 60 * 1000);
        }
    }

    //停止发现过程
    public void stopDiscovery() {
        try {
            // The flag and timeout go first, the interrupts wake the sender's sleep, closing the
            // socket unblocks the receiver's receive call, and the lock is released last. Every
            // exception in this block is swallowed.
            mIsDiscoverying = false;
            myHandler.removeCallbacks(mCABRunnable);

            mDiscoverReceiveThread.interrupt();
            mDiscoverReceiveThread = null;

            mDiscoverSendThread.interrupt();
            mDiscoverSendThread = null;

            if (mSock != null) {
                mSock.close();
                mSock = null;
            }

            releaseMultiLock();

        }catch (Exception e){}
    }
}
