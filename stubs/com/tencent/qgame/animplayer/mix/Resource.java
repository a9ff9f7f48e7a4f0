/* Stand-in for the VAP animation player (com.tencent.qgame.animplayer), an outside renderer that no registry serves: it decodes and renders nothing; AnimView reports a play's start and end (see there). */
package com.tencent.qgame.animplayer.mix;

import android.graphics.Bitmap;

public class Resource {
    private String tag = "";
    private Bitmap bitmap;

    public String getTag() {
        return tag;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
