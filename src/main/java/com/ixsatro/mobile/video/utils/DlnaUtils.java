/*
 * Asks a casting request for stream data for a video id at a chosen format, then takes from the
 * JSON reply the URL of the entry marked _selected and passes it to the caller's callback. When a
 * Context is given, the same reply also refills a shared list of PEPlayerRate objects, sorted by
 * bid and frame rate, and records the selected entry as the current rate. One lazily created
 * instance holds that list and current rate for every caller, so each reply handled with a Context
 * replaces what earlier ones left. Static helpers compare the UUID query parameters of two URLs.
 */
package com.ixsatro.mobile.video.utils;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.ixsatro.base.lib.utils.PEStringUtils;
import com.ixsatro.businessui.lib.components.player.entity.PEPlayerRate;
import com.ixsatro.businessui.lib.utils.PEPlayerRateUtils;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.matchvideomodule.entity.CodeRateEnum;
import com.zenvilia.CastM3u8Request;
import com.zenvilia.GetM3u8UrlCallback;
import com.zenvilia.Qimo;
import com.zenvilia.QimoDevicesDesc;

import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DlnaUtils{

    /**
     * Double-checked locking below relies on volatile so no thread sees a partly built instance.
     */
    private static volatile DlnaUtils instance;
    /**
     * Refilled in place by getPlayInfo; getPlayerRateList hands out this same list, so callers see
     * later refills.
     */
    private List<PEPlayerRate> playerRateList = new ArrayList<>();
    /**
     * Set only when a parsed entry has _selected true; a reply with no selected entry leaves the
     * previous value in place.
     */
    private PEPlayerRate currentPlayerRate;
    public static DlnaUtils getInstance() {
        if (instance == null) {
            synchronized(DlnaUtils.class) {
                if (instance == null) {
                    instance = new DlnaUtils();
                }
            }
        }
        return instance;
    }

    /**
     * Returns true when either URL is empty or any step throws, otherwise whether both UUID values
     * match; a first URL with no UUID parameter yields null, so equals throws and the result is
     * true.
     */
    public static boolean compareDifDevice(String url1, String url2){
        try {
            if (!TextUtils.isEmpty(url1) && !TextUtils.isEmpty(url2)) {
                String uid1 = getUrlUUid(url1);
                String uid2 = getUrlUUid(url2);
                Logcat.e("DLNA", "compareDifDevice1=   uid1="+uid1+",uid2="+uid2);

                return uid1.equals(uid2) ;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Logcat.e("DLNA", "compareDifDevice2=");
        return true;
    }

    /**
     * Splits the query on & and each pair on =, then reads the UUID key; a missing query or a pair
     * with no = throws and gives an empty string, a query without UUID gives null, and a value
     * such as a=b=c keeps only b.
     */
    public static String getUrlUUid(String url){
        try {
            URL url2 = new URL(url);
            String query = url2.getQuery();
            String[] split = query.split("&");
            Map<String, String> maps = new HashMap<>();
            for (String s : split) {
                String[] split1 = s.split("=");
                maps.put(split1[0], split1[1]);
            }
            return maps.get("UUID");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public void getVrsM3u8UrlData(String mQpId, String format, GetM3u8UrlCallback mCallback) {
        getVrsM3u8UrlData(null,mQpId,format, mCallback);
    }

    /**
     * Context may be null, as the three-argument overload passes; the reply is then still searched
     * for a URL, but the rate list is not refilled.
     */
    public void getVrsM3u8UrlData(Context context, String mQpId, String format, GetM3u8UrlCallback mCallback) {
        int targetFormat = 0;
        // If the format cannot be mapped, the bit stream for format 0 is used instead.
        try {
            targetFormat = VideoFormatToBidUtils.getBitStreamFromFormat(RSEngine.getInt(format));
        } catch (Exception e) {
            e.printStackTrace();
            targetFormat = VideoFormatToBidUtils.getBitStreamFromFormat(0);
        }

        CastM3u8Request request = new CastM3u8Request();
        Qimo qimo = new Qimo();
        QimoDevicesDesc devicesDesc = new QimoDevicesDesc();
        qimo.setQiPuId(mQpId);
        qimo.setBid(targetFormat);

        // devicesDesc is newly built with nothing set on it, and both trailing flags are false.
        request.getDlnaVideoUrl(context, qimo, new GetM3u8UrlCallback() {
            @Override
            public void getVrsM3u8UrlSuccess(String responseString) {
                // 从服务端返回的码流信息中解析出投屏地址
                String url = getVrsTpUrl(context,responseString, format);
                // Success is reported even when no URL is found; the url is then an empty string.
                mCallback.getVrsM3u8UrlSuccess(url);
            }

            @Override
            public void getVrsM3u8UrlError() {
                mCallback.getVrsM3u8UrlError();
            }
        }, devicesDesc, false, false);
    }
    /**
     * Returns the url of the first video entry whose _selected is true, or an empty string when
     * the reply is empty, lacks data.program.video, the format has no CodeRateEnum match, nothing
     * is selected, or parsing throws.
     */
    private String getVrsTpUrl(Context context,String vrsLiveKeyStr, String format) {
        try {
            Logcat.e("vrs投屏逻辑", "getVrsTpUrl 1111111");
            JSONObject jsonObject = null;
            if (!TextUtils.isEmpty(vrsLiveKeyStr)) {
                jsonObject = JSON.parseObject(vrsLiveKeyStr);
            }
            JSONArray jsonArray_ = null;
            // If data.program exists but has no video array, getJSONArray returns null and isEmpty
            // throws, which ends in the catch below.
            if(jsonObject != null
                    && jsonObject.getJSONObject("data") != null
                    && jsonObject.getJSONObject("data").getJSONObject("program") != null
                    && !jsonObject.getJSONObject("data").getJSONObject("program").getJSONArray("video").isEmpty()){
                jsonArray_ = jsonObject.getJSONObject("data").getJSONObject("program").getJSONArray("video");
            }
            if(jsonArray_ != null){

                CodeRateEnum match = CodeRateEnum.get(format);
                if(match==null){
                    return "";
                }
                // The rate list is refilled before the scan, so it is rebuilt even when no entry
                // turns out to be selected.
                if(context != null){
                    getPlayInfo(context,jsonArray_);
                }

                match.getBid();
                match.getDynamicRange();
                match.getFr();
                match.getFr2();

                for(int i=0;i<jsonArray_.size();i++){
                    JSONObject data = new JSONObject();
                    JSONObject _json = jsonArray_.getJSONObject(i);
                    String bid = _json.getString("bid");
                    String dr = _json.getString("dr");
                    String fr = _json.getString("fr");
                    String url = _json.getString("url");
                    boolean _selected = _json.getBoolean("_selected");

                    if(_selected){
                        Logcat.e("vrs投屏逻辑","最终投屏地址="+url);
                        return url;
                    }
                }
            }

        } catch(Exception e) {
            Logcat.e("vrs投屏逻辑","getVrsTpUrl e="+e.toString());
            e.printStackTrace();
        }
        Logcat.e("vrs投屏逻辑","getVrsTpUrl 222222");
        return "";
    }

    public List<PEPlayerRate> getPlayerRateList(){
        return playerRateList;
    }

    public PEPlayerRate getCurrentPlayerRate(){
        return currentPlayerRate;
    }

    /**
     * Sorts in place, highest bid first and, for equal bids, highest frame rate first; bid 300 at
     * 25 fps, bid 600, and bid 300 at 50 fps end up as 600, then 300 at 50, then 300 at 25.
     */
    private void compareRate(){

        Comparator<PEPlayerRate> comparator = (data1, data2) -> {
            // 先比较码率，降序排列（如果相同，接着比较帧率）
            int bidCompare = Integer.compare(data2.getBid(), data1.getBid());
            if (bidCompare != 0) {
                return bidCompare;
            }

            // 如果码率相同，再比较帧率，降序排列
            return Integer.compare(data2.getFrameRate(), data1.getFrameRate());
        };

        Collections.sort(playerRateList, comparator);
    }

    /**
     * Rebuilds playerRateList from every entry of the video array, then sorts it; if any entry
     * throws, for example on a missing dr or fr, the loop stops with the entries built so far and
     * the sort is skipped.
     */
    public void getPlayInfo(Context context, JSONArray jsonArray_) {
        try {
            if (jsonArray_ != null) {
                playerRateList.clear();
                for(int i=0;i<jsonArray_.size();i++){
                    JSONObject data = new JSONObject();
                    JSONObject _json = jsonArray_.getJSONObject(i);
                    String bid = _json.getString("bid");
                    boolean _selected = _json.getBoolean("_selected");
                    int dr = _json.getInteger("dr");
                    int fr = _json.getInteger("fr");
                    String s = _json.getString("s");
                    String url = _json.getString("url");
                    JSONArray vut = _json.getJSONArray("vut");
                    PEPlayerRate playerRate = new PEPlayerRate(0, 0);
                    // A non-numeric bid becomes 0, and the description is looked up while only the
                    // bid has been set on the rate.
                    playerRate.bid = PEStringUtils.INSTANCE.toInt(bid,0);
                    String myDesc = PEPlayerRateUtils.getDescByPlayerRate(context, playerRate);
                    playerRate.setSimpleDesc(myDesc);
                    playerRate.setDescription(myDesc);
                    playerRate.setVut(getVut(vut));
                    playerRate.setmS(isVipBitStream(s));
                    // Any s that parses to a number other than -1 marks the rate as VIP: "1" gives
                    // mS 1 and true, while "abc" or an empty s gives -1 and false.
                    playerRate.isVipBitStream = isVipBitStream(s) != -1;
                    playerRate.setHdrType(dr);
                    playerRate.setFrameRate(fr);
                    playerRate.setMp4Url(url);
                    playerRateList.add(playerRate);
                    if(_selected){
                        currentPlayerRate = playerRate;
                    }
                }
                compareRate();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns s as an int, or -1 when it is empty or not a number.
     */
    public int isVipBitStream(String s){
        if(TextUtils.isEmpty(s)){
            return -1;
        }
        try {
            return Integer.parseInt(s);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * Returns null when jsonArray is null; if an element cannot be read as an int, the array comes
     * back with that slot and every later one left at 0.
     */
    public int[] getVut(JSONArray jsonArray){
        int[] vut = null;
        try {
            vut = new int[jsonArray.size()];
            for(int i = 0; i<jsonArray.size(); i++){
                vut[i] = jsonArray.getInteger(i);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return vut;
    }
}
