/*
 * Models the precision-operation configuration as nested data objects: one RetData holding a
 * strategy table and a theme table. StrategyDTO carries one PlanDTO per strategy key, each with a
 * pid, a trigger time and a timeout. The presenter's check methods compare a plan's time with
 * elapsed or remaining playback time. ThemeDTO carries five themes, each with light and dark
 * ColorsDTO palettes. ColorsDTO turns its two color lists into int arrays; every other member is a
 * plain getter or setter, so fields stay null until they are set.
 */
package com.ixsatro.business.operation.entity;

import com.ixsatro.base.util.ColorUtils;
import com.ixsatro.business.entity.TYBaseEntiy;

import java.io.Serializable;
import java.util.List;

/**
 * 精准运营配置
 */
public class TYPrecisionOperationConfigEntity extends TYBaseEntiy {

    /**
     * Null until set, so callers must check it before reaching the strategy or the theme.
     */
    private RetData resData;

    public RetData getResData() {
        return resData;
    }

    public void setResData(RetData resData) {
        this.resData = resData;
    }

    /**
     * Pairs the strategy table with the theme table; either one may be null on its own.
     */
    public static class RetData{

        private StrategyDTO strategy;
        private ThemeDTO theme;

        public StrategyDTO getStrategy() {
            return strategy;
        }

        public void setStrategy(StrategyDTO strategy) {
            this.strategy = strategy;
        }

        public ThemeDTO getTheme() {
            return theme;
        }

        public void setTheme(ThemeDTO theme) {
            this.theme = theme;
        }
    }

    /**
     * Each field is named after an OperationStrategy key string and holds that key's plan, with
     * P20006 also having a field here. A key whose plan was never set reads as null.
     */
    public static class StrategyDTO implements Serializable {

        private PlanDTO P10001;
        private PlanDTO P20001;
        private PlanDTO P20002;
        private PlanDTO P20003;
        private PlanDTO P20005;
        private PlanDTO P20004;
        private PlanDTO P20006;
        private PlanDTO P20007;
        private PlanDTO P20008;
        private PlanDTO P30001;
        private PlanDTO P30002;
        private PlanDTO P40001;
        private PlanDTO P40002;
        private PlanDTO P50001;

        public PlanDTO getP10001() {
            return P10001;
        }

        public void setP10001(PlanDTO P10001) {
            this.P10001 = P10001;
        }

        public PlanDTO getP20001() {
            return P20001;
        }

        public void setP20001(PlanDTO P20001) {
            this.P20001 = P20001;
        }

        public PlanDTO getP20002() {
            return P20002;
        }

        public void setP20002(PlanDTO P20002) {
            this.P20002 = P20002;
        }

        public PlanDTO getP20003() {
            return P20003;
        }

        public void setP20003(PlanDTO P20003) {
            this.P20003 = P20003;
        }

        public PlanDTO getP20005() {
            return P20005;
        }

        public void setP20005(PlanDTO P20005) {
            this.P20005 = P20005;
        }

        public PlanDTO getP20004() {
            return P20004;
        }

        public void setP20004(PlanDTO P20004) {
            this.P20004 = P20004;
        }

        public PlanDTO getP20006() {
            return P20006;
        }

        public void setP20006(PlanDTO P20006) {
            this.P20006 = P20006;
        }

        public PlanDTO getP20007() {
            return P20007;
        }

        public void setP20007(PlanDTO P20007) {
            this.P20007 = P20007;
        }

        public PlanDTO getP20008() {
            return P20008;
        }

        public void setP20008(PlanDTO p20008) {
            P20008 = p20008;
        }

        public PlanDTO getP30001() {
            return P30001;
        }

        public void setP30001(PlanDTO P30001) {
            this.P30001 = P30001;
        }

        public PlanDTO getP30002() {
            return P30002;
        }

        public void setP30002(PlanDTO p30002) {
            P30002 = p30002;
        }

        public PlanDTO getP40001() {
            return P40001;
        }

        public void setP40001(PlanDTO P40001) {
            this.P40001 = P40001;
        }

        public PlanDTO getP40002() {
            return P40002;
        }

        public void setP40002(PlanDTO p40002) {
            P40002 = p40002;
        }

        public PlanDTO getP50001() {
            return P50001;
        }

        public void setP50001(PlanDTO p50001) {
            P50001 = p50001;
        }

