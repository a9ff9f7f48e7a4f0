package com.ixsatro.mobile.video.PinchFace.entity;

import com.ixsatro.mobile.video.PinchFace.lib.entity.FaceData;

import java.io.Serializable;
import java.util.List;

/**
 * One item of a part (or one suit, then suitid and kits are set). pay: 1 free, 2 free for members,
 * 3 paid. hasChoice marks the selected item, isNew an item updated since the last visit.
 */
public class PinchFacePartBean implements Serializable {
    private String itemid;
    /**
     * Left null on ordinary items; only suit entries carry it, together with kits.
     */
    private String suitid;
    private String name;
    private String ver;
    /**
     * An unset pay reads as 0, which matches none of 1, 2 or 3.
     */
    private int pay;
    /**
     * Text here, but an int in FaceData's ItemsDTO, so moving a value between the two needs a
     * conversion.
     */
    private String price;
    private String pic;
    private String alpha;
    private int width;
    private int height;
    private int relativeX;
    private int relativeY;
    private int updateid;
    private String hint;
    private String desc;
    private String uri;
    private int color;
    private int colorid;
    private int status;
    private int level;
    private int parentid;
    /**
     * The library's ItemsDTO type, not this bean, so sub-items carry FaceData's fields (int price,
     * hex, partid).
     */
    private List<FaceData.RetDataDTO.PartsDTO.ItemsDTO> subitems;
    private List<KitsData> kits;
    /**
     * Plain state: setting it does not clear the other items of the part.
     */
    private boolean hasChoice;
    /**
     * A public field with no getter or setter, unlike hasChoice; it is read and written directly.
     */
    public boolean isNew;

    public String getItemid() {
        return itemid;
    }

    public void setItemid(String itemid) {
        this.itemid = itemid;
    }

    public String getSuitid() {
        return suitid;
    }

    public void setSuitid(String suitid) {
        this.suitid = suitid;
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

    public int getPay() {
        return pay;
    }

    public void setPay(int pay) {
        this.pay = pay;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getAlpha() {
        return alpha;
    }

    public void setAlpha(String alpha) {
        this.alpha = alpha;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getRelativeX() {
        return relativeX;
    }

    public void setRelativeX(int relativeX) {
        this.relativeX = relativeX;
    }

    public int getRelativeY() {
        return relativeY;
    }

    public void setRelativeY(int relativeY) {
        this.relativeY = relativeY;
    }

    public int getUpdateid() {
        return updateid;
    }

    public void setUpdateid(int updateid) {
        this.updateid = updateid;
    }

    public String getHint() {
        return hint;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getColorid() {
        return colorid;
    }

    public void setColorid(int colorid) {
        this.colorid = colorid;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getParentid() {
        return parentid;
    }

    public void setParentid(int parentid) {
        this.parentid = parentid;
    }

    public List<FaceData.RetDataDTO.PartsDTO.ItemsDTO> getSubitems() {
        return subitems;
    }

    public void setSubitems(List<FaceData.RetDataDTO.PartsDTO.ItemsDTO> subitems) {
        this.subitems = subitems;
    }

    public List<KitsData> getKits() {
        return kits;
    }

    public void setKits(List<KitsData> kits) {
        this.kits = kits;
    }

    public boolean isHasChoice() {
        return hasChoice;
    }

    public void setHasChoice(boolean hasChoice) {
        this.hasChoice = hasChoice;
    }
}
