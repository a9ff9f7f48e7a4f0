/*
 * Holds the response to the user-signature request. Its retData carries the signature string
 * urlSig, its init and expire times as strings, and an error message. LiveIMPresenter reads
 * getRetData().getUrlSig() and caches it under IM_USERSIG only when retData is non-null.
 */
package com.ixsatro.mobile.video.anchorlivemodule.module;

import com.ixsatro.mobile.common.entity.SSBaseEntity;

public class UserSigEntity extends SSBaseEntity {

    private RetData retData;


    public RetData getRetData() {
        return retData;
    }

    public void setRetData(RetData retData) {
        this.retData = retData;
    }

    /**
     * Non-static inner class, so creating one needs an enclosing UserSigEntity instance.
     */
    public class RetData {

        private String urlSig;
        /**
         * Both times are kept as strings, and nothing in this class parses or compares them.
         */
        private String initTime;
        private String expireTime;

        private String errMessage;

        public String getErrMessage() {
            return errMessage;
        }

        public void setErrMessage(String errMessage) {
            this.errMessage = errMessage;
        }

        /**
         * LiveIMPresenter saves this value in preferences; on later starts it is read back instead
         * of fetching a new one.
         */
        public String getUrlSig() {
            return urlSig;
        }

        public void setUrlSig(String urlSig) {
            this.urlSig = urlSig;
        }

        public String getExpireTime() {
            return expireTime;
        }

        public void setExpireTime(String expireTime) {
            this.expireTime = expireTime;
        }

        public String getInitTime() {
            return initTime;
        }

        public void setInitTime(String initTime) {
            this.initTime = initTime;
        }
    }
}
