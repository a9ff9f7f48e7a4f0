/*
 * Holds one face-part choice as four strings (part id, colour id, item id and a hex value) in a
 * plain serializable bean.
 */
package com.ixsatro.mobile.video.PinchFace.entity;

import android.text.TextUtils;

import java.io.Serializable;

public class KitsData implements Serializable {

    private String partid;

    private String colorid;

    private String itemid;

    private String hex;

    public String getPartid()
    {
        return partid;
    }

    public void setPartid(String partid)
    {
        this.partid = partid;
    }

    public String getColorid()
    {
        return colorid;
    }

    public void setColorid(String colorid)
    {
        this.colorid = colorid;
    }

    public String getItemid()
    {
        return itemid;
    }

    public void setItemid(String itemid)
    {
        this.itemid = itemid;
    }

    /**
     * Non-empty values come back trimmed, so "  abc " returns "abc"; null or "" is returned
     * unchanged, and the stored field is never modified.
     */
    public String getHex()
    {
        if (!TextUtils.isEmpty(hex))
            return hex.trim();
        return hex;
    }

    public void setHex(String hex)
    {
        this.hex = hex;
    }
}
