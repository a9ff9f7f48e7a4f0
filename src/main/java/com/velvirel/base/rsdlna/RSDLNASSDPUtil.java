/*
 * Wraps one multicast socket for SSDP traffic. The constructor binds local port 1921, joins the
 * group and sets the outgoing interface. send posts a datagram to the group on port 1900, receive
 * blocks for the next datagram, and close leaves the group. Each method swallows its exceptions,
 * so failures show only as a null from receive or as silence.
 */
package com.velvirel.base.rsdlna;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.MulticastSocket;
import java.net.NetworkInterface;

public class RSDLNASSDPUtil {

    private MulticastSocket multicastSocket;
    private InetAddress inetAddress;


    /**
     * 构造函数，完成组播网络链接设置
     */
    public RSDLNASSDPUtil() throws IOException {
        try {
            // Setup stops at the first step that throws, but the catch hides it, so the object is
            // still built, possibly with the socket or group address unset.
            multicastSocket = new MulticastSocket( 1921 );

            /* SSDP组播地址 */
            inetAddress = InetAddress.getByName("239.255.255.250");
            /* 讲本机加入到多播组 */
            multicastSocket.joinGroup(inetAddress);
            /* 允许本机接收到自己发送的组播消息（true->禁止 false->允许） */
            multicastSocket.setLoopbackMode(false);
            /* 组播数据包的生存时间 */
            multicastSocket.setTimeToLive(4);
            multicastSocket.setInterface(InetAddress.getByName(RSDLNASdk.localIP));
            multicastSocket.setNetworkInterface(NetworkInterface.getByName("wlan0"));

        } catch (Exception e) {
        }
    }

    /**
     * 发送组播
     * @param msg 需要发送的信息，字符串格式
     */
    public void send(String msg) throws IOException {
        try {
            DatagramPacket datagramPacket = new DatagramPacket(msg.getBytes(),msg.length(),inetAddress,1900);

            multicastSocket.send(datagramPacket);
        } catch (Exception e) {
        }

    }

    /**
     * 接收组播
     * @return 接收到的组播信息，DatagramPacket格式
     */
    public DatagramPacket receive() throws IOException {
        // Datagrams longer than 1024 bytes are cut to the buffer size.
        byte[] buf = new byte[1024];
        DatagramPacket datagramPacket = new DatagramPacket(buf,buf.length);
        try {
            multicastSocket.receive(datagramPacket);
        } catch (Exception e) {
            return null;
        }
        return datagramPacket;
    }

    /**
     * 关闭socket
     */
    public void close(){
        try {
            if (multicastSocket != null) {
                multicastSocket.leaveGroup(inetAddress);
                multicastSocket.close();
            }
        } catch (Exception e) {
        }
    }


}
