/*
 * Plain mutable holder that groups an int type, a target View, an int homeOrGuest flag and two
 * long values, host and guest; both constructors only assign fields.
 */
package com.ixsatro.mobile.video.matchvideomodule.common.view;

import android.view.View;

public class CallAnimEntity {
    public int type;
    public View view;
    public int homeOrGuest;
    public long host;
    public long guest;

    public CallAnimEntity() {

    }

    public CallAnimEntity(int type, View view, int homeOrGuest, long host, long guest) {
        this.type = type;
        this.view = view;
        this.homeOrGuest = homeOrGuest;
        this.host = host;
        this.guest = guest;
    }
}
