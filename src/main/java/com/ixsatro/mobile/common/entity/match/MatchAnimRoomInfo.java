/*
 * Serializable holder for one url string, null until assigned.
 */
package com.ixsatro.mobile.common.entity.match;

import java.io.Serializable;

public class MatchAnimRoomInfo implements Serializable {

    public String url;

}
