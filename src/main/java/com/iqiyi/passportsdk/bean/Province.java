/*
 * Loads provinces from the "province" JSON into the shared static sProvinces and tracks which one
 * is checked. Checking a province stores it in sCheckedProvince and copies its cities from
 * City.sCityMap into City.sCurrentCitys. City.prepare needs sProvinces, and the city copy needs
 * sCityMap. The working order is therefore Province.prepare, then City.prepare, then
 * resetCheckState or check, and finally getCheckedPositon.
 */
package com.iqiyi.passportsdk.bean;

import android.text.TextUtils;

import com.iqiyi.passportsdk.model.UserInfo;
import com.iqiyi.passportsdk.utils.PsdkUtils;
import com.iqiyi.psdk.base.PB;
import com.iqiyi.psdk.base.utils.PBLog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Province model
 */
public class Province {
    private static final String TAG = "Province";
    public String code;
    public String name;
    public boolean isChecked;

    public static List<Province> sProvinces = new ArrayList<>();
    public static Province sCheckedProvince;

    /**
     * Appends to sProvinces without clearing it, so each call adds its entries again.
     */
    public static void prepare(JSONObject root) {
        if (root == null) {
            return;
        }
        JSONObject provinceObject = root.optJSONObject("province");

        if (provinceObject == null) {
            return;
        }
        // Province order, and so the indices getCheckedPositon returns, follows the order of
        // keys().
        Iterator<String> iterator = provinceObject.keys();

        while (iterator.hasNext()) {
            Province province = new Province();
            province.code = iterator.next();
            try {

                province.name = provinceObject.getString(province.code);
            } catch (JSONException e) {
                PBLog.d(TAG, e.getMessage());
            }
            // A code whose name could not be read keeps a null name and is dropped.
            if (!PsdkUtils.isEmpty(province.code) && !PsdkUtils.isEmpty(province.name)) {
                sProvinces.add(province);
            }
        }
    }

    public static void resetCheckState() {
        UserInfo.LoginResponse response = PB.user().getLoginResponse();
        // With no province in the login response, index 0 is checked: with three provinces, the
        // first is checked and its cities are copied, and the other two are unchecked. An empty
        // list checks nothing.
        if (response == null || PsdkUtils.isEmpty(response.province)) {
            for (int i = 0; i < sProvinces.size(); i++) {
                Province province = sProvinces.get(i);
                province.isChecked = i == 0;
                setCheckProvince(province);
            }
        } else {
            for (Province province : sProvinces) {
                // Matching is by code, so only the province whose code equals the response's
                // province becomes checked.
                province.isChecked = response.province.equals(province.code);
                setCheckProvince(province);
            }
        }
    }

    public static void check(Province checkedProvince) {
        // Keeps the previous choice so that a change of province can be detected after the loop.
        Province lastCheckedProvince = sCheckedProvince;
        for (Province province : sProvinces) {
            province.isChecked = TextUtils.equals(province.code, checkedProvince.code);
            setCheckProvince(province);
        }

        // When the checked province changes, the chosen city is cleared because it belonged to the
        // old province. If either value is null, sCheckedCity is left as it was.
        if (lastCheckedProvince != null && sCheckedProvince != null) {
            if (!TextUtils.equals(lastCheckedProvince.code, sCheckedProvince.code)) {
                City.sCheckedCity = null;
            }
        }
    }

    /**
     * sCurrentCitys is replaced only when sCityMap holds a list for this code; otherwise it keeps
     * its earlier contents.
     */
    private static void setCheckProvince(Province province) {
        if (province.isChecked) {
            sCheckedProvince = province;

            List<City> cityList = City.sCityMap.get(province.code);
            if (cityList != null) {
                City.sCurrentCitys.clear();
                City.sCurrentCitys.addAll(cityList);
            }
        }

    }

    /**
     * Finds the index by code and returns 0 both when the match is first and when nothing is
     * checked or found.
     */
    public static int getCheckedPositon() {
        if (sCheckedProvince != null) {
            for (int i = 0; i < sProvinces.size(); i++) {
                Province province = sProvinces.get(i);
                if (TextUtils.equals(province.code, sCheckedProvince.code)) {
                    return i;
                }

            }
        }

        return 0;
    }
}
