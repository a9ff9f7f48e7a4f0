package com.iqiyi.passportsdk.iface.parser;

import com.iqiyi.passportsdk.http.AbsParser;
import com.iqiyi.passportsdk.model.UserInfo;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reads the user info answer ({code, msg, data: {userinfo, qiyi_vip_info, vip_list, ...}}) into
 * a login response. The answer's code and message are kept even when the data is missing.
 */
public class LoginResponseParser extends AbsParser<UserInfo.LoginResponse> {
    /** 0: the info of a login; 1: a refresh of the logged-in user. */
    private final int from;

    public LoginResponseParser(int from) {
        this.from = from;
    }

    @Override
    public UserInfo.LoginResponse parse(JSONObject json) {
        // A null answer gives null. An answer without data still gives a response with its code
        // and message, so the caller can show the failure.
        if (json == null) {
            return null;
        }
        UserInfo.LoginResponse r = new UserInfo.LoginResponse();
        r.code = readString(json, "code", "");
        r.msg = readString(json, "msg", "");
        JSONObject data = readObj(json, "data");
        if (data == null) {
            return r;
        }
        r.isDegrade = data.optBoolean("isDegrade", false);
        JSONObject info = readObj(data, "userinfo");
        if (info != null) {
            r.setUserId(readString(info, "uid", ""));
            // encrypt_id at the data level wins; uid_enc inside userinfo is only the fallback.
            r.setEncUid(readString(data, "encrypt_id", readString(info, "uid_enc", "")));
            // The nickname wins; uname is read only when there is no nickname.
            r.uname = readString(info, "nickname", readString(info, "uname", ""));
            r.icon = readString(info, "icon", "");
            r.phone = readString(info, "phone", "");
            r.email = readString(info, "email", "");
            r.area_code = readString(info, "area_code", "");
            r.gender = readString(info, "gender", "");
            r.birthday = readString(info, "birthday", "");
            r.province = readString(info, "province", "");
            r.city = readString(info, "city", "");
            r.self_intro = readString(info, "self_intro", "");
            r.accountType = readString(info, "accountType", "");
            r.activated = readString(info, "activated", "");
            r.bind_type = readString(info, "bind_type", "");
            // Missing numbers read as 0.
            r.jointime = info.optLong("jointime");
            r.imgtype = info.optInt("imgtype");
            r.insecure_account = info.optInt("insecure_account");
        }
        // Each membership block fills its own object of the response; a missing block leaves that
        // object as the response was made.
        JSONObject vip = readObj(data, "qiyi_vip_info");
        if (vip != null) {
            VipResponseParser.readVip(vip, r.vip);
        }
        JSONObject sport = readObj(data, "sport_vip_info");
        if (sport != null) {
            VipResponseParser.readVip(sport, r.sportVip);
        }
        JSONObject tennis = readObj(data, "tennis_vip_info");
        if (tennis != null) {
            VipResponseParser.readVip(tennis, r.tennisVip);
        }
        JSONObject fun = readObj(data, "fun_vip_info");
        if (fun != null) {
            VipResponseParser.readVip(fun, r.funVip);
        }
        JSONArray list = data.optJSONArray("vip_list");
        if (list != null) {
            VipResponseParser.readVipList(list, r.mVipList);
        }
        r.pendantInfo = readString(data, "icon_pendant", "");
        // Set after the data is read, so a response without data has no loginState.
        r.loginState = String.valueOf(from);
        return r;
    }
}
