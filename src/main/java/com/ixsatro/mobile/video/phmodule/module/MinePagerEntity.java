/*
 * Response entity adding no fields or behaviour to SSBaseEntity.
 */
package com.ixsatro.mobile.video.phmodule.module;

import com.ixsatro.mobile.common.entity.SSBaseEntity;

public class MinePagerEntity extends SSBaseEntity {
}
