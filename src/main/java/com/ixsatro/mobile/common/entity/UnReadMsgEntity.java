package com.ixsatro.mobile.common.entity;

public class UnReadMsgEntity extends SSBaseEntity {

    public void setRetData(RetData retData) {
        this.retData = retData;
    }

    private RetData retData;

    public RetData getRetData() {
        return retData;
    }

    public class RetData {

        int countUnRead_1;
        int countUnRead_2;
        int countUnRead_3;
        int countUnRead_4;
        String isRedMark;  //  "1" 时显示红点

        public int getCountUnRead_4() {
            return countUnRead_4;
        }

        public void setCountUnRead_4(int countUnRead_4) {
            this.countUnRead_4 = countUnRead_4;
        }

        public void setCountUnRead_3(int countUnRead_3) {
            this.countUnRead_3 = countUnRead_3;
        }

        public void setCountUnRead_2(int countUnRead_2) {
            this.countUnRead_2 = countUnRead_2;
        }

        public void setCountUnRead_1(int countUnRead_1) {
            this.countUnRead_1 = countUnRead_1;
        }

        public int getCountUnRead_1() {
            return countUnRead_1;
        }

        public int getCountUnRead_2() {
            return countUnRead_2;
        }

        public int getCountUnRead_3() {
            return countUnRead_3;
        }

        public String getIsRedMark() {
            return isRedMark;
        }

        public void setIsRedMark(String isRedMark) {
            this.isRedMark = isRedMark;
        }

        public boolean isShowRedDot() {
            return "1".equals(isRedMark);
        }
    }
}
