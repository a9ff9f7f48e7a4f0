/*
 * Static helpers for the live-chat SDK. They read the app's manifest meta-data, classify the
 * active network through ConnectivityManager, broadcast error intents, hash strings to MD5 hex and
 * unpack gzip payloads. The methods share no state. The chat path chains uncompressProtobufGzip
 * into uncompressGzip: the gzip bytes are inflated, parsed as a ChatMessageProto, and each
 * sub-message is flattened into one entry of a JSON array string.
 */
package com.iqiyi.sdk.android.livechat;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.telephony.TelephonyManager;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.velreren.protobuf.nano.ChatMessage;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.security.MessageDigest;
import java.util.zip.GZIPInputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Utils {

    public static final String TAG = "iQiyiLiveChatSDK";

    /**
     * Reads a value from this app's own manifest meta-data. It returns null when either argument
     * is null, the package lookup fails, the app has no meta-data, or the key is missing.
     * Bundle.getString also gives null when the stored value is not a String.
     */
    public static String getMetaValue(Context context, String key){
        if (context == null || key == null) {
            return null;
        }

        try {
            ApplicationInfo info = context
                    .getPackageManager().getApplicationInfo(
                            context.getPackageName(),
                            PackageManager.GET_META_DATA);
            Bundle metaData = info == null ? null : info.metaData;

            if (metaData != null) {
                return metaData.getString(key);
            }

        } catch (PackageManager.NameNotFoundException e) {
        }

        return null;
    }

    public static boolean isNetworkAvailable(Context context) {
        if (context == null) {
            // A null context yields true, so a missing context is never reported as offline.
            return true;
        }
        NetworkInfo info = getNetworkInfo(context);
        if (info != null) {
            return info.isAvailable();
        }
        return false;
    }

    /**
     * Unlike isNetworkAvailable, this and isMobile have no null guard: context must be non-null,
     * because getNetworkInfo dereferences it directly.
     */
    public static boolean isWifi(Context context) {
        NetworkInfo info = getNetworkInfo(context);
        return (info != null && info.getType() == ConnectivityManager.TYPE_WIFI);
    }

    public static boolean isMobile(Context context) {
        NetworkInfo info = getNetworkInfo(context);
        return (info != null && info.getType() == ConnectivityManager.TYPE_MOBILE);
    }

    private static NetworkInfo getNetworkInfo(Context context) {
        ConnectivityManager connectionService = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Only the currently active network is considered, and this is null when none is active.
        return connectionService.getActiveNetworkInfo();
    }

    public static void delay(long millis){
        try{
            // If the sleep is interrupted, the exception is printed and the method returns early
            // with the thread's interrupt status cleared.
            Thread.sleep(millis);
        }catch (InterruptedException e){
            e.printStackTrace();
        }
    }

    /**
     * Returns array1 followed by array2, and both must be non-null. Example: {1,2} and {3} give
     * len 3; the second loop runs i=2 and copies array2[0], giving {1,2,3}.
     */
    public static byte[] mergeByteArray(byte[] array1, byte[] array2){
        int len = array1.length + array2.length;
        byte[] array3 = new byte[len];
        for (int i = 0; i < array1.length; i++) {
            array3[i] = array1[i];
        }
        for (int i = array1.length; i < len; i++) {
            array3[i] = array2[i-array1.length];
        }
        return array3;
    }

    public static void sendErrorBrocast(Context context, int errorType, int appId, int errorCode, String  errorMsg) {
        if (context == null) {
            return;
        }
        // Both overloads broadcast this same action with the same extras, and the second also adds
        // msg_id. A null context drops the error silently.
        Intent intent = new Intent("com.iqiyi.sdk.android.pushservice.action.RECEIVE");
        intent.putExtra("error_type", errorType);
        intent.putExtra("appid", appId);
        intent.putExtra("error_code", errorCode);
        intent.putExtra("error_msg", errorMsg);
        context.sendBroadcast(intent);
    }

    public static void sendErrorBrocast(Context context, int errorType, int appId, int errorCode, long msgId, String  errorMsg) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent("com.iqiyi.sdk.android.pushservice.action.RECEIVE");
        intent.putExtra("error_type", errorType);
        intent.putExtra("appid", appId);
        intent.putExtra("error_code", errorCode);
        intent.putExtra("error_msg", errorMsg);
        intent.putExtra("msg_id", msgId);
        context.sendBroadcast(intent);
    }

    /**
     * Returns the lowercase hex MD5 of the UTF-8 bytes, always 32 characters on success. On any
     * exception the input is returned unchanged, so a null input comes back as null.
     */
    public static final String getMd5(String addMd5) {

        try {
            StringBuilder md5 = new StringBuilder();//MD5加密后的字符串
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.reset();
            md.update(addMd5.getBytes("UTF-8"));
            byte[] digest = md.digest();
            for (int i = 0; i < digest.length; i++) {
                // Single-digit hex bytes are left-padded: 0x0A gives "a", which is written as
                // "0a", keeping two characters per byte.
                if(Integer.toHexString(0xFF & digest[i]).length()==1)
                    md5.append("0").append(Integer.toHexString(0xFF & digest[i]));
                else
                    md5.append(Integer.toHexString(0xFF & digest[i]));
            }
            addMd5=md5.toString();

        } catch (Exception e) {
        }
        return addMd5;
    }

    /**
     * 区分网络类型 wifi(1) 3g(2) 4g(3) 2g/其他(4) 以太网(5)
     */
    public static int getNetType(Context context) {
        if (context != null) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager != null) {
                NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                if (networkInfo != null) {
                    int type = networkInfo.getType();
                    if (type == ConnectivityManager.TYPE_WIFI) {
                        return 1;
                    } else if (type == 9) {
                        return 5;
                    } else {
                        // For any type that is neither Wi-Fi nor 9, only the subtype decides. LTE
                        // gives 3, the listed UMTS/HSPA/EVDO/eHRPD subtypes give 2, and every
                        // other subtype, including 2G ones, falls to 4.
                        int subtype = networkInfo.getSubtype();
                        switch (subtype) {
                            case TelephonyManager.NETWORK_TYPE_HSUPA:
                            case TelephonyManager.NETWORK_TYPE_EHRPD:
                            case TelephonyManager.NETWORK_TYPE_UMTS:
                            case TelephonyManager.NETWORK_TYPE_HSDPA:
                            case TelephonyManager.NETWORK_TYPE_HSPAP:
                            case TelephonyManager.NETWORK_TYPE_HSPA:
                            case TelephonyManager.NETWORK_TYPE_EVDO_0:
                            case TelephonyManager.NETWORK_TYPE_EVDO_A:
                            case TelephonyManager.NETWORK_TYPE_EVDO_B:
                                return 2;  //3g
                            case TelephonyManager.NETWORK_TYPE_LTE:
                                return 3; //4g
                            default:
                                return 4;  //其他
                        }
                    }
                } else {
                    // No active network is reported as code 4 rather than as an error. A null
                    // context or ConnectivityManager also ends at the final return of 4.
                    Debug.messageLog("Utils"
                            , "networkInfo == null return GPRS type");
                    return 4; //2g
                }
            }
        }
        return 4; //未知
    }

    /**
     * json put如果key和value都是null时,return original jsonObject
     */
    public static JSONObject putNoEmptyValue(JSONObject jsonObject, String key, String value) {
        // The put is skipped only when both key and value are null; a null jsonObject gives null.
        if (jsonObject == null) {
            return null;
        }
        if (key == null && value == null) {
            return jsonObject;
        }

        try {
            // On Android's org.json, a null key with a non-null value throws JSONException, which
            // is printed, and the object comes back unchanged. A non-null key with a null value
            // removes that key.
            jsonObject = jsonObject.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     *
     * A helper method used to decompress gzip data
     * @param data compressed data in bytes
     * @return decompressed string
     */
    public static String decompressForGzip(byte[] data)  {
        // Returns null for null input or on any read or format error.
        if(data == null)  {
            return null;
        }
        try {
            ByteArrayInputStream bais = new ByteArrayInputStream(data);
            GZIPInputStream gzipis = new GZIPInputStream(bais);
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(gzipis, "UTF-8"));
            StringBuilder result = new StringBuilder();
            String line;
            while ( (line = bufferedReader.readLine()) != null) {
                // readLine strips line terminators and nothing is put back, so decompressed "a\nb"
                // becomes "ab".
                result.append(line);
            }
            bufferedReader.close();
            gzipis.close();
            bais.close();
            return result.toString();
        } catch (Exception e) {
            Debug.message( "decompressForGzip exception: " + e.getMessage());
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Inflates the whole stream into memory in 256-byte chunks. It returns null for null or empty
     * input and for any IOException, such as data without a valid gzip header.
     */
    public static byte[] uncompressGzip(byte[] data) {
        if (data == null || data.length == 0) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ByteArrayInputStream in = new ByteArrayInputStream(data);
        try {
            GZIPInputStream gunzip = new GZIPInputStream(in);
            byte[] buffer = new byte[256];
            int n;
            // read returns -1 at end of stream, which ends the loop; a 0 return just writes
            // nothing.
            while ((n = gunzip.read(buffer)) >= 0) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } catch (IOException e) {
            Debug.message( "uncompress gzip failed " + e.getMessage());
            return null;
        }
    }

    /**
     * Never returns null: every path ends in a JSON array string, "[]" when nothing could be read.
     * Keys copy the proto field names one to one.
     */
    public static String uncompressProtobufGzip(byte[] data) {
        JSONArray array = new JSONArray();
        try {
            // If decompression fails, uncompressGzip returns null and an empty array is returned.
            byte[] raw = uncompressGzip(data);
            if (raw == null) {
                return array.toString();
            }
            ChatMessage.ChatMessageProto msgProto = ChatMessage.ChatMessageProto.parseFrom(raw);
            if (msgProto == null) {
                return array.toString();
            }
            // Sub-messages keep their proto order, one JSON object each.
            for (int i = 0; i < msgProto.msg.length; i++) {
                JSONObject msg = new JSONObject();
                ChatMessage.ChatMessageProto.SubChatMessageProto subMsg = msgProto.msg[i];
                msg.put("id", subMsg.id);
                msg.put("r", subMsg.r);
                msg.put("t", subMsg.t);
                msg.put("st", subMsg.st);
                msg.put("u", subMsg.u);
                msg.put("nk", subMsg.nk);
                msg.put("ic", subMsg.ic);
                // ct and ex are stored as JSON objects when parseable, otherwise as raw strings
                try {
                    // JSONObject accepts only object text, so a ct or ex holding array text such
                    // as "[1]" is stored as the raw string.
                    msg.put("ct", new JSONObject(subMsg.ct));
                } catch (JSONException e) {
                    msg.put("ct", subMsg.ct);
                }
                try {
                    msg.put("ex", new JSONObject(subMsg.ex));
                } catch (JSONException e) {
                    msg.put("ex", subMsg.ex);
                }
                msg.put("ts", subMsg.ts);
                array.put(msg);
            }
        }
        catch(InvalidProtocolBufferNanoException | JSONException e) {
            // A parse or JSON failure stops the loop but still returns the entries built before
            // it.
            Debug.message( "uncompressProtobufGzip exception: " + e.getMessage());
            e.printStackTrace();
        }
        return array.toString();
    }
}
