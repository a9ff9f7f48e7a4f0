package com.ixsatro.mobile.common.entity;

import java.io.Serializable;
import java.util.List;

public class AddressEntity extends SSBaseEntity implements Serializable {
    /**
     * Null when the answer has no retData. It may also be an empty list.
     */
    private List<Address> retData;

    public List<Address> getRetData() {
        return retData;
    }

    public void setRetData(List<Address> retData) {
        this.retData = retData;
    }

    public static class Address implements Serializable {
        private String provinceName;
        private String consignee;
        /**
         * Held as text so that leading zeros and separators in the number are kept.
         */
        private String tel;
        private String cityName;
        private String districtName;
        private String address;

        public String getProvinceName() {
            return provinceName;
        }

        public void setProvinceName(String provinceName) {
            this.provinceName = provinceName;
        }

        public String getConsignee() {
            return consignee;
        }

        public void setConsignee(String consignee) {
            this.consignee = consignee;
        }

        public String getTel() {
            return tel;
        }

        public void setTel(String tel) {
            this.tel = tel;
        }

        public String getCityName() {
            return cityName;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        public String getDistrictName() {
            return districtName;
        }

        public void setDistrictName(String districtName) {
            this.districtName = districtName;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

    }
}
