/*
 * Models the reply to the operation-configuration request as an IPEBaseEntity carrying a RetData
 * payload with two blocks. The strategy block holds one PlanDTO per strategy key, each with a pid,
 * a time threshold and a timeout; the presenter gets plans by key through the config repository
 * and compares their time against stay or playback values. The theme block holds five slots, each
 * pairing a light and a dark ColorsDTO, and ColorsDTO turns its two color lists into int color
 * arrays on demand through PEColorUtils. Apart from that conversion and PlanDTO's toString, every
 * member is a plain getter or setter.
 */
package com.ixsatro.appbusinessui.lib.components.operation.entity;

import com.ixsatro.base.lib.utils.PEColorUtils;
import com.ixsatro.business.lib.api.net.IPEBaseEntity;

import java.io.Serializable;
import java.util.List;

public class PEPrecisionOperationConfigEntity extends IPEBaseEntity {

    /**
     * Both blocks start null and nothing here fills in defaults, so callers must check each
     * getter's result before use.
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
     * All five slots share the T1DTO type, so each slot has the same light and dark pair.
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

        public void setT1(T1DTO t1) {
            this.T1 = t1;
        }

        public T1DTO getT2() {
            return T2;
        }

        public void setT2(T1DTO t2) {
            this.T2 = t2;
        }

        public T1DTO getT3() {
            return T3;
        }

        public void setT3(T1DTO t3) {
            this.T3 = t3;
        }

        public T1DTO getT4() {
            return T4;
        }

        public void setT4(T1DTO t4) {
            this.T4 = t4;
        }

        public T1DTO getT5() {
            return T5;
        }

        public void setT5(T1DTO t5) {
            this.T5 = t5;
        }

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
         * color1 and color2 are single color strings returned as stored; only the list fields
         * color3 and color4 get parsed, and only when their Arr getters are called.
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
             * Parses on every call and caches nothing, so each call builds a new array from the
             * current list.
             */
            public int[] getColor3Arr(){
                return getColorArr(color3);
            }
            public int[] getColor4Arr(){
                return getColorArr(color4);
            }

            /**
             * Returns null, not an empty array, for a null or empty list, so callers must check
             * for null. Otherwise the result has one int per string in list order: a three-element
             * list gives an int[3].
             */
            public int[] getColorArr(List<String> colorList){
                if(colorList != null && !colorList.isEmpty()){

                    // Sized from size() before the loop; the for-each writes index i and then
                    // advances it, so every slot is filled exactly once.
                    int[] array = new int[colorList.size()];

                    int i = 0;
                    for (String color : colorList) {
                        // 0 is the fallback for unparsable values. For example,
                        // ["rgba(255,255,255,1)", "bad"] gives [0xFFFFFFFF, 0].
                        array[i] = PEColorUtils.INSTANCE.parseRgba(color, 0);
                        i++;
                    }

                    return array;
                }

                return null;
            }
        }

    }

    /**
     * Each field is named exactly like its OperationStrategy key, and a key with no plan leaves
     * its field null. When getStrategy returns a null plan, the presenter takes its no-strategy
     * branch.
     */
    public static class StrategyDTO implements Serializable {

        private PlanDTO P10001;
        private PlanDTO P20001;
        private PlanDTO P20002;
        private PlanDTO P20003;
        private PlanDTO P20004;
        private PlanDTO P20005;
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

        public void setP10001(PlanDTO p10001) {
            this.P10001 = p10001;
        }

        public PlanDTO getP20001() {
            return P20001;
        }

        public void setP20001(PlanDTO p20001) {
            this.P20001 = p20001;
        }

        public PlanDTO getP20002() {
            return P20002;
        }

        public void setP20002(PlanDTO p20002) {
            this.P20002 = p20002;
        }

        public PlanDTO getP20003() {
            return P20003;
        }

        public void setP20003(PlanDTO p20003) {
            this.P20003 = p20003;
        }

        public PlanDTO getP20004() {
            return P20004;
        }

        public void setP20004(PlanDTO p20004) {
            this.P20004 = p20004;
        }

        public PlanDTO getP20005() {
            return P20005;
        }

        public void setP20005(PlanDTO p20005) {
            this.P20005 = p20005;
        }

        public PlanDTO getP20006() {
            return P20006;
        }

        public void setP20006(PlanDTO p20006) {
            this.P20006 = p20006;
        }

        public PlanDTO getP20007() {
            return P20007;
        }

        public void setP20007(PlanDTO p20007) {
            this.P20007 = p20007;
        }

        public PlanDTO getP20008() {
            return P20008;
        }

        public void setP20008(PlanDTO p20008) {
            this.P20008 = p20008;
        }

        public PlanDTO getP30001() {
            return P30001;
        }

        public void setP30001(PlanDTO p30001) {
            this.P30001 = p30001;
        }

        public PlanDTO getP30002() {
            return P30002;
        }

        public void setP30002(PlanDTO p30002) {
            this.P30002 = p30002;
        }

        public PlanDTO getP40001() {
            return P40001;
        }

        public void setP40001(PlanDTO p40001) {
            this.P40001 = p40001;
        }

        public PlanDTO getP40002() {
            return P40002;
        }

        public void setP40002(PlanDTO p40002) {
            this.P40002 = p40002;
        }

        public PlanDTO getP50001() {
            return P50001;
        }

        public void setP50001(PlanDTO p50001) {
            this.P50001 = p50001;
        }

        /**
         * time is the threshold each presenter check compares against: page-stay, try-see played
         * and patch played values fire once they reach it, while try-see remaining time fires once
         * it falls to it or below. For example, time 10 fires a played value of 10 and a remaining
         * value of 8, but not a played value of 9 or a remaining value of 12.
         */
        public static class PlanDTO implements Serializable {

            private String pid;
            /**
             * Defaults to 0 when never set; the try-see and patch checks then never fire, while
             * the page-stay check fires for any stay time of 0 or more.
             */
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
             * The presenter's debug logs concatenate the plan, so this text is what appears there.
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
     * The only payload field; null until set, so getResData() may return null.
     */
    private RetData resData;

    public RetData getResData() {
        return resData;
    }

    public void setResData(RetData resData) {
        this.resData = resData;
    }
}
