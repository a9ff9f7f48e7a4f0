/*
 * Wraps one shared Apache HttpClient for GET, form POST, header-only POST and multipart upload
 * requests, each returning the response body as a string or null. Every request path goes through
 * the single client field and reads replies through readstream. Multipart bodies are built in
 * memory by the private writer methods and must all use the same BOUNDARY string. Signed GET
 * requests pass through appendParams, which relies on sign and the MD5 helpers below it.
 */
package com.iqiyi.sdk.android.livechat.net;

import android.text.TextUtils;
import android.util.Log;

import com.iqiyi.sdk.android.livechat.Debug;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;

/**
 * Callers usually share one instance through getInstance, but the public constructor also allows
 * separate ones, each with its own client and connection manager.
 */
public class HttpTools {
	final public static String TAG = "HttpTools";
    private static HttpTools httptool = null;
    private HttpClient client;
    private HttpParams Parameters;
    private final int CONNECT_TIMEOUT = 5 * 1000;
    private final int SOCKET_TIMEOUT = 15 * 1000;
    /**
     * The Content-Type header in HttpToolsUploadFullFile and every part delimiter written in the
     * body use this same value; if they differ, the receiver cannot split the parts.
     */
    private final static String BOUNDARY = "==iqiyiqcboundary";
    private final static String MULTIPART_FORM_DATA = "multipart/form-data";
    private static final String TWOHYPHENS = "--";
    private static final String END = "\r\n";
    /**
     * The closing delimiter ends with two extra hyphens, giving "--" + BOUNDARY + "--".
     */
    private final static String END_BOUNDARY_END = "--" + BOUNDARY + "--";

    public HttpTools() {
        try {
            // Strict hostname checking makes the certificate name match the requested host exactly
            // for https.
            SSLSocketFactory sf = SSLSocketFactory.getSocketFactory();
            sf.setHostnameVerifier(SSLSocketFactory.STRICT_HOSTNAME_VERIFIER);

            Parameters = new BasicHttpParams();
            // 设置连接超时和 Socket 超时
            HttpConnectionParams.setConnectionTimeout(Parameters, 10000);
            HttpConnectionParams.setSoTimeout(Parameters, 10000);
            HttpProtocolParams.setVersion(Parameters, HttpVersion.HTTP_1_1);
            HttpProtocolParams.setContentCharset(Parameters, HTTP.UTF_8);

            SchemeRegistry schReg = new SchemeRegistry();
            schReg.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
            schReg.register(new Scheme("https", sf, 443));
            // The thread-safe manager lets the client field be used from several threads at once.
            ClientConnectionManager manager = new ThreadSafeClientConnManager(Parameters, schReg);
            // These calls replace the 10000 ms values set above, so the client ends up with a 5 s
            // connect timeout and a 15 s read timeout.
            HttpConnectionParams.setConnectionTimeout(Parameters, CONNECT_TIMEOUT);
            HttpConnectionParams.setSoTimeout(Parameters, SOCKET_TIMEOUT);
            client = new DefaultHttpClient(manager, Parameters);
        } catch (Exception e) {
            // If any setup step throws, a default client is used without this registry or these
            // timeouts.
            client = new DefaultHttpClient();
            Debug.messageLog(TAG, e.toString());
        }
    }

    /**
     * Creates the shared instance lazily on first call and returns the same one afterwards.
     */
    public static HttpTools getInstance() {
        if (httptool == null) {
            httptool = new HttpTools();
        }
        return httptool;
    }

    public void clear() {
        // The new client is a plain default one, so the strict https scheme, thread-safe manager
        // and timeouts from the constructor no longer apply.
        client = new DefaultHttpClient();
    }
    
    /**
     * Reads the whole body as UTF-8 line by line and puts a '\n' before each line, so a two-line
     * body "a\nb" comes back as "\na\nb" and an empty body gives "". On a read error it logs and
     * returns whatever text was read so far.
     */
    private String readstream(InputStream is) {
        InputStreamReader isr;
        StringBuffer sb = new StringBuffer();
        try {
            String line = "";
            isr = new InputStreamReader(is, "UTF-8");
            BufferedReader br = new BufferedReader(isr);
            while ((line = br.readLine()) != null) {
                sb.append('\n');
                sb.append(line);
            }
        } catch (Exception e)  {
            Log.d(TAG, "exception:" + e.toString());
        }
        return sb.toString();
    }

