/*
 * Turns a series of transfer callbacks into one buffered HTTP response. Header chunks go into
 * headerStream and body chunks into bodyStream. Progress is published in waitStatus under the
 * caller's lock object, followed by notify, so a thread waiting on that object can wake. The codes
 * are 1 when the header block ends, 2 when the body starts, 3 or 4 when the transfer finishes
 * before or after the header end, and 9 from onHttpCallBack.
 */
package com.norvabex.qtp;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;

public final class QtpCallback {

    private long errCode = -1;
    private boolean redirect = false;
    private boolean headerFinish = false;
    private String statusLine = "";

    /**
     * Cleared when a body arrives with no header bytes, when the transfer finishes, or on close;
     * body chunks are stored only while it is true.
     */
    private boolean bodyWrite = true;
    /**
     * Volatile so a thread other than the callback thread reads current values through isFinish
     * and isClose.
     */
    private volatile boolean finish = false;
    private volatile boolean close = false;

    private final QtpStream headerStream;
    private final QtpStream bodyStream;

    public AtomicInteger waitStatus = new AtomicInteger(0);

    private final Object lock;
    private AsyncCallback asyncCallback = null;

    private static final int initHeaderSize = 1024;
    private static final int initBodySize = 10 * 1024;

    public QtpCallback(int headerSize, int bodySize, Object lock) {
        headerStream = new QtpStream(headerSize);
        bodyStream = new QtpStream(bodySize);
        this.lock = lock;
    }

    public void setReadTimeOut(long readtimeout) {
        bodyStream.setReadTimeOut(readtimeout);
    }

    public QtpCallback(Object lock) {
        headerStream = new QtpStream(initHeaderSize);
        bodyStream = new QtpStream(initBodySize);
        this.lock = lock;
    }

    public void setAsyncCallback(AsyncCallback asynCallback) {
        this.asyncCallback = asynCallback;
    }

    public void onFinish(Response response, long errCode, String errmsg) {
        // Read once into a local so the null check and the call use the same reference even if
        // setAsyncCallback runs meanwhile.
        AsyncCallback asyncCallback = this.asyncCallback;
        if (asyncCallback != null) {
            asyncCallback.onFinish(response, errCode, errmsg);
        }
    }

    public void onBodyStart(Response response, QtpStream bodyStream) {
        AsyncCallback asyncCallback = this.asyncCallback;
        if (asyncCallback != null) {
            asyncCallback.onBodyStart(response, bodyStream);
        }
    }

    public QtpCallback(AsyncCallback asynCallback, Object lock) {
        this.asyncCallback = asynCallback;
        headerStream = new QtpStream(initHeaderSize);
        bodyStream = new QtpStream(initBodySize);
        this.lock = lock;
    }

    public QtpCallback(AsyncCallback asynCallback, int headerSize, int bodySize, Object lock) {
        this.asyncCallback = asynCallback;
        headerStream = new QtpStream(headerSize);
        bodyStream = new QtpStream(bodySize);
        this.lock = lock;
    }

    public void checkRedirect() {
        // Codes must be surrounded by spaces: "HTTP/1.1 302 Found" sets redirect, while "HTTP/1.1
        // 200 OK" or other 3xx codes such as 307 do not.
        if (statusLine.contains(" 300 ") || statusLine.contains(" 301 ")
            || statusLine.contains(" 302 ")) {
            redirect = true;
        }
    }

    public void onHttpHeaderCallBack(byte[] header, int bufferSize) {
        // The first chunk after construction, or after a redirect reset, becomes the status line.
        if (statusLine.isEmpty()) {
            statusLine = new String(header, 0, bufferSize, StandardCharsets.UTF_8);
            checkRedirect();
        }

        if (!close) {
            headerStream.write(header, bufferSize);
            // A chunk of exactly the two bytes CR LF is the blank line that ends the header block.
            if (bufferSize == 2
                && new String(header, 0, bufferSize, StandardCharsets.UTF_8).equals("\r\n")) {
                if (redirect) {
                    // For a redirect the buffered headers and status line are dropped so the next
                    // response starts fresh, and no waiter is woken for the intermediate one.
                    synchronized (lock) {
                        statusLine = "";
                        headerStream.clear();
                        redirect = false;
                    }
                } else if (!headerFinish) {
                    // headerFinish keeps a repeated blank line from notifying twice; the stream is
                    // finished with code 0 before status 1 is published.
                    headerFinish = true;
                    headerStream.finish(0);
                    synchronized (lock) {
                        waitStatus.set(1);
                        lock.notify();
                    }
                }
            }
        }
    }

    public void onHttpBodyCallBack(byte[] bodyPacket, int bufferSize) {
        // A body without a preceding blank line still ends the header pass; if no header bytes
        // were ever written, bodyWrite goes off and no body chunk is stored.
        if (!headerFinish) {
            if (headerStream.getSize() == 0) {
                bodyWrite = false;
            }
            headerFinish = true;
            headerStream.finish(0);
        }
        // Only the first body chunk notifies; later chunks see 2 or more and skip the lock.
        if (waitStatus.get() < 2) {
            synchronized (lock) {
                waitStatus.set(2);
                lock.notify();
            }
        }

        if (!close && bodyWrite) {
            bodyStream.write(bodyPacket, bufferSize);
        }
    }

    public void onHttpFinishCallBack(long videoFileDuration, long totalBodySize,
        long moovHeadPosition, long errCode) {
        this.errCode = errCode;
        bodyWrite = false;
        finish = true;
        bodyStream.finish(errCode);
        // Status 3 means no header end was seen; the header stream is then finished with the same
        // code as the body, so readers of either stream see it.
        if (headerFinish == false) {
            synchronized (lock) {
                waitStatus.set(3);
                lock.notify();
            }
            headerFinish = true;
            headerStream.finish(errCode);

        } else {
            synchronized (lock) {
                waitStatus.set(4);
                lock.notify();
            }
        }
    }

    /**
     * Records the code and publishes 9 without finishing or closing either stream.
     */
    public void onHttpCallBack(long videoFileDuration, long totalBodySize, long moovHeadPosition, long errCode) {
        this.errCode = errCode;
        synchronized (lock) {
            waitStatus.set(9);
            lock.notify();
        }
        finish = true;
    }

    public void close() {
        // Runs once; notifyAll wakes every thread waiting on lock, not just one as the other
        // methods do.
        if (!close) {
            bodyWrite = false;
            close = true;
            synchronized (lock) {
                headerStream.close();
                bodyStream.close();
                lock.notifyAll();
            }
        }
    }

    public long getErrCode() {
        return errCode;
    }

    public boolean isRedirect() {
        return redirect;
    }

    public void setRedirect(boolean redirect) {
        this.redirect = redirect;
    }

    public boolean isHeaderFinish() {
        return headerFinish;
    }

    public void setHeaderFinish(boolean headerFinish) {
        this.headerFinish = headerFinish;
    }

    public String getStatusLine() {
        return statusLine;
    }

    public void setStatusLine(String statusLine) {
        this.statusLine = statusLine;
    }

    public QtpStream getHeaderStream() {
        return headerStream;
    }

    public boolean isBodyWrite() {
        return bodyWrite;
    }

    public QtpStream getBodyStream() {
        return bodyStream;
    }

    public boolean isFinish() {
        return finish;
    }

    public boolean isClose() {
        return close;
    }

    public static int getInitBodySize() {
        return initBodySize;
    }

    public static int getInitHeaderSize() {
        return initHeaderSize;
    }


}
