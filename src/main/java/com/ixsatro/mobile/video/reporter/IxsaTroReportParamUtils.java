/*
 * Builds tracking query-string fragments for page-show and click reports, and carries the s2/s3
 * source pair from one screen to the next. addBuildParams reads the incoming pair from an Intent,
 * either from a JSON "params" extra or from plain extras. addPageParams puts the pair back onto
 * the next Intent, and addJumpUriParams appends it to a jump URL. The other builders concatenate
 * "&key=value" pieces. Only getH5Params and getVIPStatus read shared state: the UploadUtil session
 * ID and the login and membership flags.
 */
package com.ixsatro.mobile.video.reporter;

import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.video.config.ParamUtils;
import com.ixsatro.mobile.video.login.LoginUtils;
import com.ixsatro.mobile.video.utils.StringUtils;
import com.ixsatro.mobile.video.utils.UploadUtil;
import com.ixsatro.mobile.video.utils.Utils;

/**
 * 上报参数添加，到下一页或者传递给H5
 */

public class IxsaTroReportParamUtils {

    /**
     * Used both as Intent extra keys and as JSON keys, and repeated literally as the "s2"/"s3"
     * query keys in the URL builders.
     */
    public static final String S2 = "s2";
    public static final String S3 = "s3";
    public static final String SOURCE_PARAMS = "sourceParams";
    /**
     * Written only by the four-argument addPageParams; addBuildParams does not read it back.
     */
    public static final String TRACKID = "trackId";

