package com.iqiyi.passportsdk.iface.parser;

import com.iqiyi.passportsdk.http.AbsParser;
import com.iqiyi.passportsdk.model.UserInfo;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

/**
 * Reads the membership answer ({code, msg, data: {vip_info, vip_list}}) into a login response
 * holding only the memberships.
 */
public class VipResponseParser extends AbsParser<UserInfo.LoginResponse> {

    @Override
    public UserInfo.LoginResponse parse(JSONObject json) {
        // A null answer gives null; an answer without data gives only its code and message.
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
        // Here the block is "vip_info", while the user info answer names it "qiyi_vip_info".
        JSONObject vip = readObj(data, "vip_info");
        if (vip != null) {
            readVip(vip, r.vip);
        }
        JSONArray list = data.optJSONArray("vip_list");
        if (list != null) {
            readVipList(list, r.mVipList);
        }
        return r;
    }

    /**
     * A null target is skipped. Missing fields become "", overwriting what the object held.
     */
    static void readVip(JSONObject o, UserInfo.Vip vip) {
        if (vip == null) {
            return;
        }
        vip.code = o.optString("code");
        vip.msg = o.optString("msg");
        vip.level = o.optString("level");
        vip.status = o.optString("status");
        vip.type = o.optString("type");
        // The camel-case name wins; the snake-case one is read only when it is missing.
        vip.v_type = o.optString("vipType", o.optString("v_type"));
        vip.pay_type = o.optString("payType", o.optString("pay_type"));
        vip.surplus = o.optString("surplus");
        vip.deadline = o.optString("deadline");
        vip.autoRenew = o.optString("autoRenew");
        vip.name = o.optString("name");
        vip.channel = o.optString("channel");
    }

    /**
     * Appends to out without clearing it, so repeated calls add up. Entries that are not objects
     * are skipped; a missing longestDeadline reads as 0.
     */
    static void readVipList(JSONArray array, List<UserInfo.VipListBean> out) {
        for (int i = 0; i < array.length(); i++) {
            JSONObject o = array.optJSONObject(i);
            if (o == null) {
                continue;
            }
            UserInfo.VipListBean b = new UserInfo.VipListBean();
            b.code = o.optString("code");
            b.msg = o.optString("msg");
            b.level = o.optString("level");
            b.status = o.optString("status");
            b.type = o.optString("type");
            b.v_type = o.optString("vipType", o.optString("v_type"));
            b.pay_type = o.optString("payType", o.optString("pay_type"));
            b.surplus = o.optString("surplus");
            b.deadline = o.optString("deadline");
            b.longestDeadline = o.optLong("longestDeadline");
            b.autoRenew = o.optString("autoRenew");
            b.paidSign = o.optString("paidSign");
            b.yearExpire = o.optString("yearExpire");
            b.superScript = o.optString("superScript");
            out.add(b);
        }
    }
}
