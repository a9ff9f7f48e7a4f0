/*
 * Builds per-province city lists and tracks the chosen city in static state shared with Province.
 * prepare reads the "city" JSON into sCityMap but walks only Province.sProvinces, so
 * Province.prepare must run first. resetCheckState marks the city named in the login response, and
 * check marks a given city; both record the match in sCheckedCity. getCheckedPositon then finds
 * that city in sCurrentCitys, which Province fills with the checked province's cities.
 */
package com.iqiyi.passportsdk.bean;

import android.text.TextUtils;

import com.iqiyi.passportsdk.model.UserInfo;
import com.iqiyi.passportsdk.utils.PsdkUtils;
import com.iqiyi.psdk.base.PB;
import com.iqiyi.psdk.base.utils.PBLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * City model
 */
public class City {
    private static final String TAG = "City";

    /**
     * key-Province code ; value-City
     */
    public static Map<String, List<City>> sCityMap = new HashMap<>();

    /**
     * Holds the cities of the currently checked province. Province.setCheckProvince replaces its
     * contents, and getCheckedPositon searches it.
     */
    public static List<City> sCurrentCitys = new ArrayList<>();

    public static City sCheckedCity;

    public String code;
    public String name;
    public String parentCode;

    public boolean isChecked;


    public static void prepare(JSONObject root) {
        if (root == null) {
            return;
        }
        // Expected shape: "city" maps each province code to an object that maps city code to city
        // name.
        JSONObject cityObject = root.optJSONObject("city");

        if (cityObject == null) {
            return;
        }

        for (Province province : Province.sProvinces) {
            JSONObject object = null;
            try {
                // getJSONObject throws when the province code is absent or its value is not an
                // object, so the error is only logged and that province is skipped.
                object = cityObject.getJSONObject(province.code);
            } catch (JSONException exception) {
                PBLog.d(TAG, exception.getMessage());
            }

            if (object == null) {
                continue;
            }

            Iterator<String> iterator = object.keys();

            List<City> cityList = new ArrayList<City>();

            while (iterator.hasNext()) {
                String cityCode = iterator.next();
                City city = new City();
                city.parentCode = province.code;
                city.code = cityCode;
                try {
                    city.name = object.getString(cityCode);
                } catch (JSONException e) {
                    PBLog.d(TAG, e.getMessage());
                }
                // Entries with an empty code, or whose name could not be read and stayed null, are
                // dropped.
                if (!PsdkUtils.isEmpty(city.code) && !PsdkUtils.isEmpty(city.name)) {
                    cityList.add(city);
                }
            }

            //for municipalitie
            if (("11".equals(province.code)|| "50".equals(province.code) || "12".equals(province.code)|| "31".equals(province.code))
                    && cityList.size() != 1) {
                // For these four province codes, any list without exactly one city is replaced by
                // one entry with code "0" named after the province. For example, 16 parsed
                // entries, or none at all, become that single entry.
                cityList.clear();
                City city = new City();
                city.parentCode = province.code;
                city.code = "0";
                city.name = province.name;
                cityList.add(city);
            }
            // put overwrites, so running prepare again replaces each province's list rather than
            // appending to it.
            City.sCityMap.put(province.code, cityList);
        }
    }

    public static void resetCheckState() {
        UserInfo.LoginResponse response = PB.user().getLoginResponse();
        // Without a login response that carries both a province and a city, every city is
        // unchecked and sCheckedCity is cleared. Otherwise a city is checked only when both its
        // code and its parent code match the response.
        if (response == null || PsdkUtils.isEmpty(response.province) || PsdkUtils.isEmpty(response.city)) {
            for (Map.Entry<String, List<City>> entry : sCityMap.entrySet()) {
                for (City city : entry.getValue()) {
                    city.isChecked = false;
                }
            }
            sCheckedCity = null;
        } else {
            for (Map.Entry<String, List<City>> entry : sCityMap.entrySet()) {
                for (City city : entry.getValue()) {
                    city.isChecked = response.city.equals(city.code) && response.province.equals(city.parentCode);
                    setCheckCity(city);
                }
            }
        }
    }

    /**
     * Matches on both code and parentCode, so the same city code under another province stays
     * unchecked. checkedCity must not be null.
     */
    public static void check(City checkedCity) {
        for (Map.Entry<String, List<City>> entry : sCityMap.entrySet()) {
            for (City city : entry.getValue()) {
                city.isChecked = TextUtils.equals(city.code, checkedCity.code) && TextUtils.equals(city.parentCode, checkedCity.parentCode);
                setCheckCity(city);
            }
        }
    }

    /**
     * Only a checked city is recorded; an unchecked one leaves sCheckedCity unchanged.
     */
    private static void setCheckCity(City city) {
        if (city.isChecked) {
            City.sCheckedCity = city;
        }
    }

    /**
     * Compares codes only, and only against the current province's cities. It returns 0 both when
     * the checked city is first and when it is unset or absent.
     */
    public static int getCheckedPositon() {
        if (sCheckedCity != null) {
            for (int i = 0; i < sCurrentCitys.size(); i++) {
                City city = sCurrentCitys.get(i);
                if (TextUtils.equals(city.code, sCheckedCity.code)) {
                    return i;
                }

            }
        }

        return 0;
    }
}
