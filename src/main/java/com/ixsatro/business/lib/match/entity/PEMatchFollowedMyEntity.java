/*
 * Carries the myFollows list of PEMatchFollowTagEntity inside retData, next to two seconds strings
 * for clicking and leaving the live match tab; all fields are public and get no checks here.
 */
package com.ixsatro.business.lib.match.entity;

import com.ixsatro.business.lib.api.net.IPEBaseEntity;
import com.ixsatro.business.lib.api.net.IPEEntity;

import java.util.List;

public class PEMatchFollowedMyEntity extends IPEBaseEntity {

    public RetData retData;

    public static class RetData implements IPEEntity {
        public List<PEMatchFollowTagEntity> myFollows;
        public String clickLivingMatchTabSeconds;
        public String leaveLivingMatchTabSeconds;
    }

}
