/*
 * Describes the result of a schedule filter request. retData holds two tab timing values and a
 * list of filter groups, and each group holds its selectable options. All fields are public and
 * read directly, with no accessors or defaults, so absent data leaves them null or 0.
 */
package com.ixsatro.business.lib.match.entity;

import com.ixsatro.business.lib.api.net.IPEBaseEntity;
import com.ixsatro.business.lib.api.net.IPEEntity;

import java.util.List;

public class PEScheduleFilterRetEntity extends IPEBaseEntity {
        public static class PEScheduleFilterEntity implements IPEEntity {
            public String name;
            public String currValue;
            public String value;
            public String isDisabled;//0成功不可选，1不可选带toast，2视为可选
            /**
             * A long that starts at 0; its unit is not fixed here.
             */
            public long timestamp;
            public String url;
        }

        public static class RetDataList implements IPEEntity {
            public String name;
            public String type;//tab赛事_league,城市_city,赛季_season,全部赛程_full，无_none
            /**
             * Held as an int here but as a String in PEScheduleFilterEntity, and nothing converts
             * between the two.
             */
            public int currValue;//当前选中的二级，为空时是全选
            public List<PEScheduleFilterEntity> list;
        }

        public static class RetData implements IPEEntity {
            /**
             * These second counts are strings and are not parsed here.
             */
            public String clickLivingMatchTabSeconds;//点击两下不动，多少秒后跳转正在直播
            public String leaveLivingMatchTabSeconds;//离开正在直播多长时间后，自动回到从上方跳转来的tab栏
            public List<RetDataList> list;
        }

        public RetData retData;
    }