    /**
     *
     * @param intent 接受参数的Intent
     * @return {s2,s3}
     */
    public static String[] addBuildParams(Intent intent){
        if (null == intent){
            return null;
        }
        // A non-empty "params" extra takes precedence, and the plain s2/s3 extras are read only
        // when it is null or empty.
        String params = intent.getStringExtra("params");
        // If JSON parsing throws, the slots keep the values set before the exception, which are
        // otherwise these empty defaults.
        String[] arr = {"",""};
        if (TextUtils.isEmpty(params)){
            String s2 = intent.getStringExtra(S2);
            arr[0] = s2;
            String s3 = intent.getStringExtra(S3);
            arr[1] = s3;
        }else {
            try {
                JSONObject object = JSONObject.parseObject(params);
                String s2 = object.getString(S2);
                arr[0] = s2;
                String s3 = object.getString(S3);
                arr[1] = s3;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Missing keys come back from getString or getStringExtra as null, so both slots go
        // through parseNull, the same normalisation the URL builders use.
        arr[0] = Utils.parseNull(arr[0]);
        arr[1] = Utils.parseNull(arr[1]);
        return arr;
    }


    /**
     * 添加额外参数，必须在intent上添加
     * @param intent intent 如果为null，会自己new
     */
    public static Intent addPageParams(Intent intent, String s2, String s3){
        // A null Intent is replaced rather than rejected, so callers can use the returned Intent
        // directly when starting the next page.
        if (null == intent){
            intent = new Intent();
        }
        intent.putExtra(S2, s2);
        intent.putExtra(S3, s3);
        return intent;
    }
    /**
     * 添加额外参数，必须在intent上添加
     * @param intent intent 如果为null，会自己new
     */
    public static Intent addPageParams(Intent intent, String s2, String s3, String trackId){
        if (null == intent){
            intent = new Intent();
        }
        intent.putExtra(S2, s2);
        intent.putExtra(S3, s3);
        intent.putExtra(TRACKID, trackId);
        return intent;
    }

    /**
     * 外部添加参数，在跳转之前添加
     */
    public static String addJumpUriParams(String jumpUrl, String s2, String s3){
        // A null or empty URL is returned unchanged. Otherwise the pair is joined with "&", so the
        // URL should already contain a query part, e.g. "a?x=1" becomes "a?x=1&s2=…&s3=…".
        if (TextUtils.isEmpty(jumpUrl)){
            return jumpUrl;
        }
        return jumpUrl + "&s2=" + Utils.parseNull(s2) + "&s3=" + Utils.parseNull(s3);
    }


    public static String getDataPostParam(String pageKey) {
        return "&page=" + pageKey;
    }

    /**
     * Act 3030 marks a click. page, block and rseat are inserted raw, so a null argument becomes
     * the text "null" through string concatenation.
     */
    public static String getDataPostCommonParam(String pageKey, String blockKey, String rseatKey) {
        String page = pageKey;
        String block = blockKey;
        String rseat = rseatKey;
        String act = "3030";//点击
        return "&act=" + act + "&page=" + page + "&block=" + block + "&rseat=" + rseat;
    }

    /**
     * The result starts with the bare page key rather than "&page=", so the caller must supply the
     * key prefix.
     */
    public static String getPageShowParam(String pageKey, String blockKey, String rseatKey, String params){
        return pageKey+"&block="+blockKey+"&rseat="+rseatKey+ Utils.parseNull(params);
    }

    public static String getDataPostCommonParam(String pageKey, String blockKey, String rseatKey, String params){
        String page = pageKey;
        String block = blockKey;
        String rseat = rseatKey;
        String act = "3030";
        return "&act=" + act + "&page=" + page + "&block=" + block + "&rseat=" + rseat + Utils.parseNull(params);
    }

    /**
     * The current session ID is read from UploadUtil on every call, so the value reflects the
     * session at the time the link is built.
     */
    public static String getH5Params(String sourceParams){
        return sourceParams+"&sess="+UploadUtil.getInstance().getSessionID();
    }

    public static String getDataPostCommonParam(String pageKey, String blockKey, String rseatKey, String cont,String params){
        String page = pageKey;
        String block = blockKey;
        String rseat = rseatKey;
        String act = "3030";
        return "&act=" + act + "&page=" + page + "&block=" + block + "&rseat=" + rseat + "&cont=" + Utils.parseNull(cont) + Utils.parseNull(params);
    }

    /**
     * Same layout as the five-argument click builder, but with act 2011, the code that
     * getTabShowParam also uses.
     */
    public static String getPageShowCommonParam(String pageKey, String blockKey, String rseatKey, String cont,String params){
        String page = pageKey;
        String block = blockKey;
        String rseat = rseatKey;
        String act = "2011";
        return "&act=" + act + "&page=" + page + "&block=" + block + "&rseat=" + rseat + "&cont=" + Utils.parseNull(cont) + Utils.parseNull(params);
    }

    /**
     * act, atype and suba come from the caller and are not normalised; only cont passes through
     * parseNull.
     */
    public static String getZanDataParam(String page,String block,String rseat,String act,String cont,String atype,String suba){

        StringBuffer sb=new StringBuffer();
        sb.append("&page=").append(page).append("&block=").append(block).append("&rseat=").append(rseat).append("&act=").append(act)
                .append("&cont=").append(Utils.parseNull(cont)).append("&atype=").append(atype)
                .append("&suba=").append(suba);
        return sb.toString();
    }

    public static String getPlDataParam(String page,String block,String rseat,String act,String cont){

        StringBuffer sb=new StringBuffer();
        sb.append("&page=").append(page).append("&block=").append(block).append("&rseat=").append(rseat).append("&act=").append(act)
                .append("&cont=").append(Utils.parseNull(cont));
        return sb.toString();
    }

    /**
     * A null Params yields an empty string, so appending the result to a report string adds
     * nothing.
     */
    public static String addBuildParams(ParamUtils.Params params) {
        if (null == params) {
            return "";
        }
        String s2 = params.S2;
        String s3 = params.S3;
        return "&s2=" + Utils.parseNull(s2) + "&s3=" + Utils.parseNull(s3);
    }


    public static String getPageShowParam(String pageKey, String blockKey, String params) {
        return pageKey + "&block=" + blockKey + Utils.parseNull(params);
    }

    public static String getTabShowParam(String pageKey, String blockKey, String rseatKey, String params) {
        return "&act=" + "2011" + "&page=" + pageKey + "&block=" + blockKey + "&rseat=" + rseatKey + Utils.parseNull(params);
    }


    /**
     * Takes the s2/s3 pair explicitly instead of a free-form params suffix, and normalises both
     * with parseNull.
     */
    public static String getTabShowParam(String pageKey, String blockKey, String rseatKey, String s2, String s3) {
        return "&act=" + "2011" + "&page=" + pageKey + "&block=" + blockKey + "&rseat=" + rseatKey + "&s2=" + Utils.parseNull(s2) + "&s3=" + Utils.parseNull(s3);
    }

    /**
     * Returns "-1" when logged out. Otherwise it returns a comma-joined list of 1 (vip), 2 (vip
     * plus) and 3 (pkg) in that order, e.g. vip plus pkg gives "1,3", or "0" when no flag is set.
     */
    public static String getVIPStatus(){
        String status = "";
        if (!LoginUtils.isLogin()){
            status = "-1";
        }else {
            if (SSPreference.getInstance().isVip()){
                // status starts empty, so the first matching flag writes its code without a comma
                // and each later flag appends ",code".
                if (StringUtils.isEmpty(status)){
                    status = "1";
                }else {
                    status = status+",1";
                }
            }

            if (SSPreference.getInstance().isVipPlus()){
                if (StringUtils.isEmpty(status)){
                    status = "2";
                }else {
                    status = status+",2";
                }
            }

            if (SSPreference.getInstance().isPkg()){
                if (StringUtils.isEmpty(status)){
                    status = "3";
                }else {
                    status = status+",3";
                }
            }

            if (StringUtils.isEmpty(status)){
                status = "0";
            }
        }
        return status;
    }

}
