package com.ixsatro.mobile.common.entity.wx;

import com.ixsatro.mobile.common.entity.SSBaseEntity;
import java.io.Serializable;

/**
 * Adds no fields; all it carries comes from SSBaseEntity.
 */
public class WXTokenEntity extends SSBaseEntity implements Serializable {

}
