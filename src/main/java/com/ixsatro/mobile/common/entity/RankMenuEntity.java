/*
 * Wraps the response list in public retData; its entry type is nested in UpdateAppEntity.
 */
package com.ixsatro.mobile.common.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 排行榜子菜单数据
 */
public class RankMenuEntity extends SSBaseEntity implements Serializable {
    public List<UpdateAppEntity.RankMenuEntry> retData;
}
