/*
 * Wraps one MulticastSocket for SSDP. The constructor joins the SSDP multicast group, send
 * addresses datagrams to that group on port 1900, receive blocks for one datagram, and close
 * leaves the group and closes the socket. Failures are swallowed throughout, and receive turns
 * them into a null return.
 */
package com.ixsatro.mobile.video.backvideodlnasdk;

import java.io.IOException;
import java.net.NetworkInterface;

public class RSDLNASSDPUtil {
    private java.net.MulticastSocket multicastSocket;
    private java.net.InetAddress inetAddress;

    public RSDLNASSDPUtil() throws IOException {
        try {
            // Binds local port 1921 (PORT 1900 plus 21) rather than 1900. Replies to an M-SEARCH
            // go back to the sender's port, so they arrive on this socket. Any setup error is
            // swallowed, leaving the fields as far as they were set.
            multicastSocket = new java.net.MulticastSocket(RSDLNADiscovery.SSDPConstants.PORT+21);
            inetAddress = java.net.InetAddress.getByName(RSDLNADiscovery.SSDPConstants.ADDRESS);
            multicastSocket.joinGroup(inetAddress);
            multicastSocket.setLoopbackMode(false);
            // TTL 4 limits how many router hops the multicast request may travel.
            multicastSocket.setTimeToLive(4);
            multicastSocket.setInterface(java.net.InetAddress.getByName(RSDLNASdk.localIP));
            multicastSocket.setNetworkInterface(NetworkInterface.getByName("wlan0"));
        }catch (Exception e){}
    }

    public void send(String data) throws IOException {
        try {
            java.net.DatagramPacket dp = new java.net.DatagramPacket(data.getBytes(), data.length(),
                    inetAddress, RSDLNADiscovery.SSDPConstants.PORT);
            multicastSocket.send(dp);
        }catch (Exception e){}
    }

    public java.net.DatagramPacket receive() throws IOException{
        java.net.DatagramPacket dp = null;

        // A fresh 1024-byte buffer per call, so a returned packet is not overwritten by the next
        // receive. Longer datagrams are cut to 1024 bytes.
        byte[] buf = new byte[1024];
        dp = new java.net.DatagramPacket(buf, buf.length);
        try {
            // Blocks until a datagram arrives. Any exception, including the one thrown when close
            // runs on another thread, yields null.
            multicastSocket.receive(dp);
        }catch (Exception e){
            dp = null;
        }

        return dp;
    }

    public void close() {
        try {
            if(multicastSocket!=null){
                multicastSocket.leaveGroup(inetAddress);
                multicastSocket.close();
            }
        }catch (Exception e){}
    }

}
