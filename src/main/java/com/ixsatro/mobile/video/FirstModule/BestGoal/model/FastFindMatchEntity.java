/*
 * Match entry for the quick finder, with its description, list position and match id.
 */
package com.ixsatro.mobile.video.FirstModule.BestGoal.model;

public class FastFindMatchEntity {
    public String matchDesc="";
    public int  locationPostion = 0;
    public String matchId = "";
}
