/*
 * Response wrapper with one nested value, isCanTrySee, held as a string.
 */
package com.ixsatro.mobile.common.entity;

public class HeartEntity extends SSBaseEntity{

    private Retdata retdata;

    public Retdata getRetdata() {
        return retdata;
    }

    public void setRetdata(Retdata retdata) {
        this.retdata = retdata;
    }

    /**
     * Non-static inner class, so building one needs a HeartEntity instance.
     */
    public class Retdata{
        private String isCanTrySee;

        public String getIsCanTrySee() {
            return isCanTrySee;
        }

        public void setIsCanTrySee(String isCanTrySee) {
            this.isCanTrySee = isCanTrySee;
        }
    }
}
