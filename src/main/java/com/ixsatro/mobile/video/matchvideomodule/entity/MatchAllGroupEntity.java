/*
 * Wraps a list of group records under resData on top of SSBaseEntity's fields.
 */
package com.ixsatro.mobile.video.matchvideomodule.entity;

import com.ixsatro.mobile.common.entity.SSBaseEntity;

import java.io.Serializable;
import java.util.List;

public class MatchAllGroupEntity extends SSBaseEntity{

    private List<ResDataDTO> resData;

    /**
     * Serializable group record; groupType and groupScore are boxed, so absent values stay null
     * rather than 0.
     */
    public static class ResDataDTO implements Serializable{

        private String roomId;
        private Integer groupType;
        private Integer groupScore;
        private String topIcon;
        private String groupName;
        private String groupOwnerIcon;
        private String groupTypeIcon;
        private List<String> groupAvatarList;
        private List<String> latestMsgList;
    }

}
