/*
 * Wraps one public list of MatchRoomInfo rooms; the list stays null until assigned.
 */
package com.ixsatro.mobile.common.entity.match;

import com.ixsatro.mobile.common.entity.SSBaseEntity;

import java.io.Serializable;
import java.util.List;

public class DelayedRoomEntity extends SSBaseEntity implements Serializable {
        public List<MatchRoomInfo> matchDelayRoomInfos;
}
