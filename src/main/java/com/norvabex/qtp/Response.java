/*
 * Holds one HTTP response built from native request, response and status handles plus raw stream
 * data. Callers set the handles, then parseHeader decodes the raw header block into version, code,
 * message and a header map, and only after that can parseBody read the body, sizing its buffer
 * from Content-Length. The header map acts as a gate: the stream form of parseHeader returns early
 * once the map exists, and the stream form of parseBody does nothing until it exists. When no
 * status line was parsed, httpCode falls back to a native lookup through the stored handles, and
 * getFinalUrl falls back to the url given to setUrl.
 */
package com.norvabex.qtp;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.net.ProtocolException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * HTTP response.
 *
 * <p>This class wraps the raw request, response and status handles and extracts needed
 * information.
 */
public final class Response implements Closeable{
    private byte[] body;
    private long bodyLen;
    private ResponseInfo responseInfo;
    private String url;
    private String version;
    /**
     * -1 means the code is not yet known; httpCode() uses this value to decide whether to ask the
     * native side.
     */
    private long httpCode = -1;
    private String message;
    private String finalUrl;
    private Map<String, String> headers;
    private long statusHandle;
    private long responseHandle;
    private long requestHandle;

    /**
     * A bodyLen of -1 and null headers mark the unparsed state, and null headers keep
     * parseBody(QtpStream) from running.
     */
    public Response() {
        responseInfo = new ResponseInfo();
        bodyLen = -1;
        httpCode = -1;
        headers = null;
    }

    /**
     * Sets the handles of request, response and HTTP status, and assembles into responseInfo instance.
     * @param requestHandle The handle of the request.
     * @param responseHandle The handle of the response.
     * @param statusHandle The handle of the status.
     */
    public void setHandle(long requestHandle, long responseHandle, long statusHandle) {
        // The same handle triple goes to responseInfo and to the fields here, so getFinalUrl and
        // httpCode() query the same native objects.
        responseInfo.setHandle(requestHandle, responseHandle, statusHandle);
        this.requestHandle = requestHandle;
        this.responseHandle = responseHandle;
        this.statusHandle = statusHandle;
    }

    /**
     * Sets url in Response.
     */
    public void setUrl(String url) { this.url = url; }

    /**
     * Returns true if HTTP code is between [200, 300).
     */
    public boolean isSuccess() {
        // This reads the field directly rather than calling httpCode(), so a code still at -1
        // counts as not successful.
        return httpCode >= 200L && httpCode < 300L;
    }

    /**
     * Closes Response to release any resources.
     */
    @Override
    public void close() {
        // Only the header map and body references are dropped; the handles and parsed status
        // fields stay readable.
        headers = null;
        body = null;
    }

    /**
     * Sets the HTTP version, status code and message of the response by parsing the status line.
     */
    private void parseStatusLine(String statusLine) throws ProtocolException {
        // The limit of 3 keeps spaces inside the reason phrase, e.g. "HTTP/1.1 404 Not Found"
        // gives ["HTTP/1.1", "404", "Not Found"].
        String[] statusLineContents = statusLine.split(" ", 3);
        if (statusLineContents.length < 2) {
            throw new ProtocolException("Unexpected status line: " + statusLine);
        }

        String httpCodeString;
        String protocol = statusLineContents[0];
        httpCodeString = statusLineContents[1];
        if (statusLineContents.length == 3) {
            // message is assigned before the code is validated, so a status line that later fails
            // still leaves message non-null.
            message = statusLineContents[2];
        } else {
            message = "";
        }

        // The 1.0 default also covers unrecognised protocols, which only log a warning.
        version = "1.0";
        if (protocol.startsWith("HTTP/1.1")) {
            version = "1.1";
        } else if (protocol.startsWith("HTTP/2")) {
            version = "2.0";
        } else if (protocol.startsWith("HTTP/3")) {
            version = "3.0";
        } else if (protocol.startsWith("ICY")) {
            version = "1.0";
        } else if (protocol.startsWith(":status:")) {
            version = "2.0";
        } else {
            Log.w("QTPJAVA", "unknown protocol: " + statusLine);
        }

        // Codes shorter than three characters are rejected before parsing, e.g. "HTTP/1.1 20 OK"
        // throws here.
        if (httpCodeString.length() < 3) {
            throw new ProtocolException("length exception with status code: " + statusLine);
        }
        try {
            httpCode = Long.parseLong(httpCodeString);
        } catch (NumberFormatException e) {
            throw new ProtocolException("format exception with status code: " + statusLine);
        }
        Log.d("QTPJAVA", "parseStatusLine(), version: " + version + ", httpCode: " + httpCode
                        + ", message: " + message);
    }

