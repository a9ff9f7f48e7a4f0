package com.ixsatro.mobile.common.entity;

import java.io.Serializable;

/**
 * The agreement texts shown at start-up. retData is typed AllAgreementEntity rather than a RetData
 * class.
 */
public class StartAgreementEntity extends SSBaseEntity implements Serializable {
    private AllAgreementEntity retData;

    public AllAgreementEntity getRetData() {
        return retData;
    }

    public void setRetData(AllAgreementEntity retData) {
        this.retData = retData;
    }

    /**
     * Two parts, each a title plus content. Either may be null when absent.
     */
    public static class AllAgreementEntity implements Serializable {
        private AgreementConfirm agreementConfirm;
        private Agreement agreement;

        public AgreementConfirm getAgreementConfirm() {
            return agreementConfirm;
        }

        public void setAgreementConfirm(AgreementConfirm agreementConfirm) {
            this.agreementConfirm = agreementConfirm;
        }

        public Agreement getAgreement() {
            return agreement;
        }

        public void setAgreement(Agreement agreement) {
            this.agreement = agreement;
        }

        /**
         * Same shape as Agreement but a distinct type. One cannot be assigned to the other.
         */
        public static class AgreementConfirm implements Serializable {
            private String content;
            private String title;

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

        }

        public static class Agreement implements Serializable {
            private String content;
            private String title;

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

        }

    }
}
