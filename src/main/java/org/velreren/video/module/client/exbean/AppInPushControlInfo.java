/*
 * Holds limits and timing for in-app push dialogs: how often they may show per start-up and per
 * day, per-type daily caps, delay seconds after launch, and four integer reporting modes.
 * Instances come from three routes with different defaults: the no-arg constructor keeps the field
 * initializers, the two-argument constructor sets only the two overall counts, and the Builder
 * fills every field through a private all-fields constructor. The reporting modes have getters
 * only, so only the Builder route can give them non-zero values.
 */
package org.velreren.video.module.client.exbean;

/**
 * 应用内push动态控制信息bean
 */
public class AppInPushControlInfo {

    /**
     * Field initializers run before this body, so the five assignments below restate their values,
     * and the four reporting modes stay 0. The net result equals the no-arg defaults except for
     * the two arguments: new AppInPushControlInfo(3, 5) gives timesPerStartUp 3, timesPerDay 5,
     * each per-type cap 1 and both delays 10.
     */
    public AppInPushControlInfo(int timesPerStartUp, int timesPerDay) {
        this.timesPerStartUp = timesPerStartUp;
        this.timesPerDay = timesPerDay;
        this.timesPerDayMsg = 1;
        this.timesPerDayCont = 1;
        this.timesPerDayMarket = 1;
        this.showDelaySecond = 10;
        this.showDelaySecondForAD = 10;
    }

    /**
     * Each call returns a fresh Builder whose values all start at 0, not at this class's field
     * defaults.
     */
    public static Builder getBuilder() {
        return new Builder();
    }

    //每次启动独占的次数
    private int timesPerStartUp = 1;
    // 每天弹框的次数
    private int timesPerDay = 2;

    //同一类型控制
    //每天弹框的次数（弹框消息）
    private int timesPerDayMsg = 1;
    //每天弹框的次数（弹框促订）
    private int timesPerDayCont = 1;
    //每天弹框的次数（弹框推荐）
    private int timesPerDayMarket = 1;

    //启动多少秒后弹出
    private int showDelaySecond = 10;
    //启动多少秒后弹出 广告类
    private int showDelaySecondForAD = 10;


    //reportReach上报方式
    private int reportLogReach = 0;
    //reportFreq上报方式
    private int reportLogFreq = 0;
    //reportPage上报方式
    private int reportLogPage = 0;
    //reportData上报方式
    private int reportLogData = 0;



    public int getTimesPerStartUp() {
        return timesPerStartUp;
    }

    public void setTimesPerStartUp(int timesPerStartUp) {
        this.timesPerStartUp = timesPerStartUp;
    }

    public int getTimesPerDay() {
        return timesPerDay;
    }

    public void setTimesPerDay(int timesPerDay) {
        this.timesPerDay = timesPerDay;
    }

    public int getTimesPerDayMsg() {
        return timesPerDayMsg;
    }

    public void setTimesPerDayMsg(int timesPerDayMsg) {
        this.timesPerDayMsg = timesPerDayMsg;
    }

    public int getTimesPerDayCont() {
        return timesPerDayCont;
    }

    public void setTimesPerDayCont(int timesPerDayCont) {
        this.timesPerDayCont = timesPerDayCont;
    }

    public int getTimesPerDayMarket() {
        return timesPerDayMarket;
    }

    public void setTimesPerDayMarket(int timesPerDayMarket) {
        this.timesPerDayMarket = timesPerDayMarket;
    }

    public int getShowDelaySecond() {
        return showDelaySecond;
    }

    public void setShowDelaySecond(int showDelaySecond) {
        this.showDelaySecond = showDelaySecond;
    }

    public int getShowDelaySecondForAD() {
        return showDelaySecondForAD;
    }

    public void setShowDelaySecondForAD(int showDelaySecondForAD) {
        this.showDelaySecondForAD = showDelaySecondForAD;
    }


    public int getReportLogReach() {
        return reportLogReach;
    }

    public int getReportLogFreq() {
        return reportLogFreq;
    }

    public int getReportLogPage() {
        return reportLogPage;
    }

    public int getReportLogData() {
        return reportLogData;
    }