    /**
     * Returns the body only for status 200. For any other status it consumes the entity so the
     * connection goes back to the manager, then returns null; exceptions also give null.
     */
    public String HttpToolsGetMethod(String url) {
        try {
            HttpGet getData = new HttpGet(url);
            HttpResponse httpResponse = client.execute(getData);
            if (httpResponse.getStatusLine().getStatusCode() == 200) {
                return readstream(httpResponse.getEntity().getContent());
            } else if (httpResponse.getEntity() != null) {
                httpResponse.getEntity().consumeContent();
            }
        } catch (Exception e) {
            Debug.messageLog(TAG, "exception:" + e.getMessage());
        }
        return null;
    }

    /**
     * Adds params and their sign to the URL first. Unlike the one-argument form, this returns the
     * body for every status, so callers cannot tell an error reply from a good one by the result.
     */
    public String HttpToolsGetMethod(String url, Map<String,String> params, String key) {
        String tempUrl = "";
        String result = "";
        tempUrl = appendParams(url, params, key);
        try {
            Debug.messageLog(TAG, "HttpToolsGetMethod url =" + tempUrl);
            HttpGet getData = new HttpGet(tempUrl);
            HttpResponse httpResponse = client.execute(getData);
            if (httpResponse.getStatusLine().getStatusCode() == 200) {
                result = readstream(httpResponse.getEntity().getContent());
                Debug.messageLog(TAG, "getStatusCode() == 200 : "+ result);
            } else {
                result = readstream(httpResponse.getEntity().getContent());
                Debug.messageLog(TAG, "getStatusCode() != 200 : "+ result);
            }
            // readstream never returns null, so this branch returns the text whenever no exception
            // was thrown.
            if (result != null) {
                return result.toString();
            } else {
                return null;
            }

        } catch (Exception e) {
            Debug.messageLog(TAG, "e:" + e.toString() + "tempUrl:" +tempUrl);
        }
        return null;
    }

    /**
     * Sends params as a UTF-8 form-encoded body. Returns the reply only on status 200; other
     * statuses consume the entity and return null.
     */
    public String HttpToolsPostMethod(String url, List<NameValuePair> params) {
        try{
            HttpPost postApi = new HttpPost(url);
            postApi.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));

