/*
 * Response model whose public retData list holds menu entries of a type nested in UpdateAppEntity;
 * the list stays null until assigned.
 */
package com.ixsatro.mobile.video.data.entity;

import com.ixsatro.mobile.common.entity.SSBaseEntity;
import com.ixsatro.mobile.common.entity.UpdateAppEntity;

import java.io.Serializable;
import java.util.List;

public class  NewDataRankMenuEntity extends SSBaseEntity implements Serializable  {

    public List<UpdateAppEntity.NewDataRankMenuEntry > retData;
}
