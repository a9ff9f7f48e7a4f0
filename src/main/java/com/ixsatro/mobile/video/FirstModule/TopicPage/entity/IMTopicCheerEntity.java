/*
 * Public-field model of a cheer block: a type code plus per-party cheer counts and ranks.
 */
package com.ixsatro.mobile.video.FirstModule.TopicPage.entity;

import java.util.List;

/**
 * 助威/点赞
 */
public class IMTopicCheerEntity {

    /**
     * type : 1
     * cheers : [{"party":"中国","cheerNums":66,"cheerPRankAll":222},{"party":"日本","cheerNums":16,"cheerPRankAll":2258}]
     */

    public int type;
    public List<CheersDTO> cheers;

    public static class CheersDTO {
        /**
         * party : 中国
         * cheerNums : 66
         * cheerPRankAll : 222
         */

        public String party;
        /**
         * Starts at -1, not 0, so an entry whose count was never assigned can be told apart from a
         * real zero.
         */
        public int cheerNums = -1;
        public int cheerPRankAll;
    }
}
