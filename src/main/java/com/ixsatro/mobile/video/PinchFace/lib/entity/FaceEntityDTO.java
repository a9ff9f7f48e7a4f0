package com.ixsatro.mobile.video.PinchFace.lib.entity;

import java.io.Serializable;

/**
 * One part as it is drawn: the part's fields with the chosen colour and the single chosen item.
 */
public class FaceEntityDTO implements Serializable {
    private int partid;
    private String name;
    private String type;
    private String ver;
    private int level;
    /**
     * Null until the caller sets it, because copyProperties leaves it unset. Readers must allow
     * null here and in items.
     */
    private FaceData.RetDataDTO.PartsDTO.ColorsDTO color;
    /**
     * A single ItemsDTO, not a list: the entity holds exactly one chosen item of the part.
     */
    private FaceData.RetDataDTO.PartsDTO.ItemsDTO items;

    public int getPartid() {
        return partid;
    }

    public void setPartid(int partid) {
        this.partid = partid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getVer() {
        return ver;
    }

    public void setVer(String ver) {
        this.ver = ver;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public FaceData.RetDataDTO.PartsDTO.ColorsDTO getColor() {
        return color;
    }

    public void setColor(FaceData.RetDataDTO.PartsDTO.ColorsDTO color) {
        this.color = color;
    }

    public FaceData.RetDataDTO.PartsDTO.ItemsDTO getItems() {
        return items;
    }

    public void setItems(FaceData.RetDataDTO.PartsDTO.ItemsDTO items) {
        this.items = items;
    }

    /**
     * A new entity with the part's id, name, type, version and level; colour and item are left for
     * the caller to choose.
     */
    public static FaceEntityDTO copyProperties(FaceData.RetDataDTO.PartsDTO partsDTO) {
        FaceEntityDTO dto = new FaceEntityDTO();
        // partsDTO must not be null, since every field is read from it without a check.
        dto.setPartid(partsDTO.getPartid());
        dto.setName(partsDTO.getName());
        dto.setType(partsDTO.getType());
        dto.setVer(partsDTO.getVer());
        dto.setLevel(partsDTO.getLevel());
        return dto;
    }
}