        /**
         * time is the threshold the presenter's checks compare against. An elapsed time fires when
         * it is at least time, and a remaining time fires when it is at most time. The try-see and
         * patch checks ignore any plan whose time is 0 or less.
         */
        public static class PlanDTO implements Serializable {
            private String pid;
            private int time;
            private int timeout;

            public String getPid() {
                return pid;
            }

            public void setPid(String pid) {
                this.pid = pid;
            }

            public int getTime() {
                return time;
            }

            public void setTime(int time) {
                this.time = time;
            }

            public int getTimeout() {
                return timeout;
            }

            public void setTimeout(int timeout) {
                this.timeout = timeout;
            }

            /**
             * Prints all three fields for debugging; a null pid prints as the text null.
             */
            @Override
            public String toString() {
                return "PlanDTO{" +
                        "pid='" + pid + '\'' +
                        ", time=" + time +
                        ", timeout=" + timeout +
                        '}';
            }
        }
    }

    /**
     * The five theme slots T1 to T5 all use the T1DTO shape, and any slot may be null.
     */
    public static class ThemeDTO implements Serializable {
        private T1DTO T1;
        private T1DTO T2;
        private T1DTO T3;
        private T1DTO T4;
        private T1DTO T5;

        public T1DTO getT1() {
            return T1;
        }

        public void setT1(T1DTO T1) {
            this.T1 = T1;
        }

        public T1DTO getT2() {
            return T2;
        }

        public void setT2(T1DTO T2) {
            this.T2 = T2;
        }

        public T1DTO getT3() {
            return T3;
        }

        public void setT3(T1DTO T3) {
            this.T3 = T3;
        }

        public T1DTO getT4() {
            return T4;
        }

        public void setT4(T1DTO T4) {
            this.T4 = T4;
        }

        public T1DTO getT5() {
            return T5;
        }

        public void setT5(T1DTO T5) {
            this.T5 = T5;
        }

        /**
         * Holds one palette per display mode; the caller chooses between light and dark.
         */
        public static class T1DTO implements Serializable {
            private ColorsDTO light;
            private ColorsDTO dark;

            public ColorsDTO getLight() {
                return light;
            }

            public void setLight(ColorsDTO light) {
                this.light = light;
            }

            public ColorsDTO getDark() {
                return dark;
            }

            public void setDark(ColorsDTO dark) {
                this.dark = dark;
            }
        }

        /**
         * color1 and color2 are single color strings, while color3 and color4 are lists. The Arr
         * getters convert the lists to ints on every call, and no result is cached.
         */
        public static class ColorsDTO implements Serializable {
            private String color1;
            private String color2;
            private List<String> color3;
            private List<String> color4;

            public String getColor1() {
                return color1;
            }

            public void setColor1(String color1) {
                this.color1 = color1;
            }

            public String getColor2() {
                return color2;
            }

            public void setColor2(String color2) {
                this.color2 = color2;
            }

            public List<String> getColor3() {
                return color3;
            }

            public void setColor3(List<String> color3) {
                this.color3 = color3;
            }

            public List<String> getColor4() {
                return color4;
            }

            public void setColor4(List<String> color4) {
                this.color4 = color4;
            }


            /**
             * Returns a fresh array on each call, or null when color3 is null or empty.
             */
            public int[] getColor3Arr() {
                return getColorArr(color3);
            }

            public int[] getColor4Arr() {
                return getColorArr(color4);
            }

            /**
             * Returns null, not an empty array, for a null or empty list, so every caller must
             * null-check. Otherwise the array has one int per entry in list order; for example,
             * three strings give an array of length 3.
             */
            public int[] getColorArr(List<String> colorList) {
                if (colorList == null || colorList.isEmpty()) {
                    return null;
                }
                // tempIndex tracks the write position because the for-each loop gives no index,
                // and it ends equal to the list size.
                int tempIndex = 0;
                int[] colorArr = new int[colorList.size()];
                for (String s : colorList) {
                    // A failed parse leaves that slot at 0 (fully transparent); opaque white
                    // (-1) is kept. For example, ["bad","rgba(255,0,0,1)"] gives [0, parsed red].
                    colorArr[tempIndex] = ColorUtils.parseRgba(s, 0);
                    tempIndex++;
                }
                return colorArr;
            }
        }
    }
}