            HttpResponse httpResponse = client.execute(postApi);
            if (httpResponse.getStatusLine().getStatusCode() == 200) {
                return readstream(httpResponse.getEntity().getContent());
            } else {
                if (httpResponse.getEntity() != null) {
                    httpResponse.getEntity().consumeContent();
                }
                Debug.messageLog(TAG,"网络异常！");
                return null;
            }
        } catch (Exception e) {
            Debug.messageLog(TAG,e.getMessage());
        }
        return null;
    }

    /**
     * Each pair becomes a request header and no body is sent. The reply body is returned whatever
     * the status; a reply with no entity throws here and gives null.
     */
    public String HttpToolsPostMethodWithHead(String url, List<NameValuePair> params) {
        try{
            
            HttpPost postApi = new HttpPost(url);
            for(NameValuePair nameValuePair : params) {
                postApi.addHeader(nameValuePair.getName(), nameValuePair.getValue());
            }
            HttpResponse httpResponse = client.execute(postApi);
            return readstream(httpResponse.getEntity().getContent());
        } catch (Exception e) {
            Debug.messageLog(TAG,e.getMessage());
        }
        return null;
    }
    
    /**
     * Picks the request type by substring, so "GET" or "POST" anywhere in method matches, and GET
     * is checked first. With no postData the POST heads are sent as form fields; with postData
     * they become headers of a multipart upload. Any other method gives null.
     */
    public String HttpRequestMethod(String method, String url, List<NameValuePair> heads,
            byte[] postData, int postLen, String fileSuf) {
        if (method.contains("GET")) {
            return HttpToolsGetMethod(url);
        } else if (method.contains("POST")) {
            if (postData == null) {
                return HttpToolsPostMethod(url, heads);
            } else {
                return HttpToolsUploadPartFile(url, heads,postData, postLen, fileSuf);
            }
        } else {
            return null;
        }
    }
    
    /**
     * Sends params as multipart text fields followed by the file, all buffered in memory before
     * sending, so memory use grows with the file size. Returns the body only on status 200.
     */
    public String HttpToolsUploadFullFile(String url,List<NameValuePair> params,String filePath) {
        if (filePath == null || url == null || filePath == "" || url == "") {
            return null;
        }
        try{
            HttpPost postApi = new HttpPost(url);

            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            if (!TextUtils.isEmpty(filePath)) {
                paramsToPostHead(bos, params);
                postApi.setHeader("Content-Type", MULTIPART_FORM_DATA +"; boundary=" + BOUNDARY);
                FileToPostBody(bos, filePath);
            } else {
                Debug.messageLog(TAG, "上传文件不能为空");
            }
            byte[] body = bos.toByteArray();
            bos.close();
            postApi.setEntity(new ByteArrayEntity(body));

            HttpResponse httpResponse = client.execute(postApi);
            int httpCode = httpResponse.getStatusLine().getStatusCode();
            if (httpCode != 200) {
                // The error body is read only to drain the connection; its text is discarded.
                readstream(httpResponse.getEntity().getContent());
                Debug.messageLog(TAG,"网络状态码:"+ httpCode);
                return null;
            } else {
                return readstream(httpResponse.getEntity().getContent());
            }
        } catch (IOException e) {
            Debug.messageLog(TAG,e.getMessage());
            return null;
        }
    }

    /**
     * Sends postLen bytes of postData as one multipart file part, with heads as request headers.
     * No Content-Type header is set here, so only heads can supply one. Success is status 206
     * only; any other status, including 200, gives null.
     */
    public String HttpToolsUploadPartFile(String url,List<NameValuePair> heads,byte[] postData,int postLen,String fileSuf) {
        if (postData == null || postLen <= 0) {
            return null;
        }
        try{
            HttpPost postApi = new HttpPost(url);

            for(NameValuePair nameValuePair : heads) {
                postApi.addHeader(nameValuePair.getName(), nameValuePair.getValue());
            }

            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            // plen must not exceed postData.length, because ByteArrayOutputStream throws
            // IndexOutOfBoundsException for that and only IOException is caught below.
            postDataToBody(bos, postData,postLen,fileSuf);
            byte[] body = bos.toByteArray();
            bos.close();
            postApi.setEntity(new ByteArrayEntity(body));

            HttpResponse httpResponse = client.execute(postApi);
            if (httpResponse.getStatusLine().getStatusCode() == 206) {
                return readstream(httpResponse.getEntity().getContent());
            } else {
                if (httpResponse.getEntity() != null) {
                    httpResponse.getEntity().consumeContent();
                }
                return null;
            }
        } catch (IOException e) {
            Debug.messageLog(TAG,e.toString());
            return null;
        }
    }

    /**
     * Writes one form-data part per pair: delimiter line, disposition line, blank line, value,
     * CRLF. Text goes through getBytes with the platform default charset. The first write failure
     * stops the loop, leaving the earlier parts in place.
     */
    private void paramsToPostHead(OutputStream os,List<NameValuePair> params) {
        for (NameValuePair pair : params) {
            StringBuilder sb = new StringBuilder(10);
            sb.setLength(0);
            sb.append(TWOHYPHENS).append(BOUNDARY).append(END);
            sb.append("content-disposition: form-data; name=\"").append(pair.getName()).append("\"").append(END);
            sb.append(END).append(pair.getValue()).append(END);
            String body = sb.toString();
            try {
                os.write(body.getBytes());
            } catch (IOException e) {
                Debug.messageLog(TAG, e.getMessage());
                break;
            }
        }
    }

    private void FileToPostBody(OutputStream os,String filePath) {
        if (filePath == null || filePath == "") {
            return;
        }
        StringBuilder sb = null;
        FileInputStream fis = null;
        byte[] body = null;
        sb = new StringBuilder();
        sb.append(TWOHYPHENS).append(BOUNDARY).append(END);
        sb.append("Content-Disposition: form-data; name=\"pic\"; filename=\"");
        sb.append("news_image").append("\"").append(END);
        sb.append("Content-Type: ").append("video/*").append(END).append(END);
        body = sb.toString().getBytes();
        try {
            os.write(body);
            fis = new FileInputStream(filePath);
            int len = 0;
            // The file is copied in 51200-byte chunks; the last read may fill only part of the
            // buffer, so only len bytes are written.
            byte[] buffer = new byte[51200];
            while ((len = fis.read(buffer)) != -1) {
                os.write(buffer, 0, len);
            }
            os.write(END.getBytes());
            // Together with the line above this puts two CRLFs between the file bytes and the
            // closing "--" + BOUNDARY + "--", with no CRLF after it.
            os.write((END + END_BOUNDARY_END).getBytes());
        } catch (IOException e) {
            Debug.messageLog(TAG, e.toString());
        } finally {
            try {
                if (fis != null) {
                    fis.close();
                }
            } catch (IOException e) {
                Debug.messageLog(TAG, e.toString());
            }
        }
    }

    /**
     * Builds one file part named "file" with file name "upload_file" and fileSuf as its
     * Content-Type, then the closing delimiter. A null pdata writes nothing at all, so the body
     * stays empty.
     */
    private void postDataToBody(OutputStream os, byte[] pdata,int plen, String fileSuf) {
        if (pdata == null) {
            return;
        }
        String fileTyp = "";
        StringBuilder stbr;
        fileTyp = fileSuf;
        stbr = new StringBuilder();
        stbr.append("--").append(BOUNDARY).append("\r\n");
        stbr.append("Content-Disposition: form-data; ").append("name=\"file\";").append(" filename=\"upload_file");
        stbr.append("\"").append("\r\n");
        stbr.append("Content-Type: " + fileTyp).append("\r\n").append("\r\n");
        try {
            os.write(stbr.toString().getBytes());
            os.write(pdata, 0, plen);
            os.write("\r\n".getBytes());
            stbr = new StringBuilder();
            stbr.append("--").append(BOUNDARY).append("--");
            // The CRLF written after the data and this one leave two CRLFs before the closing
            // delimiter, matching FileToPostBody.
            os.write("\r\n".getBytes());
            os.write(stbr.toString().getBytes());
        } catch (IOException e) {
            Debug.messageLog(TAG, e.toString());
        }
    }

    /**
     * 拼接参数
     */
    public static String appendParams(String url, Map<String,String> params, String key){
        // A "?" is added only when there are params and the URL does not already end with one.
        if (!params.isEmpty() && !url.endsWith("?")) {
            url += "?";
        }

        //remove sign
        params.remove("sign");

        List<NameValuePair> list = new ArrayList<NameValuePair>();

        // Query order follows the map's iteration order, while the signature uses sorted keys, so
        // the order of the pairs does not change the sign.
        for(String s : params.keySet()){
            list.add(new BasicNameValuePair(s, params.get(s)));
        }

        //SIGN
        String sign = sign(params, key);
        // The sign pair is always added last, even when params is empty.
        list.add(new BasicNameValuePair("sign", sign));

        String paramStr = URLEncodedUtils.format(list, "UTF-8");
        url += paramStr;
        return url;
    }

    /**
     * Sorts keys in natural String order, joins them as key=value| and appends key before hashing.
     * For {b=2, a=1} and key K the hashed text is "a=1|b=2|K". Null or empty values add just
     * "key=".
     */
    public static String sign(Map<String, String> params, String key){
        Map<String, String> sortedMap = new TreeMap<>(params);
        // The copy drops any existing sign, so an earlier signature is never part of the text that
        // gets hashed.
        sortedMap.remove("sign");
        StringBuilder sb = new StringBuilder();

        for (String paraKey: sortedMap.keySet()) {
            String value = sortedMap.get(paraKey);
            sb.append(paraKey).append("=");
            sb.append(TextUtils.isEmpty(value) ? "" : value);
            sb.append("|");
        }
        sb.append(key);
        return md5(sb.toString());
    }

    public static final String md5(final String s) {
        return encodeMD5(s);
    }

    /**
     * Turns the digest into lowercase hex, two characters per byte, so an MD5 result is always 32
     * characters. Returns "" when no digest could be made.
     */
    public static String encodeMD5(String base) {
        byte[] b = encodeMD5Byte(base);
        if (b == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < b.length; i++) {
            // Long.toString drops leading zeros, so a byte such as 0x0a would give "a"; the
            // padding here turns it into "0a".
            if ((b[i] & 0xFF) < 0x10) {
                sb.append("0");
            }
            sb.append(Long.toString(b[i] & 0xFF, 16));
        }
        return sb.toString();
    }

    /**
     * Returns null for a null input or when MD5 is unavailable. The string is turned into bytes
     * with the platform default charset, so non-ASCII text may hash differently on platforms whose
     * defaults differ.
     */
    public static byte[] encodeMD5Byte(String str) {
        if (str == null) {
            return null;
        }
        byte[] md5bt = str.getBytes();
        MessageDigest messageDigest;
        try {
            messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.update(md5bt);
            return messageDigest.digest();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return null;
    }
}
