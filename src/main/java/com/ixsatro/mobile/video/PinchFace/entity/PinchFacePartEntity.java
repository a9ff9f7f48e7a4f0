package com.ixsatro.mobile.video.PinchFace.entity;

import java.io.Serializable;
import java.util.List;

/**
 * One part of the face (or the suit list, then isSuit is set): its colours and items; index is the
 * tab position the server asks for.
 */
public class PinchFacePartEntity implements Serializable {
    /**
     * A String here but an int in FaceData's PartsDTO and SuitsDTO; converting between them needs
     * a parse.
     */
    private String partid;
    private String name;
    private String ver;
    /**
     * Also text here, while FaceData's PartsDTO keeps level as an int.
     */
    private String level;
    private String type;
    /**
     * An int, so a part without an index reads as 0, the first tab.
     */
    private int index;
    private List<ColorBean> colors;
    private List<PinchFacePartBean> items;
    /**
     * isNew and isSuit are public fields with no accessors, so they are set directly.
     */
    public boolean isNew;
    public boolean isSuit;

    public String getPartid() {
        return partid;
    }

    public void setPartid(String partid) {
        this.partid = partid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getVer() {
        return ver;
    }

    public void setVer(String ver) {
        this.ver = ver;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public List<ColorBean> getColors() {
        return colors;
    }

    public void setColors(List<ColorBean> colors) {
        this.colors = colors;
    }

    public List<PinchFacePartBean> getItems() {
        return items;
    }

    public void setItems(List<PinchFacePartBean> items) {
        this.items = items;
    }
}
