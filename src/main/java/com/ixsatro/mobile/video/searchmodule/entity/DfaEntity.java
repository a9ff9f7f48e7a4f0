package com.ixsatro.mobile.video.searchmodule.entity;

/**
 * The search suggestion trie's version: its MD5 and where to download it.
 */
public class DfaEntity {
    private String resCode;
    private ResData resData;

    /**
     * True when the server answered resCode "200".
     */
    public boolean isOk() {
        // Comparing from the literal side keeps a missing resCode false instead of throwing. Any
        // other code counts as not ok.
        return "200".equals(resCode);
    }

    public void setResCode(String resCode) {
        this.resCode = resCode;
    }

    public ResData getResData() {
        return resData;
    }

    public void setResData(ResData resData) {
        this.resData = resData;
    }

    public static class ResData {
        private String md5;
        private String download_url;

        public String getMd5() {
            return md5;
        }

        public void setMd5(String md5) {
            this.md5 = md5;
        }

        public String getDownload_url() {
            return download_url;
        }

        public void setDownload_url(String download_url) {
            this.download_url = download_url;
        }
    }
}
