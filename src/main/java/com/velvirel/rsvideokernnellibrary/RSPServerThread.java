/*
 * Handles one accepted connection. It opens a TCP socket to the remote host and reads the client's
 * bytes until it has seen "GET" and a blank line. It then swaps the local host:port text for the
 * remote host, sends the request, and copies the remote reply back until the remote side closes.
 * Streams and both sockets are closed afterwards, and errors are swallowed.
 */
package com.velvirel.rsvideokernnellibrary;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

public class RSPServerThread implements Runnable {
    public Socket local;
    public Socket remote;
    public String remoteIp;
    public int remotePort;
    public String localIp;

    public RSPServerThread(Socket local, String locIp, String remoteIp, int remotePort) {
        this.local = local;
        this.remoteIp = remoteIp;
        this.localIp = locIp;
        this.remotePort = remotePort;
        // -1 comes from a URL without an explicit port and maps to the default HTTP port.
        if (this.remotePort == -1) {
            this.remotePort = 80;
        }
    }

    @Override
    public void run() {
        InputStream inFromLocal = null, inFromRemote = null;
        OutputStream outToLocal = null, outToRemote = null;
        try {
            InetSocketAddress socketAddress = new InetSocketAddress(remoteIp, remotePort);
            remote = new Socket();
            remote.connect(socketAddress);
            if (remote.isConnected()) {
                inFromLocal = local.getInputStream();
                outToLocal = local.getOutputStream();
                inFromRemote = remote.getInputStream();
                outToRemote = remote.getOutputStream();
                // read the client request and replace the local host with the remote host
                byte[] request_buffer = new byte[1024 * 5];
                String recordReq = "";
                int request_num;
                // Accumulates 5 KB reads until the headers are complete; if the client closes
                // first, whatever has accumulated is still sent.
                while ((request_num = inFromLocal.read(request_buffer)) != -1) {
                    // Bytes are decoded with the platform default charset.
                    String requestClient = new String(request_buffer, 0, request_num);
                    recordReq += requestClient;
                    if (recordReq.contains("GET") && recordReq.contains("\r\n\r\n")) {
                        recordReq = recordReq.replace(localIp, remoteIp);
                        break;
                    }
                }
                // then transmit request to remote end
                outToRemote.write(recordReq.getBytes());
                outToRemote.flush();
                int read_num = -1;
                byte[] replyBuffer = new byte[1024 * 5];
                // Relays until the remote side reaches end of stream; only the first request on
                // the connection is forwarded.
                while ((read_num = inFromRemote.read(replyBuffer)) != -1) {
                    outToLocal.write(replyBuffer, 0, read_num);
                    outToLocal.flush();
                }
            }
        } catch (Exception ex) {
        } finally {
            // If the connect fails, the streams are still null and only the sockets are closed.
            try {
                if (inFromLocal != null) inFromLocal.close();
                if (outToLocal != null) outToLocal.close();
                if (inFromRemote != null) inFromRemote.close();
                if (outToRemote != null) outToRemote.close();
                if (remote != null) remote.close();
                local.close();
            } catch (Exception ex) {
            }
        }
    }
}
