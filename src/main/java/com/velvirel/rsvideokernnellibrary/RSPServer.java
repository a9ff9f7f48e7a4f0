package com.velvirel.rsvideokernnellibrary;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RSPServer {
    private ExecutorService executorService;

    public static RSPServer instance = null;

    private static String LOCAL_IP_ADDRESS = "127.0.0.1";
    private static int LOCAL_PORT = 8888;
    private String remoteIPAddress;
    /**
     * -1 means the URL had no explicit port, and RSPServerThread then uses 80.
     */
    private int remotePort;
    private ServerSocket localServer = null;

    private boolean isExit = false;
    private Thread mThread = null;

    /**
     * Binds only to the loopback address with a backlog of 1; if the port is taken, localServer
     * stays null and startService tries the bind again.
     */
    private RSPServer() {
        try {
            remotePort = -1;
            isExit = false;
            executorService = Executors.newSingleThreadExecutor();
            localServer = new ServerSocket(LOCAL_PORT, 1, InetAddress.getByName(LOCAL_IP_ADDRESS));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static RSPServer shared() {
        if (instance == null) {
            instance = new RSPServer();
        }
        return instance;
    }

    public String getLocalProxyUrl(String url) {
        if (localServer == null || localServer.isClosed()) {
            return url;
        }
        try {
            URI remoteURI = URI.create(url);
            remoteIPAddress = remoteURI.getHost();
            remotePort = -1;
            // A URI without a host gives null here; equals then throws, and the catch also returns
            // "".
            if (remoteIPAddress.equals("")) {
                return "";
            }
            String localReq = "";
            if (remoteURI.getPort() != -1) {
                remotePort = remoteURI.getPort();
                // String.replace swaps every occurrence of the host text in the URL, not only the
                // one in the authority.
                localReq = url.replace(remoteURI.getHost() + ":" + remoteURI.getPort(), LOCAL_IP_ADDRESS + ":" + LOCAL_PORT);
            } else {
                localReq = url.replace(remoteURI.getHost(), LOCAL_IP_ADDRESS + ":" + LOCAL_PORT);
            }
            return localReq;
        } catch (Exception ex) {
            return "";
        }
    }

    public void startService() {
        if (localServer == null || localServer.isClosed()) {
            try {
                localServer = new ServerSocket(LOCAL_PORT, 1, InetAddress.getByName(LOCAL_IP_ADDRESS));
            } catch (Exception ex) {
                ex.printStackTrace();
                return;
            }
        }
        isExit = false;
        // The loop uses this captured socket, so a later rebind into localServer does not change
        // the socket a running loop accepts on.
        final ServerSocket server = localServer;
        new Thread() {
            public void run() {
                try {
                    // isExit is checked only after accept returns; stopProxy alone lets one more
                    // connection through, while stopService also closes the socket, which makes
                    // accept throw and ends the loop.
                    while (!isExit) {
                        Socket client = server.accept();
                        RSPServerThread handler = new RSPServerThread(client, LOCAL_IP_ADDRESS + ":" + LOCAL_PORT, remoteIPAddress, remotePort);
                        // The single worker means a long-running stream delays later connections
                        // until it finishes.
                        executorService.execute(handler);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    // The loop is gone: closing the socket makes getLocalProxyUrl hand out the
                    // direct URL and lets startService bind again.
                    try {
                        server.close();
                    } catch (Exception ignored) {
                    }
                }
            }
        }.start();
    }

    public void stopProxy() {
        try {
            isExit = true;
        } catch (Exception ex) {
        }
    }

    public void stopService() {
        try {
            isExit = true;
            localServer.close();
        } catch (Exception ex) {
        }
    }
}
