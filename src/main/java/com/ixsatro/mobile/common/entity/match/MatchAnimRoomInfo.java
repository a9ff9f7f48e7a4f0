package com.ixsatro.mobile.common.entity.match;

/**
 * url is the only field and may be null when no animation room is offered.
 */
public class MatchAnimRoomInfo {

    public String url;

}
