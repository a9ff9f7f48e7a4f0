/*
 * Describes one schedule filter option as a set of public mutable fields with no accessors, read
 * and written directly. Its only logic is getCatchKey, which returns an explicit catchKey when
 * present and otherwise derives one from itemType and itemId. Several ints start from non-zero
 * defaults: top is -1, and isEdit and isEditFilterShow are 1.
 */
package com.ixsatro.business.lib.match.entity;

import com.ixsatro.business.lib.api.net.IPEEntity;

/**
 * 赛程筛选项
 *
 */
public class PEMatchFollowTagEntity implements IPEEntity {
    public String name;
    public String value;
    public String isDisabled;
    public String url;

    /**
     * 类型
     */
    public String itemType;
    public int itemViewType;
    public int index = 0;
    public long groupID = 0;
    public long parentGroupID = 0;
    //每个分组包含的子分组
    public int groupCount = 0;
    public int state = 0;
    public int isEdit = 1;
    public int isEditState = 0;


    public String leagueType;
    public String subDesc;
    public String tabType;
    public int reviewShow;
    public int itemOperationType;

    public int top = -1;
    public String copyRightIcon;
    public String id;
    public int itemId;
    public int itemLineCount;

    /**
     * An explicit catchKey wins when non-null and non-empty; otherwise itemType, with null read as
     * "", is joined to itemId, so itemType "team" with itemId 7 gives "team7" and a null itemType
     * with itemId 7 gives "7". Two items with equal itemType and itemId get the same key.
     */
    public String getCatchKey(){
        if(catchKey != null && !catchKey.isEmpty()){
            return catchKey;
        }
        return (itemType == null ? "": itemType) + itemId;
    }

    public String catchKey;
    public int isEditFilterShow = 1;

    /**
     * url scheme
     */
    public String uri;

    public String initial;

    public int isDefault;
    public String followId;

}