    /**
     * Takes all eleven values by position and is called only from Builder.build; the last four
     * arguments go in the order reach, freq, page, data, so any reordering here must be matched in
     * build.
     */
    private AppInPushControlInfo(int timesPerStartUp, int timesPerDay, int timesPerDayMsg, int timesPerDayCont,
                                 int timesPerDayMarket, int showDelaySecond, int showDelaySecondAD,
                                 int reportLogReach,int reportLogFreq, int reportLogPage,int reportLogData) {
        this.timesPerStartUp = timesPerStartUp;
        this.timesPerDay = timesPerDay;
        this.timesPerDayMsg = timesPerDayMsg;
        this.timesPerDayCont = timesPerDayCont;
        this.timesPerDayMarket = timesPerDayMarket;
        this.showDelaySecond = showDelaySecond;
        this.showDelaySecondForAD = showDelaySecondAD;

        this.reportLogReach = reportLogReach ;
        this.reportLogFreq = reportLogFreq ;
        this.reportLogPage = reportLogPage ;
        this.reportLogData = reportLogData ;
    }

    public AppInPushControlInfo() {
    }

    /**
     * Collects values through setters that each return the same Builder, so calls chain. build
     * copies the current ints into a new object, so later setter calls do not change objects
     * already built. Any value not set stays 0: getBuilder().withTimesPerDay(3).build() yields
     * timesPerStartUp 0 and showDelaySecond 0, whereas new AppInPushControlInfo() yields 1 and 10.
     */
    public static final class Builder {
        int timesPerStartUp = 0;
        int timesPerDay = 0;
        int timesPerDayMsg = 0;
        int timesPerDayCont = 0;
        int timesPerDayMarket = 0;
        int showDelaySecond = 0;
        int showDelaySecondForAD = 0;
        int reportLogReach = 0;
        int reportLogFreq = 0;
        int reportLogPage = 0;
        int reportLogData = 0;


        private Builder() {
        }

        public Builder withTimesPerStartUp(int timesPerStartUp) {
            this.timesPerStartUp = timesPerStartUp;
            return this;
        }

        public Builder withTimesPerDay(int timesPerDay) {
            this.timesPerDay = timesPerDay;
            return this;
        }

        public Builder withTimesPerDayMsg(int timesPerDayMsg) {
            this.timesPerDayMsg = timesPerDayMsg;
            return this;
        }

        public Builder withTimesPerDayCont(int timesPerDayCont) {
            this.timesPerDayCont = timesPerDayCont;
            return this;
        }

        public Builder withTimesPerDayMarket(int timesPerDayMarket) {
            this.timesPerDayMarket = timesPerDayMarket;
            return this;
        }

        public Builder withShowDelaySecond(int showDelaySecond) {
            this.showDelaySecond = showDelaySecond;
            return this;
        }

        public Builder withReportLogReach(int reportLogReach) {
            this.reportLogReach = reportLogReach;
            return this;
        }

        public Builder withReportLogData(int reportLogData) {
            this.reportLogData = reportLogData;
            return this;
        }

        public Builder withReportLogFreq(int reportLogFreq) {
            this.reportLogFreq = reportLogFreq;
            return this;
        }

        public Builder withReportLogPage(int reportLogPage) {
            this.reportLogPage = reportLogPage;
            return this;
        }

        /**
         * Writes the showDelaySecondForAD field; despite the shorter method name, this is the
         * Builder's only setter for the ad-type delay.
         */
        public Builder withShowDelaySecondAD(int showDelaySecondForAD) {
            this.showDelaySecondForAD = showDelaySecondForAD;
            return this;
        }

        public AppInPushControlInfo build() {
            return new AppInPushControlInfo(timesPerStartUp, timesPerDay, timesPerDayMsg, timesPerDayCont,
                                            timesPerDayMarket, showDelaySecond, showDelaySecondForAD,
                                            reportLogReach,reportLogFreq,reportLogPage,reportLogData);
        }
    }

    /**
     * Prints all eleven fields, so a logged instance shows whether the delays and reporting modes
     * came out as 0 from the Builder or from the constructor defaults.
     */
    @Override
    public String toString() {
        return "AppInPushControlInfo{" +
                "timesPerStartUp=" + timesPerStartUp +
                ", timesPerDay=" + timesPerDay +
                ", timesPerDayMsg=" + timesPerDayMsg +
                ", timesPerDayCont=" + timesPerDayCont +
                ", timesPerDayMarket=" + timesPerDayMarket +
                ", showDelaySecond=" + showDelaySecond +
                ", showDelaySecondForAD=" + showDelaySecondForAD +
                ", reportLogReach=" + reportLogReach +
                ", reportLogFreq=" + reportLogFreq +
                ", reportLogPage=" + reportLogPage +
                ", reportLogData=" + reportLogData +
                '}';
    }
}
