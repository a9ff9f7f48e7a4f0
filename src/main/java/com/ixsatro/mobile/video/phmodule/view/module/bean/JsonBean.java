/*
 * Models a three-level region list for the pickers: each province holds a list of CityBean, and
 * each city holds a list of AreaBean. Province and city implement IPickerViewData by returning
 * their name, and that name is the text the picker wheels show; AreaBean does not implement it.
 * The name fields are reached through getName and setName, while id stays a public field.
 */
package com.ixsatro.mobile.video.phmodule.view.module.bean;

import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

public class JsonBean implements IPickerViewData {
    public String id;
    private String provinceName;
    private List<CityBean> citylist;

    public String getName() {
        return provinceName;
    }

    public void setName(String name) {
        provinceName = name;
    }

    public List<CityBean> getCityList() {
        return citylist;
    }

    public void setCityList(List<CityBean> city) {
        citylist = city;
    }

    @Override
    public String getPickerViewText() {
        return provinceName;
    }

    public static class CityBean implements IPickerViewData {
        public String id;
        private String cityName;
        private List<AreaBean> arealist;

        public String getName() {
            return cityName;
        }

        public void setName(String name) {
            cityName = name;
        }

        public List<AreaBean> getArea() {
            return arealist;
        }

        public void setArea(List<AreaBean> area) {
            arealist = area;
        }

        @Override
        public String getPickerViewText() {
            return cityName;
        }
    }

    public static class AreaBean {
        public String id;
        public String areaName;
    }
}
