/*
 * Response model for a user's cheer info, extending SSBaseEntity with a retData object.
 */
package com.ixsatro.mobile.video.FirstModule.TopicPage.entity;

import com.ixsatro.mobile.common.entity.SSBaseEntity;

public class TopicPageCheerInfoEntity extends SSBaseEntity {

    /**
     * retData : {"userId":"1001","cheerNums":"1002","cheerPRank":"1003"}
     */

    public DataDTO retData;

    /**
     * All three values are Strings even where the sample holds digits, so counts and ranks need
     * parsing before any arithmetic.
     */
    public static class DataDTO {
        /**
         * userId : 1001
         * cheerNums : 1002
         * cheerPRank : 1003
         */

        public String userId;
        public String cheerNums;
        public String cheerPRank;
    }
}
