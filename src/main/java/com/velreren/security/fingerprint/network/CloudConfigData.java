/*
 * Carries a cloud config response: an id plus a map from string keys to ConfigValue entries, each
 * with two strings, ofs and pkg, and an int, erp.
 */
package com.velreren.security.fingerprint.network;

import com.velreren.security.fingerprint.entity.DFPAbstractEntity;

import java.util.HashMap;

public class CloudConfigData extends DFPAbstractEntity {
    private String id;
    private HashMap<String, ConfigValue> keyValue;

    /**
     * Keeps the given map reference itself, so later changes to that map show through getKeyValue.
     */
    public CloudConfigData(String id, HashMap<String, ConfigValue> keyValue) {
        this.id = id;
        this.keyValue = keyValue;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public HashMap<String, ConfigValue> getKeyValue() {
        return keyValue;
    }

    public void setKeyValue(HashMap<String, ConfigValue> keyValue) {
        this.keyValue = keyValue;
    }

    /**
     * Static nested, so entries can be built without a CloudConfigData; its fields are
     * package-private, so code in this package can read them without the getters.
     */
    public static class ConfigValue {
        String ofs;
        String pkg;
        int erp;

        public ConfigValue(String ofs, String pkg, int erp) {
            this.ofs = ofs;
            this.pkg = pkg;
            this.erp = erp;
        }

        public String getOfs() {
            return ofs;
        }

        public void setOfs(String ofs) {
            this.ofs = ofs;
        }

        public String getPkg() {
            return pkg;
        }

        public void setPkg(String pkg) {
            this.pkg = pkg;
        }

        public int getErp() {
            return erp;
        }

        public void setErp(int erp) {
            this.erp = erp;
        }
    }


}