    /**
     * Sets the headers by parsing header bytes.
     */
    public void parseHeader(byte[] headerBytes, long size) {
        // size must not exceed headerBytes.length, because it bounds the String constructor below.
        if (headerBytes == null || size < 0) {
            return;
        }
        String headerString = new String(headerBytes, 0, (int)size, StandardCharsets.UTF_8);
        // CRLF is tried first, and LF-only is the retry; a block that is still one line sets
        // nothing and leaves headers as they were.
        String[] headerLines = headerString.split("\r\n");
        if (headerLines.length <= 1) {
            headerLines = headerString.split("\n");
            if (headerLines.length <= 1) {
                Log.e("QTPJAVA", "too short headerString:\n" + headerString);
                return;
            }
        }

        String statusLine = headerLines[0];
        // The map is created before the status-line check, so an empty first line still leaves an
        // empty, non-null map that unblocks parseBody(QtpStream).
        headers = new HashMap<>();
        if (statusLine == null || statusLine.isEmpty()) {
            return;
        }

        // A null message means no status line has been parsed yet; on a ProtocolException the
        // headers are still read and httpCode stays -1, so httpCode() later asks the native side.
        if (message == null) {
            try {
                parseStatusLine(statusLine);
            } catch (ProtocolException e) {
                e.printStackTrace();
            }
        }

        for (int i = 1; i < headerLines.length; i++) {
            String headerLine = headerLines[i];
            if (headerLine.isEmpty()) {
                continue;
            }
            // Keys must be at least two characters and followed by ": "; "X: 1" (index 1) and
            // "Host:example" are skipped, and keys stay case-sensitive.
            int colonIndex = headerLine.indexOf(": ");
            if (colonIndex > 1) {
                String key = headerLine.substring(0, colonIndex);
                String value = headerLine.substring(colonIndex + 2);
                // For repeated headers, keep the longest value
                if (headers.containsKey(key)) {
                    String existingValue = headers.get(key);
                    // On equal length the first value is kept.
                    if (value.length() > existingValue.length()) {
                        headers.put(key, value);
                    }
                } else {
                    headers.put(key, value);
                }
            }
        }
    }

    public void parseHeader(QtpStream stream) throws IOException {
        // Once headers exist, the stream is neither read nor closed.
        if (headers != null) {
            return;
        }
        int size;
        byte[] bytes;
        if (stream.isFinish()) {
            size = stream.getSize();
            bytes = stream.getBytes();
        } else {
            bytes = new byte[8192];
            // An unfinished stream is read once, so only its first 8192 bytes reach the parser.
            size = stream.readAll(bytes, 8192);
        }

        parseHeader(bytes, size);
        stream.close();
    }

    /**
     * Sets the body bytes and its length.
     */
    public void parseBody(byte[] body, long bodyLen) {
        // A valid call replaces any previous body; bodyLen may be smaller than body.length.
        if (body == null || bodyLen < 0) {
            return;
        }
        this.body = body;
        this.bodyLen = bodyLen;
        return;
    }

    public void parseBody(QtpStream stream) throws IOException {
        if (headers == null || body != null) {
            return;
        }
        if (stream.isFinish()) {
            bodyLen = stream.getSize();
            body = stream.getBytes();
        } else {
            int maxBufLen = 65536;
            if (headers.containsKey("Content-Length")) {
                try {
                    long contentLength = Long.parseLong(headers.get("Content-Length").trim());
                    if (contentLength >= 0 && contentLength < Integer.MAX_VALUE - 8) {
                        // The extra byte makes a full read signal data beyond the declared length,
                        // e.g. Content-Length 1000 gives a 1001-byte buffer; the bound keeps the
                        // +1 within int range.
                        maxBufLen = (int) contentLength + 1;
                    } else {
                        Log.w("QTPJAVA", "invalid Content-Length: " + contentLength);
                    }
                } catch (NumberFormatException e) {
                    Log.w("QTPJAVA", "unparseable Content-Length: " + headers.get("Content-Length"));
                }
            }
            byte[] bytes = new byte[maxBufLen];
            int readLen = stream.readAll(bytes, maxBufLen);
            // A full buffer may mean more data, so reads continue into the same buffer until a
            // short one: with 65536 and 150000 bytes the reads return 65536, 65536, then 18928 and
            // stop.
            if (readLen == maxBufLen) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                out.write(bytes, 0, readLen);
                int n;
                do {
                    n = stream.readAll(bytes, maxBufLen);
                    if (n > 0) {
                        out.write(bytes, 0, n);
                    }
                } while (n == maxBufLen);
                bytes = out.toByteArray();
                readLen = bytes.length;
            }
            // A non-positive readLen leaves bodyLen at or below zero, which getBodyString treats
            // as empty.
            bodyLen = readLen;
            body = bytes;
        }

        stream.close();
    }

    /**
     * Gets one of response info: HTTP response code.
     */
    public long httpCode() {
        // A non-negative code is cached; a negative result from the native query is asked for
        // again on the next call.
        if (httpCode >= 0) {
            return httpCode;
        }
        httpCode = QTP.get_info_long(requestHandle, responseHandle, statusHandle,
                2097159);
        return httpCode;
    }

    /**
     * Gets headers of response.
     */
    public Map<String, String> headers() {
        return headers;
    }

    public long getResponseHandle() {
        return responseHandle;
    }

    public long getRequestHandle() {
        return requestHandle;
    }

    public long getStatusHandle() {
        return statusHandle;
    }

    public ResponseInfo getResponseInfo() {
        return responseInfo;
    }

    public String getVersion() {
        return version;
    }

    public long getHttpCode() {
        return httpCode;
    }

    public String getMessage() {
        return message;
    }

    public String getStatus() {
        // Built from the raw fields, so before parsing this yields "HTTP/null -1 null".
        return "HTTP/" + version + " " + httpCode + " " + message;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public String getBodyString() {
        if (body == null || bodyLen <= 0) {
            return "";
        }
        else {
            // bodyLen bounds the decode, so unused bytes at the end of an oversized read buffer
            // are left out.
            return new String(body, 0, (int)bodyLen, StandardCharsets.UTF_8);
        }
    }

    public byte[] getBody() {
        return this.body;
    }

    public long getBodyLen() {
        return this.bodyLen;
    }

    public String getFinalUrl() {
        // The redirect URL from responseInfo is preferred and recomputed on every call; null or
        // empty falls back to the URL from setUrl.
        String _finalUrl = responseInfo.finalRedirectUrl();
        finalUrl = _finalUrl;
        if (finalUrl == null || finalUrl.isEmpty()) {
            finalUrl = this.url;
        }
        return finalUrl;
    }
}
